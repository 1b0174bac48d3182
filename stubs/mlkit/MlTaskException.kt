// Stand-in for ML Kit's MlKitException: an error code with a cause.
package mlkit

class MlTaskException(@JvmField val code: Int, cause: Throwable?, message: String) : Exception(message, cause)
