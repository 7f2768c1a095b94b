/*
 * Base for two-layer page swiping. The constructor replaces the host ViewGroup's children with a
 * back and a front LinearLayout. onTouchEvent turns a press, drag and release into a direction
 * choice, a drag and a finishing swipe, and computeScroll then steps the release animation until
 * the scroller reaches its final point. The animating flag, set while dragging or scrolling and
 * cleared on stop or arrival, picks which abstract draw method runs. swapLayers exchanges only the
 * two references; it does not reorder the views in the host.
 */
package app.ui.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layer动画容器基础类
 */
public abstract class SwipeContainer extends SwipeBase {

    // 前后两层Layer
    public ViewGroup frontLayer, backLayer;

    // Swipe相关参数
    public boolean dragged = false;
    /**
     * A value of 0,0 means no drag move has been accepted since the down event, so the next move
     * past the slop picks the direction.
     */
    public int lastX = 0, lastY = 0;
    public boolean isDragging = false;
    /**
     * True when the first accepted move went left or stayed level, which selects Direction.NEXT.
     */
    public boolean swipeLeft = false;
    /**
     * Set when the listener refuses the chosen direction; it keeps the release from calling
     * finishSwipe.
     */
    public boolean blocked = false;
    // 拖动中或释放后滚动中
    public boolean animating = false;
    // 判定为拖动的最小移动值
    public final int touchSlop;
    /**
     * True from the down event until the first direction query, so the listener can tell that
     * query apart from later ones in the same gesture.
     */
    public boolean pressed;

    public SwipeContainer(int w, int h, ViewGroup vp, SwipeListener listener) {
        // Delegates with zero shadow width and zero shadow alpha.
        this(w, h, 0, 0, vp, listener);
    }

    public SwipeContainer(int width, int height, int shadowWidth, int shadowAlpha, ViewGroup vp, SwipeListener listener) {
        super(width, height, shadowWidth, shadowAlpha, vp, listener);
        ViewConfiguration cfg = ViewConfiguration.get(vp.getContext());
        touchSlop = cfg.getScaledTouchSlop();

        frontLayer = new LinearLayout(vp.getContext());
        // Both layer tags come from decode: entries 0 to 6 with key 1557, and entries 7 to 14 with
        // key 9235.
        frontLayer.setTag(decode(0,7,1557));
        backLayer = new LinearLayout(vp.getContext());
        backLayer.setTag(decode(7,15,9235));
        // Clearing the host first makes backLayer child 0 and adds frontLayer last, so the front
        // layer draws on top.
        if (vp != null && vp.getChildCount() > 0) {
            vp.removeAllViews();
        }
        vp.addView(backLayer);
        vp.addView(frontLayer);
    }

    private static short[] encodedChars = new short[]{1622, 1632, 1639, 1603, 1660, 1648, 1634, 9309, 9334, 9323, 9319, 9285, 9338, 9334, 9316};
    /**
     * Same XOR scheme as elsewhere: the second argument is an exclusive end index, not a length.
     */
    private static String decode(int off, int len, int key) {
        char[] buf = new char[len - off];
        for (int i = 0; i < len - off; ++i) {
            buf[i] = (char)(encodedChars[off + i] ^ key);
        }
        return new String(buf);
    }

    public abstract void drawSwipeContent(Canvas canvas, View view);

    public abstract void drawContent(Canvas canvas, View view);

    @Override
    public void draw(Canvas canvas, View view) {
        // The flag is true from the first accepted drag until the release scroll ends or is
        // stopped.
        if (animating) {
            drawSwipeContent(canvas, view);
        } else {
            drawContent(canvas, view);
        }
    }

    @Override
    public ViewGroup getFrontLayer() {
        return frontLayer;
    }

    @Override
    public ViewGroup getBackLayer() {
        return backLayer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked state consumes the event without touching any gesture state.
        if (isLocked()) {   // 强制锁定其它操作
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every event, including the down, moves to the touch point before the action is examined.
        moveTo(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = 0;
                lastY = 0;
                isDragging = false;
                blocked = false;
                swipeLeft = false;
                animating = false;
                dragged = false;
                pressed = true;
                setDownPoint(x, y);
                // A running release animation is cut short so the new gesture starts from its
                // final position.
                stopScroll();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isDragging) {
                    // Once either axis passes the slop, the flag stays true until the next down
                    // event.
                    isDragging = Math.abs(downX - x) > touchSlop ||
                            Math.abs(downY - y) > touchSlop;
                }
                if (isDragging) {
                    if (lastX == 0 && lastY == 0) {
                        // Example: with downX 300 and x 280, x - downX is -20, so the gesture
                        // becomes NEXT; a difference of 0 also goes to NEXT.
                        if (x - downX > 0) {
                            swipeLeft = false;
                            boolean res = listener.hasPrevious(pressed);
                            pressed = false;
                            setDirection(Direction.PREV);
                            if (!res) {
                                blocked = true;
                                // Returning here leaves lastX and lastY at 0, so each later move
                                // asks the listener again.
                                return true;
                            }
                        } else {
                            swipeLeft = true;
                            boolean res = listener.hasNext(pressed);
                            pressed = false;
                            setDirection(Direction.NEXT);
                            if (!res) {
                                blocked = true;
                                return true;
                            }
                        }
                    } else {
                        // dragged is true when this step reverses the initial direction: with
                        // swipeLeft and x going from 200 to 210, it becomes true.
                        dragged = swipeLeft ? x - lastX > 0 : x - lastX < 0;
                        hostView.invalidate();
                    }
                    blocked = false;
                    lastX = x;
                    lastY = y;
                    animating = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A final step against the initial direction notifies the listener before the
                // swipe is finished.
                if (dragged) {
                    listener.onCancel();
                }
                // This also runs after a plain tap, because only a refused direction sets blocked.
                if (!blocked) {
                    animating = true;
                    finishSwipe();
                    hostView.invalidate();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = scroller.getCurrX();
            int oldY = scroller.getCurrY();
            moveTo(oldX, oldY);
            // Once the current position equals the final one, draw goes back to drawContent.
            if (scroller.getFinalX() == oldX && scroller.getFinalY() == oldY) {
                animating = false;
            }
            hostView.invalidate();
        }
    }

    /**
     * 停止Swipe释放后的滚动动画
     */
    public void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            animating = false;
            // Jumping to the final point leaves the layers where the aborted scroll would have
            // ended.
            moveTo(scroller.getFinalX(), scroller.getFinalY());
        }
    }

    /**
     * 切换前后Layer图层
     */
    public void swapLayers() {
        // Only the field references change; the host keeps its child order.
        ViewGroup layer = frontLayer;
        frontLayer = backLayer;
        backLayer = layer;
    }

}
