// Stand-in for the component runtime's YailRuntimeError, written from its callers in this app.
package com.google.appinventor.components.runtime.errors;

/** An error that the app shows its user; its error type titles the alert. */
public class YailRuntimeError extends RuntimeException {
  private final String errorType;

  public YailRuntimeError(String message, String errorType) {
    super(message);
    this.errorType = errorType;
  }

  public String getErrorType() {
    return errorType;
  }
}
