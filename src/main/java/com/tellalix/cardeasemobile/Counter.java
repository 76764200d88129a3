/*
 * A mutable int holder, starting at zero, shared by reference.
 */
package com.tellalix.cardeasemobile;

class Counter 
{
	public int value;

	public Counter() 
	{
		this.value = 0;
	}
}
