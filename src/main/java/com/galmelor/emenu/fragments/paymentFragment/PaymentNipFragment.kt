/*
 * Lets the user enter a 10-character NIP for the cart at navArgs.index, look it up and carry it
 * back to the payment method screen. Reaching 10 characters, or pressing findNip, runs verifyNip,
 * which builds a Client and subscribes this fragment to NipNumberGetTask. The task's callbacks
 * either store the fetched client on the cart and the view model, or push a NipState into the view
 * model, and the observers set up in onCreateView render the result card. The btnAddNip click
 * handler is swapped as state changes: it posts a CartInfoEvent while no usable NIP is present and
 * navigates on once one is.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentNipBinding
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.toEditable
import com.galmelor.emenu.utils.NipState
import com.galmelor.emenu.utils.events.CartInfoEvent
import com.galmelor.emenu.utils.events.KeyboardEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.viewModel.NipPaymentViewModel
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.Client
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.interfaces.OnNipNumberGetListener
import com.galmelor.poslib.tasks.NipNumberGetTask
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.welroria.generated.ClientTableWelroRia
import java.util.UUID

/**
 * Besides the UI, the class acts as the NIP lookup listener and supplies the POSlibApp and a
 * main-looper Handler through its overrides.
 */
class PaymentNipFragment : Fragment() , TranslateInterface , OnNipNumberGetListener {

    private val navArgs by navArgs<PaymentNipFragmentArgs>()

    private val viewModelLazy by viewModels<NipPaymentViewModel>()

    /**
     * Assigned at the start of onCreateView, so getApp() and verifyNip must not run before the
     * view is created.
     */
    private lateinit var app:eMenuApp

    private lateinit var binding: FragmentPaymentNipBinding


    /**
     * Delegates to the fragment-scoped view model, which outlives view recreation while the
     * binding does not.
     */
    private val viewModel:NipPaymentViewModel
        get() = viewModelLazy


    /**
     * Setting empty text fires the TextWatcher, which greys btnAddNip and points it at
     * postCartInfo. The cart's NIP is cleared only if the cart already has a client.
     */
    private fun clearNip(){
        binding.tvNipInsert.text = "".toEditable()
        val cart = (requireActivity() as eMenuActivity).getCart(navArgs.index)
        cart.client?.nip = ""
        binding.cardNipInfo.visibility = View.GONE
    }

    private fun onAddNipClick(){
       goToPaymentMethod()
    }

    private fun onNipInfoClick(){
        postCartInfo()
    }

    /**
     * Unlike goToPaymentMethod, going back does not write the typed NIP to the cart. Popping up to
     * paymentMethodFragment inclusively replaces its existing back-stack entry rather than
     * stacking a second one.
     */
    private fun onBackClick() {
        hideKeyboard()
        findNavController().navigate(
            R.id.paymentMethodFragment,
            PaymentMethodFragmentArgs(navArgs.index,navArgs.lang).toBundle(),
            NavOptions.Builder().setPopUpTo(R.id.paymentMethodFragment, true).build()
        )
    }

    /**
     * Input of any length other than 10 is ignored without feedback. findClientId lets a lookup
     * reuse a stored client's id. The progress bar stays up until one of the four task callbacks
     * hides it.
     */
    private fun verifyNip(){
        hideKeyboard()
        val nip = binding.tvNipInsert.text.toString()
        if (nip.length == 10){
            val client = Client(findClientId(nip))
            // getApp() resolves to this fragment's override, so the location comes from the app
            // captured in onCreateView.
            client.location=getApp().currentLocation
            client.nip =nip
            NipNumberGetTask(client).subscribe(this)
            binding.progressBar.visibility = View.VISIBLE
            binding.cardNipInfo.visibility = View.GONE
        }
    }

    private fun onNipConfirmClick(){
        goToPaymentMethod()
    }

