/*
 * Checks that two activities meant for outside callers are exported and act as expected when
 * launched by explicit component: one stays open, the other finishes at once.
 */
package com.garreza.camera.youcam.makeup.photo.editor.bdopen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BdOpenActivitiesTest {

    /** Starts the activity the way another app does: by its component name, after checking it is exported. */
    private Activity startFromOutside(Class<? extends Activity> type) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app.getPackageName(), type.getName());
        // Reads the manifest entry; an activity missing from the manifest throws
        // NameNotFoundException and fails the test.
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
        assertTrue(type.getSimpleName() + " exported", info.exported);
        return Robolectric.buildActivity(type, new Intent().setComponent(component)).setup().get();
    }

    @Test
    public void bothStartFromOutside() throws Exception {
        // BdEntryActivity must still be running after setup, while EmptyActivity has already
        // called finish.
        assertFalse(startFromOutside(BdEntryActivity.class).isFinishing());
        assertTrue(startFromOutside(EmptyActivity.class).isFinishing());
    }
}
