/*
 * Integer-coded counterpart of the scheme constants. fromCode maps a code back through a switch
 * and returns OTHER for any unlisted value, including 0. Because there are no entries for 9401 or
 * 9402, codes that CardSchemeID resolves to Cash and Cheque come back here as OTHER.
 */
package com.tellalix.cardeasemobile;

public enum CardSchemeIdEnum {
	OTHER(0),

	VISA(1),

	MASTERCARD(2),

	MAESTRO(3),

	AMEX(4),

	JCB(5),

	DINERS(6),

	DISCOVER(7),

	CARTE_BLEUE(8),

	CARTE_BLANC(9),

	VOYAGER(10),

	WEX(11),

	CHINA_UNION_PAY(12),

	STYLE(100),

	VALUE_LINK(101),

	INTERAC(1241),

	LASER(3721);

	public int code;

	private CardSchemeIdEnum(int code){
		this.code = code;
	}

	public static CardSchemeIdEnum fromCode(int code){
		switch(code){
			case 1:
				return VISA;
			case 2:
				return MASTERCARD;
			case 3:
				return MAESTRO;
			case 4:
				return AMEX;
			case 5:
				return JCB;
			case 6:
				return DINERS;
			case 7:
				return DISCOVER;
			case 8:
				return CARTE_BLEUE;
			case 9:
				return CARTE_BLANC;
			case 10:
				return VOYAGER;
			case 11:
				return WEX;
			case 12:
				return CHINA_UNION_PAY;
			case 100:
				return STYLE;
			case 101:
				return VALUE_LINK;
			case 1241:
				return INTERAC;
			case 3721:
				return LASER;
			default:
				return OTHER;
		}
	}

}
