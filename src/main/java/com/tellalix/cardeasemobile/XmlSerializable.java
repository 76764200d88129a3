/*
 * Implementers write themselves to an XMLWriter and may throw ServerConnectionException.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.internal.XMLWriter;

interface XmlSerializable
{
	public void writeXml(XMLWriter writer) throws ServerConnectionException;
}
