/*
 * A currency value that can travel through Android Parcels and Java serialization. It can be built
 * from explicit fields, from a string-keyed map, or from a Parcel. The field and map constructors
 * route the numeric code through setNumericCode, while the Parcel constructor assigns it as read.
 * equals, matches and hashCode all compare the same four fields.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class Currency implements Parcelable, Serializable
{
 	/** 
	* <summary>
	* The serializable class ID
	*/
    private static final long serialVersionUID = 479272012289729658L;
	
 	/** 
	* <summary>
	* The three-digit ISO 4217 numeric code for the currency.
	*/
	public String numericCode;

 	/** 
	* <summary>
	* An optional symbol for the currency (e.g. '&pound;').
	*/	
	public String symbol;

 	/** 
	* <summary>
	* The three-character ISO 4217 currency code (e.g. 'GBP').
	*/	
	public String charCode;

 	/** 
	* <summary>
	* The number of decimal places used to display the currency.
	* <br/>This value is used as the power of the base 10 exponent
	* which can be used to get the smallest value of a currency.
	*/	
	public int exponent;

	public String getNumericCode() {
		return numericCode;
	}		

	@Override
	public boolean equals (Object other) {
        return (other != null && other instanceof Currency) ? matches((Currency) other) : false;
    }

	/**
	 * Codes shorter than three characters are passed to leftPad with '0' and a length of 3. Null
	 * or longer codes are stored unchanged.
	 */
	public final void setNumericCode(String numericCode) {
		this.numericCode = numericCode;
		if (numericCode != null && numericCode.length() < 3) {
			this.numericCode = CardEaseMobileUtils.leftPad(numericCode, '0', 3);
		}
	}

	public String getCharCode() {
		return charCode;
	}

	public int getExponent() {
		return exponent;
	}

	public String getSymbol() {
		return symbol;
	}

	/**
	 * Returns false whenever this instance's charCode or numericCode is null, even if the other
	 * instance has the same nulls. symbol may be null on both sides and still match.
	 */
	public final boolean matches(Currency other) {
        return (charCode != null && charCode.equals(other.charCode) &&
                numericCode != null && numericCode.equals(other.numericCode)&&
                ((symbol == null && other.symbol == null) || (symbol != null && symbol.equals(other.symbol))) &&
                exponent == other.exponent);

    }

	/**
	 * Uses the same four fields as matches, so currencies that match produce equal hash codes.
	 */
	@Override
	public int hashCode() {
		 int result = 17;
		 result = 31 * result + (charCode != null ? charCode.hashCode() : 0);
        result = 31 * result + (numericCode != null ? numericCode.hashCode() : 0);
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + exponent;
        return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The write order of numericCode, symbol, charCode and exponent must stay identical to the
	 * read order in the private Parcel constructor, or fields will be read into the wrong members.
	 */
	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(numericCode);
		dest.writeString(symbol);
		dest.writeString(charCode);
		dest.writeInt(exponent);
	}

    /**
     * createFromParcel and newArray simply delegate to the helper methods above.
     */
    public static final Parcelable.Creator<Currency> CREATOR =
         new Parcelable.Creator<Currency>() {
      	   public Currency readCurrency(Parcel parcel) {
               return new Currency(parcel);
           }

           public Currency[] createCurrencyArray(int size) {
               return new Currency[size];
           }

           @Override
           public Currency createFromParcel(Parcel parcel) {
               return readCurrency(parcel);
           }

           @Override
           public Currency[] newArray(int size) {
               return createCurrencyArray(size);
           }
    };

    public Currency(String numericCode, String symbol, String charCode, int exponent) {
	    setNumericCode(numericCode);
	    this.symbol = symbol;
	    this.charCode = charCode;
	    this.exponent = exponent;
	}

    /**
     * Expects String values under the keys "numeric-code", "symbol", "char-code" and "exponent". A
     * missing or non-numeric exponent makes parseInt throw NumberFormatException, and a non-String
     * value causes a ClassCastException.
     */
    public Currency(HashMap map) {
        setNumericCode((String) map.get("numeric-code"));
        symbol = (String) map.get("symbol");
        charCode = (String) map.get("char-code");
        exponent = Integer.parseInt((String) map.get("exponent"));
    }
	
	/**
	 * Used only by CREATOR. It reads the fields back in write order and skips padding.
	 */
	private Currency(Parcel parcel) {
        numericCode = parcel.readString();
        symbol = parcel.readString();
        charCode = parcel.readString();
        exponent = parcel.readInt();
     }

}
