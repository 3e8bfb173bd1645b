/*
 * Connects a MessageAdapter.ChildViewHolder to its item view. The constructor looks up the title
 * and message text views by id and stores them on the holder. It then attaches click listeners to
 * three action views, which call the holder's showMessageDetail, copyMessageText and
 * sendMessgeAgain methods. The three clickable views are kept in fields so that unbind can remove
 * their listeners later. unbind may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class MessageAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ChildViewHolder target;

  private View view2131362408;

  private View view2131361985;

  private View view2131362396;

  public MessageAdapter$ChildViewHolder_ViewBinding(final MessageAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // findRequiredView throws if source lacks the id, so the child layout must contain all three
    // action views.
    view = Utils.findRequiredView(source, R.id.show_message, "method 'showMessageDetail'");
    view2131362408 = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // processed, so a quick double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMessageDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_message, "method 'copyMessageText'");
    view2131361985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyMessageText();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message_again, "method 'sendMessgeAgain'");
    view2131362396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessgeAgain();
      }
    });
  }

  @Override
  public void unbind() {
    MessageAdapter.ChildViewHolder target = this.target;
    // Nulling target before clearing anything makes a second unbind fail straight away instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;

    view2131362408.setOnClickListener(null);
    view2131362408 = null;
    view2131361985.setOnClickListener(null);
    view2131361985 = null;
    view2131362396.setOnClickListener(null);
    view2131362396 = null;
  }
}
