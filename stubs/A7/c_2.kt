// Stand-in for mobile_scanner's DetectionSpeed.
package A7

enum class c_2 { NO_DUPLICATES }
