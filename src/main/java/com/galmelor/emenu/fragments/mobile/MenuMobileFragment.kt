/*
 * Shows the mobile "more" menu screen. It fills the view binding, sets the labels and flag for the
 * language passed in the navigation arguments, and ties each menu row to a navigation or a service
 * call. Every navigation forwards index and lang from this screen's arguments, so the target
 * screen keeps the same context. The service row is driven by an activity-scoped ServiceViewModel:
 * a tap sends a call-waiter request and sets resultService to true, and the observer then
 * highlights the row and swaps its click listener. onCreateView wires the listeners before
 * initViewModel, so an early observer callback is not overwritten by onClickMenuEvent.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentEmenuMoreScreenMenuMobileBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.WebLinkType
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.getLanguageList
import com.galmelor.emenu.utils.navigation.CustomMenuEvent
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.viewModel.ServiceViewModel
import com.galmelor.poslib.enums.CallWaiterType
import com.galmelor.poslib.sync.requests.CallWaiterRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MenuMobileFragment : Fragment(), TranslateInterface, CustomMenuEvent {
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws with the !! if read
     * outside that window.
     */
    private var binding : FragmentEmenuMoreScreenMenuMobileBinding? = null
    private val getBinding get() = binding!!
    private val args: MenuMobileFragmentArgs by navArgs()
    /**
     * Both lateinit fields are assigned in initViewModel, which onDestroyView depends on because
     * it reads both.
     */
    private lateinit var serviceViewModel: ServiceViewModel
    private lateinit var observer: Observer<Boolean>

    /**
     * popUpTo with inclusive true removes an existing news entry before adding the new one, so
     * repeated taps do not stack copies on the back stack.
     */
    private fun navigateToNews(view: View){
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.newsMobileFragment, true)
            .build()

        findNavController().navigate(
            R.id.newsMobileFragment,
            NewsMobileFragmentArgs(index = args.index, lang = args.lang).toBundle(),
            navOptions
        )
    }

    /**
     * Uses the same pop-inclusive pattern as navigateToNews, so only one games entry is kept.
     */
    private fun navigateToGames(view: View){
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.gamesMobileFragment, true)
            .build()

        findNavController().navigate(
            R.id.gamesMobileFragment,
            GamesMobileFragmentArgs(index = args.index, lang = args.lang).toBundle(),
            navOptions
        )
    }

    /**
     * The URL comes from WebLinkType.LINK_MAIN rather than from this screen's arguments; only
     * index and lang are forwarded.
     */
    private fun navigateToWebView(view: View){
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.webViewFragment, true)
            .build()

        findNavController().navigate(
            R.id.webViewFragment,
            WebViewFragmentArgs(url =  WebLinkType.LINK_MAIN.link, index = args.index, lang =  args.lang).toBundle(),
            navOptions
        )
    }

    private fun navigateToBackground(view: View){
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.backgroundMobileFragment, true)
            .build()

        findNavController().navigate(
            R.id.backgroundMobileFragment,
            BackgroundMobileFragmentArgs(index = args.index, lang = args.lang).toBundle(),
            navOptions
        )
    }

    /**
     * This is the only target that also receives isBabyMode and isPaymentMenuMode, so the language
     * screen can return with the same modes.
     */
    private fun navigateToLanguage(view: View){
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.languageMobileFragment, true)
            .build()

        findNavController().navigate(
            R.id.languageMobileFragment,
            LanguageMobileFragmentArgs(index = args.index, lang = args.lang, isBabyMode = args.isBabyMode, isPaymentMenuMode = args.isPaymentMenuMode).toBundle(),
            navOptions
        )
    }

    /**
     * In baby mode the service row gets no listener here, so tapping it does nothing until the
     * observer assigns one.
     */
    override fun onClickMenuEvent() {
        if(!args.isBabyMode)
            getBinding.relativeServiceLayout.setOnClickListener {
                onCallServiceClick(it)
            }

        getBinding.relativeNewsLayout.setOnClickListener {
            navigateToNews(it)
        }

        getBinding.relativeGameLayout.setOnClickListener {
            navigateToGames(it)
        }

        getBinding.relativeAboutLayout.setOnClickListener {
            navigateToWebView(it)
        }

        getBinding.relativeBackgroundLayout.setOnClickListener {
            navigateToBackground(it)
        }

        getBinding.relativeLanguageLayout.setOnClickListener {
            navigateToLanguage(it)
        }
    }

    override fun allDisabled() {

    }

    fun setupViews() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEmenuMoreScreenMenuMobileBinding.inflate(inflater, container, false)

        translateLayout()
        setupViews()
        onClickMenuEvent()

        // The service row is hidden when call-waiter is off in preferences, but its listener is
        // still wired.
        if(!MyPreference.isCallWaiter)
            getBinding.shadowLayoutService.visibility = View.GONE

        initViewModel()
        return getBinding.root
    }

    override fun onDestroyView() {
        // The observer is tied to the activity's lifecycle, so it is not removed when this view is
        // destroyed; removing it before binding is nulled stops a later value from reaching
        // getBinding.
        serviceViewModel.resultService.removeObserver(observer)
        super.onDestroyView()
        binding = null
    }

    /**
     * For true, the row is shown as selected and its listener is replaced with onEmptyClick, so
     * further taps send no new requests. For false, the look is restored and the call listener is
     * put back, except in baby mode, where the else Unit gives both branches a value.
     */
    private fun onServiceSelectionChanged(setSelected: Boolean) = if (setSelected){
        selectMenuItem(getBinding.relativeServiceLayout, getBinding.imgService, getBinding.tvService)
        getBinding.relativeServiceLayout.setOnClickListener {
            onEmptyClick(it)
        }
    }else{
        unSelectMenuItem(getBinding.relativeServiceLayout, getBinding.imgService, getBinding.tvService)
        if (!args.isBabyMode) getBinding.relativeServiceLayout.setOnClickListener {
            onCallWaiterClick(it)
        } else Unit
    }

    private fun onEmptyClick(view: View){

    }

    /**
     * The request runs on the IO dispatcher inside a coroutine, while callService(true) runs at
     * once without waiting for the response. The row therefore highlights as soon as it is tapped.
     */
    private fun onCallWaiterClick(view: View) {
        val room = MyPreference.getRoomWithTable(getApp())
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                CallWaiterRequest(requireContext(), room.table.id, CallWaiterType.call).responseObject
            }
        }
        serviceViewModel.callService(true)
    }

    /**
     * Has the same body as onCallWaiterClick; this is the listener attached first, by
     * onClickMenuEvent.
     */
    private fun onCallServiceClick(view: View) {
        val room = MyPreference.getRoomWithTable(getApp())
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                CallWaiterRequest(requireContext(), room.table.id, CallWaiterType.call).responseObject
            }
        }
        serviceViewModel.callService(true)
    }

    /**
     * Swaps in the active background and tints the icon and label white; unSelectMenuItem reverses
     * this with the inactive drawable and black_emenu.
     */
    override fun selectMenuItem(viewBack: View, img: ImageView, text: TextView) {
        viewBack.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.layout_bq_categories_active
        )
        img.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            ), android.graphics.PorterDuff.Mode.MULTIPLY
        )
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun unSelectMenuItem(viewBack: View, img: ImageView, text: TextView) {
        viewBack.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.layout_bq_categories_inactive
        )
        img.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.black_emenu
            ), android.graphics.PorterDuff.Mode.MULTIPLY
        )
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_emenu))
    }

    /**
     * Searches the language list in order for the first entry whose lang equals args.lang; if none
     * matches, the flag keeps the layout's default image. Labels are looked up for args.lang
     * instead of the device locale.
     */
    override fun translateLayout() {
        // Flag
        for (index in getLanguageList().indices) {
            if (args.lang == getLanguageList()[index].lang) {
                getBinding.imgLanguage.setImageResource(getLanguageList()[index].resID)
                break
            }
        }

        getBinding.tvNews.text = getLocaleStringResource(args.lang, R.string.news, requireContext())
        getBinding.tvGame.text = getLocaleStringResource(args.lang, R.string.game, requireContext())
        getBinding.tvAbout.text = getLocaleStringResource(args.lang, R.string.info_about, requireContext())
        getBinding.tvBackground.text = getLocaleStringResource(args.lang, R.string.background_changer, requireContext())
        getBinding.tvLanguage.text = getLocaleStringResource(args.lang, R.string.change_language, requireContext())
        getBinding.tvService.text = getLocaleStringResource(args.lang, R.string.call_service, requireContext())
    }

    private fun initViewModel(){
        // The ViewModel is scoped to the activity, so every fragment in that activity shares the
        // same resultService state.
        serviceViewModel = ViewModelProvider(requireActivity())[ServiceViewModel::class.java]
        // The Boolean received here is the selection state of the service row, despite the
        // parameter name.
        observer = Observer { newName -> onServiceSelectionChanged(newName)}
        serviceViewModel.resultService.observe(requireActivity(), observer)
    }
}
