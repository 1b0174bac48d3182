// Stand-in for Crashlytics' BreadcrumbSource.
package breadcrumbs

import crashlytics.BreadcrumbHandler

interface BreadcrumbProvider {
    fun registerAnalyticsReceiver(connector: BreadcrumbHandler)
}
