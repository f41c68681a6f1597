/*
 * Turns an exception into the text printStackTrace would print, including its causes.
 */
package com.talvonex.hry.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An exception with its stack trace, as text for the log.
 */
public class TryCatchExceptionString {

    public static String getException(Exception e) {
        StringWriter writer = new StringWriter();
        // The writer collects what would otherwise go to standard error.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
