/*
 * Stand-in for JD Kepler's KelperTask (not served): a running open of the JD app.
 */
package com.kepler.jd.sdk.bean;

public class KelperTask {
}
