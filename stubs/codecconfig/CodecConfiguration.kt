// Stand-in for Media3's MediaCodecAdapter.Configuration: only the format is read.
package codecconfig

import mediaformat.MediaFormatInfo

class CodecConfiguration(@JvmField val format: MediaFormatInfo)
