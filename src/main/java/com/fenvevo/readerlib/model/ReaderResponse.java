/*
 * Wraps the raw bytes of a reader reply together with an optional error. A response counts as
 * successful exactly when no error is attached, whatever the bytes contain; getters expose the
 * bytes raw, as Base64 or as hex.
 */
package com.fenvevo.readerlib.model;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.fenvevo.readerlib.utils.HexUtils;

public class ReaderResponse {

	private final byte[] mResponse;
	private final ReaderError mReaderError;

	public ReaderResponse(final byte[] response) {
		this(response, null);
	}

	public ReaderResponse(final byte[] response, @Nullable final ReaderError readerError) {
		mResponse = response;
		mReaderError = readerError;
	}

	/**
	 * Returns null for null or empty bytes, and also when encoding throws AssertionError. NO_WRAP
	 * keeps the result on a single line.
	 */
	public String getBase64String() {
		if (mResponse != null && mResponse.length != 0) {
			try {
				return Base64.encodeToString(mResponse, Base64.NO_WRAP);
			} catch (AssertionError e) {
				// encoding failed, fall through to null
			}
		}

		return null;
	}

	public byte[] getBytes() {
		return mResponse;
	}

	public String getHexString() {
		return HexUtils.bsToString(mResponse);
	}

	public ReaderError getReaderError() {
		return mReaderError;
	}

	public boolean isSuccessful() {
		return mReaderError == null;
	}

	@Override
	public String toString() {
		// Prints the array reference, not its contents; getHexString gives the bytes.
		return "ReaderResponse{" +
				", mResponse='" + mResponse + '\'' +
				", mReaderError='" + mReaderError + '\'' +
				'}';
	}
}
