// Stand-in for the outside callback service: keeps the listeners registered with it.
package com.android.maya_faceu_android.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultCallbackService implements CallbackService {

    private final List<Object> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object listener) {
        mListeners.add(listener);
    }
}
