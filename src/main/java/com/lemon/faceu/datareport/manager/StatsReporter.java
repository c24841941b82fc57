/*
 * Singleton whose overloads all funnel into emit. The map and null forms are normalized to a
 * JSONObject first; emit then wraps the event name, params, the shared ReportParams common map and
 * the platform names into one JSON object and logs it as a single line.
 */
package com.lemon.faceu.datareport.manager;

import com.lemon.faceu.datareport.params.ReportParams;
import com.lemon.faceu.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds each stats event (name, params as JSON, common params, platforms) and logs it with
 * Logger.i under the tag "StatsReporter". Nothing is sent anywhere; the log line is the output.
 * onDestroy (from Application.onTerminate) only logs: a later application in the same process still
 * reports.
 */
public class StatsReporter {

    private static final String TAG = "StatsReporter";

    private static final StatsReporter INSTANCE = new StatsReporter();

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, StatsPltf... platforms) {
        emit(event, new JSONObject(), platforms);
    }

    public void report(String event, Map<String, ?> params, StatsPltf... platforms) {
        // A null map becomes an empty object, so emit never stores a null params value.
        emit(event, params == null ? new JSONObject() : new JSONObject(params), platforms);
    }

    public void report(String event, JSONObject params, StatsPltf... platforms) {
        emit(event, params == null ? new JSONObject() : params, platforms);
    }

    /**
     * String-only alias that delegates to the Map overload and adds no behavior.
     */
    public void reportEvent(String event, Map<String, String> params, StatsPltf... platforms) {
        report(event, params, platforms);
    }

    /**
     * Nothing is queued, so there is nothing to flush; events reported later are still logged.
     */
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
    }

    private void emit(String event, JSONObject params, StatsPltf[] platforms) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("params", params);
            // The common map is copied into a fresh JSONObject for every event, so a later
            // ReportParams.refresh affects only events reported after it.
            json.put("common", new JSONObject(ReportParams.getCommonParams()));
            JSONArray names = new JSONArray();
            // With no varargs the array is empty; e.g. report("x") logs "platforms":[].
            for (StatsPltf platform : platforms) {
                names.put(platform.name());
            }
            json.put("platforms", names);
        } catch (JSONException e) {
            Logger.e(TAG, "build event " + event + " failed", e);
            return;
        }
        Logger.i(TAG, json.toString());
    }
}
