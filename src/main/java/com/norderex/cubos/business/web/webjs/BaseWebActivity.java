/*
 * Abstract shell activity for web pages. It inflates the shared layout and wires the title bar,
 * the error view and the collect toggle, while leaving navigation, refresh and the back listener
 * to subclasses. A subclass that overrides initViews must call super, because super finds the
 * shell views that initListeners and the other methods use. A shared processing flag, set by
 * animateVisibility, keeps the back button from leaving the page while a view is sliding.
 */
package com.norderex.cubos.business.web.webjs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lemon.faceu.facade.R;
import com.norderex.cubos.business.web.webjs.widget.MenuChooseLayout;
import com.norderex.cubos.business.web.webjs.widget.WebTitleBar;

/**
 * Shell of the web pages: a title bar (back, close, title, refresh, collect), a page progress
 * bar, the page container, an error view and the file chooser menu (layout activity_base_web).
 * onCreate sets the content, then calls initViews with the page container and initListeners,
 * in that order. Subclasses put the page into the container and report back its progress, title,
 * back state and errors.
 */
public abstract class BaseWebActivity extends AppCompatActivity {

    /**
     * Duration of every slide in animateVisibility, in milliseconds.
     */
    private static final long MENU_ANIM_DURATION = 200;

    protected ProgressBar progressBar;
    protected TextView titleView;
    protected WebTitleBar titleBar;
    protected String targetUrl;
    /**
     * True while a view slides in or out through animateVisibility; title bar clicks are ignored
     * meanwhile.
     */
    protected boolean processing;

    private View closeView;
    private TextView collectView;
    private View errorView;
    private MenuChooseLayout menuLayout;
    /**
     * Kept only in memory. It starts false for every new activity, and onCollectChanged is what
     * sets it.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        // initListeners uses the views that initViews found, so this order is required.
        initViews(findViewById(R.id.js_webview_container), savedInstanceState);
        initListeners();
    }

    /**
     * Finds the shell's views. Subclasses add the page to container; the title bar, title and
     * progress bar are ready once this returns.
     */
    protected void initViews(FrameLayout container, Bundle savedInstanceState) {
        titleBar = findViewById(R.id.web_title_bar);
        titleView = findViewById(R.id.web_title_text);
        progressBar = findViewById(R.id.web_progress_bar);
        closeView = findViewById(R.id.web_title_close);
        collectView = findViewById(R.id.web_title_collect);
        errorView = findViewById(R.id.web_error_view);
        menuLayout = findViewById(R.id.menu_choose_container);
    }

    protected void initListeners() {
        final View.OnClickListener backListener = getBackClickListener();
        findViewById(R.id.web_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass's listener runs first. A click that only closes the chooser menu,
                // or comes while a view is still sliding, does not leave the page.
                boolean busy = processing;
                boolean menuShown = menuLayout.getVisibility() == View.VISIBLE;
                backListener.onClick(v);
                if (!busy && !menuShown) {
                    onNavigateBack();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener refreshListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        };
        findViewById(R.id.web_title_refresh).setOnClickListener(refreshListener);
        // The error view and the refresh button share one listener, so tapping either one reloads
        // through onRefresh.
        errorView.setOnClickListener(refreshListener);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the current state: when the page is not collected, a click calls
                // onCollectChanged(true).
                onCollectChanged(!collected);
            }
        });
    }

    /**
     * Goes back one step: a page in the history, or out of the activity.
     */
    protected abstract void onNavigateBack();

    /**
     * Loads the current page again (title bar refresh and the error view).
     */
    protected abstract void onRefresh();

    /**
     * Listener of the title bar's back button; onNavigateBack follows it unless it only closed
     * the chooser menu.
     */
    protected abstract View.OnClickListener getBackClickListener();

    /**
     * The close button shows while the page can go back, to leave at once.
     */
    protected void updateBackState(boolean canGoBack) {
        closeView.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
    }

    protected boolean isCollected() {
        return collected;
    }

    public void onCollectChanged(boolean collect) {
        // Updates the flag, the selected state and the label together; nothing here stores the
        // choice.
        collected = collect;
        collectView.setSelected(collect);
        collectView.setText(collect ? R.string.web_collected : R.string.web_collect);
    }

    /**
     * Slides target up into view (visible) or down out of view. height is the distance; when it
     * is not known yet (0) the view's own height is used.
     */
    protected void animateVisibility(boolean visible, int height, final View target) {
        // The call is skipped only when the view is already in the wanted state and nothing is
        // sliding. While processing is set, it goes ahead and starts a new slide.
        boolean shown = target.getVisibility() == View.VISIBLE;
        if (visible == shown && !processing) {
            return;
        }
        // For example, height 0 and a view 120 px tall slide it 120 px. A view not yet laid out
        // reports 0, so it just appears or vanishes without moving.
        int distance = height > 0 ? height : target.getHeight();
        processing = true;
        if (visible) {
            // The view is placed below its spot before it becomes visible, so it does not flash in
            // place before sliding up.
            target.setTranslationY(distance);
            target.setVisibility(View.VISIBLE);
            target.animate().translationY(0).setDuration(MENU_ANIM_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    processing = false;
                }
            });
        } else {
            target.animate().translationY(distance).setDuration(MENU_ANIM_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Visibility and translation are reset only when the slide ends, so the next
                    // show starts from a known position.
                    target.setVisibility(View.GONE);
                    target.setTranslationY(0);
                    processing = false;
                }
            });
        }
    }

    /**
     * Shows the error view (tap to refresh) over the page, and hides the progress bar, while the
     * page failed to load.
     */
    public void setErrorState(boolean error) {
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        if (error) {
            // Clearing the error leaves the progress bar hidden.
            progressBar.setVisibility(View.GONE);
        }
    }
}
