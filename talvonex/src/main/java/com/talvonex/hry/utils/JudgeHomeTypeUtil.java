/*
 * Turns one server section into a typed HomeData row, the shape the list adapter expects.
 */
package com.talvonex.hry.utils;

import com.talvonex.hry.enty.HomeData;

import java.util.List;

/**
 * Turns the sections of a server-built page into adapter rows, by the section's type.
 */
public class JudgeHomeTypeUtil {

    /**
     * A "me_menu" section: a titled block of entries (adapter.MeAdapter).
     */
    public static final int ME_MENU = 1;

    /**
     * Appends the row for one section of the "me" page to list; a type it does not know adds nothing.
     */
    public static void judgeMeType(String type, String jiange, String name, String img, String name_color,
                                   String top_right, List<HomeData.ListBean> entries, List<HomeData> list) {
        // Only "me_menu" is known; every other type leaves list unchanged.
        if ("me_menu".equals(type)) {
            HomeData row = new HomeData();
            // The item type is the key the adapter uses to pick this row's layout.
            row.setItemType(ME_MENU);
            row.setType(type);
            row.setJiange(jiange);
            row.setName(name);
            row.setImg(img);
            row.setName_color(name_color);
            row.setTop_right(top_right);
            row.setList(entries);
            list.add(row);
        }
    }
}
