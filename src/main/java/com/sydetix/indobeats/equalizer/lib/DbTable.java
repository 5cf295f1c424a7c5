package com.sydetix.indobeats.equalizer.lib;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import com.sydetix.indobeats.DatabaseHelper;

/**
 * This class is used by the equalizer modal to perform DB operation
 */
public abstract class DbTable implements BaseColumns {

    /**
     * Shared by every table subclass. Only the first constructor creates it, so contexts passed to
     * later constructors never replace it.
     */
    public static DatabaseHelper mDb;
    public Context mContext;

    public DbTable(Context context) {
        if (mDb == null) {
            // create unique database adapter
            mDb = DatabaseHelper.getInstance(context);
        }
        this.mContext = context;
    }

    public abstract String getTableName();


    public Integer delete(Long rowId) {
        return mDb.delete(getTableName(), rowId);
    }

    public Long insert(ContentValues values) {
        return mDb.insert(getTableName(), values);
    }

    /**
     * Update the data base entry
     */
    public Integer update(String tableName, ContentValues values, Long rowId) {
        // Uses the caller's tableName rather than getTableName(), unlike delete and insert.
        return mDb.update(tableName, values, rowId);
    }
}
