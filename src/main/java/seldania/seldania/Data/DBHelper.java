/*
 * Opens or creates the SQLite file yinkuxue.db at schema version 2. On first creation it builds
 * six tables from the statements in onCreateTable.
 */
package seldania.seldania.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the framework call onUpgrade on devices that hold an older file.
     */
    private static final int DB_VERSION = 2;//数据库版本号


    public DBHelper(Context context) {
        super(context, "yinkuxue.db",null,DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(onCreateTable.CREATE_SEARCH_TAB);
        db.execSQL(onCreateTable.CREATE_SEARCH_LIVE_TAB);
        db.execSQL(onCreateTable.CREATE_SEARCH_TEST_TAB);
        db.execSQL(onCreateTable.CREATE_DOWNLOAD_TAB);
        db.execSQL(onCreateTable.CREATE_DL_COMPLETE_TAB);
        db.execSQL(onCreateTable.PLAY_RECORD_TAB);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Logs only the old version under the tag TAG; the tables keep their existing layout.
        Log.i("TAG", "--------------=" + oldVersion);
    }


}
