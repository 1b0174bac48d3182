// Stand-in for the measurement dynamite service: holds its runtime.
package com.google.android.gms.measurement.internal

import measurement.MeasurementRuntime

class AppMeasurementDynamiteService(@JvmField val zza: MeasurementRuntime)
