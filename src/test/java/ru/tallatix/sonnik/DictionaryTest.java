/*
 * Tests dictionary search and the table merge against the test databases.
 * DatabaseHandler.searchWord is checked under different language preferences, then
 * DatabaseHandlerTmp's search. magic() must write a newEn table into sonnikeng.db that joins each
 * word's descriptions from several tables, each under an h4 title. Results become "word/lang"
 * strings so the assertions check order and language together.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.tallatix.sonnik.db.DatabaseHandler;
import ru.tallatix.sonnik.db.DatabaseHandlerTmp;
import ru.tallatix.sonnik.struct.str_struct_word;

public class DictionaryTest extends AppTest {

    /**
     * Joining the word and its language with a slash makes each result one comparable string, e.g.
     * "Cat/en".
     */
    private static List<String> words(List<str_struct_word> found) {
        List<String> out = new ArrayList<>();
        for (str_struct_word word : found) out.add(word.getWord() + "/" + word.getLang());
        return out;
    }

    @Test
    public void searchMatchesWholeWordStartAndLaterWordInStoredLanguagesOrderedByCaseword() {
        DatabaseHandler handler = app().getDatabaseHandler();
        prefs().setLangEn(true);

        assertEquals(Arrays.asList("Apple/en"), words(handler.searchWord("Apple", 0)));
        // "ca" finds Cat and Cathedral by their start and Black cat by its second word. Sorting by
        // caseword puts Black cat first, because B comes before C.
        assertEquals(Arrays.asList("Black cat/en", "Cat/en", "Cathedral/en"), words(handler.searchWord("ca", 0)));
        assertEquals(Arrays.asList(), words(handler.searchWord("ca", 1)));
        assertEquals(Arrays.asList(), words(handler.searchWord("dinosaur", 0)));

        prefs().setLangAR_EN(true);
        // With both languages on, Water appears once per language, en before ar_en.
        assertEquals(Arrays.asList("Water/en", "Water/ar_en"), words(handler.searchWord("water", 0)));

        // The setters chain, so Preferences setters return the object. With only Russian on, the
        // English Water is no longer found.
        prefs().setLangEn(false).setLangAR_EN(false).setLangRu(true);
        assertEquals(Arrays.asList(), words(handler.searchWord("water", 0)));
        // The upper-case query still matches, so matching ignores case for Cyrillic too. Кошка
        // sorts before Чёрная кошка.
        assertEquals(Arrays.asList("Кошка/ru", "Чёрная кошка/ru"), words(handler.searchWord("КОШ", 0)));
    }

    @Test
    public void unencryptedDictionarySearchesAlike() {
        prefs().setLangEn(true);
        DatabaseHandlerTmp tmp = DatabaseHandlerTmp.newInstance(app());
        tmp.open();
        // close() sits in finally so a failed assertion still closes this handler before the next
        // test.
        try {
            assertEquals(Arrays.asList("Black cat/en", "Cat/en", "Cathedral/en"), words(tmp.searchWord("cat")));
        } finally {
            tmp.close();
        }
    }

    @Test
    public void magicBuildsNewEnWithATitledSectionForEachTableThatHasTheWord() {
        DatabaseHandlerTmp tmp = DatabaseHandlerTmp.newInstance(app());
        tmp.open();
        // The handler is closed before the file is read, so the separate read-only connection
        // below sees all of magic's writes.
        tmp.magic();
        tmp.close();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("sonnikeng.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Ordering by id gives the order rows were written: Cat, House, Water, Snake.
        Cursor cursor = db.rawQuery("SELECT caseword, descr FROM newEn ORDER BY id", null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) rows.add(cursor.getString(0) + ": " + cursor.getString(1));
        cursor.close();
        db.close();

        // A table that lacks a word adds no section. House, for example, has only the English and
        // Culinary sections.
        assertEquals(Arrays.asList(
                "Cat: <h4>English (Morrison)</h4><p>A cat stands for independence.</p>"
                        + "<h4>Tsvetkov</h4><p>Tsvetkov: a cat means a quarrel.</p>"
                        + "<h4>Freuds</h4><p>Freud: a cat stands for tenderness.</p>"
                        + "<h4>Miller</h4><p>Miller: a cat means bad luck.</p>",
                "House: <h4>English (Morrison)</h4><p>A house is yourself.</p>"
                        + "<h4>Culinary</h4><p>Culinary: a house means a family dinner.</p>",
                "Water: <h4>English (Morrison)</h4><p>Clear water foretells calm days.</p>"
                        + "<h4>Tsvetkov</h4><p>Tsvetkov: water means a journey.</p>"
                        + "<h4>Miss Hasse</h4><p>Miss Hasse: water means joy.</p>",
                // english lacks it: freid has it first, under its own title, and the tables after
                // freid add theirs.
                "Snake: <h4>Freuds</h4><p>Freud: a snake stands for desire.</p>"
                        + "<h4>Miss Hasse</h4><p>Miss Hasse: a snake means a hidden enemy.</p>"
                        + "<h4>Miller</h4><p>Miller: a snake means a warning.</p>"), rows);
    }
}
