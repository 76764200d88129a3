package com.tellalix;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Class to represent transaction Dynamic Currency Conversion data.
 * 
 */
public class DCC {

  /**
   * Converts the base amounts into DCC amounts using the final rate
   * 
   * @param scale
   *          Number of decimal places after current decimal point
   * @param innerAmount
   *          Amount to convert
   * @param innerAmountOther
   *          Amount including cashback to convert
   * @param innerAmountOtherTransactionFee
   *          Amount transaction fee to convert
   * @param innerAmountTip
   *          Amount tip to convert
   * @param innerExchangeRate
   *          Exchange rate to apply
   * @param finalRateScale
   *          Desired final rate scale
   * @param innerMarginRate
   *          Margin rate to apply
   * @param multiplier
   *          Not used
   * @return Returns the final rate and the converted amounts
   */
  public static DccConvertResult Convert(int scale, BigDecimal innerAmount, BigDecimal innerAmountOther, BigDecimal innerAmountOtherTransactionFee, BigDecimal innerAmountTip, BigDecimal innerExchangeRate, int finalRateScale, BigDecimal innerMarginRate, BigDecimal multiplier) {
    // The rate is computed once and reused, so all four amounts are converted with the same
    // truncated rate; a null amount throws before anything is printed.
    DccConvertResult result = new DccConvertResult();
    // Margin is applied and truncated to finalRateScale before any amount is converted, so amounts
    // use the displayed rate rather than the unrounded one.
    result.setFinalRate(CalculateFinalRate(innerExchangeRate, innerMarginRate, finalRateScale));
    result.setDccAmount(ConvertTo(innerAmount, result.getFinalRate(), scale));
    result.setDccAmountOther(ConvertTo(innerAmountOther, result.getFinalRate(), scale));
    result.setDccAmountOtherTransactionFee(ConvertTo(innerAmountOtherTransactionFee, result.getFinalRate(), scale));
    result.setDccAmountTip(ConvertTo(innerAmountTip, result.getFinalRate(), scale));
    // These lines print to stdout on every call and dereference every input and result, so a null
    // input amount fails here if not earlier.
    System.out.println(String.format("FinalRate = %s", result.getFinalRate().toString()));
    System.out.println(String.format("Base: Amount=%s\tAmountOther=%s\tAmountOtherTransactionFee=%s\tAmountTip=%s",  innerAmount.toString(), innerAmountOther.toString(), innerAmountOtherTransactionFee.toString(), innerAmountTip.toString()));
    System.out.println(String.format("DCC : Amount=%s\tAmountOther=%s\tAmountOtherTransactionFee=%s\tAmountTip=%s",  result.getDccAmount().toString(), result.getDccAmountOther().toString(), result.getDccAmountOtherTransactionFee().toString(), result.getDccAmountTip().toString()));
    return result;
  }

  /**
   * Converts a target currency amount back into a base amount
   * 
   * @param innerAmount
   *          Target amount to convert
   * @param innerExchangeRate
   *          Exchange rate to apply
   * @param scale
   *          Number of decimal places after current decimal point
   * @return Returns converted amount
   */
  public static BigDecimal ConvertFrom(BigDecimal innerAmount, BigDecimal innerExchangeRate, int scale) {
    // Division to a fixed scale avoids the ArithmeticException a non-terminating quotient would
    // raise; rounding is away from zero. A zero rate throws.
    return innerAmount.divide(innerExchangeRate, scale, RoundingMode.UP);
  }

  /**
   * Converts a base amount into a target currency amount
   * 
   * @param innerAmount
   *          Base amount to convert
   * @param innerExchangeRate
   *          Exchange rate to apply
   * @param scale
   *          Number of decimal places after current decimal point
   * @return Returns converted amount
   */
  public static BigDecimal ConvertTo(BigDecimal innerAmount, BigDecimal innerExchangeRate, int scale) {
    // Rounding is UP (away from zero), so 10.00 at rate 0.8333 gives 8.333 and, at scale 2,
    // becomes 8.34, never 8.33.
    return innerAmount.multiply(innerExchangeRate).setScale(scale, RoundingMode.UP);
  }

  /**
   * Truncate a decimal number by scale.
   */
  public static BigDecimal Truncate(BigDecimal value, int scale) {
    // intValue drops the fraction toward zero and wraps silently for values outside the int range.
    BigDecimal trunc = new BigDecimal(value.intValue());
    BigDecimal frac = value.subtract(trunc);
    // With scale 4, 1.23456 gives frac 0.23456 and 2345.6 truncates to 2345, so the result is
    // 1.2345.
    BigDecimal power10 = new BigDecimal(10).pow(scale);
    // Dividing by a power of ten always terminates, so divide without a scale cannot throw here;
    // negative values truncate toward zero.
    return trunc.add( new BigDecimal(frac.multiply(power10).intValue()).divide(power10) );
  }

