/*
 * Configures process-wide services at start-up and answers the hooks the POS library asks of its
 * app. onCreate installs a Picasso singleton, sets up Sentry, starts bundle-size logging, loads
 * the kitchen setup and sets the printer retry count; displayImage later relies on that Picasso
 * instance. Toasts requested from any thread are posted to the main looper and replace one
 * another. Build identity values are fixed constants, except the table and kiosk flags, which come
 * from build helpers. Many library hooks answer with fixed values or empty bodies.
 */
package com.galmelor.emenu

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.gu.toolargetool.TooLargeTool
import com.galmelor.emenu.activities.LoginActivity
import com.galmelor.emenu.settings.printing.utils.BistroToastCompat
import com.galmelor.emenu.utils.PBKDSUtils
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.activity.BaseLibActivity
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface
import com.galmelor.poslib.interfaces.EServiceDialogInterface
import com.galmelor.poslib.interfaces.KitchenBroadcastReceiverInterface
import com.galmelor.poslib.interfaces.OnAddInvoiceLoyaltyCard
import com.galmelor.poslib.interfaces.OnEServiceDCCListener
import com.galmelor.poslib.interfaces.OnEServiceQuestionListener
import com.galmelor.poslib.interfaces.OnEServiceValueListener
import com.galmelor.poslib.interfaces.OnGetAppListener
import com.galmelor.poslib.interfaces.OnTerminalInfo
import com.galmelor.poslib.kitchen.KitchenType
import com.galmelor.poslib.printer.PrinterService
import com.galmelor.poslib.utils.PBLUtils
import com.squareup.picasso.OkHttpDownloader
import com.squareup.picasso.Picasso
import io.sentry.Sentry
import io.sentry.SentryOptions
import org.json.JSONObject
import java.util.UUID

class eMenuApp : POSlibApp(), OnGetAppListener {
    /**
     * Holds the last toast shown so the next one can cancel it; only one is visible at a time.
     */
    var currentToast: BistroToastCompat? = null

    fun setupSentry() {
        // The project in the DSN depends on isPOSkiosk, and the release string is formatted into
        // its query.
        Sentry.init { options: SentryOptions ->
            options.setDsn(
                String.format(
                    if (isPOSkiosk) "https://SENTRY_PUBLIC_KEY@sentry.example/35?release=%s"
                    else "https://SENTRY_PUBLIC_KEY@sentry.example/33?release=%s",
                    "3.6.0"
                )
            )
        }
        PBLUtils.prepareSentry(this)
        PBLUtils.prepareSentryUser(this)
    }

    override fun onCreate() {
        super.onCreate()

        val builder = Picasso.Builder(this)
        // Long.MAX_VALUE is the disk cache size in bytes, so the HTTP image cache has no practical
        // size limit.
        builder.downloader(OkHttpDownloader(this, Long.MAX_VALUE))
        val built = builder.build()
        built.setIndicatorsEnabled(false)
        built.isLoggingEnabled = true
        // Must run before any Picasso.with call, which would otherwise create a default instance
        // and make this call throw.
        Picasso.setSingletonInstance(built)

        setupSentry()

        // TooLargeTool logs the sizes of bundles saved by activities and fragments.
        TooLargeTool.startLogging(this)

        kitchenType = PBKDSUtils().getKDSes()

        if (kitchenType == null) {
            // With no KDS setup found, an empty KitchenType is used, so kitchenType is never null
            // afterwards.
            kitchenType = KitchenType()
        }

        // Static setting shared by every PrinterService use in the process.
        PrinterService.PRINTER_RETRY_COUNT = 3
    }

    override fun getApp(): POSlibApp {
        return this
    }

    /**
     * Cancelling the previous toast first keeps toasts from queuing; a null currentToast just
     * means none has been shown yet.
     */
    fun replaceToast(toast: BistroToastCompat) {
        currentToast?.cancel()
        currentToast = toast
        toast.show()
    }

    override fun getStartActivity(): Class<*> {
        return LoginActivity::class.java
    }

    override fun showToast(textResId: Int, type: Int, isLong: Boolean) {
        createToast(getString(textResId), type)
    }

