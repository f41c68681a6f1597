/*
 * Event carrying one public flag, mIsUpdateCollect, set by the constructor.
 */
package com.talvonex.hry.event;

public class UpdateMeEvent {

    public boolean mIsUpdateCollect;

    public UpdateMeEvent(boolean mIsUpdateCollect) {
        this.mIsUpdateCollect = mIsUpdateCollect;
    }
}
