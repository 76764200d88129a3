/*
 * Lets the customer choose how to pay for the cart at navArgs.index: card, cash, BLIK or a client
 * loyalty card. It also offers a NIP entry screen. Each pay button either starts its payment flow
 * at once or, in self-service mode with pager or locator on, stores the choice in paymentType and
 * shows a keypad dialog. That dialog's confirm and "no thanks" buttons later read paymentType to
 * start the same flow. Every flow first copies the cart's client into the main order, then
 * navigates on; cash and direct card payment also send the order before the success screen.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentMethodBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.extensions.setTintColor
import com.galmelor.emenu.extensions.toEditable
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.setNamePosition
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.events.MoveToMenuEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.OrderClient
import com.galmelor.poslib.db.beans.PaymentMethod
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.ProgressStatus
import com.galmelor.poslib.utils.PBLDateUtils
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLUtils
import com.squareup.picasso.Picasso

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

/**
 * Implements TranslateInterface so translateLayout can set every visible label from the language
 * passed in navArgs.lang instead of the device locale.
 */
class PaymentMethodFragment : Fragment(), TranslateInterface {

    /**
     * Carries the cart index and language; every flow passes both on to the next screen so it
     * works on the same cart and language.
     */
    private val navArgs: PaymentMethodFragmentArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; each binding!! access in this class
     * throws if it runs outside that window.
     */
    private var binding: FragmentPaymentMethodBinding? = null
    /**
     * Set by a pay button just before the locator dialog opens, and read later by the dialog's
     * confirm and "no thanks" handlers. It keeps the last choice if the dialog is closed with Back
     * and stays cash if no button was pressed.
     */
    var paymentType: PaymentType = PaymentType.cash

    /**
     * Appends to the live Editable, so the length filter and text watchers set up in
     * initLocatorChooser run for each keypad press.
     */
    private fun appendDigit(digit: String) {
        binding!!.dialogLocatorInclude.editNumber.text.append(digit)
    }

     /**
      * Prepares and enqueues the order but does not force-send it or set a requested payment
      * method; the BLIK screen receives only the index and language.
      */
     private fun startBlikPayment() {
        saveClientToOrder()
         val mainOrder = (requireActivity() as eMenuActivity).mainOrder
         (requireActivity() as eMenuActivity).prepareOrder()
         // The status is set on the order reference read before prepareOrder ran.
         mainOrder.progressStatus = ProgressStatus.enqueued
         findNavController().navigate(
             PaymentMethodFragmentDirections.actionPaymentMethodFragmentToPaymentBlikFragment(
                 navArgs.index,
                 navArgs.lang
             )
         )


    }

    /**
     * Only stores the client and hands off to the terminal screen; the order is not prepared,
     * enqueued or sent here.
     */
    private fun startTerminalPayment(){
        saveClientToOrder()
        findNavController().navigate(
            PaymentMethodFragmentDirections.actionPaymentMethodFragmentToTerminalFragment(
                navArgs.index,
                navArgs.lang
            )
        )
    }
    /**
     * Steps run in a fixed order: store the client, prepare the order, set the statuses and
     * payment method, then force-send, so the sent order already carries them. Only then does it
     * open the success screen with credit_card.
     */
    private fun startCreditCardPayment() {
        saveClientToOrder()
        val mainOrder = (requireActivity() as eMenuActivity).mainOrder
        (requireActivity() as eMenuActivity).prepareOrder()
        mainOrder.progressStatus = ProgressStatus.enqueued

        // When auto-cash is off, PBLUtils adjusts the progress status, and newProgressStatus is
        // then set to created in addition to the enqueued status.
        if (!MyPreference.isAutoCash) {
            PBLUtils.setProgressStatus(mainOrder)
            mainOrder.newProgressStatus = ProgressStatus.created
        }

        // The method is looked up by the enum's string form, here "credit_card".
        mainOrder.requestedPaymentMethod = PaymentMethod.getPaymentMethodForPaymentType(PaymentType.credit_card.toString())
        (requireActivity() as eMenuActivity).forceSendOrder()
        findNavController().navigate(
            PaymentMethodFragmentDirections.actionPaymentMethodFragmentToPaymentSuccessFragment(
                navArgs.index,
                PaymentType.credit_card,
                navArgs.lang
            )
        )
    }

