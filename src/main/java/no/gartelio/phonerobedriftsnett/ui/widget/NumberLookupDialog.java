/*
 * Shows a full-width overlay window with the caller's name and number for the current call.
 * directoryLookupCurrentCall sends a lookup request through NetworkManager; on success
 * handleDirectoryLookup adds the overlay to the WindowManager, fills it from the result and
 * removes it again if neither a name nor a company was found. A tap on the overlay or a call to
 * dismissNumberLookupNotification removes it. The view is inflated once in the constructor and
 * reused, so text set by one lookup stays until another lookup replaces it.
 */
package no.gartelio.phonerobedriftsnett.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.PhoneNumber;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.DirectoryLookupRequestCurrentCall;

import timber.log.Timber;

public class NumberLookupDialog {
    private final Context mContext;
    private final WindowManager mWm;
    /**
     * Inflated once with no parent and added to or removed from mWm as a top-level window.
     */
    private final View mScreenView;

    private TextView mPersonFirstname;
    private TextView mPersonLastname;
    private TextView mPersonNumber;

    public NumberLookupDialog(Context context) {
        mContext = context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWm = wm;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View screenView = inflater.inflate(R.layout.item_incoming_call, null);
        mScreenView = screenView;

        mPersonFirstname = screenView.findViewById(R.id.personFirstname);
        mPersonLastname = screenView.findViewById(R.id.personLastname);
        mPersonNumber = screenView.findViewById(R.id.personNumber);
        mPersonFirstname.setText("");
        mPersonLastname.setText("");
        // Shown as the number until a lookup returns at least one phone number.
        mPersonNumber.setText(R.string.numberlookup_unknown_number);
        screenView.setOnClickListener((v) -> {
            dismissNumberLookupNotification();
        });
    }

    public void directoryLookupCurrentCall() {
        // The network singleton gets the application context, while the overlay keeps the Context
        // passed to the constructor.
        NetworkManager networkManager = NetworkManager.getInstance(mContext.getApplicationContext());
        DirectoryLookupRequestCurrentCall request = new DirectoryLookupRequestCurrentCall();
        networkManager.execute(request, new RequestListener<DirectoryLookup>() {
            @Override
            public void onRequestSuccess(DirectoryLookup data) {
                handleDirectoryLookup(data);
            }

            @Override
            public void onRequestFailure(Throwable cause) {
                // A failed request is only logged; the overlay is not shown.
                Timber.e("Error: %s", cause.getMessage());
            }
        });
    }

    private void handleDirectoryLookup (DirectoryLookup directoryLookup) {
        // The overlay is added before the result is checked, so a result with no name or company
        // attaches it and then removes it again below.
        showNumberLookupNotification();
        if (mPersonFirstname != null && mPersonLastname != null && mPersonNumber != null) {
            boolean showNotification = false;
            // A null result leaves showNotification false, so the overlay is removed again.
            if (directoryLookup != null ) {
                if (!directoryLookup.getFirstname().isEmpty()) {
                    mPersonFirstname.setText(directoryLookup.getFirstname());
                    mPersonFirstname.setVisibility(View.VISIBLE);
                    showNotification = true;
                } else {
                    mPersonFirstname.setVisibility(View.GONE);
                }
                if (!directoryLookup.getLastname().isEmpty()) {
                    mPersonLastname.setText(directoryLookup.getLastname());
                    mPersonLastname.setVisibility(View.VISIBLE);
                    showNotification = true;
                } else {
                    mPersonLastname.setVisibility(View.GONE);
                }
                // The company is used only when both names are empty, and it is written into the
                // first-name view.
                if (showNotification == false && !directoryLookup.getCompany().isEmpty()) {
                    mPersonFirstname.setText(directoryLookup.getCompany());
                    mPersonFirstname.setVisibility(View.VISIBLE);
                    showNotification = true;
                }
                if (!directoryLookup.getPhonenumbers().isEmpty()) {
                    // Only the first number is shown; an empty list keeps the previous text,
                    // initially the unknown-number string.
                    PhoneNumber number = directoryLookup.getPhonenumbers().get(0);
                    mPersonNumber.setText(number.getNumber());
                }
            }
            if (!showNotification) {
                dismissNumberLookupNotification();
            }
        }
    }

    private void showNumberLookupNotification() {
        final WindowManager.LayoutParams params;
        // Android O and later use TYPE_APPLICATION_OVERLAY, earlier releases TYPE_SYSTEM_ALERT;
        // both windows take no focus and may show over the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,

                    // Display it on top of other application windows
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    // Don't take any input focus as this dialog is just a notification
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    // Make it transparent
                    PixelFormat.TRANSLUCENT);
        } else {
             params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,

                    // Display it on top of other application windows
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    // Don't take any input focus as this dialog is just a notification
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    // Make it transparent
                    PixelFormat.TRANSLUCENT);
        }

        // Full width, wrapped height, vertically centered
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER_VERTICAL;

        // Attaches the view as its own window; dismissNumberLookupNotification detaches it.
        mWm.addView(mScreenView, params);
    }

    public void dismissNumberLookupNotification() {
        // The attach check makes a second dismiss, or a dismiss before any lookup, do nothing.
        if (mScreenView.isAttachedToWindow()) {
            mWm.removeView(mScreenView);
        }
    }
}
