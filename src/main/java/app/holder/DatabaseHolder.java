/*
 * Lazily creates one process-wide ContextAdapter, preferring the application context over the
 * given one, and returns that same instance on every later call, guarded by the holder's monitor.
 */
package app.holder;

import measurement.ContextAdapter;

import android.content.Context;

public final class DatabaseHolder {
  public static final DatabaseHolder INSTANCE = new DatabaseHolder();
  public ContextAdapter database = null;

  public static ContextAdapter getDatabase(Context context) {
    DatabaseHolder instance = INSTANCE;
    synchronized (instance) {
      if (instance.database == null) {
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance.database = new ContextAdapter(ctx, 2);
      }
      return instance.database;
    }
  }
}
