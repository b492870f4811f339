/*
 * getWritableDatabase opens the database lazily, under synchronization, on the first call. It
 * caches the resulting Database wrapper in mDatabase and returns that same wrapper afterwards;
 * getReadableDatabase is the same call. copyAsset streams the bundled asset over the target file.
 */
package cn.mivinix.sz.florasz.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.mivinix.sz.florasz.slt.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database shipped in assets/databases/<name>. The asset is copied to the app's database
 * folder on first use, and again when the copy there has a user_version below the version asked for.
 */
public class SQLiteAssetHelperXX {
    private final Context mContext;
    private final String mName;
    private final SQLiteDatabase.CursorFactory mFactory;
    private final int mVersion;
    private Database mDatabase;

    public SQLiteAssetHelperXX(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        mContext = context;
        mName = name;
        mFactory = factory;
        mVersion = version;
    }

    /**
     * Reads and writes go through the one open database.
     */
    public Database getReadableDatabase() {
        return getWritableDatabase();
    }

    public synchronized Database getWritableDatabase() {
        if (mDatabase == null) {
            File file = mContext.getDatabasePath(mName);
            SQLiteDatabase db = file.exists() ? open(file) : null;
            // With version 3 requested and a file whose user_version is 2, the file is closed,
            // copied again and reopened; an equal or higher version keeps the file. The reopened
            // copy's version is not checked again.
            if (db == null || db.getVersion() < mVersion) {
                if (db != null) {
                    // The open handle is closed before the file underneath it is overwritten.
                    db.close();
                }
                copyAsset(file);
                db = open(file);
            }
            mDatabase = new Database(db);
        }
        return mDatabase;
    }

    private SQLiteDatabase open(File file) {
        return SQLiteDatabase.openDatabase(file.getPath(), mFactory, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyAsset(File file) {
        // Creates the databases folder on a first run. FileOutputStream truncates any existing
        // file, so the copy replaces it whole.
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open("databases/" + mName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The IOException is rethrown as an unchecked SQLiteException; mDatabase stays null,
            // so a later call tries again.
            throw new SQLiteException("cannot copy the asset databases/" + mName, e);
        }
    }
}
