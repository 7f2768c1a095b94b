/*
 * Hosts an ad screen whose behaviour comes from a plugin-supplied ACTD delegate. onCreate reads
 * two string extras from the launch intent and asks the plugin's POFactory for a delegate named by
 * the first one. It then forwards creation, result, back, configuration and lifecycle callbacks to
 * that delegate, or finishes itself when none was obtained. The setContentView overloads place the
 * caller's content inside a generated layout: a tagged strip on top and a container below it. The
 * delegate is assigned only in onCreate, and every forwarding method checks it for null first.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.ServiceManager;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

public class ADActivity extends Activity {

  /**
   * Slices of this table, each with its own key, are turned into the extra keys, log fragments and
   * tag strings used below by decode.
   */
  private static short[] encoded = {4754, 4755, 4744, 4767, 4756, 4739, 4767, 4755, 4754, 4744, 4765, 4757, 4754,
      4761, 4750, 27824, 27827, 27811, 27784, 27830, 27828, 27811, 27838, 27809, 27838, 27811, 27822, 27784, 27827,
      27826, 27835, 27826, 27824, 27830, 27811, 27826, 27784, 27833, 27830, 27834, 27826, 32234, 32251, 32251,
      32226, 32239, 9317, 10372, 30302, 30271, 30266, 30271, 30237, 30218, 30231, 30216, 30231, 30218, 30215,
      30302, 30266, 30235, 30226, 30235, 30233, 30239, 30218, 30235, 30302, 30911, 8622, -2630, 14545, 13360,
      27275, 27278, 27275, 27305, 27326, 27299, 27324, 27299, 27326, 27315, 27370, 27278, 27311, 27302, 27311,
      27309, 27307, 27326, 27311, 9820, 146, 10895, 11189, 21149, 21144, 21149, 21183, 21160, 21173, 21162, 21173,
      21160, 21157, 21244, 21171, 21170, 21151, 21166, 21177, 21181, 21160, 21177, 21244, 269, 10179, 3550, 3300,
      -951, -952, -941, -956, -945, -936, -956, -952, -951, -941, -954, -946, -951, -958, -939};

  public ACTD delegate;
  /**
   * Computed once at class load from the slice [121, 136) with its own key.
   */
  public static String NOTCH_CONTAINER_TAG = decode(121, 136, -1017);

  public FrameLayout container;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    String pluginName = null;
    try {
      POFactory poFactory = ServiceManager.getInstance().getPluginManager().getPOFactory();
      if (poFactory != null) {
        Intent startIntent = getIntent();
        // The class loader must be set before getExtras unmarshals the bundle, so that any extras
        // whose classes come from the plugin can be read.
        startIntent.setExtrasClassLoader(poFactory.getClass().getClassLoader());
        Bundle intentExtras = startIntent.getExtras();
        if (intentExtras != null) {
          pluginName = intentExtras.getString(decode(15, 41, 27863));
          String adName = intentExtras.getString(decode(41, 46, 32139));
          // A delegate is requested only when both extras are non-empty and the service manager is
          // initialized; in every other case delegate stays null and the activity finishes below.
          if (!TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(adName)) {
            if (ServiceManager.getInstance().isInitialized()) {
              delegate = poFactory.getActivityDelegate(pluginName, this);
              if (delegate == null) {
                GDTLogger.e(decode(46, 69, 30334)
                    + pluginName
                    + decode(69, 72, 30879));
              }
            }
          }
        }
      }
    } catch (Throwable e) {
      // Any Throwable from the plugin lookup or the extras is caught here; pluginName may still be
      // null at this point and is then concatenated as "null".
      GDTLogger.e(
          decode(72, 93, 27338)
              + pluginName
              + decode(93, 97, 30093)
          , e);
    }
    // onBeforeCreate runs before the Activity's own onCreate and onAfterCreate runs after it.
    // super.onCreate is still called after finish(), because Android requires every Activity to
    // call through to it.
    if (delegate != null) {
      delegate.onBeforeCreate(savedInstanceState);
    } else {
      try {
        finish();
      } catch (Throwable e) {
        GDTLogger.e(decode(97, 121, 21212), e);
      }
    }
    try {
      super.onCreate(savedInstanceState);
    } catch (Throwable e) {
      GDTLogger.e(decode(97, 121, 21212), e);
    }
    if (delegate != null) {
      delegate.onAfterCreate(savedInstanceState);
    }
  }

  // XOR-decodes encoded[start, end) with the given key
  private static String decode(int start, int end, int key) {
    // Each output char is the short XORed with the int key and cut to 16 bits, so a negative key
    // works as well. For example, decode(41, 46, k) yields a 5-char string.
    char[] chars = new char[end - start];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (encoded[start + i] ^ key);
    }
    return new String(chars);
  }

  /**
   * Each call builds a fresh hierarchy, replaces the window content and reassigns container, so
   * views added to an earlier container are dropped.
   */
  private void initContainer() {
    // 这里直接调用的Activity的setContentView，调用自己重载的setContenView会死循环
    LinearLayout mainLayout = new LinearLayout(this);
    mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    super.setContentView(mainLayout);

    // The strip uses WRAP_CONTENT, so it takes no height until something is added to it.
    FrameLayout notchLayout = new FrameLayout(this);
    notchLayout.setTag(decode(0, 15, 4828));
    notchLayout.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mainLayout.addView(notchLayout);

    container = new FrameLayout(this);
    // Because it comes after the wrap-content strip in a vertical LinearLayout, the MATCH_PARENT
    // container fills whatever height the strip leaves.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    container.setLayoutParams(params);
    mainLayout.addView(container);

  }

  @Override
  public void setContentView(int layoutResID) {
    initContainer();
    // With attachToRoot set to true, the inflated root becomes a child of container, and its
    // layout params are resolved as FrameLayout params.
    LayoutInflater.from(this).inflate(layoutResID, container, true);
  }

  @Override
  public void setContentView(View view) {
    initContainer();
    container.addView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    initContainer();
    container.addView(view, params);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (delegate != null) {
      delegate.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back closes the screen only if the delegate does so itself.
    if (delegate != null) {
      delegate.onBackPressed();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (delegate != null) {
      delegate.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onDestroy() {
    // Teardown callbacks (pause, stop) reach the delegate before super, while resume and destroy
    // call super first.
    super.onDestroy();
    if (delegate != null) {
      delegate.onDestroy();
    }
  }

  @Override
  public void onPause() {
    if (delegate != null) {
      delegate.onPause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (delegate != null) {
      delegate.onResume();
    }
  }

  @Override
  public void onStop() {
    if (delegate != null) {
      delegate.onStop();
    }
    super.onStop();
  }
}
