/*
 * Stores saved posters in one SQLite table, TEMPLATES, with an autoincrement id and text columns
 * for the thumbnail path, ratio, poster path and type. One process-wide instance comes from
 * getDbHandler. Every read goes through query, which maps rows to TemplateInfo in column order and
 * sorts them by id, descending.
 */
package com.jallavik.addtextonphoto.posterdesigner.create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The saved posters (templates). */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Built with the application context, so holding it statically does not keep an activity
     * alive.
     */
    private static DatabaseHandler dbHandler;

    public DatabaseHandler(Context context) {
        // Schema version 1; raising it runs onUpgrade, which currently changes nothing.
        super(context, "templates.db", null, 1);
    }

    public static synchronized DatabaseHandler getDbHandler(Context context) {
        if (dbHandler == null) {
            dbHandler = new DatabaseHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; query depends on this column order.
        db.execSQL("CREATE TABLE TEMPLATES (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, THUMB_URI TEXT, RATIO TEXT, POSTER_URI TEXT, TEMP_TYPE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertTemplateRow(TemplateInfo info) {
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", info.getTHUMB_URI());
        values.put("RATIO", info.getRATIO());
        values.put("POSTER_URI", info.getPOSTER_URI());
        values.put("TEMP_TYPE", info.getTEMP_TYPE());
        // Returns the new row id, or -1 if SQLite rejects the insert; the TemplateInfo's own id is
        // not written, because the table assigns one.
        return getWritableDatabase().insert("TEMPLATES", null, values);
    }

    /** The templates of the type, newest first. */
    public ArrayList<TemplateInfo> getTemplateListDes(String type) {
        // Autoincrement ids only grow, so id-descending order puts the newest first.
        return query("TEMP_TYPE=?", type);
    }

    public TemplateInfo getTemplateByID(int id) {
        ArrayList<TemplateInfo> list = query("TEMPLATE_ID=?", String.valueOf(id));
        // Returns null when no row has that id.
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteTemplateInfo(int id) {
        getWritableDatabase().delete("TEMPLATES", "TEMPLATE_ID=?", new String[]{String.valueOf(id)});
    }

    private ArrayList<TemplateInfo> query(String selection, String arg) {
        ArrayList<TemplateInfo> list = new ArrayList<>();
        // A null projection selects every column, so cursor indexes 0 to 4 follow the CREATE TABLE
        // order; try-with-resources closes the cursor even on error.
        try (Cursor cursor = getReadableDatabase().query("TEMPLATES", null, selection, new String[]{arg}, null, null, "TEMPLATE_ID DESC")) {
            while (cursor.moveToNext()) {
                list.add(new TemplateInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            }
        }
        return list;
    }
}
