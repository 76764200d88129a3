/*
 * Names the party that authorised a transaction, each with a text label that parse accepts and
 * toString returns, so the two round-trip.
 */
package com.tellalix;

public enum AuthorisationEntity
{
	/**
	 * Its label is "-1", so parse("-1") yields Empty.
	 */
	Empty("-1"),
	Acquirer("Acquirer"),
	CardAcceptor("CardAcceptor"),
	CardIssuer("CardIssuer"),
	CardScheme("CardScheme"),
	Unknown("Unknown");
	
	public final String label;
	private AuthorisationEntity(String label)
	{
		this.label=label;
	}
	
    public static AuthorisationEntity parse(String input)
    {
      for (AuthorisationEntity value : values())
      {
    	  if(input.equalsIgnoreCase(value.label))
    	  {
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
