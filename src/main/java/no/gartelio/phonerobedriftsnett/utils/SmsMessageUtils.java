/*
 * Counts how many SMS segments a text needs and trims it to fit the segment and length caps.
 * countMessageNumber picks GSM7 when the text matches the GSM7 patterns, else UCS2, hands the text
 * to SmsMessageCountUtils, and copies back its segment count and the text that fits.
 * isOverLimitation and limitSmsText read that stored count, so countMessageNumber must run first.
 * numberOfMessage is static, so all instances share it and each constructor resets it to zero.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.icu.text.BreakIterator;
import android.os.Build;

public class SmsMessageUtils {
    public static int numberOfMessage = 0;
    public String validText;
    public boolean isOnlyGsm7;
    public static final String GSM7_NORMAL_CHARACTERS = "^[A-Za-z0-9 \\r\\n@£$¥èéùìòÇØøÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ!\"#¤€$%&'()*+,\\-./:;<=>?¡ÄÖÑÜ§¿äöñüà\f{}^\\\\\\[~\\]|€]*$";
    public static final String GSM7_EXTENDED_CHARACTERS = "^[\f{}^\\\\\\[~\\]|€]*$";
    public static int maxSmsLength = 640;
    public static int maxSmsNumber = 8;
    private String text;
    private SmsMessageUtils.BreakSmsMode gsmSegmentMode;
    private SmsMessageUtils.BreakSmsMode uscSegmentMode;

    public SmsMessageUtils(String text) {
        this.text = text;
        this.validText = "";
        this.isOnlyGsm7 = false;
        this.numberOfMessage = 0;
        this.gsmSegmentMode = BreakSmsMode.NONE;
        this.uscSegmentMode = BreakSmsMode.SMS_BREAKABLE;
    }

    /**
     * Counts currentText, not the constructor's text; an empty string yields zero and leaves
     * validText and isOnlyGsm7 unchanged.
     */
    public int countMessageNumber(String currentText) {
        if (currentText.isEmpty()) {
            this.numberOfMessage = 0;
            return 0;
        }
        SmsMessageCountUtils smsUtil = new SmsMessageCountUtils();
        isOnlyGSM7Characters(currentText);


        // GSM7 is counted in NONE mode and UCS2 in SMS_BREAKABLE mode, as the constructor sets
        // them.
        if (isOnlyGsm7) {
            smsUtil.countMessage(currentText, SmsMessageUtils.Encoding.GSM7, gsmSegmentMode);
        } else {
            smsUtil.countMessage(currentText, SmsMessageUtils.Encoding.UCS2, uscSegmentMode);
        }

        numberOfMessage = smsUtil.numberOfMessage;
        validText = smsUtil.validText;
        return numberOfMessage;
    }

    public boolean isOverLimitation() {
        return this.text.length() > SmsMessageUtils.maxSmsLength || numberOfMessage > SmsMessageUtils.maxSmsNumber;
    }

    public String limitSmsText() {
        int max = SmsMessageUtils.maxSmsLength;
        // Past 640 chars the text is cut by UTF-16 units, before any segment check.
        if (text.length() > max) return text.substring(0, max);
        else if (numberOfMessage > maxSmsNumber) {
            if (isOnlyGsm7) {
                SmsMessageCountUtils smsUtil = new SmsMessageCountUtils();

                smsUtil.countMessageNoneBreak(validText, SmsMessageUtils.Encoding.GSM7);
                numberOfMessage = smsUtil.numberOfMessage;
                validText = smsUtil.validText;
                return validText;
            } else {
                // android.icu BreakIterator needs API 24; below that the last counted validText is
                // returned as is.
                String valueString = Build.VERSION.SDK_INT >= 24 ?
                        maxNumberMessageString(text) : validText;
                countMessageNumber(valueString);
                return valueString;
            }
        } else {
            return text;
        }
    }

    public void isOnlyGSM7Characters(String text) {
        if (text.matches(GSM7_NORMAL_CHARACTERS) || text.matches(GSM7_EXTENDED_CHARACTERS)) {
            isOnlyGsm7 = true;
        } else {
            isOnlyGsm7 = false;
        }
    }

    public boolean isGSM7ExtendedCharacter(String text) {
        return text.matches(GSM7_EXTENDED_CHARACTERS);
    }

    private String maxNumberMessageString(String text) {
        BreakIterator boundary = BreakIterator.getCharacterInstance();
        // Drops one grapheme cluster per pass and recounts; each recount may switch the encoding,
        // and the loop stops once the count is at most eight.
        while (numberOfMessage > maxSmsNumber) {
            boundary.setText(text);
            text = removeLastCharacter(boundary, text);
            numberOfMessage = countMessageNumber(text);
        }
        return text;
    }

    /**
     * previous() from the end gives the start of the last user-visible character, so a surrogate
     * pair or combined emoji is removed whole.
     */
    private String removeLastCharacter(BreakIterator boundary, String text) {
        boundary.last();
        int end = boundary.previous();
        return text.substring(boundary.first(), end);
    }

    public enum Encoding {
        GSM7,
        UCS2,
    }

    public enum BreakSmsMode {
        NONE,
        SMS_BREAKABLE
    }
}
