// Stand-in for datatransport's Priority.
package priority

enum class UploadPriority { DEFAULT, HIGHEST }
