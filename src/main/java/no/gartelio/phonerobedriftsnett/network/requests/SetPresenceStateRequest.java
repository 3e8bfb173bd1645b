/*
 * Sets the user's presence state from a SimplePresenceState, choosing between two overloads of the
 * source's setPresenceState depending on whether a time is present.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.SimplePresenceState;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetPresenceStateRequest extends BasePhoneroRequest<SuccessResponse> {

    private SimplePresenceState simplePresenceState;

    public SetPresenceStateRequest(SimplePresenceState simplePresenceState) {
        this.simplePresenceState = simplePresenceState;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // A null time selects the overload with state and text only; otherwise the time is sent as
        // a third argument.
        if (simplePresenceState.getTime() == null) {
            return source.setPresenceState(simplePresenceState.getState(), simplePresenceState.getText());
        }
        return source.setPresenceState(simplePresenceState.getState(), simplePresenceState.getText(), simplePresenceState.getTime());
    }
}
