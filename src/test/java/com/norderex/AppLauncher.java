/*
 * Follows up to five screens: each is built with Robolectric, laid out at 480 by 800 pixels and
 * printed as an indented view tree, and the next explicitly started activity becomes the next
 * screen.
 */
package com.norderex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (its host here) and prints the view tree of the started screen.
 * Options: -Dapp.activity=<activity class> (default the launcher, MyMainActivity),
 * -Dapp.data=<intent data uri>. A screen that starts another one and finishes is followed.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The class is loaded by name, so a wrong -Dapp.activity fails here with
        // ClassNotFoundException.
        Class<?> cls = Class.forName(System.getProperty("app.activity", MyMainActivity.class.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String data = System.getProperty("app.data");
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // At most five screens, so two screens that keep starting each other cannot loop forever.
        for (int i = 0; i < 5; i++) {
            // Sets the component for the first screen and for each one followed; the package part
            // has to be the app's package.
            intent.setClassName("com.garreza.camera.youcam.makeup.photo.editor", cls.getName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out by hand gives every view real bounds for print to report;
            // without this step every bound reads 0.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            print(root, "");
            // getNextStartedActivity removes the intent it returns; the walk ends when there is
            // none or when it is implicit, with no component.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return;
            }
            System.out.println("-> starts " + next);
            intent = next;
            cls = Class.forName(next.getComponent().getClassName());
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources, such as generated ones, make the lookup throw, and
                // the bare number is printed instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        // e.g. a visible TextView with id title and text Hi at 0,0 to 480,50 prints as TextView
        // #title "Hi" [0,0,480,50].
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " [" + view.getLeft() + ","
                + view.getTop() + "," + view.getRight() + "," + view.getBottom() + "]" + visibility);
        // Children are printed two spaces deeper than their parent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
