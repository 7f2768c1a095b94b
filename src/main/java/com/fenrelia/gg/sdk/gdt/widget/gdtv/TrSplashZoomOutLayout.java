/*
 * A floating FrameLayout that follows one finger, keeps itself inside its parent with a margin,
 * and snaps to the left or right edge when the finger lifts. The reachable range is worked out
 * once after attach, from the parent's size and the view's own size. All touch handling happens in
 * onInterceptTouchEvent. The offsets recorded on ACTION_DOWN are reused by each ACTION_MOVE, and
 * so is the path length that ACTION_UP checks. If the finger travelled more than the touch slop,
 * the gesture is intercepted so children do not see it as a click.
 */
package com.fenrelia.gg.sdk.gdt.widget.gdtv;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 单指拖拽效果的自定义FrameLayout
 *
 */
public class TrSplashZoomOutLayout extends FrameLayout {
    /**
     * 点击事件判定阈值
     */
    public int clickThreshold;

    /**
     * 四边活动范围的最小间隔
     */
    public int minX;
    /**
     * X轴可活动最大值
     */
    public int maxX;
    /**
     * Y轴可活动最大值
     */
    public int maxY;

    /**
     * X轴移动偏移值
     */
    public float offsetX;
    /**
     * Y轴移动偏移值
     */
    public float offsetY;

    /**
     * X轴移动距离
     */
    public float moveDistanceX;
    /**
     * Y轴移动距离
     */
    public float moveDistanceY;

    /**
     * The margin becomes minX, which is the lower bound on both axes and is also subtracted from
     * maxX and maxY. The system touch slop is the path length a gesture must exceed before it
     * counts as a drag rather than a click.
     */
    public TrSplashZoomOutLayout(Context context, int margin) {
        super(context);
        minX = margin;
        clickThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 待布局完成后计算可活动范围
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The size read is posted to run after layout, when getWidth and getHeight return real
        // sizes. Until it runs, maxX and maxY keep their previous values, which start at 0.
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }

                // 获取父控件宽高
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                // The bounds subtract the view size so that the top-left position keeps the whole
                // view, plus the margin, inside the parent. Example: parent 1080 wide, view 300
                // wide, margin 20 gives maxX = 1080 - 300 - 20 = 760.
                maxY = parentHeight - getHeight() - minX;
                maxX = parentWidth - getWidth() - minX;
            }
        });
    }

    /**
     * 判断滑动的时候，是否滑动到指定位置，并进行移动
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset is the gap between the view's position and the finger's screen
                // position, so raw + offset on later moves keeps the grabbed point under the
                // finger.
                offsetX = getX() - ev.getRawX();
                offsetY = getY() - ev.getRawY();

                //按下时重置移动距离
                moveDistanceX=0;
                moveDistanceY=0;
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX;
                float tempY;

                // The candidate position is measured in screen coordinates from getRawX/getRawY,
                // and the saved offset turns it back into a view position.
                tempX = ev.getRawX() + offsetX;
                tempY = ev.getRawY() + offsetY;

                //累加移动距离
                moveDistanceX+=Math.abs(tempX-getX());
                moveDistanceY+=Math.abs(tempY-getY());

                //此判断，考虑在顶部和底部给出间距
                tempX = tempX < minX ? minX : tempX > maxX ? maxX : tempX;
                tempY = tempY < minX ? minX : tempY > maxY ? maxY : tempY;

                // A zero-duration animation moves the view at once, so it tracks the finger
                // without lag.
                animate().x(tempX).y(tempY).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                tempX = ev.getRawX() + offsetX;
                // 根据中线,判断落到左边还是右边
                tempX = tempX * 2 > maxX ? maxX : minX;
                animate().x(tempX).setDuration(0).start();

                //判定是否触发点击
                if (moveDistanceX>clickThreshold||moveDistanceY>clickThreshold){
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public static int getMinX(TrSplashZoomOutLayout zoomLinearLayout) {
        return zoomLinearLayout.minX;
    }

    /**
     * Writes maxY on the given layout and returns the same value.
     */
    public static int setMaxY(TrSplashZoomOutLayout zoomLinearLayout, int maxY) {
        zoomLinearLayout.maxY = maxY;
        return maxY;
    }

    /**
     * Writes maxX on the given layout and returns the same value.
     */
    public static int setMaxX(TrSplashZoomOutLayout zoomLinearLayout, int maxX) {
        zoomLinearLayout.maxX = maxX;
        return maxX;
    }
}
