/*
 * Drives a 100 by 50 AnimButton with synthetic touch events and checks its scale and when its
 * click listener runs. After each touch the main looper runs for 200 ms. Press and release
 * animations, and anything posted after them, have therefore finished before the asserts.
 */
package com.norderex.cubos.effect.panel.recommend;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimButtonTest {
    private AnimButton button;
    private int clicks;

    @Before
    public void setUp() {
        button = new AnimButton(RuntimeEnvironment.getApplication());
        // The button needs bounds for a touch to be judged inside or outside.
        button.layout(0, 0, 100, 50);
        button.setOnClickListener(v -> clicks++);
    }

    private boolean touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        boolean handled = button.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return handled;
    }

    @Test
    public void releaseInsideClicksAfterAnimation() {
        touch(MotionEvent.ACTION_DOWN, 50, 25);
        assertEquals(1.2f, button.getScaleX(), 0.01f);
        assertEquals(0, clicks);
        // A release at the bottom-right corner (100, 50) still counts as inside and clicks.
        touch(MotionEvent.ACTION_UP, 100, 50);
        assertEquals(1f, button.getScaleX(), 0.01f);
        assertEquals(1, clicks);
    }

    @Test
    public void releaseOutsideDoesNotClickAndAnimationOffClicksAtOnce() {
        touch(MotionEvent.ACTION_DOWN, 50, 25);
        // x = 101 is past the 100-pixel width, so this release is outside and does not click.
        touch(MotionEvent.ACTION_UP, 101, 25);
        assertEquals(1f, button.getScaleX(), 0.01f);
        touch(MotionEvent.ACTION_DOWN, 50, 25);
        touch(MotionEvent.ACTION_CANCEL, 50, 25);
        assertEquals(0, clicks);

        button.setAnim(false);
        // With animation off, down and up are still reported handled and the scale stays 1.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 50, 25));
        assertEquals(0, clicks);
        assertTrue(touch(MotionEvent.ACTION_UP, 50, 25));
        assertEquals(1f, button.getScaleX(), 0.01f);
        assertEquals(1, clicks);
    }
}
