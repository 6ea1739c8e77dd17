/*
 * Turns raw touch events on a view into four swipe callbacks. onTouch feeds every event to a
 * GestureDetector. Its onFling picks the dominant axis, rejects gestures that are too short or too
 * slow, and calls one of the empty onSwipe methods. A subclass overrides only the directions it
 * handles, and the rest do nothing.
 */
package com.alteren.agequotes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a fling on its view apart by direction; the subclass fills the onSwipe methods it needs.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Minimum travel in pixels along the chosen axis.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum speed in pixels per second, the unit GestureDetector reports.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claims the down event. If this returned false, the later move and up events would
            // not reach the detector and no fling would be seen.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float farkX = e2.getX() - e1.getX();
                float farkY = e2.getY() - e1.getY();
                // The larger displacement picks the axis, and a tie counts as vertical. Example: a
                // drag from x=400 to x=50 at the same y gives farkX=-350, so it is horizontal,
                // passes 100 and calls onSwipeLeft.
                if (Math.abs(farkX) > Math.abs(farkY)) {
                    // A gesture that is too short or too slow is reported as not handled; a value
                    // of exactly 100 passes.
                    if (Math.abs(farkX) < SWIPE_THRESHOLD || Math.abs(velocityX) < SWIPE_VELOCITY_THRESHOLD)
                        return false;
                    if (farkX > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                } else {
                    if (Math.abs(farkY) < SWIPE_THRESHOLD || Math.abs(velocityY) < SWIPE_VELOCITY_THRESHOLD)
                        return false;
                    // Screen y grows downward, so a positive farkY is a swipe toward the bottom.
                    if (farkY > 0)
                        onSwipeBottom();
                    else
                        onSwipeTop();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes this listener's, so the event counts as consumed when
        // onDown or a fling claims it.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
