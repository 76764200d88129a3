/*
 * Identifies card schemes three ways: from an integer code, from a prefix of an EMV application
 * identifier, or from the first six digits of a card number. Every constructed instance loads its
 * own included and excluded six-digit ranges through loadRanges and then appends itself to the
 * static registry. As a result, the registry lists the constants in declaration order, followed by
 * any instance created later. fromCardNumber walks the registry and returns the first scheme whose
 * matchesBin accepts the number, so registry order and the exclusion lists together settle
 * overlapping ranges.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * CardSchemeID indicates the scheme.
 */
public class CardSchemeID {

	/**
	 * Has no initializer; the first constructor call creates it, so it stays null only until the
	 * first instance exists. Each instance is added once per construction, and duplicates of a
	 * code are kept.
	 */
	public static ArrayList<CardSchemeID> registry;

	/**
	 * The range arrays must stay declared above the scheme constants. Static fields initialize in
	 * textual order, and loadRanges would otherwise read these arrays while they are still null.
	 */
	public final static CardNumberRange[] visaRanges = new CardNumberRange[]
	{
		new CardNumberRange(400000, 499999)		
	};
	public final static CardNumberRange[] mastercardRanges = new CardNumberRange[]
	{
		new CardNumberRange(222100, 272099),
		new CardNumberRange(510000, 559999)		
	};
	public final static CardNumberRange[] maestroRanges = new CardNumberRange[]
	{
		new CardNumberRange(500000, 509999),
		new CardNumberRange(560000, 699999),	
	};
	/**
	 * The first six entries equal discoverRanges, and five more cover 6759xx values. Because
	 * Maestro's inclusion 560000-699999 spans these, excluding them lets Discover, or no scheme,
	 * win for those BINs. For example, 601125 is rejected by Maestro and then matched by Discover.
	 */
	public final static CardNumberRange[] maestroExcludedRanges = new CardNumberRange[]
									{
		new CardNumberRange(601100, 601109),
		new CardNumberRange(601120, 601149),
		new CardNumberRange(601174, 601174),
		new CardNumberRange(601177, 601179),
		new CardNumberRange(601186, 601199),							
		new CardNumberRange(644000, 659999),
		new CardNumberRange(675924, 675924),
		new CardNumberRange(675938, 675938),
		new CardNumberRange(675940, 675940),
		new CardNumberRange(675963, 675970),
		new CardNumberRange(675976, 675976)
									};
	public final static CardNumberRange[] amexRanges = new CardNumberRange[]
	{
		new CardNumberRange(340000, 349999),
		new CardNumberRange(370000, 379999)
	};
	public final static CardNumberRange[] jcbRanges = new CardNumberRange[]
	{
		new CardNumberRange(352800, 358999)
	};
	public final static CardNumberRange[] dinersRanges = new CardNumberRange[]
	{
		new CardNumberRange(300000, 305999),
		new CardNumberRange(309500, 309599),
		new CardNumberRange(360000, 369999),
		new CardNumberRange(380000, 399999)
	};
	
	public final static CardNumberRange[] discoverRanges = new CardNumberRange[]
	{
		new CardNumberRange(601100, 601109),
		new CardNumberRange(601120, 601149),
		new CardNumberRange(601174, 601174),
		new CardNumberRange(601177, 601179),
		new CardNumberRange(601186, 601199),							
		new CardNumberRange(644000, 659999)
	};
	/**
	 * { Visa }. This value corresponds to CardSchemeIdEnum.VISA
	 */
	public final static CardSchemeID Visa = new CardSchemeID(1);

	/**
	 * { MasterCard }. This value corresponds to CardSchemeIdEnum.MASTERCARD
	 */
	public final static CardSchemeID MasterCard = new CardSchemeID(2);

	/**
	 * { Maestro }. This value corresponds to CardSchemeIdEnum.MAESTRO
	 */
	public final static CardSchemeID Maestro = new CardSchemeID(3);

	/**
	 * { Amex }. This value corresponds to CardSchemeIdEnum.AMEX
	 */
	public final static CardSchemeID Amex = new CardSchemeID(4);

	/**
	 * { JCB }. This value corresponds to CardSchemeIdEnum.JCB
	 */
	public final static CardSchemeID JCB = new CardSchemeID(5);

