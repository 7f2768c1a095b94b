/*
 * Keeps one SQLiteDatabase that SafeDatabase opens on first use, and reopens if it was closed,
 * through DbOpenHelper. It uses the context from the constructor or, when that is null, the one
 * from AppContext2. Each of execSql, query, insert and delete calls open() first and then runs its
 * operation. On an error the method swallows it and gives a fallback (nothing, an EmptyCursor, -1
 * or 0), except when the database is open inside a transaction: then the error is rethrown so the
 * caller's transaction fails.
 */
package app.cache.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import sdk.core.internal.base.AppContext2;

/**
 * Holds a lazily opened database whose operations swallow errors
 * unless a transaction is currently active.
 */
public class DbHelper {
    public Context context;
    public SafeDatabase store;
    /**
     * Static, so opening is serialised across every DbHelper and its SafeDatabase, not only within
     * one instance.
     */
    public static final Object lock = new Object();
    /**
     * Character table read by decode; each string used in this class is a slice of it XORed with a
     * key.
     */
    private static short[] ENCODED = {2042, 2042, 2001, 2019, 2027, 2026, 2023, 2031, 2042, 2023, 2017, 2016, 2001, 2017,
            2046, 2027, 2016, 2001, 2045, 2026, 2021, 1952, 2026, 2028};

    /**
     * Prefers the application context stored by the constructor and falls back to AppContext2 when
     * that field is null.
     */
    private Context resolveContext() {
        return context != null ? context : AppContext2.getContext();
    }

    public DbHelper(Context context) {
        try {
            // Keeps the application context instead of the one passed in, so a shorter-lived
            // context is not held by this long-lived helper.
            this.context = context != null ? context.getApplicationContext() : AppContext2.getContext();
            // If anything above throws, the error is swallowed and store can stay null, so
            // getStore may return null.
            if (store == null) {
                store = new SafeDatabase();
            }
        } catch (Throwable e) {
        }
    }

    public SafeDatabase getStore() {
        return store;
    }

    /**
     * Builds a string from ENCODED[start..end) by XORing each entry with key and casting it to
     * char; for example decode(0, 24, k) yields 24 characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public class SafeDatabase {
        public SQLiteDatabase database = null;

        private void open() {
            try {
                synchronized (lock) {
                    // Opens only when there is no database yet or the previous one was closed, so
                    // repeated calls reuse one connection. The check and the assignment sit inside
                    // the lock so two threads cannot both create one.
                    if (database == null || !database.isOpen()) {
                        // The database name is decoded from the table, and the version given to
                        // DbOpenHelper is 3.
                        DbOpenHelper helper = new DbOpenHelper(resolveContext(),
                                decode(0, 24, 1934), 3);
                        database = helper.getWritableDatabase();
                        database.setLockingEnabled(false);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                transactionFailed();
            }
        }

        // True while the database is open inside a transaction; failures are rethrown in that case.
        private boolean transactionFailed() {
            return database != null && database.isOpen() && database.inTransaction();
        }


        public void execSql(String sql) throws SQLException {
            try {
                this.open();
                this.database.execSQL(sql);
            } catch (Throwable e) {
                if (transactionFailed()) {
                    throw e;
                }
            }
        }

        /**
         * On success returns the real cursor. On failure it returns an EmptyCursor with no rows
         * and no columns, so callers can iterate without a null check; inside a transaction the
         * error is rethrown instead.
         */
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy, String limit) {
            try {
                this.open();
                return this.database.query(table, columns, selection, selectionArgs, groupBy, having,
                        orderBy, limit);
            } catch (Throwable e) {
                e.printStackTrace();
                EmptyCursor cursor = new EmptyCursor();
                if (transactionFailed()) {
                    throw e;
                }
                return cursor;
            }
        }

        /**
         * Returns the row id from SQLiteDatabase.insert, or -1 when the call throws outside a
         * transaction, the same value insert itself reports for a failed row.
         */
        public long insert(String table, String nullColumnHack, ContentValues values) {
            long result = -1;
            try {
                this.open();
                result = this.database.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                e.printStackTrace();
                if (transactionFailed()) {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Returns the deleted row count, or 0 when the call throws outside a transaction, which
         * callers cannot tell apart from a delete that matched nothing.
         */
        public int delete(String table, String whereClause, String[] whereArgs) {
            int result = 0;
            try {
                this.open();
                result = this.database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                if (transactionFailed()) {
                    throw e;
                }
            }
            return result;
        }

    }

    /**
     * Cursor with no rows and no columns, returned by query on failure. Every getter returns zero
     * or null and isNull returns true, though with getCount at 0 a caller moving to the first row
     * never reaches them.
     */
    public class EmptyCursor extends AbstractCursor {
        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }
}
