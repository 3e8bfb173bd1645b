/*
 * Wraps an SmsRecipient as a chip for the material chips library. The static convertTo method
 * picks an icon from the recipient's type and builds the label, info text and id. The getters then
 * hand those stored values to the chip view. getAvatarUri always returns null, so the avatar comes
 * only from the stored drawable.
 */
package no.gartelio.phonerobedriftsnett.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.Random;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsRecipient;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class RecipientChip implements ChipInterface {
    private String id;
    private Drawable avatarDrawable;
    private String name;
    private String information;

    public RecipientChip(String id, Drawable avatarDrawable, String name, String information) {
        this.id = id;
        this.avatarDrawable = avatarDrawable;
        this.name = name;
        this.information = information;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return avatarDrawable;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getInfo() {
        return information;
    }

    /**
     * The type selects the icon, and type 4 or any unknown value falls back to the default photo.
     * Info is always the formatted number. With no type name, the label is the name, or the
     * formatted number when the name is empty, and the id is the recipient's type id. With a type
     * name, the name or number gets " (typeName)" appended, so name "Ola" and type name "Support"
     * give "Ola (Support)", and the id is a random value from 0 to 999 as a string.
     */
    public static RecipientChip convertTo(SmsRecipient smsRecipient, Context context) {
        String name;
        int i;
        Drawable drawable;

        // 1 = group, 2 = department, 3 = queue, 4 = mobile
        switch (smsRecipient.getType()) {
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.ic_recipient_sms_group);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.ic_recipient_department);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.ic_recipient_queue);
                break;
            case 4:
            default:
                drawable = context.getResources().getDrawable(R.drawable.ic_default_photo);
        }

        RecipientChip recipientChip;
        if (smsRecipient.getTypeName() == null || smsRecipient.getTypeName().isEmpty()) {
            // getName() must not be null here, since isEmpty is called on it directly.
            if (smsRecipient.getName().isEmpty()) {
                recipientChip = new RecipientChip(smsRecipient.getTypeId(), drawable, PhoneUtils.formatPhoneNumber(smsRecipient.getNumber()), PhoneUtils.formatPhoneNumber(smsRecipient.getNumber()));
            } else {
                recipientChip = new RecipientChip(smsRecipient.getTypeId(), drawable, smsRecipient.getName(), PhoneUtils.formatPhoneNumber(smsRecipient.getNumber()));
            }
        } else {
            if (smsRecipient.getName().isEmpty()) {
                name = PhoneUtils.formatPhoneNumber(smsRecipient.getNumber()) + " (" + smsRecipient.getTypeName() + ")";
            } else {
                name = smsRecipient.getName() + " (" + smsRecipient.getTypeName() + ")";
            }
            Random random = new Random();
            i = random.nextInt(1000);
            recipientChip = new RecipientChip(String.valueOf(i), drawable, name, PhoneUtils.formatPhoneNumber(smsRecipient.getNumber()));
        }
        return recipientChip;
    }
}
