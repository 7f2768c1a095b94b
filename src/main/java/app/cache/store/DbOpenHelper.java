package app.cache.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the report event database and creates its two event tables.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public DbOpenHelper(Context context, String name, int version) {
        // A null cursor factory means the default cursors are used.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are made only when the database file is first created.
        db.execSQL(EventCacheStore.buildCreateTableSql());
        db.execSQL(EventCacheStore.buildTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables have one form only; nothing to migrate.
    }
}
