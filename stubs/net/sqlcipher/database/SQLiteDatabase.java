// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (the served SQLCipher holds only
// Android-native libraries). It hands each call on to android.database.sqlite, which does that work
// here; the database is not encrypted.
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native libraries here; android.database.sqlite needs none. */
    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new WrappedCursor(database.rawQuery(sql, selectionArgs));
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public boolean isReadOnly() {
        return database.isReadOnly();
    }

    /** The type of the factory that SQLiteOpenHelper's constructor takes; only null is passed. */
    public interface CursorFactory {
    }

    private static class WrappedCursor extends CursorWrapper implements Cursor {
        WrappedCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
