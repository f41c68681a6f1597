/*
 * Stand-in for JD Kepler's OpenAppAction (not served): the status of an open of the JD app.
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {

    void onStatus(int status, String url);
}
