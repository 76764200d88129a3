/*
 * Runs a BLIK code entry screen: keypad presses fill six slots that start as "_", and filling the
 * sixth slot ends entry. On kiosk builds that reveals a confirm button; on other builds it starts
 * the payment straight away. Either way startBlikTransaction sends the entered code and the
 * activity's main order to a BlikTerminalTask, and the task's callbacks end in navigateToStatus,
 * which clears the activity's paying flag and opens the status screen with a success flag. The six
 * slot TextViews are the only record of the code, and every view access needs the binding that
 * exists between onCreateView and onDestroyView.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentBlikBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.interfaces.OnBlikPaymentListener
import com.galmelor.poslib.interfaces.OnBlikPaymentTask
import com.galmelor.poslib.tasks.BlikTerminalTask
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import pl.welrilin.p24lib.transfer.direct.TransactionParams
import pl.welrilin.p24lib.transfer.register.TrnRegisterResult

class PaymentBlikFragment : Fragment(), TranslateInterface {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter's !! throws
     * NullPointerException if it is read outside that window, for example from a late task
     * callback.
     */
    private var _binding: FragmentPaymentBlikBinding? = null
    private val binding get() = _binding!!
    /**
     * Supplies index and lang, which are passed on unchanged to both the payment method and the
     * status destinations.
     */
    private val navArgs: PaymentBlikFragmentArgs by navArgs()
    /**
     * Joins the six trimmed slots in order, so slots 1 to 6 holding 4,0,7,1,2,9 give "407129". On
     * the shown paths it is read only after the sixth slot is filled; earlier, the result would
     * contain "_" characters.
     */
    private fun getEnteredCode() = binding.tvPosition1.text.toString().trim() + binding.tvPosition2.text.toString().trim() + binding.tvPosition3.text.toString().trim() + binding.tvPosition4.text.toString().trim() + binding.tvPosition5.text.toString().trim() + binding.tvPosition6.text.toString().trim()

    private fun bindBackButton() {
        // Going back navigates to a fresh payment method destination instead of popping the back
        // stack (see onBackClick).
        binding.btnBack.setOnClickListener { onBackClick(this@PaymentBlikFragment, it) }
    }

    private fun bindNumberButtons() {
        binding.number0.setOnClickListener { onNumber0Click(this@PaymentBlikFragment, it) }
        binding.number1.setOnClickListener { onNumber1Click(this@PaymentBlikFragment, it) }
        binding.number2.setOnClickListener { onNumber2Click(this@PaymentBlikFragment, it) }
        binding.number3.setOnClickListener { onNumber3Click(this@PaymentBlikFragment, it) }
        binding.number4.setOnClickListener { onNumber4Click(this@PaymentBlikFragment, it) }
        binding.number5.setOnClickListener { onNumber5Click(this@PaymentBlikFragment, it) }
        binding.number6.setOnClickListener { onNumber6Click(this@PaymentBlikFragment, it) }
        binding.number7.setOnClickListener { onNumber7Click(this@PaymentBlikFragment, it) }
        binding.number8.setOnClickListener { onNumber8Click(this@PaymentBlikFragment, it) }
        binding.number9.setOnClickListener { onNumber9Click(this@PaymentBlikFragment, it) }
        binding.numberDelete.setOnClickListener { onDeleteClick(this@PaymentBlikFragment, it) }
    }

    /**
     * Colors the six code slots and the ten digit labels with main_color, read from
     * requireContext, so it runs only while the fragment is attached.
     */
    private fun applyTintColors() {
        binding.nDel.setTint(R.color.main_color)
        binding.nDel.setTint(R.color.main_color)


        binding.tvPosition1.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.tvPosition2.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.tvPosition3.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.tvPosition4.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.tvPosition5.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.tvPosition6.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))

        binding.n1.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n2.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n3.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n4.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n5.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n6.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n7.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n8.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n9.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.n0.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created first because every call below, including translateLayout, reads
        // views through it.
        _binding = FragmentPaymentBlikBinding.inflate(inflater, container, false)
        bindBackButton()
        bindNumberButtons()
        applyTintColors()
        translateLayout()
        // On kiosk builds the payment starts only after the confirm button, shown once the code is complete
        if (isPOSkioskBuild()) {
            binding.btnConfirmBlik.visibility = View.GONE
            binding.btnConfirmBlik.setOnClickListener { onConfirmClick(this@PaymentBlikFragment, it) }
        }

        // On kiosk builds with loaded settings, the logo is the side panel image; otherwise it is
        // the current location's avatar. Both paths are prefixed with the preferences' assetsUrl.
        if (isPOSkioskBuild() && PBLEmenuDisplayUtils.emenuSettings != null) {
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath)
                .into(binding.logo)
        } else {
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + getApp().currentLocation.avatarMediumPath)
                .into(binding.logo)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called here once from onCreateView. It restyles the code box and sets every label from
     * navArgs.lang rather than the device locale.
     */
    override fun translateLayout() {
        // The cast throws ClassCastException unless the layout gives linearLayout2 a
        // GradientDrawable background. The stroke is 2 pixels wide.
        val background = binding.linearLayout2.background as GradientDrawable
        background.setStroke(2, ContextCompat.getColor(requireContext(), R.color.main_color))
        background.setColor(Color.WHITE)

        binding.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.insert_blik_code, requireContext())
        binding.btnBack.text = getLocaleStringResource(navArgs.lang, R.string.back, requireContext())
        binding.tvConfirmInApp.text = getLocaleStringResource(navArgs.lang, R.string.confirm_in_your_mobile_app, requireContext())
        binding.btnConfirmBlik.text = getLocaleStringResource(navArgs.lang, R.string.confirm, requireContext())

        // tvTarget gets text only on kiosk builds; on other builds it keeps whatever the layout
        // defines.
        if (isPOSkioskBuild()) {
            binding.tvTarget.text = getLocaleStringResource(navArgs.lang, R.string.goto_service, requireContext())
        }
    }

    private fun onBackClick(fragment: PaymentBlikFragment, it: View) {
        // Popping up to paymentMethodFragment inclusively removes the existing entry, so the new
        // one replaces it instead of stacking a second copy. The same index and lang are carried
        // back.
        fragment.findNavController().navigate(R.id.paymentMethodFragment,
            PaymentMethodFragmentArgs(fragment.navArgs.index, fragment.navArgs.lang).toBundle(),
            NavOptions.Builder()
                .setPopUpTo(R.id.paymentMethodFragment, true)
                .build())
    }

    /**
     * Puts the digit into the first slot still showing "_", scanning left to right. For example,
     * with slots 1 and 2 filled, a press of 5 sets slot 3 to "5". When all six are filled, no
     * branch matches and the press is ignored, so a transaction can only start from the sixth-slot
     * branch.
     */
    private fun appendDigit(number: String) {
        when {
            binding.tvPosition1.text.toString() == "_" -> binding.tvPosition1.text = number
            binding.tvPosition2.text.toString() == "_" -> binding.tvPosition2.text = number
            binding.tvPosition3.text.toString() == "_" -> binding.tvPosition3.text = number
            binding.tvPosition4.text.toString() == "_" -> binding.tvPosition4.text = number
            binding.tvPosition5.text.toString() == "_" -> binding.tvPosition5.text = number
            binding.tvPosition6.text.toString() == "_" -> {
                binding.tvPosition6.text = number
                if (isPOSkioskBuild()) {
                    binding.btnConfirmBlik.visibility = View.VISIBLE
                } else {
                    (requireActivity() as eMenuActivity).setIsPaying(true)
                    startBlikTransaction()
                    // Swaps the keypad area for the check-your-app prompt, so no more digits can
                    // be entered while the task runs.
                    binding.checkAppBlik.visibility = View.VISIBLE
                    binding.enterBlikCode.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clears the rightmost filled slot. For example, with four digits entered, slot 4 goes back to
     * "_". If all slots are "_", nothing happens.
     */
    private fun deleteLastDigit() {
        when {
            binding.tvPosition6.text.toString() != "_" -> {
                binding.tvPosition6.text = "_"
                // Hiding the confirm button whenever slot 6 is cleared keeps it visible only while
                // all six digits are present.
                if (isPOSkioskBuild()) {
                    binding.btnConfirmBlik.visibility = View.GONE
                }
            }
            binding.tvPosition5.text.toString() != "_" -> binding.tvPosition5.text = "_"
            binding.tvPosition4.text.toString() != "_" -> binding.tvPosition4.text = "_"
            binding.tvPosition3.text.toString() != "_" -> binding.tvPosition3.text = "_"
            binding.tvPosition2.text.toString() != "_" -> binding.tvPosition2.text = "_"
            binding.tvPosition1.text.toString() != "_" -> binding.tvPosition1.text = "_"
        }
    }

    /**
     * Each digit handler, and the delete handler below, forwards to appendDigit or deleteLastDigit
     * on the fragment it receives; the View argument is not read.
     */
    private fun onNumber0Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("0")
    }

    private fun onNumber1Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("1")
    }

    private fun onNumber2Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("2")
    }

    private fun onNumber3Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("3")
    }

    private fun onNumber4Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("4")
    }

    private fun onNumber5Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("5")
    }

    private fun onNumber6Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("6")
    }

    private fun onNumber7Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("7")
    }

    private fun onNumber8Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("8")
    }

    private fun onNumber9Click(fragment: PaymentBlikFragment, it: View) {
        fragment.appendDigit("9")
    }

    private fun onDeleteClick(fragment: PaymentBlikFragment, it: View) {
        fragment.deleteLastDigit()
    }

    /**
     * The code comes from getEnteredCode, and the amount is the main order's grossPriceTotal. The
     * cashier comes from the activity's order view model, and 0.0 is passed as the final argument.
     * The callbacks below run in the same fragment and call requireActivity, so they assume it is
     * still attached when they fire.
     */
    private fun startBlikTransaction() {
        val order = (requireActivity() as eMenuActivity).getMainOrder()

        BlikTerminalTask(
            getApp(), getEnteredCode(),
            order.grossPriceTotal,
            (requireActivity() as eMenuActivity).viewModelOrder.cashier,
            order,
            0.0
        ).start(object : OnBlikPaymentListener {
            override fun onBlikTransactionCreated(params: TransactionParams?) {
                // Success navigates first and then asks the activity to pay the order with
                // PaymentType.blik.
                navigateToStatus(true)
                (requireActivity() as eMenuActivity).payOrder(order, PaymentType.blik)
            }

            // This and the next three outcomes all map to a failed status; the message, task,
            // result and params they receive are not used.
            override fun onBlikTransactionFailure() {
                navigateToStatus(false)
            }

            override fun onBlikTransactionFailureMessage(message: String?) {
                navigateToStatus(false)
            }

            override fun onBlikTransactionNotSupported() {
                navigateToStatus(false)
            }

            override fun onBlikTransactionUnknown(task: OnBlikPaymentTask?, result: TrnRegisterResult?, params: TransactionParams?) {
                navigateToStatus(false)
            }

            // A retry callback changes nothing: the paying flag stays raised and the screen stays
            // on the check-your-app prompt.
            override fun onBlikTransactionRetry() {
            }
        })
    }

    /**
     * Lowers the paying flag and opens the status screen with index, the accepted flag and lang.
     * Popping up to paymentBlikStatusFragment inclusively keeps at most one status entry on the
     * stack.
     */
    private fun navigateToStatus(isPaymentAccept: Boolean) {
        (requireActivity() as eMenuActivity).setIsPaying(false)
        findNavController().navigate(R.id.paymentBlikStatusFragment,
            PaymentBlikStatusFragmentArgs(navArgs.index, isPaymentAccept, navArgs.lang).toBundle(),
            NavOptions.Builder()
                .setPopUpTo(R.id.paymentBlikStatusFragment, true)
                .build())
    }

    /**
     * Kiosk counterpart of the sixth-digit branch in appendDigit, with the same steps in the same
     * order. It is reachable only while the button is visible, which requires all six digits.
     */
    private fun onConfirmClick(fragment: PaymentBlikFragment, it: View) {
        (fragment.requireActivity() as eMenuActivity).setIsPaying(true)
        fragment.startBlikTransaction()
        fragment.binding.checkAppBlik.visibility = View.VISIBLE
        fragment.binding.enterBlikCode.visibility = View.GONE
    }
}
