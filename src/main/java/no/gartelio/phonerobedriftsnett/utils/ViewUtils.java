/*
 * Static helpers for view hit testing, header flip and height animations, fragment switching and
 * soft-keyboard hiding; each acts only on the arguments it is given. expandView and collapseView
 * form a pair: expandView shows the view and animates its layout height up to a target, and
 * collapseView animates from the current height down and then sets GONE. showFragment hides one
 * tagged fragment and shows or adds another in R.id.fragment_container within a single
 * transaction.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import no.gartelio.phonerobedriftsnett.R;

public class ViewUtils {

    /**
     * The point must be in the parent's coordinates; the view's layout bounds are shifted by its
     * translation, and all four edges count as hits. Adding 0.5f then casting rounds a positive
     * translation to the nearest pixel: left 10, right 60 and translationX 4.6 give tx 5, so x
     * from 15 to 65 hits.
     */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }

    /**
     * Turns the view edge-on at 90 degrees, then jumps it to -90 and turns it back to 0, so both
     * 150 ms halves spin the same way and any content swapped meanwhile is hidden; withLayer
     * renders through a hardware layer while animating.
     */
    public static void rotateHeaderContainer(final View view){
        view.animate().withLayer().rotationY(90).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setRotationY(-90);
                view.animate().withLayer().rotationY(0).setDuration(150).start();
            }
        });
    }

    public static void animateExpandView(final View viewToExpand, final int height) {
        final OvershootInterpolator interpolator = new OvershootInterpolator(1f);
        // With a single value the animator runs from 0 up to height, so the view always restarts
        // from zero height whatever its current size.
        ValueAnimator animator = ValueAnimator.ofInt(height);
        animator.setDuration(300);
        // Overshoot tension 1 makes the height pass the target briefly before settling; for
        // example, 200 rises a little above 200 and ends at 200.
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewToExpand.getLayoutParams();
                layoutParams.height = val;
                viewToExpand.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    public static void expandView(final View view, final int duration, final int destHeight) {
        view.setVisibility(View.VISIBLE);

        // As in animateExpandView, the height starts at 0 rather than at the view's current
        // height; destHeight is in pixels and duration in milliseconds.
        ValueAnimator animator = ValueAnimator.ofInt(destHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // A collapse that ends during the expansion has hidden the view again.
                view.setVisibility(View.VISIBLE);
                view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public static void collapseView(final View view, final int duration, final int destHeight) {

        // Starting from getHeight(), the measured height, lets a collapse continue from wherever
        // the view is; a view not yet laid out reports 0.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), destHeight);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        // The view becomes GONE only once the height animation has finished, so it stays visible
        // while shrinking.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Always returns the tag argument, which a caller can pass back as fragmentToBeHidden on its
     * next call.
     */
    public static String showFragment(FragmentManager fragmentManager, Fragment fragment, String tag, String fragmentToBeHidden) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragmentToHide = null;

        // A null or empty name hides nothing, and a name that finds no fragment is ignored as
        // well.
        if(fragmentToBeHidden != null && !fragmentToBeHidden.isEmpty()) {
            fragmentToHide = fragmentManager.findFragmentByTag(fragmentToBeHidden);
        }

        if(fragmentToHide != null){
            ft.hide(fragmentToHide);
        }

        // If a fragment already carries this tag, the passed instance is shown instead of added,
        // so it must be that same instance.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_container, fragment,tag);

        }

        // commit() schedules the transaction to run later on the main thread and throws
        // IllegalStateException after the activity has saved its state.
        ft.commit();

        return tag;
    }

    /**
     * Uses the focused view's window token; when nothing has focus, the keyboard is left as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Takes the window token from v instead of the current focus, so it works when focus is null
     * or elsewhere; a null v does nothing.
     */
    public static void hideSoftKeyboardForView(Activity activity, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


        }
    }
}
