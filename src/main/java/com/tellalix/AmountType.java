/*
 * Lists the amount kinds, each with a label used for both parsing and printing.
 */
package com.tellalix;

public enum AmountType
{
	
	Unknown("Unknown"),
	Actual("Actual"),
	Estimate("Estimate");
	
	public final String label;
    
	private AmountType(String label)
	{
        this.label = label;
    }
	
	/**
	 * Matches the label ignoring case, so "actual" gives Actual; any other text throws
	 * IllegalArgumentException.
	 */
	public static AmountType parse(String input)
	{
		for (AmountType value : values()) {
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
