/*
 * Holds a postal address as lists of recipient and street lines, plus single city, state, zip code
 * and country values. The values are set through the constructors or the setters. isEmpty treats
 * the address as blank only when every part is absent, and toString joins all parts into one
 * colon-separated line.
 */
package com.tellalix;

import java.util.ArrayList;
import java.util.List;

public class Address
{
	public List lines = new ArrayList();
	public String city;
	public List recipient;
	public String state=null;
	public String zipCode=null;
	public String country;
	
	public Address()
	{
			lines = new ArrayList();
			city=null;
			country=null;
			recipient=new ArrayList();
			state=null;
			zipCode=null;
	}
	
	/**
	 * A null recipient or line leaves that list empty rather than null, so this form always
	 * produces two non-null lists.
	 */
	public Address(String recipient, String line, String city, String state, String zipCode, String country)
	{
		this.recipient=new ArrayList();
		if(recipient!=null)
		{
			this.recipient=new ArrayList();
			this.recipient.add(recipient);
		}
		this.state=null;
		this.zipCode=null;
		if(line!=null)
		{
			this.lines=new ArrayList();
			this.lines.add(line);
		}
		this.city=city;
		this.state=state;
		this.zipCode=zipCode;
		this.country=country;
	}

	/**
	 * Both lists are stored as passed, not copied, so later changes by the caller show here, and
	 * null lists stay null.
	 */
	public Address(List<String> recipient, List<String> line, String city, String state, String zipCode, String country)
	{
		this.recipient=new ArrayList();
		this.lines=new ArrayList();
		this.recipient=recipient;
		this.lines=line;
		this.city=city;
		this.state=state;
		this.zipCode=zipCode;
		this.country=country;
	}
	
	public String getCity()
	{
		return city;
	}
	
	public String getCountry()
	{
		return country;
	}
	
	public List<String> getLines()
	{
		return lines;
	}
	
	public List<String> getRecipient()
	{
		return recipient;
	}
	
	public String getState()
	{
		return state;
	}
	
	public String getZipCode()
	{
		return zipCode;
	}
	
	/**
	 * Blank strings count as present; only null values and null or empty lists are treated as
	 * absent.
	 */
	public boolean isEmpty()
	{
		if(city==null && country==null && (lines==null || lines.size()==0) && (recipient==null || recipient.size()==0) && state==null && zipCode==null )
		{
			return true;
		}
		return false;
	}
	
	public void setCity(String city)
	{
		this.city=city;
	}
	
	public void setCountry(String country)
	{
		this.country=country;
	}
	
	/**
	 * Replaces any existing lines with a one-element list, even when line is null.
	 */
	public void setLines(String line)
	{
		lines=new ArrayList();
		lines.add(line);
	}
	
	public void setLines(List<String> line)
	{
		lines=line;
	}


	public void setRecipient(String recipient)
	{
		this.recipient=new ArrayList();
		this.recipient.add(recipient);
	}
	
	public void setRecipient(List<String> recipient)
	{
		this.recipient=recipient;
	}
	
	public void setState(String state)
	{
		this.state=state;
	}
	
	public void setZipCode(String zipCode)
	{
		this.zipCode=zipCode;
	}
	
	/**
	 * Both lists must be non-null here. For recipient ["Accounts"], lines ["1 High St"], city
	 * "Leeds", state null, zip "LS1 1AA" and country "UK", the result is "Accounts:1 High
	 * St:Leeds:null:LS1 1AA:UK".
	 */
	@Override
	public String toString()
	{
		StringBuilder tmp = new StringBuilder();
		for (String recipientLine : (List<String>) recipient)
		{
			tmp.append(recipientLine).append(":");
		}
		for (String streetLine : (List<String>) lines)
		{
			tmp.append(streetLine).append(":");
		}
		tmp.append(city).append(":").append(state).append(":").append(zipCode).append(":").append(country);
		
		return tmp.toString();
	}

}
