// Stand-in for the outside lm share component: holds the app's ShareDependency.
package com.lm.share.provider;

import com.lm.share.ShareDependency;

public class ShareProviders {
    private static ShareDependency sDependency;

    private ShareProviders() {
    }

    public static synchronized void register(ShareDependency dependency) {
        sDependency = dependency;
    }

    public static synchronized ShareDependency getDependency() {
        return sDependency;
    }
}
