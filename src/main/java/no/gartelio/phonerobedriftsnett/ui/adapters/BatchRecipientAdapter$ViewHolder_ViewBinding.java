/*
 * Links a BatchRecipientAdapter.ViewHolder to the views of one inflated recipient row and later
 * releases them. The constructor looks up each of the nine child views by id and stores it in the
 * holder field of the same name. unbind nulls those same fields and the stored target, so a
 * binding can be released only once.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class BatchRecipientAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BatchRecipientAdapter.ViewHolder target;

    public BatchRecipientAdapter$ViewHolder_ViewBinding(BatchRecipientAdapter.ViewHolder target,
                                                        View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row layout or the view is of
        // another class; the quoted field name is used in that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.typeField = Utils.findRequiredViewAsType(source, R.id.recipient_type_information,
                "field 'typeField'", LinearLayout.class);
        target.typeIcon = Utils.findRequiredViewAsType(source, R.id.recipient_type_icon, "field 'typeIcon'",
                ImageView.class);
        target.typeName = Utils.findRequiredViewAsType(source, R.id.recipient_type_name, "field 'typeName'",
                TextView.class);
        target.numberRecipients = Utils.findRequiredViewAsType(source, R.id.number_recipients,
                "field 'numberRecipients'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.statusRow = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'statusRow'",
                LinearLayout.class);
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.sending_status_icon, "field 'statusIcon'",
                ImageView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'status'", TextView.class);
    }

    @Override
    public void unbind() {
        BatchRecipientAdapter.ViewHolder target = this.target;
        // A second unbind call reaches this throw, because the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so once unbind returns this
        // binding no longer holds the holder.
        this.target = null;

        target.name = null;
        target.typeField = null;
        target.typeIcon = null;
        target.typeName = null;
        target.numberRecipients = null;
        target.phone = null;
        target.statusRow = null;
        target.statusIcon = null;
        target.status = null;
    }
}
