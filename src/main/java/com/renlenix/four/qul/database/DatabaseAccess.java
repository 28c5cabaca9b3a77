/*
 * Gives the app one shared handle on the bundled database and reads every row of the four_qul
 * table into QulObject entities. The first getInstance call creates the single instance, which
 * opens a writable connection straight away. getAllData works only while that connection stays
 * open, and close ends it until open is called again.
 */
package com.renlenix.four.qul.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlenix.four.qul.entity.QulObject;

import java.util.ArrayList;

public class DatabaseAccess {

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context){
        this.openHelper = new DatabaseOpenHelper(context);
        open();
    }

    /**
     * The instance is created with the first context passed; later calls return it whatever
     * context they give.
     */
    public static DatabaseAccess getInstance(Context context){
        if (instance == null) instance = new DatabaseAccess(context);
        return instance;
    }

    public void open(){
        this.database = openHelper.getWritableDatabase();
    }

    public void close(){
        if (database != null) this.database.close();
    }

    public ArrayList<QulObject> getAllData(){

        ArrayList<QulObject> list = new ArrayList<QulObject>();

        // If the database has been closed, an empty list is returned rather than an error.
        if (database != null && database.isOpen()) {

            Cursor cursor = database.rawQuery("SELECT * FROM " + DatabaseConfig.FourQulTable.TABLE_NAME, null);

            // An empty table also yields an empty list. The query has no ORDER BY, so rows come in
            // whatever order SQLite returns them.
            if (cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()) {
                    QulObject qulObject = new QulObject();

                    // Each column index is looked up by name for every row, so the column order in
                    // the table does not matter.
                    qulObject.set_id(cursor.getInt(cursor.getColumnIndex(DatabaseConfig.FourQulTable.COLUMN_ID)));
                    qulObject.setSurrahID(cursor.getInt(cursor.getColumnIndex(DatabaseConfig.FourQulTable.SURRAH_ID)));
                    qulObject.setSurrahAyaIndex(cursor.getInt(cursor.getColumnIndex(DatabaseConfig.FourQulTable.SURRAH_AYA_INDEX)));
                    qulObject.setAyaArabic(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_ARABIC)));
                    qulObject.setAyaTransliteration(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_TRANSLITERATION)));
                    qulObject.setAyaTransEnglish(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_TRANS_ENGLISH)));
                    qulObject.setAyaTransHindi(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_TRANS_HINDI)));
                    qulObject.setAyaTransIndo(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_TRANS_INDO)));
                    qulObject.setAyaTransMalay(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_TRANS_MALAY)));
                    qulObject.setAyaTransUrdu(cursor.getString(cursor.getColumnIndex(DatabaseConfig.FourQulTable.AYA_TRANS_URDU)));

                    list.add(qulObject);
                }
                cursor.close();
            }
        }

        return list;
    }

}
