package com.milalor.ui.activity;

import com.milalor.data.bean.CreateComicList;
import com.nornenix.ebook.app.ui.activity.CreateBookListActivity;

/**
 * Makes a comic list on the device, as CreateBookListActivity makes a book list.
 */
public class CreateComicListActivity extends CreateBookListActivity {

    @Override
    protected void saveList(String listId, String title, String intro) {
        CreateComicList list = new CreateComicList();
        list.setBookListId(listId);
        list.setTitle(title);
        list.setIntro(intro);
        list.setSaveTime(System.currentTimeMillis());
        list.save();
    }
}
