/*
 * Shows the news feed in a list and lets items be marked read or unread, or opened in a browser.
 * onStart requests the feed each time the activity starts and builds a new NewsFeedAdapter with
 * this activity as its EventListener. Each callback gets a list position, which it resolves
 * through the adapter to a NewsFeed id for the server request. The adapter's read state at that
 * position changes only after the server reports success. Transport failures go to
 * handleFailureResponse and error replies to handleSuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.NewsFeed;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.NewsFeedListRequest;
import no.gartelio.phonerobedriftsnett.network.requests.NewsFeedMarkAsReadRequest;
import no.gartelio.phonerobedriftsnett.network.requests.NewsFeedMarkAsUnreadRequest;
import no.gartelio.phonerobedriftsnett.network.responses.NewsFeedListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.NewsFeedAdapter;

import timber.log.Timber;

/**
 * News feed list
 */
public class NewsFeedActivity extends BaseServiceActivity implements NewsFeedAdapter.EventListener {

    /**
     * Null until the first successful load, and replaced on every later one.
     */
    private NewsFeedAdapter adapter;

    @BindView(R.id.list_view)
    ListView listView;

    public static void launch(final Context context) {
        Intent intent = new Intent(context, NewsFeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up button shows a cross icon instead of an arrow.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        getSupportActionBar().setTitle(getResources().getString(R.string.news_title));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded on every onStart, including when the activity returns from the
        // browser opened by openUrl.
        executeNetworkRequest(new NewsFeedListRequest(), new RequestListener<NewsFeedListResponse>() {
            @Override
            public void onRequestFailure(final Throwable t) {
                handleFailureResponse(getActivity(), t);
            }

            @Override
            public void onRequestSuccess(final NewsFeedListResponse response) {
                // A null response is ignored; an error reply is wrapped in a SuccessResponse
                // carrying the failure text for handleSuccessResponse, and the list stays
                // unchanged.
                if (response != null) {
                    if (response.isError()) {
                        Timber.w("Fetching of news feed list failed!");
                        handleSuccessResponse(getActivity(), new SuccessResponse(getResources().getString(R.string.request_news_list_fail_text)));
                    } else {
                        adapter = new NewsFeedAdapter(getActivity(), response.getNewsFeed(), NewsFeedActivity.this);
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("News");
    }

    @Override
    public void markNewsRead(final int position) {
        final NewsFeed newsFeed = adapter.getItem(position);
        executeNetworkRequest(new NewsFeedMarkAsReadRequest(newsFeed.getId()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(final Throwable t) {
                handleFailureResponse(getActivity(), t);
            }

            @Override
            public void onRequestSuccess(final SuccessResponse response) {
                // An error reply is passed on as it is, and the item keeps its read state.
                if (response.isError()) {
                    Timber.w("Marking News as read fail!");
                    handleSuccessResponse(getActivity(), response);
                } else {
                    adapter.updateNewsData(position, true);
                }
            }
        });
    }

    @Override
    public void markNewsUnread(final int position) {
        final NewsFeed newsFeed = adapter.getItem(position);
        executeNetworkRequest(new NewsFeedMarkAsUnreadRequest(newsFeed.getId()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(final Throwable t) {
                handleFailureResponse(getActivity(), t);
            }

            @Override
            public void onRequestSuccess(final SuccessResponse response) {
                if (response.isError()) {
                    Timber.w("Marking News as unread fail!");
                    handleSuccessResponse(getActivity(), response);
                } else {
                    adapter.updateNewsData(position, false);
                }
            }
        });
    }

    @Override
    public void openUrl(final int position) {
        final NewsFeed newsFeed = adapter.getItem(position);
        // The link opens before the read request is sent, and items already read send no request.
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsFeed.getUrl()));
        startActivity(openUrlIntent);
        if (!newsFeed.getIsRead()) {
            executeNetworkRequest(new NewsFeedMarkAsReadRequest(newsFeed.getId()), new RequestListener<SuccessResponse>() {
                @Override
                public void onRequestFailure(final Throwable t) {
                    handleFailureResponse(getActivity(), t);
                }

                @Override
                public void onRequestSuccess(final SuccessResponse response) {
                    if (response.isError()) {
                        Timber.w("Marking News as read fail!");
                        handleSuccessResponse(getActivity(), response);
                    } else {
                        adapter.updateNewsData(position, true);
                    }
                }
            });
        }
    }
}
