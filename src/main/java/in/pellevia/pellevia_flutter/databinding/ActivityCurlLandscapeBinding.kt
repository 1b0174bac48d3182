/*
 * Inflates activity_curl_landscape with no parent and keeps its root and progressText view;
 * CurlActivity sets the root as content and writes percentages into progressText.
 */
package `in`.pellevia.pellevia_flutter.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import `in`.pellevia.pellevia_flutter.R

class ActivityCurlLandscapeBinding(val root: View, val progressText: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityCurlLandscapeBinding {
            val root = inflater.inflate(R.layout.activity_curl_landscape, null, false)
            // The !! makes inflation fail at once if the layout has no progressText.
            return ActivityCurlLandscapeBinding(root, root.findViewById<TextView>(R.id.progressText)!!)
        }
    }
}
