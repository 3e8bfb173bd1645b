/*
 * Maps status codes to Android resources: a tinted round drawable for call state, a localized
 * label for a divert action, and a presence icon. getPrioritizedStatus folds two call-state codes
 * into a single code from 0 to 3, and getDrawableByStatus gives 3, 2 and 1 the busy, ringing and
 * idle colors and 0 the none color. Every method is static, keeps no state, and reads resources
 * only through the Context passed in.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionType;

public class StatusUtils {

    /**
     * Method to check the status of callee and return the matching status drawable
     */
    public static Drawable getDrawableByStatus(int status, Context context) {

        // The cast requires round_green to be a shape drawable, or a ClassCastException is thrown.
        // Only its fill color is changed below.
        // mutate() gives a copy, so other status views keep their color.
        GradientDrawable sd = (GradientDrawable) context.getResources().getDrawable(R.drawable.round_green).mutate();

        // Codes are paired into three colors, and any other value, including 0 and negatives,
        // falls to default; for example, status 7 gives the ringing color and status 5 gives
        // status_none.
        switch (status) {
            case 1:
            case 10:

                sd.setColor(context.getResources().getColor(R.color.status_idle));

                break;

            case 2:
            case 7:

                sd.setColor(context.getResources().getColor(R.color.status_ringing));

                break;

            case 3:
            case 11:

                sd.setColor(context.getResources().getColor(R.color.status_busy));

                break;
            default:

                sd.setColor(context.getResources().getColor(R.color.status_none));

                break;
        }

        // The caller gets its own mutated drawable, so tinting it again affects only this
        // instance.
        return sd;
    }

    /**
     * ActionType.getActionType turns the raw string into an enum constant, and the switch picks
     * the matching label resource; REDIRECT and REDIRECT_CATALOG share the same label.
     */
    public static String findActionType(String nextAction, Context context) {
        String destination;

        switch (ActionType.getActionType(nextAction)) {
            case NORMAL:
                destination = context.getResources().getString(R.string.call_without_diverting);
                break;
            case VOICE_MAIL:
                destination = context.getResources().getString(R.string.voicemail);
                break;
            case MAIN_NUMBER:
                destination = context.getResources().getString(R.string.main_number);
                break;
            case QUEUE:
                destination = context.getResources().getString(R.string.queue_group);
                break;
            case REDIRECT:
            case REDIRECT_CATALOG:
                destination = context.getResources().getString(R.string.phone);
                break;
            case SOUND_FILE:
                destination = context.getResources().getString(R.string.audio_message);
                break;
            case IVR:
                destination = context.getResources().getString(R.string.my_answer);
                break;
            // Constants not listed above yield an empty string rather than null.
            default:
                destination = "";

        }

        return destination;
    }

    /**
     * A switch on a null String throws NullPointerException, so status must be non-null; codes
     * without a case, such as "8" or "10", return null, and callers must handle that.
     */
    public static Drawable findPresentStatusIcon(Context context, String status) {
        Drawable statusDrawable = null;
        switch (status) {
            // I møtet
            case "2":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_meeting_status);
                break;
            case "6":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_away_status);
                break;
            case "1":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_free_status);
                break;
            case "3":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_lunch_status);
                break;
            case "4":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_vacation_status);
                break;
            // Three codes share one busy icon.
            case "5":
            case "9":
            case "11":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_busy_status);
                break;
            case "7":
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_out_of_office);
                break;
        }

        return statusDrawable;
    }

    /**
     * Each input sets at most one flag, and the highest flag set wins in the order busy, ringing,
     * idle; for example, (7, 10) sets ringing and idle and returns 2, and (5, 8) sets nothing and
     * returns 0. Code 0 counts as idle here, although getDrawableByStatus gives 0 the none color.
     */
    public static int getPrioritizedStatus(int status1, int status2){
        boolean busy = false, ringing = false, idle = false;

        // Fyller bools med status 1
        if(status1 == 3 || status1 == 11) {
            busy = true;
        }
        else if(status1 == 2 || status1 == 7){
            ringing = true;
        }
        else if(status1 == 0 || status1 == 1 || status1 == 10){
            idle = true;
        }

        // Fyller bools med status 2
        if(status2 == 3 || status2 == 11) {
            busy = true;
        }
        else if(status2 == 2 || status2 == 7){
            ringing = true;
        }
        else if(status2 == 0 || status2 == 1 || status2 == 10){
            idle = true;
        }

        // Returnerer status med høyest prioritet: busy (3), ringing (2), idle (1), ellers 0
        if(busy){
            return  3;
        }
        else if(ringing){
            return  2;
        }
        else if(idle){
            return  1;
        }
        else{
            return 0;
        }
    }
}
