/*
 * Extracts the target page URL from a deep link and starts WebJSActivity with that URL in an
 * extra.
 */
package com.norderex.cubos.business.web.webjs.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norderex.cubos.business.web.webjs.WebJSActivity

/**
 * Reads the page URL of a web deep link and opens it in WebJSActivity.
 */
class WebUrlHelper {

    companion object {

        /** The extra WebJSActivity reads its page URL from. */
        private const val ARG_PAGE_URL = "web_js_activity_arg_page_url"

        /**
         * The "url" query parameter of the link (decoded), or null when it has none.
         */
        fun getUrl(uri: Uri): String? {
            // getQueryParameter throws on opaque URIs (a scheme and part with no slashes), so
            // those return null first.
            if (!uri.isHierarchical) {
                return null
            }
            // The value comes back decoded, so url=a%20b yields "a b".
            return uri.getQueryParameter("url")
        }

        fun openUrl(activity: Activity, url: String) {
            val intent = Intent(activity, WebJSActivity::class.java)
            // The extra key must match the one WebJSActivity reads.
            intent.putExtra(ARG_PAGE_URL, url)
            activity.startActivity(intent)
        }
    }
}
