/*
 * Keeps the running Application in a static field, so code without a Context can still reach the
 * app context and the database access.
 */
package com.renlenix.four.qul;

import android.app.Application;
import android.content.Context;

import com.renlenix.four.qul.database.DatabaseAccess;

public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only place the field is set, so getInstance returns null until onCreate has
        // run.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public DatabaseAccess getDatabaseAccess() {
        return DatabaseAccess.getInstance(getContext());
    }
}
