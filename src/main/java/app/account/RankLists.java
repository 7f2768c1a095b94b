/*
 * Supplies label arrays and the rank list entries. Most labels are string resources read through
 * ResourceUtil; the rest are rebuilt by decryptString from slices of encryptedChars. The static
 * arrays are filled once when the class initializes, while each get method builds a fresh array or
 * list on every call.
 */
package app.account;

import com.nornenix.ebook.app.bean.RankListBean;

import app.net.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * 排行榜列表信息。
 */

public class RankLists {

    /**
     * Must stay declared above the arrays that call decryptString. Static initializers run in text
     * order, so a later declaration would still be null when they run.
     */
    private static short[] encryptedChars = {4312, 4319, 4292, 1030, 1037, 1055, 4243, 4234, 4241, 4224, 5726, 5703, 5716, 5699, 12059, 12041, 12041, 12039, 218, 216, 217, 195, 223, 3271, 3292, 3271, 3282, 3295, 3294, 3282, 3293, 1024, 1037, 1032, 1045, 5264, 5251, 5268, 5264, 5342, 5264, 5277, 5277, 7221, 7206, 7217, 7221, 7291, 7219, 7226, 11987, 11968, 11991, 11987, 11933, 11968, 11994, 1938, 1921, 1942, 1938, 2012, 1948, 1950, 5799, 5812, 5795, 5799, 5865, 5793, 5810, 5284, 5303, 5280, 5284, 5354, 5300, 5297, 371, 372, 367, 2165, 2156, 2175, 2152, 2281, 2277, 2279, 2279, 2287, 2276, 2286, 5, 14, 28, 9874, 9867, 9872, 9857, 8456, 8452, 8455, 8455, 8462, 8456, 8479};

    /**
     * Resolved once at class initialization and kept for the life of the class.
     */
    public static String[] typeNames = new String[]{
            ResourceUtil.getString(R.string.in),
            ResourceUtil.getString(R.string.im),
            ResourceUtil.getString(R.string.ii),
            ResourceUtil.getString(R.string.ih),
    };

    public static String[] sortNames = new String[]{
            ResourceUtil.getString(R.string.jt),
            ResourceUtil.getString(R.string.ju),
    };

    public static String[] genderNames = new String[]{
            ResourceUtil.getString(R.string.mz),
            ResourceUtil.getString(R.string.n1),
            ResourceUtil.getString(R.string.my),
            ResourceUtil.getString(R.string.mx)
    };
    /**
     * Each entry is its own slice of encryptedChars with its own key.
     */
    public static final String[] fromNames = new String[]{
            decryptString(0, 3, 4272), decryptString(3, 6, 1128), decryptString(6, 10, 4325), decryptString(10, 14, 5681)
    };
    public static final String[] statusNames = new String[]{
            ResourceUtil.getString(R.string.n3),
            ResourceUtil.getString(R.string.n0),
            ResourceUtil.getString(R.string.mf),
    };
    public static final String[] sourceNames = new String[]{
            decryptString(14, 18, 12140), decryptString(18, 23, 183), decryptString(23, 28, 3251)
    };
    public static final String[] orderNames = new String[]{
            ResourceUtil.getString(R.string.mq),
            ResourceUtil.getString(R.string.mv),
    };
    public static final String[] modeNames = new String[]{
            decryptString(28, 31, 3251), decryptString(31, 35, 1132)
    };
    public static final String[] filterNames = new String[]{
            ResourceUtil.getString(R.string.e8),
            ResourceUtil.getString(R.string.e9),
            ResourceUtil.getString(R.string.ec),
            ResourceUtil.getString(R.string.ea),
            ResourceUtil.getString(R.string.e_),
            ResourceUtil.getString(R.string.eb),
    };
    public static final String[] tagNames = new String[]{
            decryptString(35, 43, 5361), decryptString(43, 50, 7252), decryptString(50, 57, 11954),
            decryptString(57, 64, 2035), decryptString(64, 71, 5830), decryptString(71, 78, 5317)
    };

    /**
     * Returns a new array on each call, so a caller that changes it affects no other caller.
     */
    public static String[] getTypeNames() {
        return new String[]{
                ResourceUtil.getString(R.string.gk),
                ResourceUtil.getString(R.string.gj),
                ResourceUtil.getString(R.string.gh),
        };
    }

    /**
     * Builds six entries, each pairing an id from its own slice with a resource label. The list
     * keeps the order in which they are added.
     */
    public static List<RankListBean> getRankList() {
        List<RankListBean> rankline = new ArrayList<>();

        String name2 = ResourceUtil.getString(R.string.mo);
        String id2 = decryptString(78, 81, 283);
        rankline.add(new RankListBean(id2, name2));

        String name3 = ResourceUtil.getString(R.string.mk);
        String id3 = decryptString(81, 85, 2074);
        rankline.add(new RankListBean(id3, name3));

        String name4 = ResourceUtil.getString(R.string.mt);
        String id4 = decryptString(85, 92, 2186);
        rankline.add(new RankListBean(id4, name4));

        String name5 = ResourceUtil.getString(R.string.ms);
        String id5 = decryptString(92, 95, 107);
        rankline.add(new RankListBean(id5, name5));

        String name6 = ResourceUtil.getString(R.string.mm);
        String id6 = decryptString(95, 99, 9956);
        rankline.add(new RankListBean(id6, name6));

        String name8 = ResourceUtil.getString(R.string.mh);

        String id8 = decryptString(99, 106, 8555);
        rankline.add(new RankListBean(id8, name8));
        return rankline;
    }

    /**
     * Uses the same resource ids as genderNames but reads them again into a new array.
     */
    public static String[] getCategoryNames() {
        return new String[]{
                ResourceUtil.getString(R.string.mz),
                ResourceUtil.getString(R.string.n1),
                ResourceUtil.getString(R.string.my),
                ResourceUtil.getString(R.string.mx)
        };
    }

    public static String[] getSortNames() {
        return new String[]{
                ResourceUtil.getString(R.string.bb),
                ResourceUtil.getString(R.string.ba),
                ResourceUtil.getString(R.string.b_),
                ResourceUtil.getString(R.string.bc)
        };
    }

    /**
     * Same resource ids as statusNames, read anew on each call.
     */
    public static String[] getSourceNames() {
        return new String[]{
                ResourceUtil.getString(R.string.n3),
                ResourceUtil.getString(R.string.n0),
                ResourceUtil.getString(R.string.mf),
        };
    }

    /**
     * XORs each short in encryptedChars from start up to, but not including, end with key to
     * rebuild the characters.
     */
    private static String decryptString(int start, int end, int key) {
        char[] result = new char[(end - start)];
        for (int i = 0; i < (end - start); i++) {
            result[i] = (char) (encryptedChars[(start + i)] ^ key);
        }
        return new String(result);
    }

}
