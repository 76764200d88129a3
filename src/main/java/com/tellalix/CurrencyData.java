/*
 * Holds one currency's numeric code, symbol, character code and exponent, and pads the numeric
 * code to three digits on construction.
 */
package com.tellalix;

public class CurrencyData
{
	public String numericCode;
	public String symbol;
	public String charCode;
	public int exponent;
	
	 public CurrencyData(String numericCode, String symbol, String charCode, int exponent)
	  {
	    this.numericCode = numericCode;
	    // The format "%2s" renders "" as two spaces, which become zeros, so "36" becomes "036" and
	    // "" becomes "000"; null codes and codes of three or more characters are kept as given.
	    if ((numericCode != null) && (numericCode.length() < 3)) {
	      // Left-pad the numeric code with zeros to three digits
	      this.numericCode = String.format("%" + (3 - numericCode.length()) + "s", "").replace(" ", String.valueOf('0')) + numericCode;
	    }
	    this.symbol = symbol;
	    this.charCode = charCode;
	    this.exponent = exponent;
	  }
	 public String getCharCode()
	{
		return charCode;
	}
	
	public int getExponent()
	{
		return exponent;
	}
	
	public String getNumericCode()
	{
		return numericCode;
	}
	
	public String getSymbol()
	{
		return symbol;
	}
	
	 @Override
	 public String toString()
	  {
	    StringBuilder tmp = new StringBuilder();
	    // For 978, "€", "EUR" and 2 this gives "978:€:EUR:2".
	    tmp.append(this.numericCode).append(":").append(this.symbol).append(":").append(this.charCode).append(":").append(this.exponent);
	    return tmp.toString();
	}

}
