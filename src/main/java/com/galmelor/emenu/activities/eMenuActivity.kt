/*
 * Runs the kiosk's main screen. It hosts the navigation graph, shows a splash whose text cycles
 * through languages, and drives two idle timers: one sends an inactive guest back to the welcome
 * screen, the other opens a presentation. Printer-error and scan broadcasts and EventBus messages
 * become overlays or events for the screens; the receiver and EventBus are registered in onStart
 * and dropped in onStop. Carts per screen live in the app view model, and prepareOrder and
 * sendOrder copy them into the shared order, recalculate it and pass it to the library. Every
 * touch, key, keyboard event or resume restarts the timers through restartPresentationTimers.
 */
package com.galmelor.emenu.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.haibison.android.lockpattern.LockPatternActivity
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ActivityMainBinding
import com.galmelor.emenu.databinding.DialogPrinterErrorBinding
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.extensions.setColorFilter
import com.galmelor.emenu.fragments.WelcomeScreenFragmentArgs
import com.galmelor.emenu.model.ScreenPayment
import com.galmelor.emenu.utils.AndroidBug5497Workaround
import com.galmelor.emenu.utils.PBActivityUtils
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.TransactionContainer
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.events.CartInfoEvent
import com.galmelor.emenu.utils.events.ClearCartNewClientEvent
import com.galmelor.emenu.utils.events.KeyboardEvent
import com.galmelor.emenu.utils.events.LoyaltyCardEvent
import com.galmelor.emenu.utils.events.LoyaltyCardFailedEvent
import com.galmelor.emenu.utils.events.SetLanguageEvent
import com.galmelor.emenu.utils.events.WallpaperChangerEvent
import com.galmelor.emenu.utils.events.WallpaperInfoEvent
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.navigation.jetpack.OrderViewModel
import com.galmelor.emenu.utils.sealed.PaymentKind
import com.galmelor.emenu.viewModel.DiscountViewModel
import com.galmelor.emenu.viewModel.LanguageViewModel
import com.galmelor.emenu.viewModel.OrderSaveViewModel
import com.galmelor.emenu.viewModel.PaymentViewModel
import com.galmelor.emenu.viewModel.ServiceViewModel
import com.galmelor.emenu.viewModel.cart
import com.galmelor.emenu.viewModel.order
import com.galmelor.emenu.viewModel.screenPayment
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.calc.Calc
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.PaymentMethod
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.db.beans.PushableAbstractBean
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.enums.AppBuildType
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.enums.OrderPrintType
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.ReceiptStatus
import com.galmelor.poslib.enums.ScannedBarcodeType
import com.galmelor.poslib.enums.SendOrderType
import com.galmelor.poslib.enums.Target
import com.galmelor.poslib.helpers.ScannedBarcodeTypeContainer
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface
import com.galmelor.poslib.interfaces.OnLoadUsersListener
import com.galmelor.poslib.printer.Transaction
import com.galmelor.poslib.printer.app.AppConnectionUtils
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils
import com.galmelor.poslib.sync.SyncDevicesUtils
import com.galmelor.poslib.sync.SyncService
import com.galmelor.poslib.tasks.LoadUsersTask
import com.galmelor.poslib.tasks.RunnableHolder
import com.galmelor.poslib.tasks.ScanBarcodeContainer
import com.galmelor.poslib.tasks.reports.CashReportStartAsync
import com.galmelor.poslib.utils.PBLActivityUtils
import com.galmelor.poslib.utils.PBLDateUtils
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.galmelor.poslib.utils.PBLPreferencesUtils
import com.galmelor.poslib.utils.PBLPrinterUtils
import com.galmelor.poslib.utils.PBLUtils
import com.galmelor.poslib.utils.PaymentSettings
import com.galmelor.poslib.utils.PaymentTerminalInfo
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.welroria.generated.EmenuSettingsTableWelroRia
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Date
import java.util.UUID

/**
 * Implements BaseOrderActivityInterface so that library order and payment routines can call back
 * into this activity. Several of these callbacks have empty bodies here, and isTerminal and
 * isKitchen both return false.
 */
class eMenuActivity : BaseActivity(), OnLoadUsersListener, BaseOrderActivityInterface {

