/*
 * Tracks how far a finger travels along each axis from the moment it goes down. SlidingMenu may
 * intercept only while vertical travel is at least as large, so sideways gestures are left to the
 * child views.
 */
package no.gartelio.phonerobedriftsnett.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CustomSlidingMenu extends SlidingMenu {
    private float xDistance, yDistance, lastX, lastY;

    public CustomSlidingMenu(Context context) {
        super(context);
    }

    public CustomSlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not intercept the gesture once the accumulated horizontal movement
     * is greater than the accumulated vertical movement.
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the totals, so travel from an earlier touch never decides
                // this one.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute steps are summed rather than the net offset: moving right 5 then left 5
                // gives xDistance 10.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
