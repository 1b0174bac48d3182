/*
 * Writes downloaded image bytes to a file named after the image, creating the folder first.
 * context is read only when MainActivity.imagePathPrefix is empty.
 */
package files

import android.content.Context
import `in`.pellevia.pellevia_flutter.view.activity.MainActivity
import java.io.File

class FileManager {
    var context: Context? = null

    /** Writes into MainActivity.imagePathPrefix when set, else the app_flutter folder. */
    fun save(name: String, bytes: ByteArray): File {
        val folder = if (MainActivity.imagePathPrefix.isNotEmpty()) File(MainActivity.imagePathPrefix)
        else File(context!!.applicationInfo.dataDir, "app_flutter")
        folder.mkdirs()
        // writeBytes replaces any existing file with the same name.
        return File(folder, name).apply { writeBytes(bytes) }
    }
}
