// Stand-in for Crashlytics' Settings.
package settings

class AppSettings
