/*
 * Wraps DBHelper with two kinds of access. Fixed-column insert helpers each add one row to a table
 * named in onCreateTable. Generic insert, query, update and delete calls take the table, column
 * and where arguments from the caller. Each call asks the helper for a readable or writable
 * database, and the generic calls also keep it in the field db. A usable instance comes from the
 * Context constructor, normally the one Model.init creates.
 */
package seldania.seldania.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager{
    private DBHelper dbHelper;
    /**
     * Holds whichever database the last generic call opened; the fixed-column helpers use a local
     * variable instead.
     */
    private SQLiteDatabase db;

    /**
     * Leaves dbHelper null, so every other method here throws NullPointerException on an instance
     * built this way.
     */
    public DBManager() {
    }

    public DBManager(Context context){
        dbHelper = new DBHelper(context);
    }

    /**
     * Returns the process-wide manager that Model.init built with the application's Context.
     */
    public static DBManager getInstace(){
        // Yields null until Model.init has run, because Model creates the manager only there.
        return Model.getInstace().getDbManager();
    }


    /**
     * Adds a new row on every call, with no check for text already stored, so repeated searches
     * give duplicate rows.
     */
    public void addsSearch(String myText){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //插入数据
        contentValues.put(onCreateTable.SEARCH_NAME,myText);
        db.insert(onCreateTable.SEARCH_DB_NAME,null,contentValues);
    }
    public void addsTestSearch(String myText){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //插入数据
        contentValues.put(onCreateTable.SEARCH_TEST_NAME,myText);
        db.insert(onCreateTable.SEARCH_TEST_DB_NAME,null,contentValues);
    }

    public void addsLiveSearch(String myText){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //插入数据
        contentValues.put(onCreateTable.SEARCH_LIVE_NAME,myText);
        db.insert(onCreateTable.SEARCH_DB_LIVE_NAME,null,contentValues);
    }

    public void addDownload(String mVauid){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //插入数据
        contentValues.put(onCreateTable.DOWNLOAD_VID,mVauid);
        db.insert(onCreateTable.DOWNLOAD_DB_NAME,null,contentValues);
    }

    /**
     * Stores all four values as the given strings in tab_download_complete, one new row per call.
     */
    public void addDownloadComplete(String myText,String size,String time,String taskkey){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //插入数据
        contentValues.put(onCreateTable.DOWNLOAD_NAEM,myText);
        contentValues.put(onCreateTable.DOWNLOAD_SIZE,size);
        contentValues.put(onCreateTable.DOWNLOAD_TIME,time);
        contentValues.put(onCreateTable.DOWNLOAD_TASKKEY,taskkey);
        db.insert(onCreateTable.DOWNLOAD_COMPLETE_DB,null,contentValues);
    }

    public void addOverallSituation(String mRecord,String kPoint){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //插入数据
        contentValues.put(onCreateTable.PLAY_RECORD,mRecord);
        contentValues.put(onCreateTable.KPOINT_ID,kPoint);
        db.insert(onCreateTable.PLAY_RECORD_DB,null,contentValues);
    }

    /**
     * Returns the new row ID, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertValue(String table, ContentValues values){

        db = dbHelper.getWritableDatabase();
        return db.insert(table, null, values);
    }


    /**
     * The caller owns the returned Cursor and must close it; selectionArgs fill the ? placeholders
     * of sql in order.
     */
    public Cursor selectValueRaw(String sql, String[] selectionArgs){
        db = dbHelper.getReadableDatabase();
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor selectValueQuery(String table, String[] columns, String selection,
                                   String[] selectionArgs, String orderBy){
        db = dbHelper.getReadableDatabase();
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Returns the number of rows changed; a null whereClause updates every row of the table.
     */
    public int updateValue(String table, ContentValues values, String whereClause, String[]
            whereArgs){

        db = dbHelper.getWritableDatabase();
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * Returns the number of rows removed; a null whereClause deletes all rows.
     */
    public int deleteValue(String table, String whereClause, String[] whereArgs){

        db = dbHelper.getWritableDatabase();
        return db.delete(table, whereClause, whereArgs);
    }

    public void clos(){
        dbHelper.close();
    }
}
