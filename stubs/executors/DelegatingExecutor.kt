// Stand-in for CameraX's delegating executor: an Executor.
package executors

typealias DelegatingExecutor = java.util.concurrent.Executor
