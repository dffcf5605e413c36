/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils, whose native library does not load on the
 * JVM: only the members that the app calls, handing the work on to Android's own SQLite. It does
 * not encrypt.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {
        private final SQLiteDatabase database;
        private final String table;

        public InsertHelper(SQLiteDatabase database, String table) {
            this.database = database;
            this.table = table;
        }

        public long replace(ContentValues values) {
            return database.replace(table, null, values);
        }

        /**
         * Does nothing here; SQLCipher's InsertHelper frees its compiled statements.
         */
        public void close() {
        }
    }
}
