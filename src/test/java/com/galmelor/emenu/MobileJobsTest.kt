/*
 * Drives the phone-size kiosk screens end to end under Robolectric, clicking views the way a guest
 * would. Each test starts the main activity through a KioskFixture and navigates its main host to
 * the mobile navigation screen. It then clicks and, after each click, idles the paused main
 * looper, because navigation and fragment transactions are only posted. mobileScreen reads
 * whichever fragment the inner mobile NavHost shows at that moment, so each step looks up and
 * type-checks the current screen instead of keeping an earlier reference. The fixture is built in
 * setUp and closed in tearDown.
 */
package com.galmelor.emenu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.fragments.mobile.CategoryMobileFragment
import com.galmelor.emenu.fragments.mobile.EmenuItemsMobileFragment
import com.galmelor.emenu.fragments.mobile.NavigationMobileFragmentArgs
import com.galmelor.emenu.fragments.mobile.GamesMobileFragment
import com.galmelor.emenu.fragments.mobile.LanguageMobileFragment
import com.galmelor.emenu.fragments.mobile.OrderMobileFragment
import com.galmelor.emenu.fragments.mobile.WebViewFragment
import com.galmelor.emenu.utils.mock.getGameList
import android.webkit.WebView
import com.galmelor.emenu.model.CategoryCheckBox
import com.galmelor.emenu.model.CategoryCheckBoxGson
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mobile (phone-size) version of the kiosk: its menu, an item and the order it sends. */
@RunWith(RobolectricTestRunner::class)
class MobileJobsTest {

    /**
     * Rebuilt for every test in setUp, so each test starts from its own fixture.
     */
    private lateinit var kiosk: KioskFixture

    @Before
    fun setUp() {
        // The saved category selection holds exactly one enabled category, the cola's, which is
        // why the order test expects a single row in the category list.
        kiosk = KioskFixture()
        // the categories the kiosk's settings show
        MyPreference.savedCategoryGSON = CategoryCheckBoxGson(listOf(CategoryCheckBox(kiosk.cola.category, true, null)))
    }

    @After
    fun tearDown() = kiosk.close()

    /**
     * Runs every task already due on the paused main looper; without it, posted clicks and
     * navigations would not have taken effect when the next view is looked up.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Goes from the main screen fragment to its child NavHostFragment with id nav_host_mobile,
     * then to that host's primary navigation fragment; the !! fails the test if the inner host
     * shows nothing.
     */
    private fun mobileScreen(activity: eMenuActivity) =
        (kiosk.mainScreen(activity).childFragmentManager.findFragmentById(R.id.nav_host_mobile) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun clickRow(list: RecyclerView, position: Int) {
        // A RecyclerView only creates view holders after measure and layout, so it is forced to an
        // exact 1080 by 1920 size here; without this findViewHolderForAdapterPosition returns null
        // and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun startMobile(): eMenuActivity {
        val activity = kiosk.start()
        // Enters the mobile flow for the first screen in English; the remaining constructor
        // arguments are passed as they stand.
        kiosk.mainHost(activity).navController.navigate(R.id.navigationMobileFragment,
            NavigationMobileFragmentArgs(ScreenIndex.FirstScreen, "en", false, null, 0, false).toBundle())
        idle()
        return activity
    }

    /** The "more" button, then one of its entries. */
    private fun openMore(activity: eMenuActivity, entry: Int) {
        // The more button sits on the main screen, while its entries appear in the mobile host
        // only after the idle, which is why the two clicks need the idle between them.
        kiosk.mainScreen(activity).requireView().findViewById<View>(R.id.btn_more).performClick()
        idle()
        mobileScreen(activity).requireView().findViewById<View>(entry).performClick()
        idle()
    }

    @Test
    fun aGameFromTheMoreMenuOpensInTheWebView() {
        val activity = startMobile()
        openMore(activity, R.id.relative_game_layout)
        val games = mobileScreen(activity)
        // The fragment's toString is the failure message, so a wrong screen is named in the
        // report.
        assertTrue(games.toString(), games is GamesMobileFragment)
        clickRow(games.requireView().findViewById(R.id.rv_games_list), 0)

        val web = mobileScreen(activity)
        assertTrue(web.toString(), web is WebViewFragment)
        // Row 0 was clicked, so the web view must have loaded the link of the first game in the
        // mock game list.
        assertEquals(getGameList()[0].link, shadowOf(web.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun theGuestPicksTheKiosksLanguage() {
        val activity = startMobile()
        openMore(activity, R.id.relative_language_layout)
        val languages = mobileScreen(activity)
        assertTrue(languages.toString(), languages is LanguageMobileFragment)
        clickRow(languages.requireView().findViewById(R.id.rv_language_list), 2) // Deutsch
        // The language view model is read right after clickRow's idle, so the choice must take
        // effect within the tasks that idle runs.
        assertEquals("de", activity.languageViewModel.appLanguage)
    }

    @Test
    fun aGuestOrdersAnItemFromTheMobileMenu() {
        val activity = startMobile()

        val categories = mobileScreen(activity)
        assertTrue(categories.toString(), categories is CategoryMobileFragment)
        val list = categories.requireView().findViewById<RecyclerView>(R.id.categories_recycler)
        // One row, matching the single category enabled in setUp.
        assertEquals(1, list.adapter!!.itemCount)
        clickRow(list, 0)

        val items = mobileScreen(activity)
        assertTrue(items.toString(), items is EmenuItemsMobileFragment)
        val rows = items.requireView().findViewById<RecyclerView>(R.id.categories_or_items)
        assertEquals(1, rows.adapter!!.itemCount)
        clickRow(rows, 0)

        // The chosen item opens the order screen in the main host, not the inner mobile host, so
        // it is read through mainScreen.
        val order = kiosk.mainScreen(activity)
        assertTrue(order.toString(), order is OrderMobileFragment)
        assertEquals("Cola", order.requireView().findViewById<TextView>(R.id.tv_item_name).text.toString())
        order.requireView().findViewById<View>(R.id.btn_order).performClick()
        // the confirmation comes up from a coroutine started off the main thread
        val dialog = order.requireView().findViewById<View>(R.id.dialog_payment_confirm)
        // Polls for up to 10 s, idling the looper and sleeping 10 ms each round, because the
        // dialog is shown from another thread; the loop ends at the deadline even if the dialog
        // never appears.
        val end = System.currentTimeMillis() + 10_000
        while (dialog.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(10)
        }
        order.requireView().findViewById<View>(R.id.dialog_payment_confirm_include).findViewById<View>(R.id.btn_continue).performClick()
        idle()

        // A sent order leaves the main host on the order confirmation, with one Cola line in the
        // main order and every cart item flagged as synced.
        assertEquals(R.id.orderMobileConfirmFragment, kiosk.mainHost(activity).navController.currentDestination!!.id)
        assertEquals("Cola", activity.mainOrder.getOrderItems().single().itemName)
        assertTrue(activity.getCart(ScreenIndex.FirstScreen).cartItems.all { it.isSynced })
    }
}
