// Stand-in for SQLCipher's net.sqlcipher.Cursor (the served SQLCipher holds only Android-native
// libraries): the Android cursor that android.database.sqlite hands back.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
