// Stand-in for Crashlytics' AnalyticsEventReceiver.
package analytics

import android.os.Bundle

interface EventReceiver {
    fun logBreadcrumb(appEvent: String, appParams: Bundle)
}
