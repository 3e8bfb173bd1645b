package no.gartelio.phonerobedriftsnett.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import no.gartelio.phonerobedriftsnett.BuildConfig;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.BasePhoneroRequest;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs requests off the main thread and answers their listeners on the main thread. It carries
 * the session that the login opens in the X-Session-Id header, and keeps results in memory for
 * getFromCacheAndLoadFromNetworkIfExpired. ResponseBody results come buffered by Retrofit, so they
 * stay readable after the callback.
 */
public class NetworkManager {

    public static final String SESSION_HEADER = "X-Session-Id";

    private static NetworkManager sInstance;

    private final PhoneroSource source;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

    public static synchronized NetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkManager();
        }
        return sInstance;
    }

    private NetworkManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    okhttp3.Request.Builder builder = chain.request().newBuilder();
                    String sessionId = PreferencesUtils.getInstance().getSessionId();
                    if (sessionId != null) {
                        builder.header(SESSION_HEADER, sessionId);
                    }
                    okhttp3.Response response = chain.proceed(builder.build());
                    PreferencesUtils.getInstance().setSessionId(response.header(SESSION_HEADER));
                    return response;
                })
                .build();
        source = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.server.url", BuildConfig.SERVER_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PhoneroSource.class);
    }

    public <T> void execute(final BasePhoneroRequest<T> request, final RequestListener<T> listener) {
        executor.execute(() -> {
            try {
                deliverSuccess(listener, load(request));
            } catch (Throwable error) {
                deliverFailure(listener, error);
            }
        });
    }

    /**
     * Delivers the cached result if there is one, and when there is none or it is older than
     * duration (CacheUtils.DurationInMillis: ALWAYS_RETURNED never expires, ALWAYS_EXPIRED always
     * does) also loads it from the network, stores it and delivers it. Entries are kept per
     * request class and cache key.
     */
    public <T> void getFromCacheAndLoadFromNetworkIfExpired(final BasePhoneroRequest<T> request, Object cacheKey,
                                                            long duration, final RequestListener<T> listener) {
        final String key = request.getClass().getName() + "/" + cacheKey;
        CacheEntry entry = cache.get(key);
        if (entry != null) {
            @SuppressWarnings("unchecked")
            T cached = (T) entry.data;
            deliverSuccess(listener, cached);
            boolean expired = duration == CacheUtils.DurationInMillis.ALWAYS_EXPIRED
                    || (duration != CacheUtils.DurationInMillis.ALWAYS_RETURNED
                    && System.currentTimeMillis() - entry.time > duration);
            if (!expired) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                T data = load(request);
                cache.put(key, new CacheEntry(data));
                deliverSuccess(listener, data);
            } catch (Throwable error) {
                deliverFailure(listener, error);
            }
        });
    }

    public void removeAllDataFromCache() {
        cache.clear();
    }

    /**
     * A non-2xx answer fails with the server's error text, or its status line when the body is
     * empty.
     */
    private <T> T load(BasePhoneroRequest<T> request) throws Exception {
        Response<T> response = request.loadDataFromNetwork(source).execute();
        if (response.isSuccessful()) {
            return response.body();
        }
        String text = response.errorBody() != null ? response.errorBody().string() : "";
        throw new Exception(text.isEmpty() ? "HTTP " + response.code() + " " + response.message() : text);
    }

    private <T> void deliverSuccess(final RequestListener<T> listener, final T data) {
        mainHandler.post(() -> listener.onRequestSuccess(data));
    }

    private <T> void deliverFailure(final RequestListener<T> listener, final Throwable error) {
        mainHandler.post(() -> listener.onRequestFailure(error));
    }

    private static class CacheEntry {
        final long time = System.currentTimeMillis();
        final Object data;

        CacheEntry(Object data) {
            this.data = data;
        }
    }
}
