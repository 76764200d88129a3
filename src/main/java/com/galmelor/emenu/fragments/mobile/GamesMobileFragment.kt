/*
 * Shows a two-column grid of games from getGameList and translates the title into the language
 * passed in the navigation arguments. Tapping a game opens the web view destination with that
 * game's link, passing on the current screen index and language. The view binding exists only
 * between onCreateView and onDestroyView, and every helper reads it through safeBinding.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.GameMobileAdapter
import com.galmelor.emenu.databinding.FragmentEmenuGamesMobileBinding
import com.galmelor.emenu.model.MoreLink
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.getGameList
import com.galmelor.emenu.utils.navigation.TranslateInterface

open class GamesMobileFragment : Fragment(), TranslateInterface {
    private var binding: FragmentEmenuGamesMobileBinding? = null
    private val args: GamesMobileFragmentArgs by navArgs()

    /**
     * Throws if used before onCreateView inflates the binding or after onDestroyView clears it.
     */
    private val safeBinding: FragmentEmenuGamesMobileBinding
        get() = binding!!

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        val adapter = GameMobileAdapter(requireContext(), getGameList(), object :
            GameMobileAdapter.OnItemClickListener {
            override fun onItemClick(moreLink: MoreLink) {
                // setPopUpTo with inclusive true first removes any webViewFragment already on the
                // back stack, so tapping one game after another does not stack up web views.
                findNavController().navigate(
                    R.id.webViewFragment,
                    WebViewFragmentArgs(
                        url = moreLink.link,
                        index = args.index,
                        lang = args.lang
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.webViewFragment, true).build()
                )
            }
        })
        safeBinding.apply {
            rvGamesList.adapter = adapter
            rvGamesList.setHasFixedSize(true)
            rvGamesList.layoutManager = layoutManager
            // The grid does not take part in nested scrolling, so any scrolling parent around it
            // handles the scroll.
            rvGamesList.isNestedScrollingEnabled = false
        }
    }


    private fun setupContent() {
        setupRecyclerView()

    }

    /**
     * The binding must be assigned before setupContent and translateLayout run, because both read
     * safeBinding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEmenuGamesMobileBinding.inflate(inflater, container, false)
        setupContent()
        translateLayout()
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the destroyed view hierarchy after
        // its view is gone.
        binding = null
    }

    override fun translateLayout() {
        safeBinding.tvTitle.text = getLocaleStringResource(args.lang, R.string.game, requireContext())
    }

}