    /**
     * Same sequence as startCreditCardPayment, but it requests the cash payment method and opens
     * the success screen with PaymentType.cash.
     */
    private fun startCashPayment() {
        saveClientToOrder()
        val mainOrder = (requireActivity() as eMenuActivity).mainOrder
        (requireActivity() as eMenuActivity).prepareOrder()

        mainOrder.progressStatus = ProgressStatus.enqueued

        if (!MyPreference.isAutoCash) {
            PBLUtils.setProgressStatus(mainOrder)
            mainOrder.newProgressStatus = ProgressStatus.created
        }

        // Assigned before forceSendOrder so the sent order states cash as its requested method.
        mainOrder.requestedPaymentMethod = PaymentMethod.getPaymentMethodForPaymentType(PaymentType.cash.toString())


        (requireActivity() as eMenuActivity).forceSendOrder()

        findNavController().navigate(
            PaymentMethodFragmentDirections.actionPaymentMethodFragmentToPaymentSuccessFragment(
                navArgs.index,
                PaymentType.cash,
                navArgs.lang
            )
        )
    }

    /**
     * Attaches the cart's client to the main order only when the cart has a client whose nip is
     * not null; an empty nip still passes this check. Called first by each payment flow.
     */
    private fun saveClientToOrder() {
        val mainOrder = (requireActivity() as eMenuActivity).mainOrder
        val cart = (requireActivity() as eMenuActivity).getCart(navArgs.index)

        // The loyalty card goes along only when the order is flagged as having one; otherwise null
        // is passed.
        val loyaltyCard: LoyaltyCard? = if (mainOrder.isLoyaltyCard) {
            mainOrder.loyaltyCard
        } else {
            null
        }

        if (cart.getClient() != null) {
            if (cart.getClient()!!.nip != null) {
                // The client is saved with the current date before being linked to the order as a
                // client-type OrderClient.
                cart.getClient()!!.persistWithTime(PBLDateUtils.getDate())
                PBLDbUtils.addOrderClient(
                    mainOrder,
                    cart.getClient(),
                    OrderClient.OrderClientType.client,
                    loyaltyCard,
                    getApp()
                )
            }
        }
    }

    /**
     * Non-null view of binding for the listener lambdas; throws if it is used after onDestroyView.
     */
    private fun getBinding(): FragmentPaymentMethodBinding {
        return binding!!
    }

