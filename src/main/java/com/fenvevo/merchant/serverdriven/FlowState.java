package com.fenvevo.merchant.serverdriven;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Network.json.JsonHelper;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;
import com.fenvevo.merchant.serverdriven.model.LastTransaction;
import com.fenvevo.merchant.serverdriven.model.Notification;
import com.fenvevo.merchant.serverdriven.model.Reader;
import com.fenvevo.merchant.serverdriven.model.RpcResult;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.merchant.serverdriven.model.StaticScreenEntry;
import com.fenvevo.merchant.ui.Activities.DashboardActivity;
import com.fenvevo.merchant.ui.Activities.MainActivity;
import com.fenvevo.merchant.ui.Activities.PaymentSettingsActivity;
import com.fenvevo.merchant.ui.Fragments.CashCheckoutFragment;
import com.fenvevo.merchant.ui.Fragments.CheckoutFragmentFactory;
import com.fenvevo.merchant.ui.Fragments.SignatureFragment;
import com.fenvevo.merchant.util.BackendMoneyFormatUtils;
import com.fenvevo.merchant.util.LocalMoneyFormatUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * State of the checkout UI flow on a per transaction base.
 * Further screens can be appended via {@link #addScreens(String)}.
 */
public class FlowState implements Serializable {

    /**
     * Screens that are backed by local classes instead of server-provided definitions.
     */
    public enum StaticScreen {
        CASH_PAYMENT_SCREEN,
        ACTIVATION_SCREEN,
        SIGNATURE_SCREEN,
        CHECKOUT_PREFERENCE_SCREEN,
        DASHBOARD,
        VERIFICATION_SCREEN;

        @Override
        public final String toString() {
            // Refs from the server are lowercase names of these constants; getStaticScreenForRef
            // uppercases them again to look them up.
            return this.name().toLowerCase();
        }
    }

    /**
     * ACTIVATION_SCREEN has no entry, so looking it up returns null without logging.
     */
    private static Map<StaticScreen, StaticScreenEntry> sStaticScreens = new HashMap<>();

    static {
        sStaticScreens.put(
                StaticScreen.CASH_PAYMENT_SCREEN,
                new StaticScreenEntry(CashCheckoutFragment.class, true));
        sStaticScreens.put(
                StaticScreen.SIGNATURE_SCREEN,
                new StaticScreenEntry(SignatureFragment.class, true));
        sStaticScreens.put(
                StaticScreen.CHECKOUT_PREFERENCE_SCREEN,
                new StaticScreenEntry(PaymentSettingsActivity.class));
        sStaticScreens.put(StaticScreen.DASHBOARD,
                new StaticScreenEntry(DashboardActivity.class));

        sStaticScreens.put(
                StaticScreen.VERIFICATION_SCREEN,
                new StaticScreenEntry(MainActivity.class));
    }

    /**
     * Transient because the parser is not serialized; readObject recreates it after
     * deserialization.
     */
    private transient JsonHelper mJsonHelper = JsonHelperFactory.getParser();

    private Map<String, Screen> mScreens;

    private String mOrderTotal;
    private List<Reader> mReaders;
    private Notification mUnmatchedReaderNotification;
    private Map<String, String> mTransactionMessages;
    private LastTransaction mLastTransaction;

    /**
     * Converts total of current order expressed in the smallest currency unit (e.g. cents)
     * to human readable format using current currency.
     */
    private String formatTotalAmount(Integer total) {
        // BackendMoneyFormatUtils turns the minor-unit integer into a double, which is then
        // formatted in the current order's currency.
        return LocalMoneyFormatUtils
                .formatAmount(BackendMoneyFormatUtils.toDouble(total),
                        OrderModel.Instance().getCurrency());
    }

    /**
     * Show whatever screen mentioned in the result or the first one in list.
     */
    private String getShowScreenName(RpcResult result) {
        String showScreen = result.getShowScreen();
        // An explicit showScreen always wins; otherwise the first listed screen is used, and null
        // is returned when there are none.
        if (showScreen == null
            && result.getScreens() != null
            && !result.getScreens().isEmpty()) {
            showScreen = result.getScreens().get(0).getRef();
        }
        return showScreen;
    }

    public static StaticScreenEntry getStaticScreenForRef(String ref) {
        if (ref == null) {
            return null;
        }

        try {
            // Matching ignores case; any ref that is not a constant name throws
            // IllegalArgumentException, which is logged and turned into null.
            return sStaticScreens.get(
                    StaticScreen.valueOf(ref.toUpperCase(Locale.ROOT)));

        } catch (IllegalArgumentException ex) {
            Log.w(String.format("Unknown static screen type: %s", ref));
            return null;
        }
    }

    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mJsonHelper = JsonHelperFactory.getParser();
    }

    /**
     * Parse the JSON as RpcResult and add all the Screens in it to the screens map.
     *
     * @param json
     *         JSON containing screen data.
     * @return Screen name of screen to be shown, or null if parsing fails.
     */
    public String addScreens(String json) {
        final RpcResult result;
        try {
            // Parse failures are swallowed here and reported as a null return, unlike
            // createScreens, which propagates them.
            result = mJsonHelper.parseResult(json);
        } catch (JsonParsingException ex) {
            Log.e("Unable to parse a screen sorry! :( ", ex);
            return null;
        }

        // mScreens must already exist, so createScreens has to be called first; screens with an
        // existing ref replace the stored one.
        if (result.getScreens() != null) {
            for (Screen screen : result.getScreens()) {
                String.format("Registering new screen: %s", screen.getRef());
                mScreens.put(screen.getRef(), screen);
            }
        }

        String showScreen = getShowScreenName(result);
        String.format("Screen to show is: %s", showScreen);

        return showScreen;
    }

    /**
     * Overwrite current list of screens with screens defined by given JSON. Let the new first
     * screen replace the current one.
     * <p>
     * Subsequent screens can be added with a call to {@link #addScreens }.
     *
     * @param json
     *         JSON containing screen data.
     * @return String JSON ref name of screen to be shown, or null if there is none.
     */
    public String createScreens(String json) throws JsonParsingException {

        // Empty or null input is rejected before parsing, with the same exception type the parser
        // throws.
        if (TextUtils.isEmpty(json)) {
            Log.w("Not creating screens from empty/null JSON.");
            throw new JsonParsingException("Cannot create screens from empty json", null);
        }

        final RpcResult result = mJsonHelper.parseResult(json);

        // The whole screen map is replaced, not merged, and the order-level fields are overwritten
        // from the same result.
        mScreens = result.getScreenMap();
        mOrderTotal = formatTotalAmount(result.getTotal());
        mReaders = result.getReaders();
        mUnmatchedReaderNotification = result.getNotificationUnmatchedReader();
        mTransactionMessages = result.getEmvErrors();
        mLastTransaction = result.getLastTransaction();

        String showScreen = getShowScreenName(result);

        String.format("Added screens: %s, next screen to show is: %s",
                mScreens.keySet(), showScreen);

        return showScreen;
    }

    public LastTransaction getLastTransaction() {
        return mLastTransaction;
    }

    public String getOrderTotal() {
        return mOrderTotal;
    }

    public List<Reader> getReaders() {
        return mReaders;
    }

    /**
     * Create a fragment for given screen name (ref).
     *
     * @return Fragment or null on fail.
     * @see CheckoutFragmentFactory#createScreenFragment
     */
    public Fragment getScreen(String ref) {
        // A null ref or an unknown ref yields null rather than an exception.
        if (ref != null && mScreens.containsKey(ref)) {
            return CheckoutFragmentFactory.createScreenFragment(mScreens.get(ref), this);
        }

        return null;
    }

    /**
     * Get Screen representation for given screen name (ref).
     */
    public Screen getScreenData(String ref) {
        return mScreens.get(ref);
    }

    public Map<String, String> getTransactionMessages() {
        return mTransactionMessages;
    }

    public Notification getUnmatchedReaderNotification() {
        return mUnmatchedReaderNotification;
    }
}
