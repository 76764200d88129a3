/*
 * Names the two amount units, each carrying the label that parse matches and toString returns.
 */
package com.tellalix;

public enum AmountUnit
{
	Major("Major"),
	Minor("Minor");
	
	public final String label;

	private AmountUnit(String label)
	{
        this.label = label;
    }
	/**
	 * Matches the label ignoring case; a null input throws NullPointerException on the first
	 * comparison.
	 */
	public static AmountUnit parse(String input)
	{
		for (AmountUnit value : values()) {
            if (input.equalsIgnoreCase(value.label)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown code: " + input);
	}
	
	  @Override
	  public String toString()
	  {
		return label;
	  }
	
}
