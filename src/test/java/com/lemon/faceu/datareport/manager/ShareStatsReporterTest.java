package com.lemon.faceu.datareport.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static com.norderex.cubos.core.share.ShareInitializerTest.event;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareStatsReporterTest {

    @Test
    public void eachCallFormLogsItsEvent() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("fps", 30);
        StatsReporter.getInstance().report("a");
        StatsReporter.getInstance().report("b", StatsPltf.TOUTIAO);
        StatsReporter.getInstance().report("c", data, new StatsPltf[0]);
        StatsReporter.getInstance().onDestroy();
        StatsReporter.getInstance().report("d", data);
        assertEquals("{@=[]}", event("a"));
        assertEquals("{@=[\"TOUTIAO\"]}", event("b"));
        assertEquals("{@=[], fps=30}", event("c"));
        assertEquals("{@=[], fps=30}", event("d"));
    }
}
