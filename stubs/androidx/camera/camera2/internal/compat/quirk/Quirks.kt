// Stand-in for CameraX camera2 quirk markers: classes looked up in a QuirkSet.
package androidx.camera.camera2.internal.compat.quirk

class CaptureSessionOnClosedNotCalledQuirk
class ExtraCroppingQuirk
class SmallDisplaySizeQuirk
