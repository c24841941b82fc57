/*
 * Robolectric tests of SaveCircleView, which picks a Lottie clip for each shutter state (entering,
 * processing, result, saved) and loads it asynchronously. Each test calls a state method, then
 * settle drives the main looper until no Lottie parse thread is left and nothing is due, and reads
 * the loaded clip's name from its composition. The tests also check that restarting processing
 * mid-clip is ignored and that a late parse cannot replace a newer clip. The last test checks when
 * touches produce clicks.
 */
package com.norderex.cubos.business.decorate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.lemon.faceu.facade.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShutterSaveCircleViewTest {

    private SaveCircleView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SaveCircleView(activity);
        activity.setContentView(view);
    }

    /** The layer name of the clip on the view (each placeholder clip names its layer after itself). */
    private String clip() {
        // The second line of the composition's string form holds the layer name; null means no
        // clip has loaded yet.
        return view.getComposition() == null ? null : view.getComposition().toString().split("\n")[1].trim();
    }

    /**
     * Runs the main looper (unpaused, idle() plays a clip to its end) until no clip is being parsed
     * and nothing is due, then checks the clip on the view.
     */
    private void settle(String expected) throws InterruptedException {
        // Up to 2000 passes with 5 ms pauses, about 10 s, are allowed for parse threads to finish
        // and post their results; the clip is asserted either way.
        for (int i = 0; i < 2000 && (parsing() || !shadowOf(getMainLooper()).isIdle()); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(expected, clip());
    }

    /** Each Lottie parse has a "LottieTaskObserver" thread until its result is posted to the main looper. */
    private static boolean parsing() {
        // Scans every live thread by name, so a parse counts as finished only once its observer
        // thread has gone.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "LottieTaskObserver".equals(t.getName()));
    }

    @Test
    public void enterClipReachesTheView() throws Exception {
        view.playEnterAnimation(true);
        settle("enter_pic_edit");
        view.playEnterAnimation(false);
        // The false case settles on the still clip and does not mark the view finished.
        settle("still");
        assertFalse(view.isFinish());
    }

    @Test
    public void successFromStartPlaysSavePicThenSuccessClips() throws Exception {
        view.showResult(true, false);
        // From the start a success result plays save_pic and then save_success_1; settle ends on
        // the last one.
        settle("save_success_1");
        assertTrue(view.isFinish());
        // reset goes back to save_pic, stopped at progress 0 and not finished.
        view.reset();
        settle("save_pic");
        assertFalse(view.isFinish());
        assertFalse(view.isAnimating());
        assertEquals(0f, view.getProgress(), 0f);
        view.showResult(true, true);
        // A second argument of true settles on save_success_2 instead of save_success_1.
        settle("save_success_2");
        view.reset();
        view.playSaveAnimation(true);
        settle("save_success_1");
        assertTrue(view.isFinish());
    }

    @Test
    public void processingPlaysLoadInThenTheLoop() throws Exception {
        // With frames paused, the non-looping load_in_1 cannot reach its end and hand over to
        // load_loop.
        ShadowChoreographer.setPaused(true); // load_in_1 keeps playing until frames may run again
        view.startProcessing();
        settle("load_in_1");
        assertTrue(view.isAnimating());
        final int[] cancels = {0};
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancels[0]++;
            }
        });
        // The listener counts cancels, so a count of 0 shows the second call did not restart the
        // clip.
        view.startProcessing(); // ignored while animating: a restart would cancel the clip
        assertEquals(0, cancels[0]);
        ShadowChoreographer.setPaused(false);
        // Unpausing and running 100 ms lets load_in_1 end, after which the view moves on to
        // load_loop.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        settle("load_loop");
        assertFalse(view.isFinish());
        view.playSaveAnimation(true);
        settle("save_success_1");
        assertTrue(view.isFinish());
    }

    @Test
    public void errorThenSuccessAddsTheSecondSuccessClip() throws Exception {
        view.showResult(false, false);
        settle("save_failed");
        assertFalse(view.isFinish());
        view.showResult(true, false);
        settle("save_success_2");
        assertTrue(view.isFinish());
        view.playSaveAnimation(false);
        settle("save_failed");
        view.showSaveCompleted();
        settle("save_success_2");
        assertTrue(view.isFinish());
    }

    @Test
    public void aLoadStartedEarlierDoesNotReplaceTheNewerClip() throws Exception {
        // Both clips parsed once: each load below is then its own task on the executor, even if an
        // earlier test left a load of the same clip in flight.
        for (int raw : new int[]{R.raw.load_in_1, R.raw.save_failed}) {
            LottieCompositionFactory.fromJsonInputStreamSync(view.getResources().openRawResource(raw), String.valueOf(raw));
        }
        List<Runnable> parses = new ArrayList<>();
        Executor lottieExecutor = LottieTask.EXECUTOR;
        // Replacing the static executor queues each parse instead of running it; finally restores
        // it even if a call throws, so later tests still parse normally.
        LottieTask.EXECUTOR = parses::add; // the test decides which parse finishes first
        try {
            view.startProcessing();
            view.showResult(false, false);
        } finally {
            LottieTask.EXECUTOR = lottieExecutor;
        }
        // One queued parse per call: index 0 is load_in_1 from startProcessing, index 1 is
        // save_failed from showResult.
        assertEquals(2, parses.size());
        parses.get(1).run();
        settle("save_failed");
        // The older load_in_1 parse finishing last must not replace the newer save_failed clip.
        parses.get(0).run();
        settle("save_failed");
    }

    private boolean touch(int action) {
        // Down time and event time are 0, the point (1, 1) lies inside the view, and meta state is
        // 0.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void clickFiresOnTouchUpOnlyWhenEnabledAndClickable() {
        final int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        assertTrue(touch(MotionEvent.ACTION_DOWN));
        assertEquals(0, clicks[0]);
        assertTrue(touch(MotionEvent.ACTION_UP));
        assertEquals(1, clicks[0]);
        view.setEnabled(false);
        // A disabled view still consumes the touch but fires no click, as the count of 1 below
        // shows.
        assertTrue(touch(MotionEvent.ACTION_UP));
        view.setEnabled(true);
        view.setClickable(false);
        // A view that is not clickable does not consume the touch at all.
        assertFalse(touch(MotionEvent.ACTION_UP));
        assertEquals(1, clicks[0]);
    }
}
