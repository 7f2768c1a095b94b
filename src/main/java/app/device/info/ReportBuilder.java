/*
 * Builds a crash-report JSON object. A static factory fills a fresh builder with fixed fields,
 * stack and thread data from StackFormatter, and process and device data from DeviceUtils. Callers
 * can then chain the put* methods to add more sections. Every JSON key is produced at run time by
 * decode from a slice of the shared ENCODED_CHARS table, and each method uses its own fixed range.
 * All writes go to the single public data object, which getData returns by reference, so later
 * puts and any holder of that reference share one state.
 */
package app.device.info;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.core.crash.base.util.DeviceUtils;
import sdk.core.crash.base.util.ErrorLogger;
import sdk.core.crash.base.util.StackFormatter;
import sdk.core.crash.base.extra.model.ReportExtras;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder
{
  /**
   * The slices read by decode in this class run back to back from 0 to 307, so inserting or
   * removing an entry here shifts every later key.
   */
  private static short[] ENCODED_CHARS = new short[] {
    2487, 2477, 2452, 2495, 2472, 2495, 5551, 5564, 5551, 5540, 5566, 5525, 5566, 5555,
      5562, 5551, 6259, 6264, 6255, 6264, 6214, 6266, 6251, 6264, 6250, 6257, 1239, 1226, 1230, 1222, 1232, 1239,
      1218, 1230, 1235, 3983, 3978, 3999, 3978, 3592, 3602, 3630, 3630, 3628, 563, 546, 561, 547, 568, 527, 548,
      569, 573, 565, 2974, 2972, 2945, 2957, 2955, 2973, 2973, 2993, 2944, 2959, 2947, 2955, 4363, 4380, 4372,
      4374, 4365, 4380, 4390, 4361, 4363, 4374, 4378, 4380, 4362, 4362, 3782, 3799, 3780, 3798, 3789, 3834, 3793,
      3789, 3799, 3776, 3780, 3777, 3834, 3787, 3780, 3784, 3776, 5177, 5172, 5172, 5127, 5164, 5168, 5162, 5181,
      5177, 5180, 5127, 5163, 5164, 5177, 5179, 5171, 5163, 4662, 4658, 4661, 4658, 4666, 4651, 4651, 4612, 4658,
      4671, 5764, 5760, 5767, 5760, 5768, 5785, 5785, 5814, 5791, 5772, 5787, 5786, 5760, 5766, 5767, 1577, 1582,
      1595, 1576, 1582, 1541, 1582, 1587, 1591, 1599, 6377, 6377, 6377, 6377, 6351, 6365, 6365, 6351, 6388, 6388,
      6351, 6360, 6360, 6351, 6397, 6397, 6351, 6371, 6371, 1067, 1082, 1082, 1045, 1081, 1086, 1067, 1080, 1086,
      1045, 1086, 1059, 1063, 1071, 1045, 1080, 1071, 1067, 1070, 1067, 1064, 1062, 1071, 8586, 8583, 8579, 8582,
      8583, 8592, 2953, 2955, 2972, 2945, 2974, 2945, 2972, 2961, 2999, 2972, 2970, 2953, 2955, 2957, 3502, 3497,
      3506, 3506, 3509, 3506, 3515, 3459, 3496, 3517, 3503, 3511, 3503, 6728, 6750, 6728, 6728, 6738, 6740, 6741,
      6756, 6738, 6751, 7766, 7765, 7773, 7769, 7771, 7758, 9488, 9503, 9498, 9474, 9491, 9476, 9477, 6542, 6537,
      6546, 6543, 6556, 6554, 6552, 6086, 6103, 6082, 6101, 6110, 6121, 6111, 6104, 6096, 6105, 7924, 7912, 7921,
      7907, 7917, 7914, 7899, 7917, 7914, 7906, 7915, 297, 312, 314, 306, 312, 318, 316, 262, 311, 312, 308, 316,
      3905, 3922, 3909, 3908, 3934, 3928, 3929, 3944, 3924, 3928, 3923, 3922, 6340, 6355, 6364, 6376, 6366, 6361,
      6353, 6360 };
  
  /**
   * Public and mutable; the JSONObject constructor adopts the caller's object by assignment, so
   * writes through this builder change that same object.
   */
  public JSONObject data;
  
  public ReportBuilder()
  {
    data = new JSONObject();
  }
  
  public ReportBuilder(JSONObject json)
  {
    data = json;
  }
  
  public static ReportBuilder buildCrashReport(long time, Context context, @Nullable Thread thread, @NonNull Throwable throwable)
  {
    // A time of 0 means unknown and is replaced by the clock at entry; any other value is kept as
    // given, e.g. 1000 stays 1000.
    long crashTime = time == 0L ? System.currentTimeMillis() : time;
    ReportBuilder builder = new ReportBuilder();
    builder.put(decode(0, 6, 2526), Integer.valueOf(1));
    builder.put(decode(6, 16, 5578), decode(16, 26, 6169));
    // This is a fresh clock reading, separate from crashTime stored below, so for a nonzero time
    // the two fields can differ.
    builder.put(decode(26, 35, 1187), Long.valueOf(System.currentTimeMillis()));
    builder.put(decode(35, 39, 4075), StackFormatter.getStackTrace(throwable));
    builder.put(decode(39, 44, 3681), StackFormatter.checkThrowable(throwable));
    builder.put(decode(44, 54, 592), Long.valueOf(crashTime));
    builder.put(decode(54, 66, 3054), DeviceUtils.getProcessName(context));
    // The extra flag is written only for non-main processes; main-process reports simply lack that
    // key.
    if (!DeviceUtils.isMainProcess(context))
    {
      builder.put(decode(66, 80, 4473), Integer.valueOf(1));
    }
    // DeviceUtils receives the shared data object itself, so its fields land in the same report as
    // the puts around it.
    DeviceUtils.appendInfo(context, builder.getData());
    String threadName;
    if (thread == null) {
      threadName = null;
    } else {
      threadName = thread.getName();
    }
    // A null thread leaves the thread-name key absent, yet collectThreadInfo below is still
    // called, with null.
    if (threadName != null)
    {
      builder.put(decode(80, 97, 3749), threadName);
    }
    builder.put(decode(97, 114, 5208), StackFormatter.collectThreadInfo(threadName));
    return builder;
  }
  
  /**
   * Each entry becomes a small object holding the name and its value, and all of them are stored
   * as one array. A null map still stores an empty array. Any JSON failure is swallowed, and a
   * failure inside the loop skips the final put.
   */
  public ReportBuilder putIntegerMap(Map<String, Integer> map)
  {
    JSONArray array = new JSONArray();
    String key = decode(264, 275, 7812);
    try
    {
      if (map == null)
      {
        data.put(key, array);
        return this;
      }
      for (String name : map.keySet())
      {
        JSONObject item = new JSONObject();
        item.put(decode(275, 287, 345), name);
        item.put(decode(287, 299, 3895), map.get(name));
        array.put(item);
      }
      data.put(key, array);
    }
    catch (Exception e) {}
    return this;
  }
  
  public ReportBuilder putIndexedStrings(Map<Integer, String> map)
  {
    // Integer keys become their decimal strings, e.g. 7 becomes "7". A null or empty map writes
    // nothing, and an entry that fails is logged and skipped while the rest are kept.
    if ((map != null) && (map.size() > 0))
    {
      JSONObject object = new JSONObject();
      for (Integer index : map.keySet())
      {
        try
        {
          object.put(String.valueOf(index), map.get(index));
        }
        catch (JSONException e)
        {
          ErrorLogger.log(e);
        }
      }
      try
      {
        data.put(decode(299, 307, 6327), object);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return this;
  }
  
  /**
   * Both branches store the array, so a null or empty list still records an empty array under the
   * key.
   */
  public ReportBuilder putStringList(List<String> list)
  {
    JSONArray array = new JSONArray();
    String key = decode(254, 264, 6070);
    if ((list != null) && (!list.isEmpty()))
    {
      for (String item : list)
      {
        array.put(item);
      }
      put(key, array);
      return this;
    }
    put(key, array);
    return this;
  }
  
  public JSONObject getData()
  {
    return data;
  }
  
  public ReportBuilder putExtras(DeviceInfo info)
  {
    JSONObject json = info.getJson();
    String key = decode(191, 197, 8674);
    put(key, json);
    return this;
  }
  
  /**
   * The raw milliseconds are stored first. If building or applying the date pattern fails, the
   * report still holds the numeric time and only the formatted field is missing.
   */
  public ReportBuilder putTime(long time)
  {
    put(decode(139, 149, 1626), Long.valueOf(time));
    try
    {
      String pattern = decode(149, 168, 6288);
      // Formatting uses the device's default locale and time zone, so the same instant can read
      // differently across devices.
      Locale locale = Locale.getDefault();
      SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
      Date date = new Date(time);
      String formatted = dateFormat.format(date);
      put(decode(168, 191, 1098), formatted);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return this;
  }
  
  public ReportBuilder putMessage(@NonNull String message)
  {
    // TextUtils.isEmpty treats null as empty, so null or empty messages are skipped and any
    // earlier message value stays in place.
    boolean empty = TextUtils.isEmpty(message);
    if (!empty)
    {
      put(decode(224, 234, 6715), message);
    }
    return this;
  }
  
  /**
   * Writes two sections from the same extras, its object and its array, under separate keys.
   */
  public ReportBuilder putExtras(ReportExtras extras)
  {
    JSONObject json = extras.getJson();
    String key = decode(197, 211, 3048);
    put(key, json);
    JSONArray array = extras.getJsonArray();
    key = decode(211, 224, 3548);
    put(key, array);
    return this;
  }
  
  public ReportBuilder putCodeAndText(int code, String text)
  {
    // Writes directly to data instead of through put, so a JSONException is printed. If the code
    // write fails, the text write is skipped.
    try
    {
      String key = decode(114, 124, 4699);
      data.put(key, code);
      key = decode(124, 139, 5865);
      data.put(key, text);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return this;
  }
  
  public ReportBuilder putObject(JSONObject object)
  {
    String key = decode(247, 254, 6653);
    put(key, object);
    return this;
  }
  
  public ReportBuilder putList(List<String> list)
  {
    // Copies every string into a new array that replaces any array already under this key.
    JSONArray array = new JSONArray();
    for (String item : list)
    {
      array.put(item);
    }
    String key = decode(234, 240, 7738);
    put(key, array);
    return this;
  }
  
  public ReportBuilder putMap(Map<? extends String, ? extends String> map)
  {
    // A null map writes nothing. Otherwise each entry is copied under its own key, a failing entry
    // is printed and skipped, and the nested object replaces any earlier one.
    if (map != null)
    {
      JSONObject object = new JSONObject();
      for (String name : map.keySet())
      {
        try
        {
          object.put(name, map.get(name));
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      String key = decode(240, 247, 9590);
      put(key, object);
    }
    return this;
  }
  
  /**
   * Most methods write through here; any exception from the JSON object is caught and handed to
   * ErrorLogger, so callers never see a failure.
   */
  public void put(@NonNull String key, @Nullable Object value)
  {
    try
    {
      data.put(key, value);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.log(e);
    }
  }
  
  // Decodes a string from the XOR-masked character table.
  private static String decode(int from, int to, int key)
  {
    char[] chars = new char[to - from];
    
    int length = to - from;
    for (int i = 0; i < length; i++)
    {
      // Each entry is XORed with key and cut to a 16-bit char, so the result always has to - from
      // characters; e.g. decode(0, 6, 2526) gives six characters from entries 0 to 5.
      short encoded = ENCODED_CHARS[(from + i)];
      int decoded = encoded ^ key;
      char ch = (char)decoded;
      chars[i] = ch;
    }
    return new String(chars);
  }
}
