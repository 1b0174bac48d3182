// Stand-in for a library session callback (no member is called).
package hooks

interface SessionCallback
