/*
 * Stand-in for JD Kepler's KeplerAttachParameter (not served): extra tracking values of an open;
 * the callers keep the defaults.
 */
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
