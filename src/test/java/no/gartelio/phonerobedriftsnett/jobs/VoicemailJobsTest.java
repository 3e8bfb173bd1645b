package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.menu;
import static no.gartelio.phonerobedriftsnett.AppDriver.startedService;
import static no.gartelio.phonerobedriftsnett.AppDriver.pull;
import static no.gartelio.phonerobedriftsnett.AppDriver.tap;
import static no.gartelio.phonerobedriftsnett.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.gson.JsonParser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Call;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import backend.ProfileState;
import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.services.sip.SipManager;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** Jobs V1–V6: voicemail, reached from the dashboard's side menu. */
@RunWith(RobolectricTestRunner.class)
public class VoicemailJobsTest {

    /** V1: the list shows caller, number, time (on the 24-hour clock) and length; a pull shows a new voicemail. */
    @Test
    public void listAndRefresh() throws Exception {
        AppDriver driver = new AppDriver();
        Activity voicemail = voicemail(driver, USER, PASSWORD);
        assertTrue(describe(voicemail).contains("Nina Vik\n930 00 011\n"));
        addLarsDahl(driver);
        pull(voicemail.findViewById(R.id.swipe_refresh_layout));
        await(() -> describe(voicemail).contains("Lars Dahl\n410 00 004\n"));
        assertTrue(describe(voicemail).contains(" 13:46\n01:15\n"));
    }

