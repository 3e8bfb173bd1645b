/*
 * Stand-in for com.pchmn.materialchips.model.ChipInterface of the MaterialChipsInput library,
 * which is not served by Maven. Own code: the chip data the app's RecipientChip provides.
 */
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ChipInterface {

    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
