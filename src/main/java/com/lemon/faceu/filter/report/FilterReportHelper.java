/*
 * Static holder of the selected filter's id and name, written and read under the class lock so
 * both values are always copied as a pair.
 */
package com.lemon.faceu.filter.report;

import java.util.HashMap;

/**
 * Adds the current filter to a stats params map. The current filter is static state set with
 * setCurrentFilter; until one is set, "none" is reported.
 */
public class FilterReportHelper {

    private static String currentFilterId = "none";
    private static String currentFilterName = "none";

    public static synchronized void setCurrentFilter(String filterId, String filterName) {
        currentFilterId = filterId == null ? "none" : filterId;
        currentFilterName = filterName == null ? "none" : filterName;
    }

    /**
     * Mutates and returns the same map, overwriting any existing filter_id and filter_name keys.
     */
    public static synchronized HashMap<String, String> appendFilterParams(HashMap<String, String> params) {
        params.put("filter_id", currentFilterId);
        params.put("filter_name", currentFilterName);
        return params;
    }
}
