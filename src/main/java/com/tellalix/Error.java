/*
 * Pairs an ErrorCode with its message text, both set by the constructor and read through getters.
 */
package com.tellalix;

public class Error {
  public ErrorCode code = ErrorCode.Empty;
  public String message = null;

  public Error(ErrorCode code, String message) {
    this.code = code;
    this.message = message;
  }

  public ErrorCode getCode() {
    return code;
  }
  
  public String getMessage() {
    return message;
  }
  
  @Override
  public String toString() {
    // ErrorCode prints its numeric code, so AmountMissing renders as "1240:" followed by the
    // message.
    return code + ":" + message;
  }
}
