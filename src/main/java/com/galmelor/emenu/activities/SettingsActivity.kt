/*
 * Runs the eMenu settings screen. It shows stored options as check icons and spinners, writes each
 * change at once into MyPreference or PBLPreferencesUtils, and hosts the fragments that add
 * printers and devices. Each check toggle flips one flag and redraws its icon, while
 * updatePaymentVisibility and the locator/pager pair keep dependent flags consistent. Adding a
 * device goes through connectDevice, a GetSerialIdTask and onDeviceSerialIdRetrieveListener, which
 * registers the result and swaps the fragment in fragment_device_settings through
 * injectSettingsFragment and its back stack. Closing the day is a chain of callbacks: cash report,
 * then terminal settlement, then fiscal daily reports, each step writing to the close-day dialog
 * while that dialog is still added. Other buttons switch device-owner lock task mode, download an
 * app update that a broadcast receiver watches, start the eMenu or log out.
 */
package com.galmelor.emenu.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.CategoryAdapter
import com.galmelor.emenu.databinding.ActivitySettingsBinding
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.extensions.avoidDropdownFocus
import com.galmelor.emenu.extensions.setSpinnerDropdownHeight
import com.galmelor.emenu.fragments.dialogs.BistroDialogFragment
import com.galmelor.emenu.fragments.dialogs.BistroLoadingDialog
import com.galmelor.emenu.fragments.dialogs.CloseDayDialogFragment
import com.galmelor.emenu.model.MenuSpinner
import com.galmelor.emenu.model.RoomSpinner
import com.galmelor.emenu.model.TableSpinner
import com.galmelor.emenu.settings.info.InfoSettingsFragment
import com.galmelor.emenu.settings.printing.AddAppPrinterFragment
import com.galmelor.emenu.settings.printing.AddHttpServicePrinterFragment
import com.galmelor.emenu.settings.printing.AddNetworkPrinterFragment
import com.galmelor.emenu.settings.printing.AddPOSFiscalPrinterFragment
import com.galmelor.emenu.settings.printing.AddUSBPrinterFragment
import com.galmelor.emenu.settings.printing.MainDevicesFragment
import com.galmelor.emenu.settings.printing.PrinterDetailsFragment
import com.galmelor.emenu.settings.printing.device.AddUSBReaderFragment
import com.galmelor.emenu.settings.printing.utils.GetSerialIdTask
import com.galmelor.emenu.settings.printing.utils.OnObtainDeviceSerialNumberListener
import com.galmelor.emenu.settings.printing.utils.PBPrinterUtils
import com.galmelor.emenu.utils.AppUpdateUtils
import com.galmelor.emenu.utils.DeviceAdministrator
import com.galmelor.emenu.utils.PBActivityUtils
import com.galmelor.emenu.utils.PBKDSUtils
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.AbstractBean
import com.galmelor.poslib.db.beans.CashReport
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.db.beans.PaymentMethod
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.PresentationChannel
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.db.beans.Room
import com.galmelor.poslib.db.beans.Table
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine
import com.galmelor.poslib.device.terminal.factories.paxpep.PaxPePConnectionUtils
import com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.enums.DeviceType
import com.galmelor.poslib.enums.EmenuColor
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.enums.EmenuOption
import com.galmelor.poslib.enums.Mode
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.SecondaryOrderNumberPrintType
import com.galmelor.poslib.interfaces.OnBistroToastListener
import com.galmelor.poslib.interfaces.OnTerminalSettlement
import com.galmelor.poslib.interfaces.PaxPePSettlementInterface
import com.galmelor.poslib.interfaces.ProtocolListener
import com.galmelor.poslib.interfaces.reports.OnCashReportRefreshed
import com.galmelor.poslib.kitchen.KitchenType
import com.galmelor.poslib.tasks.PaymentTerminalSettlementTask
import com.galmelor.poslib.tasks.reports.CashReportAsyncTask
import com.galmelor.poslib.tasks.reports.CashReportState
import com.galmelor.poslib.utils.PBLDateUtils
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLDeviceUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.galmelor.poslib.utils.PBLPreferencesUtils
import com.galmelor.poslib.utils.PBLPrinterUtils
import com.galmelor.poslib.utils.PBLUtils

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.welroria.generated.PresentationChannelTableWelroRia

/**
 * Each implemented interface delivers asynchronous results back into this screen. The serial-id
 * listener feeds device registration. The settlement, PaxPeP and cash-report interfaces are steps
 * of the close-day chain that starts in startCashReport. The toast listener is answered by the two
 * showToast overrides.
 */
