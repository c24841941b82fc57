// Stand-in for the outside ad and analytics wrapper: told what happens to a requested ad.
package com.beautycamb.a;

public interface AdsListener {

    void onLoaded(String adName);

    void onDismissed(String adName);

    void onError(String type, String msg);
}
