/*
 * Wraps one SQLCipher-encrypted dictionary database behind a single shared instance. newInstance
 * loads the native libraries and builds the handler once, and the constructor has the helper copy
 * the database from assets when the file is absent. open() must run before any query, because
 * database stays null until then. searchWord pages through the words of the languages enabled in
 * Preferences, and getDescription fetches one entry's text by id. close() clears the shared
 * instance, so the next newInstance loads the libraries again and builds a fresh handler.
 */
package ru.tallatix.sonnik.db;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

import ru.tallatix.sonnik.struct.str_struct_word;
import ru.tallatix.sonnik.utils.Preferences;

public class DatabaseHandler {

	private final String TAG = "DatabasePrayersHandler";

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private Context context;

	private static DatabaseHandler databaseHandler;

	/**
	 * Rows per search page; page n starts at row n * PAGE_SIZE.
	 */
	public static final int PAGE_SIZE = 50;

	public DatabaseHandler(Context context) {
		dbHelper = new DatabaseHelper(context);
		this.context = context;
		Log.i(TAG, "Object created.");

		// Only Exceptions are caught here; an Error thrown while copying the database passes out
		// of the constructor.
		try {
			dbHelper.createDatabase();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static DatabaseHandler newInstance(Context context) {

		// The first caller's context is kept. Later calls get the same object whatever context
		// they pass, until close() resets the field.
		if (databaseHandler == null) {
			// SQLCipher's native libraries must be loaded before the helper can open any database,
			// so this runs before the handler is built.
			SQLiteDatabase.loadLibs(context.getApplicationContext());
			databaseHandler = new DatabaseHandler(context);
		}
		return databaseHandler;
	}

	public boolean isOpen() {
		return database != null && database.isOpen();
	}

	public boolean isOpenWrite() {
		return database != null && database.isOpen()
				&& !database.isReadOnly();

	}

	public void open() throws SQLException {
		// Opens the file with the KEY passphrase, then logs its table names. Queries fail with a
		// null database until this has run.
		database = dbHelper.getWritableDatabase(DatabaseHelper.KEY);
		logAllTables();

	}

	public void close() {
		// Closing the helper closes the open database. Nulling the static makes the next
		// newInstance build a new handler.
		dbHelper.close();
		databaseHandler = null;
	}


    private void logAllTables(){

        // Reads each table name from sqlite_master and sends it to the log.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        if (cursor.moveToFirst()) {
            while ( !cursor.isAfterLast() ) {
                Log.i("SQL lite tables:", cursor.getString( 0 ) );
                cursor.moveToNext();
            }
        }
        cursor.close();

    }






	/**
	 * Returns one page (PAGE_SIZE rows, from page 0 on) of the words of the enabled languages that
	 * match the lowercased term, ordered by caseword. The list is empty when nothing more matches.
	 */
	public List<str_struct_word> searchWord(String word, int page) {

		List<str_struct_word> output = new ArrayList<>();

		String temp = word.toLowerCase();

		Preferences preferences = new Preferences(context);
		String langs = "";
		// Codes are appended back to back in this fixed order. For example, en and fr give
		// 'en''fr', which the replace below turns into 'en','fr'.
		if (preferences.getLangEn()) langs = langs + "'en'";
		if (preferences.getLangRu()) langs = langs + "'ru'";
		if (preferences.getLangFr()) langs = langs + "'fr'";
		if (preferences.getLangPT()) langs = langs + "'pt'";
		if (preferences.getLangPL()) langs = langs + "'pl'";
		if (preferences.getLangKK()) langs = langs + "'kk'";
		if (preferences.getLangAR_EN()) langs = langs + "'ar_en'";
		if (preferences.getLangAR_RU()) langs = langs + "'ar_ru'";


		// separate the quoted language codes with commas for the IN list
		langs = langs.replace("''", "','");

		// Sorting by id after caseword gives equal casewords a fixed order, so LIMIT/OFFSET pages
		// neither repeat nor skip rows.
		String selection = "SELECT " + DatabaseHelper.TABLE_WORDS_ID + ", " + DatabaseHelper.TABLE_WORDS_CASEWORD + ", " + DatabaseHelper.TABLE_WORDS_LANG  + " FROM " + DatabaseHelper.TABLE_WORDS + " WHERE " + DatabaseHelper.TABLE_WORDS_LANG + " IN (" + langs + ") " +
				" AND (" +
				DatabaseHelper.TABLE_WORDS_WORD + " LIKE ? OR " + DatabaseHelper.TABLE_WORDS_WORD + " LIKE ? OR " + DatabaseHelper.TABLE_WORDS_WORD + " LIKE ? OR "
				+ DatabaseHelper.TABLE_WORDS_WORD + " LIKE ? " +
				") ORDER BY " + DatabaseHelper.TABLE_WORDS_CASEWORD + " ASC, " + DatabaseHelper.TABLE_WORDS_ID + " ASC LIMIT ? OFFSET ?";
		// For "Cat" the four patterns match the word "cat", words starting "cat", text ending "
		// cat", and text with a word starting "cat" after a space. Page 2 binds LIMIT 50 and
		// OFFSET 100.
		Cursor cursor = database.rawQuery(selection, new String[] {
				temp,
				temp + "%", "% " + temp,
				"% " + temp + "%",
				String.valueOf(PAGE_SIZE), String.valueOf(page * PAGE_SIZE)
		});

		if (cursor.moveToFirst()) {

			do {
				int t_id = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.TABLE_WORDS_ID));
				String t_caseword = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TABLE_WORDS_CASEWORD));
				String t_lang = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TABLE_WORDS_LANG));

				output.add(new str_struct_word(t_id, t_caseword, t_lang));

			} while (cursor.moveToNext());
		}
		cursor.close();

		return output;
	}

	/**
	 * The interpretation of the word with this id, as HTML, or an empty string when there is none.
	 */
	public String getDescription(int id) {
		Cursor cursor = database.rawQuery("SELECT descr FROM " + DatabaseHelper.TABLE_WORDS + " WHERE " + DatabaseHelper.TABLE_WORDS_ID + " = ?",
				new String[] {String.valueOf(id)});
		String descr = "";
		// A missing row or a null descr both leave the empty string.
		if (cursor.moveToFirst() && !cursor.isNull(0)) descr = cursor.getString(0);
		cursor.close();
		return descr;
	}



}
