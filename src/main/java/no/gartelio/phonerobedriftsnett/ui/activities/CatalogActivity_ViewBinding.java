/*
 * Binds CatalogActivity's layout views to its fields and sends clicks on two radio buttons to its
 * subButtonClicked method. The constructor looks up each required view under a root view and
 * assigns it to the activity. It keeps the two button views in its own fields so that unbind can
 * later detach their click listeners. unbind clears every bound field and listener, and it may run
 * only once: a second call throws IllegalStateException because target is already null.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.gartelio.phonerobedriftsnett.R;

public class CatalogActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind call is
     * detected.
     */
    private CatalogActivity target;

    /**
     * These views are kept apart from the activity's fields so that unbind can remove the click
     * listeners set on them.
     */
    private View radioBtn1View;
    private View radioBtn2View;

    public CatalogActivity_ViewBinding(CatalogActivity target) {
        // Searches the activity window's decor view, so any view in the activity's content can be
        // found once its layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CatalogActivity_ViewBinding(final CatalogActivity target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.radioChoiceSub = Utils.findRequiredViewAsType(source, R.id.radio_choice_sub, "field 'radioChoiceSub'", RadioGroup.class);

        View view;
        // One lookup serves both the radioBtn1 field and the click listener, so the description
        // names both; the lookup fails with this text if the view is missing.
        view = Utils.findRequiredView(source, R.id.radio_btn1, "field 'radioBtn1' and method 'subButtonClicked'");
        target.radioBtn1 = Utils.castView(view, R.id.radio_btn1, "field 'radioBtn1'", RadioButton.class);
        radioBtn1View = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding a click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.subButtonClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.radio_btn2, "field 'radioBtn2' and method 'subButtonClicked'");
        target.radioBtn2 = Utils.castView(view, R.id.radio_btn2, "field 'radioBtn2'", RadioButton.class);
        radioBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.subButtonClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so the null check and the later field clears use
        // the same reference after this.target is cleared.
        CatalogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fragmentContainer = null;
        target.bottomNavigationView = null;
        target.radioChoiceSub = null;
        target.radioBtn1 = null;
        target.radioBtn2 = null;

        // Removing the listeners stops the anonymous listeners from calling into the activity
        // after unbind.
        radioBtn1View.setOnClickListener(null);
        radioBtn1View = null;
        radioBtn2View.setOnClickListener(null);
        radioBtn2View = null;
    }
}
