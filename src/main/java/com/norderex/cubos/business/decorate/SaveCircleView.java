/*
 * Lottie animation view that serves as the save button and plays a series of clips for entering,
 * processing, saving, success and failure. Each clip is requested from CompositionLoader by raw
 * resource and starts playing inside its load callback. Multi-clip sequences are driven by
 * animator listeners that remove themselves when their clip ends and then load the next clip. A
 * private State records progress (start, processing, endErr, endSus); several methods branch on
 * it, and isFinish reports endSus. Touch handling is replaced so the stored click listener fires
 * on finger-up, under its own clickable flag.
 */
package com.norderex.cubos.business.decorate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.norderex.cubos.business.lottie.CompositionCallback;
import com.norderex.cubos.business.lottie.CompositionLoader;
import com.lemon.faceu.facade.R;

public class SaveCircleView extends LottieAnimationView {

    /**
     * Raw resources for each clip; every load goes through loadComposition.
     */
    private static final int enterPicEditRaw = R.raw.enter_pic_edit;
    private static final int saveSuccess1Raw = R.raw.save_success_1;
    private static final int saveSuccess2Raw = R.raw.save_success_2;
    private static final int savePicRaw = R.raw.save_pic;
    private static final int saveFailedRaw = R.raw.save_failed;
    private static final int loadIn1Raw = R.raw.load_in_1;
    private static final int loadLoopRaw = R.raw.load_loop;

    /**
     * Starts at start, and reset returns it there. Branches in playSaveAnimation,
     * playSaveSuccessSequence and playLoadingIn read it to choose the next clip.
     */
    private State state = State.start;
    /**
     * Kept here instead of being handed to the superclass, so onTouchEvent calls it directly.
     */
    private OnClickListener clickListener;
    /**
     * Backs the overridden setClickable and isClickable, separate from the view's own clickable
     * state.
     */
    private boolean clickEnabled = true;

    public SaveCircleView(Context context) {
        this(context, null);
    }

    public SaveCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays one clip once: the enter clip when isGif is true, otherwise the still clip. State is
     * left unchanged.
     */
    public void playEnterAnimation(boolean isGif) {
        setRepeatCount(0);
        loadComposition(isGif ? enterPicEditRaw : R.raw.still, new CompositionCallback() {
            @Override
            public void onCompositionLoaded(@NonNull LottieComposition composition) {
                setComposition(composition);
                playAnimation();
            }
        });
    }

    /**
     * State is assigned only after the sequence starts, so playSaveSuccessSequence still sees the
     * previous state. From start it plays save then success 1; from endErr it plays success 1 then
     * success 2; from processing or endSus it loads no clip, yet state still becomes endSus.
     */
    public void showResult(boolean success, boolean go2grid) {
        if (success) {
            playSaveSuccessSequence(go2grid);
            state = State.endSus;
        } else {
            showSaveFailed();
            state = State.endErr;
        }
    }

