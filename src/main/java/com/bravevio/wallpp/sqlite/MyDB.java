package com.bravevio.wallpp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bravevio.wallpp.entity.DataObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The favourites: one row a favourite, holding its collection (the URL prefixes, one a line, and
 * the total) and the image's number in it. A number is stored once for its collection.
 */
public class MyDB extends SQLiteOpenHelper {

    public MyDB(Context context) {
        super(context, "wallpp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A (list, number) pair that is already stored is dropped silently. The first row keeps
        // its rowid, so the order of favourites does not change.
        db.execSQL("CREATE TABLE favourite (list TEXT, total INTEGER, number INTEGER,"
                + " UNIQUE (list, number) ON CONFLICT IGNORE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(DataObject data, int number) {
        ContentValues values = new ContentValues();
        // The prefixes joined by newlines are the collection's key. They are used for uniqueness
        // here and for grouping in getAllDataFavou.
        values.put("list", TextUtils.join("\n", data.getList()));
        values.put("total", data.getTotal());
        values.put("number", number);
        getWritableDatabase().insert("favourite", null, values);
    }

    /**
     * Each collection with favourites, in the order its first one was added, holding its numbers
     * in the order they were added.
     */
    public ArrayList<DataObject> getAllDataFavou() {
        LinkedHashMap<String, DataObject> collections = new LinkedHashMap<String, DataObject>();
        Cursor c = getReadableDatabase().query("favourite", new String[]{"list", "total", "number"},
                null, null, null, null, "rowid");
        while (c.moveToNext()) {
            DataObject data = collections.get(c.getString(0));
            if (data == null) {
                // The total comes from the collection's first row, and the prefixes are split back
                // on the same newline.
                data = new DataObject(c.getInt(1), c.getString(0).split("\n"));
                collections.put(c.getString(0), data);
            }
            data.getFavourite().add(c.getInt(2));
        }
        c.close();
        // With no rows, this returns an empty list.
        return new ArrayList<DataObject>(collections.values());
    }
}
