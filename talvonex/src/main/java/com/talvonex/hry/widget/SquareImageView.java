/*
 * An image view that measures its height with its width's measure spec.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view as high as it is wide.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 300 px, the height spec is also exactly 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
