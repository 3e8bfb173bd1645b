package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.CallLog;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

/**
 * Fetches the call log. The answered filter is null (all calls), "yes" or "no", as CallLogs
 * stores them; the queue flag asks for unanswered queue calls not yet seen and goes as 1 or 0.
 */
public class CallLogRequest extends BasePhoneroRequest<CallLog> {

    private String answered;
    private int queue;

    public CallLogRequest(String answered, boolean queue) {
        this.answered = answered;
        this.queue = queue ? 1 : 0;
    }

    @Override
    public Call<CallLog> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getCallLog(answered, queue);
    }
}
