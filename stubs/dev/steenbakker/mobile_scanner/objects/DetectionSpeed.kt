// Stand-in for mobile_scanner's DetectionSpeed.
package dev.steenbakker.mobile_scanner.objects

enum class DetectionSpeed { NO_DUPLICATES }
