/*
 * Gson answer carrying two independent lists: queues under queues and main numbers under
 * main_numbers. Each list is null when its key is absent, and both sit beside the inherited error
 * flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.Queue;

public class QueueListResponse extends SuccessResponse {

    private List<Queue> queues;
    @SerializedName("main_numbers")
    private List<MainNumber> mainNumbers;

    public List<Queue> getQueues() {
        return queues;
    }

    public List<MainNumber> getMainNumbers() {
        return mainNumbers;
    }
}
