/*
 * Connects QueueDetailsActivity to its layout. The favorites view is looked up, cast to CheckBox,
 * stored in favoritesBox and given a click listener that calls setFavorite. The two transfer
 * buttons are looked up only to call onQueueTransferClick and onQueueAssistedTransferBtn. Each
 * clicked view is kept in its own field so unbind can detach all three listeners after clearing
 * the activity field, and a second unbind throws IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class QueueDetailsActivity_ViewBinding implements Unbinder {

    private QueueDetailsActivity target;
    private View favoritesBoxView;
    private View queueTransferBtnView;
    private View queueAssistedTransferBtnView;

    public QueueDetailsActivity_ViewBinding(QueueDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QueueDetailsActivity_ViewBinding(final QueueDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.favorites, "field 'favoritesBox' and method 'setFavorite'");
        target.favoritesBox = Utils.castView(view, R.id.favorites, "field 'favoritesBox'", CheckBox.class);
        favoritesBoxView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts, so a fast double tap starts one favorite request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setFavorite();
            }
        });

        // The transfer buttons have no field in the activity, so they must exist but are not cast.
        view = Utils.findRequiredView(source, R.id.queueTransferBtn, "method 'onQueueTransferClick'");
        queueTransferBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQueueTransferClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.queueAssistedTransferBtn, "method 'onQueueAssistedTransferBtn'");
        queueAssistedTransferBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQueueAssistedTransferBtn();
            }
        });
    }

    @Override
    public void unbind() {
        QueueDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.favoritesBox = null;

        // Detaching the listeners releases the anonymous classes' references to the activity.
        favoritesBoxView.setOnClickListener(null);
        favoritesBoxView = null;
        queueTransferBtnView.setOnClickListener(null);
        queueTransferBtnView = null;
        queueAssistedTransferBtnView.setOnClickListener(null);
        queueAssistedTransferBtnView = null;
    }
}
