package com.quarotec.androidp2pclientwithlt.dataStore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's database: the capability string of each device (table lt_device_capacity, one row per
 * device id), so the device list can show what a device supports before it answers again.
 */
public class DBService extends SQLiteOpenHelper {

    private static final String DB_NAME = "p2p_client.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_CAPACITY = "lt_device_capacity";

    public DBService(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CAPACITY + " (_gid TEXT PRIMARY KEY, _capacity TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores (or replaces) the capability string of a device. */
    public long insertCapacity(String gid, String capacity) {
        ContentValues values = new ContentValues();
        values.put("_gid", gid);
        values.put("_capacity", capacity);
        return getWritableDatabase().insertWithOnConflict(TABLE_CAPACITY, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Runs the query and adds each row to result as column name -> value. */
    public void queryCapacity(ArrayList<HashMap<String, Object>> result, String sql, String[] selectionArgs) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, selectionArgs)) {
            while (c.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getString(i));
                }
                result.add(row);
            }
        }
    }
}