    /**
     * Wires the keypad dialog: digit buttons, colours, input rules for the current mode, and the
     * confirm, "no thanks" and Back buttons. The confirm button starts disabled and grey until the
     * text watcher enables it.
     */
    private fun initLocatorChooser() {
        setupDigitButtons()
        applyNumberTextColor()
        binding!!.dialogLocatorInclude.confirm.isEnabled = false
        binding!!.dialogLocatorInclude.confirm.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.textview_color
            )
        )

        // In pager mode the field holds a phone number; otherwise it holds a numeric locator,
        // which only needs to be non-blank to enable confirm.
        if (MyPreference.isPager) {
            // Optional "+" country prefix followed by nine digits
            val pattern = Pattern.compile("^([+][0-9]{1,3})?[0-9]{9}$")

            binding!!.dialogLocatorInclude.nPlusContainer.visibility = View.VISIBLE
            // 13 characters fits the longest number the pattern accepts: "+" with three digits
            // plus nine digits, for example "+048123456789".
            binding!!.dialogLocatorInclude.editNumber.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(13)
            )
            // Checked after each change, including keypad appends and deletes. "+48123456789" and
            // "123456789" enable confirm; "12345678" or "12+3456789" leave it disabled because "+"
            // may only lead.
            binding!!.dialogLocatorInclude.editNumber.doAfterTextChanged {

                if (pattern.matcher(getBinding().dialogLocatorInclude.editNumber.text.toString().trim()).matches()) {
                    getBinding().dialogLocatorInclude.confirm.isEnabled = true
                    getBinding().dialogLocatorInclude.confirm.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.main_color
                        )
                    )
                } else {
                    getBinding().dialogLocatorInclude.confirm.isEnabled = false
                    getBinding().dialogLocatorInclude.confirm.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.textview_color
                        )
                    )
                }


            }

            binding!!.dialogLocatorInclude.imagePizzatopia.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_mobile
                )
            )
            binding!!.dialogLocatorInclude.imagePizzatopia.setTintColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_color
                )
            )

            // Runs after translateLayout in onCreateView, so in pager mode this replaces the
            // locator text with the pager message.
            binding!!.dialogLocatorInclude.tvEat.text =
                navArgs.lang.getLocaleStringResource(R.string.pager_info, requireContext())


        } else {
            // Locator mode: confirm is enabled for any non-blank trimmed text; the number itself
            // is checked on click.
            binding!!.dialogLocatorInclude.editNumber.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    if (getBinding().dialogLocatorInclude.editNumber.text.toString().trim().isNotEmpty()) {
                        getBinding().dialogLocatorInclude.confirm.isEnabled = true
                        getBinding().dialogLocatorInclude.confirm.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.main_color
                            )
                        )
                    } else {
                        getBinding().dialogLocatorInclude.confirm.isEnabled = false
                        getBinding().dialogLocatorInclude.confirm.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.textview_color
                            )
                        )
                    }

                }
            })
        }

        // Acts only on non-blank input. It first stores the pager or locator data on the main
        // order, then hides the dialog, then starts the flow chosen by paymentType.
        binding!!.dialogLocatorInclude.confirm.setOnClickListener {

            if (binding!!.dialogLocatorInclude.editNumber.text.toString().trim() != "") {
                // Pager details are stored as key/value pairs: the SMS language, the trimmed phone
                // number and, for loyalty-card orders, the card number.
                if (MyPreference.isPager){
                    (requireActivity() as eMenuActivity).mainOrder.addPagerDetails(
                        "sms_lang", navArgs.lang
                    )
                    (requireActivity() as eMenuActivity).mainOrder.addPagerDetails(
                        "phone_no", getBinding().dialogLocatorInclude.editNumber.text.toString().trim()
                    )
                    if ((requireActivity() as eMenuActivity).mainOrder.isLoyaltyCard){
                        (requireActivity() as eMenuActivity).mainOrder.addPagerDetails(
                            "card_id", (requireActivity() as eMenuActivity).mainOrder.loyaltyCard.number
                        )
                    }

                }else{
                    (requireActivity() as eMenuActivity).mainOrder.pagerNo =
                        binding!!.dialogLocatorInclude.editNumber.text.toString().toIntOrNull()
                            ?: return@setOnClickListener
                }
                // Hidden before navigating; payment types other than the four handled ones only
                // close the dialog.
                getBinding().dialogLocator.visibility = View.GONE
                when (paymentType) {
                    PaymentType.cash -> {
                        startCashPayment()
                    }
                    PaymentType.credit_card -> {
                        if (MyPreference.isPossibilityPayment) {
                            startTerminalPayment()
                        } else {
                            startCreditCardPayment()
                        }
                    }
                    PaymentType.blik -> {
                        startBlikPayment()
                    }
                    PaymentType.loyalty_card -> {
                        startLoyaltyCardFlow()
                    }
                    else -> {

                    }
                }

            }
        }

        // Runs after the disabled-state grey set above, so the confirm button starts with the main
        // colour while still disabled.
        binding!!.dialogLocatorInclude.confirm.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.main_color
            )
        )
        binding!!.dialogLocatorInclude.btnCancelLocator.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.main_color
            )
        )
        // "No thanks" skips storing any pager or locator data and starts the chosen flow directly;
        // the dialog is hidden only after the flow has started.
        binding!!.dialogLocatorInclude.btnCancelLocator.setOnClickListener {

            when (paymentType) {
                PaymentType.cash -> {
                    startCashPayment()
                }
                PaymentType.credit_card -> {
                    if (MyPreference.isPossibilityPayment) {
                        startTerminalPayment()
                    } else {
                        startCreditCardPayment()
                    }
                }
                PaymentType.blik -> {
                    startBlikPayment()
                }
                PaymentType.loyalty_card -> {
                    startLoyaltyCardFlow()
                }
                else -> {

                }
            }

            getBinding().dialogLocator.visibility = View.GONE
        }

        // Back only hides the dialog; the typed text and paymentType stay as they are for the next
        // opening.
        binding!!.dialogLocatorInclude.btnBack.setOnClickListener {
            getBinding().dialogLocator.visibility = View.GONE
        }
    }

    /**
     * Each pay button shares one rule: in self-service mode with pager on, or with locator on and
     * not takeaway, it records its type and opens the keypad dialog. Otherwise it starts the flow
     * immediately.
     */
    private fun setupCardPaymentButtons() {
        binding!!.cardAddNip.setOnClickListener {
            // The current nip, possibly null, is handed to the NIP screen so it can show an
            // existing value.
            val cart = (requireActivity() as eMenuActivity).getCart(navArgs.index)
            findNavController().navigate(
                PaymentMethodFragmentDirections.actionPaymentMethodFragmentToPaymentNipFragment(
                    navArgs.index,
                    navArgs.lang,
                    cart.getClient()?.nip
                )
            )
        }

        binding!!.btnCardPaymentCard.setOnClickListener {
            if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isPager) {
                paymentType = PaymentType.credit_card
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else  if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isLocator && !(MyPreference.isTakeaway)) {
                paymentType = PaymentType.credit_card
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else {
                // Card payment goes to the external terminal when isPossibilityPayment is set;
                // otherwise it is sent as a credit-card order straight to the success screen.
                if (MyPreference.isPossibilityPayment) {
                    startTerminalPayment()
                } else {
                    startCreditCardPayment()
                }
            }

        }

        binding!!.btnCardPaymentCash.setOnClickListener {
            if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isPager) {
                paymentType = PaymentType.cash
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else  if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isLocator && !(MyPreference.isTakeaway)) {
                paymentType = PaymentType.cash
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else {
                startCashPayment()
            }

        }

        binding!!.btnCardPaymentBlik.setOnClickListener {
            if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isPager) {
                paymentType = PaymentType.blik
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else  if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isLocator && !(MyPreference.isTakeaway)) {
                paymentType = PaymentType.blik
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else {
                startBlikPayment()
            }
        }

        binding!!.btnCardClient.setOnClickListener {
            if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isPager) {
                paymentType = PaymentType.loyalty_card
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else  if (MyPreference.settingsMode == EmenuMode.selfservice_emenu && MyPreference.isLocator && !(MyPreference.isTakeaway)) {
                paymentType = PaymentType.loyalty_card
                getBinding().dialogLocator.visibility = View.VISIBLE
            }else {
                startLoyaltyCardFlow()
            }
        }
    }

    /**
     * Digits append one character each; delete removes the last character.
     */
    private fun setupDigitButtons(){
        binding!!.dialogLocatorInclude.number0.setOnClickListener { appendDigit("0") }
        binding!!.dialogLocatorInclude.number1.setOnClickListener { appendDigit("1") }
        binding!!.dialogLocatorInclude.number2.setOnClickListener { appendDigit("2") }
        binding!!.dialogLocatorInclude.number3.setOnClickListener { appendDigit("3") }
        binding!!.dialogLocatorInclude.number4.setOnClickListener { appendDigit("4") }
        binding!!.dialogLocatorInclude.number5.setOnClickListener { appendDigit("5") }
        binding!!.dialogLocatorInclude.number6.setOnClickListener { appendDigit("6") }
        binding!!.dialogLocatorInclude.number7.setOnClickListener { appendDigit("7") }
        binding!!.dialogLocatorInclude.number8.setOnClickListener { appendDigit("8") }
        binding!!.dialogLocatorInclude.number9.setOnClickListener { appendDigit("9") }

        binding!!.dialogLocatorInclude.numberDelete.setOnClickListener { removeLastDigit() }
        // Allows a single "+" anywhere in the text; the pager pattern only accepts it as the first
        // character.
        binding!!.dialogLocatorInclude.numberPlus.setOnClickListener {
            if (!binding!!.dialogLocatorInclude.editNumber.text.toString().contains("+")) {
                appendDigit("+")
            }
        }
    }

    /**
     * Colours the keypad digit labels and the plus label with the main colour.
     */
    private fun applyNumberTextColor(){
        getBinding().dialogLocatorInclude.n1.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n2.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n3.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n4.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n5.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n6.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n7.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n8.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n9.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.n0.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        getBinding().dialogLocatorInclude.nPlus.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
    }

    /**
     * Prepares and enqueues the order, then chooses the next screen: a question screen when the
     * order already has a loyalty card, otherwise the loyalty card screen.
     */
    private fun startLoyaltyCardFlow() {
        saveClientToOrder()

        val mainOrder = (requireActivity() as eMenuActivity).mainOrder
        (requireActivity() as eMenuActivity).prepareOrder()
        mainOrder.progressStatus = ProgressStatus.enqueued

        if (mainOrder.isLoyaltyCard) {
            findNavController().navigate(
                PaymentMethodFragmentDirections.actionPaymentMethodFragmentToPaymentLoyaltyCardQuestionFragment(
                    navArgs.index,
                    navArgs.lang
                )
            )
        } else {
            findNavController().navigate(
                PaymentMethodFragmentDirections.actionPaymentMethodFragmentToPaymentLoyaltyCardFragment(
                    navArgs.index,
                    navArgs.lang
                )
            )
        }
    }

    /**
     * Replaces the whole text, which also triggers the watchers; on empty text dropLast(1) leaves
     * it empty.
     */
    private fun removeLastDigit() {
        binding!!.dialogLocatorInclude.editNumber.text =
            binding!!.dialogLocatorInclude.editNumber.text.toString().dropLast(1).toEditable()
    }

    /**
     * Tints three icons, then loads images by joining the assets URL and a relative path.
     */
    private fun loadImages(){
        binding!!.imgItem.setTint(R.color.main_color)
        binding!!.imgItem2.setTint(R.color.main_color)
        binding!!.imgItem7.setTint(R.color.main_color)

        // With e-menu settings present, the cover image fills both backgrounds and the side panel
        // image becomes the logo. Without them, only the logo is loaded, from the current
        // location's medium avatar.
        if (PBLEmenuDisplayUtils.emenuSettings != null){
            Picasso.with(requireActivity())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                .into(binding!!.imageBackground2)
            Picasso.with(requireActivity())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                .into(binding!!.dialogLocatorInclude.imageBackground)
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath)
                .into(binding!!.logoApp)
        }else{

            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + getApp().currentLocation.avatarMediumPath)
                .into(binding!!.logoApp)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated first because every setup call below reads binding.
        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)

        // Each preference hides the section for one payment option: cash when only non-cash
        // payment is allowed, BLIK when BLIK is inactive, and the client card when loyalty card
        // payment is off.
        if (MyPreference.isOnlyNonCashPayment) {
            binding!!.constraintLayout5.visibility = View.GONE
        }

        if (!MyPreference.isBlikActive) {
            binding!!.constraintLayout6.visibility = View.GONE
        }

        if (!MyPreference.isLoyaltyCardPayment) {
            binding!!.constraintLayout8.visibility = View.GONE
        }

        // translateLayout must run before initLocatorChooser, which in pager mode overwrites the
        // dialog text set here.
        setupCardPaymentButtons()
        translateLayout()
        setupNipView()

        binding!!.dialogLocatorInclude.nDel.setTint(R.color.main_color)

        // Leaves through an EventBus event rather than the nav controller, passing the cart index
        // and the cart screen as target.
        binding!!.btnMenu.setOnClickListener {
            EventBus.getDefault().post(MoveToMenuEvent(navArgs.index, ScreenOpenOn.CartScreen, false))

        }

        binding!!.tvCurrentTable.text = setNamePosition(navArgs.index, navArgs.lang, requireContext())
        loadImages()
        initLocatorChooser()

        return binding!!.root
    }

    /**
     * Clears the binding so the destroyed view hierarchy is not retained after the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only in the POS kiosk build: shows the stored NIP with a delete button, or hides both when
     * the NIP is null or blank.
     */
    private fun setupNipView() {
        if (isPOSkioskBuild()) {
            // Deleting drops the whole client from the cart, so saveClientToOrder later attaches
            // nothing.
            binding!!.btnDelete.setOnClickListener {
                (requireActivity() as eMenuActivity).getCart(navArgs.index).client = null
                binding!!.btnDelete.visibility = View.GONE
                binding!!.tvYourNip.visibility = View.GONE
            }

            val nip = (requireActivity() as eMenuActivity).getCart(navArgs.index).getClient()?.nip

            if (nip != null && nip.trim() != "") {
                binding!!.tvYourNip.visibility = View.VISIBLE
                binding!!.btnDelete.visibility = View.VISIBLE
                binding!!.tvYourNip.text = nip
            } else {
                binding!!.tvYourNip.visibility = View.GONE
                binding!!.btnDelete.visibility = View.GONE
            }
        }
    }

    /**
     * Sets every label from navArgs.lang. The card option's text depends on whether payment goes
     * through the terminal.
     */
    override fun translateLayout() {
        binding!!.tvBlik.text = navArgs.lang.getLocaleStringResource(R.string.blik_payment, requireContext())
        binding!!.tvAddNip.text = navArgs.lang.getLocaleStringResource(R.string.enter_nip, requireContext())
        binding!!.tvNipInfo.text = navArgs.lang.getLocaleStringResource(R.string.choose_payment_method_Nip, requireContext())
        binding!!.tvInvoice.text = navArgs.lang.getLocaleStringResource(R.string.do_you_need_invoice, requireContext())
        binding!!.tvTitle.text = navArgs.lang.getLocaleStringResource(R.string.choose_payment_method, requireContext())

        if (MyPreference.isPossibilityPayment) {
            binding!!.tvItemName.text = navArgs.lang.getLocaleStringResource(R.string.card_payment_only, requireContext())
        } else {
            binding!!.tvItemName.text = navArgs.lang.getLocaleStringResource(R.string.card_payment, requireContext())
        }

        binding!!.tvItemName2.text = navArgs.lang.getLocaleStringResource(R.string.cash_payment, requireContext())
        binding!!.tvTitleNip.text = navArgs.lang.getLocaleStringResource(R.string.add_nip, requireContext())
        binding!!.tvNipAdd.text = navArgs.lang.getLocaleStringResource(R.string.add_nip_editext, requireContext())
        binding!!.btnMenu.text=navArgs.lang.getLocaleStringResource(R.string.back, requireContext())
        binding!!.cardClientTv.text=navArgs.lang.getLocaleStringResource(R.string.pay_client_cart, requireContext())
        binding!!.dialogLocatorInclude.confirmButton.text=navArgs.lang.getLocaleStringResource(R.string.confirm, requireContext())
        // Locator text by default; initLocatorChooser replaces it in pager mode.
        binding!!.dialogLocatorInclude.tvEat.text=navArgs.lang.getLocaleStringResource(R.string.localizator_text, requireContext())
        binding!!.dialogLocatorInclude.btnBack.text=navArgs.lang.getLocaleStringResource(R.string.cancel_button, requireContext())
        binding!!.dialogLocatorInclude.btnCancelLocator.text=navArgs.lang.getLocaleStringResource(R.string.no_thanks, requireContext())
    }
}
