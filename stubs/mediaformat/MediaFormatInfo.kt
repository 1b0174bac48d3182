// Stand-in for media3's Format: only the sample MIME type is read.
package mediaformat

class MediaFormatInfo(@JvmField val sampleMimeType: String?)
