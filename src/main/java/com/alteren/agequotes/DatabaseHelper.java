/*
 * Provides the quotes database by copying a prebuilt SQLite file from assets into the app's
 * database folder and then opening it through SQLiteOpenHelper. CreateDataBase must run before the
 * first getReadableDatabase or getWritableDatabase call. Opening an absent file creates an empty
 * database, and the copy would then see a file and skip it. Tables and data come only from the
 * copied file, so the lifecycle hooks do nothing.
 */
package com.alteren.agequotes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the quotes database, a copy of the one bundled in assets under the same name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "sozler.db";
    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
    }

    /**
     * Copies the bundled database on the first run only; an existing copy keeps its favorites.
     */
    public void CreateDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists())
            return;

        // Creates the databases folder, which is absent on a fresh install. The loop copies 4096
        // bytes at a time and stops when read returns -1 at the end of the asset.
        dbFile.getParentFile().mkdirs();
        InputStream girdi = mContext.getAssets().open(DB_NAME);
        OutputStream cikti = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = girdi.read(buffer)) > 0)
                cikti.write(buffer, 0, length);
        } finally {
            girdi.close();
            cikti.close();
        }
    }

    /**
     * Empty because the copied file already holds the tables. If the file's stored version is 0,
     * the helper still calls this once and then stamps version 1, so the data stays as copied.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