    /** V2: play fetches the audio into the cache and plays it with the position bar; the speaker switch keeps it playing. */
    @Test
    public void playVoicemail() throws Exception {
        AppDriver driver = new AppDriver();
        Activity voicemail = voicemail(driver, USER, PASSWORD);
        File cached = CacheUtils.getVoicemailCacheFile(voicemail.getCacheDir(), "v1");
        Thread[] setUpOn = new Thread[1];
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (source.equals(DataSource.toDataSource(cached.getAbsolutePath()))) setUpOn[0] = Thread.currentThread();
            return new ShadowMediaPlayer.MediaInfo(3000, 200);
        });
        tap(text(voicemail.getWindow().getDecorView(), "Nina Vik"));
        SeekBar position = voicemail.findViewById(R.id.play_position);
        click(voicemail.findViewById(R.id.play));
        playing(() -> position.getMax() == 3000);
        assertEquals(Looper.getMainLooper().getThread(), setUpOn[0]); // the download's player is set up on the main thread
        assertEquals(2524, cached.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(position.getProgress() >= 500);
        assertTrue(player(voicemail).isPlaying());

        MediaPlayer earpiece = player(voicemail);
        click(voicemail.findViewById(R.id.speaker));
        playing(() -> player(voicemail) != earpiece && player(voicemail).isPlaying());
        assertEquals(AudioManager.STREAM_MUSIC, shadowOf(player(voicemail)).getTheAudioStreamType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, position.getProgress());
        assertFalse(((CheckBox) voicemail.findViewById(R.id.play)).isChecked());
    }

    /** V2: after a refresh during play, another voicemail's play drops the clip still playing and plays its own. */
    @Test
    public void anotherVoicemailPlaysAfterARefreshDuringPlay() throws Exception {
        AppDriver driver = new AppDriver();
        Activity voicemail = voicemail(driver, USER, PASSWORD);
        shadowOf(player(voicemail)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
        File second = CacheUtils.getVoicemailCacheFile(voicemail.getCacheDir(), "v2");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(second.getAbsolutePath())) ? 75000 : 600000, 200));
        tap(text(voicemail.getWindow().getDecorView(), "Nina Vik"));
        click(voicemail.findViewById(R.id.play));
        playing(() -> player(voicemail).isPlaying());
        addLarsDahl(driver);
        pull(voicemail.findViewById(R.id.swipe_refresh_layout));
        await(() -> describe(voicemail).contains("Lars Dahl\n"));
        assertTrue(player(voicemail).isPlaying());
        tap(text(voicemail.getWindow().getDecorView(), "Lars Dahl"));
        SeekBar position = voicemail.findViewById(R.id.play_position);
        click(voicemail.findViewById(R.id.play));
        playing(() -> position.getMax() == 75000 && player(voicemail).isPlaying());
    }

    /** V3: delete removes the voicemail from the list and from the stand-in. */
    @Test
    public void deleteVoicemail() throws Exception {
        AppDriver driver = new AppDriver();
        Activity voicemail = voicemail(driver, USER, PASSWORD);
        tap(text(voicemail.getWindow().getDecorView(), "Nina Vik"));
        click(voicemail.findViewById(R.id.delete));
        await(() -> ProfileState.user(driver.backend, USER).getAsJsonArray("voicemails").isEmpty() && !describe(voicemail).contains("Nina Vik\n"));
    }

    /** V4: the caller is called back by phone and over IP. */
    @Test
    public void callBack() throws Exception {
        AppDriver driver = new AppDriver().withExchange(USER);
        PreferencesUtils.getInstance().setVoipEnabled(true); // the user has IP telephony on (profile)
        Activity voicemail = voicemail(driver, USER, PASSWORD);
        tap(text(voicemail.getWindow().getDecorView(), "Nina Vik"));
        click(voicemail.findViewById(R.id.call_back));
        SlidingUpPanelLayout panel = voicemail.findViewById(R.id.sliding_layout);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        assertTrue(describe(voicemail).contains(voicemail.getString(R.string.call_phone_title) + ": 93000011\n"));
        click(voicemail.findViewById(R.id.call));
        Intent call = shadowOf(voicemail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:93000011", call.getDataString());

        // Login started the SIP service with the user's account; the system hands that start to the bound service.
        SipService sip = ReflectionHelpers.getField(voicemail, "mSipService");
        sip.onStartCommand(startedService(SipService.class), 0, 1);
        click(voicemail.findViewById(R.id.call_back));
        click(voicemail.findViewById(R.id.call_ip));
        try {
            await(() -> SipManager.currentCall != null);
            Call ipCall = SipManager.currentCall;
            assertTrue(ipCall.getInfo().getRemoteUri().startsWith("sip:93000011@127.0.0.1:"));
        } finally {
            SipManager.currentCall = null;
            sip.stop();
            driver.pbx.stop();
        }
    }

    /** V5: the MVNO voicemail menu stays hidden, since this customer fails the entitlement check. */
    @Test
    public void mvnoMenuHidden() throws Exception {
        AppDriver driver = new AppDriver();
        Activity voicemail = voicemail(driver, USER, PASSWORD);
        Menu menu = new MenuBuilder(voicemail);
        assertTrue(voicemail.onCreateOptionsMenu(menu));
        assertNull(menu.findItem(R.id.action_actdeact));
        assertFalse(voicemail.findViewById(R.id.missing_vm_product).isShown());
        assertFalse(ProfileState.user(driver.backend, USER).getAsJsonObject("customer").getAsJsonObject("acl").get("voicemail_mvno_active").getAsBoolean());
    }

    /** V6: without the voicemail product the notice shows, and a tap opens its link. */
    @Test
    public void missingProductLink() throws Exception {
        AppDriver driver = new AppDriver();
        driver.backend.data().getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonObject("customer").getAsJsonObject("acl")
                .addProperty("voicemail_disabled", true); // 41000002
        Activity voicemail = voicemail(driver, "41000002", "Vinter2024");
        assertTrue(voicemail.findViewById(R.id.missing_vm_product).isShown());
        click(voicemail.findViewById(R.id.missing_vm_product));
        Intent link = shadowOf(voicemail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.carrier.example/vms/?userid=" + (41000002 + 98765432), link.getDataString());
    }

    /** Gives the user a second voicemail, from Lars Dahl on 11 June 2024 at 13:46, 75 seconds long. */
    private static void addLarsDahl(AppDriver driver) {
        long afternoon = LocalDateTime.of(2024, 6, 11, 13, 46).atZone(ZoneId.systemDefault()).toEpochSecond();
        driver.backend.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("voicemails").add(JsonParser.parseString(
                "{\"id\": \"v2\", \"callerid\": \"41000004\", \"name\": \"Lars Dahl\", \"duration\": 75, \"origtime\": " + afternoon + "}"));
    }

    /** Lets the panel slide: Robolectric draws no frames, so the window is drawn while the clock moves on. */
    private static void settle(View panel) {
        View window = panel.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(canvas);
        }
    }

    /** Waits while the clock runs on, as the player's preparation and position bar need. */
    private static void playing(BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static MediaPlayer player(Activity voicemail) {
        return ReflectionHelpers.getField(voicemail, "mediaPlayer");
    }

    /** Logs in and opens the voicemail from the dashboard's side menu. */
    private static Activity voicemail(AppDriver driver, String user, String password) {
        Activity voicemail = menu(driver.loggedIn(user, password), R.string.section_07);
        await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) voicemail.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        return voicemail;
    }
}
