/*
 * Sets what happens for a presence state: the action, busy and call-first strings and a map of
 * extra fields go with the presence ID to setPresenceStateAction.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import java.util.Map;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetPresenceStateActionRequest extends BasePhoneroRequest<SuccessResponse> {

    private String presenceId;
    private String action;
    private String isBusy;
    private String callFirst;
    /**
     * The map reference is stored, not copied, so edits made to it before loadDataFromNetwork runs
     * are what get sent.
     */
    private Map<String, String> fields;

    public SetPresenceStateActionRequest(String presenceId, String action, String isBusy, String callFirst, Map<String, String> fields) {
        this.presenceId = presenceId;
        this.action = action;
        this.isBusy = isBusy;
        this.callFirst = callFirst;
        this.fields = fields;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setPresenceStateAction(presenceId, action, isBusy, callFirst, fields);
    }
}
