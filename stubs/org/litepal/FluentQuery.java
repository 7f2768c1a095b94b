/*
 * Stands in for LitePal's FluentQuery (org.litepal:core, not served by the registry): a query built
 * from conditions, an order and a limit, run against one model's table.
 */

package org.litepal;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.TableMapper;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, orderBy, limit);
    }

    /** The first matching row in the given order (else by id), or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, orderBy != null ? orderBy : "id", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TableMapper.table(db, modelClass),
                LitePal.clause(conditions), LitePal.args(conditions));
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }

    private <T> List<T> query(Class<T> modelClass, String order, String max) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(TableMapper.table(db, modelClass), null, LitePal.clause(conditions),
                LitePal.args(conditions), null, null, order, max)) {
            while (cursor.moveToNext()) {
                rows.add(TableMapper.read(cursor, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return rows;
    }
}
