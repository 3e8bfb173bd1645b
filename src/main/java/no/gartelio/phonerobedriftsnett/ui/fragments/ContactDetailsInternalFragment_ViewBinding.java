/*
 * Binds a ContactDetailsInternalFragment to the views of an inflated layout. The constructor looks
 * up two status ImageViews and stores them in the fragment's fields. It then looks up twelve
 * clickable views and gives each a debounced click listener that calls the matching fragment
 * method. Each clickable view is kept in a private field of this binder so that unbind can detach
 * its listener. unbind may run only once: it clears the target, nulls the fragment's view fields,
 * and removes and drops every listener.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * @see ContactDetailsInternalFragment
 */
public class ContactDetailsInternalFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, and null afterwards; unbind checks it to tell
     * whether the binding has already been released.
     */
    private ContactDetailsInternalFragment target;

    /**
     * source must be the root of a layout that holds every id looked up here. findRequiredView
     * throws if one is absent, naming the quoted field or method in the message, so a missing id
     * fails at bind time rather than on a later click.
     */
    public ContactDetailsInternalFragment_ViewBinding(ContactDetailsInternalFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType checks the cast, so a view of another type under this id also
        // makes construction fail.
        target.coloredStatusMobile = Utils.findRequiredViewAsType(source, R.id.colored_status_mobile, "field 'coloredStatusMobile'", ImageView.class);
        target.coloredStatusWork = Utils.findRequiredViewAsType(source, R.id.colored_status_work, "field 'coloredStatusWork'", ImageView.class);

        (sendSmsButton = Utils.findRequiredView(source, R.id.send_sms, "method 'sendSms'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before
                    // an earlier handled click has been re-enabled, so a quick double tap calls
                    // sendSms once.
                    @Override
                    public void doClick(View clickedView) {
                        // This uses the constructor parameter captured by the inner class, not the
                        // field. Nulling this.target in unbind therefore would not stop the call,
                        // which is why unbind also removes each listener.
                        target.sendSms();
                    }
                });

        (sendEmailButton = Utils.findRequiredView(source, R.id.send_email, "method 'sendEmail'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.sendEmail();
                }
            });

        (mobileCallButton = Utils.findRequiredView(source, R.id.mobile_call_btn, "method 'callMobilePhone'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        // Each button maps to exactly one fragment method. What a call or transfer
                        // actually does is decided in the fragment, not in this binder.
                        target.callMobilePhone();
                    }
                });

        (mobileCallIpButton = Utils.findRequiredView(source, R.id.mobile_call_ip_btn, "method 'callMobileIp'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.callMobileIp();
                    }
                });

        (workCallButton = Utils.findRequiredView(source, R.id.work_call_btn, "method 'callWorkPhone'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.callWorkPhone();
                    }
                });

        (workCallIpButton = Utils.findRequiredView(source, R.id.work_call_ip_btn, "method 'callWorkIp'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.callWorkIp();
                    }
                });

        (mobileTransferButton = Utils.findRequiredView(source, R.id.mobile_transfer_btn, "method 'mobileTransfer'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    // The plain, no-return and assisted transfer buttons each call their own
                    // method. The work-number group further down repeats the same three variants.
                    target.mobileTransfer();
                }
            });

        (mobileTransferNoReturnButton = Utils.findRequiredView(source, R.id.mobile_transfer_no_return_btn, "method 'mobileTransferNoReturn'"))
    .setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.mobileTransferNoReturn();
        }
    });

    (mobileTransferAssistedButton = Utils.findRequiredView(source, R.id.mobile_transfer_assisted_btn, "method 'mobileTransferAssisted'"))
        .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.mobileTransferAssisted();
            }
        });

        (workTransferButton = Utils.findRequiredView(source, R.id.work_transfer_btn, "method 'workTransfer'"))
    .setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.workTransfer();
        }
    });

    (workTransferNoReturnButton = Utils.findRequiredView(source, R.id.work_transfer_no_return_btn, "method 'workTransferNoReturn'"))
        .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.workTransferNoReturn();
            }
        });

        (workTransferAssistedButton = Utils.findRequiredView(source, R.id.work_transfer_assisted_btn, "method 'workTransferAssisted'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.workTransferAssisted();
                }
            });
    }

    @Override
    public void unbind() {
        ContactDetailsInternalFragment target = this.target;
        // A second unbind throws here with a clear message, instead of failing with a
        // NullPointerException on the already-nulled button fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the reference stops this binder from keeping the fragment reachable. It also
        // marks the binding as released for the check above.
        this.target = null;

        // Afterwards the fragment holds no references to this layout's views. Fragment code must
        // not read these fields after unbind.
        target.coloredStatusMobile = null;
        target.coloredStatusWork = null;

        // Clearing the listener breaks the link from the view to the anonymous listener, which
        // still holds the fragment through its captured target.
        this.sendSmsButton.setOnClickListener(null);
        this.sendSmsButton = null;

        this.sendEmailButton.setOnClickListener(null);
        this.sendEmailButton = null;

        this.mobileCallButton.setOnClickListener(null);
        this.mobileCallButton = null;

        this.mobileCallIpButton.setOnClickListener(null);
        this.mobileCallIpButton = null;

        this.workCallButton.setOnClickListener(null);
        this.workCallButton = null;

        this.workCallIpButton.setOnClickListener(null);
        this.workCallIpButton = null;

        this.mobileTransferButton.setOnClickListener(null);
        this.mobileTransferButton = null;

        this.mobileTransferNoReturnButton.setOnClickListener(null);
        this.mobileTransferNoReturnButton = null;

        this.mobileTransferAssistedButton.setOnClickListener(null);
        this.mobileTransferAssistedButton = null;

        this.workTransferButton.setOnClickListener(null);
        this.workTransferButton = null;

        this.workTransferNoReturnButton.setOnClickListener(null);
        this.workTransferNoReturnButton = null;

        this.workTransferAssistedButton.setOnClickListener(null);
        this.workTransferAssistedButton = null;
    }

    /**
     * These are set in the constructor and nulled in unbind. They exist only so that unbind can
     * reach each clickable view.
     */
    private View sendSmsButton;

    private View sendEmailButton;

    private View mobileCallButton;

    private View mobileCallIpButton;

    private View workCallButton;

    private View workCallIpButton;

    private View mobileTransferButton;

    private View mobileTransferNoReturnButton;

    private View mobileTransferAssistedButton;

    private View workTransferButton;

    private View workTransferNoReturnButton;

    private View workTransferAssistedButton;
}
