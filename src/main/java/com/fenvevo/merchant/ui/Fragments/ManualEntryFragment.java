/*
 * Drives a card entry screen whose fields, titles, hints, masking, validation rules and pay button
 * all come from server-supplied Screen data. onCreate restores state, injects the Screen from the
 * arguments and picks out the field set and pay button. onCreateView then binds the views,
 * attaches one validator per field and wires the listeners. Paying takes two bus requests in
 * order. First a checkout request is sent; when it succeeds, the card details are encrypted with
 * the public key in its response and a manual entry request is sent. When that succeeds, a
 * CompleteTransactionEvent is posted, and an error at either step posts a FAILED completion
 * instead. The mValidators map is shared by the focus listeners, validate, isFormValid and the
 * expiry validator.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.events.CompleteTransactionEvent;
import com.fenvevo.merchant.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.events.SendManualEntryRequestEvent;
import com.fenvevo.merchant.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.serverdriven.model.Accessory;
import com.fenvevo.merchant.serverdriven.model.ButtonData;
import com.fenvevo.merchant.serverdriven.model.Directive;
import com.fenvevo.merchant.serverdriven.model.Field;
import com.fenvevo.merchant.serverdriven.model.FieldSet;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.merchant.ui.CardIconUpdater;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.KeyboardUtils;
import com.fenvevo.merchant.util.RSAUtils;
import com.fenvevo.merchant.util.StringUtils;
import com.fenvevo.merchant.util.TimeUtils;
import com.fenvevo.merchant.util.Utils;
import com.fenvevo.merchant.validators.CardNumberTextWatcher;
import com.fenvevo.merchant.validators.ExpiryValidator;
import com.fenvevo.merchant.validators.FieldValidator;
import com.fenvevo.merchant.validators.Validator;

import icepick.Icepick;
import icepick.State;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualEntryFragment extends CheckoutFragment {
  /**
   * Reference used to look up the pay button in the Screen, both in onCreate and on every
   * applyValidationSupport call.
   */
  private static final String REF_PAY_BUTTON = "pay_button";

  @State
  Screen mScreenData;

  private FieldSet mFieldSet;
  private ButtonData mPayButtonData;
  private EditText mCardNumberField;
  private EditText mExpireMonthField;
  private EditText mExpireYearField;
  private EditText mCvvField;
  private Button mPayButton;
  /**
   * One validator per EditText, filled by populateField for each field the server sends; a view
   * with no matching server field gets no entry.
   */
  private Map<EditText, Validator> mValidators;
  /**
   * Cross-field expiry check built from the month and year validators, so it can only be created
   * after every field has been populated.
   */
  private ExpiryValidator mExpiryValidator;
  private CardIconUpdater mCardIconUpdater;
  private List<Accessory> mAccessories;

  /**
   * @param screenData Screen data needed to populate view.
   */
  public static Fragment newInstance(@NonNull Screen screenData) {
    // The builder stores the Screen in the arguments under "screenData", which injectArguments
    // later reads back in onCreate.
    return ManualEntryFragmentBuilder.newManualEntryFragment(screenData);
  }

  @Override
  public String getTitle() {
    return mScreenData != null ? mScreenData.getTitle() : null;
  }

  /**
   * Pairs an input with its optional title label; the expiry year entry has a null title because
   * it shares the expiry title with the month.
   */
  public class FieldLayoutEntry {
    private final TextView mTitle;
    private final EditText mField;

    private EditText getField() {
      return mField;
    }

    private TextView getTitle() {
      return mTitle;
    }

    private FieldLayoutEntry(TextView title, EditText field) {
      mTitle = title;
      mField = field;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Icepick restore runs first, then injectArguments overwrites mScreenData from the arguments,
    // throwing IllegalStateException if they are missing.
    Icepick.restoreInstanceState(this, savedInstanceState);
    ManualEntryFragmentBuilder.injectArguments(this);

    // Only the first section's field set is used; a Screen with no sections would throw here.
    mFieldSet = mScreenData.getSections().get(0).getFieldset();
    mPayButtonData = mScreenData.getButton(REF_PAY_BUTTON);
    // The NUMBER field's accessories are read now because findComponents, run later in
    // onCreateView, hands them to CardIconUpdater.
    mAccessories = mFieldSet.getField(FieldSet.DisplayType.NUMBER).getAccessories();
    mValidators = new HashMap<>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The feature flag picks the layout; both layouts must hold the same view IDs that
    // findComponents and getFieldMapping look up.
    View rootView = inflater.inflate(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")
                                     ? R.layout.fragment_manual_entry
                                     : R.layout.fragment_manual_entry_legacy, container, false);
    // Order matters: the views must be found before getFieldMapping uses them, validators must
    // exist before applyValidationSupport sets the initial enabled state of the pay button.
    findComponents(rootView);
    addBasicValidation(rootView);
    populateComponents();
    applyValidationSupport();
    // Marks the payment controller as using the manual entry API before any request is sent.
    CoreState.Instance().getPaymentController().setApi(Directive.Api.TXGW_MANUAL_ENTRY);
    KeyboardUtils.showKeyboard(mCardNumberField);
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstance) {
    super.onSaveInstanceState(savedInstance);
    Icepick.saveInstanceState(this, savedInstance);
  }

  private void findComponents(View rootView) {
    mCardNumberField = (EditText) rootView.findViewById(R.id.card_number_field);
    mExpireMonthField = (EditText) rootView.findViewById(R.id.expire_month_field);
    mExpireYearField = (EditText) rootView.findViewById(R.id.expire_year_field);
    mCvvField = (EditText) rootView.findViewById(R.id.card_cvv_field);
    mPayButton = (Button) rootView.findViewById(R.id.pay_button);

    ImageView cardIconView = (ImageView) rootView.findViewById(R.id.card_icon);
    mCardIconUpdater = new CardIconUpdater(getActivity(), cardIconView, mAccessories);
  }

  private void populateComponents() {
    // Without pay button data the button is hidden and the method returns early, so the CVV
    // listeners and the card number watcher are never attached.
    if (mPayButtonData == null) {
      mPayButton.setVisibility(View.GONE);
      return;
    }
    mPayButton.setText(mPayButtonData.getName());
    mPayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        validateAndCheckout();
      }
    });
    // Button state is rechecked on every CVV keystroke, while the other fields recheck only when
    // they lose focus.
    mCvvField.addTextChangedListener(new Utils.AfterTextChangedOnlyTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        applyValidationSupport();
      }
    });
    mCvvField.setImeActionLabel(mPayButtonData.getName(), EditorInfo.IME_ACTION_GO);
    mCvvField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the GO action or a hardware Enter key on key-up; returning true consumes
        // the event, so the key press does nothing else.
        if (actionId == EditorInfo.IME_ACTION_GO ||
            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
          validateAndCheckout();
          return true;
        }
        return false;
      }
    });
    mCardNumberField.addTextChangedListener(new CardNumberTextWatcher(mCardNumberField, mCardIconUpdater));
  }

  private void addBasicValidation(View rootView) {
    Map<String, FieldLayoutEntry> fieldsViewsMapping = getFieldMapping(rootView);
    // Each server field key must equal one of the four DisplayType names used in getFieldMapping,
    // because populateField dereferences the looked-up entry.
    for (Map.Entry<String, Field> fieldEntry : mFieldSet.getFields().entrySet()) {
      populateField(fieldEntry.getValue(), fieldsViewsMapping.get(fieldEntry.getKey()));
    }
    String message = getString(R.string.sumup_l10n_err_card_payment_expired);
    // Reads the month and year validators that the loop above just stored, so it must stay after
    // the loop.
    mExpiryValidator =
        new ExpiryValidator(mValidators.get(mExpireMonthField), mExpireMonthField, mValidators.get(mExpireYearField),
                            mExpireYearField, message);
  }

  private void populateField(final Field field, FieldLayoutEntry layoutEntry) {
    final EditText editText = layoutEntry.getField();
    if (layoutEntry.getTitle() != null) {
      layoutEntry.getTitle().setText(field.getTitle());
    }
    // The hint is left as the layout's own when the server sends no placeholder.
    if (!TextUtils.isEmpty(field.getPlaceholderText())) {
      editText.setHint(field.getPlaceholderText());
    }
    if (field.isMasked()) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Built from the server's validation rules and keyed by the EditText, so focus listeners and
    // the form checks find it by view.
    FieldValidator validator = new FieldValidator(editText, field.getValidation());
    mValidators.put(editText, validator);
    // Validates a field only when focus leaves it, then updates the pay button.
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          mValidators.get(editText).validate();
          applyValidationSupport();
        }
      }
    });
  }

  private Map<String, FieldLayoutEntry> getFieldMapping(View rootView) {
    Map<String, FieldLayoutEntry> viewMapping = new HashMap<>();
    viewMapping.put(FieldSet.DisplayType.NUMBER.toString(),
                    new FieldLayoutEntry((TextView) rootView.findViewById(R.id.card_number_title), mCardNumberField));
    viewMapping.put(FieldSet.DisplayType.EXPIRATION_MONTH.toString(),
                    new FieldLayoutEntry((TextView) rootView.findViewById(R.id.card_expire_title), mExpireMonthField));
    viewMapping.put(FieldSet.DisplayType.EXPIRATION_YEAR.toString(), new FieldLayoutEntry(null, mExpireYearField));
    viewMapping.put(FieldSet.DisplayType.CVV.toString(),
                    new FieldLayoutEntry((TextView) rootView.findViewById(R.id.card_cvv_title), mCvvField));
    return viewMapping;
  }

  /**
   * Calls validate() on every validator even after one fails, unlike isFormValid, which stops at
   * the first invalid one and only reads isValid.
   */
  private boolean validate() {
    boolean allValid = true;
    for (EditText field : mValidators.keySet()) {
      if (!mValidators.get(field).validate()) {
        allValid = false;
      }
    }
    return allValid;
  }

  private boolean isFormValid() {
    for (Validator validator : mValidators.values()) {
      if (!validator.isValid()) {
        return false;
      }
    }
    return true;
  }

  private Directive getManualEntryDirective() {
    // Returns null when there is no pay button or it has no directive; the null is passed on in
    // the manual entry request.
    if (mPayButtonData != null && mPayButtonData.getDirective() != null) {
      return mPayButtonData.getDirective();
    }
    return null;
  }

  private void validateAndCheckout() {
    // Because of the short-circuit, a failed expiry check skips the per-field validation. On
    // success the checkout request carries a handler that owns a processing dialog, and the
    // keyboard is hidden only after posting.
    if (mExpiryValidator.validate() && validate()) {
      CoreState.getBus().post(new SendCheckoutRequestEvent(Directive.SEND_TXGW_CHECKOUT,
                                                           new CheckoutResponseHandler(ProgressDialogHelper.getProcessingDialog(getActivity())), null));
      KeyboardUtils.hideKeyboard(getActivity());
    }
  }

  private void applyValidationSupport() {
    ButtonData data = mScreenData.getButton(REF_PAY_BUTTON);
    // The pay button is enabled or disabled only when the server asks for validation; otherwise
    // its enabled state is never changed here.
    if (data != null && data.isApplyValidation()) {
      mPayButton.setEnabled(isFormValid());
    }
  }

  /**
   * Whitespace is stripped from the PAN, so "4111 1111 1111 1111" becomes "4111111111111111";
   * month and year are combined by TimeUtils.
   */
  private JSONObject createCardDetails(String pan, String month, String year, String cvv) {
    JSONObject data = new JSONObject();
    try {
      data.put("pan", StringUtils.removeWhiteSpaces(pan));
      data.put("expiry_date", TimeUtils.getExpirationDate(month, year));
      data.put("csc", cvv);
    } catch (JSONException e) {
      Log.e("Exception during pan card_detail creation", e);
      // A JSON error posts a FAILED completion for the stored transaction id.
      failTransaction();
    }
    return data;
  }

  /**
   * First step: its success starts the manual entry request with a new processing dialog.
   */
  public class CheckoutResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventCheckout> {
    private CheckoutResponseHandler(Dialog dialog) {
      super(dialog);
    }

    @Override
    public void onSuccess(rpcEventCheckout response) {
      sendManualEntryRequest(response.getCheckoutResponseData(),
                             new ManualEntryResponseHandler(ProgressDialogHelper.getProcessingDialog(getActivity())));
    }

    @Override
    public void onError(rpcEvent response) {
      failTransaction();
    }
  }

  /**
   * Second step: turns the manual entry response into the completion event.
   */
  public class ManualEntryResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventCheckout> {
    public ManualEntryResponseHandler(Dialog dialog) {
      super(dialog);
    }

    @Override
    public void onSuccess(rpcEventCheckout response) {
      // The transaction id is stored only when non-empty, but the completion event is posted
      // either way with the response's id.
      if (!TextUtils.isEmpty(response.getTxId())) {
        OrderModel.Instance().setTransactionId(response.getTxId());
      }
      CoreState.getBus().post(new CompleteTransactionEvent(response.getTxId(), response.getTransactionStatus(),
                                                           response.getResultString()));
    }

    @Override
    public void onError(rpcEvent response) {
      failTransaction();
    }
  }

  /**
   * Reads the fields' text when the checkout response arrives, not at click time. The JSON is
   * RSA-encrypted with the public key from that response and Base64-encoded before posting.
   */
  public void sendManualEntryRequest(CheckoutResponseData checkoutData, RpcEventProgressHelper.RpcEventHandler handler) {
    JSONObject data = createCardDetails(mCardNumberField.getText().toString(), mExpireMonthField.getText().toString(),
                                        mExpireYearField.getText().toString(), mCvvField.getText().toString());

    final String encryptedData =
        RSAUtils.encryptAndBase64(RSAUtils.getKey(checkoutData.getPublicKey()), data.toString());
    final Directive manualEntryDirective = getManualEntryDirective();
    CoreState.getBus().post(new SendManualEntryRequestEvent(encryptedData, checkoutData, manualEntryDirective, handler));
  }

  private void failTransaction() {
    // Uses the transaction id last stored in OrderModel, which may be unset if no step has
    // succeeded yet.
    CoreState.getBus().post(new CompleteTransactionEvent(OrderModel.Instance().getTransactionId(), TransactionStatus.FAILED));
  }
}
