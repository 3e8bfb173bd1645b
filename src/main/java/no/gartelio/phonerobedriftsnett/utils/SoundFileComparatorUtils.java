/*
 * Orders SoundFile items by their description, or by their sound file name when the description is
 * null or empty, trimmed and lowercased, using a Collator for the given locale. Items whose keys
 * are exactly equal fall back to comparing their ids with the same collator.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.model.SoundFile;

public class SoundFileComparatorUtils implements Comparator<SoundFile> {

    private Locale locale;
    private Context context;

    public SoundFileComparatorUtils(Locale locale, Context context) {
        this.context = context;
        this.locale = locale;
    }

    @Override
    public int compare(SoundFile sf1, SoundFile sf2) {
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(
                0
        );

        // compares object strings ignoring case (upper/lower case)
        String comparableSf1 = Utils.isNullOrEmpty(sf1.getDescription()) ? sf1.getSoundFileName(context).trim().toLowerCase() :  sf1.getDescription().trim().toLowerCase();
        String comparableSf2 =  Utils.isNullOrEmpty(sf2.getDescription()) ? sf2.getSoundFileName(context).trim().toLowerCase() :  sf2.getDescription().trim().toLowerCase();

        // Equality here is exact, while the collator at strength 0 ignores accents, so "café" and
        // "cafe" compare as 0 without reaching the id check.
        boolean comparableStringSame = comparableSf1.equals(comparableSf2);

        if (comparableStringSame) {
            return collator.compare(sf1.getId(), sf2.getId());
        } else {
            return collator.compare(comparableSf1, comparableSf2);
        }
    }
}
