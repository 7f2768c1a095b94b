/*
 * Static helpers over SharedPreferences that read and write one integer and several millisecond
 * timestamps. File names and keys are decoded anew on every call. The getters return 0 when
 * nothing was stored, the setters write with commit, and the save methods record
 * System.currentTimeMillis() at the moment they are called.
 */
package device.id;

import android.content.Context;
import android.content.SharedPreferences;

public class TimestampStore {
	/**
	 * Preference file names and keys packed as XOR-encoded slices; each decode call uses its own
	 * slice and key.
	 */
	private static short[] encoded = new short[]{881, 876, 891, 891, 885, 892, 838, 874, 893, 882, 838, 874, 892, 877,
            877, 880, 887, 894, 2167, 2166, 2175, 2166, 2151, 2166, 2124, 2175, 2172, 2164, 2124, 2160, 2172, 2150, 2173,
            2151, 6158, 6163, 6148, 6148, 6154, 6147, 6201, 6165, 6146, 6157, 6201, 6165, 6147, 6162, 6162, 6159, 6152,
            6145, 8989, 8988, 8981, 8988, 8973, 8988, 8998, 8981, 8982, 8990, 8998, 8986, 8982, 8972, 8983, 8973, 9553,
            9548, 9563, 9563, 9557, 9564, 9574, 9546, 9565, 9554, 9574, 9546, 9564, 9549, 9549, 9552, 9559, 9566, 2846,
            2835, 2817, 2822, 2861, 2817, 2827, 2817, 2822, 2839, 2847, 2875, 2844, 2836, 2845, 2861, 2817, 2835, 2820,
            2839, 2861, 2822, 2843, 2847, 2839, 5370, 5351, 5360, 5360, 5374, 5367, 5325, 5345, 5366, 5369, 5325, 5345,
            5367, 5350, 5350, 5371, 5372, 5365, 5445, 5448, 5466, 5469, 5494, 5468, 5465, 5445, 5446, 5448, 5453, 5494,
            5469, 5440, 5444, 5452, 4856, 4837, 4850, 4850, 4860, 4853, 4815, 4835, 4852, 4859, 4815, 4835, 4853, 4836,
            4836, 4857, 4862, 4855, 375, 378, 360, 367, 324, 360, 354, 360, 367, 382, 374, 338, 373, 381, 372, 324, 360,
            378, 365, 382, 324, 367, 370, 374, 382, 8288, 8317, 8298, 8298, 8292, 8301, 8279, 8315, 8300, 8291, 8279,
            8315, 8301, 8316, 8316, 8289, 8294, 8303, 1256, 1253, 1271, 1264, 1243, 1265, 1268, 1256, 1259, 1253, 1248,
            1243, 1264, 1261, 1257, 1249};

	// XOR-decodes the slice [start, end) of the encoded table with the given key.
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encoded[start + i] ^ key);
		}
		return new String(chars);
	}
	public static int getStoredInt(Context context)
    {
        // Mode 0 is MODE_PRIVATE. The result is 0 if the key was never written, so callers cannot
        // tell a stored zero from an unset value.
        return context.getSharedPreferences(decode(0,18,793), 0).getInt(decode(18,34,2067), 0);
    }

    public static void setStoredInt(Context context, int value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(decode(34,52,6246), 0).edit();
        // commit writes synchronously before returning; its boolean success result is discarded
        // here.
        editor.putInt(decode(52,68,9081), value).commit();
    }

    public static long getTimestamp(Context context)
    {
        // Returns 0L when nothing was saved under this key, which no real current-time reading
        // would produce.
        return context.getSharedPreferences(decode(68,86,9529), 0).getLong(decode(86,111,2930), 0L);
    }

    public static long getLaunchTimestamp(Context context)
    {
        // Same pattern as getTimestamp with its own decoded file and key, and 0L when never saved.
        return context.getSharedPreferences(decode(111,129,5266), 0).getLong(decode(129,145,5417), 0L);
    }

    public static void saveTimestamp(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(decode(145,163,4752), 0).edit();
        // This is wall-clock time in epoch milliseconds, so changing the device clock also shifts
        // what gets stored.
        long time = System.currentTimeMillis();
        editor.putLong(decode(163,188,283), time).commit();
    }

    public static void saveLaunchTimestamp(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(decode(188,206,8200), 0).edit();
        // Each call overwrites the previous value, keeping only the latest time.
        long time = System.currentTimeMillis();
        editor.putLong(decode(206,222,1156), time).commit();
    }
}
