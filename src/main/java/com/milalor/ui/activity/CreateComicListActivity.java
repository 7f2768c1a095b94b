package com.milalor.ui.activity;

import com.milalor.data.bean.CreateComicList;
import com.nornenix.ebook.app.bean.CreatedList;
import com.nornenix.ebook.app.ui.activity.CreateBookListActivity;

/**
 * Makes a comic list on the device, as CreateBookListActivity makes a book list.
 */
public class CreateComicListActivity extends CreateBookListActivity {

    /**
     * Everything else comes from CreateBookListActivity; only the list object differs, so the list
     * made is a CreateComicList.
     */
    @Override
    protected CreatedList newList() {
        return new CreateComicList();
    }
}
