// Stand-in for the outside lm share component's share screen: only its result callback type is used
// here, so it is a plain class, not an Activity.
package com.lm.share.view;

public class ShareActivity {

    public interface ShareResultCallback {
        void onSuccess(String url);

        void onFailed();
    }
}
