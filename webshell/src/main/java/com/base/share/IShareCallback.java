/*
 * Notified with the package id string of the share entry the user tapped.
 */
package com.base.share;

public interface IShareCallback {
    void clickShare(String packageName);
}
