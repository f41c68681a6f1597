/*
 * Stand-in for hongyang's FlowLayout TagAdapter (not served): the tags' data and their views.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        // A copy, while the library's TagAdapter keeps the given list.
        mTagDatas = new ArrayList<>(datas);
    }

    int getCount() {
        return mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
