/*
 * Looks up a class by name when this class loads, creates an instance with the no-argument
 * constructor, and resolves several methods that each take one Context, keeping only the one used
 * by getIdentifier. Any failure in the static block is logged and leaves the later fields null.
 * isSupported reports that state, and invokeIdMethod handles it by returning null.
 */
package id.reflect;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectIds {

    public static Class<?> serviceClass;
    public static Object serviceInstance;
    public static Method idMethod;

	  private static short[] strings = {3366, 3370, 3368, 3435, 3364, 3371, 3361, 3383, 3370, 3372, 3361, 3435, 3372, 3361, 3435, 3372, 3368, 3381, 3369, 3435, 3340, 3361, 3349, 3383, 3370, 3379, 3372, 3361, 3360, 3383, 3340, 3368, 3381, 3369, 2791, 2789, 2804, 2773, 2756, 2761, 2756, 1481, 1483, 1498, 1505, 1519, 1511, 1514, 6117, 6119, 6134, 6100, 6083, 6091, 6086, 6627, 6625, 6640, 6597, 6597, 6605, 6592, 383, 338, 339, 344, 322, 351, 336, 351, 339, 324, 379, 343, 344, 343, 337, 339, 324, 2966, 2945, 2946, 2952, 2945, 2951, 2960, 3012, 2945, 2972, 2951, 2945, 2964, 2960, 2957, 2955, 2954, 3013, 7164, 7121, 7120, 7131, 7105, 7132, 7123, 7132, 7120, 7111, 7160, 7124, 7131, 7124, 7122, 7120, 7111, 3796, 3795, 3787, 3794, 3798, 3800, 3741, 3800, 3781, 3806, 3800, 3789, 3785, 3796, 3794, 3795, 3740};

    static {
	      try {
		        // A failure here skips every later step, so serviceInstance and idMethod stay
		        // null.
		        serviceClass = Class.forName(decode(0, 34, 3397));
		        serviceInstance = serviceClass.newInstance();
		        // The results of these lookups are discarded; they only make the block log if a
		        // method is absent, and a failure after the idMethod lookup still leaves idMethod
		        // set.
		        serviceClass.getMethod(decode(34, 41, 2688), Context.class);

		        idMethod = serviceClass.getMethod(decode(41, 48, 1454), Context.class);

		        serviceClass.getMethod(decode(48, 55, 6018), Context.class);
		        serviceClass.getMethod(decode(55, 62, 6532), Context.class);
	      } catch (Exception e) {
		        Log.e(decode(62, 79, 310), decode(79, 97, 3044), e);
	      }
    }

    public static String invokeIdMethod(Context context, Method method) {
	      // Returns null when the class or method was not resolved, and also when the call returns
	      // null or throws.
	      if (serviceInstance != null && method != null) {
		        try {
			          Object obj = method.invoke(serviceInstance, context);

			          if (obj != null) {
				            // A non-String result throws ClassCastException here, which the catch
				            // below logs before null is returned.
				            return (String) obj;
			          }
		        } catch (Exception e) {
			          Log.e(decode(97, 114, 7093), decode(114, 131, 3773), e);
		        }
	      }

	      return null;
    }

    public static boolean isSupported() {
	      // idMethod is not checked, so this can be true while getIdentifier still returns null.
	      return serviceClass != null && serviceInstance != null;
    }

    public static String getIdentifier(Context context) {
	      return invokeIdMethod(context, idMethod);
    }

	private static String decode(int start, int end, int key) {
        char[] c = new char[end - start];
        for (int n = 0; n < c.length; n++) {
            c[n] = (char) (strings[start + n] ^ key);
        }
        return new String(c);
    }
}
