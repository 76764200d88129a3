/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.welrilin.p24lib.features.FeatureConfig;
import pl.welrilin.p24lib.features.banks.BanksSetupListener;
import pl.welrilin.p24lib.transfer.TransferResult;

/**
 * A screen with one web view showing the provider's payment page; the page reports the outcome
 * through a {@link JavascriptBridge}, and the screen ends with a {@link TransferResult} under the
 * extra "result".
 */
public abstract class BaseWebActivity extends Activity {

	public static final String EXTRA_RESULT = "result";

	protected WebView webView;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
	}

	/** The bank list needs no download here: the page shows the banks itself. */
	public void setupBanks(final BanksSetupListener listener, final FeatureConfig config) {
		listener.onBanksSetupCompleted();
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void prepare(final JavascriptBridge bridge) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(bridge, JavascriptBridge.NAME);
	}

	public void start(final String url, final JavascriptBridge bridge) {
		prepare(bridge);
		webView.loadUrl(url);
	}

	public void start(final String url, final byte[] postData, final JavascriptBridge bridge) {
		prepare(bridge);
		webView.postUrl(url, postData);
	}

	public void finishWithResult(final TransferResult result) {
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, result);
		setResult(RESULT_OK, data);
		finish();
	}
}