	/**
	 * { Diners }. This value corresponds to CardSchemeIdEnum.DINERS
	 */
	public final static CardSchemeID Diners = new CardSchemeID(6);

	public final static CardSchemeID Discover = new CardSchemeID(7);

	public final static CardSchemeID Carte_Bleue = new CardSchemeID(8);

	public final static CardSchemeID Carte_Blanc = new CardSchemeID(9);

	public final static CardSchemeID Voyager = new CardSchemeID(10);

	public final static CardSchemeID WEX = new CardSchemeID(11);

	public final static CardSchemeID ChinaUnionPay = new CardSchemeID(12);

	public final static CardSchemeID Style = new CardSchemeID(100);

	public final static CardSchemeID ValueLink = new CardSchemeID(101);

	public final static CardSchemeID Interac = new CardSchemeID(1241);

	/**
	 * { Laser }. This value corresponds to CardSchemeIdEnum.LASER
	 */
	public final static CardSchemeID Laser = new CardSchemeID(3721);

	public final static CardSchemeID Cash = new CardSchemeID(9401);

	public final static CardSchemeID Cheque = new CardSchemeID(9402);

	/**
	 * Field initializers run before the constructor body, so schemes that loadRanges does not
	 * handle keep these empty lists. matchesBin therefore always returns false for codes 8 and
	 * above.
	 */
	public ArrayList<CardNumberRange> includedRanges = new ArrayList<CardSchemeID.CardNumberRange>();
	public ArrayList<CardNumberRange> excludedRanges = new ArrayList<CardSchemeID.CardNumberRange>();
	public int schemeId;

	/**
	 * { Parses an integer code into a CardSchemeID. }
	 */
	public static CardSchemeID fromSchemeId(int schemeId)
	{
		// A linear comparison against each constant's code. An unlisted value such as 0 returns
		// null, unlike CardSchemeIdEnum.fromCode, which returns OTHER.
		if (schemeId == Visa.getCardSchemeID()) return Visa;
		if (schemeId == MasterCard.getCardSchemeID()) return MasterCard;
		if (schemeId == Maestro.getCardSchemeID()) return Maestro;
		if (schemeId == Amex.getCardSchemeID()) return Amex;
		if (schemeId == JCB.getCardSchemeID()) return JCB;
		if (schemeId == Diners.getCardSchemeID()) return Diners;
		if (schemeId == Discover.getCardSchemeID()) return Discover;
		if (schemeId == Carte_Bleue.getCardSchemeID()) return Carte_Bleue;
		if (schemeId == Carte_Blanc.getCardSchemeID()) return Carte_Blanc;
		if (schemeId == Voyager.getCardSchemeID()) return Voyager;
		if (schemeId == WEX.getCardSchemeID()) return WEX;
		if (schemeId == ChinaUnionPay.getCardSchemeID()) return ChinaUnionPay;
		if (schemeId == Style.getCardSchemeID()) return Style;
		if (schemeId == ValueLink.getCardSchemeID()) return ValueLink;
		if (schemeId == Interac.getCardSchemeID()) return Interac;
		if (schemeId == Laser.getCardSchemeID()) return Laser;
		if (schemeId == Cash.getCardSchemeID()) return Cash;
		if (schemeId == Cheque.getCardSchemeID()) return Cheque;

		return null;
	}
	
	/**
	 * Tests prefixes in a fixed order and stops at the first that matches. A null AID or an
	 * unmatched prefix yields null.
	 */
	public static CardSchemeID fromAid(String aid)
	{
		CardSchemeID schemeId = null;
		if(aid == null)
		{
			return null;
		}

		if(aid.startsWith("A000000003") || aid.startsWith("A000000098") || aid.startsWith("A000000241"))
		{
			schemeId = Visa;
		}
		else if(aid.startsWith("A0000000041010"))
		{
			schemeId = MasterCard;
		}
		else if(aid.startsWith("A0000000043060"))
		{
			schemeId = Maestro;
		}
		else if(aid.startsWith("A000000025"))
		{
			schemeId = Amex;
		}
		else if(aid.startsWith("A000000065"))
		{
			schemeId = JCB;
		}
		else if(aid.startsWith("A000000324"))
		{
			schemeId = Discover;
		}
		else if(aid.startsWith("A000000152") || aid.startsWith("A000000188"))
		{
			schemeId = Diners;
		}

		return schemeId;
	}

