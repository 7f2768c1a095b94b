/*
 * Gates informational logging on DebugFlags, so messages reach Log.i only while debugging is
 * enabled. Each message is tagged with a string decoded from the XOR table on every call.
 */
package device.id;

import android.util.Log;

import device.id.core.config.DebugFlags;

public class DebugLog {
	private static short[] encoded = new short[]{3876, 3865, 3854, 3854, 3840, 3849, 3891, 3903, 3864, 3853, 3864, 3845, 3864, 3845, 3855, 3871};

	// XOR-decodes the slice [start, end) of the encoded table with the given key.
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encoded[start + i] ^ key);
		}
		return new String(chars);
	}
	public static void debugLog(String message)
    {
        if (DebugFlags.isDebugEnabled())
        {
            // The tag is rebuilt from all 16 table entries each time a message is logged.
            Log.i(decode(0,16,3948), message);
        }
    }

    public static boolean isDebug()
    {
        return DebugFlags.isDebugEnabled();
    }
}