class SettingsActivity : BaseActivity(), OnObtainDeviceSerialNumberListener, OnBistroToastListener,
    OnTerminalSettlement, PaxPePSettlementInterface, OnCashReportRefreshed {

    /**
     * The four labels are spinner positions 0 to 3. saveEmenuPresentationTime maps them to 30, 60,
     * 120 and 300 seconds, and selectTimerSpinner maps them back, so the order here must match
     * both when blocks.
     */
    private val timerOptions = arrayOf("30s", "1 min", "2 min", "5 min")

    /**
     * Set only by the room spinner's listener. setupTableSpinner dereferences it with !!, so the
     * table spinner can be built only after a room has been selected.
     */
    private var selectedRoom: Room? = null
    /**
     * Set by the table spinner's listener. startEmenu saves a room and table pair only when both
     * this and selectedRoom are non-null.
     */
    var selectedTable: Table? = null
    /**
     * Holds the download id returned by AppUpdateUtils.update in updateApp. downloadReceiver acts
     * only on a completion broadcast carrying this id. It stays 0 until an update has been
     * started.
     */
    private var downloadId: Long = 0

    /**
     * Assigned only in the last branch of settleTerminal. It is kept so that each settlement
     * callback can unsubscribe the task before the chain moves on.
     */
    private var settlementTask: PaymentTerminalSettlementTask? = null
    /**
     * Set by showCloseDayDialog. Every close-day step checks that this is a CloseDayDialogFragment
     * and is still added before it posts a message or dismisses it, so steps that run after a
     * dismissal leave it alone.
     */
    private var dialogFragment: BistroDialogFragment? = null

    companion object {
        @JvmStatic
        fun checkBT(activity: Activity) {
            // Returns without doing anything when the device has no Bluetooth adapter.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
            if (bluetoothAdapter.isEnabled) {
                // If BLUETOOTH_SCAN has not been granted, the method returns here; it never asks
                // for the permission itself.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                // Each call reverses discovery: it stops discovery when it is running and starts
                // it otherwise, so two calls in a row cancel each other.
                if (bluetoothAdapter.isDiscovering) {
                    //stop scanning
                    bluetoothAdapter.cancelDiscovery()
                } else {
                    //start scanning
                    bluetoothAdapter.startDiscovery()
                }
            } else {
                // When the adapter is off, the user is asked to turn it on with request code 1.
                // The onActivityResult of this class acts only on codes 9525 and 9527, so a result
                // that reaches it under this code is passed to super only.
                activity.startActivityForResult(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    1
                )
            }
        }
    }

    /**
     * Inflated in onCreate. The field listeners below read it, so none of them may fire before
     * onCreate has assigned it.
     */
    private lateinit var binding: ActivitySettingsBinding

    /**
     * Filled in setupChannelSpinner. showCompletingListener indexes into it by spinner position,
     * so the list and the adapter's names must stay in the same order.
     */
    private lateinit var channels: List<PresentationChannel>
    /**
     * Assigned in onCreate. The two USB serial-id callbacks use it to check and request permission
     * for each device.
     */
    lateinit var manager: UsbManager
    lateinit var user: User

    /**
     * Created in connectDevice for every connection attempt. dismissLoadingDialog dismisses it and
     * clears it, and both serial-id callbacks post that call.
     */
    var bistroLoadingDialog: BistroLoadingDialog? = null
    /**
     * Both adapters are built from string arrays in the resources. The preferences store the
     * selected index into those arrays, not the text.
     */
    private var prefixAdapter: ArrayAdapter<String>? = null
    private var secondaryModAdapter: ArrayAdapter<String>? = null

    /**
     * One listener serves two spinners and tells them apart by the AdapterView it receives. It
     * stores the raw position, which setupSecondaryOrderPrefixSpinner and setupSecondaryModSpinner
     * read back to select the same entry.
     */
    private val secondaryOrderListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
            when (adapterView) {
                binding.spinnerOpenOrdersSettingsPrefix -> PBLPreferencesUtils.putSecondaryOrderNoPrefix(position)
                binding.orderSecondaryNumberModSpinner -> PBLPreferencesUtils.putSecondaryOrderNoMod(position)
            }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    /**
     * Registered as exported for DownloadManager.ACTION_DOWNLOAD_COMPLETE in onCreate and
     * unregistered in onDestroy. It receives completions for every download, so the id check
     * filters them.
     */
    private val downloadReceiver = object : BroadcastReceiver() {

        override fun onReceive(ctxt: Context, intent: Intent) {
            // A broadcast without the id extra yields -1, which never equals downloadId once a
            // real download has been started.
            val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == referenceId) {
                // The progress bar that updateApp showed is hidden whatever the outcome of the
                // matched download.
                binding.progressBar.visibility = View.GONE
                if (AppUpdateUtils.isSuccess(referenceId, app as eMenuApp)) {
                    // The success dialog appears only when installApplication returns false. A
                    // failed download hides the bar and shows nothing.
                    if (!AppUpdateUtils.installApplication(this@SettingsActivity)) {
                        showUpdateSuccessDialog()
                    }
                }
            }
        }
    }

    /**
     * The show and hide helpers and the toggles below take the activity and the clicked view so
     * that setupClickListeners can use them as click handlers; none of them reads the view.
     */
    fun showDeviceSettings(activity: SettingsActivity, view: View) {
        activity.binding.fragmentDeviceInfo.visibility = View.GONE
        activity.binding.fragmentDeviceSettings.visibility = View.VISIBLE
    }

    fun showDeviceInfo(activity: SettingsActivity, view: View) {
        activity.binding.fragmentDeviceSettings.visibility = View.GONE
        activity.binding.fragmentDeviceInfo.visibility = View.VISIBLE
    }

    fun showCategoryList(activity: SettingsActivity, view: View) {
        activity.binding.fragmentDeviceInfo.visibility = View.GONE
        activity.binding.cardListCategory.visibility = View.VISIBLE
    }

    fun hideCategoryList(activity: SettingsActivity, view: View) {
        activity.binding.cardListCategory.visibility = View.GONE
        activity.binding.fragmentDeviceInfo.visibility = View.VISIBLE
    }

    /**
     * Every toggle follows one pattern: flip a MyPreference flag, then choose the check or uncheck
     * icon from the new value, so the icon always shows the stored state.
     */
    fun toggleCallWaiter(activity: SettingsActivity, view: View) {
        MyPreference.isCallWaiter = !MyPreference.isCallWaiter
        activity.binding.callWaiter.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isCallWaiter) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
    }

    /**
     * After the flip, updatePaymentVisibility runs. If payments are off, it forces
     * isShowPresentation back to false and redraws the unchecked icon. Example: with
     * isPossibilityPayment false, a tap stores true, draws the check, then ends with false and the
     * uncheck icon.
     */
    fun toggleShowPresentation(activity: SettingsActivity, view: View) {
        MyPreference.isShowPresentation = !MyPreference.isShowPresentation
        activity.binding.showPresentation.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isShowPresentation) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
        activity.updatePaymentVisibility()
    }

    /**
     * Locator and pager exclude each other. Turning the locator on clears isPager, disables the
     * pager container and unchecks its icon. Turning the locator off only re-enables the pager
     * container and leaves the pager off.
     */
    fun toggleLocator(activity: SettingsActivity, view: View) {
        MyPreference.isLocator = !MyPreference.isLocator
        activity.binding.imgLocator.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isLocator) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
        if (MyPreference.isLocator) {
            MyPreference.isPager = false
            activity.setViewEnabledRecursive(activity.binding.pagerContainer, false)
            activity.binding.imgPager.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_uncheck_settings
                )
            )
        } else {
            activity.setViewEnabledRecursive(activity.binding.pagerContainer, true)
        }
        activity.updatePaymentVisibility()
    }

    /**
     * Mirror of toggleLocator with the roles swapped. Turning the pager on clears isLocator and
     * disables the locator container.
     */
    fun togglePager(activity: SettingsActivity, view: View) {
        MyPreference.isPager = !MyPreference.isPager
        activity.binding.imgPager.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isPager) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
        if (MyPreference.isPager) {
            MyPreference.isLocator = false
            activity.setViewEnabledRecursive(activity.binding.locatorContainer, false)
            activity.binding.imgLocator.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_uncheck_settings
                )
            )
        } else {
            activity.setViewEnabledRecursive(activity.binding.locatorContainer, true)
        }
        activity.updatePaymentVisibility()
    }

    /**
     * Turning this off makes updatePaymentVisibility clear isAutoCash, isBlikActive,
     * isShowPresentation, isLoyaltyCardPayment and isOnlyNonCashPayment and disable their
     * containers. Turning it back on re-enables the containers but does not restore those flags.
     */
    fun togglePaymentPossibility(activity: SettingsActivity, view: View) {
        MyPreference.isPossibilityPayment = !MyPreference.isPossibilityPayment
        activity.binding.paymentPossibility.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isPossibilityPayment) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
        activity.updatePaymentVisibility()
    }

    /**
     * updatePaymentVisibility does not read isTablePicker; calling it here only refreshes the
     * payment containers and the presentation gating.
     */
    fun toggleManualTableSelect(activity: SettingsActivity, view: View) {
        MyPreference.isTablePicker = !MyPreference.isTablePicker
        activity.binding.manuallySelectTable.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isTablePicker) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
        activity.updatePaymentVisibility()
    }

    /**
     * Unlike the payment-possibility toggle, this one and the three that follow redraw only their
     * own icon and do not re-run updatePaymentVisibility.
     */
    fun toggleBlikPayment(activity: SettingsActivity, view: View) {
        MyPreference.isBlikActive = !MyPreference.isBlikActive
        activity.binding.blikPayment.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isBlikActive) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
    }

    /**
     * The checked icon here means isOnlyNonCashPayment is true, that is, cash is refused, not that
     * cash is accepted.
     */
    fun toggleCashPayment(activity: SettingsActivity, view: View) {
        MyPreference.isOnlyNonCashPayment = !MyPreference.isOnlyNonCashPayment
        activity.binding.cashPayment.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isOnlyNonCashPayment) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
    }

    fun toggleAutoCash(activity: SettingsActivity, view: View) {
        MyPreference.isAutoCash = !MyPreference.isAutoCash
        activity.binding.imgEmenuAcceptCash.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isAutoCash) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
    }

    /**
     * isLoyaltyCardAssign is the one loyalty flag that updatePaymentVisibility never clears, so it
     * survives turning payments off.
     */
    fun toggleLoyaltyCardAssign(activity: SettingsActivity, view: View) {
        MyPreference.isLoyaltyCardAssign = !MyPreference.isLoyaltyCardAssign
        activity.binding.loyaltyCardAssign.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isLoyaltyCardAssign) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
    }

    fun toggleLoyaltyCardPayment(activity: SettingsActivity, view: View) {
        MyPreference.isLoyaltyCardPayment = !MyPreference.isLoyaltyCardPayment
        activity.binding.loyaltyCardPayment.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                if (MyPreference.isLoyaltyCardPayment) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
    }

    /**
     * Wires every toggle icon to its handler. In the kiosk build, the category and info buttons
     * switch between the device settings and device info hosts. In other builds they show or hide
     * the category list card.
     */
    private fun setupClickListeners() {
        with(binding) {
            if (isPOSkioskBuild) {
                buttonCategory.setOnClickListener {
                    showDeviceSettings(
                        this@SettingsActivity,
                        it
                    )
                }
                buttonInfo.setOnClickListener { showDeviceInfo(this@SettingsActivity, it) }
            } else {
                buttonCategory.setOnClickListener { showCategoryList(this@SettingsActivity, it) }
                buttonInfo.setOnClickListener { hideCategoryList(this@SettingsActivity, it) }
            }
            callWaiter.setOnClickListener { toggleCallWaiter(this@SettingsActivity, it) }
            showPresentation.setOnClickListener {
                toggleShowPresentation(this@SettingsActivity, it)
            }
            imgLocator.setOnClickListener { toggleLocator(this@SettingsActivity, it) }
            imgPager.setOnClickListener { togglePager(this@SettingsActivity, it) }
            paymentPossibility.setOnClickListener {
                togglePaymentPossibility(this@SettingsActivity, it)
            }
            manuallySelectTable.setOnClickListener {
                toggleManualTableSelect(this@SettingsActivity, it)
            }
            blikPayment.setOnClickListener { toggleBlikPayment(this@SettingsActivity, it) }
            cashPayment.setOnClickListener { toggleCashPayment(this@SettingsActivity, it) }
            imgEmenuAcceptCash.setOnClickListener { toggleAutoCash(this@SettingsActivity, it) }
            loyaltyCardAssign.setOnClickListener {
                toggleLoyaltyCardAssign(
                    this@SettingsActivity,
                    it
                )
            }
            loyaltyCardPayment.setOnClickListener {
                toggleLoyaltyCardPayment(
                    this@SettingsActivity,
                    it
                )
            }
        }

        PBLEmenuUtils.checkEmenuOption(EmenuOption.accept_cash)
    }

    /**
     * Redraws four payment icons from the current flags without changing any flag. It runs after
     * updatePaymentVisibility has cleared flags and from initCheck. The presentation and
     * loyalty-assign icons are drawn elsewhere.
     */
    private fun updatePaymentIcons() {
        with(binding) {
            blikPayment.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SettingsActivity,
                    if (MyPreference.isBlikActive) {
                        R.drawable.ic_check_settings
                    } else {
                        R.drawable.ic_uncheck_settings
                    }
                )
            )
            cashPayment.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SettingsActivity,
                    if (MyPreference.isOnlyNonCashPayment) {
                        R.drawable.ic_check_settings
                    } else {
                        R.drawable.ic_uncheck_settings
                    }
                )
            )
            imgEmenuAcceptCash.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SettingsActivity,
                    if (MyPreference.isAutoCash) {
                        R.drawable.ic_check_settings
                    } else {
                        R.drawable.ic_uncheck_settings
                    }
                )
            )
            loyaltyCardPayment.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SettingsActivity,
                    if (MyPreference.isLoyaltyCardPayment) {
                        R.drawable.ic_check_settings
                    } else {
                        R.drawable.ic_uncheck_settings
                    }
                )
            )
        }
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so it can be passed as a button
     * handler; which is ignored.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

    /**
     * A null entries list is skipped. Each entry gets a non-null name, a back-reference to its
     * report and the same timestamp that onRefreshCompleted gave the report's endsAt, so the
     * report and its entries persist with identical times.
     */
    private fun saveCashReportEntries(cashReport: CashReport, date: Date) {
        if (cashReport.entries != null) {
            cashReport.entries.forEach {
                if (it.name == null) {
                    it.name = ""
                }
                it.cashReport = cashReport
                it.persistWithTime(date)
            }
        }
    }

    /**
     * Maps a spinner position to seconds. Example: position 2 stores 120. A position outside 0 to
     * 3 stores nothing.
     */
    private fun saveEmenuPresentationTime(type: Int) {
        when (type) {
            0 -> PBLPreferencesUtils.putEMenuPresentationTime(30)
            1 -> PBLPreferencesUtils.putEMenuPresentationTime(60)
            2 -> PBLPreferencesUtils.putEMenuPresentationTime(120)
            3 -> PBLPreferencesUtils.putEMenuPresentationTime(300)
        }
    }

    /**
     * Positions 0, 1 and 2 store 1, 2 and 4, matching the none, two and four labels built in
     * onCreate. Any other position stores nothing.
     */
    private fun savePizzaSplit(type: Int) {
        when (type) {
            0 -> MyPreference.pizzaSplit = 1
            1 -> MyPreference.pizzaSplit = 2
            2 -> MyPreference.pizzaSplit = 4
        }
    }

    /**
     * Reverse of saveEmenuPresentationTime. A stored time other than 30, 60, 120 or 300 leaves the
     * spinner on its first entry.
     */
    private fun selectTimerSpinner(emenuTimer: Spinner) =
        when (PBLPreferencesUtils.getEMenuPresentationTime()) {
            30 -> emenuTimer.setSelection(0)
            60 -> emenuTimer.setSelection(1)
            120 -> emenuTimer.setSelection(2)
            300 -> emenuTimer.setSelection(3)
            else -> Unit
        }

    /**
     * Reverse of savePizzaSplit. A stored value other than 1, 2 or 4 leaves the spinner on its
     * first entry.
     */
    private fun selectPizzaSplitSpinner(pizzaSplit: Spinner) =
        when (MyPreference.pizzaSplit) {
            1 -> pizzaSplit.setSelection(0)
            2 -> pizzaSplit.setSelection(1)
            4 -> pizzaSplit.setSelection(2)
            else -> Unit
        }

    /**
     * An unknown stored mode selects position 0, which is only_emenu. The listener in
     * setupModeSpinner maps positions the other way and only ever receives positions 0 to 2 from
     * its three-entry adapter.
     */
    private fun selectModeSpinner(spinner: Spinner) =
        when (MyPreference.settingsMode) {
            EmenuMode.only_emenu -> spinner.setSelection(0)
            EmenuMode.order_emenu -> spinner.setSelection(1)
            EmenuMode.selfservice_emenu -> spinner.setSelection(2)
            else -> spinner.setSelection(0)
        }

    /**
     * Walks the view tree depth-first and sets enabled on each node. Any TextView, which includes
     * buttons, is also recoloured black_emenu or gray_gray. Re-enabling always sets black_emenu,
     * whatever colour the view had before.
     */
    private fun setViewEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled

        if (view is ViewGroup) {
            val viewGroup = view
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val child = viewGroup.getChildAt(i)
                setViewEnabledRecursive(child, enabled)
            }
        }

        if (view is TextView) {
            view.setTextColor(
                if (enabled) ContextCompat.getColor(this, R.color.black_emenu)
                else ContextCompat.getColor(this, R.color.gray_gray)
            )
        }
    }

    /**
     * Loads the active presentation channels in ascending number order. A KitchenType is created
     * first if the app has none, so the loop below can read its channel. Example: channels
     * numbered 1, 3 and 7, with the stored channel equal to the second, give labels "name - 3" and
     * a selection of 1.
     */
    private fun setupChannelSpinner() {
        channels = PresentationChannelTableWelroRia.get("active=1", "number ASC")
        if (app.kitchenType == null) {
            app.kitchenType = KitchenType()
        }
        val names: MutableList<String> = ArrayList()
        var current = 0
        var i = 0
        val channelCount = channels.size
        while (i < channelCount) {
            names.add("" + channels[i].name + " - " + channels[i].number)
            // getApps() returns the same app object, so this reads the KitchenType that was
            // created just above when none existed. With no stored channel, the selection stays at
            // 0.
            if (getApps().kitchenType.channel != null) {
                if (channels[i] == getApps().kitchenType.channel) {
                    current = i
                }
            }
            i++
        }
        val adapter =
            ArrayAdapter(getApps(), R.layout.spinner, names)
        binding.spinnerChannel.adapter = adapter
        binding.spinnerChannel.setSelection(current)
        // The listener is attached after setSelection. Each selection it delivers goes through
        // setChannel and saves the KDS settings.
        binding.spinnerChannel.onItemSelectedListener = showCompletingListener
    }

    /**
     * Only two entries exist. A stored Portrait orientation selects 0, and any other stored value
     * selects 1.
     */
    private fun setupOrientation() {
        val items: MutableList<MyPreference.ScreenOrientation> = ArrayList()
        items.add(MyPreference.ScreenOrientation.Portrait)
        items.add(MyPreference.ScreenOrientation.Landscape)

        val orientation = if (MyPreference.getOrientation(this) == MyPreference.ScreenOrientation.Portrait) 0 else 1

        val adapter =
            ArrayAdapter(
                this,
                R.layout.spinner,
                items
            )
        binding.spinnerOrientation.adapter = adapter
        // Writes the chosen enum straight back through MyPreference.setOrientation. Index 0 is
        // Portrait and index 1 is Landscape, matching the items list.
        binding.spinnerOrientation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                MyPreference.setOrientation(this@SettingsActivity, items[position])
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        binding.spinnerOrientation.setSelection(orientation)
    }

    /**
     * Builds one RoomSpinner per app room and preselects the saved room when MyPreference.isReady.
     * Selecting a room rebuilds the table spinner, so the two spinners are chained.
     */
    private fun setupRoomSpinner() {
        val spinnerRooms: MutableList<RoomSpinner> = ArrayList()
        var selectedPosition = 0
        var roomIndex = 0
        for (room in app.rooms) {
            spinnerRooms.add(RoomSpinner(room.id, room.name))
            if (MyPreference.isReady) {
                try {
                    // getRoomWithTable may throw IllegalArgumentException, taken here as "no saved
                    // room", which selects the first room. selectedPosition is reset to 0 only by
                    // that throw or when not ready. A match found earlier survives later
                    // non-matching rooms.
                    if (room.id == MyPreference.getRoomWithTable(app).room.id) {
                        selectedPosition = roomIndex
                    }
                } catch (e: IllegalArgumentException) {
                    selectedPosition = 0
                }
            } else {
                selectedPosition = 0
            }
            roomIndex++
        }
        val adapter = ArrayAdapter(this, R.layout.spinner, spinnerRooms)
        binding.spinnerRoom.adapter = adapter
        binding.spinnerRoom.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Finds the room by id rather than by position. If no id matches, selectedRoom and
                // the table spinner keep their previous values.
                for (room in app.rooms) {
                    if (room.id == spinnerRooms[position].id) {
                        selectedRoom = room
                        setupTableSpinner()
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        binding.spinnerRoom.setSelection(selectedPosition)
    }

    /**
     * Re-attaches an existing fragment. commitAllowingStateLoss lets this run after the state has
     * been saved, at the cost of losing the change if the activity is recreated.
     */
    fun attachFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            attach(fragment)
            commitAllowingStateLoss()
        }
    }

    /**
     * Same preselection logic as the room spinner, but it matches the saved table's id. It needs
     * selectedRoom to be non-null and is rebuilt on every room selection, so a table chosen
     * earlier is replaced when the new adapter reports its selection.
     */
    private fun setupTableSpinner() {
        val spinnerTables = arrayListOf<TableSpinner>()
        var lastPos = 0
        var tableIndex = 0
        for (table in PBLDbUtils.getTables(selectedRoom!!)) {
            spinnerTables.add(TableSpinner(table))
            if (MyPreference.isReady) {
                try {
                    if (table.id == MyPreference.getRoomWithTable(app).table.id) {
                        lastPos = tableIndex
                    }
                } catch (e: IllegalArgumentException) {
                    lastPos = 0
                }
            } else {
                lastPos = 0
            }
            tableIndex++
        }
        val adapter = ArrayAdapter(this, R.layout.spinner, spinnerTables)
        binding.spinnerTable.adapter = adapter
        binding.spinnerTable.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedTable = spinnerTables[position].table
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        binding.spinnerTable.setSelection(lastPos)
    }

    /**
     * Reuses the printer that getAllPAXPrinter finds for this terminal, or builds a new pax_socket
     * printer. Both paths go through onDeviceSerialIdRetrieveListener as if a serial-id lookup had
     * just finished, so they are registered, persisted and shown the same way.
     */
    fun addPaxPrinter() {
        val paxPrinter = PBLDeviceUtils.getAllPAXPrinter(app.terminalShortId)
        if (paxPrinter != null) {
            paxPrinter.isSelected = true
            paxPrinter.organizationId = app.currentLocation.organizationId
            onDeviceSerialIdRetrieveListener(paxPrinter)
        } else {
            // The owner is the user passed to this screen when one was set, otherwise the current
            // cashier.
            val newPaxPrinter = Printer(
                "PAX",
                null,
                DeviceConnectionType.pax_socket,
                Printer.Protocol.STAR,
                app.currentLocation.organizationId,
                app.terminalShortId,
                if (::user.isInitialized) user else currentCashier
            )
            newPaxPrinter.organizationId = app.currentLocation.organizationId
            // The loopback address makes the printer's endpoint this device itself.
            newPaxPrinter.deviceAddress = "127.0.0.1"
            onDeviceSerialIdRetrieveListener(newPaxPrinter)
        }
    }

    /**
     * Registers a printer or device that a serial-id lookup has produced, then changes the
     * settings fragment. A printer ends on its details page with the stack kept. A device ends
     * back on MainDevicesFragment with the stack cleared. In every case the loading dialog is
     * closed.
     */
    override fun onDeviceSerialIdRetrieveListener(bean: AbstractBean?) {
        if (bean is Printer) {
            // A printer that is already added is replaced at the same index, so the order of the
            // printer list is kept. Only new printers trigger the action_printer_changes
            // broadcast, which is sent before addPrinter.
            val index = bean.findInAddedPrinters(app)
            if (index > -1) {
                app.removePrinterByDeviceAddress(bean)
                app.addPrinter(index, bean)
            } else {
                // A new printer with the app connection type keeps its old id in the printer field
                // and gets a fresh random id, so both ids stay reachable.
                if (bean.connectionType === DeviceConnectionType.app) {
                    bean.printer = bean.id
                    bean.id = UUID.randomUUID()
                }
                app.sendBroadcast(Intent("action_printer_changes"))
                app.addPrinter(bean)
            }
            bean.isSelected = true
            bean.persistWithTime(PBLDateUtils.getDate())
            PBLPrinterUtils.sendAddPrinterIntent(app, bean)
            // Only network printers are verified right away, with the address and protocol they
            // were created with.
            if (bean.connectionType === DeviceConnectionType.net) {
                PBLPrinterUtils.sendVerifyPrinter(
                    app,
                    bean.deviceAddress,
                    bean.protocol,
                    false
                )
            }
            injectSettingsFragment(PrinterDetailsFragment.newInstance(bean), false)
        } else if (bean is Device) {
            // Card readers and pan devices are marked connected and selected, persisted through
            // PBLDeviceUtils and given a running device thread. A scale instead triggers the
            // weight-thread check on the printer service. Any other type, such as a payment
            // terminal, skips both and is only persisted below.
            if (bean.type === DeviceType.card_reader || bean.type === DeviceType.pan) {
                bean.isConnected = true
                bean.isSelected = true
                PBLDeviceUtils.persistDevice(app, bean)
                PBLDeviceUtils.startDeviceThread(app, bean)
            } else bean.apply {
                if (type == DeviceType.scale) {
                    val extras = Bundle().apply {
                        putSerializable("bundle_device", bean)
                    }
                    startService(Intent(this@SettingsActivity, app.printerService).apply {
                        action = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_CHECK"
                        putExtras(extras)
                    })
                }
            }
            bean.persistWithTime(PBLDateUtils.getDate())
            app.sendBroadcast(Intent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES"))
            injectSettingsFragment(MainDevicesFragment(), true)
        }
        // Posted through the handler so that the dismissal runs on the handler's thread, whatever
        // thread delivered this callback.
        handler.post { dismissLoadingDialog() }
    }

    /**
     * A failed lookup persists nothing. It only closes the loading dialog.
     */
    override fun onFailedSerialIdRetrieve() {
        handler.post { dismissLoadingDialog() }
    }

    /**
     * The card-reader library's login (9525) and payment settings (9527), opened by
     * AddTerminalFragment, answer here: on success its payment terminal is stored (an existing one
     * reused) the way the PAX button stores its terminal.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 9525 || requestCode == 9527) && resultCode == RESULT_OK) {
            val sumUpDevice = PBLDeviceUtils.getAllSumUpPaymentTerminal(app.terminalShortId) ?: Device(
                Device.TerminalProtocol.SumUp.name, Device.TerminalProtocol.SumUp.name, DeviceConnectionType.local_socket,
                DeviceType.payment_terminal, Device.TerminalProtocol.SumUp.name, 0, app.terminalShortId
            )
            // The payment_terminal type matches neither the card-reader branch nor the scale
            // branch of onDeviceSerialIdRetrieveListener, so the terminal is persisted there and
            // the screen returns to MainDevicesFragment.
            sumUpDevice.isSelected = true
            sumUpDevice.isConnected = true
            onDeviceSerialIdRetrieveListener(sumUpDevice)
        }
    }

    override fun onRequestConnectionListener(device: Device) {
        // Not implemented;
    }

    override fun onRequestSerialIdListener(
        device: UsbDevice, newPrinterName: String,
        protocol: ProtocolListener, deviceType: DeviceType
    ) {
        // Without permission, a broadcast PendingIntent that carries the printer name, protocol
        // and type is handed to UsbManager. connectDevice still runs at once and does not wait for
        // the grant. With request code 0 and FLAG_UPDATE_CURRENT, a later request replaces the
        // extras of an earlier pending one.
        if (!manager.hasPermission(device)) {
            val permissionIntent = Intent()
            permissionIntent.action = "org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER"
            permissionIntent.putExtra("bundle_new_printer", newPrinterName)
            permissionIntent.putExtra("bundle_printer_protocol", protocol.enum)
            permissionIntent.putExtra("bundle_printer_type", deviceType)
            val pendingIntent =
                PendingIntent.getBroadcast(
                    this, 0, permissionIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            manager.requestPermission(device, pendingIntent)
        }
        connectDevice(
            device,
            DeviceConnectionType.usb,
            protocol,
            newPrinterName,
            deviceType
        )
    }

    override fun onSmartCardRequestSerialIdListener(
        device: UsbDevice?, newPrinterName: String,
        protocol: Device.ScannerProtocol, deviceType: DeviceType
    ) {
        // Same permission-then-connect sequence as the printer overload, but with a scanner
        // protocol and a nullable device.
        if (!manager.hasPermission(device)) {
            val permissionIntent = Intent()
            permissionIntent.action = "org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER"
            permissionIntent.putExtra("bundle_new_printer", newPrinterName)
            permissionIntent.putExtra("bundle_printer_protocol", protocol.enum)
            permissionIntent.putExtra("bundle_printer_type", deviceType)
            val pendingIntent =
                PendingIntent.getBroadcast(
                    this, 0, permissionIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            manager.requestPermission(device, pendingIntent)
        }
        connectDevice(
            device,
            DeviceConnectionType.usb,
            protocol,
            newPrinterName,
            deviceType
        )
    }

    /**
     * Bluetooth devices get no permission step here. The !! assertions throw NullPointerException
     * if the caller passes a null protocol, name or type, while a null device is passed on
     * unchanged.
     */
    override fun onRequestSerialIdListener(
        device: BluetoothDevice?, newPrinterName: String?,
        protocol: ProtocolListener?, deviceType: DeviceType?
    ) {
        connectDevice(
            device,
            DeviceConnectionType.bluetooth,
            protocol!!,
            newPrinterName!!,
            deviceType!!
        )
    }

    /**
     * Shown only when installApplication returns false after a successful download. Its single OK
     * button dismisses it.
     */
    fun showUpdateSuccessDialog() {
        val builder = AlertDialog.Builder(this).apply {
            setMessage(context.getString(R.string.app_update_correct))
            setPositiveButton(R.string.ok) { dialog, which -> dismissDialog(dialog, which) }
            create()
            show()
        }
    }

    /**
     * Start the [CashReport] closing process.
     */
    fun startCashReport() {
        // With an open tablet cash report, CashReportAsyncTask refreshes it and answers in
        // onRefreshCompleted. Without one, the chain skips straight to terminal settlement.
        if (dialogFragment is CloseDayDialogFragment && (dialogFragment as CloseDayDialogFragment).isAdded) {
            (dialogFragment as CloseDayDialogFragment).onInfo(getString(R.string.close_day_cash_report))
        }
        val openReport: CashReport? = PBLDbUtils.getOpenReport(CashReport.CashReportType.tablet, null, app)
        // also returns its non-null receiver, so the elvis branch runs only when there is no open
        // report.
        openReport?.also { CashReportAsyncTask(this, app).subscribe(it) } ?: startPaymentSettlement()
    }

    /**
     * Start the Payment Terminal Settlement process if available.
     */
    private fun startPaymentSettlement() {
        // apply returns the terminal, so sendDailyReport runs directly only when this terminal has
        // no payment device.
        PBLDeviceUtils.getPaymentTerminal(app.terminalShortId)?.apply {
            if (dialogFragment is CloseDayDialogFragment && (dialogFragment as CloseDayDialogFragment).isAdded) {
                (dialogFragment as CloseDayDialogFragment).onInfo(
                    getString(
                        R.string.close_day_settlement
                    )
                )
            }
            settleTerminal(this)
        } ?: sendDailyReport()
    }

    /**
     * Send the Daily Report for every printer supporting [Mode.FISCAL] and close the fragment if any.
     */
    private fun sendDailyReport() {
        if (dialogFragment is CloseDayDialogFragment && (dialogFragment as CloseDayDialogFragment).isAdded) {
            (dialogFragment as CloseDayDialogFragment).onInfo(getString(R.string.close_day_daily_report))
        }
        // The fiscal reports go out after a 2000 ms delay. The dialog is dismissed in the same
        // delayed block once the reports have been sent. Example: two fiscal printers where only
        // one is active and selected produce a single daily-report intent.
        handler.postDelayed({
            app.printers.filter { it.isActive && it.isSelected && it.supportsMode(Mode.FISCAL) }.forEach {
                PBLPrinterUtils.sendPrintDailyReportIntent(app, it)
            }
            if (dialogFragment is CloseDayDialogFragment && dialogFragment?.isAdded == true) dialogFragment?.dismissAllowingStateLoss()
        }, 2000)
    }

    /**
     * Called by CashReportAsyncTask. When the state is online, the report is closed and persisted
     * and the chain continues. In any other state the dialog is dismissed, a network-error toast
     * is shown and the report stays open.
     */
    override fun onRefreshCompleted(
        cashReport: CashReport,
        cashReportSate: CashReportState,
        reports: MutableList<CashReport>?,
        sendReport: Boolean
    ) {
        if (cashReportSate == CashReportState.online) {
            // One timestamp closes the report, stamps its entries and persists it. doCalc runs
            // before persistWithTime, so the stored totals include the entries that were just
            // saved.
            val date = PBLDateUtils.getDate()
            cashReport.endsAt = date
            cashReport.setFinished(true)
            cashReport.closedByUser = currentCashier
            saveCashReportEntries(cashReport, date)
            CashReportAsyncTask.doCalc(cashReport)
            cashReport.persistWithTime(date)
            app.sendBroadcast(Intent("sync_on_demand"))
            // Settlement is started before the print intent is sent, so the report prints while
            // settlement may still be running.
            startPaymentSettlement()
            PBLPrinterUtils.sendPrintReport(app, cashReport)
        } else {
            if (dialogFragment is CloseDayDialogFragment && (dialogFragment as CloseDayDialogFragment).isAdded) dialogFragment!!.dismissAllowingStateLoss()
            app.showToast(R.string.setting_info_network_error, 2)
        }
    }

    /**
     * The checks run in order, so the first matching terminal flag wins. Any other terminal type
     * gets a PaymentTerminalSettlementTask with the credit-card payment method, whose outcome
     * arrives in the onTerminal callbacks below.
     */
    private fun settleTerminal(device: Device) = when {
        device.isPaxPeP -> PaxPePConnectionUtils.handleSettlement(app, this)
        //Launch vivawallet batch request
        device.isVivaWallet -> VivaWalletConnectionUtils.startTransaction(
            app,
            VivaWalletConnectionUtils.getBatchUri()
        )
        //SumUp terminals skip the manual settlement
        device.isSumUp -> sendDailyReport()
        else -> {
            val paymentMethod = PaymentMethod.getPaymentMethodForPaymentType(
                PaymentType.credit_card.name
            )
            settlementTask = PaymentTerminalSettlementTask(app, device, this, paymentMethod)
            settlementTask?.start(this)
        }
    }

    /**
     * The info text from the terminal is ignored; the dialog always shows the fixed settlement
     * message.
     */
    override fun onTerminalInfo(info: String?) {
        if (dialogFragment is CloseDayDialogFragment && (dialogFragment as CloseDayDialogFragment).isAdded) {
            (dialogFragment as CloseDayDialogFragment).onInfo(getString(R.string.close_day_settlement))
        }
    }

    /**
     * Success unsubscribes the task and continues to the fiscal daily reports.
     */
    override fun onTerminalSettlementSuccess() {
        settlementTask?.unsubscribe(true)
        sendDailyReport()
    }

    /**
     * Failure ends the chain: no daily report is sent, the dialog is dismissed and an error toast
     * is shown.
     */
    override fun onTerminalSettlementFailure() {
        settlementTask?.unsubscribe(true)
        if (dialogFragment is CloseDayDialogFragment && dialogFragment!!.isAdded) dialogFragment!!.dismissAllowingStateLoss()
        showToast(R.string.payment_terminal_error, 2)
    }

    /**
     * An unsupported terminal shows a toast but still continues to the daily reports.
     */
    override fun onTerminalNotSupported() {
        settlementTask?.unsubscribe(true)
        showToast(R.string.terminal_not_supported, 2)
        sendDailyReport()
    }

    override fun onPrint(lines: List<FrobPrintLine>?) {}

    /**
     * The PaxPeP path joins the same final step as a successful generic settlement.
     */
    override fun onPaxPepSettlement() = sendDailyReport()

    /**
     * Like onTerminalSettlementFailure, this ends the chain without sending daily reports.
     */
    override fun onPaxPepSettlementFailure() {
        if (dialogFragment is CloseDayDialogFragment && dialogFragment!!.isAdded) dialogFragment!!.dismissAllowingStateLoss()
        showToast(R.string.payment_terminal_error, 2)
    }

    override fun onTerminalProcessingPayment(processing: Boolean) {}

    /**
     * On API 30 and above, only the decor is set not to fit the system windows. Older versions
     * hide the system UI and add the fullscreen and keep-screen-on window flags.
     */
    override fun fullScreenMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            hideSystemUI()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        fullScreenMode()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fullscreen is reapplied each time the window regains focus, for example when the loading
        // or close-day dialog closes.
        if (hasFocus) {
            fullScreenMode()
        }
    }

    /**
     * Get the current fragment in the Settings.
     */
    fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_device_settings)

    /**
     * @return the app object typed as [POSlibApp].
     */
    fun getApps(): POSlibApp = app

    /**
     * Returns the name of the second-to-last back-stack entry. With fewer than two entries it
     * falls back to MainDevicesFragment's simple name. The !! throws if that entry has no name,
     * but entries added through injectFragment are always named.
     */
    fun getPreviousFragmentTag(): String {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 1) {
            val previousEntry = fm.getBackStackEntryAt(fm.backStackEntryCount - 2)
            return previousEntry.name!!
        }
        return MainDevicesFragment::class.java.simpleName
    }

    /**
     * Picks the loading message by device type, shows a loading dialog that the user cannot
     * cancel, then starts GetSerialIdTask with this activity as its listener. The dialog closes
     * only through onDeviceSerialIdRetrieveListener or onFailedSerialIdRetrieve.
     */
    fun connectDevice(
        device: Any?,
        printerType: DeviceConnectionType,
        protocol: ProtocolListener,
        name: String,
        type: DeviceType
    ) {
        val msg = when (type) {
            DeviceType.printer -> getString(R.string.printer_connecting)
            DeviceType.scale -> getString(R.string.weight_connecting)
            else -> getString(R.string.device_connecting)
        }
        val dialog = BistroLoadingDialog.newInstance(msg)
        dialog.isCancelable = false
        bistroLoadingDialog = dialog
        showDialogFragment(dialog, Bundle())
        GetSerialIdTask(name, app as eMenuApp, currentCashier, device, printerType, protocol, type)
            .subscribe(this)
    }

    /**
     * Updates the category list
     */
    private suspend fun getItemsCategory() {
        // Each call creates a new adapter and attaches it to the category list, replacing any
        // earlier one.
        categoryAdapter = CategoryAdapter(this)
        binding.categoryList.adapter = categoryAdapter

        val list = mutableListOf<Any>()
        // updateItems runs on the main dispatcher, whatever dispatcher the caller used.
        withContext(Dispatchers.Main) {
            categoryAdapter.updateItems(list)
        }
    }

    /**
     * Inject or replace a new [Fragment] inside the settings view and populating
     * the back stack.
     *
     * @param fragment the new Fragment to be injected
     * @param viewHolderId the id of the Fragment view inside which attach the new fragment
     * @param addToBackStack when true, the fragment is not added to the back stack again if the last entry has the same tag
     * @param replace replaces the current fragment inside the [viewHolderId] instead of adding a new one
     */
    fun injectFragment(
        fragment: Fragment,
        viewHolderId: Int,
        addToBackStack: Boolean,
        replace: Boolean
    ) {
        // The class simple name serves as both the fragment tag and the back-stack entry name.
        // popBackStack in injectSettingsFragment and getPreviousFragmentTag depend on that naming.
        val fragmentTag = fragment.javaClass.simpleName
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // The top entry is compared only when the stack has more than two entries. Example: with a
        // stack of one or two entries, the same fragment is always pushed again.
        val backStackEntry = if(manager.backStackEntryCount > 2) {
            manager.getBackStackEntryAt(manager.backStackEntryCount-1)
        } else {
            null
        }
        // A fragment that is already added is only re-attached when not replacing, and it gets no
        // new back-stack entry.
        if (fragment.isAdded && !replace) {
            transaction.attach(fragment)
        } else {
            if (replace) {
                transaction.replace(viewHolderId, fragment, fragmentTag)
                //Add to the back stack if the last inserted fragment is not the same as the new one
                if (!addToBackStack || backStackEntry == null || backStackEntry.name != fragmentTag) {
                    transaction.addToBackStack(fragmentTag)
                }
            } else {
                transaction.add(viewHolderId, fragment, fragmentTag)
                if (!addToBackStack || backStackEntry == null || backStackEntry.name != fragmentTag) {
                    transaction.addToBackStack(fragmentTag)
                }
            }
        }
        // Nothing is committed once the activity is destroyed. Otherwise the commit is allowed to
        // lose state.
        if (!isDestroyed) {
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Shows the new fragment inside the Settings, keeping the order of the back stack
     * and cleaning it if needed.
     *
     * @param newFragment the new Fragment to be injected
     * @param clearFragmentsStack clear old Fragments from the back stack. If true the back stack is popped
     * back to [MainDevicesFragment].
     */
    fun injectSettingsFragment(newFragment: Fragment, clearFragmentsStack: Boolean) {
        val manager = supportFragmentManager
        if (!isDestroyed && !isFinishing) {
            // With flags 0, entries above the latest one named after MainDevicesFragment are
            // popped and that entry is kept. When no entry has that name, nothing is popped.
            if (clearFragmentsStack) manager.popBackStack(
                MainDevicesFragment::class.java.simpleName,
                0
            )
            // Example: tapping the add-USB button while AddUSBPrinterFragment is already shown
            // goes back instead of stacking a second copy.
            if (isCurrentFragmentTheSame(newFragment.javaClass)) {
                //The fragment to be injected is already displayed, so the user is requesting to add the same fragment.
                returnToPreviousFragment()
            } else {
                injectFragment(
                    newFragment, R.id.fragment_device_settings,
                    addToBackStack = true,
                    replace = true
                )
            }
        }
    }


    /**
     * Compares the current fragment inside [R.id.fragment_device_settings] with the provided class.
     *
     * @return `TRUE` if the current fragment inside the Settings Device Fragment has the same name
     * as the provided Class.
     */
    fun isCurrentFragmentTheSame(newFragmentClass: Class<*>): Boolean {
        val fragment: Fragment? = getCurrentFragment()
        // Only simple names are compared, so two classes with the same simple name in different
        // packages count as the same.
        return fragment != null && fragment.javaClass.simpleName == newFragmentClass.simpleName
    }

    /* ****************************************************************************************
    Loading Dialog management
     */

    fun dismissLoadingDialog() {
        // Dismissal is skipped when the dialog is not added or the activity is going away, but the
        // reference is always cleared so the next connectDevice starts fresh.
        if (bistroLoadingDialog != null && bistroLoadingDialog!!.isAdded && !isDestroyed && !isFinishing) bistroLoadingDialog!!.dismissAllowingStateLoss()
        bistroLoadingDialog = null
    }

    /**
     * Creates and show different layout for [EmenuMode.only_emenu].
     */
    fun applyOnlyEmenuLayout() = with(binding) {
        tvRoomNumber.visibility = View.VISIBLE
        tvTableNumber.visibility = View.VISIBLE
        locatorContainer.visibility = View.GONE
        pagerContainer.visibility = View.GONE
        blikPaymentContainer.visibility = View.GONE
        imgEmenuAcceptCashContainer.visibility = View.GONE
        cashPaymentContainer.visibility = View.GONE
        spinnerHolderOne.visibility = View.VISIBLE
        spinnerHolderSecond.visibility = View.VISIBLE
        paymentPossibilityContainer.visibility = View.GONE
        manuallySelectTableContainer.visibility = View.GONE
    }

    /**
     * Creates and show different layout for [EmenuMode.selfservice_emenu].
     */
    fun applySelfserviceLayout() = with(binding) {
        locatorContainer.visibility = View.VISIBLE
        pagerContainer.visibility = View.VISIBLE
        tvRoomNumber.visibility = View.VISIBLE
        tvTableNumber.visibility = View.VISIBLE
        spinnerHolderOne.visibility = View.VISIBLE
        spinnerHolderSecond.visibility = View.VISIBLE
        blikPaymentContainer.visibility = View.VISIBLE
        imgEmenuAcceptCashContainer.visibility = View.VISIBLE
        cashPaymentContainer.visibility = View.VISIBLE
        paymentPossibilityContainer.visibility = View.VISIBLE
        manuallySelectTableContainer.visibility = View.GONE
    }

    /**
     * Payments off: the four payment containers are disabled, five flags are cleared
     * (isShowPresentation is among them), the icons are redrawn and the presentation icon is
     * unchecked. Payments on: only the containers are re-enabled. In both cases spinnerHolderThird
     * is enabled only while presentation is off.
     */
    fun updatePaymentVisibility() {
        if (!MyPreference.isPossibilityPayment) {
            setViewEnabledRecursive(binding.blikPaymentContainer, false)
            setViewEnabledRecursive(binding.imgEmenuAcceptCashContainer, false)
            setViewEnabledRecursive(binding.cashPaymentContainer, false)
            setViewEnabledRecursive(binding.loyaltyCardPaymentLayout, false)
            MyPreference.apply {
                isAutoCash = false
                isBlikActive = false
                isShowPresentation = false
                isLoyaltyCardPayment = false
                isOnlyNonCashPayment = false
                isShowPresentation = false
            }
            updatePaymentIcons()
            binding.showPresentation.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_uncheck_settings)
            )
        } else {
            setViewEnabledRecursive(binding.blikPaymentContainer, true)
            setViewEnabledRecursive(binding.imgEmenuAcceptCashContainer, true)
            setViewEnabledRecursive(binding.cashPaymentContainer, true)
            setViewEnabledRecursive(binding.loyaltyCardPaymentLayout, true)
        }
        setViewEnabledRecursive(binding.spinnerHolderThird, !MyPreference.isShowPresentation)
    }

    /* ************************************************************************
    Listener
     */

    var showCompletingListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            try {
                val channel = channels[position]
                setChannel(channel)
            } catch (e: Exception) {
                Log.e("EMenuLog", e.toString(), e)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Registered in onCreate as not exported and unregistered in onDestroy. It ignores every
     * action except action_get_screenshot.
     */
    val screenshotReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_get_screenshot" == intent.action) {
                PBLUtils.takeScreenshot(this@SettingsActivity, app)
            }
        }
    }

    /**
     * Assigned only in getItemsCategory, which runs only in non-kiosk builds. Reading it in a
     * kiosk build would throw UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapter: CategoryAdapter


    // Choose the colour of the eMenu frontend
    private fun initColorSelection() {
        // All five colour views share one listener, which tells them apart by identity.
        binding.blue.setOnClickListener(colorClickListener)
        binding.pink.setOnClickListener(colorClickListener)
        binding.green.setOnClickListener(colorClickListener)
        binding.yellow.setOnClickListener(colorClickListener)
        binding.red.setOnClickListener(colorClickListener)

        // Blue is the default when no colour is stored. Only the stored colour's view is turned
        // white; the others keep the background from the layout until one is clicked.
        val color = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue)
        when (color) {
            EmenuColor.blue -> binding.blue.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            EmenuColor.green -> binding.green.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            EmenuColor.pink -> binding.pink.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            EmenuColor.yellow -> binding.yellow.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            EmenuColor.red -> binding.red.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            else -> {}
        }
    }

    /**
     * The clicked colour turns white and the other four turn translucent before the choice is
     * stored. If storing fails, the error is logged and the new highlight stays.
     */
    private val colorClickListener: View.OnClickListener =
        View.OnClickListener { view: View ->
            if (view == binding.blue) {
                binding.blue.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                binding.green.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.pink.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.yellow.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.red.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))

                try {
                    PBLPreferencesUtils.putEmenuColor(EmenuColor.blue)
                } catch (e: Exception) {
                    Log.e("EMenuLog", e.toString(), e)
                }
            } else if (view == binding.green) {
                binding.blue.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.green.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                binding.pink.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.yellow.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.red.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))

                try {
                    PBLPreferencesUtils.putEmenuColor(EmenuColor.green)
                } catch (e: Exception) {
                    Log.e("EMenuLog", e.toString(), e)
                }
            } else if (view == binding.pink) {
                binding.blue.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.green.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.pink.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                binding.yellow.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.red.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))

                try {
                    PBLPreferencesUtils.putEmenuColor(EmenuColor.pink)
                } catch (e: Exception) {
                    Log.e("EMenuLog", e.toString(), e)
                }
            } else if (view == binding.red) {
                binding.blue.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.green.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.pink.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.yellow.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.red.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

                try {
                    PBLPreferencesUtils.putEmenuColor(EmenuColor.red)
                } catch (e: Exception) {
                    Log.e("EMenuLog", e.toString(), e)
                }
            } else if (view == binding.yellow) {
                binding.blue.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.green.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.pink.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))
                binding.yellow.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                binding.red.setBackgroundColor(ContextCompat.getColor(this, R.color.translucent))

                try {
                    PBLPreferencesUtils.putEmenuColor(EmenuColor.yellow)
                } catch (e: Exception) {
                    Log.e("EMenuLog", e.toString(), e)
                }
            }
        }

    /**
     * Flips the advanced panel, then derives every other visibility from the new state. With the
     * panel shown, the main containers, save, logout, close-day, info and type-spinner holder are
     * hidden; admin, category and update are shown; and the button reads back. A second call
     * restores the first view.
     */
    fun toggleAdvancedOptions(activity: SettingsActivity, view: View) {
        val advanced = activity.binding.advanced
        advanced.visibility = if (advanced.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        activity.binding.linearContainerLeftInside.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        activity.binding.linearContainerRight.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        activity.binding.buttonAdmin.visibility =
            if (advanced.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        activity.binding.buttonCategory.visibility =
            if (advanced.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        activity.binding.tvSave.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        activity.binding.buttonLogout.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        activity.binding.buttonUpdate.visibility =
            if (advanced.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        activity.binding.buttonAdvanced.text =
            activity.getString(
                if (advanced.visibility == View.VISIBLE) R.string.back else
                    R.string.printer_advanced_options
            )
        activity.binding.buttonCloseDay.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        activity.binding.buttonInfo.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        activity.binding.spinnerHolderType.visibility =
            if (advanced.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * The room and table pair is saved and marked ready only when both are selected. Otherwise the
     * earlier saved values and isReady stay as they were. eMenuActivity is always started
     * single-top with a fade, and this screen finishes.
     */
    fun startEmenu(activity: SettingsActivity, view: View) {
        activity.selectedTable?.let {
            activity.selectedRoom?.let { room ->
                MyPreference.tableId = it.id
                MyPreference.roomId = room.id
                MyPreference.isReady = true
            }
        }
        activity.startActivity(
            Intent(activity.app, eMenuActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        )
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        activity.finish()
    }

    /**
     * Order matters: user data is cleared and the preferences are marked logged out before syncing
     * is stopped. All jobs this app has scheduled are cancelled before app.logout. The login
     * screen then starts in a new task that clears the activities above it.
     */
    fun logout(activity: SettingsActivity, view: View) {
        activity.app.removeUserData()
        MyPreference.isReady = false
        Preferences.getPreferences()
            .setLogged(false)
            .setModule(-1)
            .save()
        activity.sendBroadcast(Intent("stop_syncing"))
        (activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancelAll()
        activity.app.logout()
        activity.finish()
        Intent(activity, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(this)
        }
    }

    /**
     * The download source depends on the build. A null id from AppUpdateUtils.update leaves the
     * progress bar hidden and downloadId unchanged, so the receiver ignores every completion.
     */
    fun updateApp(activity: SettingsActivity, view: View) {
        val url = if (isPOSkioskBuild) {
            "https://updates.example/release/kiosk.apk"
        } else {
            "https://updates.example/release/table.apk"
        }
        val id = AppUpdateUtils.update(url, activity.app as eMenuApp)
        if (id != null) {
            activity.binding.progressBar.visibility = View.VISIBLE
            activity.downloadId = id.toLong()
        }
    }

    /**
     * Switches kiosk lock-down through DevicePolicyManager. Any exception is logged. Calls made
     * before the failing one stay applied, and isAdmin and the button label keep their old values.
     */
    fun toggleAdminMode(activity: SettingsActivity, view: View) {
        try {
            val devicePolicyManager =
                activity.getSystemService(DEVICE_POLICY_SERVICE) as DevicePolicyManager
            val adminComponentName =
                ComponentName(activity, DeviceAdministrator::class.java)
            if (MyPreference.isAdmin) {
                // Undo path: clears the lock-task packages, lifts the three user restrictions,
                // re-enables the keyguard and status bar, sets the stay-on setting to 0 and
                // removes the persistent home activity.
                devicePolicyManager.setLockTaskPackages(adminComponentName, arrayOf())
                devicePolicyManager.clearUserRestriction(
                    adminComponentName,
                    UserManager.DISALLOW_ADJUST_VOLUME
                )
                devicePolicyManager.clearUserRestriction(
                    adminComponentName,
                    UserManager.DISALLOW_FACTORY_RESET
                )
                devicePolicyManager.setKeyguardDisabled(adminComponentName, false)
                devicePolicyManager.setStatusBarDisabled(adminComponentName, false)
                devicePolicyManager.clearUserRestriction(
                    adminComponentName,
                    UserManager.DISALLOW_SAFE_BOOT
                )
                devicePolicyManager.setGlobalSetting(adminComponentName, "stay_on_while_plugged_in", "0")
                devicePolicyManager.clearPackagePersistentPreferredActivities(
                    adminComponentName,
                    activity.packageName
                )
                MyPreference.isAdmin = false
                activity.binding.buttonAdmin.text = activity.getString(R.string.admin_on)
            } else {
                // If this app is not yet an active admin, the system's add-admin screen is opened,
                // and enableAdminLockTask runs as its result callback instead of the full
                // lock-down below.
                if (!devicePolicyManager.isAdminActive(adminComponentName)) {
                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intent.putExtra(
                        DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        adminComponentName
                    )
                    activity.openActivityForResult(intent, null) { enableAdminLockTask(activity, it) }
                } else {
                    devicePolicyManager.setLockTaskPackages(
                        adminComponentName, arrayOf(
                            activity.packageName
                        )
                    )
                    devicePolicyManager.addUserRestriction(
                        adminComponentName,
                        UserManager.DISALLOW_ADJUST_VOLUME
                    )

                    devicePolicyManager.setKeyguardDisabled(adminComponentName, true)
                    devicePolicyManager.setStatusBarDisabled(adminComponentName, true)
                    devicePolicyManager.addUserRestriction(
                        adminComponentName,
                        UserManager.DISALLOW_SAFE_BOOT
                    )
                    // The stay-on setting is set to 7 here and back to 0 in the undo path.
                    devicePolicyManager.setGlobalSetting(adminComponentName, "stay_on_while_plugged_in", "7")
                    val intentFilter = IntentFilter(Intent.ACTION_MAIN)
                    intentFilter.addCategory(Intent.CATEGORY_HOME)
                    intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
                    // Registers eMenuActivity as the persistent handler for HOME intents, so that
                    // pressing home returns to it.
                    devicePolicyManager.addPersistentPreferredActivity(
                        adminComponentName, intentFilter,
                        ComponentName(activity.packageName, eMenuActivity::class.java.name)
                    )
                    activity.startLockTask()
                    MyPreference.isAdmin = true
                    activity.binding.buttonAdmin.text = activity.getString(R.string.admin_off)
                }
            }
        } catch (e: Exception) {
            Log.e(SettingsActivity::class.simpleName, e.toString(), e)
        }
    }

    /**
     * Sets only the lock-task package and starts lock task mode; the intent parameter is not read.
     * Exceptions are logged, and isAdmin stays false.
     */
    fun enableAdminLockTask(activity: SettingsActivity, intent: Intent) {
        try {
            val devicePolicyManager =
                activity.getSystemService(DEVICE_POLICY_SERVICE) as DevicePolicyManager
            val adminComponentName =
                ComponentName(activity, DeviceAdministrator::class.java)
            devicePolicyManager.setLockTaskPackages(adminComponentName, arrayOf(activity.packageName))
            activity.startLockTask()
            MyPreference.isAdmin = true
            activity.binding.buttonAdmin.text = activity.getString(R.string.admin_off)
        } catch (e: Exception) {
            Log.e(SettingsActivity::class.simpleName, e.toString(), e)
        }
    }

    /**
     * Stores the dialog so that each close-day step can report to it, then starts the cash report
     * 1000 ms later on the handler.
     */
    fun showCloseDayDialog(activity: SettingsActivity, view: View) {
        val closeDayDialog = CloseDayDialogFragment.getInstance()
        activity.dialogFragment = closeDayDialog
        activity.showDialogFragment(closeDayDialog, Bundle())
        activity.handler.postDelayed(Runnable {
            activity.startCashReport()
        }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of the saved state means no fragments are restored, so the
        // transaction below always creates fresh device and info fragments.
        super.onCreate(null)
        fullScreenMode()
        setContentView(R.layout.activity_settings)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        binding.spinnerType.avoidDropdownFocus()
        binding.spinnerTime.avoidDropdownFocus()
        binding.spinnerTable.avoidDropdownFocus()
        binding.spinnerRoom.avoidDropdownFocus()
        binding.spinnerOpenOrdersSettingsPrefix.avoidDropdownFocus()
        binding.spinnerEmenu.avoidDropdownFocus()
        binding.spinnerChannel.avoidDropdownFocus()
        binding.orderSecondaryNumberModSpinner.avoidDropdownFocus()
        binding.spinnerOrientation.avoidDropdownFocus()
        binding.spinnerRoom.setSpinnerDropdownHeight(500)
        binding.spinnerTable.setSpinnerDropdownHeight(500)
        setContentView(binding.root)
        // The secondary order number print type is reset to once every time this screen opens.
        PBLPreferencesUtils.putSecondaryOrderPrintType(SecondaryOrderNumberPrintType.once.ordinal)
        //Create the initial devices management fragment
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_device_settings, MainDevicesFragment())
            replace(R.id.fragment_device_info, InfoSettingsFragment())
        }.commit()
        // user is lateinit and is only assigned here, in the kiosk build and when the extra is
        // present. Without it addPaxPrinter falls back to the current cashier.
        if (isPOSkioskBuild && intent.getSerializableExtra("user") != null) {
            user = intent.getSerializableExtra("user") as User
        }

        // The icons are drawn from the stored flags first. updatePaymentVisibility may then clear
        // payment flags and redraw them, so this order keeps the icons in line with the final
        // flags.
        initCheck()

        updatePaymentVisibility()

        // Only the room spinner is set up here; its listener builds the table spinner once a room
        // is selected.
        setupRoomSpinner()
        setupOrientation()
        initColorSelection()

        binding.buttonAdvanced.setOnClickListener { toggleAdvancedOptions(this, it) }
        binding.tvSave.setOnClickListener { startEmenu(this, it) }

        val adapter = ArrayAdapter(this, R.layout.spinner, timerOptions)
        binding.spinnerTime.adapter = adapter
        selectTimerSpinner(binding.spinnerTime)
        binding.spinnerTime.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                saveEmenuPresentationTime(position)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        val menuSpinners: MutableList<MenuSpinner> = ArrayList()

        val defaultMenuName = getString(R.string.default_menu)
        // Entry 0 is the default menu with a null id, which the listener stores as an empty
        // string. Other entries store the menu UUID as a string.
        menuSpinners.add(MenuSpinner(null, defaultMenuName))

        val menus: Iterable<Menu> = PBLDbUtils.getMenus()
        for (menu in menus) {
            menuSpinners.add(MenuSpinner(menu.id, menu.name))
        }

        val menuAdapter = ArrayAdapter(this, R.layout.spinner, menuSpinners)
        binding.spinnerEmenu.adapter = menuAdapter
        binding.spinnerEmenu.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                MyPreference.menu = menuSpinners[position].id?.toString() ?: ""
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        var selectedPos = 0
        val menuPref = MyPreference.menu

        // An empty preference keeps the default entry. A stored value that is not a UUID string
        // makes UUID.fromString throw here. A UUID with no matching menu also falls back to entry
        // 0.
        if(menuPref != "") {
            var i = 0
            for (menuSpinner in menuSpinners) {
                if (UUID.fromString(menuPref) == menuSpinner.id) {
                    selectedPos = i
                    break
                }
                i++
            }
        }

        binding.spinnerEmenu.setSelection(selectedPos)

        binding.buttonLogout.setOnClickListener { logout(this, it) }
        binding.buttonAdmin.text =
            getString(if (MyPreference.isAdmin) R.string.admin_off else R.string.admin_on)
        binding.buttonUpdate.setOnClickListener { updateApp(this, it) }
        binding.buttonAdmin.setOnClickListener { toggleAdminMode(this, it) }
        binding.buttonCloseDay.setOnClickListener { showCloseDayDialog(this, it) }
        val filterComplete = IntentFilter()
        filterComplete.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Exported because download-complete broadcasts come from the system's download manager,
        // not from this app.
        ContextCompat.registerReceiver(
            this,
            downloadReceiver,
            filterComplete,
            ContextCompat.RECEIVER_EXPORTED
        )
        val filterScreenshot = IntentFilter()
        filterScreenshot.addAction("action_get_screenshot")
        ContextCompat.registerReceiver(
            this,
            screenshotReceiver,
            filterScreenshot,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The USB manager is obtained before any fragment can trigger the USB serial-id callbacks
        // that use it.
        manager = getSystemService(USB_SERVICE) as UsbManager
        setupModeSpinner()
        setupSecondaryOrderPrefixSpinner()
        setupChannelSpinner()
        setupSecondaryModSpinner()
        binding.version.text = "3.6.0"
        binding.idNumber.text = app.currentLocation.idNumber

        val pizzaSizeAdapter = ArrayAdapter(this, R.layout.spinner, arrayOf(
            getString(R.string.pizza_split_none),
            getString(R.string.pizza_split_two),
            getString(R.string.pizza_split_four)
        ))
        binding.spinnerPizzaSplit.adapter = pizzaSizeAdapter
        selectPizzaSplitSpinner(binding.spinnerPizzaSplit)
        binding.spinnerPizzaSplit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                savePizzaSplit(position)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * The stored mode is selected before the listener is attached. The listener stores the chosen
     * mode and is the only place that applies the matching layout through settingsChangeType.
     */
    private fun setupModeSpinner() {
        val modeAdapter = ArrayAdapter(this, R.layout.spinner, arrayOf(
            getString(R.string.only_emenu),
            getString(R.string.emenu_settings_order),
            getString(R.string.selfservice)
        ))
        binding.spinnerType.adapter = modeAdapter
        selectModeSpinner(binding.spinnerType)
        binding.spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val mode = when (position) {
                    0 -> EmenuMode.only_emenu
                    1 -> EmenuMode.order_emenu
                    2 -> EmenuMode.selfservice_emenu
                    else -> EmenuMode.order_emenu
                }
                MyPreference.settingsMode = mode
                settingsChangeType(mode)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Draws every toggle icon from the stored flags. When both locator and pager are stored as
     * true, the locator wins: the first block clears isPager, so the pager block sees false and
     * leaves the locator on.
     */
    fun initCheck() = with(binding) {
        imgLocator.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isLocator) R.drawable.ic_check_settings else R.drawable.ic_uncheck_settings
            )
        )
        if (MyPreference.isLocator) {
            MyPreference.isPager = false
            setViewEnabledRecursive(binding.pagerContainer, false)
            binding.imgPager.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SettingsActivity,
                    R.drawable.ic_uncheck_settings
                )
            )
        }
        //Pager toggle
        binding.imgPager.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isPager) R.drawable.ic_check_settings else R.drawable.ic_uncheck_settings
            )
        )
        if (MyPreference.isPager) {
            MyPreference.isLocator = false
            setViewEnabledRecursive(binding.locatorContainer, false)
            binding.imgLocator.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SettingsActivity,
                    R.drawable.ic_uncheck_settings
                )
            )
        }
        callWaiter.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isCallWaiter) R.drawable.ic_check_settings else R.drawable.ic_uncheck_settings
            )
        )
        showPresentation.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isShowPresentation) R.drawable.ic_check_settings else R.drawable.ic_uncheck_settings
            )
        )
        paymentPossibility.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isPossibilityPayment) R.drawable.ic_check_settings else R.drawable.ic_uncheck_settings
            )
        )
        manuallySelectTable.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity, if (MyPreference.isTablePicker) R.drawable.ic_check_settings
                else R.drawable.ic_uncheck_settings
            )
        )
        loyaltyCardPayment.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isLoyaltyCardPayment) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )
        loyaltyCardAssign.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivity,
                if (MyPreference.isLoyaltyCardAssign) {
                    R.drawable.ic_check_settings
                } else {
                    R.drawable.ic_uncheck_settings
                }
            )
        )

        // Redraws the payment icons that the blocks above did not draw.
        updatePaymentIcons()

        setupClickListeners()

        // Kiosk builds discard the saved category JSON. Other builds load the category list on
        // GlobalScope and log any exception instead of crashing.
        if (isPOSkioskBuild) {
            MyPreference.removeSavedCategoryGSON()
        } else {
            GlobalScope.launch {
                try {
                    getItemsCategory()
                } catch (e: Exception) {
                    Log.e(SettingsActivity::class.simpleName, e.toString(), e)
                }
            }
        }
    }

    /**
     * Both receivers are registered unconditionally in onCreate, so each unregister call has a
     * matching registration.
     */
    public override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
        unregisterReceiver(screenshotReceiver)
    }

    /**
     * Both overloads cast app to eMenuApp, which throws ClassCastException if the application is
     * of another type.
     */
    override fun showToast(msg: String?, type: Int) {
        PBActivityUtils.showToast(msg, type, app as eMenuApp)
    }

    override fun showToast(msgRes: Int, type: Int, vararg format: Any?) {
        PBActivityUtils.showToast(msgRes, type, app as eMenuApp, *format)
    }

    /**
     * The body is empty and super is not called, so Back does nothing on this screen. Leaving it
     * goes through startEmenu, logout or fragment navigation via returnToPreviousFragment.
     */
    override fun onBackPressed() {

    }

    /**
     * Dispatches on view id; unknown ids do nothing. The add buttons push their fragment without
     * clearing the stack. The button that calls addPaxPrinter registers its printer directly, and
     * the return button goes back one fragment.
     */
    fun settingsButtons(view: View) {
        when (view.id) {
            R.id.button_add_printer_dev -> PBPrinterUtils.addPrinterDev(
                this,
                Printer.Protocol.POSNET_ONLINE
            )
            R.id.button_setting_add_app -> injectSettingsFragment(AddAppPrinterFragment(), false)
            R.id.button_setting_add_http_service -> injectSettingsFragment(
                AddHttpServicePrinterFragment(),
                false
            )
            R.id.button_setting_add_usb -> injectSettingsFragment(AddUSBPrinterFragment(), false)
            R.id.button_setting_add_device_usb -> injectSettingsFragment(
                AddUSBReaderFragment(),
                false
            )
            R.id.button_setting_add_network -> injectSettingsFragment(
                AddNetworkPrinterFragment(), false
            )
            R.id.button_setting_add_pax_service -> addPaxPrinter()
            R.id.button_setting_add_posfiscal -> injectSettingsFragment(
                AddPOSFiscalPrinterFragment(), false
            )
            R.id.settings_return -> {
                Log.i("log", "return")
                returnToPreviousFragment()
            }
        }
    }

    /**
     * Goes back to the previous fragment and hides the fragment hosts when the current one is [MainDevicesFragment].
     */
    fun returnToPreviousFragment() {
        val fm = supportFragmentManager
        // At the root fragment nothing is popped; both hosts are hidden instead.
        // showDeviceSettings or showDeviceInfo make them visible again.
        if (getCurrentFragment() is MainDevicesFragment) {
            binding.fragmentDeviceSettings.visibility = View.GONE
            binding.fragmentDeviceInfo.visibility = View.GONE
        } else {
            fm.popBackStack()
        }
    }

    /**
     * Changes the view layouts depending on the [type] specified.
     *
     * @param type the [EmenuMode] to adapt the settings layout to.
     */
    fun settingsChangeType(type: EmenuMode) {
        // only_emenu hides locator, pager, payments and manual table selection. order_emenu shows
        // payments and manual selection but hides locator and pager. selfservice_emenu shows
        // locator, pager and payments but hides manual selection. Any other mode leaves the layout
        // unchanged.
        when (type) {
            EmenuMode.only_emenu -> applyOnlyEmenuLayout()
            EmenuMode.order_emenu -> applyOrderEmenuLayout()
            EmenuMode.selfservice_emenu -> applySelfserviceLayout()
            else -> Unit
        }
    }

    /**
     * Creates and show different layout for [EmenuMode.order_emenu].
     */
    fun applyOrderEmenuLayout() = with(binding) {
        locatorContainer.visibility = View.GONE
        pagerContainer.visibility = View.GONE
        tvRoomNumber.visibility = View.VISIBLE
        tvTableNumber.visibility = View.VISIBLE
        blikPaymentContainer.visibility = View.VISIBLE
        imgEmenuAcceptCashContainer.visibility = View.VISIBLE
        cashPaymentContainer.visibility = View.VISIBLE
        spinnerHolderOne.visibility = View.VISIBLE
        spinnerHolderSecond.visibility = View.VISIBLE
        paymentPossibilityContainer.visibility = View.VISIBLE
        manuallySelectTableContainer.visibility = View.VISIBLE
    }

    /**
     * Sets the position of the secondary order prefix item selected.
     */
    fun setupSecondaryOrderPrefixSpinner() {
        // A null Resources yields an empty list. The stored index defaults to 0 and is selected
        // before the shared listener is attached.
        val items: Array<String> = resources?.getStringArray(R.array.settings_secondary_order_no_array_prefix) ?: emptyArray()
        prefixAdapter = ArrayAdapter(
            this,
            R.layout.spinner,
            items
        )
        binding.spinnerOpenOrdersSettingsPrefix.adapter = prefixAdapter
        val prefixSelection: Int = PBLPreferencesUtils.getSecondaryOrderNoPrefix(0)
        binding.spinnerOpenOrdersSettingsPrefix.setSelection(prefixSelection)
        binding.spinnerOpenOrdersSettingsPrefix.onItemSelectedListener = secondaryOrderListener
    }

    /**
     * Stores the [channel] in the kitchen type and saves the KDS settings.
     */
    @Throws(JSONException::class)
    fun setChannel(channel: PresentationChannel) {
        // The channel is stored on the app's KitchenType before saving, so it stays set even if
        // saving throws JSONException to the caller.
        app.kitchenType.channel = channel
        PBKDSUtils().saveKDSes(app.kitchenType)
    }

    /**
     * Sets the position of the secondary order modulo item selected.
     */
    fun setupSecondaryModSpinner() {
        val items: Array<String> = resources?.getStringArray(R.array.settings_secondary_order_no_array) ?: emptyArray()
        secondaryModAdapter =
            ArrayAdapter(this, R.layout.spinner, items)
        // Same scheme as the prefix spinner. The index defaults to 0, and both spinners share
        // secondaryOrderListener.
        val modSelection: Int = PBLPreferencesUtils.getSecondaryOrderNoMod(0)
        binding.orderSecondaryNumberModSpinner.adapter = secondaryModAdapter
        binding.orderSecondaryNumberModSpinner.setSelection(modSelection)
        binding.orderSecondaryNumberModSpinner.onItemSelectedListener = secondaryOrderListener
    }
}
