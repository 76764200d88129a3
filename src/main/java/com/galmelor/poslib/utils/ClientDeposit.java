/*
 * Holds one deposit line: a name, a count and a value, in public fields that the no-arg
 * constructor leaves null and zero.
 */
package com.galmelor.poslib.utils;

/**
 * A refundable deposit a client holds (e.g. for returnable packaging): what it is for, how many and
 * its value, as the back office lists it with the client.
 */
public class ClientDeposit {
	public String name;
	public int quantity;
	public double value;

	public ClientDeposit() {
	}

	public ClientDeposit(final String name, final int quantity, final double value) {
		this.name = name;
		this.quantity = quantity;
		this.value = value;
	}
}
