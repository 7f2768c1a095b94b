package app.net.util;

import com.nornenix.ebook.app.bean.TaskInfo;

/**
 * The stored book download tasks.
 */
public class TaskManager {

    public static void removeTask(TaskInfo task) {
        task.delete();
    }
}
