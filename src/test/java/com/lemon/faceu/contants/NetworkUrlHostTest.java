/*
 * Checks that UrlHostManagerV2 holds valid https URLs after app start, and that the
 * pref_key_ip_list value picks the domain index, the channel and the preferences file that hosts
 * are saved to.
 */
package com.lemon.faceu.contants;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkUrlHostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartFillsEveryUrlField() throws Exception {
        // With no pref_key_ip_list value set by the test, app start leaves index 0.
        assertEquals(0, UrlHostManagerV2.domainIndex);
        for (Field f : UrlHostManagerV2.class.getFields()) {
            if (f.getType() == String.class) {
                String url = (String) f.get(null);
                assertTrue(f.getName() + "=" + url, url.matches("https://[^/]+/.+"));
            }
        }
        assertTrue(UrlHostManagerV2.globalConfigUrl.endsWith("/faceu/v3/globalconfig"));
    }

    @Test
    public void prefValueChoosesTheEnvironmentAndItsPrefsFile() {
        // {pref_key_ip_list, domainIndex, channel, preferences file}
        String[][] cases = {{"fig.camera-app.example", "2", "", "newtest"}, {"api2.camera-app.example", "0", "", "release"},
                {"dev5.camera-app.example", "3", "test", "prerelease"}, {"localhost:8080", "4", "", "prerelease"}};
        for (String[] c : cases) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_ip_list", c[0]).commit();
            UrlHostManagerV2.init(app);
            // Index and channel are compared as one string, e.g. 3 and test must read 3test; the
            // pref value serves as the failure message.
            assertEquals(c[0], c[1] + c[2], UrlHostManagerV2.domainIndex + UrlHostManagerV2.getChannel());
            Map<String, String> hosts = new HashMap<>();
            hosts.put("host", c[0] + "/saved");
            // A host with an empty value must not be written at all.
            hosts.put("empty", "");
            UrlHostManagerV2.saveToPrefs(hosts);
            // The file name is oversea_byte_ followed by the environment, e.g. release for
            // api2.camera-app.example.
            SharedPreferences prefs = app.getSharedPreferences("oversea_byte_" + c[3], 0);
            assertEquals(c[0], c[0] + "/saved", prefs.getString("host", null));
            assertFalse(prefs.contains("empty"));
        }
    }
}
