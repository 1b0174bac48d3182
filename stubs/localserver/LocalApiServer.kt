// Local replacement for the app's API (albums/update) and CDN (media/<code>) servers, on 127.0.0.1, from albums.json beside it.
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder

class LocalApiServer(dataDir: File = File("stubs/localserver")) : Dispatcher() {
    private val albums = JsonParser.parseString(File(dataDir, "albums.json").readText()).asJsonObject
    private val image = File(dataDir, "placeholder.png").readBytes()
    val server = MockWebServer()

    val apiBaseUrl get() = server.url("/v17/studios/").toString()
    val cdnBaseUrl get() = server.url("/media/").toString()

    fun start(): LocalApiServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        return when {
            request.method == "POST" && path == "/v17/studios/albums/update" -> albumUpdate(fields(request))
            request.method == "GET" && path.startsWith("/media/") && knownImage(path.removePrefix("/media/")) ->
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(image))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun albumUpdate(fields: Map<String, String>): MockResponse {
        val albumId = fields["album_id"]
        val album = albumId?.let { albums.getAsJsonObject(it) }
            ?: return json(400, JsonObject().apply { addProperty("message", "Unknown album $albumId") })
        val updatedAt = album["updated_at"].asString
        val lastUpdatedAt = fields["last_updated_at"]
        // ISO-8601 times in one zone compare as text; "null" means the app never fetched the album.
        if (lastUpdatedAt != null && lastUpdatedAt != "null" && lastUpdatedAt >= updatedAt) {
            return MockResponse().setResponseCode(304)
        }
        val body = JsonObject()
        body.addProperty("album_id", albumId)
        body.addProperty("updated_at", updatedAt)
        val images = JsonArray()
        album["images"].asJsonArray.forEach { code -> images.add(JsonObject().apply { add("code", code) }) }
        body.add("images", images)
        return json(200, body)
    }

    private fun knownImage(code: String) =
        albums.entrySet().any { album -> album.value.asJsonObject["images"].asJsonArray.any { it.asString == code } }

    private fun fields(request: RecordedRequest): Map<String, String> {
        val body = request.body.readUtf8()
        if (body.trimStart().startsWith("{")) {
            return JsonParser.parseString(body).asJsonObject.entrySet().associate { it.key to it.value.asString }
        }
        return body.split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }

    private fun json(code: Int, body: JsonObject) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())
}
