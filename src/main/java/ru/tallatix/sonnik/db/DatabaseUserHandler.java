package ru.tallatix.sonnik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ru.tallatix.sonnik.struct.str_struct_word;

/**
 * The user's own words, history and favourites, in a database of their own. A word stands once in
 * each list; adding it again moves it to the top.
 */
public class DatabaseUserHandler {

    public enum ListType {TYPE_HISTORY, TYPE_FAVORITE}

    private static final String DB_NAME = "SonnikUser.db";
    private static final String TABLE_WORDS = "user_words";

    private SQLiteDatabase database;
    private final SQLiteOpenHelper dbHelper;

    private static DatabaseUserHandler databaseUserHandler;

    public DatabaseUserHandler(Context context) {
        dbHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_WORDS + " (type INTEGER, id INTEGER, word TEXT, lang TEXT, PRIMARY KEY (type, id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DatabaseUserHandler newInstance(Context context) {
        if (databaseUserHandler == null) {
            databaseUserHandler = new DatabaseUserHandler(context);
        }
        return databaseUserHandler;
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
        databaseUserHandler = null;
    }

    /**
     * Adds the word to the list, or moves it to the top when it is there already.
     */
    public void addWord(ListType type, str_struct_word word) {
        ContentValues values = new ContentValues();
        values.put("type", type.ordinal());
        values.put("id", word.getId());
        values.put("word", word.getWord());
        values.put("lang", word.getLang());
        // REPLACE deletes the old row and inserts a new one, whose rowid is then the highest.
        database.insertWithOnConflict(TABLE_WORDS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteWord(ListType type, str_struct_word word) {
        database.delete(TABLE_WORDS, "type = ? AND id = ?", new String[] {String.valueOf(type.ordinal()), String.valueOf(word.getId())});
    }

    public boolean isWord(ListType type, str_struct_word word) {
        Cursor cursor = database.rawQuery("SELECT id FROM " + TABLE_WORDS + " WHERE type = ? AND id = ?",
                new String[] {String.valueOf(type.ordinal()), String.valueOf(word.getId())});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * The list's words, the most recently added first.
     */
    public List<str_struct_word> selectWords(ListType type) {
        List<str_struct_word> output = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT id, word, lang FROM " + TABLE_WORDS + " WHERE type = ? ORDER BY rowid DESC",
                new String[] {String.valueOf(type.ordinal())});
        while (cursor.moveToNext()) {
            output.add(new str_struct_word(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return output;
    }
}
