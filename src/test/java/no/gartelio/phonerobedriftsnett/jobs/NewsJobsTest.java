/*
 * Drives the news screen end to end through AppDriver. news() logs in, taps the dashboard's bell
 * and waits until both titles are drawn. Each test then acts on one row and checks two places: the
 * "read" array that the driver's backend holds for that item, and the title's text colour. Black
 * marks an unread title and the disable_text colour a read one. item() and choose() find a row by
 * climbing up from the TextView that title() returns, so they depend on that text already being
 * shown.
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static no.gartelio.phonerobedriftsnett.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;

/** Jobs N1–N2: the news feed behind the dashboard's bell. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /** N1: the bell opens the feed; tapping an unread item opens its link and marks it read. */
    @Test
    public void openNewsItem() throws Exception {
        AppDriver driver = new AppDriver();
        Activity news = news(driver);
        // A black title before the tap shows the item starts unread, so the colour change awaited
        // at the end comes from this tap.
        assertEquals(Color.BLACK, title(news, "Summer hours").getCurrentTextColor());
        click(item(news, "Summer hours").findViewById(R.id.item_click));
        // getNextStartedActivity takes the intent the tap recorded, so the action and URL checked
        // below belong to that tap.
        Intent link = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/2", link.getDataString());
        // The backend is updated asynchronously, hence await; this test reads index 1 for "Summer
        // hours" while N2 reads index 0 for the other title.
        await(() -> read(driver, 1).contains(new JsonPrimitive("501")));
        // The expected colour is resolved from the disable_text resource rather than written as a
        // literal, so the check follows that resource.
        await(() -> title(news, "Summer hours").getCurrentTextColor() == news.getColor(R.color.disable_text));
    }

    /** N2: an item's menu marks it read, then unread again. */
    @Test
    public void markReadAndUnread() throws Exception {
        AppDriver driver = new AppDriver();
        Activity news = news(driver);
        // choose() also asserts that mark-read is visible and mark-unread hidden, which is how
        // this step checks the menu of an unread item.
        choose(news, "New switchboard menu", R.id.action_mark_read);
        await(() -> read(driver, 0).contains(new JsonPrimitive("501")));
        await(() -> title(news, "New switchboard menu").getCurrentTextColor() == news.getColor(R.color.disable_text));
        // This call relies on the awaits above: choose() fails unless mark-unread has become the
        // visible entry, which happens only once the row shows as read.
        choose(news, "New switchboard menu", R.id.action_mark_unread);
        // Unmarking must take "501" out of the array, so the negated contains passes only after
        // the backend has dropped it.
        await(() -> !read(driver, 0).contains(new JsonPrimitive("501")));
        await(() -> title(news, "New switchboard menu").getCurrentTextColor() == Color.BLACK);
    }

    /** Logs in and taps the dashboard's bell. */
    private static Activity news(AppDriver driver) {
        Activity dashboard = driver.loggedIn(USER, PASSWORD);
        // The bell is clicked only once it is shown, so the click reaches a visible view.
        await(() -> dashboard.findViewById(R.id.news).isShown());
        click(dashboard.findViewById(R.id.news));
        Activity news = next(dashboard);
        // Both titles are awaited because the two tests use different ones, and title() returns
        // null until the list has bound that row.
        await(() -> text(news.getWindow().getDecorView(), "Summer hours") != null && text(news.getWindow().getDecorView(), "New switchboard menu") != null);
        return news;
    }

    /** Opens an item's menu and picks the given entry, which must be the one offered. */
    private static void choose(Activity news, String title, int entry) {
        // The row's mark_read view opens a popup menu rather than changing the state itself.
        click(item(news, title).findViewById(R.id.mark_read));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(entry).isVisible());
        // The opposite entry comes from the ternary: mark_read maps to mark_unread, and any other
        // id maps to mark_read.
        assertFalse(menu.getMenu().findItem(entry == R.id.action_mark_read ? R.id.action_mark_unread : R.id.action_mark_read).isVisible());
        // Invoking the popup's registered listener with the chosen item runs the handler a tap on
        // that entry triggers.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(entry));
    }

    private static TextView title(Activity news, String title) {
        // The search starts at the window's decor view, so it covers the whole activity and not
        // only the list.
        return text(news.getWindow().getDecorView(), title);
    }

    /** The list row that shows the given title. */
    private static View item(Activity news, String title) {
        // The climb stops at the view whose parent is list_view, which is the row; a title outside
        // list_view never meets that condition.
        View view = title(news, title);
        while (view.getParent() != news.findViewById(R.id.list_view)) view = (View) view.getParent();
        return view;
    }

    /** Who has read the stand-in's news item at the given index. */
    private static JsonArray read(AppDriver driver, int index) {
        // data("news") is an array of item objects, each with a "read" array; callers build
        // JsonPrimitive("501") because JsonArray.contains compares JsonElements by equality.
        return driver.backend.data("news").getAsJsonArray().get(index).getAsJsonObject().getAsJsonArray("read");
    }
}
