/*
 * Runs the kiosk welcome screen: it shapes its buttons from the saved e-menu mode and the build
 * type, and it offers a language grid and dining-mode buttons or room and table spinners, then
 * sends the user on to the menu. onCreateView inflates the binding, starts observing the language
 * LiveData and calls bindContent, and every later language change reruns bindContent. That rebuild
 * posts a clear-cart event, rebinds listeners, translates texts, sets which mode buttons show,
 * applies the theme and loads the logo. Click handlers share state through the MyPreference
 * singleton (ready, takeaway, roomId, tableId) and through activity-scoped view models that carry
 * the category position, the room/table choice and navigation commands. Binding access is only
 * valid between onCreateView and onDestroyView.
 */
package com.galmelor.emenu.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.adapters.LanguagesAdapter
import com.galmelor.emenu.databinding.FragmentEmenuWelcomeScreenBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.getLanguageViewModel
import com.galmelor.emenu.extensions.avoidDropdownFocus
import com.galmelor.emenu.extensions.setSpinnerDropdownHeight
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.model.LanguageItem
import com.galmelor.emenu.model.RoomSpinner
import com.galmelor.emenu.model.TableSpinner
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.events.ClearCartNewClientEvent
import com.galmelor.emenu.utils.events.SetLanguageEvent
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.languageList
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.viewModel.EmenuItemsViewModel
import com.galmelor.emenu.viewModel.SpinnerTableRoomViewModel
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * Serves as the item-selected listener for both the room and table spinners, telling them apart by
 * the parent view passed to onItemSelected.
 */
