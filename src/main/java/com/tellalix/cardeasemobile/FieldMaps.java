/*
 * Pairs a primary and a secondary raw HashMap, stored by the constructor as given, without
 * copying.
 */
package com.tellalix.cardeasemobile;

import java.util.HashMap;

class FieldMaps {
	public HashMap primaryMap;
	public HashMap secondaryMap;
	
	public HashMap getPrimaryMap() {
		return primaryMap;
	}
	public HashMap getSecondaryMap() {
		return secondaryMap;
	}
	
	public FieldMaps(HashMap primary, HashMap secondary)
	{
		primaryMap = primary;
		secondaryMap = secondary;
	}
}
