/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.features;

import java.io.Serializable;

/** Which merchant (or registered transaction) a payment screen is for. */
public class FeatureConfig implements Serializable {
	public final Integer merchantId;
	public final String token;

	private FeatureConfig(final Integer merchantId, final String token) {
		this.merchantId = merchantId;
		this.token = token;
	}

	public static FeatureConfig fromMerchantId(final int merchantId) {
		return new FeatureConfig(merchantId, null);
	}

	public static FeatureConfig fromToken(final String token) {
		return new FeatureConfig(null, token);
	}

	public static FeatureConfig none() {
		return new FeatureConfig(null, null);
	}
}