class WelcomeScreenFragment : Fragment(R.layout.fragment_emenu_welcome_screen), TranslateInterface,
    AdapterView.OnItemSelectedListener {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentEmenuWelcomeScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept in a field so onDestroyView can remove the exact instance that observeLanguage
     * registered.
     */
    private lateinit var observer: Observer<String>
    private val navArgs by navArgs<WelcomeScreenFragmentArgs>()

    /**
     * Scoped to the activity, so the category position reset here is the same instance other
     * screens under that activity read.
     */
    private val emenuItemsViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { EmenuItemsViewModel() })
            .get(EmenuItemsViewModel::class.java)
    }
    /**
     * The factory runs only when the activity has no instance yet, so the saved room/table seeds
     * it once and later spinner choices survive recreation of this fragment.
     */
    private val spinnerTableRoomViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory { SpinnerTableRoomViewModel(MyPreference.getRoomWithTable(getApp(this))) })
            .get(SpinnerTableRoomViewModel::class.java)
    }
    /**
     * Every navigation from this screen is issued as a NavigationCommand through this shared view
     * model rather than by calling a NavController here.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { BaseViewModel() })
            .get(BaseViewModel::class.java)
    }


    /**
     * The image and button handlers behave the same; both are wired only in the kiosk only_emenu
     * layout.
     */
    private fun onBrowseImageClick(view: View) {
        navigateToMenu()
    }

    private fun onBrowseButtonClick(view: View) {
        navigateToMenu()
    }

    /**
     * Continue handler for the table-picker layout: only non-null ids are written, so an empty
     * spinner leaves the previously saved room or table id in place.
     */
    private fun onContinueClick(view: View) {
        val preference = MyPreference

        spinnerTableRoomViewModel.table?.id?.let { preference.tableId = it }
        spinnerTableRoomViewModel.room?.id?.let { preference.roomId = it }

        MyPreference.ready = true

        (requireActivity() as eMenuActivity).clearOrder()
        // The same (index, -1) reset is issued by every path that leaves this screen, so the menu
        // opens with that category position.
        emenuItemsViewModel.setCategoryPosition(navArgs.index, -1)
        // setPopUpTo with inclusive true removes any existing navigationFragment and everything
        // above it, so the menu starts as a single fresh copy.
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                index = navArgs.index,
                R.id.navigationFragment,
                NavigationFragmentArgs(
                    navArgs.index,
                    false,
                    ScreenOpenOn.MenuScreen,
                    getLanguageViewModel(this).appLanguage
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
            )
        )
        preference.takeaway = false
    }

    /**
     * Order mode without a table picker: unlike onContinueClick it keeps the saved room and table
     * and does not clear the activity's order.
     */
    private fun onBrowseOrderClick(view: View) {
        MyPreference.ready = true
        emenuItemsViewModel.setCategoryPosition(navArgs.index, -1)
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                index = navArgs.index,
                R.id.navigationFragment,
                NavigationFragmentArgs(
                    navArgs.index,
                    false,
                    ScreenOpenOn.MenuScreen,
                    getLanguageViewModel(this).appLanguage
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
            )
        )
        MyPreference.takeaway = false
    }

    /**
     * The loyalty-card question comes first only when a card is assigned, the build is a kiosk
     * build and the mode is not only_emenu; in every other case the menu opens directly.
     */
    private fun onAtLocationClick(view: View) {
        emenuItemsViewModel.setCategoryPosition(navArgs.index, -1)
        val preference = MyPreference
        if (preference.isLoyaltyCardAssign && isPOSkioskBuild() && preference.settingsMode != EmenuMode.only_emenu) {
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    index = navArgs.index, R.id.loyaltyCardQuestionFragment,
                    NavigationFragmentArgs(
                        navArgs.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        getLanguageViewModel(this).appLanguage
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.loyaltyCardQuestionFragment, true)
                        .build()
                )
            )
        } else {
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    index = navArgs.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        navArgs.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        getLanguageViewModel(this).appLanguage
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }

        // Dine-in is recorded as takeaway false in both branches, after the navigation command is
        // issued.
        preference.takeaway = false
    }

    /**
     * Same routing as onAtLocationClick; the only difference is that takeaway is set to true.
     */
    private fun onTakeawayClick(view: View) {
        emenuItemsViewModel.setCategoryPosition(navArgs.index, -1)

        val preference = MyPreference
        if (preference.isLoyaltyCardAssign && isPOSkioskBuild() && preference.settingsMode != EmenuMode.only_emenu) {
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    index = navArgs.index,
                    R.id.loyaltyCardQuestionFragment,
                    NavigationFragmentArgs(
                        navArgs.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        getLanguageViewModel(this).appLanguage
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.loyaltyCardQuestionFragment, true)
                        .build()
                )
            )
        } else {
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    index = navArgs.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        navArgs.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        getLanguageViewModel(this).appLanguage
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }

        preference.takeaway = true
    }

    /**
     * The new language value is ignored; bindContent rereads appLanguage from the language view
     * model.
     */
    private fun onLanguageChanged(lang: String) {
        bindContent()
    }

    /**
     * Full rebuild of the screen. clearCart comes first, so every language change also posts a
     * clear-cart event, and configureModeButtons runs after translateLayout so its mode-specific
     * labels replace the generic ones.
     */
    private fun bindContent() {
        clearCart()
        onClickMenuEvent()
        translateLayout()
        configureModeButtons()
        applyTheme()

        // The side-panel image from the e-menu settings wins; without settings the current
        // location's avatar is shown. Both paths are prefixed with the assets URL.
        if (PBLEmenuDisplayUtils.emenuSettings != null)
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().getAssetsUrl() + PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath)
                .into(binding.logo)
        else
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().getAssetsUrl() + getApp(this).currentLocation.avatarMediumPath)
                .into(binding.logo)
    }

    /**
     * The two mode checks are independent. For kiosk only_emenu it shows a browse button; for
     * order_emenu it shows either the room/table pickers or a single continue button. For any
     * other mode the layout's own visibility is kept.
     */
    private fun configureModeButtons() {
        val preference = MyPreference

        if (preference.settingsMode == EmenuMode.only_emenu && isPOSkioskBuild()) {
            binding.atLocation.isVisible = false
            binding.takeaway.isVisible = false
            binding.tvEat.isVisible = false
            // Overrides the label set in translateLayout, which ran just before in bindContent.
            binding.btnBrowsing.text =
                getLocaleStringResource(
                    getLanguageViewModel(this).appLanguage,
                    R.string.browse_menu,
                    requireContext()
                )
            binding.btnBrowsing.isVisible = true
            binding.imgBrowsing.isVisible = true
            binding.imgBrowsing.setOnClickListener(::onBrowseImageClick)
            binding.btnBrowsing.setOnClickListener(::onBrowseButtonClick)
        }

        // Unlike the first check, this one applies on any build type.
        if (preference.settingsMode == EmenuMode.order_emenu) {

            if (preference.isTablePicker) {
                binding.atLocation.isVisible = false
                binding.takeaway.isVisible = false
                binding.lineRoom.isVisible = true
                binding.tvEat.isVisible = false

                // The table list depends on a chosen room; without one it is filled later, when
                // the room spinner reports a selection and onItemSelected calls setupTableSpinner.
                if (spinnerTableRoomViewModel.room != null)
                    setupTableSpinner()

                setupRoomSpinner()

                binding.btnContinue.setOnClickListener(::onContinueClick)
            } else {
                binding.takeaway.isVisible = false
                binding.atLocation.isVisible = false
                binding.tvEat.isVisible = false
                binding.btnBrowsing.isVisible = true
                // Reuses the browse button as a continue button, so it gets the continue text and
                // a different handler.
                binding.btnBrowsing.text =
                    getLocaleStringResource(
                        getLanguageViewModel(this).appLanguage,
                        R.string.cmd_continue,
                        requireContext()
                    )
                binding.btnBrowsing.setOnClickListener(::onBrowseOrderClick)
            }
        }
    }

    /**
     * The screen index goes with the event so subscribers can tell which screen's cart it refers
     * to.
     */
    private fun clearCart() {
        EventBus.getDefault().post(ClearCartNewClientEvent(navArgs.index))
    }

    /**
     * Navigates only in only_emenu mode; in any other mode a click just sets takeaway to false.
     */
    private fun navigateToMenu() {
        val preference = MyPreference
        if (preference.settingsMode == EmenuMode.only_emenu) {
            emenuItemsViewModel.setCategoryPosition(navArgs.index, -1)
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    index = navArgs.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        navArgs.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        getLanguageViewModel(this).appLanguage
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }
        preference.takeaway = false
    }

    /**
     * Both buttons and both images take the main color. The cover image loads only when settings
     * and a cover path are both present; otherwise the layout's background stays.
     */
    private fun applyTheme() {
        binding.btnContinue.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.btnBrowsing.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.imageView5.setTint(R.color.main_color)
        binding.imageView6.setTint(R.color.main_color)
        if (PBLEmenuDisplayUtils.emenuSettings != null && PBLEmenuDisplayUtils.emenuSettings.coverImagePath != null) {
            Picasso.with(context).load(
                Preferences.getPreferences()
                    .getAssetsUrl() + PBLEmenuDisplayUtils.emenuSettings
                    .coverImagePath
            ).into(binding.imageBackground)
        }
    }

    /**
     * The selection is the view model's room if one is set, else the room saved with the table.
     * For example, rooms [A, B, C] with saved id B select position 1, and an unknown id falls back
     * to position 0.
     */
    private fun setupRoomSpinner() {
        binding.spinnerRoom.onItemSelectedListener = this
        binding.spinnerRoom.adapter =
            ArrayAdapter(
                requireActivity(),
                R.layout.spinner,
                getApp(this).rooms.map { room -> RoomSpinner(room.id, room.name) })
        binding.spinnerRoom.setSelection(
            indexOfItem(
                getApp(this).rooms.map { room -> room.id },
                spinnerTableRoomViewModel.room?.id ?: MyPreference.getRoomWithTable(getApp(this)).room.id
            ))
    }

    /**
     * Tables are fetched twice for the same room, once for the adapter and once for the id list,
     * so spinner positions and ids line up.
     */
    private fun setupTableSpinner() {
        binding.spinnerTable.adapter =
            ArrayAdapter(
                requireActivity(),
                R.layout.spinner,
                PBLDbUtils.getTables(spinnerTableRoomViewModel.room).map { table -> TableSpinner(table) })
        binding.spinnerTable.onItemSelectedListener = this
        // Prefers the table already held by the view model and falls back to the saved table's id.
        binding.spinnerTable.setSelection(
            indexOfItem(
                PBLDbUtils.getTables(spinnerTableRoomViewModel.room).map { table -> table.id },
                spinnerTableRoomViewModel.table?.id
                    ?: MyPreference.getRoomWithTable(getApp(this)).table.id
            )
        )
    }

    /**
     * Bound to viewLifecycleOwner, so delivery stops once the view is destroyed. If the LiveData
     * already holds a value, it is delivered when the view starts, which runs bindContent again
     * after the direct call in onCreateView.
     */
    private fun observeLanguage() {
        observer = Observer { onLanguageChanged(it) }
        getLanguageViewModel(this).langMutable.observe(viewLifecycleOwner, observer)
    }

    /**
     * Recreated on every bindContent, so the language grid is always built with the current
     * appLanguage passed to the adapter.
     */
    fun onClickMenuEvent() {

        binding.atLocation.setOnClickListener(::onAtLocationClick)
        binding.takeaway.setOnClickListener(::onTakeawayClick)

        // Languages are laid out in two columns.
        val gridManager = GridLayoutManager(requireActivity(), 2)

        val langAdapter = LanguagesAdapter(
            requireContext(),
            languageList,
            object : LanguagesAdapter.OnItemClickListener {
                override fun onItemClick(langItem: LanguageItem) {
                    // Table builds hand the change to an EventBus subscriber along with the screen
                    // index, while other builds set appLanguage on the language view model
                    // directly.
                    if (isPOStableBuild())
                        EventBus.getDefault()
                            .post(SetLanguageEvent(navArgs.index, langItem.lang))
                    else {
                        val languageViewModel = getLanguageViewModel(this@WelcomeScreenFragment)
                        languageViewModel.appLanguage = langItem.lang
                    }
                }
            },
            getLanguageViewModel(this).appLanguage
        )

        binding.rvLanguageList.adapter = langAdapter
        binding.rvLanguageList.layoutManager = gridManager
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before anything else because every following step reads binding.
        _binding = FragmentEmenuWelcomeScreenBinding.inflate(inflater, container, false)
        observeLanguage()
        (requireActivity() as eMenuActivity).setIsPaying(false)
        binding.spinnerRoom.avoidDropdownFocus()
        binding.spinnerTable.avoidDropdownFocus()
        // Both dropdowns are given the same height cap.
        binding.spinnerRoom.setSpinnerDropdownHeight(500)
        binding.spinnerTable.setSpinnerDropdownHeight(500)
        // Resets the category position on entry as well as on every exit path.
        emenuItemsViewModel.setCategoryPosition(navArgs.index, -1)
        bindContent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive through the binding.
        _binding = null

        (requireActivity() as eMenuActivity).languageViewModel.langMutable.removeObserver(
            observer
        )
    }

    /**
     * For the room spinner, the item at position in a list built from the same rooms gives the id
     * to match. For example, position 2 selects the third room, which is stored before the table
     * spinner is rebuilt for it.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent == binding.spinnerRoom) {
            for (room in getApp(this).rooms) {
                if (room.id == getApp(this).rooms.map { r ->
                        RoomSpinner(
                            r.id,
                            r.name
                        )
                    }[position].id) {
                    spinnerTableRoomViewModel.room = room
                    setupTableSpinner()
                }

            }
        } else {
            if (parent == binding.spinnerTable) {
                // Reads a table only when position is in range for the current room's tables;
                // otherwise the stored table stays unchanged.
                if (PBLDbUtils.getTables(spinnerTableRoomViewModel.room).map { table ->
                        TableSpinner(
                            table
                        )
                    }.size > position)
                    spinnerTableRoomViewModel.table = PBLDbUtils.getTables(
                        spinnerTableRoomViewModel.room
                    ).map { table ->
                        TableSpinner(
                            table
                        )
                    }[position].table
            }
        }
    }

    // A long press on the logo arms a tap on it that resets the app.
    private fun bindLogoLongClick() {
        binding.logo.setOnLongClickListener(::onLogoLongClick)
    }

    /**
     * Returning true consumes the long press so it is not also reported as a click. Once armed,
     * the tap stays armed for the rest of this view's life because nothing removes it.
     */
    private fun onLogoLongClick(view: View): Boolean {
        binding.logo.setOnClickListener(::onLogoClick)
        return true
    }

    private fun onLogoClick(view: View) {
        (requireActivity() as eMenuActivity).resetApp()
    }

    /**
     * Each text is looked up for the current appLanguage via getLocaleStringResource. The
     * long-press hook is rebound here, so it also survives each rebuild.
     */
    override fun translateLayout() {
        bindLogoLongClick()
        binding.btnContinue.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.cmd_continue,
                requireContext()
            )
        binding.btnBrowsing.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.browse_menu,
                requireContext()
            )
        binding.tvAtLoaction.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.at_location,
                requireContext()
            )
        binding.tvTakeaway.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.takeaway,
                requireContext()
            )
        binding.tvEat.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.where_you_want_eat,
                requireContext()
            )
        binding.tvSeat.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.choose_table,
                requireContext()
            )
        binding.tvSeatNumber.text =
            getLocaleStringResource(
                getLanguageViewModel(this).appLanguage,
                R.string.number_table,
                requireContext()
            )
    }

    /**
     * Left empty so the previously stored room and table stay selected.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Missing ids and empty lists both map to 0. For example, ids [a, b] with item c returns 0, so
     * the spinner shows its first entry.
     */
    private fun indexOfItem(ids: List<UUID>, item: UUID): Int {
        val index = ids.indexOf(item)
        return if (index == -1) 0 else index
    }
}
