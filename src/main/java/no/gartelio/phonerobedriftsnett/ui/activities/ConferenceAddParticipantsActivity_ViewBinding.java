/*
 * Binds ConferenceAddParticipantsActivity's tab RadioGroup and sends clicks on three radio buttons
 * to its radioButtonClicked method. The constructor finds each required view under a root view and
 * keeps the button views in its own fields. unbind clears the field and detaches the listeners,
 * and it may be called only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ConferenceAddParticipantsActivity_ViewBinding implements Unbinder {
    private ConferenceAddParticipantsActivity target;

    /**
     * The button views have no matching activity field, so they are stored here only so that
     * unbind can detach their listeners.
     */
    private View radioBtn1View;
    private View radioBtn2View;
    private View radioBtn3View;

    public ConferenceAddParticipantsActivity_ViewBinding(ConferenceAddParticipantsActivity target) {
        // Searches the window's decor view, which holds the activity's content once its layout is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ConferenceAddParticipantsActivity_ViewBinding(final ConferenceAddParticipantsActivity target, View source) {
        this.target = target;

        target.radioChoiceTab = Utils.findRequiredViewAsType(source, R.id.radio_choice_tab, "field 'radioChoiceTab'", RadioGroup.class);

        View view;
        // The description names only the method, since no field is bound to this button; the
        // lookup fails with this text if the view is missing.
        view = Utils.findRequiredView(source, R.id.radio_btn1, "method 'radioButtonClicked'");
        radioBtn1View = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.radioButtonClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.radio_btn2, "method 'radioButtonClicked'");
        radioBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.radioButtonClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.radio_btn3, "method 'radioButtonClicked'");
        radioBtn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.radioButtonClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of dereferencing
        // the cleared views.
        ConferenceAddParticipantsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioChoiceTab = null;

        // These views were set by the constructor, so they are non-null on the first unbind, and
        // clearing the listeners releases the references to the activity.
        radioBtn1View.setOnClickListener(null);
        radioBtn1View = null;
        radioBtn2View.setOnClickListener(null);
        radioBtn2View = null;
        radioBtn3View.setOnClickListener(null);
        radioBtn3View = null;
    }
}