  /**
   * Calculates the final rate
   * 
   * @param baseRate
   *          Exchange rate to apply
   * @param marginRate
   *          Margin rate to add to exchange rate
   * @param scale
   *          Number of decimal places after current decimal point
   * @return Returns final rate for DCC conversions
   */
  public static BigDecimal CalculateFinalRate(BigDecimal baseRate, BigDecimal marginRate, int scale) {
    // Margin is a percentage: base 1.2 with margin 3 gives 1.2 + 0.036 = 1.236, then truncated,
    // never rounded up, to scale.
    return Truncate(baseRate.add(baseRate.multiply(marginRate).divide( new BigDecimal(100))), scale);
  }

  /**
   * Amount fields are held as strings and are not parsed or validated by this class.
   */
  public String amount = null;
  public AmountUnit amountUnit = AmountUnit.Major;
  public String amountOther = null;
  public String amountOtherTransactionFee = null;
  public String amountTip = null;
  public String currencyCode = null;
  public String marginRate = null;
  public String exchangeRate = null;
  public String commissionAmount = null;
  /**
   * Commission has its own unit, independent of amountUnit.
   */
  public AmountUnit commissionAmountUnit = AmountUnit.Major;


  /**
   * Gets the amount requested by the merchant.
   * 
   * @return Amount requested by the merchant
   */
  public String getAmount() {
    return amount;
  }

  /**
   * Gets the amount including cashback requested by the merchant
   * 
   * @return Amount including cashback requested by the merchant
   */
  public String getAmountOther() {
    return amountOther;
  }

  /**
   * Gets the amount transaction fee requested by the merchant
   * 
   * @return Amount transaction fee requested by the merchant
   */
  public String getAmountOtherTransactionFee() {
    return amountOtherTransactionFee;
  }

  /**
   * Gets the amount tip requested by the merchant
   * 
   * @return Amount tip requested by the merchant
   */
  public String getAmountTip() {
    return amountTip;
  }

  /**
   * The unit of the amounts being requested by the merchant. In normal use this
   * will be major amounts (e.g. $1.34)
   * 
   * @return Amount unit for amount
   */
  public AmountUnit getAmountUnit() {
    return amountUnit;
  }

  /**
   * Gets the amount screen DCC commission amount
   * 
   * @return Amount screen DCC commission amount
   */
  public String getCommissionAmount() {
    return commissionAmount;
  }

  /**
   * Gets the amount unit for the commission amount (Major or Minor)
   * 
   * @return Amount unit for commission amount
   */
  public AmountUnit getCommisssionAmountUnit() {
    // The getter name carries three s's; callers must use it as spelled.
    return commissionAmountUnit;
  }

  /**
   * The ISO 4217 currency code to present the currency conversion amounts in
   * e.g. "EUR"
   * 
   * @return ISO 4217 currency code
   */
  public String getCurrencyCode() {
    return currencyCode;
  }

  /**
   * Gets the exchange rate to present to the customer
   * 
   * @return Exchange rate to present to the customer
   */
  public String getExchangeRate() {
    return exchangeRate;
  }

  /**
   * Gets the margin rate added to the exchange rate being offered to the
   * customer for this transaction
   * 
   * @return Margin rate added to the exchange rate
   */
  public String getMarginRate() {
    return marginRate;
  }

  /**
   * Sets the amount requested by the merchant.
   * 
   * @param value
   */
  public void setAmount(String value) {
    this.amount = value;
  }

  /**
   * Sets the amount including cashback requested by the merchant.
   * 
   * @param value
   */
  public void setAmountOther(String value) {
    this.amountOther = value;
  }

  /**
   * Sets the amount transaction fee requested by the merchant.
   * 
   * @param value
   */
  public void setAmountOtherTransactionFee(String value) {
    this.amountOtherTransactionFee = value;
  }

  /**
   * Sets the amount tip requested by the merchant.
   * 
   * @param value
   */
  public void setAmountTip(String value) {
    this.amountTip = value;
  }

  /**
   * Sets the amount unit for amount
   * 
   * @param value
   */
  public void setAmountUnit(AmountUnit value) {
    this.amountUnit = value;
  }

  /**
   * Sets the amount screen DCC commission amount
   * 
   * @param amount
   */
  public void setCommissionAmount(String amount) {
    this.commissionAmount = amount;
  }

  /**
   * Sets the amount screen's amount unit for the commission amount
   * 
   * @param value
   */
  public void setCommisssionAmountUnit(AmountUnit value) {
    this.commissionAmountUnit = value;
  }

  /**
   * Sets the ISO 4217 currency code to present the currency conversion amounts
   * in e.g. "EUR"
   * 
   * @param value
   */
  public void setCurrencyCode(String value) {
    this.currencyCode = value;
  }

  /**
   * Sets the exchange rate to present to the customer
   * 
   * @param value
   */
  public void setExchangeRate(String value) {
    this.exchangeRate = value;
  }

  /**
   * Sets the margin rate added to the exchange rate being offered to the
   * customer for this transaction
   * 
   * @param value
   */
  public void setMarginRate(String value) {
    this.marginRate = value;
  }

  @Override
  public String toString() {
    // Only the amount is included; other DCC fields are omitted from the string.
    return "DCC: Amount=" + amount;
  }
}
