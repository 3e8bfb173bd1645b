/*
 * Binds the name, information, mobile and work text views of a NewNumberAdapter.MyViewHolder by id
 * and nulls them on unbind. Each lookup throws if the id is missing or the view is not a TextView.
 * Because unbind clears target first, a second call throws rather than running twice.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NewNumberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewNumberAdapter.MyViewHolder target;

  public NewNumberAdapter$MyViewHolder_ViewBinding(NewNumberAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mInformation = Utils.findRequiredViewAsType(source, R.id.information, "field 'mInformation'", TextView.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mMobileNumber'", TextView.class);
    target.mWorkNumber = Utils.findRequiredViewAsType(source, R.id.work_phone, "field 'mWorkNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    NewNumberAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mInformation = null;
    target.mMobileNumber = null;
    target.mWorkNumber = null;
  }
}