    /**
     * On success from start, the save clip plays and then success 1 follows; from any other state
     * success 1 plays at once. On failure the failed clip plays and state becomes endErr.
     */
    public void playSaveAnimation(boolean success) {
        if (success) {
            if (state == State.start) {
                cancelAnimation();
                setRepeatCount(0);
                loadComposition(savePicRaw, new CompositionCallback() {
                    @Override
                    public void onCompositionLoaded(@NonNull LottieComposition composition) {
                        setComposition(composition);
                        playAnimation();
                    }
                });
                // The listener stays attached until the save clip ends, then removes itself before
                // loading success 1, so the end of success 1 does not trigger it again.
                addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cancelAnimation();
                        setRepeatCount(0);
                        removeAnimatorListener(this);
                        // State only becomes endSus once the save clip has finished; until then it
                        // stays start.
                        state = State.endSus;
                        loadComposition(saveSuccess1Raw, new CompositionCallback() {
                            @Override
                            public void onCompositionLoaded(@NonNull LottieComposition composition) {
                                setComposition(composition);
                                playAnimation();
                            }
                        });
                    }
                });
            } else {
                cancelAnimation();
                setRepeatCount(0);
                state = State.endSus;
                loadComposition(saveSuccess1Raw, new CompositionCallback() {
                    @Override
                    public void onCompositionLoaded(@NonNull LottieComposition composition) {
                        setComposition(composition);
                        playAnimation();
                    }
                });
            }
        } else {
            showSaveFailed();
            state = State.endErr;
        }
    }

    /**
     * Ignored while any clip is playing. State is set to processing before the load-in clip
     * starts, because the end listener in playLoadingIn checks it to decide whether to loop.
     */
    public void startProcessing() {
        if (isAnimating())
            return;
        state = State.processing;
        playLoadingIn();
    }

    /**
     * Loads success 2 without a preceding cancel. Setting the repeat count to 0 inside the
     * callback also clears the infinite repeat that playLoadingIn may have left.
     */
    public void showSaveCompleted() {
        state = State.endSus;
        loadComposition(saveSuccess2Raw, new CompositionCallback() {
            @Override
            public void onCompositionLoaded(@NonNull LottieComposition composition) {
                setComposition(composition);
                setRepeatCount(0);
                playAnimation();
            }
        });
    }

    /**
     * go2grid only matters when the sequence starts from start: there, success 2 follows success 1
     * only if it is true. From endErr, success2Listener is always attached, so success 2 follows
     * success 1 regardless of go2grid.
     */
    private void playSaveSuccessSequence(final boolean go2grid) {
        // Shared by both branches. It loads success 2 when the clip it is attached to ends, then
        // removes itself.
        final AnimatorListenerAdapter success2Listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                cancelAnimation();
                setRepeatCount(0);
                removeAnimatorListener(this);
                loadComposition(saveSuccess2Raw, new CompositionCallback() {
                    @Override
                    public void onCompositionLoaded(@NonNull LottieComposition composition) {
                        setComposition(composition);
                        playAnimation();
                    }
                });
            }
        };
        AnimatorListenerAdapter saveListener;
        if (state == State.start) {
            saveListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    cancelAnimation();
                    setRepeatCount(0);
                    loadComposition(saveSuccess1Raw, new CompositionCallback() {
                        @Override
                        public void onCompositionLoaded(@NonNull LottieComposition composition) {
                            setComposition(composition);
                            playAnimation();
                        }
                    });
                    // The listener removes itself before attaching success2Listener, so the next
                    // end event, from success 1, goes to success2Listener alone.
                    removeAnimatorListener(this);
                    if (go2grid) addAnimatorListener(success2Listener);
                }
            };
            cancelAnimation();
            setRepeatCount(0);
            // Attached before the load so it is in place when the save clip starts.
            addAnimatorListener(saveListener);
            loadComposition(savePicRaw, new CompositionCallback() {
                @Override
                public void onCompositionLoaded(@NonNull LottieComposition composition) {
                    setComposition(composition);
                    playAnimation();
                }
            });
        } else if (state == State.endErr) {
            cancelAnimation();
            setRepeatCount(0);
            addAnimatorListener(success2Listener);
            loadComposition(saveSuccess1Raw, new CompositionCallback() {
                @Override
                public void onCompositionLoaded(@NonNull LottieComposition composition) {
                    setComposition(composition);
                    playAnimation();
                }
            });
        }

    }

    /**
     * Does not change state; callers set endErr after calling it.
     */
    private void showSaveFailed() {
        cancelAnimation();
        setRepeatCount(0);
        loadComposition(saveFailedRaw, new CompositionCallback() {
            @Override
            public void onCompositionLoaded(@NonNull LottieComposition composition) {
                setComposition(composition);
                playAnimation();
            }
        });
    }

    /**
     * Plays the load-in clip once, then switches to the looping clip only if state is still
     * processing when it ends. Example: if showResult runs during load-in, state is no longer
     * processing and no loop starts.
     */
    private void playLoadingIn() {
        cancelAnimation();
        setRepeatCount(0);
        loadComposition(loadIn1Raw, new CompositionCallback() {
            @Override
            public void onCompositionLoaded(@NonNull LottieComposition composition) {
                setComposition(composition);
                playAnimation();
            }
        });
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is removed before the state check, so it runs only once whatever
                // the state.
                removeAnimatorListener(this);
                // switch to the endless loop only while still processing
                if (state == State.processing) {
                    cancelAnimation();
                    // INFINITE repeats without end until another clip replaces this one.
                    setRepeatCount(LottieDrawable.INFINITE);
                    loadComposition(loadLoopRaw, new CompositionCallback() {
                        @Override
                        public void onCompositionLoaded(@NonNull LottieComposition composition) {
                            setComposition(composition);
                            playAnimation();
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener is stored, not passed to the superclass, so the view's standard click handling
     * never fires it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Only the local flag changes, and onTouchEvent reads it.
     */
    @Override
    public void setClickable(boolean clickable) {
        clickEnabled = clickable;
    }

    @Override
    public boolean isClickable() {
        return clickEnabled;
    }

    /**
     * A disabled view consumes every event without clicking. When clickEnabled is false, returning
     * false lets the event reach the parent. Otherwise every event is consumed and the click fires
     * on ACTION_UP, with no check that the finger stayed inside the view. ACTION_CANCEL does
     * nothing, so a cancelled gesture never clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return true;
        if (!clickEnabled)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                clickListener.onClick(this);
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return true;
    }

    private enum State {
        start, processing, endErr, endSus
    }

    /**
     * True only after a success path has set endSus.
     */
    public boolean isFinish() {
        return state == State.endSus;
    }

    /**
     * Returns to start and shows the first frame of the save clip without playing it, so the next
     * save or result call begins from the save clip.
     */
    public void reset() {
        state = State.start;
        loadComposition(savePicRaw, new CompositionCallback() {
            @Override
            public void onCompositionLoaded(@NonNull LottieComposition composition) {
                setComposition(composition);
                setRepeatCount(0);
                setProgress(0);
            }
        });

    }

    /**
     * Reports whether any clip is currently playing, including the infinite loading loop.
     */
    public boolean isRunning() {
        return isAnimating();
    }

    /**
     * Every clip goes through CompositionLoader.INSTANCE, and the callback decides what happens
     * once the composition is ready.
     */
    private void loadComposition(@RawRes int rawRes, CompositionCallback listener) {
        CompositionLoader.INSTANCE.load(rawRes, listener);
    }
}