    /**
     * Each view model is created lazily through a ViewModelProvider scoped to this activity, so
     * all fragments that ask the activity for the same class share one instance. The factory
     * lambda runs only when no instance is stored yet.
     */
    val languageViewModel: LanguageViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { LanguageViewModel() }
        )[LanguageViewModel::class.java]
    }

    val viewModelOrder: OrderViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { OrderViewModel() }
        )[OrderViewModel::class.java]
    }

    private val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { PaymentViewModel() }
        )[PaymentViewModel::class.java]
    }

    /**
     * Receives the activity itself in its constructor. clearOrder replaces its cart map and
     * createPosKioskOrder stores the new order in it.
     */
    val orderSaveViewModel: OrderSaveViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { OrderSaveViewModel(this) }
        )[OrderSaveViewModel::class.java]
    }


    val discountViewModel: DiscountViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { DiscountViewModel() }
        )[DiscountViewModel::class.java]
    }

    /**
     * Carries NavigationCommand objects posted by any screen; observeNavigationCommands forwards
     * each one to navController.
     */
    private val navViewModel: BaseViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { BaseViewModel() }
        )[BaseViewModel::class.java]
    }

    /**
     * Reset to ResetPayment by clearOrder, which then publishes it as the first screen's
     * ScreenPayment.
     */
    private var paymentKind: PaymentKind = PaymentKind.ResetPayment
    /**
     * While true, neither idle timer acts: restartCountDown skips the timeout popup and
     * restartCountShowPresentation skips the presentation. It is changed only through setIsPaying.
     */
    private var isPaying: Boolean = false

    /**
     * These scopes are replaced rather than reused, because a cancelled CoroutineScope launches
     * nothing new. timerScope holds the 40-second idle wait and the 20-second countdown;
     * presentationScope holds the presentation delay.
     */
    private var timerScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var presentationScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Resolved lazily because the NavHostFragment exists only after setContentView in onCreate,
     * and the non-null cast fails if it is read earlier.
     */
    private val navController: NavController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment
        navHostFragment.navController
    }

    /**
     * Registered in onStart and unregistered in onStop, so printer errors and scanned objects
     * reach this activity only while it is started.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.apply {
                // an incomplete printer error broadcast is dropped without logging
                if (!handleReceivedAction(this, intent)) return
            }
            // Reached for scanned objects, for printer errors that produced a dialog, for unknown
            // actions and for intents without any action.
            Log.d(
                eMenuActivity::class.java.name,
                "eMenuActivity onReceive: " + intent.action + " "
            )
        }
    }

    /**
     * Failed print transactions waiting for a decision in the printer error dialog.
     * containsTransaction keeps each transaction id in it at most once. retryAllTransactions and
     * removeAllTransactions each act on every entry and then empty the list.
     */
    private val selectedItems: MutableList<TransactionContainer> = ArrayList()

    /**
     * Returns false only for the two printer-error actions, and only when
     * showPrinterErrorFromIntent could not build the dialog. Scanned objects and any other action
     * count as handled.
     */
    private fun handleReceivedAction(action: String, intent: Intent): Boolean {
        when (action) {
            // func:: handle scanned object define
            "action_scanned_object" -> {
                handleScannedObject(intent)
            }
            // func:: printer problem
            "action_show_alert_dialog_printing_errorn", "action_show_alert_dialog_fiscalization_unknown" -> {
                return showPrinterErrorFromIntent(intent)
            }
        }
        return true
    }

    /**
     * The broadcast carries only an id, and the scanned container is fetched from the app's
     * passable-bean store. An unexpired LoyaltyCard posts LoyaltyCardEvent. An expired card, or
     * any other scanned type, posts LoyaltyCardFailedEvent with the scanned number, and nothing is
     * posted when that number is null or empty. Missing extras or a failed cast throw, and the
     * exception is only logged.
     */
    private fun handleScannedObject(intent: Intent) {
        try {
            val id: String? = intent.extras!!.getString("bundle_scanned_object_id")

            val scannedObject = getApp().getPassableBean(id) as ScannedBarcodeTypeContainer?
            Log.e("action_scanned_object", "${scannedObject?.number}")
            val matchedObject = scannedObject?.`object`

            // The smart cast to LoyaltyCard needs both checks. A card-type container whose object
            // has another type takes the failure branch.
            if (scannedObject?.type == ScannedBarcodeType.loyaltyCard && matchedObject is LoyaltyCard) {
                if (!matchedObject.isExpired) {
                    EventBus.getDefault().post(LoyaltyCardEvent(matchedObject))
                } else {
                    val number = scannedObject.number
                    if (!number.isNullOrEmpty()) {
                        EventBus.getDefault()
                            .post(LoyaltyCardFailedEvent(number.toString()))
                    }
                }
            } else {
                val number = scannedObject?.number
                if (!number.isNullOrEmpty()) {
                    EventBus.getDefault().post(LoyaltyCardFailedEvent(number.toString()))
                }
            }
        } catch (e: Exception) {
            Log.e(
                eMenuActivity::class.simpleName,
                e.toString(),
                e
            )
        }
    }

    /**
     * Shows the printer error dialog; returns false when the broadcast lacks the needed data.
     */
    private fun showPrinterErrorFromIntent(intent: Intent): Boolean {
        // All three ids must be present, and each must resolve to a live order, printer and
        // transaction; otherwise nothing is shown and false is returned. UUID.fromString throws
        // IllegalArgumentException for a printer id that is not UUID text.
        val extras = intent.extras ?: return false

        val orderId = extras.getString("bundle_order_id")
        val printerId = extras.getString("bundle_printer_id")
        val transactionId = extras.getString("bundle_transaction_id")

        if (orderId != null && printerId != null &&
            transactionId != null
        ) {
            val order = getApp().getPassableOrder(orderId)
            val printer: Printer? = getApp().getPrinter(UUID.fromString(printerId))
            val transaction: Transaction? =
                getApp().getPassableBean(transactionId) as Transaction?

            if (transaction != null && printer != null && order != null) {
                // The broadcast's action is written into the same extras bundle that is then
                // handed to showPrinterErrorDialog.
                extras.putString("action_intent_action", intent.action)

                // layoutError is the DialogPrinterErrorBinding whose title, message and buttons
                // get filled in; dialogPrinterError is the container made visible above the
                // screen.
                binding.layoutError.let {
                    binding.dialogPrinterError.apply {
                        visibility = View.VISIBLE
                        // consume clicks behind the dialog
                        setOnClickListener { }
                    }


                    showPrinterErrorDialog(printer, order, transaction, it, extras)
                }

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                return true
            }
        }
        return false
    }

    /**
     * Fills the dialog and records the failed transaction. Repeated broadcasts for the same
     * transaction only update the title and message and add no duplicate entry, so one retry or
     * cancel covers every failure collected so far. Both buttons require a lock-pattern unlock
     * through the same opening intent.
     */
    private fun showPrinterErrorDialog(
        printer: Printer,
        order: Order,
        transaction: Transaction,
        dialogPrinterErrorBinding: DialogPrinterErrorBinding,
        extras: Bundle
    ) {
        val title = extras.getString("dialog_title")
        val message = extras.getString("dialog_message")

        dialogPrinterErrorBinding.apply {
            // dodela title i message
            errorProblemTitle.text = title
            errorProblemMessages.text = message

            if (!containsTransaction(transaction)) {
                selectedItems.add(
                    TransactionContainer(transaction, order, printer)
                )
            }

            // some required data
            val operationTag = getString(R.string.pattern_operation_print_recipe)
            // This local order shadows the order parameter and is read from the app view model.
            // Only its transactionId is used, as the device identifier for the lock screen. The
            // order stored in the TransactionContainer is the parameter.
            val order: Order? = getAppViewModel().order
            val deviceIdentificator: String? = order?.transactionId

            // retry click funk
            val intent: Intent? = LockPatternActivity.getOpeningIntent(
                this@eMenuActivity,
                operationTag,
                null,
                "reprint_receipt",
                "Order",
                deviceIdentificator
            )

            btnTryAgain.apply {
                setOnClickListener {
                    retryPrintAfterUnlock(
                        this@eMenuActivity,
                        intent,
                        it
                    )
                }
            }

            btnCancel.apply {
                setOnClickListener {
                    cancelPrintAfterUnlock(
                        this@eMenuActivity,
                        intent,
                        it
                    )
                }
            }
        }
    }

    /**
     * Retrying happens inside the callback given to openActivityForResult, so the dialog stays
     * visible until the lock-pattern step returns to it. intent!! throws if getOpeningIntent
     * returned null.
     */
    private fun retryPrintAfterUnlock(activity: eMenuActivity, intent: Intent?, view: View) {
        activity.openActivityForResult(intent!!, LockPatternActivity::class.java) {
            activity.retryAllTransactions()
            activity.binding.dialogPrinterError.visibility = View.GONE
        }
    }

    /**
     * Same unlock flow as retry, but the collected transactions are discarded through
     * removeAllTransactions instead of being printed again.
     */
    private fun cancelPrintAfterUnlock(activity: eMenuActivity, intent: Intent?, view: View) {
        activity.openActivityForResult(intent!!, LockPatternActivity::class.java) {
            activity.removeAllTransactions()
            activity.binding.dialogPrinterError.visibility = View.GONE
        }
    }

    /**
     * Matches by transaction id rather than by object identity, so a new Transaction instance with
     * an id already in the list counts as present.
     */
    private fun containsTransaction(transaction: Transaction): Boolean {
        for (container in selectedItems) {
            if (transaction.id == container.transaction.id) {
                return true
            }
        }
        return false
    }

    /**
     * For printers connected through the app, a transaction still held in
     * AppConnectionUtils.transactionMap is queued again with its stored printer, order and action,
     * with dialogOpen cleared; printAppTransaction is then called for the entry as well. Other
     * connection types go through retryTransaction. The list is cleared at the end, so one button
     * press retries each failure once.
     */
    private fun retryAllTransactions() {
        for (entry in selectedItems) {
            if (entry.printer.connectionType == DeviceConnectionType.app) {
                AppConnectionUtils.transactionMap[entry.transaction.id]?.let {
                    it.dialogOpen = false
                    AppConnectionUtils.addTransactionToQueue(
                        it.printer, it.order,
                        entry.transaction, getApp(), it.action
                    )
                }
                PBLPrinterUtils.printAppTransaction(
                    entry.transaction,
                    entry.printer,
                    app,
                    entry.transaction.action
                )
            } else {
                PBLPrinterUtils.retryTransaction(
                    entry.transaction,
                    entry.printer,
                    app,
                    entry.transaction.action
                )
            }
        }

        selectedItems.clear()
    }

    private fun hideInfoDialog(view: View) {
        binding.dialogInfoFirst.visibility = View.GONE
    }

    lateinit var binding: ActivityMainBinding

    /**
     * Orientation and full-screen mode are set before the layout is inflated. Settings and images
     * load only after setContentView, because they write into bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = MyPreference.getOrientation(this).activityOrientation
        fullScreenMode()

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        loadEmenuSettingsAndImages()

        // Navigation commands are observed before navigateToWelcomeIfNeeded posts its first one
        // below.
        observeNavigationCommands()

        // Services, the user load and menu initialisation run on a fresh start. After recreation
        // they run again only when device sync is no longer running.
        if (savedInstanceState == null || !SyncDevicesUtils.isRunning()) {
            startServices()

            // upisan je i assync task za loudanje usera
            LoadUsersTask(this, app.terminalShortId).start()
            app.initMenu()
        }
        // The welcome screen and the splash are forced only on first creation. After recreation
        // the back stack restored by the NavHostFragment is kept.
        if (savedInstanceState == null) {
            navigateToWelcomeIfNeeded()
            showSplash()
        }
        hideSystemUI()
        setupClickListeners()
        createServiceObserver()
        hideSystemCallback()

        applyLogoButtonTint()


        // screenshotReceiver is registered under two filters: a non-exported one for the in-app
        // screenshot request and an exported one for the scanner broadcast. onDestroy removes
        // both.
        val screenshotFilter = IntentFilter().apply {
            addAction("action_get_screenshot")
        }
        ContextCompat.registerReceiver(
            this,
            screenshotReceiver,
            screenshotFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // the scanner service is a separate app, so its broadcasts need an exported filter
        val scannerFilter = IntentFilter().apply {
            addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED")
        }
        ContextCompat.registerReceiver(
            this,
            screenshotReceiver,
            scannerFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * A single unregisterReceiver call removes the receiver from every filter it was registered
     * with, which covers both registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(screenshotReceiver)
    }

    /**
     * From API 26 (O) the sync service is started as a foreground service, because background
     * starts are restricted there; older versions use startService. Firebase topics are subscribed
     * only when the location, its business, the user id and the terminal short id are all present.
     * Any exception in the Firebase part is only logged.
     */
    private fun startServices() {
        val intent = Intent(applicationContext, SyncService::class.java)
        intent.addCategory(SyncService.LOG_TAG)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
        try {
            FirebaseApp.initializeApp(this)
            val currentLocation = app.currentLocation
            val userId = Preferences.getPreferences().userId
            val terminalShortId = app.terminalShortId
            if (currentLocation != null && userId != null && currentLocation.business != null
                && terminalShortId != null
            ) {
                // Each topic name joins a prefix with an id, for example "location-" plus the
                // location id. The last topic is "emenu" for production builds and "emenu-dev" for
                // every other build type.
                FirebaseMessaging.getInstance().subscribeToTopic("business-" + currentLocation.business.id)
                FirebaseMessaging.getInstance().subscribeToTopic("location-" + currentLocation.id)
                FirebaseMessaging.getInstance().subscribeToTopic("user-$userId")
                FirebaseMessaging.getInstance().subscribeToTopic("terminal_short_id-$terminalShortId")
                FirebaseMessaging.getInstance()
                    .subscribeToTopic(if (POSlibApp.getBuildType() == AppBuildType.production) "emenu" else "emenu-dev")
            }
        } catch (e: Exception) {
            Log.e(eMenuActivity::class.simpleName, e.toString(), e)
        }
    }

    /**
     * Takes a screenshot on the in-app request and passes scanner data broadcasts to PBLUtils; any
     * other action is ignored.
     */
    private val screenshotReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_get_screenshot" -> {
                    PBLUtils.takeScreenshot(this@eMenuActivity, app)
                }

                "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED" -> {
                    PBLUtils.handleSunmiScanner(intent)
                }
            }
        }
    }

    /**
     * Uses the default activity-scoped provider, so it shares the ServiceViewModel instance with
     * fragments that ask the activity for it.
     */
    private fun createServiceObserver() {
        val serviceViewModel = ViewModelProvider(this).get(ServiceViewModel::class.java)
        serviceViewModel.resultService.observe(
            this
        ) { serviceCalled -> onServiceResult(serviceViewModel, serviceCalled) }
    }

    /**
     * Each true value schedules callService(false) on the main looper 60 000 ms (one minute)
     * later. False values schedule nothing.
     */
    private fun onServiceResult(serviceViewModel: ServiceViewModel, serviceCalled: Boolean) {
        if (serviceCalled) {
            Handler(Looper.getMainLooper())
                .postDelayed({ serviceViewModel.callService(false) }, 60000L)
        }
    }

    /**
     * Covers both printer-error actions and scanned objects. It is called from onStart and paired
     * with the unregisterReceiver in onStop.
     */
    private fun registerPrinterReceiver() {
        val filter = IntentFilter()
        filter.addAction("action_show_alert_dialog_printing_errorn")
        filter.addAction("action_show_alert_dialog_fiscalization_unknown")
        filter.addAction("action_scanned_object")

        ContextCompat.registerReceiver(
            this,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Tapping the splash or the info overlay hides it. A non-empty stored wallpaper path is loaded
     * with NetworkPolicy.OFFLINE, so Picasso skips the network and uses only its cache or local
     * sources.
     */
    private fun setupClickListeners() {
        with(binding) {
            constraintLayoutSplash.setOnClickListener {
                onSplashClicked(
                    this@eMenuActivity,
                    it
                )
            }
            dialogInfoFirst.setOnClickListener { onUnlockedDialogClicked(this@eMenuActivity, it) }
        }
        val picturePath = MyPreference.wallpaper
        if (picturePath != "") {
            Picasso.with(this).load(picturePath)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .noFade()
                .into(object : com.squareup.picasso.Target {
                    // The loaded bitmap becomes the background of the root main view. A failed
                    // load leaves the current background unchanged.
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        binding.main.background = BitmapDrawable(resources, bitmap)
                    }

                    override fun onBitmapFailed(errorDrawable: Drawable?) = Unit

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
                })
        }
    }

    /**
     * Hiding the splash also removes the pending language-rotation runnable, which would otherwise
     * keep rescheduling itself.
     */
    private fun onSplashClicked(eMenuActivity: eMenuActivity, view: View) {
        eMenuActivity.binding.constraintLayoutSplash.visibility = View.GONE
        eMenuActivity.handler.removeCallbacks(eMenuActivity.hideSplashRunnable)
    }

    /**
     * Tracks when the user made any change or interaction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key restarts both idle timers, so an active guest is never sent back to
        // the start or shown the presentation.
        restartPresentationTimers()
    }

    /**
     * Returns false without calling super, so key downs are reported as unhandled; the timers are
     * still restarted.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        restartPresentationTimers()
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Start the presentation after the time selected in the settings without any user action.
        restartPresentationTimers()
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Hides the overlay only. The tap itself has already restarted the timers through
     * onUserInteraction.
     */
    private fun onInfoContinueClicked(eMenuActivity: eMenuActivity, view: View) {
        eMenuActivity.binding.dialogInfoFirst.visibility = View.GONE
    }

    /**
     * Installed as the overlay click listener by the CartInfoEvent handler, so tapping outside the
     * button there does nothing.
     */
    private fun onInfoContinue(view: View) {
    }

    private fun onUnlockedDialogClicked(eMenuActivity: eMenuActivity, view: View) {

        eMenuActivity.binding.dialogInfoFirst.visibility = View.GONE
    }

    /**
     * Runs after the exit lock pattern succeeds. The "user" extra from the lock screen's result is
     * forwarded, the task is cleared up to SettingsActivity, and this activity finishes, so the
     * kiosk screen is no longer on the back stack.
     */
    private fun openSettingsActivity(eMenuActivity: eMenuActivity, intent: Intent) {
        val intentLocal = Intent(eMenuActivity, SettingsActivity::class.java)
        intentLocal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intentLocal.putExtra("user", intent.getSerializableExtra("user"))
        eMenuActivity.startActivity(intentLocal)
        eMenuActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        eMenuActivity.finish()
    }

    /**
     * A cart counts as synced when it has no unsynced items. An empty item list gives false; a
     * missing cart or a null item list gives true; a cart whose items are all synced gives true;
     * one unsynced item gives false.
     */
    fun getCartSynced(screenIndex: ScreenIndex): Boolean {
        if (getAppViewModel().cart[screenIndex]?.cartItems?.isEmpty() == true) {
            return false
        }
        val cartItems = getAppViewModel().cart[screenIndex]?.cartItems
        return !(cartItems != null && cartItems.any { !it.isSynced })
    }

    /**
     * Callback from the LoadUsersTask started in onCreate. It stores the loaded users on the app
     * and ignores currentCashier.
     */
    override fun onLoadUsersListener(currentCashier: User?, users: List<User>) {
        app.users = users
    }

    /**
     * Removing the runnable before starting the timer keeps at most one rotation pending, however
     * often showSplash is called.
     */
    private fun showSplash() {
        binding.constraintLayoutSplash.visibility = View.VISIBLE

        handler.removeCallbacks(hideSplashRunnable)
        startSplashTimer()
    }

    /**
     * Does not change the splash's visibility. It advances languageCode through the cycle pl, en,
     * de, ua and back to pl (any other value restarts at pl), sets both splash texts in that
     * language, and reschedules itself. It therefore runs every 5 seconds until showSplash or a
     * splash tap removes it.
     */
    private val hideSplashRunnable = Runnable {
        languageCode = when (languageCode) {
            "pl" -> {
                "en"
            }

            "en" -> {
                "de"
            }

            "de" -> {
                "ua"
            }

            "ua" -> {
                "pl"
            }

            else -> {
                "pl"
            }
        }
        binding.orderHereText.text = languageCode.getLocaleStringResource(
            R.string.order_here,
            this
        )
        binding.orderHereTouchText.text =
            languageCode.getLocaleStringResource(R.string.order_here_touch, this)
        startSplashTimer()
    }

    /**
     * Starts at "pl", so the first rotation after five seconds shows "en".
     */
    private var languageCode = "pl"
    private fun startSplashTimer() {
        // Switch the splash text language every 5 seconds

        handler.postDelayed(hideSplashRunnable, 5000)
    }

    /**
     * Reads the first active e-menu settings row into the shared PBLEmenuDisplayUtils field and
     * sets the mean-price mode from the current location. With settings, the cover and side-panel
     * images load from the assets URL plus their paths. The foreground drawable gets a filter in
     * the background colour with alpha 98 out of 255. Without settings, the location's medium
     * avatar becomes the logo.
     */
    private fun loadEmenuSettingsAndImages() {

        PBLEmenuDisplayUtils.emenuSettings = EmenuSettingsTableWelroRia.getFirst("active=1", null)
        PBLEmenuUtils.setMeanPrice(app.currentLocation.isAveragePizzaPrice)

        PBLEmenuDisplayUtils.emenuSettings?.apply {
            Picasso.with(this@eMenuActivity)
                .load(Preferences.getPreferences().assetsUrl + coverImagePath)
                .into(binding.imageBackgroundCover)

            ContextCompat.getDrawable(
                this@eMenuActivity,
                R.drawable.img_foreground_ekiosk
            )!!
                .setColorFilter(
                    ColorUtils.setAlphaComponent(
                        PBLEmenuDisplayUtils.getBackgroundColor(this@eMenuActivity),
                        98
                    )
                )

            Picasso.with(this@eMenuActivity)
                .load(Preferences.getPreferences().assetsUrl + sidePanelImagePath)
                .into(binding.logoApp)
        }
            ?: run {
                Picasso.with(this@eMenuActivity)
                    .load(Preferences.getPreferences().assetsUrl + app.currentLocation.avatarMediumPath)
                    .into(binding.logoApp)
            }
    }

    /**
     * Tints the info overlay's continue button with main_color.
     */
    private fun applyLogoButtonTint() {

        binding.dialogInfoFirstInclude.btnContinue.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.main_color
                )
            )
    }

    /**
     * Starts PresentationActivity with the show-presentation flag and puts the splash back in
     * place for the return. This method is called from a coroutine in presentationScope, so
     * cancelling that scope also ends the calling coroutine. No new presentation can be scheduled
     * until restartCountShowPresentation creates a fresh scope.
     */
    fun createPresentationActivity() {
        Intent(currentFragmentActivity, PresentationActivity::class.java).apply {
            putExtra("emenu_show_presentation", true)
            startActivity(this)
        }
        showSplash()
        presentationScope.cancel()
    }

    /**
     * Discards every collected transaction. Each one is taken off the app-connection queue, and
     * its kitchen commands, if any, are reported as not_printed. For receipt prints, the order's
     * receipt status becomes unknown, using the invoice type when any command is an invoice and
     * the receipt type otherwise. The list is then emptied.
     */
    private fun removeAllTransactions() {
        selectedItems.forEach { container: TransactionContainer ->
            AppConnectionUtils.removeTransactionFromQueue(container.transaction)

            container.transaction.kitchenCommand?.let { commands ->
                PBLPrinterUtils.onSendToPrinter(
                    ReceiptStatus.not_printed,
                    app,
                    container.transaction,
                    commands.orderItems,
                    container.printer
                )
            }

            if (container.transaction.printType == OrderPrintType.receipt) {
                container.order.setReceiptStatus(
                    ReceiptStatus.unknown, null,
                    currentCashier,
                    app,
                    container.transaction.commands.firstOrNull { command ->
                        command.type == OrderPrintType.invoice
                    }?.let { OrderPrintType.invoice }
                        ?: OrderPrintType.receipt
                )
            }

        }

        selectedItems.clear()
    }

    /**
     * Both idle timers stay stopped until restartPresentationTimers builds new scopes.
     */
    fun cancelBackgroundTask() {
        timerScope.cancel()
        presentationScope.cancel()
    }

    /**
     * Mirrors onStart, so the printer receiver and the EventBus subscription exist only while the
     * activity is started. Cancelling presentationScope keeps a presentation from opening while
     * the activity is stopped.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(receiver)
        EventBus.getDefault().unregister(this)
        presentationScope.cancel()
        AndroidBug5497Workaround.getInstance(this).removeListener()
    }

    /**
     * EventBus throws if the same subscriber is registered twice, so this call depends on the
     * unregister in onStop. The same pairing applies to registerPrinterReceiver.
     */
    override fun onStart() {
        super.onStart()
        registerPrinterReceiver()
        EventBus.getDefault().register(this)
        AndroidBug5497Workaround.getInstance(this).setListener()
    }

    /**
     * Library code receives this activity as the fragment activity to work with.
     */
    override fun getCurrentFragmentActivity(): FragmentActivity {
        return this
    }

    override fun startReports(finishType: Long, finishCashier: User?, posLibApp: POSlibApp?) {
    }

    /**
     * Delegates to PBLUtils, passing this activity as the order interface.
     */
    override fun persistPayment(paymentSettings: PaymentSettings, order: Order, refundableDepositsOrder: Order) {
        PBLUtils.persistPayment(paymentSettings, order, refundableDepositsOrder, this)
    }

    override fun showDialogFragment(dialogFragment: DialogFragment?, bundle: Bundle?) {
    }

    override fun holdCurrentOrder(reload: Boolean, order: Order?) {
    }

    fun goBack() = Unit


    /**
     * Delegates sending to PBLUtils together with this activity and the app.
     */
    override fun sendOrderThread(
        fullOrder: Order,
        type: SendOrderType,
        updateDate: Date,
        runnableHolder: RunnableHolder?,
        persistOrder: Boolean
    ) {
        PBLUtils.sendOrderThread(fullOrder, type, updateDate, runnableHolder, persistOrder, this, app)
    }

    override fun getActivityUtils(): PBLActivityUtils {
        return PBActivityUtils.instance
    }

    /**
     * Tells the library that this device is not a terminal; isKitchen below likewise returns
     * false.
     */
    override fun isTerminal(): Boolean {
        return false
    }

    override fun refreshAfterPayment(shouldExit: Boolean) {
    }

    override fun refreshOpenOrderSize() {
    }

    /**
     * The system Back button does nothing on this screen.
     */
    override fun onBackPressed() = Unit

    override fun isKitchen(): Boolean {
        return false
    }

    /**
     * New orders come from the shared PBActivityUtils instance, with this activity passed in.
     */
    override fun startNewOrder(): Order {
        return PBActivityUtils.instance.startNewOrder(this)
    }

    /**
     * Both timers stop while the activity is paused; onResume starts them again from zero.
     */
    override fun onPause() {
        super.onPause()
        timerScope.cancel()
        presentationScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        restartPresentationTimers()
    }

    /**
     * NFC tags arrive as new intents to this running activity. They are processed only while the
     * app has a logged-in user.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.e(javaClass.name, "onNewIntent")
        if (intent != null && app.isLoggedIn) {
            handleNfcIntent(intent)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // When the window gains focus, hide the system UI.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    /**
     * Handles intent from NFC reader
     *
     * @param intent NFC intent
     */
    private fun handleNfcIntent(intent: Intent) {
        // Only the tech- and tag-discovered actions are used, and only the tag id from them. Its
        // bytes are converted to hex and typed into ScanBarcodeContainer one character at a time,
        // two characters per byte, followed by a newline. Card reads therefore share the same path
        // as keyboard-style barcode scans.
        val action = intent.action
        if (NfcAdapter.ACTION_TECH_DISCOVERED == action ||
            NfcAdapter.ACTION_TAG_DISCOVERED == action
        ) {
            val id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)

            if (id != null) {
                val hex = HexUtils.hexify(id, false)
                if (!hex.isNullOrEmpty()) {
                    // Feed each character of the tag id to the barcode scanner buffer.
                    hex.toCharArray().forEach { char ->
                        ScanBarcodeContainer.addKeyCode(char)
                    }

                    // Terminate the input with Enter.
                    ScanBarcodeContainer.addKeyCode('\n')
                }
            }

            Log.e(javaClass.name, "Received intent: $action")
        }
    }

    /**
     * While set to true, both idle timers skip their action when they fire.
     */
    fun setIsPaying(isPaying: Boolean) {
        this.isPaying = isPaying
    }

    /**
     * If the welcome screen is not showing, posts a ToWithOption command for the first screen with
     * the current app language. The pop-up-to option removes the welcome screen inclusively, so it
     * ends up as a single entry on the back stack.
     */
    private fun navigateToWelcomeIfNeeded() {
        if (navController.currentDestination?.id != R.id.welcomeScreenFragment) {
            // Navigiraj na WelcomeScreenFragment sa opcijama
            val zeroScreen = ScreenIndex.FirstScreen
            navViewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    zeroScreen,
                    R.id.welcomeScreenFragment,
                    WelcomeScreenFragmentArgs(zeroScreen, languageViewModel.appLanguage).toBundle(),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.welcomeScreenFragment, inclusive = true, saveState = false)
                        .build()
                )
            )
        }
    }

    /**
     * Uses this activity as the lifecycle owner, because getCurrentFragmentActivity returns this.
     */
    private fun observeNavigationCommands() {
        navViewModel.navigationCommands.observe(currentFragmentActivity) { handleNavigationCommand(it) }
    }

    /**
     * To navigates with generated directions and then passes their arguments to
     * navViewModel.prepare. ToWithOption uses the raw destination id, bundle and NavOptions. Back
     * pops one entry. Any other command is ignored.
     */
    private fun handleNavigationCommand(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.To -> {
                navController.navigate(command.directions)
                navViewModel.prepare(command.directions.arguments)
            }

            is NavigationCommand.ToWithOption -> {
                navController.navigate(command.resId, command.args, command.navOptions)
            }

            is NavigationCommand.Back -> {
                navController.popBackStack()
            }
            else -> Unit
        }
    }

    /**
     * Rebuilds the order from scratch. Its items are cleared, then every non-empty cart is added
     * with its guest number. When a cart has a loyalty card, its discount is refreshed before
     * addDiscount applies the cart's discounts. The order is then recalculated and its target set
     * from the settings mode. Unlike sendOrder, synced flags are neither read nor changed.
     */
    fun prepareOrder() {
        getAppViewModel().order?.apply {
            this.orderItems?.clear()
        }
        getAppViewModel().cart.forEach { (index, ca) ->
            if (ca.cartItems.isNotEmpty()) {
                PBLEmenuUtils.addCartToEMenuOrder(
                    getAppViewModel().order,
                    ca,
                    this@eMenuActivity,
                    index.guestNo
                )
                if (ca.isLoyaltyCard) {
                    PBLEmenuUtils.refreshDiscount(ca, ca.loyaltyCard)
                }
                PBLEmenuUtils.addDiscount(getAppViewModel().order, ca)
            }
        }
        Calc.calculateOrder(getAppViewModel().order)
        getAppViewModel().order?.target = getTargetForSettings()
    }

    /**
     * Adds the unsynced cart items to the order and sends it; returns whether anything was sent.
     */
    fun sendOrder(): Boolean {
        // Counts carts that had unsynced items, not items. For example, with one cart holding
        // three new items and another fully synced, items ends at 1: only the first cart goes to
        // addCartToEMenuOrder, its three items are marked synced, and sendEMenuOrder receives 1.
        // The whole cart is passed, not just the filtered list.
        var items = 0
        getAppViewModel().cart.forEach { (key, value) ->
            val list = value.cartItems.filter { !it.isSynced }
            if (list.isNotEmpty()) {
                items++
                PBLEmenuUtils.addCartToEMenuOrder(
                    getAppViewModel().order,
                    value,
                    this,
                    key.guestNo
                )
                // Items are marked synced right after their cart is added, so a second call with
                // no new items sends nothing and returns false.
                list.forEach {
                    it.isSynced = true
                }
                PBLEmenuUtils.addDiscount(getAppViewModel().order, value)
            }
        }

        // Only when something was added is the order recalculated, given its target and a tablet
        // report started for the order cashier before it is sent.
        if (items > 0) {
            Calc.calculateOrder(getAppViewModel().order)
            getAppViewModel().order?.target = getTargetForSettings()

            CashReportStartAsync.startTabletReport(
                PBLDateUtils.getDate().time,
                viewModelOrder.cashier,
                app
            )

            PBLEmenuUtils.sendEMenuOrder(getAppViewModel().order, this, items)
            return true
        }

        return false
    }

    /**
     * Sends the current order with a count of 1, without adding cart items, recalculating it or
     * setting its target.
     */
    fun forceSendOrder() {
        CashReportStartAsync.startTabletReport(
            PBLDateUtils.getDate().time,
            viewModelOrder.cashier,
            app
        )
        PBLEmenuUtils.sendEMenuOrder(getAppViewModel().order, this, 1)
    }

    /**
     * Throws NullPointerException while the app view model holds no order; createPosKioskOrder
     * stores one only when MyPreference.isReady.
     */
    fun getMainOrder(): Order {
        return getAppViewModel().order!!
    }

    /** The screens read the order as a property (mainOrder); same as getMainOrder(). */
    val mainOrder: Order
        @JvmName("mainOrderProperty") get() = getMainOrder()

    /**
     * only_emenu gives preorder, order_emenu gives table, and self-service gives takeout when
     * takeaway is set and preorder otherwise. The when has no else branch and is used as an
     * expression, so a new EmenuMode value will not compile until it is handled here.
     */
    fun getTargetForSettings(): Target {
        return when (MyPreference.settingsMode) {
            EmenuMode.only_emenu -> Target.preorder
            EmenuMode.order_emenu ->
                Target.table
            EmenuMode.selfservice_emenu -> {
                if (MyPreference.isTakeaway) {
                    Target.takeout
                } else {
                    Target.preorder
                }
            }
        }
    }

    /**
     * Resets everything to the start: a fresh cart and order, the welcome screen on a popped back
     * stack, the splash shown, the discount cleared, the idle countdown restarted, and the
     * presentation timer restarted when that setting is enabled.
     */
    fun goToHomeFragment() {
        clearOrder()
        val zeroScreen = ScreenIndex.FirstScreen
        navViewModel.navigateTo(
            NavigationCommand.ToWithOption(
                zeroScreen,
                R.id.welcomeScreenFragment,
                WelcomeScreenFragmentArgs(zeroScreen, languageViewModel.appLanguage).toBundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.welcomeScreenFragment, inclusive = true, saveState = false)
                    .build()
            )
        )

        showSplash()
        discountViewModel.refreshDiscount(null)
        restartCountDown()
        if (MyPreference.isShowPresentation) {
            restartCountShowPresentation()
        }

    }

    /**
     * Opens the lock pattern for the exit operation with the current cashier and the order's
     * transaction id. When it returns a result, settings open and this activity finishes.
     */
    fun resetApp() {
        val operationTag: String = getString(R.string.pattern_operation_exit_emenu)
        // open LockPattern
        val identification: String = "exit"
        val utility: String = "Emenu"

        val intent: Intent = LockPatternActivity.getOpeningIntent(
            this,
            operationTag,
            viewModelOrder.cashier,
            identification,
            utility,
            getAppViewModel().order?.transactionId
        )
        this.openActivityForResult(
            intent,
            LockPatternActivity::class.java
        ) {
            openSettingsActivity(this, it)
        }


    }


    // Resets the cart, the order and the payment state of the first screen.
    fun clearOrder() {
        // Replaces the whole cart map with one new kiosk cart for the first screen, so the carts
        // of every other screen are dropped.
        orderSaveViewModel.cart =
            mutableMapOf(
                ScreenIndex.FirstScreen to PBLEmenuUtils.createCart(
                    viewModelOrder.cashier,
                    PushableAbstractBean.Source.poskiosk
                )
            )
        // Creates nothing unless MyPreference.isReady; in that case the previous order stays in
        // place.
        createPosKioskOrder(viewModelOrder.cashier)
        paymentKind = PaymentKind.ResetPayment

        paymentViewModel.screenPayment = ScreenPayment(
            ScreenIndex.FirstScreen,
            paymentKind
        )
    }

    /**
     * Room and table come from the stored preference. The target is table here regardless of
     * getTargetForSettings; prepareOrder and sendOrder set it again later.
     */
    private fun createPosKioskOrder(cashier: User?) {
        if (MyPreference.isReady) {
            val roomWithTable = MyPreference.getRoomWithTable(app)
            val order: Order = PBLEmenuUtils.createPOSKioskOrder(
                this,
                roomWithTable.room,
                roomWithTable.table,
                Target.table,
                cashier
            )
            orderSaveViewModel.setOrder(order)
        }
    }
