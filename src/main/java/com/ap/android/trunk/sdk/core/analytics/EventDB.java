/*
 * Stores analytics events as rows of uuid and content in an SQLite file at a caller-given path,
 * with one table per caller-chosen name. Callers get an instance from init and then call open,
 * which sets the shared sqLiteDatabase handle that the other methods read. Tables come from
 * createTableIfNotExist, not from onCreate. Inserts, ranged reads and deletes by uuid each take a
 * table name, and reads become EventEntity lists through one cursor reader; close releases the
 * handle.
 */
package com.ap.android.trunk.sdk.core.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.DBUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class EventDB extends SQLiteOpenHelper {

    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});
    private static final int DB_VERSION = 1;

    /**
     * These column names are used both to build the table in createTableIfNotExist and to read and
     * write rows, so renaming one changes both sides together.
     */
    private static final String COLUMN_ID = StringFog.a(new byte[]{}, new byte[]{});
    private static final String COLUMN_EVENT_UUID = StringFog.a(new byte[]{}, new byte[]{});
    private static final String COLUMN_EVENT_CONTENT = StringFog.a(new byte[]{}, new byte[]{});

    /**
     * Only the private constructor sets this; an instance built with the public constructor leaves
     * it null, so its open only logs and returns.
     */
    private String dbFullPath;
    /**
     * Set by open and null until open succeeds; createTableIfNotExist, the insert and delete
     * methods and queryEvents return early while it is null or closed.
     */
    private SQLiteDatabase sqLiteDatabase;

    public EventDB(@Nullable Context context,
                   @Nullable String name,
                   @Nullable SQLiteDatabase.CursorFactory factory,
                   int version) {
        super(context, name, factory, version);
    }

    /**
     * The path is passed as the helper's database name and is also kept for open, which opens the
     * file directly.
     */
    private EventDB(String dbFullPath) {
        this(APCore.getContext(), dbFullPath, null, DB_VERSION);
        this.dbFullPath = dbFullPath;
    }

    /**
     * Collects the first column of every row of a fixed query; on an error it logs and returns the
     * names read so far, and the finally block closes the cursor in every case.
     */
    private List<String> getTableList() {
        String queryTables = StringFog.a(new byte[]{}, new byte[]{});
        Cursor cursor = sqLiteDatabase.rawQuery(queryTables, null);
        List<String> tableList = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    tableList.add(tableName);
                }
            } catch (Throwable tr) {
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), tr);
            } finally {
                cursor.close();
            }
        }
        return tableList;
    }

    /**
     * Returns null for a null or empty path; the database is not opened here, so open must follow.
     */
    public static EventDB init(String dbFullPath) {
        if (TextUtils.isEmpty(dbFullPath)) {
            return null;
        }
        return new EventDB(dbFullPath);
    }

    /**
     * Column indexes are looked up once before the loop. addFirst reverses the cursor order, so
     * rows with ids 1, 2, 3 come back as 3, 2, 1. If reading fails partway, the rows read so far
     * are returned.
     */
    private LinkedList<EventEntity> queryAllEventFromCursor(Cursor cursor) {
        LinkedList<EventEntity> events = new LinkedList<>();
        if (cursor != null) {
            try {
                int uuidIndex = cursor.getColumnIndex(COLUMN_EVENT_UUID);
                int contentIndex = cursor.getColumnIndex(COLUMN_EVENT_CONTENT);
                int idIndex = cursor.getColumnIndex(COLUMN_ID);
                while (cursor.moveToNext()) {
                    String uuid = cursor.getString(uuidIndex);
                    String content = cursor.getString(contentIndex);
                    int id = cursor.getInt(idIndex);
                    EventEntity entity = new EventEntity();
                    entity.setIndex(id);
                    entity.setUuid(uuid);
                    entity.setContent(content);
                    events.addFirst(entity);
                }
            } catch (Throwable tr) {
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), tr);
            } finally {
                cursor.close();
            }
        }
        return events;
    }

    @Override
    public void close() {
        // Closes only the handle kept by open, and does nothing when it is null or already closed.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Left empty because tables are created per name by createTableIfNotExist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing when the handle is missing or closed or the name is empty. The name is joined
     * straight into the statement text.
     */
    public void createTableIfNotExist(String tableName) {
        if (sqLiteDatabase == null
                || !sqLiteDatabase.isOpen()
                || TextUtils.isEmpty(tableName)) {
            return;
        }
        String create = StringFog.a(new byte[]{}, new byte[]{}) + tableName +
                StringFog.a(new byte[]{}, new byte[]{}) + COLUMN_ID + StringFog.a(new byte[]{}, new byte[]{}) + COLUMN_EVENT_UUID + StringFog.a(new byte[]{}, new byte[]{}) + COLUMN_EVENT_CONTENT + StringFog.a(new byte[]{}, new byte[]{});
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + tableName + StringFog.a(new byte[]{}, new byte[]{}) + create);
        sqLiteDatabase.execSQL(create);
    }

    /**
     * DB_VERSION is 1 and no upgrade steps are defined.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void open() {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(dbFullPath)) {
            LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            // Opens or creates the file directly at dbFullPath. If the handle is not open, it
            // falls back to the helper's writable database. Any failure is only logged, so
            // sqLiteDatabase keeps its earlier value, which is null on a first call.
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFullPath, null);
            if (!sqLiteDatabase.isOpen()) {
                sqLiteDatabase = getWritableDatabase();
            }
        } catch (Throwable tr) {
            LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), tr);
        }
    }

    /**
     * Binds uuid as the only selection argument and returns the cursor unread and unclosed, so the
     * caller must close it.
     */
    Cursor queryEvent(String tableName, String uuid) {
        return sqLiteDatabase.query(tableName, null,
                StringFog.a(new byte[]{}, new byte[]{}), new String[]{uuid},
                null, null, null);
    }

    /**
     * Skips the row when uuid or content is empty. COLUMN_ID is not set here, and the result of
     * insert is not checked, so a failed insert only shows as a missing row.
     */
    public void insertEvent(String tableName, String uuid, String content) {
        if (sqLiteDatabase == null
                || !sqLiteDatabase.isOpen()
                || TextUtils.isEmpty(uuid)
                || TextUtils.isEmpty(content)) {
            return;
        }
        ContentValues values = DBUtils.buildContentValues(
                new String[]{COLUMN_EVENT_UUID, COLUMN_EVENT_CONTENT},
                new String[]{uuid, content});
        sqLiteDatabase.insert(tableName, null, values);
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + tableName + StringFog.a(new byte[]{}, new byte[]{}) + uuid);
    }

    /**
     * The uuids go into the where text through toSqlInList with no bound arguments; type is used
     * only in the log. The log shows the number requested next to the number removed, for example
     * 3 and 2 when one uuid was absent.
     */
    public void deleteEvents(String tableName, String[] uuids, String type) {
        if (sqLiteDatabase == null
                || !sqLiteDatabase.isOpen()
                || uuids == null
                || uuids.length == 0) {
            return;
        }
        String where = StringUtils.toSqlInList(uuids);
        int deleteCount = sqLiteDatabase.delete(tableName,
                StringFog.a(new byte[]{}, new byte[]{}) + where + StringFog.a(new byte[]{}, new byte[]{}), null);
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{})
                + tableName + StringFog.a(new byte[]{}, new byte[]{})
                + uuids.length + StringFog.a(new byte[]{}, new byte[]{}) + type + StringFog.a(new byte[]{}, new byte[]{})
                + deleteCount + StringFog.a(new byte[]{}, new byte[]{}) + Arrays.toString(uuids));
    }

    /**
     * Binds uuid as the selection argument; type only appears in the log line.
     */
    public void deleteEvent(String tableName, String uuid, String type) {
        if (sqLiteDatabase == null
                || !sqLiteDatabase.isOpen()
                || TextUtils.isEmpty(uuid)) {
            return;
        }
        int deleteCount = sqLiteDatabase.delete(tableName,
                StringFog.a(new byte[]{}, new byte[]{}),
                new String[]{uuid});
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{})
                + tableName + StringFog.a(new byte[]{}, new byte[]{})
                + type + StringFog.a(new byte[]{}, new byte[]{}) + uuid + StringFog.a(new byte[]{}, new byte[]{})
                + deleteCount);
    }

    /**
     * 读缓存数据
     */
    public LinkedList<EventEntity> queryEvents(String tableName, int start, int count) {
        // start is bound as the single selection argument and count is passed as the row limit. A
        // negative start or count returns an empty list, and a count of 0 gives a limit of zero
        // rows.
        LinkedList<EventEntity> events = new LinkedList<>();
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()
                || count < 0 || start < 0) {
            return events;
        }
        Cursor cursor = sqLiteDatabase.query(tableName, null,
                StringFog.a(new byte[]{}, new byte[]{}),
                new String[]{String.valueOf(start)}, null, null,
                StringFog.a(new byte[]{}, new byte[]{}),
                String.valueOf(count)
        );
        events.addAll(queryAllEventFromCursor(cursor));
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + tableName
                + StringFog.a(new byte[]{}, new byte[]{}) + start
                + StringFog.a(new byte[]{}, new byte[]{}) + count
                + StringFog.a(new byte[]{}, new byte[]{}) + events.size()
                + StringFog.a(new byte[]{}, new byte[]{}) + events);
        return events;
    }

    /**
     * Returns false for an empty table list before checking for the name.
     */
    boolean isTableExist(String tableName) {
        List<String> tables = getTableList();
        int size = tables.size();
        if (size == 0) {
            return false;
        }
        return tables.contains(tableName);
    }

    /**
     * List.remove drops the first equal entry and changes nothing when the name is absent. The
     * result is the number of tables left after the fixed names are dropped.
     */
    int getTableCount() {
        List<String> tables = getTableList();
        tables.remove(StringFog.a(new byte[]{}, new byte[]{}));
        if (tables.contains(StringFog.a(new byte[]{}, new byte[]{})))
            tables.remove(StringFog.a(new byte[]{}, new byte[]{}));
        return tables.size();
    }
}
