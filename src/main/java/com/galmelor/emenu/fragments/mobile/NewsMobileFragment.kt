/*
 * Shows a two-column grid of news items taken from getNewsList, and tapping an item opens the web
 * view screen for that item's link. The incoming index and lang arguments are passed on to that
 * web view, and lang also sets the title text in translateLayout. The view binding exists only
 * between onCreateView and onDestroyView, so setupViews and translateLayout must run after
 * inflation, which is the order onCreateView uses.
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
import com.galmelor.emenu.adapters.NewsMobileAdapter
import com.galmelor.emenu.databinding.FragmentEmenuNewsMobileBinding
import com.galmelor.emenu.model.MoreLink
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.getNewsList
import com.galmelor.emenu.utils.navigation.TranslateInterface

class NewsMobileFragment : Fragment(), TranslateInterface {
    private var _binding: FragmentEmenuNewsMobileBinding? = null
    /**
     * Reading binding throws if _binding is null, which is the case before onCreateView and after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private val args: NewsMobileFragmentArgs by navArgs()

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        val context = requireContext()
        val newsList = getNewsList()
        val adapter = NewsMobileAdapter(
            context,
            newsList,
            object : NewsMobileAdapter.OnItemClickListener {
                override fun onItemClick(moreLink: MoreLink) {
                    // Forwards the tapped item's link together with the current index and lang, so
                    // the web view keeps the same screen context and language; popping up to
                    // webViewFragment inclusively first clears any earlier web view entry, so
                    // repeated taps do not stack several of them.
                    findNavController().navigate(R.id.webViewFragment, WebViewFragmentArgs(moreLink.link, args.index, args.lang).toBundle(), NavOptions.Builder().setPopUpTo(R.id.webViewFragment, true).build())
                }
            })
        binding.rvNewsList.apply {
            this.adapter = adapter
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            // Nested scrolling is turned off for the list itself, so its scroll is not coordinated
            // with a scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    private fun setupViews() {
        setupRecyclerView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmenuNewsMobileBinding.inflate(inflater, container, false)
        // Both calls use binding, so they must follow the inflation above.
        setupViews()
        translateLayout()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun translateLayout() {
        // The title is resolved in the language given by args.lang instead of the device locale.
        binding.tvTitle.text = getLocaleStringResource(args.lang, R.string.news, requireContext())
    }
}
