/*
 * Builds and rebuilds an SQLite schema from the class list given at construction. SQLiteOpenHelper
 * calls onCreate for a new database and onUpgrade when the stored version is lower than the one
 * passed in, and both hand tableClasses to DatabaseUtil.
 */
package com.belletra.jsbc.save.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Class[] tableClasses;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version, Class[] tables) {
        super(context, name, factory, version);
        this.tableClasses = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseUtil.createTables(db, tableClasses);
    }

    // Drops every table and creates them again from scratch.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseUtil.dropTables(db, tableClasses);
        // Reuses onCreate so creation and rebuild work from one class list, and rows from the old
        // tables are not kept.
        onCreate(db);
    }
}
