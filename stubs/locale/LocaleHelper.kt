// Stand-in for AppCompat's app-locales helper: holds the context.
package locale

import android.content.Context

class LocaleHelper(@JvmField val context: Context)
