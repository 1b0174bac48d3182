/*
 * Packs several unrelated callbacks into one function type, chosen by branch and fed by four
 * untyped captured slots whose meaning depends on the branch. Branch 0 turns a Retrofit Response
 * into calls on a ResponseSink: success bodies are parsed with Gson into a captured class, and
 * error codes are logged and handled code by code. Branch 1 edits heartbeat DataStore preferences,
 * adding the captured date under a key and dropping the oldest stored date when the count would
 * reach 30. Every other branch filters scanned barcodes by the duplicate rule and the scan window,
 * passes the rest to the scanner, and makes sure the ImageProxy is released.
 */
package app.api

import android.content.Context
import android.graphics.Rect
import android.media.Image
import android.util.Log
import android.widget.Toast
import androidx.camera.core.ImageProxy
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetKey
import com.google.firebase.datastorage.getOrDefault
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage.Companion.HEART_BEAT_COUNT_TAG
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage.Companion.LAST_STORED_DATE
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import dev.steenbakker.mobile_scanner.MobileScanner
import dev.steenbakker.mobile_scanner.ScannedImageJob
import dev.steenbakker.mobile_scanner.data
import dev.steenbakker.mobile_scanner.objects.DetectionSpeed
import okhttp3.ResponseBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import kotlin.math.roundToInt

/**
 * Shared function object; [branch] selects which captured callback body runs.
 */
class ResponseHandler : (Any?) -> Any? {
    /**
     * Set to 1 by the first constructor and freely by the second, where any value other than 0 or
     * 1 runs the barcode branch.
     */
    val branch: Int
    /**
     * The slots are untyped; each branch casts them to what it expects, so wrong arguments fail
     * with ClassCastException inside invoke rather than at construction.
     */
    val owner: Any?
    val tag: Any?
    val target: Any?
    val extra: Any?

    constructor(storage: HeartBeatInfoStorage, date: String, userAgent: String, dateSetKey: Preferences.Key) {
        // Puts the heartbeat arguments into exactly the slots that branch 1 reads back.
        this.branch = 1
        this.owner = storage
        this.tag = date
        this.target = userAgent
        this.extra = dateSetKey
    }

    /**
     * Parameter order is owner, target, tag, extra, which differs from the field order tag,
     * target, so callers must pass target before tag.
     */
    constructor(
        owner: Any?,
        target: Any?,
        tag: Any?,
        extra: Any?,
        branch: Int
    ) {
        this.branch = branch
        this.owner = owner
        this.target = target
        this.tag = tag
        this.extra = extra
    }