//------------------------------------------------------- START PAYMENT --------------------------------------------------

    fun getCart(screenIndex: ScreenIndex): Cart {
        // Throws NullPointerException when no cart is stored for screenIndex.
        return getAppViewModel().cart[screenIndex]!!
    }

    /**
     * Collects the orders attached to every other screen's cart and skips carts without an order.
     * The result is empty when only index has a cart.
     */
    fun getOtherOrders(index: ScreenIndex): List<Order> {
        val orders = mutableListOf<Order>()
        getAppViewModel().cart?.forEach { (key, value) ->
            if (index != key && value.order != null) orders += value.order
        }
        return orders
    }

    /**
     * Shows a message overlay from the event without the countdown number. Tapping its background
     * does nothing, and the button hides it. The handler runs on the main thread because it
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CartInfoEvent) {
        with(binding) {
            dialogInfoFirst.visibility = View.VISIBLE
            dialogInfoFirst.setOnClickListener(::onInfoContinue)
            dialogInfoFirstInclude.tvNumber.visibility = View.GONE
            dialogInfoFirstInclude.tvTitle.text = event.infoTitle
            dialogInfoFirstInclude.tvInfo.text = event.infoDescribe
            dialogInfoFirstInclude.btnContinue.text =
                event.locale.getLocaleStringResource(R.string.go_on, this@eMenuActivity)
            dialogInfoFirstInclude.btnContinue.setOnClickListener {
                onInfoContinueClicked(
                    this@eMenuActivity,
                    it
                )
            }
        }
    }

    /**
     * Same offline Picasso load as in setupClickListeners, but with the wallpaper resource carried
     * by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperChangerEvent) {
        Picasso.with(this).load(event.resWallpaper)
            .networkPolicy(NetworkPolicy.OFFLINE)
            .noFade()
            .into(object : com.squareup.picasso.Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    binding.main.background = BitmapDrawable(resources, bitmap)
                }

                override fun onBitmapFailed(errorDrawable: Drawable?) = Unit

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
            })
    }

    /**
     * Shows the splash again and restarts its language rotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperInfoEvent) {
        showSplash()
    }

    /**
     * Keyboard activity counts as interaction for the idle timers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: KeyboardEvent) {
        restartPresentationTimers()
    }

    /**
     * Only the first screen's cart is replaced with an empty kiosk cart; the order stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ClearCartNewClientEvent) {
        getAppViewModel().updateCart(
            ScreenIndex.FirstScreen,
            PBLEmenuUtils.createCart(viewModelOrder.cashier, PushableAbstractBean.Source.poskiosk)
        )
    }

    /**
     * Texts localized later, such as the countdown dialog and the welcome arguments, read this
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetLanguageEvent) {
        languageViewModel.appLanguage = event.lang
    }


    /**
     * Runs after 40 seconds of inactivity. It counts from 20 down to 1 in the dialog, one step per
     * second, then hides the keyboard, resets the first screen's payment, closes the dialog and
     * goes home. On Dispatchers.Main the coroutine body starts only after this method returns, so
     * showCountdownDialog runs first. Any interaction restarts timerScope, which cancels this
     * countdown at its next delay.
     */
    private fun launchTimeoutPopupAndMoveStart() {
        timerScope.launch {
            var countdown = 20
            while (countdown > 0) {
                binding.dialogInfoFirstInclude.tvNumber.text = countdown.toString()
                delay(1000)
                countdown--
            }
            hideKeyboard()
            paymentViewModel.screenPayment = ScreenPayment(
                ScreenIndex.FirstScreen,
                PaymentKind.ResetPayment
            )
            binding.dialogInfoFirst.visibility = View.GONE
            // goToHomeFragment cancels timerScope, the scope running this coroutine. No suspension
            // point follows, so viewModelOrder.clean() still runs.
            goToHomeFragment()
            viewModelOrder.clean()
        }

        showCountdownDialog()
    }

    /**
     * Tapping the dialog cancels both timers, and tapping its inner background hides it. All texts
     * use the current app language.
     */
    private fun showCountdownDialog() {
        hideKeyboard()
        with(binding) {
            dialogInfoFirst.visibility = View.VISIBLE
            dialogInfoFirstInclude.tvNumber.visibility = View.VISIBLE
            dialogInfoFirstInclude.backgroundLayout.setOnClickListener { hideInfoDialog(it) }
            dialogInfoFirst.setOnClickListener { cancelTimers(it) }
            dialogInfoFirstInclude.tvTitle.text =
                languageViewModel.appLanguage.getLocaleStringResource(
                    R.string.time_seconds,
                    this@eMenuActivity
                )
            dialogInfoFirstInclude.tvInfo.text =
                languageViewModel.appLanguage.getLocaleStringResource(
                    R.string.long_time,
                    this@eMenuActivity
                )
            dialogInfoFirstInclude.btnContinue.text =
                languageViewModel.appLanguage.getLocaleStringResource(
                    R.string.go_on,
                    this@eMenuActivity
                )
            dialogInfoFirstInclude.btnContinue.setOnClickListener {
                onInfoContinueClicked(
                    this@eMenuActivity,
                    it
                )
            }
        }
    }

    /**
     * A new 40 000 ms wait replaces any running one. When the wait ends, the popup starts only if
     * the guest is off the welcome screen and no payment is in progress. The nullable cast means a
     * missing host fragment counts as being off the welcome screen.
     */
    private fun restartCountDown() {
        timerScope.cancel()
        timerScope = CoroutineScope(Dispatchers.Main)

        timerScope.launch {
            delay(40000L)
            val navHostFragment = supportFragmentManager.findFragmentById(
                R.id.fragment_main_container
            ) as NavHostFragment?
            val hostNavController = navHostFragment?.navController
            val isOnWelcomeFragment =
                hostNavController?.currentDestination?.id == R.id.welcomeScreenFragment

            if (!isOnWelcomeFragment && !isPaying) {
                launchTimeoutPopupAndMoveStart()
            }
        }
    }

    /**
     * Cancels the running timers when the countdown dialog is tapped.
     *
     * @param view The view that was clicked to trigger this method.
     */
    private fun cancelTimers(view: View) {
        // Both scopes stay cancelled until the next interaction creates new ones.
        timerScope.cancel()
        presentationScope.cancel()
    }


    /**
     * Waits the configured presentation time in seconds; for example, 30 becomes 30 000 ms. The
     * presentation opens only if the welcome screen is then showing and no payment is running.
     * Otherwise nothing happens until the timers restart.
     */
    private fun restartCountShowPresentation() {
        presentationScope.cancel()

        Log.d("eMenuActivity", "restartCountShowPresentation start")
        presentationScope = CoroutineScope(Dispatchers.Main)

        presentationScope.launch {
            Log.d("eMenuActivity", "restartCountShowPresentation start delay")
            delay(PBLPreferencesUtils.getEMenuPresentationTime() * 1000L)
            Log.d("eMenuActivity", "restartCountShowPresentation end delay")
            val navHostFragment = supportFragmentManager.findFragmentById(
                R.id.fragment_main_container
            ) as NavHostFragment?
            val hostNavController = navHostFragment?.navController
            val isOnWelcomeFragment =
                hostNavController?.currentDestination?.id == R.id.welcomeScreenFragment

            if (isOnWelcomeFragment) {
                if (!isPaying) {
                    Log.d("eMenuActivity", "restartCountShowPresentation showPresentation")
                    createPresentationActivity()
                }
            }
        }
    }

    /**
     * The presentation timer is restarted only when the setting enables it; if the setting is off,
     * this method does not touch presentationScope.
     */
    private  fun restartPresentationTimers(){
        restartCountDown()
        if (MyPreference.isShowPresentation) {
            restartCountShowPresentation()
        }
    }


    /**
     * Returns true as soon as any item in the first screen's cart is synced; other screens are not
     * checked.
     */
    fun isSomethingSynced(): Boolean {
        getAppViewModel().cart[ScreenIndex.FirstScreen]?.apply {
            this.cartItems?.forEach {
                if (it.isSynced) {
                    return true
                }
            }
        }

        return false
    }

    /** The cart screen reads it as a property; same as isEmptyOrder(). */
    val isEmptyOrder: Boolean
        @JvmName("isEmptyOrderProperty") get() = isEmptyOrder()

    /**
     * Returns true when no cart has items, including when the cart map is empty.
     */
    fun isEmptyOrder(): Boolean {
        getAppViewModel().cart.forEach { (_, value) ->
            if (value.cartItems.isNotEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Pays the full gross total with the loyalty-card payment method. The total is rounded half-up
     * to two decimals: 7.5 becomes 7.50, 12.346 becomes 12.35 and 12.344 becomes 12.34.
     * transactionId defaults to a new random UUID for each call. A tablet report is started for
     * the order's cashier before the library handles the payment.
     */
    fun payOrder(
        order: Order,
        loyaltyCard: LoyaltyCard,
        transactionId: UUID = UUID.randomUUID()
    ) {
        val paymentMethod: PaymentMethod? =
            PaymentMethod.getPaymentMethodForPaymentType(PaymentType.loyalty_card.name)

        val paymentSettings = PaymentSettings(
            transactionId, order, true,
            BigDecimal(order.grossPriceTotal).setScale(2, RoundingMode.HALF_UP),
            BigDecimal.ZERO,
            paymentMethod, null
        )

        // The loyalty card is attached before invoice copy, trial, deposit and deposit copy are
        // all switched off.
        paymentSettings.setLoyaltyCard(loyaltyCard)
        paymentSettings.also { it.setInvoiceCopy(false) }
            .also { it.setTrial(false) }
            .also { it.setDeposit(false) }
            .also { it.setDepositCopy(false) }

        CashReportStartAsync.startTabletReport(PBLDateUtils.getDate().time, order.cashier, app)
        PBLUtils.onPaymentTypeSelected(order, order.cashier, paymentSettings, this)
    }

    /**
     * Same flow for any PaymentType, always with a new random transaction id and optional terminal
     * info, and with no loyalty card attached.
     */
    fun payOrder(
        order: Order,
        paymentType: PaymentType,
        paymentTerminalInfo: PaymentTerminalInfo? = null
    ) {
        val paymentMethod: PaymentMethod? =
            PaymentMethod.getPaymentMethodForPaymentType(paymentType.name)

        val paymentSettings = PaymentSettings(
            UUID.randomUUID(), order, true,
            BigDecimal(order.grossPriceTotal).setScale(2, RoundingMode.HALF_UP),
            BigDecimal.ZERO,
            paymentMethod, paymentTerminalInfo
        )
        paymentSettings.also { it.setInvoiceCopy(false) }
            .also { it.setTrial(false) }
            .also { it.setDeposit(false) }
            .also { it.setDepositCopy(false) }

        CashReportStartAsync.startTabletReport(PBLDateUtils.getDate().time, order.cashier, app)
        PBLUtils.onPaymentTypeSelected(order, order.cashier, paymentSettings, this)
    }

    //------------------------------------------------------- END PAYMENT ----------------------------------------------------

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            Log.i(
                "dispatchKeyEvent",
                "Action: ${it.action}," +
                        "code: ${it.keyCode}, " +
                        "char: ${it.unicodeChar.toChar()}, " +
                        "source: ${it.source}, " +
                        "deviceId: ${it.deviceId}"
            )
            // Events from a real input device (deviceId other than -1,
            // KeyCharacterMap.VIRTUAL_KEYBOARD) go to ScanBarcodeContainer and are consumed before
            // super runs. They therefore never reach views, onKeyDown or onUserInteraction and do
            // not restart the idle timers. Only virtual-keyboard events take the normal dispatch
            // path.
            if (it.deviceId != -1) {
                ScanBarcodeContainer.addKeyEvent(it)
                return true
            }

        }

        return super.dispatchKeyEvent(event)
    }
}
