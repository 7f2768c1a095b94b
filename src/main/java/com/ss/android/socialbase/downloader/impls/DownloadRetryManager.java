/*
 * Keeps per-download retry state and restarts failed or paused downloads once the network or
 * storage allows. Failures come in through onDownloadRetry and go to handleFailure, which marks a
 * RetryState as scheduled and raises pendingRetryCount. It then either posts a per-download timer
 * message on the main-looper handler or passes the download to the static RetryListener. Network
 * events and explicit checks go through scheduleRetryCheck, which throttles requests and posts
 * message 0; handleMessage turns that into runRetryCheck on the shared executor, and eligible
 * states go to retryDownload. The retryStates array, guarded by its own monitor, and
 * pendingRetryCount are shared between the main thread and executor threads.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.DownloadListHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.event.DownloadEventBus;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Handler.Callback supplies handleMessage for the class's own handler. The other overridden
 * callbacks, onNetworkLost and onNetworkChanged, come from the event bus listener registered in
 * the constructor.
 */
public class DownloadRetryManager implements Handler.Callback, DownloadEventBus.DownloadEventListener {
   /**
    * The outer class's decode calls all read from this table. Each string is a contiguous slice
    * XORed with one key, so the start and end offsets passed to decode must stay in step with the
    * order and length of this array.
    */
   private static short[] encodedStrings = new short[]{
      9586, 9541, 9556, 9554, 9561, 9587, 9539, 9544, 9541, 9540, 9557, 9548, 9541, 9554, 8790, 8797, 8801, 8785, 8794, 8791, 8790, 8775, 8798, 8791, 8768, 8800, 8791, 8774, 8768, 8779, 8827, 8796, 8801, 8775, 8784, 8806, 8794, 8768, 8791, 8787, 8790, 8712, 8722, 8790, 8797, 8773, 8796, 8798, 8797, 8787, 8790, 8827, 8790, 8722, 8719, 8722, 4761, 4757, 4807, 4816,
         4801,
         4807,
         4812,
         4854,
         4826,
         4800,
         4827,
         4801,
         4757,
         4744,
         4757,
         397,
         385,
         460,
         502,
         448,
         456,
         469,
         456,
         463,
         454,
         499,
         452,
         469,
         467,
         472,
         501,
         448,
         466,
         458,
         466,
         482,
         462,
         468,
         463,
         469,
         385,
         412,
         385,
         7296,
         7351,
         7334,
         7328,
         7339,
         7297,
         7345,
         7354,
         7351,
         7350,
         7335,
         7358,
         7351,
         7328,
         3962,
         3953,
         3917,
         3965,
         3958,
         3963,
         3962,
         3947,
         3954,
         3963,
         3948,
         3916,
         3963,
         3946,
         3948,
         3943,
         3927,
         3952,
         3917,
         3947,
         3964,
         3914,
         3958,
         3948,
         3963,
         3967,
         3962,
         -4078,
         3959,
         3962,
         3876,
         9151,
         9096,
         9113,
         9119,
         9108,
         9150,
         9102,
         9093,
         9096,
         9097,
         9112,
         9089,
         9096,
         9119,
         5036,
         5031,
         5019,
         5035,
         5024,
         5037,
         5036,
         5053,
         5028,
         5037,
         5050,
         5018,
         5037,
         5052,
         5050,
         5041,
         5106,
         5096,
         5050,
         5037,
         5051,
         5052,
         5033,
         5050,
         5052,
         5096,
         5052,
         5033,
         5051,
         5027,
         5092,
         5096,
         5090,
         5090,
         5090,
         5090,
         5090,
         5090,
         5096,
         5025,
         5036,
         5096,
         5109,
         5096,
         874,
         861,
         844,
         842,
         833,
         875,
         859,
         848,
         861,
         860,
         845,
         852,
         861,
         842,
         2106,
         2090,
         2081,
         2092,
         2093,
         2108,
         2085,
         2092,
         2056,
         2085,
         2085,
         2077,
         2088,
         2106,
         2082,
         2075,
         2092,
         2109,
         2107,
         2096,
         2149,
         2153,
         2085,
         2092,
         2111,
         2092,
         2085,
         2153,
         2164,
         2153,
         2066,
         1501,
         1452,
         1440,
         1510,
         1519,
         1522,
         1507,
         1509,
         1440,
         1469,
         1440,
         1499,
         6468,
         9093,
         9138,
         9123,
         9125,
         9134,
         9092,
         9140,
         9151,
         9138,
         9139,
         9122,
         9147,
         9138,
         9125,
         112,
         118,
         125,
         87,
         112,
         101,
         118,
         112,
         87,
         103,
         108,
         97,
         96,
         113,
         104,
         97,
         86,
         97,
         112,
         118,
         125,
         40,
         36,
         109,
         96,
         36,
         57,
         36,
         8510,
         8498,
         8575,
         8512,
         8567,
         8550,
         8544,
         8555,
         8529,
         8573,
         8551,
         8572,
         8550,
         8498,
         8495,
         8498,
         5742,
         5730,
         5679,
         5667,
         5690,
         5633,
         5677,
         5687,
         5676,
         5686,
         5730,
         5759,
         5730,
         7189,
         7202,
         7219,
         7221,
         7230,
         7188,
         7204,
         7215,
         7202,
         7203,
         7218,
         7211,
         7202,
         7221,
         181,
         184,
         184,
         187,
         163,
         244,
         177,
         166,
         166,
         187,
         166,
         244,
         183,
         187,
         176,
         177,
         248,
         244,
         189,
         176,
         244,
         233,
         244,
         1225,
         1221,
         1152,
         1175,
         1175,
         1162,
         1175,
         1221,
         1158,
         1162,
         1153,
         1152,
         1221,
         1240,
         1221,
         7052,
         7099,
         7082,
         7084,
         7079,
         7053,
         7101,
         7094,
         7099,
         7098,
         7083,
         7090,
         7099,
         7084,
         212,
         210,
         217,
         243,
         212,
         193,
         210,
         212,
         243,
         195,
         200,
         197,
         196,
         213,
         204,
         197,
         242,
         197,
         212,
         210,
         217,
         154,
         128,
         201,
         196,
         128,
         157,
         128,
         9075,
         9087,
         9019,
         9018,
         9011,
         9022,
         8998,
         8971,
         9014,
         9010,
         9018,
         8978,
         9014,
         9011,
         9011,
         9004,
         9087,
         9058,
         9087,
         1160,
         1156,
         1225,
         1267,
         1221,
         1229,
         1232,
         1229,
         1226,
         1219,
         1270,
         1217,
         1232,
         1238,
         1245,
         1264,
         1221,
         1239,
         1231,
         1239,
         1156,
         1177,
         1156,
         7830,
         7829,
         7812,
         7814,
         7808,
         7866,
         7811,
         7820,
         7817,
         7817,
         7866,
         7829,
         7812,
         7831,
         7825,
         7866,
         7809,
         7818,
         7826,
         7819,
         7817,
         7818,
         7812,
         7809,
         6363,
         6360,
         6345,
         6347,
         6349,
         6391,
         6350,
         6337,
         6340,
         6340,
         6391,
         6341,
         6337,
         6342,
         6391,
         6339,
         6349,
         6349,
         6360,
         6391,
         6341,
         6346,
         8691,
         8676,
         8693,
         8691,
         8696,
         8609,
         8690,
         8674,
         8681,
         8676,
         8677,
         8692,
         8685,
         8676,
         8635,
         8609,
         8672,
         8695,
         8672,
         8680,
         8685,
         8672,
         8675,
         8685,
         8676,
         8609,
         8636,
         8609,
         8153,
         8150,
         8120,
         8116,
         8185,
         8189,
         8186,
         8159,
         8177,
         8177,
         8164,
         8116,
         8105,
         8116,
         8581,
         8586,
         8676,
         8680,
         8619,
         8617,
         8614,
         8588,
         8615,
         8639,
         8614,
         8612,
         8615,
         8617,
         8620,
         8680,
         8693,
         8680,
         2941,
         2930,
         8276,
         8291,
         8306,
         8308,
         8319,
         8277,
         8293,
         8302,
         8291,
         8290,
         8307,
         8298,
         8291,
         8308,
         5245,
         5238,
         5194,
         5242,
         5233,
         5244,
         5245,
         5228,
         5237,
         5244,
         5227,
         5195,
         5244,
         5229,
         5227,
         5216,
         5200,
         5239,
         5194,
         5228,
         5243,
         5197,
         5233,
         5227,
         5244,
         5240,
         5245,
         5155,
         5177,
         5242,
         5240,
         5239,
         5213,
         5238,
         5230,
         5239,
         5237,
         5238,
         5240,
         5245,
         5177,
         5157,
         5156,
         5177,
         5161,
         5177,
         5173,
         5177,
         5242,
         5240,
         5239,
         5195,
         5244,
         5229,
         5227,
         5216,
         5177,
         5156,
         5177,
         5247,
         5240,
         5237,
         5226,
         5244,
         5177,
         5176,
         5176,
         5176,
         5176,
         3805,
         3798,
         3790,
         3799,
         3797,
         3798,
         3800,
         3805,
         3814,
         3790,
         3793,
         3804,
         3799,
         3814,
         3786,
         3785,
         3800,
         3802,
         3804,
         3814,
         3799,
         3804,
         3806,
         3800,
         3789,
         3792,
         3791,
         3804,
         5139,
         8930,
         8949,
         8932,
         8930,
         8937,
         8911,
         8931,
         8947,
         8952,
         8949,
         8948,
         8933,
         8956,
         8949,
         3984,
         3975,
         3990,
         3984,
         3995,
         4029,
         3985,
         3969,
         3978,
         3975,
         3974,
         3991,
         3982,
         3975,
         4029,
         3969,
         3981,
         3980,
         3972,
         3979,
         3973,
         7935,
         7923,
         7914,
         7885,
         7921,
         7933,
         7911,
         7932,
         7910,
         562,
         565,
         559,
         574,
         553,
         557,
         570,
         567,
         516,
         552,
         574,
         568,
         1491,
         1492,
         1486,
         1503,
         1480,
         1484,
         1499,
         1494,
         1509,
         1481,
         1503,
         1497,
         1509,
         1499,
         1497,
         1497,
         1503,
         1494,
         1503,
         1480,
         1499,
         1486,
         1491,
         1493,
         1492,
         1178,
         1180,
         1162,
         1200,
         1157,
         1152,
         1165,
         1200,
         1180,
         1164,
         1159,
         1162,
         1163,
         1178,
         1155,
         1162,
         1181,
         7183,
         7170,
         7170,
         7169,
         7193,
         7217,
         7179,
         7196,
         7196,
         7169,
         7196,
         7217,
         7181,
         7169,
         7178,
         7179,
         4316,
         4314,
         4300,
         4342,
         4295,
         4300,
         4317,
         4318,
         4294,
         4315,
         4290,
         4342,
         4298,
         4296,
         4293,
         4293,
         4299,
         4296,
         4298,
         4290,
         9307,
         9303,
         9302,
         9302,
         9309,
         9307,
         9292,
         9297,
         9294,
         9297,
         9292,
         9281,
         18944,
         18953,
         18950,
         18956,
         18948,
         18957,
         18981,
         18957,
         18971,
         18971,
         18953,
         18959,
         18957,
         19012,
         19016,
         18956,
         18951,
         19003,
         18955,
         18944,
         18957,
         18956,
         18973,
         18948,
         18957,
         18970,
         19002,
         18957,
         18972,
         18970,
         18961,
         19012,
         19016,
         18945,
         18956,
         19016,
         19029,
         19016,
         26541,
         26522,
         26507,
         26509,
         26502,
         26540,
         26524,
         26519,
         26522,
         26523,
         26506,
         26515,
         26522,
         26509
      };
   /**
    * Volatile, so the double-checked locking in getInstance never hands out a reference to a
    * partly constructed manager.
    */
   public static volatile DownloadRetryManager instance;
   /**
    * True only when DownloadUtils reports the downloader process. In handleFailure's listener
    * branch it gates whether retry count, time and delay advance locally.
    */
   public final boolean enabled;
   /**
    * Time of the last accepted check request in scheduleRetryCheck, read and written under this
    * object's monitor; non-forced requests within 10000 ms of it are dropped.
    */
   public long lastRetryCheckTime;
   public final Context context;
   /**
    * Set either by the background callback registration or lazily by getNetworkType, so it can be
    * null until one of them has run.
    */
   public ConnectivityManager connectivityManager;
   /**
    * Runs on the main looper with this object as callback. A message with what 0 is a scan request
    * (arg1 is the network type, arg2 is 1 when forced); any other what value is a download id
    * whose retry timer has fired.
    */
   public final Handler handler = new Handler(Looper.getMainLooper(), this);
   /**
    * Retry state keyed by download id. Inserts and removals happen while holding the array's own
    * monitor, which the scan also takes while it walks the entries.
    */
   public final SparseArray<DownloadRetryManager.RetryState> retryStates = new SparseArray<>();
   /**
    * Number of states whose scheduled flag is set. handleFailure raises it on a false-to-true
    * flip, retryDownload lowers it on a true-to-false flip and clamps it at 0, and both
    * scheduleRetryCheck and the scan stop early when it is 0 or less.
    */
   public int pendingRetryCount = 0;
   /**
    * Static and read when a state is created. When it is set (on Lollipop or later, with the
    * option enabled), new states get reserveOnWifi, and failures are handed to it instead of to
    * handler timers.
    */
   public static DownloadRetryManager.RetryListener listener;

