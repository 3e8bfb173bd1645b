/*
 * Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu of the SlidingMenu library, which
 * is not served by Maven. Own code with only the members the app calls: a menu that lies behind the
 * window's content on the left; showing it slides the content to the right, leaving the behind
 * offset of the content visible, and a tap on that visible content slides it back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /**
     * The menu lies on the left.
     */
    public static final int LEFT = 0;
    /**
     * The whole window content, action bar included, slides.
     */
    public static final int SLIDING_WINDOW = 0;

    private final FrameLayout mBehind;
    private View mContent;
    private int mBehindOffset;
    private float mBehindScrollScale;
    private Drawable mShadow;
    private int mShadowWidth;
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu(Activity activity) {
        this((Context) activity);
    }

    /**
     * The menu always lies on the left, the only mode the app sets.
     */
    public void setMode(int mode) {
    }

    /**
     * The width of the content that stays visible beside the open menu.
     */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * How far the menu moves along with the content, from 0 (stays put) to 1 (moves with it).
     */
    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    public void setMenu(int layoutResId) {
        mBehind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
    }

    public void setShadowDrawable(int resId) {
        mShadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidth(int width) {
        mShadowWidth = width;
        invalidate();
    }

    /**
     * Moves the activity's window content into this view, above the menu, and puts this view in
     * its place. The content gets the window background so that the menu does not show through.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        decor.removeView(content);
        if (content.getBackground() == null && background != 0) {
            content.setBackgroundResource(background);
        }
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        mBehind.setVisibility(VISIBLE);
        slide();
    }

    public void showContent() {
        mMenuShowing = false;
        slide();
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(getWidth() - mBehindOffset, 0);
    }

    private void slide() {
        if (mContent == null) {
            return;
        }
        int travel = menuWidth();
        float contentX = mMenuShowing ? travel : 0;
        mContent.animate().translationX(contentX).setDuration(250)
                .setUpdateListener(animation -> {
                    mBehind.setTranslationX((mContent.getTranslationX() - travel) * mBehindScrollScale);
                    invalidate();
                })
                .withEndAction(() -> {
                    if (!mMenuShowing) {
                        mBehind.setVisibility(INVISIBLE);
                    }
                });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menu is as wide as the part the content leaves free.
        mBehind.layout(0, 0, menuWidth(), bottom - top);
        if (changed && mContent != null) {
            mContent.setTranslationX(mMenuShowing ? menuWidth() : 0);
        }
    }

    private boolean onContent(MotionEvent ev) {
        return mMenuShowing && mContent != null && ev.getX() >= mContent.getX();
    }

    /**
     * While the menu is open the content takes no touches: a tap on it closes the menu.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onContent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onContent(ev)) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShadow != null && mContent != null && mContent.getX() > 0) {
            int left = (int) mContent.getX();
            mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadow.draw(canvas);
        }
    }
}
