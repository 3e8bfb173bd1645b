package no.gartelio.phonerobedriftsnett;

import android.app.Activity;
import android.app.Dialog;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.ProfileState;

/**
 * The app's start (README): starts the stand-ins on 127.0.0.1 and the app from its launcher
 * activity, logs in when -Dapp.user and -Dapp.password are given, prints the screen it reaches and
 * saves it as a PNG (-Dscreenshot.file, default screen.png). Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String user = System.getProperty("app.user", "");
        AppDriver driver = new AppDriver();
        // The exchange holds the SIP account of the user when the stand-in knows the user (login fails for others).
        driver.withExchange(ProfileState.user(driver.backend, user) != null ? user : AppDriver.USER);
        Activity login = driver.launch();
        Activity screen = login;
        if (!user.isEmpty()) {
            AppDriver.logIn(login, user, System.getProperty("app.password", ""));
            AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
            if (shadowOf(login).peekNextStartedActivity() != null) screen = AppDriver.next(login);
        }
        AppDriver.idle();
        File png = new File(System.getProperty("screenshot.file", "screen.png"));
        AppDriver.screenshot(screen, png);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = dialog != null && dialog.isShowing() ? AppDriver.describe(dialog) : "";
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===\n" + AppDriver.describe(screen) + shown
                + "=== saved " + png.getAbsolutePath());
    }
}
