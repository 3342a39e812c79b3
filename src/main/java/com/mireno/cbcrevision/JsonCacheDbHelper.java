package com.mireno.cbcrevision;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Caches one JSON string per drivecode in a single table, jsontable.
 */
public final class JsonCacheDbHelper extends SQLiteOpenHelper {

    public String getContent(String drivecode) {
        SQLiteDatabase db = getReadableDatabase();

        // Define the SQL query to retrieve JSON content based on drivecode
        String sql = "select * from jsontable" + " where drivecode=? ";

        // Execute the query
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(drivecode)});

        // Returned when no row exists, so a missing entry looks the same as a stored empty string.
        String content = "";

        // Check if any result is found
        if (cursor.moveToFirst()) {
            // Retrieve the JSON content from the cursor

           content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        }

        // Close the cursor to release resources
        cursor.close();

        return content;
    }
    public void saveContent(String drivecode, String content) {
        SQLiteDatabase db = this.getWritableDatabase();
        // replace() deletes any row with the same drivecode before inserting, because drivecode is
        // the primary key.
        ContentValues values = new ContentValues();
        values.put("drivecode", drivecode);
        values.put("content",content);

        // Insert or replace the row if drivecode already exists
        db.replace("jsontable", null, values);

        // Close the database connection
        values.clear();
        db.close();
    }

    public JsonCacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // drivecode is the primary key, so each code holds at most one row.
        sqLiteDatabase.execSQL("create table jsontable (drivecode,content text,  PRIMARY KEY(drivecode))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops every cached entry and starts from an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS jsontable");
        onCreate(sqLiteDatabase);
    }
}
