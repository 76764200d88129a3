/*
 * Exercises FlowState and ProposalErrorHelper under Robolectric, with an order of 12.50 EUR
 * started in setUp. createScreens parses a flow JSON into fragments kept by ref and returns the
 * ref to show first; getScreen looks those fragments up, and getOrderTotal gives the formatted
 * amount. The proposal test parses an error proposal and checks which activity it launches, with
 * which request code and extras.
 */
package com.fenvevo.merchant.serverdriven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.api.SumUpPayment;
import com.fenvevo.merchant.helpers.ProposalErrorHelper;
import com.fenvevo.merchant.serverdriven.model.Error;
import com.fenvevo.merchant.ui.Activities.DashboardActivity;
import com.fenvevo.merchant.ui.Fragments.CashCheckoutFragment;
import com.fenvevo.merchant.ui.Fragments.InformationFragment;
import com.fenvevo.merchant.ui.Fragments.ManualEntryFragment;
import com.fenvevo.merchant.ui.Fragments.SignatureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.Locale;

/** Rules of the server-driven checkout flow: screens by ref and type, the total, proposals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowStateTest {

    private Locale mLocale;

    @Before
    public void setUp() {
        // The default locale is saved and forced to US so the total formats as "€12.50". tearDown
        // puts the saved one back, because Locale.setDefault is JVM-wide and would otherwise leak
        // into later tests.
        mLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        CoreState.reset();
        CoreState.init(RuntimeEnvironment.getApplication());
        // The OrderModel singleton is started after CoreState.init, so it holds this test's order
        // when the flow is built.
        OrderModel.Instance().start(SumUpPayment.builder(new BigDecimal("12.50"), SumUpPayment.Currency.EUR).build());
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
        CoreState.reset();
    }

    @Test
    public void screensAreMadeByRefAndTypeAndTheTotalIsFormatted() throws Exception {
        FlowState flow = new FlowState();
        // The third screen has no type and is still expected to map to CashCheckoutFragment, so it
        // is matched by its ref. The first two are matched by their type.
        String show = flow.createScreens("{\"total\":1250,\"screens\":["
                + "{\"ref\":\"info\",\"type\":\"information\",\"title\":\"Hello\"},"
                + "{\"ref\":\"card\",\"type\":\"manual_payment\",\"title\":\"Card\",\"sections\":[{\"ref\":\"s\",\"fieldset\":{\"fields\":{\"NUMBER\":{\"ref\":\"pan\"}}}}]},"
                + "{\"ref\":\"cash_payment_screen\",\"title\":\"Cash\"}]}");
        // The ref returned is the one of the first screen in the list.
        assertEquals("info", show);
        assertEquals("€12.50", flow.getOrderTotal());
        assertTrue(flow.getScreen("info") instanceof InformationFragment);
        assertTrue(flow.getScreen("card") instanceof ManualEntryFragment);
        assertTrue(flow.getScreen("cash_payment_screen") instanceof CashCheckoutFragment);
        // An unknown ref gives null rather than throwing.
        assertEquals(null, flow.getScreen("missing"));
    }

    @Test
    public void staticScreenIsFoundByItsRefUnderATurkishLocale() throws Exception {
        // Under tr-TR, upper-casing "i" yields a dotted capital I. A ref compared through the
        // default locale's case conversion would therefore miss "signature_screen", and the lookup
        // must still succeed.
        Locale.setDefault(new Locale("tr", "TR"));
        FlowState flow = new FlowState();
        flow.createScreens("{\"total\":1250,\"screens\":[{\"ref\":\"signature_screen\",\"title\":\"Sign\"}]}");
        assertTrue(flow.getScreen("signature_screen") instanceof SignatureFragment);
    }

    @Test
    public void proposalWithoutConfirmationOpensTheDashboardAtOnce() throws Exception {
        // show set to false asks for no confirmation, so the directive runs straight away, and its
        // params are expected as intent extras.
        Error.Proposal proposal = JsonHelperFactory.getParser().parseModel(
                "{\"confirmation\":{\"show\":false},\"directive\":{\"action\":\"open_static_screen\",\"screen_ref\":\"dashboard\","
                        + "\"params\":{\"section\":\"bank_account\"}}}", Error.Proposal.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProposalErrorHelper.handleProposal(activity, proposal);
        // The dashboard is started for a result, so the next started-for-result intent is
        // inspected rather than a plain start.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DashboardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(DashboardActivity.REQUEST_DASHBOARD, started.requestCode);
        assertEquals("bank_account", started.intent.getStringExtra("section"));
    }
}
