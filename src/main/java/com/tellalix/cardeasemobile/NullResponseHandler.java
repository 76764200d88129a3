/*
 * A response handler whose readResponse ignores the stream completely.
 */
package com.tellalix.cardeasemobile;

import java.io.InputStream;

class NullResponseHandler extends ResponseHandler
{
	public NullResponseHandler()
	{

	}

	@Override
	public void readResponse(InputStream responseStream) 
	{
		//Do nothing
	}

}
