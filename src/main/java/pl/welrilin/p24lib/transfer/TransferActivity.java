/*
 * Hosts the web payment page for three flows: express, direct transfer and transfer request. Each
 * static factory builds an Intent with a "url" extra and a FeatureConfig stored under the
 * "merchantId" key. Only the direct flow adds a "postData" form body. onCreate hands that config
 * to setupBanks. The page itself is loaded only later, in onBanksSetupCompleted, together with a
 * TransferJsBridge so the page can report its outcome.
 */
package pl.welrilin.p24lib.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.Nullable;

import pl.welrilin.p24lib.features.FeatureConfig;
import pl.welrilin.p24lib.features.banks.BanksSetupListener;
import pl.welrilin.p24lib.settings.ExtraFeaturesConfig;
import pl.welrilin.p24lib.transfer.direct.PaymentUrl;
import pl.welrilin.p24lib.transfer.direct.PostData;
import pl.welrilin.p24lib.transfer.direct.TrnDirectParams;
import pl.welrilin.p24lib.transfer.express.ExpressParams;
import pl.welrilin.p24lib.transfer.request.TrnRequestParams;
import pl.welrilin.p24lib.transfer.request.TrnRequestUrl;
import pl.welrilin.p24lib.util.APISecure;
import pl.welrilin.p24lib.web.BaseWebActivity;

@APISecure
public class TransferActivity extends BaseWebActivity implements BanksSetupListener {

    /**
     * The URL is taken from the params as is and the config comes from ExtraFeaturesConfig, not
     * the params; with no "postData" extra the page is later opened with the plain start call.
     */
    public static Intent getIntentForExpress(Context context, ExpressParams params) {
        final Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("url", params.getUrl());
        intent.putExtra("merchantId", ExtraFeaturesConfig.getFeatureConfigId());
        return intent;
    }

    /**
     * The URL depends only on the sandbox flag, while every transaction field travels in the
     * form-encoded "postData" body.
     */
    public static Intent getIntentForTrnDirect(Context context, TrnDirectParams params) {
        final Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("url", PaymentUrl.create(params).toString());
        intent.putExtra("postData", PostData.create(params.getTransactionParams()).toString());
        intent.putExtra("merchantId", FeatureConfig.fromMerchantId(params.getTransactionParams().getMerchantId()));
        return intent;
    }

    /**
     * The URL is built from the params and the config is derived from the request token; no body
     * is attached.
     */
    public static Intent getIntentForTrnRequest(Context context, TrnRequestParams params) {
        final Intent intent = new Intent(context, TransferActivity.class);
        final String url = TrnRequestUrl.create(params).toString();
        intent.putExtra("url", url);
        intent.putExtra("merchantId", FeatureConfig.fromToken(params.getToken()));
        return intent;
    }

    /**
     * Casts back the object the factories stored; returns null when the extra is absent, e.g. for
     * an Intent not built by one of the factories.
     */
    public final FeatureConfig getFeatureConfig() {
        return (FeatureConfig) getIntent().getSerializableExtra("merchantId");
    }

    @Override
    public void onBanksSetupCompleted() {
        final BaseBundle extras = getIntent().getExtras();
        final TransferJsBridge bridge = new TransferJsBridge(this);
        // Only getIntentForTrnDirect sets "postData", so that flow sends its body bytes to start
        // while the other two flows pass only the URL.
        if (extras.containsKey("postData")) {
            start(extras.getString("url"), extras.getString("postData").getBytes(), bridge);
        } else {
            start(extras.getString("url"), bridge);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is deferred to onBanksSetupCompleted, so the page cannot start before bank setup
        // reports completion.
        setupBanks(this, getFeatureConfig());
    }

    @Override
    public boolean shouldGoToBankList() {
        return true;
    }
}
