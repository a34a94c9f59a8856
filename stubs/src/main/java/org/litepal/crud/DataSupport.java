// Stand-in for LitePal's DataSupport: records kept in Android's SQLite, one table per model class
// (made or widened on first use), one column per non-static, non-transient field, plus an id.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport implements Serializable {

    /**
     * The file name and version 1 are fixed here, whereas LitePal takes the database name, version
     * and mapped classes from its litepal.xml configuration.
     */
    private static final String DATABASE_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<String> readyTables = new HashSet<>();

    /** Row id, 0 until the record is saved. */
    private long id;

    /** Inserts the record, or updates its row when it was saved before. */
    public boolean save() {
        synchronized (DataSupport.class) {
            return saveRow();
        }
    }

    private boolean saveRow() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                putValue(values, field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = modelClass.getSimpleName();
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        long rowId = db.insert(table, null, values);
        if (rowId == -1) {
            return false;
        }
        id = rowId;
        return true;
    }

    /** Every record of the class, in the order they were saved. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> records = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, null, null,
                null, null, "id ASC")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field idField = DataSupport.class.getDeclaredField("id");
            while (cursor.moveToNext()) {
                T record = constructor.newInstance();
                idField.setLong(record, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(record, readValue(cursor, index, field.getType()));
                    }
                }
                records.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    /**
     * Deletes the rows that match: conditions[0] is the where clause as written, the rest are the
     * values bound to its placeholders. No conditions deletes every row. Returns the rows deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return database(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helperContext = context;
            readyTables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = modelClass.getSimpleName();
        // Each class's table is created or widened on first access instead of from the configured
        // mapping list as LitePal does, and columns are only ever added here, never dropped or
        // retyped.
        if (readyTables.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field field : columns(modelClass)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " "
                            + sqlType(field.getType()));
                }
            }
        }
        return db;
    }

    /** The stored fields: those of the model class and its parents below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only String, byte[], int, long and boolean (boxed or not) get a column, so fields of other
     * types such as double, float or Date, which LitePal stores, are silently left out here.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == byte[].class) return "BLOB";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof String) values.put(column, (String) value);
        else if (value instanceof byte[]) values.put(column, (byte[]) value);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else values.put(column, ((Number) value).longValue());
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == byte[].class) return cursor.getBlob(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        return cursor.getInt(index) != 0;
    }
}
