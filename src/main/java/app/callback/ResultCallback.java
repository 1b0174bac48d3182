package app.callback;

/** Только успех и ошибку. */
public interface ResultCallback {

  void onSuccess(Object result);

  /**
   * For a failed future, this receives the exception's cause rather than the ExecutionException
   * wrapper.
   */
  void onFailure(Throwable t);
}
