/*
 * Holds the settings a reader connection is opened with: connection mode, reader type, address,
 * Bluetooth name, several feature flags and a transmit sample-rate divider. The private
 * constructor is reached through the nested Builder, whose create() passes its current fields
 * across. After construction only the connection mode can be changed, through setConnectionMode.
 * The constructor replaces any divider below 4 with 20.
 */
package com.fenvevo.readerlib.model;

public class ReaderParameters {

	/**
	 * Not final, so that setConnectionMode can change it after the object is built.
	 */
	private ConnectionMode mConnectionMode;
	private final ReaderType mReaderType;
	private final String mAddress;
	private final String mBluetoothName;
	private final boolean mUseVoiceRecognitionMode;
	private final boolean mIsWubleReader;
	private final boolean mIsPinCSR;
	private final boolean mIsPinLite;
	/**
	 * Always at least 4: either the value given to the constructor, or 20 when that value was
	 * below 4.
	 */
	private final int mTxSampleRateDivider;
	private boolean mUseOpenSL;

	public String getAddress() {
		return mAddress;
	}

	public String getBluetoothName() {
		return mBluetoothName;
	}

	public ConnectionMode getConnectionMode() {
		return mConnectionMode;
	}

	public ReaderType getReaderType() {
		return mReaderType;
	}

	public int getTxSampleRateDivider() {
		return mTxSampleRateDivider;
	}

	public boolean isPinCSR() {
		return mIsPinCSR;
	}

	public boolean isPinLite() {
		return mIsPinLite;
	}

	public boolean isUseOpenSL() {
		return mUseOpenSL;
	}

	public boolean isUseVoiceRecognitionMode() {
		return mUseVoiceRecognitionMode;
	}

	public boolean isWubleReader() {
		return mIsWubleReader;
	}

	public void setConnectionMode(ConnectionMode connectionMode) { this.mConnectionMode = connectionMode; }

	@Override
	public String toString() {
		return "ReaderParameters{" +
				"mAddress='" + mAddress + '\'' +
				", mBluetoothName='" + mBluetoothName + '\'' +
				", mUseVoiceRecognitionMode=" + mUseVoiceRecognitionMode +
				", mIsWubleReader=" + mIsWubleReader +
				", mIsPinCSR=" + mIsPinCSR +
				", mTxSampleRateDivider=" + mTxSampleRateDivider +
				", mUseOpenSL=" + mUseOpenSL +
				", mConnectionMode=" + mConnectionMode +
				", mReaderType=" + mReaderType +
				'}';
	}

	/**
	 * The parameter order differs from the field order: useOpenSL comes before the divider, and
	 * the three reader flags come last. Several parameters are booleans, so a swapped argument in
	 * create() would still compile.
	 */
	private ReaderParameters(ConnectionMode connectionMode, ReaderType readerType,
			String address, String bluetoothName, boolean useVoiceRecognitionMode,
			boolean useOpenSL, int txSamplingRate, boolean isWubleReader, boolean isPinCSR, boolean isPinLite) {
		mConnectionMode = connectionMode;
		mBluetoothName = bluetoothName;
		mReaderType = readerType;
		mAddress = address;
		mUseVoiceRecognitionMode = useVoiceRecognitionMode;
		mIsWubleReader = isWubleReader;
		mIsPinCSR = isPinCSR;
		mIsPinLite = isPinLite;

		// Example: a Builder whose divider was never set passes 0, which becomes 20. Values of 3
		// or negative also become 20, while 4 stays 4.
		if (txSamplingRate < 4) {
			mTxSampleRateDivider = 20;
		} else {
			mTxSampleRateDivider = txSamplingRate;
		}
		mUseOpenSL = useOpenSL;
	}

	/**
	 * Fields start at Java defaults (null, false, 0), so an unset divider ends up as 20. The three
	 * reader-flag setters return void, so they cannot be chained and must be called as separate
	 * statements.
	 */
	public static class Builder {
		private ConnectionMode mConnectionMode;
		private ReaderType mReaderType;
		private String mAddress;
		private String mBluetoothName;
		private boolean mUseVoiceRecognitionMode;
		private boolean mIsWubleReader;
		private boolean mIsPinCSR;
		private boolean mIsPinLite;
		private int mTxSampleRateDivider;
		private boolean mUseOpenSL;

		/**
		 * Each call builds a new instance from the builder's current state, so one builder can
		 * produce several objects.
		 */
		public ReaderParameters create() {
			return new ReaderParameters(mConnectionMode, mReaderType, mAddress, mBluetoothName,
					mUseVoiceRecognitionMode, mUseOpenSL, mTxSampleRateDivider, mIsWubleReader, mIsPinCSR, mIsPinLite);
		}

		public Builder setAddress(String address) {
			mAddress = address;
			return this;
		}

		public Builder setBluetoothName(String bluetoothName) {
			mBluetoothName = bluetoothName;
			return this;
		}

		public Builder setConnectionMode(ConnectionMode connectionMode) {
			mConnectionMode = connectionMode;
			return this;
		}

		public void setIsPinCSR(boolean isPinCSR) {
			this.mIsPinCSR = isPinCSR;
		}

		public void setIsPinLite(boolean isPinLite) {
			this.mIsPinLite = isPinLite;
		}

		public void setIsWubleReader(boolean isWubleReader) {
			this.mIsWubleReader = isWubleReader;
		}

		public Builder setReaderType(ReaderType readerType) {
			mReaderType = readerType;
			return this;
		}

		public Builder setTxSampleRateDivider(int txSampleRateDivider) {
			this.mTxSampleRateDivider = txSampleRateDivider;
			return this;
		}

		public Builder setUseOpenSL(boolean useOpenSL) {
			this.mUseOpenSL = useOpenSL;
			return this;
		}

		public Builder setUseVoiceRecognitionMode(boolean useVoiceRecognitionMode) {
			this.mUseVoiceRecognitionMode = useVoiceRecognitionMode;
			return this;
		}
	}
}
