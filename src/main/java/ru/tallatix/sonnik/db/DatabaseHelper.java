/*
 * Manages the on-device file of the SQLCipher-encrypted dictionary. On first use createDatabase
 * finds no file, opens the helper once with KEY so the file exists, and overwrites it with the
 * bundled asset. It then deletes the file named in oldDb and closes the helper. Version 1 with
 * empty onCreate and onUpgrade means neither callback changes anything, so the tables come only
 * from the copied asset.
 */
package ru.tallatix.sonnik.db;

import android.content.Context;
import android.util.Log;

import com.dexprotector.annotations.StringEncryption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import ru.tallatix.sonnik.utils.Utils;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final String TAG = "DatabaseHelper";
    private final Context myContext;

    /**
     * Passphrase given to SQLCipher on every open, here and in DatabaseHandler.open.
     */
    @StringEncryption
    public static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    // Sqlite database file name
    private static String DB_NAME = "SonnicWord_v4.db";


    /**
     * File names of earlier database versions, deleted from the databases folder after a fresh
     * copy.
     */
    private static List<String> oldDb;


    /**
     * Table and column names that DatabaseHandler builds its queries from.
     */
    public static final String TABLE_WORDS = "sonnik";
    public static final String TABLE_WORDS_ID = "id";
    public static final String TABLE_WORDS_CASEWORD = "caseword";
    public static final String TABLE_WORDS_LANG = "lang";
    public static final String TABLE_WORDS_WORD_ENC = "word_enc";
    public static final String TABLE_WORDS_WORD = "word";


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        myContext = context;
    }

    public void createDatabase() throws IOException {

        // When the file already exists nothing is copied, so a changed asset under the same file
        // name is not picked up.
        if (!isDatabaseExist()) {
            // Opening first has the helper create the database file, which the copy below then
            // overwrites.
            this.getWritableDatabase(KEY);

            try {
                copyDatabaseFromAssets();

                oldDb = new ArrayList<>();
                oldDb.add("SonnicWord_v3.db");
                String mPath = "";

                for (int i = 0; i < oldDb.size(); i++) {
                    mPath = myContext.getApplicationInfo().dataDir + "/databases/" + oldDb.get(i);
                    File mFile = new File(mPath);
                    // A missing file is skipped, so the clean-up also works on a device that never
                    // had the old version.
                    if (mFile.exists()) mFile.delete();


                }
            } catch (Exception e) {
                throw new Error("Error copying database");
            }

            // Releases the handle opened before the copy, so the next open reads the copied file.
            this.close();
        }
    }


    /**
     * Tries the plain asset, then .zip, then .gz, and uses the first one found. zippedDB is set
     * only for .zip; a .gz stream is unpacked as it is read and written like the plain file.
     */
    private void copyDatabaseFromAssets() throws Exception {
        Log.w(TAG, "copying database from assets...");
        String path = "databases/" + DB_NAME;
        String outFileName = myContext.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
        InputStream db;
        boolean zippedDB = false;
        try {
            db = myContext.getAssets().open(path);
        } catch (IOException e) {
            // Asset not found, see if they included an archived version
            try {
                db = myContext.getAssets().open(path + ".zip");
                zippedDB = true;
            } catch (IOException e1) {
                try {
                    db = new GZIPInputStream(myContext.getAssets().open(path + ".gz"));
                } catch (IOException e2) {
                    throw new Error("Missing " + path + " file (or .zip, .gz archive) in assets, or target folder not writable");
                }
            }
        }

        try {
            // mkdir creates only the last folder level, which relies on dataDir already existing.
            File file = new File(myContext.getApplicationInfo().dataDir + "/databases/");
            if (!file.exists()) {
                file.mkdir();
            }

            if (zippedDB) {
                // Extract the sqlite db from the zip archive
                ZipInputStream zis = Utils.getFileFromZip(db);
                // A null result means the archive gave no entry to extract, and that stops the
                // copy.
                if (zis == null) {
                    throw new Error("Archive is missing a SQLite database file");
                }
                Utils.writeExtractedFileToDisk(zis, new FileOutputStream(outFileName));
            } else {
                Utils.writeExtractedFileToDisk(db, new FileOutputStream(outFileName));
            }

            Log.w(TAG, "database copy complete");

        } catch (IOException e) {
            throw new Error("Unable to write " + outFileName + " to data directory");
        }

    }


    public boolean isDatabaseExist() {

        // Same path the copy writes to, so a completed copy makes this true.
        File dbFile = new File(myContext.getApplicationInfo().dataDir + "/databases/" + DB_NAME);
        return dbFile.exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
