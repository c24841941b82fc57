/*
 * Turns a deeplink Uri into a page name and an action by picking one parser from the Uri host at
 * construction. For a non-empty host, the constructor stores the Uri and builds a WebParser,
 * MainParser, OtherAppParser, BrowserParser or UnknownParser. getTargetPage and handle then both
 * delegate to that single parser with the same Uri. A null Uri or an empty host leaves no parser,
 * so getTargetPage returns null and handle returns false. The inner parsers open a web page, the
 * camera or the home screen through the Faceu service navigator, or launch another installed app
 * built from query parameters.
 */
package com.norderex.cubos.core.deeplink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.maya_faceu_android.service.FaceuService;
import com.android.maya_faceu_android.service.IFaceuService;
import com.norderex.cubos.business.web.webjs.helper.WebUrlHelper;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.AppUtils;
import com.lm.components.utils.ToastCompat;
import my.maya.android.sdk.service_seek.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeeplinkHelper {

    private static final String TAG = "DeeplinkHelper";

    private Uri mUri;

    /**
     * Stays null until the constructor finds a non-empty host; both public instance methods check
     * it before delegating.
     */
    private DeeplinkParser parser = null;


    public DeeplinkHelper(Uri uri) {
        mUri = uri;

        if (mUri == null) {
            return;
        }

        String host = mUri.getHost();
        if (!TextUtils.isEmpty(host)) {
            Logger.d(TAG, "mUri.getHost() = " + host);
            parser = createParser(host);
        }
    }

    private DeeplinkParser createParser(String host) {
        switch (host) {
            case "web":
                return new WebParser();

            case "main":
                return new MainParser();

            case "otherapp":
                return new OtherAppParser();

            case "jumptobrowser":
                return new BrowserParser();

            case "unknown":
            default:
                return new UnknownParser();
        }
    }

    /**
     * Returns the page string of the parser's classification, for example "H5" for a web link
     * carrying a url parameter or "camera" for host main with path /camera. Returns null when
     * there is no parser or when the parser cannot classify the Uri; the latter case is logged.
     */
    @Nullable
    public String getTargetPage() {
        if (parser != null && mUri != null) {
            DeeplinkParser.DeepLinkPage deepLinkPage = parser.parsePage(mUri);
            if (deepLinkPage != null) {
                return deepLinkPage.getPage();
            } else {
                Logger.i(TAG, "getTargetPage: mParser.parseUriPage(mUri) == null, mUri=" + mUri.toString());
            }
        }

        return null;
    }

    /**
     * Returns the parser's own result, which FuCoreDeeplinkActivity uses to decide whether to fall
     * back to the home screen; false when no parser was created.
     */
    public boolean handle(Activity activity) {
        if (parser != null) {
            return parser.handle(activity, mUri);
        }

        return false;
    }

    // 调用web进行打开（调用方式：faceuoverseas://web?url=需要打开的地址）
    private class WebParser extends DeeplinkParser {

        /**
         * Classifies the Uri as H5 only when the raw url query parameter is non-empty; otherwise
         * returns null, which makes getTargetPage return null.
         */
        @Override
        public DeepLinkPage parsePage(Uri uri) {
            if (uri == null) {
                return null;
            }

            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                return DeepLinkPage.H5;
            }

            return null;
        }

        /**
         * Resolves the target through WebUrlHelper.getUrl rather than the raw parameter, so this
         * path does not depend on parsePage having seen a url parameter. An empty result returns
         * false without opening anything.
         */
        @Override
        public boolean handle(Activity activity, Uri uri) {
            if (uri != null) {
                String url = WebUrlHelper.Companion.getUrl(uri);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                WebUrlHelper.Companion.openUrl(activity, url);
                return true;
            }
            return false;
        }

    }


    public static String getWebUrl(Uri uri) {
        return stripScheme(uri, "faceuoverseas://web?url=");
    }

    /**
     * String.replace removes every occurrence of the prefix, not just a leading one, and leaves
     * the remainder in the encoded form that Uri.toString produces.
     */
    private static String stripScheme(Uri uri, String scheme) {
        return uri != null ? uri.toString().replace(scheme, "") : "";
    }


    // 调用方式：faceuoverseas://jumptobrowser?url=需要打开的地址
    private class BrowserParser extends DeeplinkParser {

        /**
         * Classifies any non-null Uri as TO_BROWSER without looking at its parameters.
         */
        @Override
        protected DeepLinkPage parsePage(Uri uri) {
            if (uri == null) {
                return null;
            }
            return DeepLinkPage.TO_BROWSER;
        }

        /**
         * Same flow as WebParser.handle: the url comes from WebUrlHelper, and an empty one returns
         * false.
         */
        @Override
        protected boolean handle(Activity activity, Uri uri) {
            if (uri != null) {
                String url = WebUrlHelper.Companion.getUrl(uri);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                WebUrlHelper.Companion.openUrl(activity, url);
                return true;
            }
            return false;
        }

    }

    /**
     * Same stripping as getWebUrl, but for the jumptobrowser prefix.
     */
    public static String getBrowserUrl(Uri uri) {
        return stripScheme(uri, "faceuoverseas://jumptobrowser?url=");
    }

    // 是否为应用支持的 deeplink scheme
    public static boolean isDeeplinkScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // Exact, case-sensitive comparison against the two accepted schemes; a null or empty
        // scheme is rejected before this line.
        return scheme.equals("faceuoverseas") || scheme.equals("snssdk10001");
    }

    //跳转到其他app
    //faceuoverseas://otherapp?app_id=包名&path=Activity路径&param=参数1=值1,参数2=值2&param_type=参数1=类型1,参数2=类型2
    private class OtherAppParser extends DeeplinkParser {

        /**
         * Classifies any non-null Uri as OTHER_APP; the app_id and path checks happen only in
         * handle.
         */
        @Override
        protected DeepLinkPage parsePage(Uri uri) {
            if (uri == null) {
                return null;
            }

            return DeepLinkPage.OTHER_APP;
        }

        @Override
        protected boolean handle(Activity activity, Uri uri) {
            if (activity == null || uri == null) {
                return false;
            }

            String appId = uri.getQueryParameter("app_id");
            // Shows a toast and returns false when the package named by app_id is not installed;
            // this runs before the empty-package check below.
            if (!AppUtils.isAppInstalled(activity, appId)) {
                ToastCompat.makeText(activity, activity.getString(R.string.str_pkg_not_installed), Toast.LENGTH_SHORT).show();
                return false;
            }

            //获取activity路径
            String activityPath = uri.getQueryParameter("path");
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(appId)) {
                // With a path, starts that exact component after confirming it is exported and
                // copying the param extras. Without a path, hands the package to
                // AppUtils.launchApp. Exceptions thrown by startActivity are not caught here and
                // reach the caller.
                if (!TextUtils.isEmpty(activityPath)) {
                    ComponentName componentName = new ComponentName(appId, activityPath);
                    if (!isExternallyLaunchable(activity, componentName)) {
                        Logger.w(TAG, "launch: otherapp, component not exported");
                        return false;
                    }
                    intent.setComponent(componentName);

                    putParamExtras(uri, intent);
                    activity.startActivity(intent);
                } else {
                    AppUtils.launchApp(activity, appId);
                }

            } else {
                Logger.w(TAG, "launch: otherapp, pkgName empty");
                return false;
            }

            return true;
        }

        /**
         * Looks the component up with no flags. A component that does not exist raises
         * NameNotFoundException and is treated as not launchable, so handle returns false.
         */
        private boolean isExternallyLaunchable(Activity activity, ComponentName componentName) {
            try {
                ActivityInfo info = activity.getPackageManager().getActivityInfo(componentName, 0);
                return info.exported;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        //目前只支持这几种基础数据类型
        private void putParamExtras(Uri uri, Intent intent) {
            // Applies param_type to each param value. No type or an unrecognised type stores a
            // string; int, long, float and double are converted with valueOf; a value that fails
            // to parse falls back to a string. For param=a=1,b=x and param_type=a=int,b=int, a is
            // stored as the number 1 and b as the string x.
            Map<String, String> paramType = parseParamTypes(uri);
            Map<String, String> paramAndValue = parseParams(uri);
            Set<String> keys = paramAndValue.keySet();
            String paramName;
            String paramValue;
            String type;
            for (String key : keys) {
                paramName = key;
                paramValue =  paramAndValue.get(paramName);
                type =  paramType.get(paramName);
                try {
                    if (TextUtils.isEmpty(type)) {
                        intent.putExtra(paramName, paramValue);
                    } else if ("int".equals(type)) {
                        intent.putExtra(paramName, Integer.valueOf(paramValue));
                    } else if ("long".equals(type)) {
                        intent.putExtra(paramName, Long.valueOf(paramValue));
                    } else if ("float".equals(type)) {
                        intent.putExtra(paramName, Float.valueOf(paramValue));
                    } else if ("double".equals(type)) {
                        intent.putExtra(paramName, Double.valueOf(paramValue));
                    } else {
                        intent.putExtra(paramName, paramValue);
                    }
                } catch (NumberFormatException e) {
                    // The failed conversion is logged and the raw string is stored, so a bad
                    // number never drops the extra.
                    Logger.w(TAG, "parseUriToSetIntentExtra: ", e);

                    intent.putExtra(paramName, paramValue);
                }
            }
        }

        /**
         * Splits param_type on commas, then each piece on '=', keeping only pieces that split into
         * exactly two parts, so a=int,b gives {a=int}. A repeated name keeps its last type.
         * Returns an empty map when the parameter is missing or empty.
         */
        private Map<String, String> parseParamTypes(Uri uri) {
            Map<String, String> paramTypeMap = new HashMap<>();
            String paramType = uri.getQueryParameter("param_type");
            if (TextUtils.isEmpty(paramType)) {
                return paramTypeMap;
            }

            String[] paramTypes = paramType.split(",");
            for (String type : paramTypes) {
                String[] typeStrings = type.split("=");
                if (typeStrings.length == 2) {
                    paramTypeMap.put(typeStrings[0], typeStrings[1]);
                }
            }

            return paramTypeMap;
        }

        /**
         * Uses the same splitting rule for param, so a value containing ',' is broken apart and a
         * piece containing a second '=' is dropped. getQueryParameter has already decoded the
         * query before splitting.
         */
        private Map<String, String> parseParams(Uri uri) {
            Map<String, String> paramMap = new HashMap<>();
            String params = uri.getQueryParameter("param");
            if (TextUtils.isEmpty(params)) {
                return paramMap;
            }

            String[] param = params.split(",");
            for (String p : param) {
                String[] pStrings = p.split("=");
                if (pStrings.length == 2) {
                    paramMap.put(pStrings[0], pStrings[1]);
                }
            }

            return paramMap;
        }
    }

    /**
     * Fallback for unrecognised hosts: parsePage reports UNKNOWN for any non-null Uri, and handle
     * opens the home screen with app_invalid_notify set in the bundle.
     */
    private class UnknownParser extends DeeplinkParser {

        @Override
        public DeepLinkPage parsePage(Uri uri) {
            if (uri == null) {
                return null;
            }
            return DeepLinkPage.UNKNOWN;
        }

        @Override
        public boolean handle(Activity activity, Uri uri) {
            // Returns true even when no navigator is available, so FuCoreDeeplinkActivity does not
            // fall back to its own home navigation. Only an exception thrown while getting the
            // service or opening home yields false.
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("app_invalid_notify", true);
                FaceuService service = (FaceuService) ServiceLocator.getService(IFaceuService.class);
                if (service == null || service.getNavigator() == null) {
                    return true;
                }
                service.getNavigator().openHome(activity, bundle);


            } catch (Exception e) {
                Logger.d(TAG, e.toString());
                return false;
            }
            return true;
        }

    }

    /**
     * Host main maps the paths /effect, /filter and /camera to pages, while handle always opens
     * the camera whatever the path.
     */
    private class MainParser extends DeeplinkParser {

        @Override
        public DeepLinkPage parsePage(Uri uri) {
            if (uri == null) {
                return null;
            }

            // Any other path, such as /abc, or no path at all gives null, so getTargetPage returns
            // null even though handle still opens the camera.
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            switch (path) {
                case "/effect":
                    return DeepLinkPage.EFFECT;

                case "/filter":
                    return DeepLinkPage.FILTER;

                case "/camera":
                    return DeepLinkPage.CAMERA;
            }
            return null;
        }

        @Override
        public boolean handle(Activity activity, Uri uri) {

            // Passes the full Uri string to the camera under uri_cmd_full, the key
            // DeeplinkIntentHandler also reads, as either a string or a Uri.
            Bundle bundle = new Bundle();
            bundle.putString("uri_cmd_full", uri.toString());

            FaceuService service = (FaceuService) ServiceLocator.getService(IFaceuService.class);
            // When the service or navigator is missing, nothing opens, yet the link still counts
            // as handled.
            if (service == null || service.getNavigator() == null) {
                return true;
            }
            service.getNavigator().openCamera(activity, bundle);

            return true;
        }

    }

}
