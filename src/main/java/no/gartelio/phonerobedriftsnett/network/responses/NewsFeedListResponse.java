/*
 * Gson answer carrying news feed items from the news_feed key. A missing key leaves the list null.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.NewsFeed;

public class NewsFeedListResponse extends SuccessResponse {

    @SerializedName("news_feed")
    private List<NewsFeed> newsFeed;

    public List<NewsFeed> getNewsFeed() {
        return newsFeed;
    }
}
