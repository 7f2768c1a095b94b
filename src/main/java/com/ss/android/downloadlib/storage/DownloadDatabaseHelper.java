/*
 * Opens one SQLite database at schema version 1 whose name, creation SQL and upgrade SQL are
 * XOR-encoded and rebuilt by the private $ helper. onCreate runs one stored statement. onUpgrade
 * runs another and then calls onCreate, so the schema always comes from the same creation
 * statement.
 */
package com.ss.android.downloadlib.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
  /**
   * columns holds four column names, rebuilt when the class loads, that EventStore passes as the
   * projection when it queries this database.
   */
  private static short[] $ = {3304, 3294, 3283, 6161, 6164, 6191, 6169, 6164, 7574, 7553, 7573, 7611, 7565, 7552, 4938, 4951, 4947, 4955, 6817, 6830, 6827, 6817, 6825, 6813, 6823, 6836, 6823, 6828, 6838, 21999, 22014, 21993, 21997, 22008, 21993, 21900, 22008, 21997, 21998, 21984, 21993, 21900, 21989, 21994, 21900, 21986, 21987, 22008, 21900, 21993, 22004, 21989, 22015, 22008, 22015, 21900, 21967, 21952, 21957, 21967, 21959, 22003, 21961, 21978, 21961, 21954, 21976, 21892, 22003, 21957, 21960, 21900, 21989, 21986, 22008, 21993, 21995, 21993, 22014, 21900, 22012, 22014, 21989, 21985, 21997, 22014, 22005, 21900, 21991, 21993, 22005, 21900, 21997, 22009, 22008, 21987, 21989, 21986, 21999, 22014, 21993, 21985, 21993, 21986, 22008, 21888, 21965, 21960, 22003, 21957, 21960, 21900, 21989, 21986, 22008, 21993, 21995, 21993, 22014, 21888, 21982, 21961, 21981, 22003, 21957, 21960, 21900, 22008, 21993, 22004, 22008, 21888, 21976, 21957, 21953, 21961, 21900, 21989, 21986, 22008, 21993, 21995, 21993, 22014, 21893, -31402, -31424, -31395, -31422, -31438, -31418, -31405, -31408, -31394, -31401, -31438, -31397, -31404, -31438, -31401, -31414, -31397, -31423, -31418, -31423, -31438, -31375, -31362, -31365, -31375, -31367, -31411, -31369, -31388, -31369, -31364, -31386};public static final String columns[] = {$(0, 3, 3255), $(3, 8, 6256), $(8, 14, 7652), $(14, 18, 4926)} ;

    public DownloadDatabaseHelper(@Nullable Context context) {
        // With version 1, SQLiteOpenHelper gives a new file onCreate and calls onUpgrade only once
        // this number is raised above the stored version.
        super(context, $(18, 29, 6850), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = $(29, 145, 21932);
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String sql = $(145, 177, -31470);
        sqLiteDatabase.execSQL(sql);
        // Calling onCreate after the upgrade statement reuses the single creation statement
        // instead of keeping a second copy of the schema.
        onCreate(sqLiteDatabase);
    }

    /**
     * Same scheme as the other helpers: entries i to i2 - 1, each XORed with key i3.
     */
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }

}
