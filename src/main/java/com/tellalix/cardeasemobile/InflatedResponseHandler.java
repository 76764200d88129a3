/*
 * Decompresses a raw deflate response stream and writes the result to a temporary .xml file in the
 * app's cache directory, kept in responseFile. Callers read that file after readResponse returns.
 * They should call deleteResponseFile when they are done, since nothing else here removes the
 * file.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

class InflatedResponseHandler extends ResponseHandler
{
	public InflatedResponseHandler(Context context) 
	{
		_context = context;
	}

	public File responseFile;
    public Context _context;

    @Override
	public void readResponse(InputStream responseStream) throws ServerConnectionException 
	{
		try
        {
        	byte[] buffer = new byte[1024];
        	ByteBuilder responseBuilder = new ByteBuilder();
        	
        	// The true flag makes the Inflater expect raw deflate data with no zlib header or
        	// checksum.
        	InflaterInputStream iis = new InflaterInputStream(responseStream, new Inflater(true));
        	
        	int bytesRead;
            
            while ((bytesRead = iis.read(buffer, 0, buffer.length)) > 0)
            {
            	responseBuilder.appendRange(buffer, 0, bytesRead);
            }
            
            responseStream.close();
            iis.close();
            
            // An empty decompressed body is reported as a failure, and no empty file is written.
            if (responseBuilder.length() == 0)
            {
                throw new ServerConnectionException(ConnectionErrorCode.UnableToRetrieveResponse);
            }
            
            // Each call creates a new uniquely named file and replaces the reference to any
            // earlier one without deleting it.
            responseFile = File.createTempFile("response", ".xml", _context.getCacheDir());
            
            FileOutputStream fos = new FileOutputStream(responseFile);
            
            fos.write(responseBuilder.toByteArray());
            fos.flush();
            fos.close();
        }
        catch (IOException e)
        {
            throw new ServerConnectionException(ConnectionErrorCode.UnableToReadResponse);
        }
	}
	
	public void deleteResponseFile()
    {
		if (responseFile != null && responseFile.exists())
		{
			responseFile.delete();
		}
    }

}
