/*
 * Opens one websocket when started without a live connection and turns each text frame into a
 * local broadcast. It drops its reference when the server closes the socket or the connection
 * fails, so the next start connects anew. onDestroy closes whatever is still open. The webSocket
 * field is written by the lifecycle calls and cleared from OkHttp's callback threads, and it is
 * volatile. A callback clears it only while it still points at that callback's own socket, so a
 * late event from an old socket cannot forget a newer connection.
 */
package no.gartelio.phonerobedriftsnett.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import no.gartelio.phonerobedriftsnett.BuildConfig;
import no.gartelio.phonerobedriftsnett.model.AgentState;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import timber.log.Timber;

/**
 * Keeps a websocket to the status server open while the catalog is in the foreground. Each message
 * is one agent's new status, {"agent":"<customerId>_<number>","status":"<code>"}, and is passed on
 * as the local broadcast "agent-status-event" with the extras "agent" (String) and "status" (int).
 */
public class WebSocketsService extends Service {

    public static final String ACTION_AGENT_STATUS = "agent-status-event";

    /**
     * Null means no connection is held, and onStartCommand connects only then.
     */
    private volatile WebSocket webSocket;

    public static void start(Context context) {
        context.startService(new Intent(context, WebSocketsService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WebSocketsService.class));
    }

    /**
     * A start while connected keeps the open connection.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (webSocket == null) {
            connect();
        }
        // Not sticky: after the process is killed, the service stays down until something starts
        // it again.
        return START_NOT_STICKY;
    }

    private void connect() {
        // The system property app.websocket.url, when set, replaces the built-in address.
        String url = System.getProperty("app.websocket.url", BuildConfig.WEBSOCKET_SERVER);
        String sessionId = PreferencesUtils.getInstance().getSessionId();
        Request.Builder request = new Request.Builder().url(url);
        // This client is separate from NetworkManager's, so its session interceptor does not apply
        // here. The header is added by hand, and it is left out when no session is stored.
        if (sessionId != null) {
            request.header(NetworkManager.SESSION_HEADER, sessionId);
        }
        Timber.i("Connecting to %s", url);
        webSocket = new OkHttpClient().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                try {
                    // Malformed JSON makes Gson throw a RuntimeException, which is caught below so
                    // that a bad frame is only logged.
                    AgentState state = new Gson().fromJson(text, AgentState.class);
                    Intent intent = new Intent(ACTION_AGENT_STATUS);
                    intent.putExtra("agent", state.getAgent());
                    intent.putExtra("status", state.getStatus());
                    LocalBroadcastManager.getInstance(WebSocketsService.this).sendBroadcast(intent);
                } catch (RuntimeException e) {
                    Timber.w("Unreadable status message: %s", text);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                Timber.i("Status connection closed by server: %d", code);
                // Answers the server's close with the normal closure code 1000 to finish the
                // closing handshake.
                socket.close(1000, null);
                // The next start connects again.
                if (webSocket == socket) {
                    webSocket = null;
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Timber.w("Status connection failed: %s", t.getMessage());
                // The next start connects again.
                if (webSocket == socket) {
                    webSocket = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
