/*
 * Serializable pair of an id string and a sync_order_column number, both public and mutable after
 * construction.
 */
package com.galmelor.poslib.helpers;

import java.io.Serializable;

public class CheckObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String id;
	public long sync_order_column;

	public CheckObject(String id, long sync_order_column) {
		this.id = id;
		this.sync_order_column = sync_order_column;
	}
}
