// Stand-in for SuperTextView's SuperButton (com.allen.library.SuperButton), which Maven Central
// does not serve: a Button, its words centred, whose background is a shape built from a solid
// colour, a stroke and a corner radius (sizes in dp), applied by setUseShape().
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class SuperButton extends Button {

    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private float cornersRadius;

    public SuperButton(Context context) {
        this(context, null);
    }

    /**
     * Unlike SuperTextView's SuperButton, which reads its shape from XML attributes, this stub
     * takes nothing from attrs beyond what Button itself reads, so the shape comes only from the
     * setters and setUseShape().
     */
    public SuperButton(Context context, AttributeSet attrs) {
        // Without the platform's Button style: the layouts size these buttons themselves, and that
        // style's minimum size, padding and raised elevation would cut or cover their words.
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public SuperButton setShapeStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public SuperButton setShapeCornersRadius(float radius) {
        cornersRadius = radius;
        return this;
    }

    public void setUseShape() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(solidColor);
        if (strokeColor != Color.TRANSPARENT) {
            shape.setStroke(Math.max(1, (int) (strokeWidth * density)), strokeColor);
        }
        shape.setCornerRadius(cornersRadius * density);
        setBackground(shape);
    }
}
