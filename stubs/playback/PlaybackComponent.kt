// Stand-in for a Media3 marker interface.
package playback

interface PlaybackComponent
