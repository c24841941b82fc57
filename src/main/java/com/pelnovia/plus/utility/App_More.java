/*
 * Holds the fields of one promoted app: a name, a short description, two icon URLs, a cover URL
 * and a package name. Each field is package-private, starts as null and has a plain getter and
 * setter with no checks.
 */
package com.pelnovia.plus.utility;

public class App_More {
    String app_name;
    String short_des;
    String url_icon;
    String url_cover;
    String pkg_name;
    /**
     * This is kept apart from url_icon: SetMoreApp loads this URL into its small entry icon, while
     * DialogMoreApps loads url_icon into the dialog.
     */
    String url_icon_more;

    public String getUrl_icon_more() {
        return url_icon_more;
    }

    public void setUrl_icon_more(String url_icon_more) {
        this.url_icon_more = url_icon_more;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getShort_des() {
        return short_des;
    }

    public void setShort_des(String short_des) {
        this.short_des = short_des;
    }

    public String getUrl_icon() {
        return url_icon;
    }

    public void setUrl_icon(String url_icon) {
        this.url_icon = url_icon;
    }

    public String getUrl_cover() {
        return url_cover;
    }

    public void setUrl_cover(String url_cover) {
        this.url_cover = url_cover;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }
}
