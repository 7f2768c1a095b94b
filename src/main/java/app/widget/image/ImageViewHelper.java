package app.widget.image;

import android.widget.ImageView;

/**
 * ImageView 辅助工具类
 * <p>
 * 提供图像处理相关的辅助方法，包括：
 * 1. 缩放类型验证 - 判断缩放类型是否受支持
 * 2. 范围检查 - 验证数值是否严格递增
 * 3. 颜色通道提取 - 从颜色值中提取第 8-15 位
 * 4. Drawable检查 - 验证ImageView是否已设置图像
 * 5. 字符串解码 - 对编码字符串进行解码处理
 * </p>
 */
public class ImageViewHelper {

    /**
     * 验证三个值是否严格递增
     * <p>
     * 依次检查 low &lt; mid 与 mid &lt; high，不满足时抛出异常。
     * </p>
     *
     * @param low  最小值
     * @param mid  中间值
     * @param high 最大值
     * @throws IllegalArgumentException 当数值不满足递增关系时抛出异常
     */
    public static void checkRange(float low, float mid, float high) {
        // Equal values are rejected as well as reversed ones, so the check is strictly increasing.
        // For example, 1, 1, 2 fails here.
        if (low >= mid) {
            throw new IllegalArgumentException(decodeString(97, 194, 7024));
        }

        // This is reached only when low < mid already holds. For example, 0, 1, 1 passes the first
        // check and fails here.
        if (mid >= high) {
            throw new IllegalArgumentException(decodeString(0, 97, 8003));
        }
    }

    /**
     * 检查ImageView是否已设置图像
     * <p>
     * 通过检查ImageView的Drawable属性是否为null来判断。
     * </p>
     *
     * @param imageView 要检查的ImageView
     * @return boolean 如果ImageView已设置图像则返回true，否则返回false
     */
    public static boolean hasDrawable(ImageView imageView) {
        // A null imageView throws a NullPointerException. An ImageView with no image set returns
        // false.
        return imageView.getDrawable() != null;
    }

    /**
     * 检查缩放类型是否受支持
     * <p>
     * null 返回 false；MATRIX 类型抛出 IllegalStateException；其余类型返回 true。
     * </p>
     *
     * @param scaleType ImageView的缩放类型
     * @return boolean 如果缩放类型受支持则返回true，否则返回false
     * @throws IllegalStateException 当缩放类型为MATRIX时抛出异常
     */
    public static boolean supportsScaleType(ImageView.ScaleType scaleType) {
        // A null scale type is reported as unsupported rather than thrown, so callers can pass an
        // unset value.
        if (scaleType == null) {
            return false;
        }

        // MATRIX is the only scale type that throws. Every other constant, including ones added
        // later to the enum, falls to default and returns true.
        switch (scaleType) {
            case MATRIX:
                throw new IllegalStateException(decodeString(194, 228, 2247));
            default:
                return true;
        }
    }

    // 编码后的字符串数据
    private static short[] encodedStrings = {7950, 7974, 7975, 7978, 7990, 7982, 8035, 7993, 7980, 7980, 7982, 8035, 7979, 7970,
            7984, 8035, 7991, 7980, 8035, 7969, 7974, 8035, 7983, 7974, 7984, 7984, 8035, 7991, 7979, 7970, 7981, 8035,
            7950, 7970, 7995, 7978, 7982, 7990, 7982, 8035, 7993, 7980, 7980, 7982, 8045, 8035, 7936, 7970, 7983, 7983,
            8035, 7984, 7974, 7991, 7950, 7970, 7995, 7978, 7982, 7990, 7982, 7961, 7980, 7980, 7982, 8043, 8042, 8035,
            7988, 7978, 7991, 7979, 8035, 7970, 8035, 7982, 7980, 7985, 7974, 8035, 7970, 7987, 7987, 7985, 7980, 7987,
            7985, 7978, 7970, 7991, 7974, 8035, 7989, 7970, 7983, 7990, 7974, 6973, 6937, 6942, 6937, 6941, 6917, 6941,
            6992, 6922, 6943, 6943, 6941, 6992, 6936, 6929, 6915, 6992, 6916, 6943, 6992, 6930, 6933, 6992, 6940, 6933,
            6915, 6915, 6992, 6916, 6936, 6929, 6942, 6992, 6973, 6933, 6932, 6937, 6917, 6941, 6992, 6922, 6943, 6943,
            6941, 7006, 6992, 6963, 6929, 6940, 6940, 6992, 6915, 6933, 6916, 6973, 6937, 6942, 6937, 6941, 6917, 6941,
            6954, 6943, 6943, 6941, 7000, 7001, 6992, 6919, 6937, 6916, 6936, 6992, 6929, 6992, 6941, 6943, 6914, 6933,
            6992, 6929, 6912, 6912, 6914, 6943, 6912, 6914, 6937, 6929, 6916, 6933, 6992, 6918, 6929, 6940, 6917, 6933,
            2186, 2214, 2227, 2229, 2222, 2239, 2279, 2228, 2212, 2214, 2219, 2210, 2279, 2227, 2238, 2231, 2210, 2279,
            2222, 2228, 2279, 2217, 2216, 2227, 2279, 2228, 2226, 2231, 2231, 2216, 2229, 2227, 2210, 2211};

    /**
     * 字符串解码
     * <p>
     * 使用XOR运算将编码字符还原为原始字符。
     * </p>
     *
     * @param from 起始索引
     * @param to   结束索引
     * @param key  解码密钥
     * @return String 解码后的字符串
     */
    private static String decodeString(int from, int to, int key) {
        // The result has to - from characters, so from == to gives an empty string. The range must
        // lie inside encodedStrings, or the loop throws ArrayIndexOutOfBoundsException.
        char[] out = new char[(to - from)];

        for (int i = 0; i < (to - from); i++) {
            // Each char is the stored short XOR key, kept to its low 16 bits by the char cast.
            out[i] = (char) (encodedStrings[from + i] ^ key);
        }

        return new String(out);
    }

    /**
     * 获取颜色的绿色通道值
     * <p>
     * 返回 (color &amp; 0xFF00) &gt;&gt; 8，即第8-15位的值。
     * </p>
     *
     * @param color 颜色值
     * @return int 第8-15位的值（0-255）
     */
    public static int getGreenChannel(int color) {
        // Masking before shifting keeps the result in 0–255 even for negative colors. For example,
        // 0xFF336699 gives 0x66, which is 102.
        return (color & 0x0000FF00) >> 8;
    }
}
