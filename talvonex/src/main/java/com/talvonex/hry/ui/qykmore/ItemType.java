/*
 * View-type codes that ChangeRecAda maps to its two row layouts.
 */
package com.talvonex.hry.ui.qykmore;

public class ItemType {
    public static final int TYPE1 = 1;
    public static final int TYPE_AD = 2;
}
