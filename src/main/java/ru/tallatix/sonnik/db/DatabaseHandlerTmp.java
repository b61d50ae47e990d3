/*
 * Works on a plain, unencrypted Android SQLite copy of the dictionary and builds a merged table,
 * newEn, from it. Like DatabaseHandler it keeps one shared instance, copies the database from
 * assets during construction, and needs open() before any query. searchWord runs the same
 * language-filtered match but without paging. magic() rebuilds newEn in two passes: it inserts
 * every english row first, then lets each of five source tables in turn add the words newEn still
 * lacks. add() writes each row with an HTML description joined from the entries found in the
 * tables passed to it.
 */
package ru.tallatix.sonnik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.tallatix.sonnik.struct.str_struct_word;
import ru.tallatix.sonnik.utils.Preferences;

public class DatabaseHandlerTmp {

    private final String TAG = "DatabasePrayersHandler";

    private SQLiteDatabase database;
    private DatabaseHelperTmp dbHelper;
    private Context context;

    /**
     * Shared instance returned by newInstance; close() sets it back to null.
     */
    private static DatabaseHandlerTmp databaseHandler;

    public DatabaseHandlerTmp(Context context) {
        dbHelper = new DatabaseHelperTmp(context);
        this.context = context;
        Log.i(TAG, "Object created.");

        // As in DatabaseHandler, only Exceptions are caught; an Error from the copy passes out of
        // the constructor.
        try {
            dbHelper.createDatabase();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No native library load is needed, since this class uses the platform SQLite classes.
     */
    public static DatabaseHandlerTmp newInstance(Context context) {

        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandlerTmp(context);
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
        // Opened without a passphrase, unlike DatabaseHandler.open.
        database = dbHelper.getWritableDatabase();
        logAllTables();

    }

    public void close() {
        dbHelper.close();
        databaseHandler = null;
    }


    private void logAllTables(){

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
     * Returns every match in one list, not a page, ordered by caseword only, so equal casewords
     * have no set order among themselves.
     */
    public List<str_struct_word> searchWord(String word) {

        List<str_struct_word> output = new ArrayList<>();

        String temp = word.toLowerCase();

        Preferences preferences = new Preferences(context);
        String langs = "";
        // Same fixed order and back-to-back quoting as DatabaseHandler; for example, ru and pl
        // give 'ru''pl', then 'ru','pl'.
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

        String selection = "SELECT " + DatabaseHelperTmp.TABLE_WORDS_ID + ", " + DatabaseHelperTmp.TABLE_WORDS_CASEWORD + ", " + DatabaseHelperTmp.TABLE_WORDS_LANG  + " FROM " + DatabaseHelperTmp.TABLE_WORDS + " WHERE " + DatabaseHelperTmp.TABLE_WORDS_LANG + " IN (" + langs + ") " +
                " AND (" +
                DatabaseHelperTmp.TABLE_WORDS_WORD + " LIKE ? OR " + DatabaseHelperTmp.TABLE_WORDS_WORD + " LIKE ? OR " + DatabaseHelperTmp.TABLE_WORDS_WORD + " LIKE ? OR "
                + DatabaseHelperTmp.TABLE_WORDS_WORD + " LIKE ? " +
                ") ORDER BY " + DatabaseHelperTmp.TABLE_WORDS_CASEWORD + " ASC ";
        // Four patterns, as in DatabaseHandler: exact, starts with, ends after a space, and a word
        // starting after a space.
        Cursor cursor = database.rawQuery(selection, new String[] {
                temp,
                temp + "%", "% " + temp,
                "% " + temp + "%"
        });

        if (cursor.moveToFirst()) {

            do {
                int t_id = cursor.getInt(cursor.getColumnIndex(DatabaseHelperTmp.TABLE_WORDS_ID));
                String t_caseword = cursor.getString(cursor.getColumnIndex(DatabaseHelperTmp.TABLE_WORDS_CASEWORD));
                String t_lang = cursor.getString(cursor.getColumnIndex(DatabaseHelperTmp.TABLE_WORDS_LANG));

                output.add(new str_struct_word(t_id, t_caseword, t_lang));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return output;
    }


    /**
     * Needs open() first. Each run discards the previous newEn and rebuilds it from english and
     * the five tables listed below.
     */
    public void magic() {

        Log.i("magic", "start");

        // Dropping first makes every run start from an empty newEn, with autoincrement ids counted
        // afresh.
        database.execSQL("Drop table if exists newEn");
        database.execSQL("CREATE TABLE IF NOT EXISTS newEn (id  INTEGER PRIMARY KEY AUTOINCREMENT, caseword TEXT, lang TEXT, descr TEXT, word_enc TEXT, word TEXT )");



        // Reading english in caseword order makes newEn's first ids follow that order.
        String selection = "SELECT * FROM english ORDER BY caseword ASC ";
        Cursor cursor = database.rawQuery(selection, null);

        // If english has no rows the method returns here, and the other five tables are not
        // scanned, leaving newEn empty.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        // The two lists are parallel: the title at index i labels the table at index i. Their
        // order decides which table a shared word is filed under.
        List<String> allTables = Arrays.asList("cvetkov", "freid", "hosse", "kulinar", "miller");
        List<String> allTablesTitle = Arrays.asList("Tsvetkov", "Freuds", "Miss Hasse", "Culinary", "Miller");


        do {

            String t_caseword = cursor.getString(cursor.getColumnIndex("caseword"));
            String t_lang = cursor.getString(cursor.getColumnIndex("lang"));
            String t_descr = cursor.getString(cursor.getColumnIndex("descr"));
            String t_word = cursor.getString(cursor.getColumnIndex("word"));
            // English rows are inserted without a duplicate check, and each gets sections from all
            // five tables.
            add(t_caseword, t_lang, t_descr, t_word, "English (Morrison)", allTables, allTablesTitle);

        }  while (cursor.moveToNext());
        cursor.close();




        // Later tables only fill in words that neither english nor an earlier table supplied.
        for (int i = 0; i < allTables.size(); i++) {

            /*scan table*/
            selection = "SELECT * FROM " + allTables.get(i) + " ORDER BY caseword ASC ";
            cursor = database.rawQuery(selection, null);

            if (!cursor.moveToFirst()) {
                cursor.close();
                continue;
            }

            do {

                String t_caseword = cursor.getString(cursor.getColumnIndex("caseword"));
                String t_lang = cursor.getString(cursor.getColumnIndex("lang"));
                String t_descr = cursor.getString(cursor.getColumnIndex("descr"));
                String t_word = cursor.getString(cursor.getColumnIndex("word"));

                // If the word is already in newEn, an earlier pass inserted it, and that pass
                // already merged this table's entry for it, so it is skipped.
                String selection2 = "SELECT * FROM newEn WHERE word = ? ";
                Cursor cursor2 = database.rawQuery(selection2, new String[] {
                        t_word
                });
                if (!cursor2.moveToFirst()) {

                    /*prepare other tables*/
                    List<String> otherTables = new ArrayList<>();
                    List<String> otherTablesTitle = new ArrayList<>();
                    // Only tables after i are passed on. A word found in an earlier table would
                    // already be in newEn and would have been skipped above. Example: a word only
                    // in hosse and miller is added at i = 2 with sections Miss Hasse and Miller.
                    for (int j = i + 1; j < allTables.size(); j++) {

                        otherTables.add(allTables.get(j));
                        otherTablesTitle.add(allTablesTitle.get(j));

                    }
                    add(t_caseword, t_lang, t_descr, t_word, allTablesTitle.get(i), otherTables, otherTablesTitle);
                }

                // cursor2 is closed whether or not the word was found.
                cursor2.close();

            }  while (cursor.moveToNext());
            cursor.close();

        }

        Log.i("magic", "finish");

    }



    /**
     * Builds one newEn row. descr starts with the section of the table the row came from, titled
     * baseTitle, then adds a titled section for each listed table that has the word. Only the first
     * match per table, in caseword order, counts. Example: an english word also in freid and miller
     * gets three sections: English (Morrison), Freuds, Miller.
     */
    private void add(String t_caseword, String t_lang, String t_descr, String t_word, String baseTitle, List<String> allTables, List<String> allTablesTitle) {


        /*add base*/
        String tDescr = "<h4>" + baseTitle + "</h4><p>" + t_descr + "</p>";
        /*add other*/
        for (int i = 0; i < allTables.size(); i++) {

            // With ORDER BY caseword, the first matching row is the one with the smallest
            // caseword, and only that row is used.
            String selection = "SELECT * FROM " + allTables.get(i) + " WHERE word = ?" + "ORDER BY caseword ASC ";
            Cursor cursor = database.rawQuery(selection, new String[] {
                    t_word
            });


            if (cursor.moveToFirst()) {
                String s_descr = cursor.getString(cursor.getColumnIndex("descr"));

                // Each section is appended in list order, after the base section.
                tDescr = tDescr + "<h4>" + allTablesTitle.get(i) + "</h4><p>" + s_descr + "</p>";

                cursor.close();

            } else {
                cursor.close();
            }

        }

        /*add to DB*/
        ContentValues values = new ContentValues();
        // newEn gets its own autoincrement id; the source row's id is not copied.
        values.put(DatabaseHelperTmp.TABLE_WORDS_CASEWORD, t_caseword);
        values.put(DatabaseHelperTmp.TABLE_WORDS_LANG, t_lang);
        values.put("descr", tDescr);
        values.put(DatabaseHelperTmp.TABLE_WORDS_WORD_ENC, "");
        values.put(DatabaseHelperTmp.TABLE_WORDS_WORD, t_word);

        database.insert("newEn", null, values);

        Log.i("magic", "ADD");

    }


}
