// Stand-in for the measurement job handler: holds the job service.
package jobs

import android.app.Service

class JobHandler(@JvmField val service: Service)
