/*
 * Shows the list of selectable languages for the mobile screen and titles it in the language
 * passed through navigation. onCreateView inflates the binding, seeds localLanguage from
 * args.lang, fills the RecyclerView and translates the title, in that order. Tapping a language
 * stores it in localLanguage and posts a SetLanguageEvent on the default EventBus, carrying the
 * screen index and the two mode flags from the navigation arguments.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.LanguagesMobileAdapter
import com.galmelor.emenu.databinding.FragmentEmenuLanguageBinding
import com.galmelor.emenu.model.LanguageItem
import com.galmelor.emenu.utils.events.SetLanguageEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.getLanguageList
import com.galmelor.emenu.utils.navigation.TranslateInterface
import org.greenrobot.eventbus.EventBus

class LanguageMobileFragment : Fragment(), TranslateInterface {

    private var binding: FragmentEmenuLanguageBinding? = null

    private val navArgs: LanguageMobileFragmentArgs by navArgs()

    /**
     * Non-null view of binding. It throws NullPointerException if used before onCreateView or
     * after onDestroyView.
     */
    private val getBinding get() = binding!!

    /**
     * Assigned in onCreateView before translateLayout reads it. Reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localLanguage: String

    private val args: LanguageMobileFragmentArgs get() = navArgs


    private fun setupLanguageList() {
        val languageList = getLanguageList()
        val onClick = object: LanguagesMobileAdapter.OnItemClickListener {
            override fun onItemClick(langItem: LanguageItem) {
                // Only this field and the posted event change here. The listener does not call
                // translateLayout, so the title keeps its current language.
                localLanguage = langItem.lang
                EventBus.getDefault().post(SetLanguageEvent(
                    args.index, localLanguage, true, args.isBabyMode, args.isPaymentMenuMode))
            }
        }
        val languagesMobileAdapter =
            LanguagesMobileAdapter(requireContext(), languageList, onClick)

        getBinding.rvLanguageList.adapter = languagesMobileAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before setupLanguageList and translateLayout run, because both go
        // through getBinding.
        binding = FragmentEmenuLanguageBinding.inflate(inflater, container, false)
        localLanguage = args.lang
        setupLanguageList()
        translateLayout()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment, which can outlive its view, from holding
        // references to destroyed views.
        binding = null
    }

    override fun translateLayout() {
        val textLanguage = getLocaleStringResource(
            requestedLanguage = localLanguage,
            resourceId = R.string.change_language,
            context = requireContext()
        )

        getBinding.tvTitle.text = textLanguage
    }

}
