package com.meltarex.banglakeyboard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// The keyboard's word store: the words of the dictionary and how often each was committed.
public class Maya_DatabaseManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "maya_words.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_WORDS = "words";
    private static final String COLUMN_WORD = "word";
    private static final String COLUMN_FREQ = "freq";

    public Maya_DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE word column is what lets insertNewRecord ignore a word that is already
        // stored. A new row starts at freq 1.
        db.execSQL("CREATE TABLE " + TABLE_WORDS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_WORD + " TEXT NOT NULL UNIQUE, " + COLUMN_FREQ + " INTEGER NOT NULL DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * One row if the word is stored, none otherwise. The caller must close the cursor.
     */
    public Cursor checkWord(String word) {
        return getReadableDatabase().query(TABLE_WORDS, null, COLUMN_WORD + " = ?",
                new String[]{word}, null, null, null);
    }

    // A word that is already stored stays as it is.
    public void insertNewRecord(String word) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WORD, word);
        getWritableDatabase().insertWithOnConflict(TABLE_WORDS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * A word that is not stored matches no row, so nothing changes and nothing is inserted.
     */
    public void updateFreq(String word) {
        getWritableDatabase().execSQL("UPDATE " + TABLE_WORDS + " SET " + COLUMN_FREQ + " = " + COLUMN_FREQ
                + " + 1 WHERE " + COLUMN_WORD + " = ?", new Object[]{word});
    }

    // The stored words that begin with what is typed, most frequent first. The typed letters
    // already keep to one script, so the page's subType ("english", "pashto", "farsi") needs no filter.
    public ArrayList<String> getAllRow(String typed, String subType) {
        ArrayList<String> words = new ArrayList<>();
        // instr(word, typed) = 1 keeps the words that begin with typed, and % or _ in typed match
        // only themselves. Equal freq falls back to word order: hello and help, both at 2, give
        // hello first.
        Cursor cursor = getReadableDatabase().query(TABLE_WORDS, new String[]{COLUMN_WORD},
                "instr(" + COLUMN_WORD + ", ?) = 1", new String[]{typed}, null, null,
                COLUMN_FREQ + " DESC, " + COLUMN_WORD);
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        return words;
    }
}
