/*
 * Runs NetworkManager.getFromCacheAndLoadFromNetworkIfExpired against BackendServer through real
 * requests. Each test logs in through AppDriver, fills the cache with one answer and then changes
 * the server's value behind the cache, so the answers a listener receives show whether they came
 * from the cache or the server. setUp resets the shared BackendServer and empties the manager's
 * cache before every test. Answers keeps successes and failures in the order they arrive. The
 * helper cached waits for an exact number of them.
 */
package no.gartelio.phonerobedriftsnett.network;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerIds;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.BasePhoneroRequest;
import no.gartelio.phonerobedriftsnett.network.requests.CurrentCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.LoginRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetTransferMethodRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferMethodRequest;
import no.gartelio.phonerobedriftsnett.network.responses.TransferMethodResponse;

/** The network layer against the backend stand-in: the cache rules. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private BackendServer backend;
    private NetworkManager network;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.shared();
        backend.reset(5060);
        network = NetworkManager.getInstance(RuntimeEnvironment.getApplication());
        // Without this, an entry cached by an earlier test would come back as the first answer and
        // shift every expected list.
        network.removeAllDataFromCache();
    }

    /** Collects what a listener gets, idling the main looper until `count` answers have come. */
    private static class Answers<T> implements RequestListener<T> {
        /**
         * Successes and failures go into one list, so their order of arrival is kept and a failure
         * shows up in the place where a value was expected.
         */
        final List<Object> got = new ArrayList<>();

        @Override public void onRequestSuccess(T data) { got.add(data); }

        @Override public void onRequestFailure(Throwable error) { got.add(error); }

        Answers<T> await(int count) {
            AppDriver.await(() -> got.size() >= count);
            // await ends as soon as there are at least count answers, so this check catches one
            // answer too many only if it has already arrived by then.
            assertEquals(count, got.size());
            return this;
        }
    }

    /**
     * Fires one cached lookup with a fresh listener and returns what it got. Here answers is the
     * count the duration rule should give: 1 when only the cache or only the server answers, 2 for
     * the cache and then the server.
     */
    private <T> List<Object> cached(BasePhoneroRequest<T> request, Object key, long duration, int answers) {
        Answers<T> listener = new Answers<>();
        network.getFromCacheAndLoadFromNetworkIfExpired(request, key, duration, listener);
        return listener.await(answers).got;
    }

    private static String method(Object response) {
        // An answer that is a Throwable from onRequestFailure fails this cast, so a failed request
        // shows as a test error.
        return ((TransferMethodResponse) response).getTransferMethod();
    }

    @Test
    public void cacheFollowsTheDurationRules() throws Exception {
        AppDriver.load(new LoginRequest(new User("41000001", "Fjord2024")));
        // The cache was emptied in setUp, so the single answer can only come from the server. That
        // answer also becomes the cached value under key 7001.
        assertEquals("transfer", method(cached(new TransferMethodRequest(), "7001", -1L, 1).get(0)));
        // Changes the value on the server only, so any later answer from the server differs from
        // the cached "transfer".
        AppDriver.load(new SetTransferMethodRequest("transfer-noreturn"));
        // Taken after the change, so the two cache-only lookups below must leave the count as it
        // is.
        int requests = backend.requestCount();

        // Always returned, and not yet expired: the cached value only, without asking the server.
        assertEquals("transfer", method(cached(new TransferMethodRequest(), "7001", 0L, 1).get(0)));
        // 60_000 ms is one minute, far more than the age of the entry stored a moment ago.
        assertEquals("transfer", method(cached(new TransferMethodRequest(), "7001", 60_000L, 1).get(0)));
        assertEquals(requests, backend.requestCount());

        // Always expired: the cached value, then the server's.
        List<Object> answers = cached(new TransferMethodRequest(), "7001", -1L, 2);
        assertEquals("transfer", method(answers.get(0)));
        assertEquals("transfer-noreturn", method(answers.get(1)));

        // Older than the duration: reloaded too.
        AppDriver.load(new SetTransferMethodRequest("assisted-transfer"));
        // Waits 30 ms so the entry stored by the previous lookup is older than the 20 ms duration
        // used next. The first answer is "transfer-noreturn", which shows that the last server
        // answer replaced the cached value.
        Thread.sleep(30);
        answers = cached(new TransferMethodRequest(), "7001", 20L, 2);
        assertEquals("transfer-noreturn", method(answers.get(0)));
        assertEquals("assisted-transfer", method(answers.get(1)));
    }

    @Test
    public void twoRequestTypesUnderOneKeyDontMix() throws Exception {
        AppDriver.load(new LoginRequest(new User("41000001", "Fjord2024")));
        // Puts a TransferMethodResponse into the cache under 7001 first.
        cached(new TransferMethodRequest(), "7001", 0L, 1);

        // Same key and duration 0. If entries were kept by key alone, this would return the cached
        // TransferMethodResponse and the cast below would fail.
        Object callerIds = cached(new CurrentCallerIdRequest(), "7001", 0L, 1).get(0);

        assertEquals("22100000", ((CurrentCallerIds) callerIds).getCallerIds().get(0).getCallerId());
    }
}
