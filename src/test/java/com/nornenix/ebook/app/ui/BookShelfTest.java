package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.net.LocalProxy;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;

import static org.robolectric.Shadows.shadowOf;

/** E16: the shelf page of MainActivity shows the CollectBook rows, grouped books as one folder. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookShelfTest {
    /** The home's start-up config check goes to this machine, not to the app's hosts. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();

    private static void save(String id, String name, String groupId, String groupTitle) {
        CollectBook book = new CollectBook();
        book.setCollectId(id);
        book.setName(name);
        book.setGroupId(groupId);
        book.setGroupTitle(groupTitle);
        book.setSaveTime(String.valueOf(System.currentTimeMillis()));
        book.save();
    }

    private static RecyclerView shelf(MainActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        RecyclerView list = activity.findViewById(R.id.mq);
        assertNotNull(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.book_row_name))
                .getText().toString();
    }

    @Test
    public void shelfShowsBooksAndGroupFolderAndDeleteChangesIt() throws Exception {
        save("b1", "Alone", "", "");
        save("b2", "First", "g1", "Folder");
        save("b3", "Second", "g1", "Folder");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = waitForRows(activity, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        java.util.Set<String> names = new java.util.HashSet<>();
        names.add(rowName(list, 0));
        names.add(rowName(list, 1));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Alone", "Folder")), names);

        ShelfManager.deleteBooksLocally(new String[]{"b1"});
        app.net.util.ResourceUtil.refreshShelf();
        list = waitForRows(activity, 1);
        assertEquals("Folder", rowName(list, 0));
    }

    private static RecyclerView waitForRows(MainActivity activity, int rows) throws InterruptedException {
        RecyclerView list = shelf(activity);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(50);
            list = shelf(activity);
        }
        return list;
    }
}
