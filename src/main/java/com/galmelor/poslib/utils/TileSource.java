/*
 * Two map tile sources; getAll returns a new array holding both.
 */
package com.galmelor.poslib.utils;

public enum TileSource {
	GalmeLor, Mapnik;

	public static TileSource[] getAll() {
		return new TileSource[]{GalmeLor, Mapnik};
	}
}
