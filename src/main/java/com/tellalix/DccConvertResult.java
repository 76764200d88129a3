package com.tellalix;

import java.math.BigDecimal;

/**
 * Result holder filled by DCC.Convert; all fields stay null until set.
 */
public class DccConvertResult {
  public BigDecimal dccAmount;
  public BigDecimal dccAmountOther;
  public BigDecimal dccAmountOtherTransactionFee;
  public BigDecimal dccAmountTip;
  /**
   * Conversion rate after margin and truncation, shared by every converted amount in this result.
   */
  public BigDecimal finalRate;

  /**
   * The amount converted to the DCC currency
   * 
   * @return the amount
   */
  public BigDecimal getDccAmount() {
    return dccAmount;
  }

  /**
   * The amount including cashback if any
   * 
   * @return the amount
   */
  public BigDecimal getDccAmountOther() {
    return dccAmountOther;
  }

  /**
   * 
   * The transaction fee if any
   * 
   * @return the amount
   */
  public BigDecimal getDccAmountOtherTransactionFee() {
    return dccAmountOtherTransactionFee;
  }

  /**
   * 
   * The tip if any.
   * 
   * @return the amount
   */
  public BigDecimal getDccAmountTip() {
    return dccAmountTip;
  }

  /**
   * The final FinalRate of the currency conversion where minor units of the
   * base currency can be converted to minor units of the currency requested for
   * conversion. e.g. 1 USD = 0.8 EUR => 100 US cents converts to 80 Euro cents
   * 
   * @return the final rate
   */
  public BigDecimal getFinalRate() {
    return finalRate;
  }

  /**
   * The amount converted to the DCC currency
   * 
   * @param dccAmount
   * 
   */
  public void setDccAmount(BigDecimal dccAmount) {
    // Set with the scale and upward rounding chosen by DCC.ConvertTo.
    this.dccAmount = dccAmount;
  }

  /**
   * The amount including cashback if any
   * 
   * @param dccAmountOther
   * 
   */
  public void setDccAmountOther(BigDecimal dccAmountOther) {
    this.dccAmountOther = dccAmountOther;
  }

  /**
   * 
   * The transaction fee if any
   * 
   * @param dccAmountOtherTransactionFee
   * 
   */
  public void setDccAmountOtherTransactionFee(BigDecimal dccAmountOtherTransactionFee) {
    this.dccAmountOtherTransactionFee = dccAmountOtherTransactionFee;
  }

  /**
   * 
   * The tip if any.
   * 
   * @param dccAmountTip
   * 
   */
  public void setDccAmountTip(BigDecimal dccAmountTip) {
    this.dccAmountTip = dccAmountTip;
  }

  /**
   * The final FinalRate of the currency conversion where minor units of the
   * base currency can be converted to minor units of the currency requested for
   * conversion. e.g. 1 USD = 0.8 EUR => 100 US cents converts to 80 Euro cents
   * 
   * @param finalRate
   * 
   */
  public void setFinalRate(BigDecimal finalRate) {
    this.finalRate = finalRate;
  }
}
