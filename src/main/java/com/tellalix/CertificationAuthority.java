/*
 * Groups the public keys under one registered identifier with a description. Keys are gathered
 * through addPublicKey or setPublicKeys, and toString prints them as a multi-line block.
 */
package com.tellalix;

import java.util.ArrayList;
import java.util.List;

public class CertificationAuthority
{
	public String description=null;
	public List publicKeys;
	public String rid;
	
	public CertificationAuthority(String description, String rid)
	{
		publicKeys=new ArrayList();
		this.description=description;
		this.rid=rid;
	}
	
	public void addPublicKey(PublicKey key)
	{
		// Recreates the list in case setPublicKeys stored null.
		if(publicKeys==null) publicKeys=new ArrayList();
		publicKeys.add(key);
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public List<PublicKey> getPublicKeys()
	{
		return publicKeys;
	}
	
	public String getRID()
	{
		return rid;
	}
	
	public void setPublicKeys(List<PublicKey> keys)
	{
		publicKeys=keys;
	}
	
	@Override
	public String toString()
	{
		String newline=System.getProperty("line.separator");
		StringBuilder retVal = new StringBuilder();
		retVal.append("CERTIFICATION_AUTHORITY: ").append(newline);
		retVal.append(" Description: ").append(description).append(newline);
		retVal.append(" RID: ").append(rid).append(newline);
		// The list prints through its own toString, or as "null" when unset.
		retVal.append(" PublicKeys: ").append(publicKeys).append(newline);
		return retVal.toString();
	}
}
