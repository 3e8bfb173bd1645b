package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;

/** Jobs F1–F8 of issue 11: phone conferences, reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest {

    /** F1: current (active and planned) and archive tabs, their empty states and the pull to refresh. */
    @Test
    public void conferenceTabs() throws Exception {
        AppDriver driver = new AppDriver();
        Activity conferences = conferences(driver);
        await(() -> describe(conferences).contains("Morning meeting\n"));
        String current = describe(conferences);
        assertTrue(current, current.contains("Budget review\n") && !current.contains("Kick-off\n"));

        click(conferences.findViewById(R.id.history_conferences));
        await(() -> describe(conferences).contains("Kick-off\n"));
        assertTrue(!describe(conferences).contains("Morning meeting\n"));

        JsonArray all = driver.backend.data("conferences").getAsJsonArray();
        while (all.size() > 0) all.remove(0);
        pull(conferences.findViewById(R.id.refresh_layout));
        await(() -> describe(conferences).contains(conferences.getString(R.string.archives_empty_text) + "\n"));
        click(conferences.findViewById(R.id.existing_conferences));
        pull(conferences.findViewById(R.id.refresh_layout));
        await(() -> describe(conferences).contains(conferences.getString(R.string.phone_conference_empty_text) + "\n"));
    }

    /** Logs in and opens the phone meetings from the dashboard's shortcut. */
    private static Activity conferences(AppDriver driver) {
        Activity dashboard = driver.loggedIn(USER, PASSWORD);
        await(() -> describe(dashboard).contains(dashboard.getString(R.string.section_08) + "\n"));
        View title = find(dashboard.getWindow().getDecorView(), dashboard.getString(R.string.section_08));
        while (title.getId() != R.id.container) title = (View) title.getParent();
        click(title.findViewById(R.id.icon));
        return next(dashboard);
    }

    /** The shown TextView with the given text. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pulls to refresh: the layout calls its listener when its spinner animation ends, which Robolectric does not run. */
    static void pull(View layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        idle();
    }
}
