// Stand-in for the outside lm utils component: URL-encoding of query values.
package com.lm.components.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringCodec {

    private StringCodec() {
    }

    /**
     * The value URL-encoded as UTF-8 (form encoding: a space becomes '+'); "" for null.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            throw new IllegalStateException(e);
        }
    }
}