	/**
	 * { Parses a card number into a card scheme. }
	 */
	public static CardSchemeID fromCardNumber(String cardNumber)
	{
		CardSchemeID schemeId = null;

		// Returns null whenever the registry is null, the number is null or shorter than six
		// characters, or the first six characters are not all digits.
		if (registry
				!= null) {

			if (cardNumber != null && cardNumber.length() >= 6) {
				try {
					// Numbers with fewer than six characters are skipped above and return null.
					String bin = cardNumber.substring(0, 6);
					if (CardEaseMobileUtils.isDigits(bin))
					{
						int binNumber = Integer.parseInt(bin);
						// Takes the first match in registry order. For "4111111111111111", the BIN
						// is 411111, and Visa (registered first, range 400000-499999) is returned.
						for (CardSchemeID cardScheme : registry) {
							if (cardScheme.matchesBin(binNumber))
							{
								schemeId = cardScheme;
								break;
							}
						}
					}
				} catch (NumberFormatException e) {
					// the bin was not a number. do nothing, we will return null
				}
			}
		}

		return schemeId;
	}

	/**
	 * Exclusions are checked first, so an excluded range overrides any inclusion. Otherwise the
	 * result is true when any included range holds the BIN, with bounds inclusive. For example,
	 * 675924 is in Maestro's included 560000-699999 but is excluded, so the result is false.
	 */
	public boolean matchesBin(int bin)
	{
		boolean matchingRangeFound = false;

		for (CardNumberRange range : excludedRanges)
		{
			if (range.contains(bin))
			{
				//found an excluded range containing the bin, so the bin does not match
				return false;
			}
		}

		if (!matchingRangeFound)
		{
			for (CardNumberRange range : includedRanges)
			{
				if (range.contains(bin))
				{
					//found an included range containing the bin, so break out with return value as true
					matchingRangeFound = true;
				break;
				}
			}
		}

		return matchingRangeFound;
	}
	
	/**
	 * Construction has a side effect: loadRanges replaces the range lists, and the instance joins
	 * the shared registry that fromCardNumber searches.
	 */
	public CardSchemeID(int schemeId)
	{
		this.schemeId = schemeId;
		loadRanges(schemeId);
		//register for card number lookups
		if (registry == null) registry = new ArrayList<CardSchemeID>();
		registry.add(this);
		
	}

	/**
	 * Each case copies the shared array into a new list, so adding or removing entries on one
	 * instance leaves the static arrays unchanged. The CardNumberRange objects themselves are
	 * still shared.
	 */
	public final void loadRanges(int schemeId){
		switch(schemeId) {
		case 1:
			//  visa
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(visaRanges));
			break;
		case 2:
			//  mastercard
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(mastercardRanges));
			break;
		case 3:
			//  maestro
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(maestroRanges));
			excludedRanges = new ArrayList<CardNumberRange>(Arrays.asList(maestroExcludedRanges));
			break;
		case 4:
			//  amex
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(amexRanges));
			break;
		case 5:
			//  jcb
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(jcbRanges));
			break;
		case 6:
			//  diners
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(dinersRanges));
			break;
		case 7:
			//  discover
			includedRanges = new ArrayList<CardNumberRange>(Arrays.asList(discoverRanges));
			break;
		}
	}
	
	public int getCardSchemeID(){
		return schemeId;
	}


	/**
	 * An inclusive range of six-digit BIN values. Equal bounds describe a single BIN, as in
	 * 601174-601174.
	 */
	public static class CardNumberRange
	{

		//assumes that the card number prefix is 6-digit
		public int min;
		public int max;

		public CardNumberRange(int min, int max)
		{
			// Rejects inverted bounds at construction, so contains can assume min <= max.
			if (min> max) throw new AssertionError("Range Min is greater than Range Max");

			this.min = min;
			this.max = max;
		}

		public boolean contains(int bin)
		{
			return bin >= min && bin <= max;
		}
	}

	
}
