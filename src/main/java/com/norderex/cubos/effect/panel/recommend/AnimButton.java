/*
 * A Button that scales up while pressed and delivers its click from its own touch handling instead
 * of Button's. A press animates to scaleSize over 50 ms. A release inside the bounds animates back
 * to 1 and fires the stored listener when that animation ends. A release outside, a cancel or an
 * outside touch only animates back. With animation off, a release inside the bounds calls the
 * listener at once.
 */
package com.norderex.cubos.effect.panel.recommend;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class AnimButton extends Button {
    boolean animEnabled = true;
    /**
     * This is the scale reached while pressed; 1.2 makes the button 20 percent larger in each
     * direction.
     */
    float scaleSize = 1.2f;
    View.OnClickListener clickListener;

    public AnimButton(Context context) {
        super(context);
    }

    public AnimButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setAnim(boolean enabled) {
        this.animEnabled = enabled;
    }

    public void setScaleSize(float scaleSize) {
        this.scaleSize = scaleSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With animation off a release inside the bounds clicks at once.
        if (!this.animEnabled) {
            // Both branches return true, so every event is consumed, ACTION_DOWN included. Later
            // events of the gesture keep arriving here and Button's own touch handling never runs.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && isPointInside(motionEvent.getX(), motionEvent.getY())
                    && this.clickListener != null) {
                this.clickListener.onClick(this);
            }
            return true;
        }
        // ACTION_MOVE has no case, so dragging outside keeps the pressed scale until the finger
        // lifts.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animatePressed();
                break;
            case MotionEvent.ACTION_UP:
                if (isPointInside(motionEvent.getX(), motionEvent.getY())) {
                    animateClick();
                    break;
                } else {
                    animateReleased();
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                animateReleased();
                break;
        }
        return true;
    }

    // The click is delivered only after the release animation ends.
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener is only stored here and is not passed to the superclass.
        this.clickListener = onClickListener;
    }

    /**
     * Coordinates are relative to the view and both edges count as inside. With a width of 100, x
     * = 100 is inside and x = 100.5 is not.
     */
    boolean isPointInside(float x, float y) {
        return x >= 0.0f && x <= getWidth() && y >= 0.0f && y <= getHeight();
    }

    void animatePressed() {
        // Clears the animator's listener so this animation does not reuse the click listener
        // attached by animateClick.
        animate().scaleX(this.scaleSize).scaleY(this.scaleSize).setDuration(50).setListener(null).start();
    }

    void animateReleased() {
        // This also clears the listener, so a release outside the bounds or a cancel never leads
        // to a click.
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).setListener(null).start();
    }

    void animateClick() {
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The field is read when the animation ends, so a listener set during the 50 ms is
                // the one called.
                if (AnimButton.this.clickListener != null) {
                    AnimButton.this.clickListener.onClick(AnimButton.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).start();
    }
}
