/*
 * Starts the real application under Robolectric and checks two things: that the main process set
 * up its context, storage directories and home buttons, and that onCreate in a secondary process
 * returns quickly.
 */
package com.norderex;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Button;

import com.garreza.camera.youcam.makeup.photo.editor.R;
import com.lemon.faceu.contants.Constants;
import com.norderex.cubos.BeautyCameraApplication;
import com.norderex.cubos.core.CubosApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsToTheHomeScreen() throws Exception {
        // The application class named in the manifest is the one Robolectric creates.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BeautyCameraApplication);
        assertEquals(RuntimeEnvironment.getApplication(), CubosApplication.getContext());
        // CoreInitializer makes the directories on a worker thread.
        for (int i = 0; i < 500 && !new File(Constants.DOWNLOAD_DIR).isDirectory(); i++) {
            Thread.sleep(20);
        }
        assertTrue(new File(Constants.ROOT_DIR).isDirectory());
        assertTrue(new File(Constants.DOWNLOAD_DIR).isDirectory());

        // Button texts are compared as shown, so this test assumes the default English resources.
        MyMainActivity activity = Robolectric.setupActivity(MyMainActivity.class);
        assertEquals("Gallery", ((Button) activity.findViewById(R.id.btn_gallery)).getText().toString());
        assertEquals("Camera", ((Button) activity.findViewById(R.id.btn_camera)).getText().toString());
        assertEquals("Ads", ((Button) activity.findViewById(R.id.btn_ads)).getText().toString());
        assertEquals("Settings", ((Button) activity.findViewById(R.id.btn_setting)).getText().toString());
    }

    @Test
    public void otherProcessesStartWithoutBlockingTheirMainThread() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Makes the next application see itself in the :push process; finally restores the name so
        // later tests see the main process.
        ShadowApplication.setProcessName(packageName + ":push");
        try {
            BeautyCameraApplication app = new BeautyCameraApplication();
            // attachBaseContext is protected, so reflection attaches the test's base context the
            // way the system does before onCreate.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
            long start = System.currentTimeMillis();
            app.onCreate();
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            ShadowApplication.setProcessName(packageName);
        }
    }
}
