/*
 * Checks the selection tracker's listener and repeat-count rules, and that each binder helper
 * hands its argument to the matching setter. The second test records every setter call on proxy
 * items and hosts into one shared list, so a single assertion checks which setters ran, with what
 * argument, and in what order.
 */
package com.norderex.cubos.effect.panel.item;

import android.content.Context;

import com.norderex.cubos.effect.panel.core.downloader.EffectDownloadCallback;
import com.norderex.cubos.effect.panel.data.EffectDataObserver;
import com.norderex.cubos.effect.panel.data.EffectSelectionTracker;
import com.norderex.cubos.effect.panel.listener.EffectEventListener;
import com.norderex.cubos.effect.panel.listener.EffectStateListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EffectPanelTest {

    @Test
    public void trackerCountsRepeatsAndTellsChanges() {
        EffectSelectionTracker tracker = new EffectSelectionTracker();
        List<Long> changes = new ArrayList<>();
        // One variable holds the listener so the same instance is added twice and later removed;
        // writing changes::add at each call would make a new instance each time.
        EffectSelectionTracker.SelectionListener listener = changes::add;
        tracker.addListener(listener);
        // Adding the same listener again is expected to return false.
        assertFalse(tracker.addListener(listener));
        tracker.setCurrentEffectId(5);
        tracker.selectEffect(5);
        tracker.selectEffect(5);
        assertEquals(2, tracker.getRepeatCount());
        tracker.selectEffect(6);
        assertEquals(0, tracker.getRepeatCount());
        tracker.resetSelection(5);
        tracker.removeListener(listener);
        tracker.selectEffect(9);
        // Only 6 and 5 are expected: setCurrentEffectId(5), reselecting the current 5 and the
        // select after removal report nothing. Long literals are needed, since 6 would box to an
        // Integer and not equal a Long.
        assertEquals(Arrays.asList(6L, 5L), changes);
    }

    /** An item or host recording each setter called and its argument. */
    private static <T> T recorder(Class<T> type, List<Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> calls.addAll(Arrays.asList(method.getName(), args[0]))));
    }

    @Test
    public void bindersHandEachDependencyOn() {
        Context context = RuntimeEnvironment.getApplication();
        EventBus bus = new EventBus();
        List<Object> calls = new ArrayList<>();
        PanelItem item = recorder(PanelItem.class, calls);
        ItemContextBinder.bindContext(item, context);
        ItemContextBinder.bindEventBus(item, bus);
        ItemContextAttacher.bindContext(item, context);
        ItemEventBusBinder.bindEventBus(item, bus);
        EffectPanelHost host = recorder(EffectPanelHost.class, calls);
        // Distinct instances let the assertion tell which object reached each setter.
        EffectDownloadCallback dl = new EffectDownloadCallback() { };
        EffectDataObserver da = new EffectDataObserver() { };
        EffectEventListener ev = new EffectEventListener() { };
        EffectStateListener st = new EffectStateListener() { };
        EffectSelectionTracker tr = new EffectSelectionTracker();
        ItemListenerBinder.bindDownloadCallback(host, dl);
        ItemListenerBinder.bindDataObserver(host, da);
        ItemListenerBinder.bindEventListener(host, ev);
        ItemListenerBinder.bindStateListener(host, st);
        ItemListenerBinder.bindSelectionTracker(host, tr);
        ItemListenerBinder.bindEventBus(host, bus);
        assertEquals(Arrays.asList("setContext", context, "setEventBus", bus, "setContext", context,
                "setEventBus", bus, "setDownloadCallback", dl, "setDataObserver", da, "setEventListener", ev,
                "setStateListener", st, "setSelectionTracker", tr, "setEventBus", bus), calls);
    }
}
