/*
 * Part of the LitePal stand-in (org.litepal:core, not served by the registry): maps model classes to
 * tables. The table is the simple class name, the columns are the non-static, non-transient fields of
 * type String, int, long, short, boolean, float or double (and their boxes), named by the field name
 * in lower case, and {@code id} is the integer primary key (shared with a model's own int/long
 * {@code id} field). Tables are created, and missing columns added, on first use.
 */

package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TableMapper {
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> READY = ConcurrentHashMap.newKeySet();

    private TableMapper() {
    }

    /** Forgets which tables exist, for a newly opened database. */
    public static void reset() {
        READY.clear();
    }

    /** The model's table, made or widened first if this database has not seen it yet. */
    public static String table(SQLiteDatabase db, Class<?> cls) {
        String table = cls.getSimpleName().toLowerCase(Locale.ROOT);
        if (!READY.contains(cls)) {
            synchronized (READY) {
                if (!READY.contains(cls)) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                            .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field field : columns(cls)) {
                        sql.append(", ").append(quote(column(field))).append(' ').append(sqlType(field.getType()));
                    }
                    db.execSQL(sql.append(')').toString());
                    Set<String> existing = new HashSet<>();
                    try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                        while (cursor.moveToNext()) {
                            existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
                        }
                    }
                    // Columns are only ever added here, so a column whose field was removed stays
                    // in the table; LitePal itself, when the version in litepal.xml goes up, drops
                    // the columns of fields that were removed.
                    for (Field field : columns(cls)) {
                        if (!existing.contains(column(field))) {
                            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(column(field)) + ' ' + sqlType(field.getType()));
                        }
                    }
                    READY.add(cls);
                }
            }
        }
        return table;
    }

    /** The column values of a model, nulls included, without the id. */
    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = field.get(model);
            String name = quote(column(field));
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, ((Number) value).longValue());
            }
        }
        return values;
    }

    /** Builds a model from the cursor's current row. */
    public static <T> T read(Cursor cursor, Class<T> cls) throws ReflectiveOperationException {
        T model = newInstance(cls);
        for (Field field : columns(cls)) {
            int index = cursor.getColumnIndex(column(field));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getLong(index) != 0;
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else {
                value = cursor.getDouble(index);
            }
            field.set(model, value);
        }
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex >= 0) {
            setId(model, cursor.getLong(idIndex));
        }
        return model;
    }

    /** Records the row id in the model (and in its own id field, if it has one). */
    static void setId(Object model, long id) throws IllegalAccessException {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (isIdField(field)) {
                    field.setAccessible(true);
                    if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(model, (int) id);
                    } else {
                        field.set(model, id);
                    }
                    return;
                }
            }
        }
    }

    static List<Field> columns(Class<?> cls) {
        List<Field> fields = COLUMNS.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || isIdField(field) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            COLUMNS.put(cls, fields);
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return !Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase("id")
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    /** A column name quoted, so that fields named like SQL words ({@code select}) work too. */
    public static String quote(String column) {
        return column.startsWith("\"") ? column : '"' + column + '"';
    }

    /** The values with their column names quoted. */
    public static ContentValues quoted(ContentValues values) {
        ContentValues result = new ContentValues();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            String name = quote(key);
            if (value == null) {
                result.putNull(name);
            } else if (value instanceof Boolean) {
                result.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof String) {
                result.put(name, (String) value);
            } else if (value instanceof Float || value instanceof Double) {
                result.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                result.put(name, ((Number) value).longValue());
            } else {
                result.put(name, value.toString());
            }
        }
        return result;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    /**
     * A field of any other type gets no column, so its value is neither saved nor read back;
     * LitePal itself also stores fields such as java.util.Date and byte[].
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    /** Uses the no-argument constructor, else the shortest one with default arguments. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
            if (best == null || constructor.getParameterCount() < best.getParameterCount()) {
                best = constructor;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive()) {
                args[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
        }
        best.setAccessible(true);
        return (T) best.newInstance(args);
    }
}
