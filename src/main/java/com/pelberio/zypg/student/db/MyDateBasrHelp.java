/*
 * Opens the app database file named by SQLiteConstants.DB_NAME at SQLiteConstants.DB_VERSION. Both
 * lifecycle callbacks are empty, so creating a new file or raising DB_VERSION changes no schema
 * through this class.
 */
package com.pelberio.zypg.student.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，打开 jinglun.db。
 * The tables are created by SQLiteUtils.getInstance() right after the database is opened, so
 * onCreate and onUpgrade have nothing to do.
 */
public class MyDateBasrHelp extends SQLiteOpenHelper {

    public MyDateBasrHelp(Context context) {
        super(context, SQLiteConstants.DB_NAME, null, SQLiteConstants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
