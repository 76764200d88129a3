package com.tellalix;

public enum ErrorCode {
  /**
   * Code -1 marks the absence of a specific server error; getCode returns -1 for it.
   */
  Empty("-1"),                                   // No specific error code
  
  /**
   * Codes are numeric strings in groups: 1xxx for card and field validation, 2xxx for terminal and
   * transaction state, 7xxx for availability, 8xxx for request format.
   */
  AmountInvalid("1241"),                         // The specified amount is not a valid number
  AmountMissing("1240"),                         // The specified amount is a blank string
  AmountTooLarge("1243"),                        // The specified amount is too large
  AmountTooSmall("1242"),                        // The specified amount is too small
  
  CardBanned("1005"),                            // The card entered is banned
  
  CardDetailsNotFound("2111"),                   // Card details could not be found for the specified TerminalID
  CardDetailsUnavailable("2110"),                // Unable to determine whether card details are available for the specified TerminalID
  
  CardEaseReferenceInvalid("2101"),              // The specified CardEase reference is invalid
  CardEaseReferenceMissing("2100"),              // The specified CardEase reference is a blank string
  CardHashInvalid("1236"),                       // The specified CardHash is not a valid CardHash
  CardReferenceInvalid("1235"),                  // The specified CardReference is not a valid CardReference

  CardSchemeNotSupported("1003"),                // The card entered is of a card type that is not supported
  CardUsageExceeded("1004"),                     // The card entered has exceeded its usage limit
  ExpiredCard("1001"),                           // The card entered has expired
  ExpiryDateInvalid("1211"),                     // The specified expiry date is not a valid date
  ExpiryDateMissing("1210"),                     // The specified expiry date is a blank string
  InvalidData("8004"),                           // Invalid data
  InvalidMessageType("8002"),                    // MessageType not recognised
  InvalidXMLRequest("8001"),                     // Request is not a well-formed XML document
  IssueNoInvalid("1231"),                        // The specified issue number is invalid
  IssueNoMissing("1230"),                        // The issue number is missing
  MessageTypeMissing("1250"),                    // Message type is missing

  MessageTypeInvalid("1251"),                    // Message type is invalid
  NotAllowed("1006"),                            // Access not allowed
  PANFailsLuhnCheck("1204"),                     // The PAN does not pass the Luhn check
  PANInvalid("1201"),                            // The specified PAN is not a number
  PANMissing("1200"),                            // The specified PAN is a blank string
  PANTooLong("1202"),                            // The PAN is too long
  PANTooShort("1203"),                           // The PAN is too short
  PreValidCard("1002"),                          // The card entered is not yet valid
  StartDateInvalid("1221"),                      // The specified start date is not a valid date
  StartDateMissing("1220"),                      // The start date is missing
  TemporarilyUnavailable("7000"),                // Service temporarily unavailable

  TerminalIDDisabled("2004"),                    // The specified TerminalID has been disabled for use
  TerminalIDInvalid("2003"),                     // The specified TerminalID is invalid
  TerminalIDMissing("2001"),                     // The specified TerminalID is a blank string
  TerminalIDUnknown("2002"),                     // The specified TerminalID has not been found
  TerminalUsageExceeded("2005"),                 // The terminal's usage limit has been exceeded

  TransactionAlreadyRefunded("2203"),            // The original transaction has already been refunded
  TransactionAlreadySettled("2201"),             // The original transaction has already been settled
  TransactionAlreadyVoided("2202"),              // The original transaction has already been voided
  TransactionKeyIncorrect("2023"),               // An incorrect TransactionKey was specified
  TransactionKeyInvalid("2022"),                 // The specified TransactionKey is invalid
  TransactionKeyMissing("2021"),                 // The specified TransactionKey is a blank string
  TransactionNotFound("2200"),                   // The specified transaction has not been found
  TransactionOriginallyDeclined("2204"),         // The original transaction was declined

  XMLDecryptionError("8005"),                    // XML decryption error
  XMLElementMissing("8003");                     // Missing expected XML element

  public static ErrorCode parse(String code) {
    for (ErrorCode val : values()) {
      // Matching is on the numeric code string, not on the constant name, so parse("1241") returns
      // AmountInvalid and parse("AmountInvalid") throws.
      if (code.equalsIgnoreCase(val.toString())) {
        return val;
      }
    }
    
    // Any code not listed here, including a new server code, throws IllegalArgumentException; a
    // null code throws NullPointerException.
    throw new IllegalArgumentException("Unknown code: " + code);
  }

  public final String code;
  
  ErrorCode(String code) {
    this.code = code;
  }

  public int getCode() {
    // Every code string is a valid integer, including "-1", so this cannot throw for the declared
    // constants.
    return Integer.parseInt(code);
  }

  @Override
  public String toString() {
    return code;
  }
}
