package com.ap.android.trunk.sdk.ad.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ap.android.trunk.sdk.core.APCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The one store of downloaded APKs: DownloadService writes it, APKInstallReceiver reads it.
 */
public class DownloadDao extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "download_item";
    private static final String[] COLUMNS = {"filePath", "packageName", "notificationId", "label", "adId", "adSource"};
    private static DownloadDao instance;

    private DownloadDao(Context context) {
        super(context, "ap_download.db", null, 1);
    }

    public static synchronized DownloadDao getInstance() {
        if (instance == null && APCore.getContext() != null) {
            instance = new DownloadDao(APCore.getContext().getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DownloadItem> queryByPackageName(String packageName) {
        return query(COLUMNS[1] + " = ?", new String[]{packageName});
    }

    public List<DownloadItem> queryAll() {
        return query(null, null);
    }

    public void delete(DownloadItem item) {
        getWritableDatabase().delete(TABLE_NAME, COLUMNS[0] + " = ?", new String[]{item.filePath});
    }

    private List<DownloadItem> query(String selection, String[] args) {
        List<DownloadItem> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_NAME, COLUMNS, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                DownloadItem item = new DownloadItem();
                item.filePath = c.getString(0);
                item.packageName = c.getString(1);
                item.notificationId = c.getString(2);
                item.label = c.getString(3);
                item.adId = c.getString(4);
                item.adSource = c.getString(5);
                items.add(item);
            }
        }
        return items;
    }
}