    override fun invoke(o: Any?): Any? {
        return when (branch) {
            0 -> {
                val response = o as Response<*>
                val isSuccessful = response.isSuccessful
                val sink = this.target as ResponseSink
                val endpoint = this.tag as String
                // The unchecked cast is not verified here; Gson uses this class as the parse
                // target for success and 400 bodies.
                val responseClass = this.extra as Class<Any>
                val apiOwner = this.owner as ApiClientFactoryOwner
                val code = response.code()
                if (isSuccessful) {
                    // Retrofit gives no body for a 204, so the sink receives an empty string
                    // instead of a parsed object, and nothing is logged.
                    if (code == 204) {
                        sink.onSuccess("")
                    } else {
                        // The !! throws if Retrofit delivered no body; string() consumes and
                        // closes the stream, so the body can be read only once.
                        val body = (response.body()!! as ResponseBody).string()
                        apiOwner.logResponse(code, body, endpoint)
                        // A parse failure is logged and goes to the sink's onError.
                        try {
                            // Gson returns null for an empty body, and assigning that to the
                            // non-null type Any throws NullPointerException, which the catch also
                            // sends to onError.
                            val parsed: Any = Gson().fromJson(body, responseClass)
                            sink.onSuccess(parsed)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("Api Response GsonConverter error message ($endpoint)", e.message.toString())
                            sink.onError(e)
                        }
                    }
                } else {
                    // The !! assumes every failed response carries an error body.
                    val errorText = response.errorBody()!!.string()
                    apiOwner.logResponse(code, errorText, endpoint)
                    // Codes other than 400, 401, 304 and 500 get only the log above; the sink is
                    // never called for them.
                    when (code) {
                        400 -> {
                            // Parsed into the same class as success bodies; unlike the success
                            // path, a parse failure here is not caught and escapes invoke.
                            val parsed: Any = Gson().fromJson(errorText, responseClass)
                            sink.onError(parsed)
                        }
                        401 -> {
                            // A 401 is only logged and the sink receives no callback.
                            Log.e("messagesss 401 :", endpoint)
                        }
                        // Retrofit counts only 200 to 299 as successful, so a 304 arrives here;
                        // only the three listed endpoints turn it into onEmpty, and any other
                        // endpoint gets no sink call.
                        304 -> {
                            when (endpoint) {
                                "albums/pre-designed" -> {
                                    sink.onEmpty()
                                }
                                "albums/update" -> {
                                    sink.onEmpty()
                                }
                                "pellevia-events/update" -> {
                                    sink.onEmpty()
                                }
                            }
                        }
                        // On "pellevia-events" a 500 counts as empty; elsewhere a toast needs
                        // apiOwner.context to be a Context.
                        500 -> {
                            if (endpoint == "pellevia-events") {
                                sink.onEmpty()
                            } else {
                                Toast.makeText(apiOwner.context as Context, "Try again later", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                Unit
            }
            1 -> {
                val storage = this.owner as HeartBeatInfoStorage
                val date = this.tag as String
                val userAgent = this.target as String
                val dateSetKey = this.extra as Preferences.Key
                // The other slots were cast just above; o is the mutable preferences being edited.
                val prefs = o as MutablePreferences

                // LAST_STORED_DATE holds the last recorded date. For that same date the entry is
                // only rewritten when it exists and its name differs from userAgent.
                if ((prefs.getOrDefault(LAST_STORED_DATE, "") as String) == date) {
                    val storedKey = storage.getStoredUserAgentString(prefs, date)
                    if (storedKey != null && storedKey.name != userAgent) {
                        // Under the storage lock, the date is removed through removeStoredDate and
                        // then added to the set under dateSetKey.
                        synchronized(storage) {
                            storage.removeStoredDate(prefs, date)
                            // The stored set, or an empty one, is copied into a new HashSet before
                            // adding, and the copy is written back with prefs.set.
                            val dates = HashSet<String>(prefs.getOrDefault(dateSetKey, HashSet<String>()) as Collection<String>)
                            dates.add(date)
                            prefs.set(dateSetKey, dates)
                        }
                    }
                } else {
                    val countKey = HEART_BEAT_COUNT_TAG
                    var count = prefs.getOrDefault(countKey, 0L) as Long
                    // Trimming happens only when the incremented count would equal exactly 30. For
                    // example, a stored 29 removes one date and gives 28, and the write below
                    // stores 29 again; a stored count above 29 never matches.
                    if (count + 1L == 30L) {
                        synchronized(storage) {
                            // The count is read again inside the lock instead of reusing the value
                            // read before it.
                            val storedCount = prefs.getOrDefault(countKey, 0L) as Long
                            var oldestKeyName = ""
                            var oldestDates: Set<String> = HashSet()
                            var oldestDate: String? = null
                            // find the earliest stored date across all date sets
                            for (entry in prefs.asMap().entries) {
                                if (entry.value is Set<*>) {
                                    val dateSet = entry.value as Set<String>
                                    for (storedDate in dateSet) {
                                        // Dates are compared as strings, so the earliest is the
                                        // lexicographically smallest; on a tie the first one found
                                        // is kept. Every Set-valued entry in prefs is scanned.
                                        if (oldestDate != null && oldestDate.compareTo(storedDate) <= 0) {
                                            continue
                                        }
                                        oldestKeyName = entry.key.name
                                        oldestDate = storedDate
                                        oldestDates = dateSet
                                    }
                                }
                            }
                            val remainingDates = HashSet<String?>(oldestDates)
                            remainingDates.remove(oldestDate)
                            // The reduced set is written back under the key that held the oldest
                            // date, rebuilt from its name with stringSetKey.
                            prefs.set(stringSetKey(oldestKeyName), remainingDates)
                            // Minus one accounts for the removed date; the increment below brings
                            // the count back up.
                            count = storedCount - 1L
                            prefs.set(HEART_BEAT_COUNT_TAG, count)
                        }
                    }
                    // Writing LAST_STORED_DATE last sends the next call with this date to the first
                    // branch.
                    val dates = HashSet<String>(prefs.getOrDefault(dateSetKey, HashSet<String>()) as Collection<String>)
                    dates.add(date)
                    prefs.set(dateSetKey, dates)
                    // count is either the value read first or the reduced value from the trim, so
                    // this writes one more than that.
                    prefs.set(HEART_BEAT_COUNT_TAG, count + 1L)
                    prefs.set(LAST_STORED_DATE, date)
                }

                null
            }
            else -> {
                val barcodes = o as List<*>
                val scanner = this.owner as MobileScanner
                val imageProxy = this.target as ImageProxy
                if (scanner.detectionSpeed == DetectionSpeed.NO_DUPLICATES) {
                    val rawValues = ArrayList<String>()
                    for (item in barcodes) {
                        val rawValue = (item as Barcode).rawValue
                        if (rawValue != null) {
                            rawValues.add(rawValue)
                        }
                    }
                    // Sorting makes the comparison independent of order: ["B","A"] followed by
                    // ["A","B"] counts as the same scan.
                    val scannedValues = rawValues.sorted()
                    // lastScanned changes only on a non-empty result, so codes that reappear after a
                    // blank frame are still dropped.
                    if (scannedValues == scanner.lastScanned) {
                        // A dropped frame still closes its proxy so the frame is released.
                        imageProxy.close()

                        return Unit
                    }
                    if (!scannedValues.isEmpty()) {
                        scanner.lastScanned = scannedValues
                    }
                }
                val barcodeMap = ArrayList<Any?>()
                for (item in barcodes) {
                    val barcode = item as Barcode
                    // With no scan window, every barcode is kept.
                    val scanWindow = scanner.scanWindow
                    if (scanWindow == null) {
                        barcodeMap.add(barcode.data)
                        continue
                    }
                    val boundingBox = barcode.boundingBox
                    var inWindow = false
                    // When a window is set, a barcode without a bounding box is dropped.
                    if (boundingBox != null) {
                        // scan window is given as fractions of the image size
                        try {
                            // Width takes the proxy's height and height takes its width. A 640x480
                            // proxy with window [0.25, 0.25, 0.75, 0.75] gives Rect(120, 160, 360,
                            // 480). roundToInt throws IllegalArgumentException on NaN, which the
                            // catch absorbs.
                            val imageWidth = imageProxy.height
                            val imageHeight = imageProxy.width
                            val left = ((scanWindow[0] as Number).toFloat() * imageWidth.toFloat()).roundToInt()
                            val top = ((scanWindow[1] as Number).toFloat() * imageHeight.toFloat()).roundToInt()
                            val right = ((scanWindow[2] as Number).toFloat() * imageWidth.toFloat()).roundToInt()
                            val bottom = ((scanWindow[3] as Number).toFloat() * imageHeight.toFloat()).roundToInt()
                            // Rect.contains is true only when the whole bounding box lies inside
                            // the window; a partial overlap does not count.
                            inWindow = Rect(left, top, right, bottom).contains(boundingBox)
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }

                    // A failed conversion leaves inWindow false, so that barcode is dropped.
                    if (inWindow) {
                        barcodeMap.add(barcode.data)
                    }
                }
                // Every path releases imageProxy: it is closed here, closed after the callback, or
                // handed to ScannedImageJob.
                if (barcodeMap.isEmpty()) {
                    imageProxy.close()
                } else {
                    val camera = scanner.camera
                    // Stays 0, which counts as portrait, when there is no camera or no camera
                    // info.
                    var rotationDegrees = 0
                    if (camera != null) {
                        val cameraInfo = camera.cameraInfo
                        if (cameraInfo != null) {
                            rotationDegrees = cameraInfo.sensorRotationDegrees
                        }
                    }
                    // 0 or 180 degrees counts as portrait; 90 or 270 does not.
                    val portrait = rotationDegrees % 180 == 0
                    if (!scanner.returnImage) {
                        val inputImage = this.tag as InputImage
                        val height = inputImage.height
                        val width = inputImage.width
                        // In portrait the callback gets width then height, otherwise height then
                        // width; a 90-degree sensor with a 640x480 image reports 480, 640.
                        val first = if (portrait) width else height
                        val second = if (!portrait) width else height
                        // The image argument is null because returnImage is off.
                        scanner.mobileScannerCallback(barcodeMap, null, first, second)
                        imageProxy.close()
                    } else {
                        // The proxy goes to ScannedImageJob with the Image and is not closed here.
                        CoroutineScope(Dispatchers.IO).launch(block = ScannedImageJob(this.extra as Image, scanner, barcodeMap, imageProxy))
                    }
                }

                Unit
            }
        }
    }
}
