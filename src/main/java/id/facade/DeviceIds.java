/*
 * Facade over the shared IdServiceClient singleton. init records in IdStore whether the provider
 * package is installed with a version code of at least 1, then marks the store initialized.
 * isReady and getIdentifier throw until init has run. getIdentifier can block while a service
 * binds, so it must be called off the main thread.
 */
package id.facade;

import android.content.Context;

import id.service.client.IdServiceClient;
import id.service.client.IdStore;

public class DeviceIds {

    public static void init(Context context) {
        IdStore.available = IdServiceClient.InstanceHolder.instance.isAvailable(context.getApplicationContext());
        IdStore.initialized = true;
    }

    public static boolean isReady() {
        if (!IdStore.initialized) {
            // No availability result exists before init, so this throws instead of returning a
            // default.
            throw new RuntimeException(decode(0, 20, 8918));
        }

        return IdStore.available;
    }

    public static String getIdentifier(Context context) {
        if (!IdStore.initialized) {
            throw new RuntimeException(decode(24, 44, 5266));
        }

        // fetchId returns an empty string, not null, when binding or the query fails.
        return IdServiceClient.InstanceHolder.instance.fetchId(context.getApplicationContext(), decode(20, 24, 1226));
    }

	  private static short[] strings = {8837, 8850, 8861, 8950, 8856, 8883, 8883, 8882, 8950, 8863, 8888, 8895, 8866, 8950, 8848, 8895, 8868, 8869, 8866, 8951, 1157, 1183, 1155, 1166, 5313, 5334, 5337, 5298, 5340, 5367, 5367, 5366, 5298, 5339, 5372, 5371, 5350, 5298, 5332, 5371, 5344, 5345, 5350, 5299};

	/**
	 * Rebuilds a message from strings[start, end) by XOR-ing each entry with key; end must not
	 * exceed the table length.
	 */
	private static String decode(int start, int end, int key) {
        char[] c = new char[end - start];
        for (int n = 0; n < c.length; n++) {
            c[n] = (char) (strings[start + n] ^ key);
        }
        return new String(c);
    }
}
