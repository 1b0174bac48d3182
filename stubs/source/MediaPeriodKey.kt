// Stand-in for media3's MediaPeriodId.
package source

class MediaPeriodKey
