/*
 * Gives read-only access to a database file copied once from assets: openDatabase copies when no
 * file exists at the database path, then opens it, and close releases the database it last opened.
 * The copy is never refreshed while the file exists, so a changed asset only reaches installs that
 * have no copy yet.
 */
package util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the sign database shipped in assets. The first time, assets/dbName is copied into the
 * app's database folder; later opens use that copy.
 */
public class SignDatabaseHelper {

    public Context context;
    public String dbName;
    public SQLiteDatabase database;

    public SignDatabaseHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public SQLiteDatabase openDatabase() {
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            // Creates the databases folder, which may not exist before the app's first database is
            // made.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(dbName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // With a non-empty buffer, read returns at least one byte or -1, so the test > 0
                // stops only at end of stream.
                for (int length; (length = in.read(buffer)) > 0; )
                    out.write(buffer, 0, length);
            } catch (IOException e) {
                // The partly written file is removed so the next open retries the copy instead of
                // opening a broken database.
                file.delete();
                throw new RuntimeException("Cannot copy database " + dbName, e);
            }
        }
        // Opened read-only, so writes through this handle fail.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    public void close() {
        // Null until openDatabase has succeeded, so calling close first does nothing.
        if (database != null)
            database.close();
    }
}
