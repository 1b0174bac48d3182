// Stand-in for the measurement dynamite service's event interceptor adapter.
package app.workmap

import measurement.EventInterceptor

class InterceptorAdapter : EventInterceptor
