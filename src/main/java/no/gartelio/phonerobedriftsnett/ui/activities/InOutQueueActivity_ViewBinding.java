/*
 * Connects InOutQueueActivity to its layout: each listed view is looked up by id under a root view
 * and stored in the activity's fields, failing if a view is absent or of the wrong type. Both
 * radio buttons send clicks to subButtonClicked, and the panel close view sends them to
 * panelClose, each through a debouncing listener that ignores a click arriving right after
 * another. The constructor must run after the layout is set, and unbind undoes the fields and
 * listeners exactly once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import no.gartelio.phonerobedriftsnett.R;

public class InOutQueueActivity_ViewBinding implements Unbinder {
  private InOutQueueActivity target;

  private View view7f0a046a;

  private View view7f0a046b;

  private View view7f0a03dd;

  public InOutQueueActivity_ViewBinding(InOutQueueActivity target) {
    // The window's decor view is the search root, so the activity's content view has to be set
    // before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public InOutQueueActivity_ViewBinding(final InOutQueueActivity target, View source) {
    this.target = target;

    View view;
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.queueList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'queueList'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.radioChoiceQueues = Utils.findRequiredViewAsType(source, R.id.radio_choice_queues, "field 'radioChoiceQueues'", RadioGroup.class);
    // One lookup serves both the typed field and the click listener; the description string is
    // what a failure message names.
    view = Utils.findRequiredView(source, R.id.radio_btn_my_queues, "field 'radioBtnMyQueues' and method 'subButtonClicked'");
    target.radioBtnMyQueues = Utils.castView(view, R.id.radio_btn_my_queues, "field 'radioBtnMyQueues'", RadioButton.class);
    // The view is kept here as well as in the activity, so unbind can still reach it to remove the
    // listener after the activity's fields are nulled.
    view7f0a046a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_all_queues, "field 'radioBtnAllQueues' and method 'subButtonClicked'");
    target.radioBtnAllQueues = Utils.castView(view, R.id.radio_btn_all_queues, "field 'radioBtnAllQueues'", RadioButton.class);
    view7f0a046b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subButtonClicked(p0);
      }
    });
    target.panelTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'panelTitle'", TextView.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.panel_close, "method 'panelClose'");
    view7f0a03dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.panelClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InOutQueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the check above
    // instead of touching views already released.
    this.target = null;

    target.slidingUpPanelLayout = null;
    target.searchView = null;
    target.queueList = null;
    target.swipeRefreshLayout = null;
    target.radioChoiceQueues = null;
    target.radioBtnMyQueues = null;
    target.radioBtnAllQueues = null;
    target.panelTitle = null;
    target.filterList = null;

    // The anonymous listeners capture the activity, so removing them lets the views stop referring
    // to it.
    view7f0a046a.setOnClickListener(null);
    view7f0a046a = null;
    view7f0a046b.setOnClickListener(null);
    view7f0a046b = null;
    view7f0a03dd.setOnClickListener(null);
    view7f0a03dd = null;
  }
}
