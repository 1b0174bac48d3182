/*
 * Reports whether an album's cache folder holds any entry. File.list() returns null for a missing
 * folder or an unreadable one, and that counts as not cached.
 */
package storage

import `in`.pellevia.pellevia_flutter.view.activity.MainActivity
import java.io.File

object AlbumCache {
    /** An album is cached when its folder under MainActivity.cachePathPrefix holds any file. */
    fun hasAlbum(albumCode: String): Boolean =
        File(MainActivity.cachePathPrefix, albumCode).list()?.isNotEmpty() == true
}
