/*
 * Wraps RecyclerView touch dispatch to classify a finished swipe by comparing the up position with
 * the down position. A left swipe fires the optional LeftScrollerListener. A right swipe's up
 * event is swallowed. Every other event goes to normal RecyclerView handling.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Direction codes are char values and are only compared with each other inside this class.
     */
    private static final int SWIPE_RIGHT = 'r';
    private static final int SWIPE_LEFT = 'l';
    private static final int SWIPE_DOWN = 'b';
    private static final int SWIPE_UP = 't';

    //手指按下时的x坐标
    private float downX;
    //手指按下时的y坐标
    private float downY;

    private LeftScrollerListener mLeftScrollerListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 返回触发事件
     *
     * @param xOffset 横向距离
     * @param yOffset 竖向距离
     * @return int
     */
    private int getOrientation(float xOffset, float yOffset) {
        Log.e("Tag", "========X轴距离差：" + xOffset);
        Log.e("Tag", "========Y轴距离差：" + yOffset);
        // The axis with the larger absolute offset wins, and a tie counts as vertical; e.g. x -40
        // and y 12 give SWIPE_LEFT, while x 20 and y -20 give SWIPE_UP.
        if (Math.abs(xOffset) > Math.abs(yOffset)) {
            //X轴移动
            if (xOffset > 0) {
                return SWIPE_RIGHT;//向右
            }

            return SWIPE_LEFT;//向左
        } else {
            //Y轴移动
            if (yOffset > 0) {
                return SWIPE_DOWN;//向下
            }

            return SWIPE_UP;//向上
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String direction = "";
        float moveX = ev.getX();
        float moveY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept in fields until the matching up event arrives.
                downX = moveX;
                downY = moveY;
                Log.e("Tag", "=======按下时X：" + moveX);
                Log.e("Tag", "=======按下时Y：" + moveY);
                break;
            case MotionEvent.ACTION_UP:
                Log.e("Tag", "=======抬起时X：" + moveX);
                Log.e("Tag", "=======抬起时Y：" + moveY);
                float xOffset = moveX - downX;
                float yOffset = moveY - downY;
                // Both axes must move more than 8 px before any direction is classified, so a
                // nearly straight horizontal or vertical swipe falls through to the plain dispatch
                // below.
                if (Math.abs(xOffset) > 8 && Math.abs(yOffset) > 8) {
                    switch (getOrientation(xOffset, yOffset)) {
                        case SWIPE_DOWN:
                            direction = "下";
                            break;
                        case SWIPE_LEFT:
                            direction = "左";
                            if(mLeftScrollerListener != null){
                                mLeftScrollerListener.leftScroller();
                            }
                            break;
                        case SWIPE_RIGHT:
                            direction = "右";
                            break;
                        case SWIPE_UP:
                            direction = "上";
                            break;
                    }
                    Logger.wtf("向" + direction + "滑动");
                    // The up event of a right swipe is consumed here and never reaches the
                    // RecyclerView; every other direction is passed on.
                    if(direction.equals("右")){
                        return true;
                    }
                    return super.dispatchTouchEvent(ev);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface LeftScrollerListener{
        void leftScroller();
    }

    public void setLeftScrollerListener(LeftScrollerListener mLeftScrollerListener) {
        this.mLeftScrollerListener = mLeftScrollerListener;
    }
}
