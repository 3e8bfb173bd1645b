/*
 * Requests the QueueDetails of one queue, passing the queue name and an int agents flag straight
 * to the source's getQueueDetails.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.QueueDetails;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class QueueDetailsRequest extends BasePhoneroRequest<QueueDetails> {

    private String mQueue;
    /**
     * An int, matching the source method's parameter; its value is not checked here.
     */
    private int mShowAllAgents;

    public QueueDetailsRequest(String queue, int showAllAgents) {
        mQueue = queue;
        mShowAllAgents = showAllAgents;
    }

    @Override
    public Call<QueueDetails> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getQueueDetails(mQueue, mShowAllAgents);
    }
}
