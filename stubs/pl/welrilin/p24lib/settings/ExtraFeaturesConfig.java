/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.settings;

import pl.welrilin.p24lib.features.FeatureConfig;

/** Features of the express payment (no merchant configured in the app). */
public final class ExtraFeaturesConfig {
	private ExtraFeaturesConfig() {
	}

	public static FeatureConfig getFeatureConfigId() {
		return FeatureConfig.none();
	}
}
