package com.tellalix.cardeasemobile;

/**
 * CardTypeID indicates the card type.
 */
public class CardTypeID {

	
	/**
	* { Denotes that the card type has not yet been determined.}
	*/
	public final static CardTypeID Unknown = new CardTypeID(0);
			
	/**
	* { Denotes a credit card.}
	*/
	public final static CardTypeID Credit = new CardTypeID(1);
			
	/**
	* { Denotes a restricted credit card.}
	*/
	public final static CardTypeID CreditRestricted = new CardTypeID(2);
	
	/**
	* { Denotes a debit card.}
	*/
	public final static CardTypeID Debit = new CardTypeID(10);
			
	/**
	* { Denotes a restricted debit card.}
	*/
	public final static CardTypeID DebitRestricted = new CardTypeID(11);
	
	/**
	* { Denotes a purchasing card.}
	*/
	public final static CardTypeID Purchasing = new CardTypeID(100);
	
	/**
	* { Denotes a corporate card.}
	*/
	public final static CardTypeID Corporate = new CardTypeID(110);
			
	/**
	* { Denotes a corporate purchasing card.}
	*/
	public final static CardTypeID CorporatePurchasing = new CardTypeID(111);
			
	/**
	* { Denotes a fleet card.}
	*/
	public final static CardTypeID Fleet = new CardTypeID(120);
			
	/**
	* { Denotes a commercial card.}
	*/
	public final static CardTypeID Commercial = new CardTypeID(130);
	
	/**
	* { Denotes a consumer card.}
	*/
	public final static CardTypeID Consumer = new CardTypeID(140);
	
	/**
	* { Denotes a business credit card.}
	*/
	public final static CardTypeID BusinessCredit = new CardTypeID(150);
	
	/**
	* { Denotes a business debit card.}
	*/
	public final static CardTypeID BusinessDebit = new CardTypeID(151);
	
	/**
	* { Denotes an electronic card.}
	*/
	public final static CardTypeID Electronic = new CardTypeID(200);
	
	/**
	* { Denotes an electronic business card.}
	*/
	public final static CardTypeID ElectronicBusinessCard = new CardTypeID(201);
	
	/**
	* { Denotes a stored value card.}
	*/
	public final static CardTypeID StoredValue = new CardTypeID(300);
	
	/**
	 * Holds the numeric code; the static constants are the values fromCardTypeId can return.
	 */
	public int cardTypeId;
	
	/**
	* { Parses an integer code into a CardTypeID }.
	*/
	public static CardTypeID fromCardTypeId(int cardTypeId)
	{
		if (cardTypeId == Credit.getCardTypeID()) return Credit;
		if (cardTypeId == CreditRestricted.getCardTypeID()) return CreditRestricted;
		if (cardTypeId == Debit.getCardTypeID()) return Debit;
		if (cardTypeId == DebitRestricted.getCardTypeID()) return DebitRestricted;
		if (cardTypeId == Purchasing.getCardTypeID()) return Purchasing;
		if (cardTypeId == Corporate.getCardTypeID()) return Corporate;
		if (cardTypeId == CorporatePurchasing.getCardTypeID()) return CorporatePurchasing;
		if (cardTypeId == Fleet.getCardTypeID()) return Fleet;
		if (cardTypeId == Commercial.getCardTypeID()) return Commercial;
		if (cardTypeId == Consumer.getCardTypeID()) return Consumer;
		if (cardTypeId == BusinessCredit.getCardTypeID()) return BusinessCredit;
		if (cardTypeId == BusinessDebit.getCardTypeID()) return BusinessDebit;
		if (cardTypeId == Electronic.getCardTypeID()) return Electronic;
		if (cardTypeId == ElectronicBusinessCard.getCardTypeID()) return ElectronicBusinessCard;
		if (cardTypeId == StoredValue.getCardTypeID()) return StoredValue;
		if (cardTypeId == Unknown.getCardTypeID()) return Unknown;
		return null;		
	}

	/**
	 * Public, so callers can build instances that are not among the constants; fromCardTypeId
	 * never returns these.
	 */
	public CardTypeID(int cardTypeId)
	{
		this.cardTypeId = cardTypeId;
	}
	
	/**
	 * Returns the same value as the public cardTypeId field.
	 */
	public int getCardTypeID() {
		return cardTypeId;
	}
}