    /**
     * Does nothing when no activity is in the foreground. The handler is created once on the main
     * looper, and posting to it lets this be called from background threads, since the toast is
     * built and shown on the main thread.
     */
    fun createToast(text: String, type: Int) {
        if (isActivityInForeground()) {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler.post {
                val toast = BistroToastCompat.makeText(this, text, type, null)
                replaceToast(toast)
            }
        }
    }

    override fun showToast(text: String, type: Int) {
        createToast(text, type)
    }

    /**
     * A constant rather than a value read from the build.
     */
    override val applicationId: String
        get() = "com.galmelor.poskiosk"

    override val buildVersionName: String
        get() = "3.6.0"
    override val buildVersionCode: Int
        get() = 360000
    override val isProd: Boolean
        get() = true

    /**
     * The table and kiosk flags are computed on each read by the build helpers.
     */
    override val isPOStable: Boolean
        get() = isPOStableBuild()

    override val isPOSkiosk: Boolean
        get() = isPOSkioskBuild()

    override val isDev: Boolean
        get() = false
    override val isRefreshingOrder: Boolean
        get() = true

    override fun getBaseOrderActivity(): BaseOrderActivityInterface {
        TODO("Not yet implemented")
    }

    override fun getChatActivity(): Class<*> {
        TODO("Not yet implemented")
    }

    override fun initSentry(): Boolean {
        return false
    }

    override fun addLoyaltyCard(
        order: Order,
        loyaltyCard: LoyaltyCard,
        user: User,
        onAddInvoiceLoyaltyCard: OnAddInvoiceLoyaltyCard,
        updateOrder: Boolean,
        activity: BaseLibActivity
    ): Boolean {
        return false
    }

    /**
     * Uses the singleton installed in onCreate; noFade shows the image without Picasso's fade-in.
     */
    override fun displayImage(path: String, imageView: ImageView) {
        Picasso.with(this)
            .load(path)
            .noFade()
            .into(imageView)
    }

    /**
     * A new object is built on each call; every dialog method ignores its arguments and never
     * calls its listener, and isEmenu always returns true.
     */
    override fun getEServiceDialogInterface(): EServiceDialogInterface {
        return object : EServiceDialogInterface {
            override fun showDialogDCC(
                array: MutableList<String>?,
                onEServiceDCCListener: OnEServiceDCCListener?
            ) {
            }

            override fun showDialogAmount(
                minNumberLength: Int,
                maxNumberLength: Int,
                title: String?,
                subtitle: String?,
                onEServiceValueListener: OnEServiceValueListener?
            ) {
            }

            override fun showDialogInput(
                minNumberLength: Int,
                maxNumberLength: Int,
                title: String?,
                subtitle: String?,
                onEServiceValueListener: OnEServiceValueListener?
            ) {
            }

            override fun showDialogRate(
                minNumberLength: Int,
                maxNumberLength: Int,
                title: String?,
                subtitle: String?,
                onEServiceValueListener: OnEServiceValueListener?
            ) {
            }

            override fun showDialog(
                title: String?,
                question: String?,
                onEServiceQuestionListener: OnEServiceQuestionListener?
            ) {
            }

            override fun hideDialog() {
            }

            override fun clearDialog() {
            }

            override fun isEmenu(onTerminalInfo: OnTerminalInfo?): Boolean {
                return true
            }
        }
    }

    override fun setCurrentCashier(cashier: User?) {
    }

    /**
     * Both callbacks have empty bodies, so kitchen order changes and server stops are ignored.
     */
    override fun getKitchenBroadcastReceiver(): KitchenBroadcastReceiverInterface {
        return object : KitchenBroadcastReceiverInterface {
            override fun orderChanged(orderId: UUID, serverId: UUID?) {
            }

            override fun stopServers() {
            }
        }
    }

    override fun handleCartSubmitResponse(
        jsonObjectResponse: JSONObject,
        cart: Cart,
        activity: BaseOrderActivityInterface,
        cashier: User,
        cartAction: Int
    ): Order? {
        return null
    }

    override fun orderChanged(orderId: UUID?, orderItemId: UUID?) {
    }
}
