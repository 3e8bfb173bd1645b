/*
 * Gives typed access to the views of the contact details layout, and creates or attaches that
 * binding. The constructor takes three views that are already resolved and keeps them in final
 * fields. Every static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.activity_contact_details, so the data binding library picks the concrete binding
 * from that layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and pass on to the overloads that take one.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.DailyReportView;

public abstract class ActivityContactDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final DailyReportView dailyReportView;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The view arguments must already come from
     * the inflated layout, since the fields are final and are set only here.
     */
    protected ActivityContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomLayout, DailyReportView dailyReportView, LinearLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.dailyReportView = dailyReportView;
        this.topLayout = topLayout;
    }

    /**
     * Attaches to root only when attachToRoot is true; otherwise root, if given, only supplies
     * layout parameters for the top view.
     */
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityContactDetailsBinding)ViewDataBinding.<ActivityContactDetailsBinding>inflateInternal(inflater, R.layout.activity_contact_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and never attaches, so the caller must add the returned root view to
     * a hierarchy itself.
     */
    @Deprecated
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ActivityContactDetailsBinding)ViewDataBinding.<ActivityContactDetailsBinding>inflateInternal(inflater, R.layout.activity_contact_details, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_contact_details; the cast at the end assumes the
     * view came from that layout.
     */
    @NonNull
    public static ActivityContactDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent may be null and is handed unchanged to ViewDataBinding.bind.
     */
    @Deprecated
    @NonNull
    public static ActivityContactDetailsBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ActivityContactDetailsBinding)bind(bindingComponent, view, R.layout.activity_contact_details);
    }
}
