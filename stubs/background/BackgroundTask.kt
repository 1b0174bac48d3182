// Stand-in for the task Threads.runOnMainSync runs: a Runnable.
package background

typealias BackgroundTask = Runnable
