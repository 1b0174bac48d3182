/*
 * Keeps one SQLite table keyed by image code. AlbumUpdateSink adds rows as pending (downloaded=0),
 * CurlActivity reads an album's pending codes, and ImageDownloadTask sets downloaded=1 once the
 * file is saved. Every caller shares the single instance that getInstance returns.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The album images the app knows of, and whether each one is downloaded yet. */
class DatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context, "pellevia.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE images(code INTEGER PRIMARY KEY, album_id TEXT NOT NULL, downloaded INTEGER NOT NULL DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun addPendingImage(albumId: String, code: Long) {
        val values = ContentValues()
        values.put("code", code)
        values.put("album_id", albumId)
        // CONFLICT_IGNORE leaves an existing row untouched. Re-adding a known code, even one
        // already downloaded, neither fails nor resets it to pending, and a code first seen under
        // one album stays with that album.
        writableDatabase.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * The caller owns the returned cursor and must close it; CurlActivity does this with use.
     */
    fun getPendingImages(albumId: String): Cursor =
        readableDatabase.rawQuery("SELECT code FROM images WHERE album_id=? AND downloaded=0", arrayOf(albumId))

    /**
     * The code is bound as text; SQLite applies the INTEGER column's numeric affinity, so "12"
     * matches the row with code 12.
     */
    fun markDownloaded(code: String) {
        writableDatabase.execSQL("UPDATE images SET downloaded=1 WHERE code=?", arrayOf(code))
    }

    companion object {
        @Volatile
        private var instance: DatabaseHelper? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists. The
         * application context is used so the helper never holds an activity.
         */
        fun getInstance(context: Context): DatabaseHelper = instance ?: synchronized(this) {
            instance ?: DatabaseHelper(context.applicationContext).also { instance = it }
        }
    }
}
