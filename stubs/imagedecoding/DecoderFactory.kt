// Stand-in for Media3's ImageDecoder.Factory marker.
package imagedecoding

interface DecoderFactory
