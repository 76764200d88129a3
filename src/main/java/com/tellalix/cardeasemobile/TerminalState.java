package com.tellalix.cardeasemobile;

/**
 * The states the library can report, which TerminalStateManager holds as one shared current value.
 * It starts at Idle.
 */
enum TerminalState {
      /// <summary>
      /// The library is idle
      /// </summary>
      Idle,
      /// <summary>
      /// The library is updating from the TMS server
      /// </summary>
      UpdatingFromTMS,
      /// <summary>
      /// The library is connecting to the pin pad
      /// </summary>
      ConnectingToPinPad,
      /// <summary>
      /// The library is updating the pin pad
      /// </summary>
      UpdatingPinPad,
      /// <summary>
      /// The library is processing a transaction
      /// </summary>
      ProcessingTransaction,
      /// <summary>
      /// The library is checking the pin pad configuration
      /// </summary>
      CheckingPinPadConfiguration,
      /// <summary>
      /// The library is getting card details from the user
      /// </summary>
      GettingCardDetails
  }
