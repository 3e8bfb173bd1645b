/*
 * Gson answer carrying a single NewsFeedStatus object from the news_status key, beside the error
 * flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import no.gartelio.phonerobedriftsnett.model.NewsFeedStatus;

public class NewsFeedStatusResponse extends SuccessResponse {

    @SerializedName("news_status")
    private NewsFeedStatus newsStatus;

    public NewsFeedStatus getNewsStatus() {
        return newsStatus;
    }
}
