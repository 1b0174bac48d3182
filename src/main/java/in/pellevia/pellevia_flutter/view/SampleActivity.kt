/*
 * Shows the activity_sample layout and, on creation, reads two intent extras, parsing the "key"
 * extra as a JSON string into an AlbumData with Gson.
 */
package `in`.pellevia.pellevia_flutter.view

import `in`.pellevia.pellevia_flutter.R

import model.AlbumData

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.util.LinkedHashMap

import com.google.gson.Gson

class SampleActivity : AppCompatActivity() {
    private val map = LinkedHashMap<String, String>()

    private val viewModelPM = LinkedHashMap<String, String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sample)
        val key: String? = intent!!.extras!!.getString("key")
        // The not-null assertions throw if the intent carries no extras bundle or no albumId
        // string.
        val albumId: String = intent!!.extras!!.getString("albumId")!!
        val gson = Gson()
        val albumData: AlbumData = gson.fromJson(key, AlbumData::class.java)
    }
}
