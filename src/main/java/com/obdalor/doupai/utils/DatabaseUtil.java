/*
 * Stores per-video rows (video id, count, new flag, text) in a local SQLite table. DatabaseHelper
 * creates the table on first use. open must be called before any insert, delete, query or update,
 * because all of them use the mDb it sets. close releases the helper afterwards.
 */
package com.obdalor.doupai.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUtil {
    public static final String KEY_VIDEOID = "videoid";
    public static final String KEY_VIDEOCOUNT = "videocount";
    public static final String VIDEOISNEW = "isnew";
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_ROWID = "_id";
    private static final String TAG = "DatabaseUtil";
    private static final String DATABASE_NAME = "doupai_data";
    private static final String DATABASE_TABLE = "tb_homelist";
    private static final int DATABASE_VERSION = 1;
    /**
     * videoid has no unique constraint, so repeated inserts of one id produce several rows.
     * context is NOT NULL, so inserting a null context makes insert fail.
     */
    private static final String CREATE_TABLE
            = "create table " + DATABASE_TABLE + " ("
            + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_VIDEOID + " integer , "
            + KEY_VIDEOCOUNT + " integer, "
            + VIDEOISNEW + " integer, "
            + KEY_CONTEXT + " text not null);";
    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public DatabaseUtil(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Creates the file and table on first call through DatabaseHelper.onCreate; returns this so
     * open can be chained after the constructor.
     */
    public DatabaseUtil open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    // 新增
    public long insert(int videoid, int videocount, int isnew, String context) {
        ContentValues newRow = new ContentValues();
        newRow.put(KEY_VIDEOID, videoid);
        newRow.put(KEY_VIDEOCOUNT, videocount);
        newRow.put(VIDEOISNEW, isnew);
        newRow.put(KEY_CONTEXT, context);
        // Returns the new row's _id, or -1 if the insert fails.
        return mDb.insert(DATABASE_TABLE, null, newRow);
    }

    // 删除某行
    public boolean delete(long rowid) {
        // True only when a row with that _id existed.
        return mDb.delete(DATABASE_TABLE,
                KEY_ROWID + "=" + rowid,
                null) > 0;
    }

    // 删除全部
    public boolean deleteAll() {
        // The " 1 " clause matches every row; on an empty table this returns false.
        return mDb.delete(DATABASE_TABLE, " 1 ", null) > 0;
    }

    // 查询全部
    public Cursor findAll() {
        return mDb.query(DATABASE_TABLE, new String[] {
                        KEY_ROWID,
                        KEY_VIDEOID,
                        KEY_VIDEOCOUNT,
                        VIDEOISNEW,
                        KEY_CONTEXT},
                null, null, null, null, null);
    }

    // 查询id
    public Cursor findid(long videourl) throws SQLException {
        // The parameter is compared against the videoid column. The distinct query returns every
        // row with that id.
        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
                        KEY_ROWID,
                        KEY_VIDEOID,
                        KEY_VIDEOCOUNT,
                        VIDEOISNEW,
                        KEY_CONTEXT},
                KEY_VIDEOID + "=" + videourl, null, null, null, null, null);
        if (mCursor != null) {
            // moveToFirst leaves the cursor on the first match. With no match, the cursor has zero
            // rows and callers must check getCount before reading.
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // 更新
    public boolean update(int videoid, int videocount, int isnew, String context) {
        ContentValues args = new ContentValues();
        args.put(KEY_VIDEOID, videoid);
        args.put(KEY_VIDEOCOUNT, videocount);
        args.put(VIDEOISNEW, isnew);
        args.put(KEY_CONTEXT, context);
        // Rewrites every row whose videoid matches, so duplicate rows for one id all receive the
        // same values.
        return mDb.update(DATABASE_TABLE, args,
                KEY_VIDEOID + "=" + videoid, null) > 0;//返回被修改的行数, 如果返回0, 则更新失败
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            Log.e(TAG, "Creating DataBase: " + CREATE_TABLE);
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Only logs, so raising DATABASE_VERSION leaves the existing table unchanged.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion);
        }

    }
}
