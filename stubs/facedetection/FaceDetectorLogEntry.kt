// Stand-in for ML Kit's face detector log event.
package facedetection

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmj
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng

data class FaceDetectorLogEntry(val type: zznf, val options: zzmj, val status: zzng, val createFlag: Int)