   // Decodes an XOR-encoded slice of the string table.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];

      for (int index = 0; index < end - start; index++) {
         chars[index] = (char)(encodedStrings[start + index] ^ key);
      }

      return new String(chars);
   }

   /**
    * Context is assigned first because the background task started by registerNetworkCallback
    * reads it. Joining the event bus last means callbacks can only begin after context and enabled
    * are set.
    */
   public DownloadRetryManager() {
      this.context = DownloadGlobals.getAppContext();
      this.registerNetworkCallback();
      this.enabled = DownloadUtils.isDownloaderProcess();
      DownloadEventBus.getInstance().addListener(this);
   }

   public static Context getContext(DownloadRetryManager manager) {
      return manager.context;
   }

   /**
    * Returns the value it stores so the caller can use the assignment inline.
    */
   public static ConnectivityManager setConnectivityManager(DownloadRetryManager manager, ConnectivityManager connectivityManager) {
      manager.connectivityManager = connectivityManager;
      return connectivityManager;
   }

   /**
    * The first call also registers the network callback and the event bus listener, through the
    * constructor, so creating the singleton has side effects beyond allocation.
    */
   public static DownloadRetryManager getInstance() {
      if (instance == null) {
         synchronized (DownloadRetryManager.class) {
            if (instance == null) {
               instance = new DownloadRetryManager();
            }
         }
      }

      return instance;
   }

   /**
    * Precondition: a state must already exist for the id, otherwise nothing happens. The scheduled
    * flag is cleared up front so the state leaves pendingRetryCount whatever the outcome;
    * handleFailure may schedule it again further down.
    */
   private void retryDownload(final int downloadId, int networkType, boolean needFilterError) {
      if (this.context == null) {
         return;
      }

      DownloadRetryManager.RetryState retryState;
      // Taken under the same lock as handleFailure's increment, so the flag and the counter change
      // together.
      synchronized (this.retryStates) {
         retryState = this.retryStates.get(downloadId);
         if (retryState == null) {
            return;
         }

         if (DownloadRetryManager.RetryState.isScheduled(retryState)) {
            DownloadRetryManager.RetryState.setScheduled(retryState, false);
            // Clamped so that mismatched increments and decrements can never leave the counter
            // negative and block the early returns that test it.
            if (--this.pendingRetryCount < 0) {
               this.pendingRetryCount = 0;
            }
         }
      }

      DownloadLogger.info(decode(0, 14, 9504), decode(14, 56, 8754) + downloadId + decode(56, 71, 4789) + DownloadRetryManager.RetryState.getRetryCount(retryState) + decode(71, 99, 417) + this.pendingRetryCount);
      // Reads fresh download info; if the downloader no longer knows the id, the state is dropped
      // so it cannot be rescanned.
      DownloadInfo downloadInfo = Downloader.getInstance(this.context).getDownloadInfo(downloadId);
      if (downloadInfo == null) {
         this.removeRetryState(downloadId);
         return;
      }

      DownloadLogger.error(decode(99, 113, 7378), decode(113, 144, 3870) + downloadId);
      // The real status chooses the path. -3 and -4 drop the state. -2 only continues when paused
      // with Wi-Fi reserve: it notifies the reserve listener with (4, 3), then falls into -5. -5
      // passes the download to the list handler with 3 and drops the state. -1 is the retry path.
      // Any other status leaves the state in place but unscheduled.
      switch (downloadInfo.getRealStatus()) {
         case -3:
         case -4:
            this.removeRetryState(downloadId);
            return;
         case -2:
            if (!downloadInfo.isPauseReserveOnWifi()) {
               return;
            }

            ReserveWifiStatusListener reserveListener = Downloader.getInstance(DownloadGlobals.getAppContext()).getReserveWifiStatusListener();
            if (reserveListener != null) {
               reserveListener.onStatusChanged(downloadInfo, 4, 3);
            }
            // falls through
         case -5:
            DownloadListHandler listHandler = DownloadGlobals.getDownloadListHandler();
            if (listHandler != null) {
               listHandler.handleDownloads(Collections.singletonList(downloadInfo), 3);
            }

            this.removeRetryState(downloadId);
            return;
         case -1:
            // Network type 0 is what getNetworkType returns offline. Offline attempts stop here
            // unless the state is in listener mode, which still needs to reach handleFailure.
            if (networkType == 0 && !retryState.reserveOnWifi) {
               return;
            }

            // Offline always means no restart; a no-space failure also needs hasEnoughSpace to
            // agree before a restart is tried.
            boolean canRetry = networkType != 0;
            BaseException failedException = downloadInfo.getFailedException();
            if (canRetry && DownloadUtils.isNoSpaceError(failedException)) {
               canRetry = this.hasEnoughSpace(downloadInfo, failedException);
            }

            // Counted before both branches, so a restart and a reschedule each use up one attempt
            // toward maxRetryCount.
            retryState.incrementRetryCount();
            if (canRetry) {
               DownloadLogger.info(decode(144, 158, 9197), decode(158, 202, 5064) + retryState.downloadId);
               retryState.setLastRetryTime(System.currentTimeMillis());
               // needFilterError is true only on the timer path, so each timer-driven attempt
               // waits longer next time: with a 60000 ms minimum and a 60000 ms step, delays run
               // 60000, 120000, 180000.
               if (needFilterError) {
                  retryState.increaseDelay();
               }

               downloadInfo.setRetryScheduleCount(DownloadRetryManager.RetryState.getRetryCount(retryState));
               // The status is read again because it may have moved off -1 since the switch; a
               // restart is only issued while it is still -1.
               if (downloadInfo.getStatus() != -1) {
                  return;
               }

               Downloader.getInstance(this.context).restart(downloadInfo.getId());
               return;
            }

            if (needFilterError) {
               retryState.increaseDelay();
            }

            // Goes back through handleFailure so a new timer or listener call is set up, with the
            // Wi-Fi flag taken from either the only-Wi-Fi or the pause-reserve setting.
            boolean isPauseReserveOnWifi = downloadInfo.isOnlyWifi() || downloadInfo.isPauseReserveOnWifi();
            this.handleFailure(downloadInfo, isPauseReserveOnWifi, networkType);
      }
   }

   /**
    * Does nothing with nothing pending. Non-forced calls within 10000 ms of the last accepted one
    * are dropped. A forced call removes any queued message 0, and then a new one is posted 2000 ms
    * out. For example: a change at t=0 queues a scan for t=2000; a forced call at t=1000 replaces
    * it with one for t=3000.
    */
   private void scheduleRetryCheck(int networkType, boolean force) {
      if (this.pendingRetryCount <= 0) {
         return;
      }

      long now = System.currentTimeMillis();
      // The monitor keeps the read-compare-write of lastRetryCheckTime atomic across callers on
      // different threads; forced calls also update it.
      synchronized (this) {
         if (!force) {
            if (now - this.lastRetryCheckTime < 10000L) {
               return;
            }
         }

         this.lastRetryCheckTime = now;
      }

      DownloadLogger.info(decode(202, 216, 824), decode(216, 247, 2121) + networkType + decode(247, 259, 1408) + force + decode(259, 260, 6425));
      if (force) {
         this.handler.removeMessages(0);
      }

      Message msg = Message.obtain();
      msg.what = 0;
      msg.arg1 = networkType;
      msg.arg2 = force ? 1 : 0;
      this.handler.sendMessageDelayed(msg, 2000L);
   }

   /**
    * Only states created after this call see the new listener, because reserveOnWifi is fixed when
    * a state is built.
    */
   public static void setListener(DownloadRetryManager.RetryListener retryListener) {
      listener = retryListener;
   }

   /**
    * Static bridge that lets the anonymous runnables reach the private retry method.
    */
   public static void doRetryDownload(DownloadRetryManager manager, int downloadId, int networkType, boolean needFilterError) {
      manager.retryDownload(downloadId, networkType, needFilterError);
   }

   public static void doScheduleRetryCheck(DownloadRetryManager manager, int networkType, boolean force) {
      manager.scheduleRetryCheck(networkType, force);
   }

   /**
    * Needs a recorded failure exception and gives up once retryCount exceeds maxRetryCount.
    * Otherwise it marks the state scheduled and either notifies the listener (listener mode) or
    * posts a delayed per-download message for the handler.
    */
   private void handleFailure(DownloadInfo downloadInfo, boolean onlyWifi, int networkType) {
      BaseException failedException = downloadInfo.getFailedException();
      if (failedException == null) {
         return;
      }

      DownloadRetryManager.RetryState retryState = this.getRetryState(downloadInfo.getId());
      if (DownloadRetryManager.RetryState.getRetryCount(retryState) > retryState.maxRetryCount) {
         DownloadLogger.warn(decode(260, 274, 9175), decode(274, 302, 4) + retryState.downloadId + decode(302, 318, 8466) + DownloadRetryManager.RetryState.getRetryCount(retryState) + decode(318, 331, 5698) + retryState.maxRetryCount);
         return;
      }

      int errorCode = failedException.getErrorCode();
      // No-space errors, errors DownloadUtils treats as retryable, and paused downloads reserved
      // for Wi-Fi pass straight through; any other failure passes only if its code is in the
      // state's configured list.
      if (!DownloadUtils.isNoSpaceError(failedException) && !DownloadUtils.isRetryableError(failedException, downloadInfo) && (!downloadInfo.statusInPause() || !downloadInfo.isPauseReserveOnWifi())) {
         if (!this.matchesErrorCode(retryState, errorCode)) {
            return;
         }

         DownloadLogger.info(decode(331, 345, 7239), decode(345, 368, 212) + retryState.downloadId + decode(368, 383, 1253) + errorCode);
      }

      // Stored for canRetry, which then only accepts the state during a scan while on network type
      // 2.
      DownloadRetryManager.RetryState.setWifiOnly(retryState, onlyWifi);
      // Counted only on the first scheduling, so repeated failures of an already scheduled
      // download do not inflate pendingRetryCount.
      synchronized (this.retryStates) {
         if (!DownloadRetryManager.RetryState.isScheduled(retryState)) {
            DownloadRetryManager.RetryState.setScheduled(retryState, true);
            this.pendingRetryCount++;
         }
      }

      // Read before the listener branch grows it, so the listener receives the delay in force
      // before this attempt.
      int delay = retryState.getCurrentDelay();
      DownloadLogger.info(decode(383, 397, 7134), decode(397, 425, 160) + retryState.downloadId + decode(425, 444, 9055) + delay + decode(444, 467, 1188) + this.pendingRetryCount);
      if (retryState.reserveOnWifi) {
         // Offline in listener mode resets the delay to minRetryInterval instead of letting it
         // keep growing.
         if (networkType == 0) {
            retryState.resetDelay();
         }

         // The static field is copied to a local so it cannot become null between the check and
         // the call.
         DownloadRetryManager.RetryListener retryListener = listener;
         if (retryListener != null) {
            retryListener.onRetry(downloadInfo, delay, onlyWifi, networkType);
         }

         // Only the downloader process advances count, time and delay here; in other processes
         // this branch changes none of them.
         if (this.enabled) {
            retryState.setLastRetryTime(System.currentTimeMillis());
            retryState.incrementRetryCount();
            retryState.increaseDelay();
         }
      } else {
         // A Wi-Fi-only download gets no timer; it stays scheduled and waits for a scan, which
         // accepts it on network type 2.
         if (onlyWifi) {
            return;
         }

         // Cancels any earlier timer for the same id so only one is pending; the message's what is
         // the download id, which handleMessage routes to onRetryTimer.
         this.handler.removeMessages(downloadInfo.getId());
         this.handler.sendEmptyMessageDelayed(downloadInfo.getId(), (long)delay);
      }
   }

   /**
    * True only when errorCodes is non-null, non-empty and holds errorCode. A null or empty list
    * adds no extra retryable codes; the check is a linear scan.
    */
   private boolean matchesErrorCode(DownloadRetryManager.RetryState retryState, int errorCode) {
      if (retryState.errorCodes != null) {
         if (retryState.errorCodes.length == 0) {
            return false;
         } else {
            int[] codes = retryState.errorCodes;
            int length = codes.length;

            for (int index = 0; index < length; index++) {
               if (codes[index] == errorCode) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Returns true at once when free space covers the need. Otherwise a per-download option
    * (default 0) must equal 1, or the answer is false. With free space above 0, a reserve in MB
    * (default 100) must still be left over. With free space at 0, including a failed query, a
    * further option decides.
    */
   private boolean hasEnoughSpace(DownloadInfo downloadInfo, BaseException exception) {
      long availableSpace = 0L;

      try {
         // If the query throws, availableSpace stays 0 and the shortfall branch below handles it.
         availableSpace = DownloadUtils.getAvailableSpace(downloadInfo.getTempPath());
      } catch (BaseException e) {
         e.printStackTrace();
      }

      // The requirement comes from the exception when it carries one; otherwise it is the bytes
      // still missing, total minus current.
      long requiredSpace = exception instanceof InsufficientSpaceException ? ((InsufficientSpaceException)exception).getRequiredSpace() : (downloadInfo.getTotalBytes() - downloadInfo.getCurBytes());
      if (availableSpace < requiredSpace) {
         DownloadConfigStore storeCfg = DownloadConfigStore.forId(downloadInfo.getId());
         boolean enabledByConfig = storeCfg.optInt(decode(467, 491, 7909), 0) == 1;
         if (enabledByConfig) {
            if (availableSpace > 0L) {
               int reserveMb = storeCfg.optInt(decode(491, 513, 6312), 100);
               // A reserve of 0 or less skips the leftover check, so any positive free space is
               // accepted.
               if (reserveMb > 0) {
                  // Example: 150 MB free with a 100 MB reserve gives 150 MB minus 104857600 bytes,
                  // leaving 50 MB, so the method returns true even though free space is below
                  // requiredSpace. At 80 MB free the result is negative, and it returns false.
                  long remainingSpace = availableSpace - (long)reserveMb * 1048576L;
                  String logMessage = decode(513, 541, 8577) + DownloadUtils.bytesToMb(availableSpace) + decode(541, 555, 8084) + reserveMb + decode(555, 573, 8648) + DownloadUtils.bytesToMb(remainingSpace) + decode(573, 575, 2864);
                  String tag = decode(575, 589, 8198);
                  DownloadLogger.info(tag, logMessage);
                  if (remainingSpace <= 0L) {
                     DownloadLogger.warn(tag, decode(589, 658, 5145));
                     return false;
                  }
               }

               return true;
            }

            enabledByConfig = storeCfg.optInt(decode(658, 686, 3769), 0) == 1;
         }

         return enabledByConfig;
      } else {
         return true;
      }
   }

   /**
    * Splits on a one-character separator and parses each token. Empty input gives null, and so
    * does any token that fails to parse, because Throwable is caught. One bad entry therefore
    * discards the whole list, and matchesErrorCode then treats it as empty.
    */
   private int[] parseIntArray(String s) {
      if (TextUtils.isEmpty(s)) {
         return null;
      }
      try {
         String[] split = s.split(decode(686, 687, 5183));
         if (split.length <= 0) {
            return null;
         }

         int[] array = new int[split.length];

         for (int i = 0; i < split.length; i++) {
            array[i] = Integer.parseInt(split[i]);
         }
         return array;
      } catch (Throwable e) {
         return null;
      }
   }

   public static ConnectivityManager getConnectivityManager(DownloadRetryManager manager) {
      return manager.connectivityManager;
   }

   /**
    * A quick unlocked read serves the common case; on a miss the id is checked again under the
    * lock, so two threads cannot each build and store their own state for it.
    */
   private DownloadRetryManager.RetryState getRetryState(int downloadId) {
      DownloadRetryManager.RetryState retryState = this.retryStates.get(downloadId);
      if (retryState == null) {
         synchronized (this.retryStates) {
            retryState = this.retryStates.get(downloadId);
            if (retryState == null) {
               retryState = this.createRetryState(downloadId);
            }

            this.retryStates.put(downloadId, retryState);
         }
      }

      return retryState;
   }

   /**
    * Runs on the executor, off the main thread. It stops when nothing is pending or the device is
    * offline. Otherwise it gathers the states that canRetry accepts for this request and retries
    * each one; a forced request first resets each chosen state's delay to its minimum.
    */
   private void runRetryCheck(int checkNetworkType, boolean forceRetry) {
      DownloadGlobals.getExecutor().execute(new Runnable() {
         // This runnable's own string table for its log lines, read by its decode method.
         private static short[] encodedStrings = new short[]{
            -22268,
            -22221,
            -22238,
            -22236,
            -22225,
            -22267,
            -22219,
            -22210,
            -22221,
            -22222,
            -22237,
            -22214,
            -22221,
            -22236,
            -16957,
            -16952,
            -16908,
            -16956,
            -16945,
            -16958,
            -16957,
            -16942,
            -16949,
            -16958,
            -16922,
            -16949,
            -16949,
            -16909,
            -16954,
            -16940,
            -16948,
            -16907,
            -16958,
            -16941,
            -16939,
            -16930,
            -16995,
            -17017,
            -16950,
            -16912,
            -16954,
            -16946,
            -16941,
            -16946,
            -16951,
            -16960,
            -16907,
            -16958,
            -16941,
            -16939,
            -16930,
            -16909,
            -16954,
            -16940,
            -16948,
            -16940,
            -16924,
            -16952,
            -16942,
            -16951,
            -16941,
            -17017,
            -16998,
            -17017
         };

         @Override
         public void run() {
            try {
               if (DownloadRetryManager.getPendingRetryCount(DownloadRetryManager.this) <= 0) {
                  return;
               }

               int networkType = DownloadRetryManager.queryNetworkType(DownloadRetryManager.this);
               if (networkType == 0) {
                  return;
               }

               DownloadLogger.info(decode(0, 14, -22186), decode(14, 64, -16985) + DownloadRetryManager.getPendingRetryCount(DownloadRetryManager.this));
               long now = System.currentTimeMillis();
               List<DownloadRetryManager.RetryState> targets = new ArrayList<>();
               synchronized (DownloadRetryManager.getRetryStates(DownloadRetryManager.this)) {
                  // States are collected first and retried after the lock is released:
                  // retryDownload takes the same lock and may remove entries, which would shift
                  // indices during this loop.
                  for (int i = 0; i < DownloadRetryManager.getRetryStates(DownloadRetryManager.this).size(); i++) {
                     DownloadRetryManager.RetryState retryState = (DownloadRetryManager.RetryState)DownloadRetryManager.getRetryStates(DownloadRetryManager.this).valueAt(i);
                     if (retryState != null && retryState.canRetry(now, checkNetworkType, networkType, forceRetry)) {
                        if (forceRetry) {
                           retryState.resetDelay();
                        }

                        targets.add(retryState);
                     }
                  }
               }

               if (targets.size() > 0) {
                  for (DownloadRetryManager.RetryState retryState : targets) {
                     // needFilterError is false, so scan-triggered retries do not grow the state's
                     // delay, unlike timer-driven ones.
                     DownloadRetryManager.doRetryDownload(DownloadRetryManager.this, retryState.downloadId, networkType, false);
                  }
               }
            } catch (Exception e) {
            }
         }

         private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];

            for (int index = 0; index < end - start; index++) {
               chars[index] = (char)(encodedStrings[start + index] ^ key);
            }

            return new String(chars);
         }
      });
   }

   public static int getPendingRetryCount(DownloadRetryManager manager) {
      return manager.pendingRetryCount;
   }

   /**
    * Leaves pendingRetryCount alone; the callers in retryDownload have already cleared the
    * scheduled flag and adjusted the count first.
    */
   private void removeRetryState(int downloadId) {
      synchronized (this.retryStates) {
         this.retryStates.remove(downloadId);
      }
   }

   public static int queryNetworkType(DownloadRetryManager manager) {
      return manager.getNetworkType();
   }

   /**
    * Reads per-download config. Defaults are 60 attempts, a 60 s interval and a 60 s step, all
    * converted to ms here; RetryState then raises them to at least 3000 and 5000 ms, so an
    * interval of 2 becomes 2000 and then 3000. Listener mode needs API 21 or higher, a set
    * listener and an option equal to 1.
    */
   private DownloadRetryManager.RetryState createRetryState(int downloadId) {
      DownloadConfigStore configStore = DownloadConfigStore.forId(downloadId);
      // Becomes the state's requiredNetwork, which canRetry compares against each scan's check
      // type; it defaults to 0.
      int networkType = configStore.optInt(decode(687, 701, 8848), 0);
      int maxRetryCount = 60;
      int retryIntervalSeconds = 60;
      int delayStepSeconds = 60;
      boolean reserveOnWifi = false;
      int[] errorCodes = null;
      JSONObject retryConfig = configStore.optJSONObject(decode(701, 722, 4066));
      if (retryConfig != null) {
         maxRetryCount = retryConfig.optInt(decode(722, 731, 7826), 60);
         retryIntervalSeconds = retryConfig.optInt(decode(731, 743, 603), 60);
         delayStepSeconds = retryConfig.optInt(decode(743, 768, 1466), 60);
         boolean useCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && listener != null && retryConfig.optInt(decode(768, 785, 1263), 0) == 1;
         reserveOnWifi = useCallback;
         errorCodes = this.parseIntArray(retryConfig.optString(decode(785, 801, 7278)));
      }

      return new DownloadRetryManager.RetryState(downloadId, networkType, maxRetryCount, retryIntervalSeconds * 1000, delayStepSeconds * 1000, reserveOnWifi, errorCodes);
   }

   public static SparseArray getRetryStates(DownloadRetryManager manager) {
      return manager.retryStates;
   }

   /**
    * Active only when the global option equals 1. The registration runs on the executor, and only
    * on Lollipop or later, where NetworkCallback exists; any exception in it is printed and
    * swallowed.
    */
   private void registerNetworkCallback() {
      if (DownloadConfigStore.getGlobal().optInt(decode(801, 821, 4265), 0) == 1) {
         DownloadGlobals.getExecutor().execute(new Runnable() {
            // Table for this task's decode; its single slice is the service name passed to
            // getSystemService.
            private static short[] encodedStrings = new short[]{
               -16848, -16836, -16835, -16835, -16842, -16848, -16857, -16838, -16859, -16838, -16857, -16854
            };

            @Override
            public void run() {
               try {
                  if (DownloadRetryManager.getContext(DownloadRetryManager.this) != null) {
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        DownloadRetryManager.setConnectivityManager(
                           DownloadRetryManager.this,
                           (ConnectivityManager)DownloadRetryManager.getContext(DownloadRetryManager.this)
                              .getApplicationContext()
                              .getSystemService(decode(0, 12, -16813))
                        );
                        // A request built with no extra settings, so onAvailable fires for
                        // networks matching the builder's default capabilities.
                        DownloadRetryManager.getConnectivityManager(DownloadRetryManager.this)
                           .registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                              private static short[] encodedStrings = new short[]{
                                 -13081,
                                 -13104,
                                 -13119,
                                 -13113,
                                 -13108,
                                 -13082,
                                 -13098,
                                 -13091,
                                 -13104,
                                 -13103,
                                 -13120,
                                 -13095,
                                 -13104,
                                 -13113,
                                 -9958,
                                 -9967,
                                 -9984,
                                 -9981,
                                 -9957,
                                 -9978,
                                 -9953,
                                 -9900,
                                 -9957,
                                 -9958,
                                 -9931,
                                 -9982,
                                 -9963,
                                 -9955,
                                 -9960,
                                 -9963,
                                 -9962,
                                 -9960,
                                 -9967,
                                 -9906,
                                 -9900
                              };

                              @Override
                              public void onAvailable(Network network) {
                                 DownloadLogger.debug(decode(0, 14, -13131), decode(14, 35, -9868));
                                 // Forced, so it bypasses the 10000 ms throttle and replaces any
                                 // queued scan; it passes check type 1.
                                 DownloadRetryManager.doScheduleRetryCheck(DownloadRetryManager.this, 1, true);
                              }

                              private static String decode(int start, int end, int key) {
                                 char[] chars = new char[end - start];

                                 for (int index = 0; index < end - start; index++) {
                                    chars[index] = (char)(encodedStrings[start + index] ^ key);
                                 }

                                 return new String(chars);
                              }
                           });
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            private static String decode(int start, int end, int key) {
               char[] chars = new char[end - start];

               for (int index = 0; index < end - start; index++) {
                  chars[index] = (char)(encodedStrings[start + index] ^ key);
               }

               return new String(chars);
            }
         });
      }
   }

   // Returns 0 when offline, 2 on Wi-Fi, 1 on any other connection.
   private int getNetworkType() {
      // Fetches the system service lazily if the callback registration has not stored one, and
      // answers 0 on any exception. A type value of 1 is ConnectivityManager.TYPE_WIFI.
      try {
         if (this.connectivityManager == null) {
            this.connectivityManager = (ConnectivityManager)this.context.getApplicationContext().getSystemService(decode(821, 833, 9272));
         }

         NetworkInfo netInfo = this.connectivityManager.getActiveNetworkInfo();
         if (netInfo != null && netInfo.isConnected()) {
            return netInfo.getType() == 1 ? 2 : 1;
         }
      } catch (Exception e) {
      }

      return 0;
   }

   // XORs every character with its index.
   public static String xorWithIndex(String s) {
      // Applying it twice restores the input; for example, "abc" becomes "aca" because 'b'^1 is
      // 'c' and 'c'^2 is 'a'.
      char[] chars = s.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         chars[index] ^= index;
      }
      return new String(chars);
   }

   /**
    * Called from the handler's timer messages on the main thread; the work moves to the executor.
    * It passes the current network type and needFilterError true, so each timer-driven attempt
    * lengthens the next delay.
    */
   public void onRetryTimer(final int downloadId) {
      DownloadGlobals.getExecutor().execute(new Runnable() {
         @Override
         public void run() {
            try {
               DownloadRetryManager.doRetryDownload(DownloadRetryManager.this, downloadId, DownloadRetryManager.queryNetworkType(DownloadRetryManager.this), true);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * Acts only on downloads whose MIME type equals RETRY_MIME_TYPE, and only when that constant is
    * non-empty; the network type is read at the time of the call.
    */
   public void onDownloadRetry(DownloadInfo downloadInfo) {
      if (downloadInfo != null && !TextUtils.isEmpty(DownloadConstants.RETRY_MIME_TYPE) && DownloadConstants.RETRY_MIME_TYPE.equals(downloadInfo.getMimeType())) {
         boolean isPauseReserveOnWifi = downloadInfo.isOnlyWifi() || downloadInfo.isPauseReserveOnWifi();
         this.handleFailure(downloadInfo, isPauseReserveOnWifi, this.getNetworkType());
      }
   }

   @Override
   public void onNetworkLost() {
      // Check type 4: a scan accepts only states whose requiredNetwork is at least the check type
      // passed here.
      this.scheduleRetryCheck(4, false);
   }

   @Override
   public void onNetworkChanged() {
      // Non-forced with check type 3, so it is subject to the 10000 ms throttle.
      this.scheduleRetryCheck(3, false);
   }

   public void forceRetryCheck() {
      // The only public forced entry: it skips the throttle, ignores minRetryInterval in canRetry
      // and resets delays of the chosen states.
      this.scheduleRetryCheck(2, true);
   }

   public void onRetryCheck() {
      // Non-forced check with type 5, the highest used here, so a scan from this call accepts only
      // states whose requiredNetwork is 5 or more.
      this.scheduleRetryCheck(5, false);
   }

   /**
    * Runs on the main looper. Returning true marks the message as handled, so the Handler does not
    * pass it on to its own handleMessage.
    */
   @Override
   public boolean handleMessage(Message msg) {
      if (msg.what == 0) {
         this.runRetryCheck(msg.arg1, msg.arg2 == 1);
      } else {
         String logMessage = decode(833, 871, 19048) + msg.what;
         DownloadLogger.info(decode(871, 885, 26623), logMessage);
         this.onRetryTimer(msg.what);
      }

      return true;
   }

   /**
    * Configuration and progress of one download's retries. Count, time and delay changes made
    * through its methods take the object's own monitor.
    */
   public static class RetryState {
      /**
       * Table for RetryState's decode, used for the log line canRetry writes when a state is not
       * scheduled.
       */
      private static short[] encodedStrings = new short[]{
               9661,
               9610,
               9627,
               9629,
               9622,
               9660,
               9612,
               9607,
               9610,
               9611,
               9626,
               9603,
               9610,
               9629,
               5165,
               5167,
               5152,
               5148,
               5163,
               5178,
               5180,
               5175,
               5236,
               5230,
               5155,
               5127,
               5181,
               5145,
               5167,
               5159,
               5178,
               5159,
               5152,
               5161,
               5148,
               5163,
               5178,
               5180,
               5175,
               5230,
               5159,
               5181,
               5230,
               5160,
               5167,
               5154,
               5181,
               5163,
               5218,
               5230,
               5180,
               5163,
               5178,
               5179,
               5180,
               5152,
               5230,
               5160,
               5167,
               5154,
               5181,
               5163,
               5231,
               5231,
               5231
            };
      public final int downloadId;
      /**
       * Compared against each scan's check type in canRetry; a state whose value is below that
       * type is rejected.
       */
      public final int requiredNetwork;
      public int retryCount;
      public long lastRetryTime;
      public boolean scheduled;
      public final int maxRetryCount;
      /**
       * Starting value of currentDelay and the minimum gap since lastRetryTime that a non-forced
       * scan requires.
       */
      public final int minRetryInterval;
      /**
       * Amount added to currentDelay by each increaseDelay call.
       */
      public final int maxDelayStep;
      /**
       * Set by handleFailure; when true, canRetry only accepts the state while on network type 2.
       */
      public boolean wifiOnly;
      public final boolean reserveOnWifi;
      public final int[] errorCodes;
      /**
       * Starts at minRetryInterval, grows by maxDelayStep and goes back down via resetDelay;
       * handleFailure uses it as the timer delay in ms.
       */
      public int currentDelay;

      /**
       * Values below the floors are raised: an interval under 3000 ms becomes 3000, and a step
       * under 5000 ms becomes 5000.
       */
      public RetryState(
         int downloadId, int requiredNetwork, int maxRetryCount, int minRetryInterval, int maxDelayStep, boolean reserveOnWifi, int[] errorCodes
      ) {
         if (minRetryInterval < 3000) {
            minRetryInterval = 3000;
         }

         if (maxDelayStep < 5000) {
            maxDelayStep = 5000;
         }

         this.downloadId = downloadId;
         this.requiredNetwork = requiredNetwork;
         this.maxRetryCount = maxRetryCount;
         this.minRetryInterval = minRetryInterval;
         this.maxDelayStep = maxDelayStep;
         this.reserveOnWifi = reserveOnWifi;
         this.errorCodes = errorCodes;
         this.currentDelay = this.minRetryInterval;
      }

      public static int getRetryCount(DownloadRetryManager.RetryState retryState) {
         return retryState.retryCount;
      }

      public static boolean isScheduled(DownloadRetryManager.RetryState retryState) {
         return retryState.scheduled;
      }

      public void resetDelay() {
         this.currentDelay = this.minRetryInterval;
      }

      public int getCurrentDelay() {
         return this.currentDelay;
      }

      public static boolean setWifiOnly(DownloadRetryManager.RetryState retryState, boolean wifiOnly) {
         retryState.wifiOnly = wifiOnly;
         return wifiOnly;
      }

      public static boolean setScheduled(DownloadRetryManager.RetryState retryState, boolean scheduled) {
         retryState.scheduled = scheduled;
         return scheduled;
      }

      /**
       * Checks run in order: scheduled, requiredNetwork against the check type, retryCount below
       * maxRetryCount, the Wi-Fi rule, then timing. Example: with a 60000 ms interval and the last
       * retry 30000 ms ago, a non-forced check returns false and a forced one returns true.
       */
      public boolean canRetry(long now, int checkNetworkType, int networkType, boolean force) {
         if (!this.scheduled) {
            DownloadLogger.info(decode(0, 14, 9711), decode(14, 65, 5198));
            return false;
         } else if (this.requiredNetwork < checkNetworkType) {
            return false;
         } else if (this.retryCount >= this.maxRetryCount) {
            return false;
         } else {
            // Force skips only the interval test; the Wi-Fi and count rules still apply.
            return !this.wifiOnly || networkType == 2 ? force || now - this.lastRetryTime >= (long)this.minRetryInterval : false;
         }
      }

      public void incrementRetryCount() {
         synchronized (this) {
            this.retryCount++;
         }
      }

      public void increaseDelay() {
         synchronized (this) {
            this.currentDelay += this.maxDelayStep;
         }
      }

      public void setLastRetryTime(long time) {
         synchronized (this) {
            this.lastRetryTime = time;
         }
      }

      private static String decode(int start, int end, int key) {
         char[] chars = new char[end - start];

         for (int index = 0; index < end - start; index++) {
            chars[index] = (char)(encodedStrings[start + index] ^ key);
         }

         return new String(chars);
      }
   }

   /**
    * Receives downloads whose state is in listener mode; delay is the state's current delay in ms
    * before this attempt's growth, and networkType uses getNetworkType's values.
    */
   public interface RetryListener {
      void onRetry(DownloadInfo downloadInfo, long delay, boolean onlyWifi, int networkType);
   }
}
