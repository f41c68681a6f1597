/*
 * Draws a white rounded square with a gray drop shadow at the view's top-left corner.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 创建阴影
 */
public class CustomShadowView extends View {

    private Paint mPaint;

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        // A software layer is needed because Paint shadow layers on shapes are not drawn under
        // hardware acceleration on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setShadowLayer(10,15,15,Color.GRAY);
        // The square is a fixed 200 px with 75 px corner radius, whatever the view's own size; the
        // shadow has blur 10 and is offset 15 px right and down.
        RectF rect = new RectF(0,0,200,200);
        canvas.drawRoundRect(rect,75,75,mPaint);
    }
}
