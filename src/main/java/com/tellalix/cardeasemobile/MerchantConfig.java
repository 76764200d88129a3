/*
 * Holds one merchant account's configuration read from an XML pull parser. parseMerchantAccount
 * must be called with the parser on the MerchantAccount start tag; it walks events and hands each
 * start tag to parseElement. parseElement replaces the single Merchant, Acquirer and Provider, and
 * appends to the card scheme, transaction type and currency lists. The lookup methods scan those
 * lists linearly. writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class MerchantConfig implements Parcelable, Serializable 
{
	private static final long serialVersionUID = 6204085571128427604L;
	
	public Merchant getMerchant() 
	{
		return merchant;
	}
	
	public boolean hasCardScheme(CardSchemeID cardSchemeID) 
	{
		return findCardScheme(cardSchemeID) != null;
	}
	
	public boolean hasCurrency(Currency currency) 
	{
		if (currency == null)
			return false;
		else {
			// Matches by character code only, searching the parsed currency list.
			return CardEaseMobileUtils.findCurrency(currency.getCharCode(), currencies) != null;
		}

	}
	
	public boolean supportsPaymentMethod(PaymentMethod paymentMethod)
	{
		// Counts Cash and Cheque schemes; Card is supported only if some scheme is neither. With
		// [Cash, Visa], Cash returns true at the first entry and Card gives 2 > 1, so true; an
		// empty list gives false for every method.
		int numberOfCardSchemes = 0;
		
		for (CardScheme cardScheme : cardSchemes)
		{
			if (cardScheme.getSchemeId() == CardSchemeID.Cash)
			{
				numberOfCardSchemes++;
				if (paymentMethod == PaymentMethod.Cash)
					return true;
			}
			else if (cardScheme.getSchemeId() == CardSchemeID.Cheque)
			{
				numberOfCardSchemes++;
				if (paymentMethod == PaymentMethod.Cheque)
					return true;
			}
		}
		
		if (cardSchemes.size() > numberOfCardSchemes && paymentMethod == PaymentMethod.Card)
			return true;
		else
			return false;
	}

	public boolean hasCardSchemeName(String cardName) 
	{
		// Resolves the string with CardSchemeID.fromAid before searching.
		return hasCardScheme(CardSchemeID.fromAid(cardName));
	}

	public boolean parseMerchantAccount(XmlPullParser parser) 
	{
		try
		{
			int eventType = parser.getEventType();

			String merchantAccountString = "MerchantAccount";
			// Returns false without moving the parser if it is not on a MerchantAccount tag.
			if (!parser.getName().equalsIgnoreCase(merchantAccountString))
				return false;

			// Stops at the matching end tag; reaching end of document without it also ends the
			// loop and returns true.
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
				if (eventType == XmlPullParser.START_TAG)
					parseElement(parser);
				else if (eventType == XmlPullParser.END_TAG
						&& parser.getName().equalsIgnoreCase(merchantAccountString))
					return true;

				// parseElement's nextText leaves the parser on the element's end tag, so this next
				// moves past that element.
				eventType = parser.next();
			}
		} 
		catch (XmlPullParserException e) 
		{
			// Parse or I/O failure returns false, but fields parsed before the failure are kept.
			return false;
		} 
		catch (IOException e) 
		{
			return false;
		}

		return true;
	}
	
	public Acquirer getAcquirer()
	{
		return acquirer;
	}

	public CardScheme findCardScheme(CardSchemeID cardSchemeID) 
	{
		if (cardSchemeID == null)
			return null;
		
		// Compares ids by identity and returns the first match; null or no match gives null.
		for (CardScheme cs : cardSchemes) 
		{
			if (cs.getSchemeId() == cardSchemeID)
				return cs;
		}

		return null;
	}

	public HashMap getAttributes(XmlPullParser parser) 
	{
		HashMap attributes = new HashMap();
		
		// Maps attribute names to values in parser order.
		for (int i = 0; i < parser.getAttributeCount(); i++) 
			attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));

		return attributes;
	}

	public boolean hasCardSchemeCode(String cardName) 
	{
		return hasCardScheme(CardSchemeID.fromCardNumber(cardName));
	}
	
	public Provider getProvider()
	{
		return provider;
	}

	public void parseElement(XmlPullParser parser) throws IOException,
			XmlPullParserException 
	{
		HashMap attributes = new HashMap();
		
		// With no attributes, constructors receive an empty map, not null.
		if (parser.getAttributeCount() > 0) 
			attributes = getAttributes(parser);

		// Tag names match case-insensitively; a repeated Merchant, Acquirer or Provider replaces
		// the earlier one, while list elements accumulate, duplicates included.
		if (parser.getName().equalsIgnoreCase("Merchant")) 
			merchant = new Merchant(parser.nextText(), attributes);
		 
		else if (parser.getName().equalsIgnoreCase("Acquirer")) 
			acquirer = new Acquirer(parser.nextText(), attributes);
		else if (parser.getName().equalsIgnoreCase("Provider")) 
			provider = new Provider(parser.nextText(), attributes);
		else if (parser.getName().equalsIgnoreCase("TransactionType")) 
		{
			TransactionType transactionType = new TransactionType(parser.nextText(), attributes);
			transactionTypes.add(transactionType);
		} 
		else if (parser.getName().equalsIgnoreCase("CardScheme")) 
		{
			CardScheme cardScheme = new CardScheme(parser.nextText(),attributes);
			cardSchemes.add(cardScheme);
		} 
		else if (parser.getName().equalsIgnoreCase("Currency")) 
		{
			// Currency uses attributes only, with no nextText, so the parser stays on its start
			// tag and the loop steps into its content.
			Currency cardCurrency = new Currency(attributes);
			currencies.add(cardCurrency);
		}
	}

	public int describeContents() 
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) 
	{
		// Must be written in the order the private constructor reads.
		dest.writeParcelable(merchant, flags);
		dest.writeParcelable(acquirer, flags);
		dest.writeParcelable(provider, flags);
		dest.writeList(cardSchemes);
		dest.writeList(transactionTypes);
		dest.writeList(currencies);
	}

	public static Parcelable.Creator<MerchantConfig> CREATOR = new Parcelable.Creator<MerchantConfig>() 
	{
		public MerchantConfig createFromParcel(Parcel in) 
		{
			return new MerchantConfig(in);
		}

		public MerchantConfig[] newArray(int size) 
		{
			return new MerchantConfig[size];
		}

	};
	
	public Merchant merchant;
	public Acquirer acquirer;
	public Provider provider;

	public ArrayList<CardScheme> cardSchemes;
	public ArrayList<TransactionType> transactionTypes;
	public ArrayList<Currency> currencies;

	public MerchantConfig() 
	{
		cardSchemes = new ArrayList<CardScheme>();
		transactionTypes = new ArrayList<TransactionType>();
		currencies = new ArrayList<Currency>();
	}

	@SuppressWarnings("unchecked")
	private MerchantConfig(Parcel in) 
	{
		merchant = in.readParcelable(Merchant.class.getClassLoader());
		acquirer = in.readParcelable(Acquirer.class.getClassLoader());
		provider = in.readParcelable(Provider.class.getClassLoader());
		cardSchemes = new ArrayList<CardScheme>();
		transactionTypes = new ArrayList<TransactionType>();
		currencies = new ArrayList<Currency>();
		// Lists are read in the order written, into freshly created lists.
		in.readList(cardSchemes, null);
		in.readList(transactionTypes, null);
		in.readList(currencies, null);
	}
}
