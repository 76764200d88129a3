/*
 * Shows a single-column list of wallpaper choices and applies the one the user taps. View creation
 * inflates the binding, fills the list from getWallpaperList through BackgroundMobileAdapter, then
 * runs translateLayout. A tap saves the chosen link in MyPreference and posts it on the default
 * EventBus so subscribers can react.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.adapters.BackgroundMobileAdapter
import com.galmelor.emenu.databinding.FragmentEmenuBackgroundMobileBinding
import com.galmelor.emenu.model.MoreLink
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.events.WallpaperChangerEvent
import com.galmelor.emenu.utils.mock.getWallpaperList
import com.galmelor.emenu.utils.navigation.TranslateInterface
import org.greenrobot.eventbus.EventBus

open class BackgroundMobileFragment : Fragment(), TranslateInterface {
    private var _binding: FragmentEmenuBackgroundMobileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
     lateinit var backgroundAdapter: BackgroundMobileAdapter
    /**
     * Read lazily from the fragment's arguments; if lang or index is missing or null, first access
     * throws IllegalArgumentException.
     */
    private val navArgs: BackgroundMobileFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmenuBackgroundMobileBinding.inflate(inflater, container, false)
        initViews()
        translateLayout()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view be released while the fragment lives on.
        _binding = null
    }

    private fun initViews() {
        initRecyclerViews()
    }

    override fun translateLayout() {

    }
    private fun initRecyclerViews() {
        // A span count of 1 lays the grid out as one vertical column.
        val layoutManager = GridLayoutManager(requireActivity(), 1)
        backgroundAdapter = BackgroundMobileAdapter(
            navArgs.lang,
            requireContext(),
            getWallpaperList(),
            object : BackgroundMobileAdapter.OnItemClickListener {
                override fun onItemClick(moreLink: MoreLink) {
                    // The link is saved before the event is posted, so a subscriber that reads the
                    // preference on receipt sees the new value.
                    MyPreference.setWallpaper(moreLink.link)
                    EventBus.getDefault().post(WallpaperChangerEvent(moreLink.link))
                }
            })
        binding.rvBackgroundList.adapter = backgroundAdapter
        binding.rvBackgroundList.setHasFixedSize(true)
        binding.rvBackgroundList.layoutManager = layoutManager
        binding.rvBackgroundList.isNestedScrollingEnabled = false
    }
}
