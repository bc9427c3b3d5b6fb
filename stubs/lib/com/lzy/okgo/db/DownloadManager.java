// Stand-in for OkGo (com.lzy.okgo.db.DownloadManager: the stored download records). Keeps one
// Progress per tag in SQLite (okgo.db, table download) through SQLiteOpenHelper, so records outlive
// the process; the request and the extras are stored serialized. Without OkGo.init the records are
// kept in memory only.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final String TABLE = "download";
    private static final String TAG = "tag";
    private static final String URL = "url";
    private static final String FOLDER = "folder";
    private static final String FILE_PATH = "filePath";
    private static final String FILE_NAME = "fileName";
    private static final String FRACTION = "fraction";
    private static final String TOTAL_SIZE = "totalSize";
    private static final String CURRENT_SIZE = "currentSize";
    private static final String STATUS = "status";
    private static final String PRIORITY = "priority";
    private static final String DATE = "date";
    private static final String REQUEST = "request";
    private static final String EXTRA1 = "extra1";
    private static final String EXTRA2 = "extra2";
    private static final String EXTRA3 = "extra3";

    private static final int ALL = 0;
    private static final int FINISHED = 1;
    private static final int UNFINISHED = 2;
    private static final int BY_TAG = 3;

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Used only while OkGo has no context. It holds the callers' own Progress objects, so a change
     * made to one shows through get before update is called, whereas the library always keeps
     * records in SQLite and reads back new Progress objects.
     */
    private final Map<String, Progress> mMemory = new LinkedHashMap<>();
    private DbHelper mHelper;
    private Context mHelperContext;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The record with the tag, or null. */
    public synchronized Progress get(String tag) {
        List<Progress> list = query(BY_TAG, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every record, oldest first. */
    public synchronized List<Progress> getAll() {
        return query(ALL, null);
    }

    /** The finished records, oldest first. */
    public synchronized List<Progress> getFinished() {
        return query(FINISHED, null);
    }

    /** The records not finished yet, oldest first. */
    public synchronized List<Progress> getDownloading() {
        return query(UNFINISHED, null);
    }

    /** Adds a record; false when one with the same tag exists. */
    public synchronized boolean insert(Progress progress) {
        SQLiteDatabase db = database();
        if (db == null) {
            if (mMemory.containsKey(progress.tag)) {
                return false;
            }
            // Unlike the database path, this keeps the caller's object, not a copy of its values.
            mMemory.put(progress.tag, progress);
            return true;
        }
        return db.insert(TABLE, null, toValues(progress)) != -1;
    }

    /** Adds the record, or replaces the one with the same tag. */
    public synchronized boolean replace(Progress progress) {
        SQLiteDatabase db = database();
        if (db == null) {
            mMemory.put(progress.tag, progress);
            return true;
        }
        return db.replace(TABLE, null, toValues(progress)) != -1;
    }

    /** Writes the record's current state; false when there is no record with its tag. */
    public synchronized boolean update(Progress progress) {
        SQLiteDatabase db = database();
        if (db == null) {
            if (!mMemory.containsKey(progress.tag)) {
                return false;
            }
            mMemory.put(progress.tag, progress);
            return true;
        }
        return db.update(TABLE, toValues(progress), TAG + " = ?", new String[]{progress.tag}) > 0;
    }

    /** Removes the record with the tag. */
    public synchronized void delete(String tag) {
        SQLiteDatabase db = database();
        if (db == null) {
            mMemory.remove(tag);
            return;
        }
        db.delete(TABLE, TAG + " = ?", new String[]{tag});
    }

    /** Removes every record. */
    public synchronized void clear() {
        SQLiteDatabase db = database();
        if (db == null) {
            mMemory.clear();
            return;
        }
        db.delete(TABLE, null, null);
    }

    // ---------------------------------------------------------------------------------------

    private List<Progress> query(int which, String tag) {
        SQLiteDatabase db = database();
        List<Progress> result = new ArrayList<>();
        if (db == null) {
            // In memory the lists follow insertion order, and replace keeps an existing tag in its
            // old place, rather than being ordered by date as on the database path.
            for (Progress progress : mMemory.values()) {
                boolean finished = progress.status == Progress.FINISH;
                if (which == ALL || (which == FINISHED && finished) || (which == UNFINISHED && !finished)
                        || (which == BY_TAG && progress.tag != null && progress.tag.equals(tag))) {
                    result.add(progress);
                }
            }
            return result;
        }
        String where;
        String[] args;
        if (which == BY_TAG) {
            where = TAG + " = ?";
            args = new String[]{tag};
        } else if (which == FINISHED) {
            where = STATUS + " = ?";
            args = new String[]{String.valueOf(Progress.FINISH)};
        } else if (which == UNFINISHED) {
            where = STATUS + " != ?";
            args = new String[]{String.valueOf(Progress.FINISH)};
        } else {
            where = null;
            args = null;
        }
        Cursor cursor = db.query(TABLE, null, where, args, null, null, DATE + " ASC");
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static ContentValues toValues(Progress progress) {
        ContentValues values = new ContentValues();
        values.put(TAG, progress.tag);
        values.put(URL, progress.url);
        values.put(FOLDER, progress.folder);
        values.put(FILE_PATH, progress.filePath);
        values.put(FILE_NAME, progress.fileName);
        values.put(FRACTION, progress.fraction);
        values.put(TOTAL_SIZE, progress.totalSize);
        values.put(CURRENT_SIZE, progress.currentSize);
        values.put(STATUS, progress.status);
        values.put(PRIORITY, progress.priority);
        values.put(DATE, progress.date);
        values.put(REQUEST, toBytes(progress.request));
        values.put(EXTRA1, toBytes(progress.extra1));
        values.put(EXTRA2, toBytes(progress.extra2));
        values.put(EXTRA3, toBytes(progress.extra3));
        return values;
    }

    private static Progress fromCursor(Cursor cursor) {
        Progress progress = new Progress();
        progress.tag = cursor.getString(cursor.getColumnIndex(TAG));
        progress.url = cursor.getString(cursor.getColumnIndex(URL));
        progress.folder = cursor.getString(cursor.getColumnIndex(FOLDER));
        progress.filePath = cursor.getString(cursor.getColumnIndex(FILE_PATH));
        progress.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
        progress.fraction = cursor.getFloat(cursor.getColumnIndex(FRACTION));
        progress.totalSize = cursor.getLong(cursor.getColumnIndex(TOTAL_SIZE));
        progress.currentSize = cursor.getLong(cursor.getColumnIndex(CURRENT_SIZE));
        progress.status = cursor.getInt(cursor.getColumnIndex(STATUS));
        progress.priority = cursor.getInt(cursor.getColumnIndex(PRIORITY));
        progress.date = cursor.getLong(cursor.getColumnIndex(DATE));
        Object request = fromBytes(cursor.getBlob(cursor.getColumnIndex(REQUEST)));
        progress.request = request instanceof GetRequest ? (GetRequest<?>) request : null;
        progress.extra1 = (Serializable) fromBytes(cursor.getBlob(cursor.getColumnIndex(EXTRA1)));
        progress.extra2 = (Serializable) fromBytes(cursor.getBlob(cursor.getColumnIndex(EXTRA2)));
        progress.extra3 = (Serializable) fromBytes(cursor.getBlob(cursor.getColumnIndex(EXTRA3)));
        return progress;
    }

    /** Serialized form, or null for null or a value that cannot be serialized. */
    private static byte[] toBytes(Object value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static Object fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** The database of the application given to OkGo.init, or null before init. */
    private SQLiteDatabase database() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (mHelper == null || mHelperContext != context) {
            if (mHelper != null) {
                mHelper.close();
            }
            mHelper = new DbHelper(context);
            mHelperContext = context;
        }
        return mHelper.getWritableDatabase();
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "okgo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + TAG + " TEXT PRIMARY KEY, "
                    + URL + " TEXT, "
                    + FOLDER + " TEXT, "
                    + FILE_PATH + " TEXT, "
                    + FILE_NAME + " TEXT, "
                    + FRACTION + " REAL, "
                    + TOTAL_SIZE + " INTEGER, "
                    + CURRENT_SIZE + " INTEGER, "
                    + STATUS + " INTEGER, "
                    + PRIORITY + " INTEGER, "
                    + DATE + " INTEGER, "
                    + REQUEST + " BLOB, "
                    + EXTRA1 + " BLOB, "
                    + EXTRA2 + " BLOB, "
                    + EXTRA3 + " BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
