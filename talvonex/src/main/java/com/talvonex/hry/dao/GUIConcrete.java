/*
 * Holds observers in one static list shared by the whole process; addObserver appends even
 * duplicates, and removeObserver drops one matching entry.
 */
package com.talvonex.hry.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens (GUIObserver) that want to hear of changed data.
 */
public class GUIConcrete {

    private static final List<GUIObserver> sObservers = new ArrayList<>();

    public static void addObserver(GUIObserver observer) {
        sObservers.add(observer);
    }

    public static void removeObserver(GUIObserver observer) {
        sObservers.remove(observer);
    }
}
