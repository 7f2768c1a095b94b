package app.reader;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.account.LockManager;
import app.callback.GestureCallback;

/**
 * 漫画手势处理助手类
 * <p>
 * 该类负责处理用户在漫画阅读界面的手势操作，包括按下、单击等事件。
 * 通过GestureDetector监听手势并将其转换为相应的回调调用。
 */
public class GestureHelper {
    
    /**
     * 手势事件监听器实现类
     * <p>
     * 继承自GestureDetector.SimpleOnGestureListener，
     * 重写了部分手势事件的处理方法，用于拦截和自定义手势行为。
     * </p>
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 构造函数
         *
         * @param isLandscape 是否为横屏模式（当前未使用）
         */
        TapListener(boolean isLandscape) {}

        /**
         * 双击事件处理方法
         * <p>
         * 直接调用父类方法。
         * </p>
         *
         * @param e 触发双击事件的MotionEvent对象
         * @return boolean 事件是否被处理
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        /**
         * 触摸按下事件处理方法
         * <p>
         * 当任一锁定管理器可用时通知点击位置。
         * 该方法始终返回false，表示不拦截此事件。
         * </p>
         *
         * @param e 触发按下事件的MotionEvent对象
         * @return boolean 事件是否被处理，当前始终返回false
         */
        @Override
        public boolean onDown(MotionEvent e) {
            // Taps on down are reported only while either manager is available. The false return
            // leaves the event to other handlers.
            if (LockManager.getInstance().isAvailable()
                    || ReadLockManager.getInstance().isAvailable()) {
                notifyTap(e.getX(), e.getY(), false);
                return false;
            } else {
                return false;
            }
        }

        /**
         * 单击抬起事件处理方法
         * <p>
         * 当用户完成一次单击动作时，通知点击位置。
         * </p>
         *
         * @param e 触发单击抬起事件的MotionEvent对象
         * @return boolean 事件是否被处理
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // onDown has already reported the tap while a manager is available.
            if (!LockManager.getInstance().isAvailable() && !ReadLockManager.getInstance().isAvailable()) {
                notifyTap(e.getX(), e.getY(), false);
            }
            return false;
        }

        /**
         * 长按事件处理方法
         * <p>
         * 不做处理。
         * </p>
         *
         * @param e 触发长按事件的MotionEvent对象
         */
        @Override
        public void onLongPress(MotionEvent e) {
        }

        /**
         * 滑动事件处理方法
         * <p>
         * 该方法始终返回false，表示不处理此事件。
         * </p>
         *
         * @param e1        滑动开始的MotionEvent对象
         * @param e2        滑动结束的MotionEvent对象
         * @param distanceX X轴方向的滑动距离
         * @param distanceY Y轴方向的滑动距离
         * @return boolean 事件是否被处理，当前始终返回false
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * 快速滑动事件处理方法
         * <p>
         * 该方法始终返回false，表示不处理此事件。
         * </p>
         *
         * @param e1        滑动开始的MotionEvent对象
         * @param e2        滑动结束的MotionEvent对象
         * @param velocityX X轴方向的滑动速度
         * @param velocityY Y轴方向的滑动速度
         * @return boolean 事件是否被处理，当前始终返回false
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    // 手势回调接口，用于通知手势事件
    public final GestureCallback callback;
    
    // 手势检测器，负责识别各种手势事件
    public final GestureDetector detector;
    
    // 视图宽度和高度，用于计算手势在屏幕上的相对位置
    public int width, height;

    /**
     * 构造函数
     * <p>
     * 创建GestureDetector实例并将其与TapListener关联。
     * </p>
     *
     * @param activity    所属的Activity实例
     * @param callback    手势回调接口实例
     * @param isLandscape 是否为横屏模式
     */
    public GestureHelper(Activity activity, GestureCallback callback, boolean isLandscape) {
        this.callback = callback;
        // The application context is used so the detector holds no reference to the Activity.
        this.detector = new GestureDetector(activity.getApplicationContext(), new TapListener(isLandscape));
    }

    /**
     * 获取手势检测器
     *
     * @return GestureDetector 手势检测器实例
     */
    public GestureDetector getDetector() {
        return detector;
    }

    /**
     * 通知手势事件
     * <p>
     * 将原始的手势位置坐标转换为相对比例值，并调用回调方法。
     * </p>
     *
     * @param x         手势在X轴上的位置
     * @param y         手势在Y轴上的位置
     * @param isLongTap 是否为长按手势
     */
    public void notifyTap(float x, float y, boolean isLongTap) {
        // These values are ratios of the view size. For example, x 540 on width 1080 gives 0.5.
        // Before setViewSize, width is 0, and float division then gives Infinity or NaN.
        float xRatio = x / width;
        float yRatio = y / height;
        if (callback != null) {
            // A null first argument is passed. The callback receives only the ratios and the
            // long-tap flag.
            callback.onTap(null, xRatio, yRatio, isLongTap);
        }
    }

    /**
     * 设置视图尺寸
     * <p>
     * 保存当前视图的宽度和高度，用于在 notifyTap 中计算相对位置。
     * </p>
     *
     * @param width  视图宽度（像素）
     * @param height 视图高度（像素）
     */
    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
}
