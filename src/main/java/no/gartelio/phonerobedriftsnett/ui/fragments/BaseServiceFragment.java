/*
 * Gives every service-backed fragment network access, analytics logging and message helpers.
 * onAttach fetches the shared NetworkManager and the FirebaseAnalytics instance, so every request
 * and logging helper depends on attachment having happened first. Both request helpers wrap the
 * caller's listener so that results arriving after the fragment has left its activity are logged
 * and dropped instead of reaching UI code. The remaining helpers turn responses into toasts or
 * dialogs, and subclasses may override the progress hooks and the back-press hook.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.UnknownHostException;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.BasePhoneroRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import timber.log.Timber;

public class BaseServiceFragment extends Fragment {

    /**
     * Taken from NetworkManager.getInstance with the application context, so the manager does not
     * hold on to the activity.
     */
    private NetworkManager mNetworkManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Timber.i("Fragment attached: %s", this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        mNetworkManager = NetworkManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void onDestroy() {

        Timber.i("Fragment destroyed: %s", this);

        super.onDestroy();
    }

    /**
     * Returns null before onAttach has run.
     */
    public NetworkManager getNetworkManager() {

        return mNetworkManager;
    }

    /**
     * Does nothing here; subclasses that show a spinner override this and hideProgress.
     */
    protected void showProgress() {
        // Subclass implement this method
    }

    protected void hideProgress() {
        // Subclass implement this method
    }

    /**
     * The wrapper checks isAdded on each callback, so requestListener runs only while the fragment
     * is in its activity, where getActivity and getString can be used.
     */
    protected <T> void executeNetworkRequest(BasePhoneroRequest<T> request,
                                             final RequestListener<T> requestListener) {

        RequestListener<T> fragmentRequestListener = new RequestListener<T>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                if (!isAdded()) {
                    Timber.i("Fragment not added. Ignore response.");
                    return;
                }

                requestListener.onRequestFailure(throwable);
            }

            @Override
            public void onRequestSuccess(T t) {

                if (!isAdded()) {
                    Timber.i("Fragment not added. Ignore response.");
                    return;
                }

                requestListener.onRequestSuccess(t);
            }
        };

        mNetworkManager.execute(request, fragmentRequestListener);
    }

    /**
     * Same guard as executeNetworkRequest. The cache key and the duration are handed unchanged to
     * NetworkManager, which decides between the cached value and a fresh network load.
     */
    protected <T> void getFromCacheAndLoadFromNetworkIfExpired(BasePhoneroRequest<T> request,
                                                               Object cacheKey, long duration,
                                                               final RequestListener<T> requestListener) {

        RequestListener<T> fragmentRequestListener = new RequestListener<T>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                if (!isAdded()) {
                    Timber.i("Fragment not added. Ignore response.");
                    return;
                }

                requestListener.onRequestFailure(throwable);
            }

            @Override
            public void onRequestSuccess(T t) {

                if (!isAdded()) {
                    Timber.i("Fragment not added. Ignore response.");
                    return;
                }

                requestListener.onRequestSuccess(t);
            }
        };

        mNetworkManager.getFromCacheAndLoadFromNetworkIfExpired(request, cacheKey, duration, fragmentRequestListener);
    }

    /**
     * Static, so it uses only the given context and can be called without a fragment instance.
     */
    protected static void showAlertDialog(Context context, String title, String message) {

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A generic function to handle success response
     */
    protected void handleSuccessResponse(Context context, SuccessResponse successResponse) {

        // Silent on success and on null; only a response with the error flag set shows its server
        // message as a toast.
        if (successResponse != null && successResponse.isError()) {
            showMessage(context, successResponse.getMessage());
        }
    }

    /**
     * A generic function to handle exception response from server
     */
    protected void handleFailureResponse(Context context, Throwable throwable) {

        // A failed DNS lookup shows the no-network message; every other failure shows the generic
        // request failure text.
        if (throwable instanceof UnknownHostException) {
            showMessage(context, context.getString(R.string.no_network_error));
        } else {
            showMessage(context, context.getString(R.string.request_failure_message));
        }
    }

    /**
     * Show a message
     */
    protected void showMessage(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs a SELECT_CONTENT event; this fails if called before onAttach, because
     * mFirebaseAnalytics is set there.
     */
    protected void logFirebaseEvent(String itemId, String itemName, String contentType) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    protected void setScreenName(String screenName) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // Only the screen name is recorded; the screen class is deliberately logged as null.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Returns true by default; subclasses override it to give their own answer when back is
     * pressed.
     */
    public boolean onBackPressed() {

        return true;
    }
}
