/*
 * Gates NestedScrollView touch input behind one flag that starts true. Both touch hooks read it on
 * every event, so setEnableScrolling takes effect from the next event without any reset. Only
 * touch is gated; scrolling through methods such as scrollTo is not overridden here.
 */
package no.gartelio.phonerobedriftsnett.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView whose scrolling can be switched off.
 * While scrolling is disabled, touch events are neither intercepted nor handled.
 */
public class CustomNestedScrollView extends NestedScrollView {
    private boolean enableScrolling = true;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super means this event never reaches NestedScrollView's
        // own gesture handling.
        return isEnableScrolling() ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnableScrolling() ? super.onTouchEvent(ev) : false;
    }
}
