// Stand-in for the outside callback service interface: takes the app's service listeners.
package com.android.maya_faceu_android.service;

public interface CallbackService {

    void register(Object listener);
}
