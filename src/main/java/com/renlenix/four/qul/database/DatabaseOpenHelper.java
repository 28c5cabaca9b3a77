/*
 * Opens the database named in DatabaseConfig through SQLiteAssetHelper, which copies a prebuilt
 * database from the app's assets; the null argument gives the default cursor factory.
 */
package com.renlenix.four.qul.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    public DatabaseOpenHelper(Context context) {
        super(context,
                DatabaseConfig.DATABASE_NAME,
                null,
                DatabaseConfig.DATABASE_VERSION);
    }
}
