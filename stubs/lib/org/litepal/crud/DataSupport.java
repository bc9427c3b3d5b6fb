// Stand-in for LitePal (org.litepal.crud.DataSupport: base class of stored models): rows are kept
// for real in one SQLite database (litepal.db, through SQLiteOpenHelper), one table per model class,
// one column per non-static, non-transient field of type String, int, long, short, boolean, float or
// double (boxed types too), found by reflection. Other fields are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Names each table after the full class name with '.' and '$' turned into '_', and keys it by
 * ds_row_id, whereas LitePal names a table after the class's simple name and keys it by an id
 * column.
 */
public class DataSupport {

    /** Name of the row id column that every table gets; model fields never clash with it. */
    private static final String ROW_ID = "ds_row_id";
    private static final String DB_NAME = "litepal.db";

    private static DbHelper sHelper;
    private static Context sHelperContext;
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> READY_TABLES = new HashSet<>();

    /** Row id of this object once saved, 0 before. */
    private transient long baseObjId;

    /**
     * Stores this object: inserts a new row the first time, updates its row afterwards.
     * Returns false when the database refuses the write.
     */
    public boolean save() {
        // An SQL or reflection error propagates from here, whereas LitePal's save() catches it and
        // returns false.
        synchronized (DataSupport.class) {
            SQLiteDatabase db = database();
            ensureTable(db, getClass());
            return writeRow(db, this);
        }
    }

    /** Stores every object of the collection in one transaction. */
    public static synchronized <T extends DataSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database();
        boolean ok = true;
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (model == null) {
                    continue;
                }
                ensureTable(db, model.getClass());
                ok &= writeRow(db, model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ok;
    }

    /** The first stored row of the class (lowest row id), or null when the table is empty. */
    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, ROW_ID + " ASC", "1", null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** All stored rows of the class in saving order, or only those with the given row ids. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, ROW_ID + " ASC", null, null, null);
        }
        StringBuilder where = new StringBuilder(ROW_ID + " IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(')');
        return query(modelClass, ROW_ID + " ASC", null, where.toString(), args);
    }

    /**
     * Deletes the rows of the class that match conditions[0] (an SQL where clause with ?
     * placeholders over the field names) filled with conditions[1..]; with no conditions deletes
     * every row. Returns the number of rows deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db.delete(tableName(modelClass), where, args);
    }

    // ---------------------------------------------------------------------------------------

    private static boolean writeRow(SQLiteDatabase db, DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                putValue(values, field, field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = tableName(model.getClass());
        if (model.baseObjId > 0) {
            int rows = db.update(table, values, ROW_ID + " = ?", new String[]{String.valueOf(model.baseObjId)});
            if (rows > 0) {
                return true;
            }
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        model.baseObjId = id;
        return true;
    }

    private static <T> List<T> query(Class<T> modelClass, String orderBy, String limit, String where, String[] args) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(readRow(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T readRow(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                field.set(model, readValue(field.getType(), cursor, index));
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex(ROW_ID));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    private static Object readValue(Class<?> type, Cursor cursor, int index) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else {
            return cursor.getDouble(index);
        }
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short) {
            values.put(name, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else {
            values.put(name, ((Number) value).doubleValue());
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * LitePal also maps java.util.Date fields and associations to other models, but such fields
     * are skipped here.
     */
    private static boolean storable(Class<?> type) {
        return type == String.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == short.class || type == Short.class
                || type == boolean.class || type == Boolean.class
                || type == float.class || type == Float.class
                || type == double.class || type == Double.class;
    }

    /** The stored fields of a model class and its superclasses below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = FIELDS.get(modelClass);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !storable(field.getType()) || ROW_ID.equalsIgnoreCase(field.getName())
                        || !names.add(field.getName().toLowerCase())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        FIELDS.put(modelClass, fields);
        return fields;
    }

    private static String tableName(Class<?> modelClass) {
        return "\"" + modelClass.getName().replace('.', '_').replace('$', '_') + "\"";
    }

    /** Creates the table of a class, and adds columns for fields that a previous run lacked. */
    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        if (READY_TABLES.contains(modelClass)) {
            return;
        }
        String table = tableName(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ROW_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = info.getColumnIndex("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex).toLowerCase());
            }
        } finally {
            info.close();
        }
        // Columns are only ever added, never dropped or retyped, and this happens on first use of
        // a class in each process; LitePal makes its schema changes only when the version in
        // litepal.xml goes up.
        for (Field field : columns(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
            }
        }
        READY_TABLES.add(modelClass);
    }

    private static SQLiteDatabase database() {
        Context context = LitePal.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sHelper == null || sHelperContext != context) {
            // A new application (e.g. the next test run in the same JVM) gets its own database.
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = new DbHelper(context);
            sHelperContext = context;
            READY_TABLES.clear();
        }
        return sHelper.getWritableDatabase();
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // The database name and version are fixed here, whereas LitePal reads both from
            // litepal.xml.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created on first use of each model class.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
