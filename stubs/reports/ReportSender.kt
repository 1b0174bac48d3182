// Stand-ins for Crashlytics' ReportQueue and the datatransport Transport it sends through.
package reports

import transport.TransportContext

class Transport(val destination: TransportContext)

class ReportSender(val transport: Transport)
