package com.quarotec.androidp2pclientwithlt.dataStore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local database of the devices' capability sets (table lt_device_capacity: one row per device
 * uid), so that DeviceManager can replay them at the next start before the cloud answers.
 */
public class DBService extends SQLiteOpenHelper {
    private static final String DB_NAME = "p2p_client.db";

    public DBService(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists lt_device_capacity (_gid text primary key, _capacity text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores (or replaces) the capability set of the device uid. */
    public void insertCapacity(String uid, String capacity) {
        ContentValues values = new ContentValues();
        values.put("_gid", uid);
        values.put("_capacity", capacity);
        getWritableDatabase().insertWithOnConflict("lt_device_capacity", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Runs the query and adds each row to result as column name -> value. */
    public void queryCapacity(ArrayList<HashMap<String, Object>> result, String sql, String[] args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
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
