// Stand-in for the outside ad and analytics wrapper: told when App.init has finished.
package com.beautycamb.a;

public interface RequestListener {

    void onFinish(int code, String message);
}
