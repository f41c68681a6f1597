/*
 * Sends info-level messages to Logger.
 */
package com.talvonex.hry.utils;

import com.orhanobut.logger.Logger;

/**
 * The app's debug log, through Logger.
 */
public class L {

    public static void i(String message) {
        Logger.i(message);
    }
}