    /**
     * The cover image URL is assetsUrl and coverImagePath joined with no separator, and it loads
     * only when both the settings and the path are non-null.
     */
    private fun applyTheme(){
        binding.btnAddNip.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.main_color
            )
        )
        PBLEmenuDisplayUtils.emenuSettings?.let {
            if (it.coverImagePath!=null){
                Picasso.with(requireContext()).load(
                    Preferences.getPreferences()
                        .assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath
                ).let {
                    it.into(binding.imageBackground)
                }
            }
        }


    }

    /**
     * Runs in onViewCreated after setupListeners. A stored 10-character NIP written into
     * tvNipInsert fires the TextWatcher, which clicks findNip and so re-verifies it as the screen
     * opens.
     */
    private fun bindClientNip(){
        val cart = (requireActivity() as eMenuActivity).getCart(navArgs.index)
        val nip = cart.client?.nip
        // The trim check also treats a whitespace-only NIP such as "  " as absent.
        if (nip.isNullOrEmpty() || nip.trim().isEmpty()){
            binding.btnAddNip.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.emenu_text_gray
                )
            )
            binding.btnAddNip.setOnClickListener {
                onNipInfoClick()
            }
        }else{
            binding.tvNipInsert.visibility = View.VISIBLE
            binding.tvNipAdd.visibility=View.INVISIBLE
            binding.tvNipInsert.text = nip.toEditable()
            binding.imgDelete.visibility=View.VISIBLE
            binding.imgDelete.setOnClickListener {
                clearNip()
            }
            // These settings run after the TextWatcher has fired for the prefilled text, so they
            // override its grey info handler even when the stored NIP is shorter than 10.
            binding.btnAddNip.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_color
                )
            )
            binding.btnAddNip.setOnClickListener {
                onAddNipClick()
            }
        }
    }

    override fun getApp(): POSlibApp {
      return app
    }

    /**
     * Each call creates a new Handler bound to the main looper, so work posted to it runs on the
     * UI thread.
     */
    override fun getHandler(): Handler {
       return Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        app = requireContext().getApp()

        // The view model and viewLifecycleOwner are attached to the binding so layout data binding
        // follows its LiveData.
        binding = FragmentPaymentNipBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
            tvNipInsert.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Fires on every edit, including programmatic ones from clearNip and
                // bindClientNip. A KeyboardEvent is posted after either branch.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A complete NIP has 10 digits, so it is verified right away
                    if (!s.isNullOrEmpty() && s.length == 10) {
                        // performClick goes through the listener that setupListeners installs on
                        // findNip, so typing and pressing Verify share one path.
                        findNip.performClick()
                    } else {
                        btnAddNip.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.emenu_text_gray)
                        )
                        btnAddNip.setOnClickListener {
                            postCartInfo()
                        }
                    }
                    EventBus.getDefault().post(KeyboardEvent())
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            findNip.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.main_color)
            )
        }

        // A non-null client shows the found company in green with its address. Null shows the
        // not-found status in red, puts the retry message in tvName and hides the address lines.
        viewModel.resultClient.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.tvStatus.text = getLocaleStringResource(navArgs.lang, R.string.find_company, requireContext())
                binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_ekiosk))
                binding.tvName.text = it.name
                binding.tvStreet.text = it.street
                binding.tvCity.text = it.city
                binding.tvPosCode.text = it.postCode
                binding.tvStreet.visibility = View.VISIBLE
                binding.tvCity.visibility = View.VISIBLE
                binding.tvPosCode.visibility = View.VISIBLE
            }
            else{
                binding.tvStatus.text = getLocaleStringResource(navArgs.lang, R.string.no_find, requireContext())
                binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_incorrect))
                binding.tvName.visibility = View.VISIBLE
                binding.tvName.text = getLocaleStringResource(navArgs.lang, R.string.again, requireContext())
                hideAddress()
            }
        }

        // All three error states show the same red nip_error_title and hide the address. Only the
        // message placed in tvName differs: nip_exception, nip_expired or again. Any other state
        // leaves the card as it is.
        viewModel.resultError.observe(viewLifecycleOwner){
            when(it){
                NipState.NipNumberException -> {
                    binding.tvStatus.text = getLocaleStringResource(
                        navArgs.lang,
                        R.string.nip_error_title, requireContext()
                    )
                    hideAddress()
                    binding.tvName.visibility = View.VISIBLE
                    binding.tvName.text = getLocaleStringResource(navArgs.lang, R.string.nip_exception, requireContext())
                    binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_incorrect))

                }
                NipState.NipNumberExpired ->{
                    binding.tvStatus.text = getLocaleStringResource(
                        navArgs.lang,
                        R.string.nip_error_title, requireContext()
                    )
                    hideAddress()
                    binding.tvName.visibility = View.VISIBLE
                    binding.tvName.text = getLocaleStringResource(navArgs.lang, R.string.nip_expired, requireContext())
                    binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_incorrect))
                }
                NipState.NipNumberError -> {
                    binding.tvStatus.text = getLocaleStringResource(
                        navArgs.lang,
                        R.string.nip_error_title, requireContext()
                    )
                    binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_incorrect))
                    hideAddress()
                    binding.tvName.visibility = View.VISIBLE
                    binding.tvName.text = getLocaleStringResource(navArgs.lang, R.string.again, requireContext())
                }
                else -> {
                }
            }
        }
        applyTheme()
        return binding.root
    }

    /**
     * The error callbacks only record a NipState and swap the progress bar for the card. The
     * observer above does the rendering. onNipNumberExpired ignores closestTimeAgo.
     */
    override fun onNipNumberError() {
        viewModel.setStatus(NipState.NipNumberError)
        binding.cardNipInfo.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun onNipNumberException() {
        viewModel.setStatus(NipState.NipNumberException)
        binding.cardNipInfo.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun onNipNumberExpired(closestTimeAgo: String?) {
        viewModel.setStatus(NipState.NipNumberExpired)
        binding.cardNipInfo.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The fetched client replaces the cart's client, so its id and data win over the Client built
     * in verifyNip. btnAddNip then becomes the confirm action.
     */
    override fun onNipNumberFetched(client: Client) {
        if (!isAdded) return
        (requireActivity() as eMenuActivity).getCart(navArgs.index).client = client
        viewModel.setNipInfo(client)
        binding.cardNipInfo.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.btnAddNip.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.main_color
            )
        )
        binding.btnAddNip.setOnClickListener {
            onNipConfirmClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupListeners must come first, because bindClientNip can trigger findNip.performClick
        // through the TextWatcher.
        setupListeners()
        bindClientNip()
        translateLayout()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun hideAddress(){
        binding.tvStreet.visibility = View.GONE
        binding.tvCity.visibility = View.GONE
        binding.tvPosCode.visibility = View.GONE
    }

    // Reuses the id of the newest active client with this NIP, otherwise a new id
    private fun findClientId(nip: String?): UUID {
        // Single quotes are doubled before interpolation, so a value such as 12'3 is sent as
        // 12''3. The non-null assertion throws if getEmpty returns null. The ordering by
        // created_at DESC makes the first row the newest match.
        val clients = ClientTableWelroRia.getEmpty(
            "active =1 AND nip = '${nip?.replace("'", "''")}'",
            "created_at DESC",
            1,
            0
        )!!
        return if (clients.isNotEmpty()) {
            // Throws ClassCastException if the stored id is not a UUID.
            clients.first().id as UUID
        } else {
            UUID.randomUUID()
        }
    }

    /**
     * Every label is looked up for navArgs.lang rather than the device locale.
     */
    override fun translateLayout() {
        binding.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.give_nip, requireContext())
        binding.tvTitleNip.text = getLocaleStringResource(navArgs.lang, R.string.print_bill, requireContext())
        binding.findNip.text = getLocaleStringResource(navArgs.lang, R.string.verify, requireContext())
        binding.btnBack.text = getLocaleStringResource(navArgs.lang, R.string.back, requireContext())
        binding.btnAddNip.text = getLocaleStringResource(navArgs.lang, R.string.add_nip_editext, requireContext())
    }

    private fun setupListeners(){
        binding.btnBack.setOnClickListener {
            onBackClick()
        }
        binding.findNip.setOnClickListener {
            verifyNip()
        }
    }

    /**
     * Uses the focused view's window token when there is one. Otherwise it passes the token of a
     * fresh View that is not attached to any window.
     */
    private fun hideKeyboard(){
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            imm.hideSoftInputFromWindow(
                View(requireActivity()).windowToken,
                0
            )
        }
    }

    /**
     * The raw field text is written to the cart, whether or not it was verified, and it is stored
     * only if the cart already has a client.
     */
    private fun goToPaymentMethod(){
        hideKeyboard()
        val nip = binding.tvNipInsert.text.toString()
        (requireActivity() as eMenuActivity).getCart(navArgs.index).client?.nip = nip
        findNavController().navigate(
            R.id.paymentMethodFragment,
            PaymentMethodFragmentArgs(navArgs.index,navArgs.lang).toBundle(),
            NavOptions.Builder().setPopUpTo(R.id.paymentMethodFragment, true).build()
        )
    }

    /**
     * Sends the cart index, the localized NIP title and info text, and the language to the
     * EventBus subscriber of CartInfoEvent.
     */
    private fun postCartInfo(){
        EventBus.getDefault().apply {
            post(
                CartInfoEvent(
                    navArgs.index,
                    getLocaleStringResource(navArgs.lang, R.string.title_nip, requireContext()),
                    getLocaleStringResource(navArgs.lang, R.string.info_nip, requireContext()),
                    navArgs.lang
                )
            )
        }
    }
}
