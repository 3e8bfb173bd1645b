/*
 * Stand-in for it.beppi.tristatetogglebutton_library.TriStateToggleButton of the
 * TriStateToggleButton library, which is not served by Maven. Own code with only the members the
 * app calls: a switch with the states off, mid and on. The app sets any of the three; a tap turns
 * it on (from off or mid) or off (from on) and tells the listener.
 */
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TriStateToggleButton extends View {

    public enum ToggleStatus {
        off, mid, on
    }

    public interface OnToggleChanged {
        /**
         * @param toggleStatus the new state
         * @param booleanToggleStatus true only for on
         * @param toggleIntValue 0 off, 1 mid, 2 on
         */
        void onToggle(ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue);
    }

    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int COLOR_MID = Color.rgb(0x90, 0xCA, 0xF9);
    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ToggleStatus toggleStatus = ToggleStatus.off;
    private OnToggleChanged onToggleChanged;

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            setToggleStatus(toggleStatus == ToggleStatus.on ? ToggleStatus.off : ToggleStatus.on);
            if (onToggleChanged != null) {
                onToggleChanged.onToggle(toggleStatus, toggleStatus == ToggleStatus.on, toggleStatus.ordinal());
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    public ToggleStatus getToggleStatus() {
        return toggleStatus;
    }

    /**
     * Setting the state from code does not call the listener.
     */
    public void setToggleStatus(ToggleStatus toggleStatus) {
        this.toggleStatus = toggleStatus;
        invalidate();
    }

    public void setToggleStatus(boolean on) {
        setToggleStatus(on ? ToggleStatus.on : ToggleStatus.off);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(44 * density), widthMeasureSpec),
                resolveSize(Math.round(24 * density), heightMeasureSpec));
    }

    /**
     * A rounded track in the state's colour with a white knob on the left (off), in the middle
     * (mid) or on the right (on); faded when disabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        paint.setColor(toggleStatus == ToggleStatus.on ? COLOR_ON : toggleStatus == ToggleStatus.mid ? COLOR_MID : COLOR_OFF);
        paint.setAlpha(isEnabled() ? 255 : 100);
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        float knobX = radius + (getWidth() - height) * toggleStatus.ordinal() / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
