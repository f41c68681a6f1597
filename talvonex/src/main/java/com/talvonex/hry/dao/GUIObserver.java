/*
 * Two callbacks, both receiving the changed data as a plain Object.
 */
package com.talvonex.hry.dao;

/**
 * A screen that GUIConcrete tells about data that changed.
 */
public interface GUIObserver {

    void OnDataUpdate(Object data);

    void notifyData(Object data);
}
