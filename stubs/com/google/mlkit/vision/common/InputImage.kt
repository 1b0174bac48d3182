// Stand-in for ML Kit's InputImage: its width and height.
package com.google.mlkit.vision.common

class InputImage(val width: Int, val height: Int)
