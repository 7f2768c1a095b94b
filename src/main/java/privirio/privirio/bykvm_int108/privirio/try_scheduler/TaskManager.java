/*
 * Owns the polling tasks and starts them. The constructor registers a single ConfigRefreshTask
 * with no initial delay and an interval of 15000 in PollingTask's units. runTasks logs the task
 * count and starts each task, swallowing any exception so that one failing start does not stop the
 * others.
 */
package privirio.privirio.bykvm_int108.privirio.try_scheduler;

import android.content.Context;
import android.os.Handler;

import sdk.core.crash.base.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public final class TaskManager {
    private static short[] encoded = {871, 879, 863, 852, 857, 856, 841, 848, 857, 872, 861, 847, 855, 881, 861, 850, 861, 859, 857, 846, 865, 796, 857, 836, 857, 863, 841, 840, 857, 784, 796, 840, 861, 847, 855, 796, 847, 853, 838, 857, 769};
    /**
     * The list is public and mutable; tasks added here before runTasks are started along with the
     * built-in one.
     */
    public List<PollingTask> tasks;

    public TaskManager(Handler handler, Context context) {
        ArrayList<PollingTask> taskList = new ArrayList<>(3);
        this.tasks = taskList;
        taskList.add(new ConfigRefreshTask(handler, 0, 15000));
    }

    public static TaskManager create(Handler handler, Context context) {
        return new TaskManager(handler, context);
    }

    public void runTasks() {
        ErrorLogger.log(decode(0, 41, 828) + this.tasks.size());
        for (PollingTask pollingTask : this.tasks) {
            try {
                pollingTask.start();
            } catch (Throwable ignored) {
            }
        }
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
