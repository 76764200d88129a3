package com.tellalix.cardeasemobile;

/**
 * Remembers what state the terminal communication library is in (idle, updating pin pad, etc.)
 */
abstract class TerminalStateManager {

      /**
       * This is a process-wide state. The getter is not synchronized while the setter is, so reads
       * may not see a write from another thread right away.
       */
      public static TerminalState currentState = TerminalState.Idle;

      public static TerminalState getCurrentState(){
              return currentState;
          }
      public static synchronized void setCurrentState(TerminalState state){
              currentState = state;
          }
}
