/*
 * Keeps one shared set of tipping flags as the enum singleton INSTANCE, read and written through
 * getters and setters. Mode starts at None, so both mode checks return false until a mode is set;
 * tipping starts enabled and unconfirmed. The fields are public and unsynchronized, so direct
 * writes and setters change the same state.
 */
package com.tellalix.cardeasemobile;

/**
 * Manages tipping mode (EOD or OnDevice or Both).
 */
enum TippingSettings {
      INSTANCE;

      public CardEaseMobileTippingEnum tippingMode;
      public boolean tippingEnabled;
      public boolean tippingConfirmed;

      public void setTippingMode(CardEaseMobileTippingEnum tippingMode){
              this.tippingMode = tippingMode;
          }

      public void setTippingEnabled(boolean tippingEnabled){
              this.tippingEnabled = tippingEnabled;
          }

      public boolean isOnDeviceTipping()
      {
              // Both makes this and isEndOfDayTipping true together, so the two checks are not
              // exclusive.
              return (tippingMode == CardEaseMobileTippingEnum.OnDevice || tippingMode == CardEaseMobileTippingEnum.Both);
          }

      public void setTippingConfirmed(boolean tippingConfirmed){
              this.tippingConfirmed = tippingConfirmed;
          }

      public boolean isEndOfDayTipping()
      {
              return (tippingMode == CardEaseMobileTippingEnum.EndOfDay|| tippingMode == CardEaseMobileTippingEnum.Both);
          }

      public CardEaseMobileTippingEnum getTippingMode(){
              return tippingMode;
          }

      public boolean isTippingEnabled(){
              return tippingEnabled;
          }

      public boolean isTippingConfirmed(){
              return tippingConfirmed;
          }

      /**
       * Runs once, when INSTANCE is first created.
       */
      TippingSettings()
      {
              tippingMode = CardEaseMobileTippingEnum.None;
              tippingEnabled = true;
              tippingConfirmed = false;
          }
}
