// Stand-in for CameraX's Camera: its CameraInfo.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();
}
