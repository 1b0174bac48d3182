package app.callback;

/** Only success and failure. */
public interface ResultCallback {

  void onSuccess(Object result);

  /**
   * For a failed future, this receives the exception's cause rather than the ExecutionException
   * wrapper.
   */
  void onFailure(Throwable t);
}
