package no.gartelio.phonerobedriftsnett;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.BasePhoneroRequest;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;
import no.gartelio.phonerobedriftsnett.ui.activities.BaseServiceActivity;
import no.gartelio.phonerobedriftsnett.ui.widget.EditTextExtended;
import pbx.Pbx;
import timber.log.Timber;

/**
 * Runs the app as a user starts it, against the stand-ins: the backend on 127.0.0.1 (shared by the
 * JVM, reset per run) and, where a test asks for it, the exchange with the SIP account of a user.
 */
public class AppDriver {
    public static final String USER = "41000001";
    public static final String PASSWORD = "Fjord2024";
    public static final String BUSY_NUMBER = "22222222";

    public final BackendServer backend;
    public Pbx pbx;

    public AppDriver() throws IOException {
        backend = BackendServer.shared();
        backend.reset(5060);
        PhoneroApp app = (PhoneroApp) RuntimeEnvironment.getApplication();
        // Each run stands for a new process of the app: the static state that earlier tests in this JVM left
        // behind goes. Their screens are never destroyed: a new broadcast manager keeps their receivers away.
        forget(LocalBroadcastManager.class, "mInstance");
        // Their cached answers go too: a screen's load is over once its refresh stops.
        NetworkManager.getInstance(app).removeAllDataFromCache();
        // A refresh that an earlier screen left running may still hold the one-at-a-time flag.
        ReflectionHelpers.setStaticField(BaseServiceActivity.class, "mAgentStatesRequestSent", false);
        // This run's application planted the last tree; the trees of earlier runs go.
        List<Timber.Tree> trees = Timber.forest();
        for (Timber.Tree tree : trees.subList(0, trees.size() - 1)) Timber.uproot(tree);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR);
        // Binding the SIP service gives its own binder, as the system would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class),
                Robolectric.setupService(SipService.class).onBind(null));
    }

    private static void forget(Class<?> type, String staticField) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the exchange stand-in with the SIP account that the backend hands to the given user. */
    public AppDriver withExchange(String user) throws Exception {
        String[] account = backend.sipAccount(user);
        pbx = new Pbx(account[0], account[1], BUSY_NUMBER).start();
        backend.reset(pbx.port());
        return this;
    }

    /** Starts the launcher activity (MAIN/LAUNCHER in the manifest) as the home screen does. */
    public Activity launch() {
        return launchController().get();
    }

    /** Starts the launcher activity as the home screen does and returns its controller. */
    public ActivityController<? extends Activity> launchController() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        return start(intent);
    }

    /** Starts the app and logs in from the form as the given user; returns the dashboard. */
    public Activity loggedIn(String user, String password) {
        Activity login = launch();
        logIn(login, user, password);
        return next(login);
    }

    /** Types into the login form and taps the button. */
    public static void logIn(Activity login, String user, String password) {
        ((EditTextExtended) login.findViewById(R.id.login_number)).setText(user);
        ((EditTextExtended) login.findViewById(R.id.login_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    /** Waits for the activity that `from` starts, and starts it. */
    public static Activity next(Activity from) {
        return nextController(from).get();
    }

    /** Waits for the activity that `from` starts, starts it and returns its controller. */
    public static ActivityController<? extends Activity> nextController(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the activity the intent names, as the system does. */
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the side menu item with the given title and returns the screen it starts. */
    public static Activity menu(Activity from, int titleRes) {
        ListView list = from.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(from.getString(titleRes))) {
                list.performItemClick(row, i, i);
                idle();
                return next(from);
            }
        }
        throw new AssertionError("No menu item " + from.getString(titleRes));
    }

    /** Taps the dashboard shortcut with the given title, once it is shown, and returns the screen it starts. */
    public static Activity shortcut(Activity dashboard, int titleRes) {
        View grid = dashboard.findViewById(R.id.complex_recycler);
        await(() -> text(grid, dashboard.getString(titleRes)) != null);
        View label = text(grid, dashboard.getString(titleRes));
        while (label.getId() != R.id.container) label = (View) label.getParent();
        click(label.findViewById(R.id.icon));
        return next(dashboard);
    }

    /** The first shown text view under view with exactly the given text, or null. */
    public static TextView text(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the digits on the screen's shown dial pad. */
    public static void dial(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            click(shown(screen.getWindow().getDecorView(), screen.getResources().getIdentifier("num_" + digit, "id", screen.getPackageName())));
        }
    }

    /** The first shown view under root with the given id (the tabs of a screen may share ids). */
    public static View shown(View root, int id) {
        View found = firstShown(root, id);
        if (found == null) throw new AssertionError("Nothing shown with id " + root.getResources().getResourceName(id));
        return found;
    }

    private static View firstShown(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Pulls to refresh as a finger would: the spinner shows and the listener is called. The layout calls its
     * listener when its spinner animation ends, which Robolectric does not run, so it is called as the layout would.
     */
    public static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        idle();
    }

    /** Taps the item with the given text in the list dialog shown last, once it shows. */
    public static void choose(String item) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("No item " + item);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which));
    }

    /** Taps a row: the nearest view around the given one that takes clicks, or the list item it is in. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.hasOnClickListeners()) {
            click(view);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Sends a request as the screens do and returns its answer: the response, or the error. */
    public static <T> Object load(BasePhoneroRequest<T> request) {
        List<Object> got = new ArrayList<>();
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).execute(request, new RequestListener<T>() {
            @Override public void onRequestSuccess(T data) { got.add(data); }

            @Override public void onRequestFailure(Throwable error) { got.add(error); }
        });
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Waits until the app's requests are answered and the answers handled, as a user waits for a screen to settle. */
    public static void answered() {
        ThreadPoolExecutor network = ReflectionHelpers.getField(NetworkManager.getInstance(RuntimeEnvironment.getApplication()), "executor");
        await(() -> network.getTaskCount() == network.getCompletedTaskCount());
        idle();
    }

    /** Hands the result of a finished screen to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The next start the app asked of the given service; the system hands such a start to the service. */
    public static Intent startedService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) return intent;
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** The SIP service the screens bind to. */
    public static SipService sipService() {
        SipService[] bound = new SipService[1];
        Context app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, SipService.class), new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((SipService.LocalBinder) binder).getService();
            }

            @Override public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE);
        idle();
        return bound[0];
    }

    /** Taps a view; a view that isn't shown can't be tapped. */
    public static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while network answers come in from other threads, for up to 10 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The screen's title and its visible texts, a line each. */
    public static String describe(Activity activity) {
        return "[" + activity.getTitle() + "]\n" + describe(activity.getWindow().getDecorView());
    }

    /** A dialog's visible texts, a line each. */
    public static String describe(Dialog dialog) {
        return "[dialog]\n" + describe(dialog.getWindow().getDecorView());
    }

    /** The visible texts under a view (a list row, a part of a screen), a line each. */
    public static String describe(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            CharSequence shown = ((TextView) view).getText();
            // A password field shows dots, not its text.
            if (((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod) shown = "\u2022".repeat(shown.length());
            text.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Draws the activity's window and, over it, the dialogs showing (with the dim they ask for) into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
            if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(window.dimAmount, 0, 0, 0));
            // Placed by its gravity, as the window manager does (Robolectric leaves every window at 0,0).
            View dialogDecor = dialog.getWindow().getDecorView();
            Rect frame = new Rect();
            Gravity.apply(window.gravity, dialogDecor.getWidth(), dialogDecor.getHeight(),
                    new Rect(0, 0, decor.getWidth(), decor.getHeight()), window.x, window.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
