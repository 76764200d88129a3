/*
 * Drives the merchant login. onCreate fills in the user name from the intent or the stored
 * UserModel and shows an expiry notice when asked. login validates the input and posts the login
 * action through rpcManager, and its handler either stores the token and finishes with RESULT_OK
 * or reports the failure through onLoginFailed. Back press finishes with RESULT_CANCELED and a
 * general error code, so both ways out carry a result code and message.
 */
package com.fenvevo.merchant.ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLogin;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.api.SumUpAPI;
import com.fenvevo.merchant.api.SumUpLogin;
import com.fenvevo.merchant.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;

/**
 * The merchant login screen: user name and password go to the back end's "login" call; the
 * access token it answers is kept in UserModel and the screen finishes with RESULT_OK.
 * Also opened (as a new task) when the back end reports an expired token.
 */
public class LoginActivity extends AppCompatActivity {

    public static final String EXTRA_AFFILIATE_KEY = "affiliate_key";
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_EXPIRED_TOKEN = "expired_token";
    public static final String EXTRA_DEEP_LINK = "dl";

    private EditText mUsername;
    private EditText mPassword;
    private Button mLoginButton;
    private TextView mStatus;

    /**
     * Builds the intent for a normal login. The affiliate key is read back only in login, where it
     * is saved to UserModel before the request.
     */
    public static Intent getIntent(Context context, SumUpLogin login) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_AFFILIATE_KEY, login.getAffiliateKey());
        intent.putExtra(EXTRA_USERNAME, login.getUsername());
        return intent;
    }

    public static void startForExpiredAccessToken(boolean showExpiredMessage) {
        startForExpiredAccessTokenPassingDeepLink(showExpiredMessage, null);
    }

    public static void startForExpiredAccessTokenPassingDeepLink(boolean showExpiredMessage, String deepLink) {
        Context context = CoreState.Instance().getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // The CoreState context may not be an activity, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP finishes any activities
        // above an existing login screen in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_EXPIRED_TOKEN, showExpiredMessage);
        intent.putExtra(EXTRA_DEEP_LINK, deepLink);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the CoreState.Instance() reads below and in login.
        CoreState.init(this);
        setContentView(R.layout.sumup_activity_login);

        mUsername = findViewById(R.id.sumup_login_username);
        mPassword = findViewById(R.id.sumup_login_password);
        mLoginButton = findViewById(R.id.sumup_login_button);
        mStatus = findViewById(R.id.sumup_login_status);

        String username = getIntent().getStringExtra(EXTRA_USERNAME);
        // An empty or missing extra falls back to the name stored in UserModel, so a
        // session-expiry login, which sets no user name extra, is pre-filled with the last user.
        if (TextUtils.isEmpty(username)) {
            username = CoreState.Instance().get(UserModel.class).getUsername();
        }
        mUsername.setText(username);
        // The flag defaults to false, so the intent built by getIntent(Context, SumUpLogin) shows
        // no expiry notice.
        if (getIntent().getBooleanExtra(EXTRA_EXPIRED_TOKEN, false)) {
            mStatus.setText(R.string.sumup_login_session_expired);
        }

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    void login() {
        // The user name is trimmed but the password is used exactly as typed. If either is empty,
        // login stops here with a message and sends no request.
        final String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            mStatus.setText(R.string.sumup_login_missing_credentials);
            return;
        }
        String affiliateKey = getIntent().getStringExtra(EXTRA_AFFILIATE_KEY);
        // The key is written before the request is sent, so it stays in UserModel even if the
        // login fails. A missing extra leaves any stored key untouched.
        if (affiliateKey != null) {
            CoreState.Instance().get(UserModel.class).setAffiliateKey(affiliateKey);
        }

        // The button stays disabled while the request runs, so a second tap cannot post a second
        // login. Only onLoginFailed enables it again, since success finishes the screen.
        mLoginButton.setEnabled(false);
        mStatus.setText(R.string.sumup_login_in_progress);
        rpcManager.Instance().postAction(new rpcActionLogin(username, password, affiliateKey), false, null,
                new RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin>(ProgressDialogHelper.getProcessingDialog(this)) {
                    @Override
                    public void showErrorMessage(rpcEvent error) {
                        // shown on the screen instead of a toast
                    }

                    @Override
                    public void onSuccess(rpcEventLogin response) {
                        String token = response.getAccessToken();
                        // A response with no token counts as a failure even though the call itself
                        // succeeded.
                        if (TextUtils.isEmpty(token)) {
                            onLoginFailed(getString(R.string.sumup_error_unexpected_response));
                            return;
                        }
                        // The user name the back end returns wins; when it sends none, the trimmed
                        // typed name is stored with the token.
                        CoreState.Instance().get(UserModel.class).setLoggedIn(token,
                                response.getUsername() != null ? response.getUsername() : username,
                                response.getMerchantCode());
                        Intent result = new Intent();
                        result.putExtra(SumUpAPI.Response.RESULT_CODE, SumUpAPI.Response.ResultCode.SUCCESSFUL);
                        result.putExtra(SumUpAPI.Response.MESSAGE, getString(R.string.sumup_login_successful));
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onError(rpcEvent error) {
                        // An empty message is replaced by the generic unexpected-response text in
                        // onLoginFailed.
                        onLoginFailed(error.getPrintableErrorMessage());
                    }
                });
    }

    private void onLoginFailed(String message) {
        mLoginButton.setEnabled(true);
        mStatus.setText(TextUtils.isEmpty(message) ? getString(R.string.sumup_error_unexpected_response) : message);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would get the default RESULT_CANCELED with no data.
        Intent result = new Intent();
        result.putExtra(SumUpAPI.Response.RESULT_CODE, SumUpAPI.Response.ResultCode.ERROR_GENERAL);
        result.putExtra(SumUpAPI.Response.MESSAGE, getString(R.string.sumup_login_cancelled));
        setResult(RESULT_CANCELED, result);
        super.onBackPressed();
    }
}
