/*
 * Stands in for LitePal's LitePalSupport (org.litepal:core, not served by the registry): the base of
 * the app's database models. A model is one row of the table named after its class (see
 * {@link TableMapper}); {@link #save()} inserts it the first time and updates that row afterwards.
 */

package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id once saved or read; transient so that Gson leaves it out. */
    transient long baseObjId;

    /**
     * @return false, with the cause printed, when the row could not be written
     */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = TableMapper.table(db, getClass());
            ContentValues values = TableMapper.values(this);
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insertOrThrow(table, null, values);
            TableMapper.setId(this, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes this model's row; answers how many rows went (0 for a model never saved).
     */
    public int delete() {
        SQLiteDatabase db = LitePal.getDatabase();
        int deleted = baseObjId > 0 ? db.delete(TableMapper.table(db, getClass()), "id = ?", new String[]{String.valueOf(baseObjId)}) : 0;
        baseObjId = 0;
        return deleted;
    }
}
