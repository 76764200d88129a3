/*
 * Shows a four-tab panel (news, games, about, background) whose sections share one web view and
 * one "full" button. onCreateView inflates the binding, wires the tab listeners, configures the
 * web view, builds the three lists, sets the labels, and then clicks the tab that the navigation
 * arguments ask for. Every tab and list click runs the same steps: hideAllSections, then
 * allDisabled, then it shows its own views. Tab clicks then also highlight the tapped tab. About
 * and list-item clicks set currentLink and rebind the full button, which opens GameActivity with a
 * link. The binding exists only between onCreateView and onDestroyView, so every binding!! access
 * depends on running inside that window.
 */
package com.galmelor.emenu.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.GameActivity
import com.galmelor.emenu.adapters.BackgroundMobileAdapter
import com.galmelor.emenu.adapters.GameAdapter
import com.galmelor.emenu.adapters.NewsAdapter
import com.galmelor.emenu.databinding.FragmentEmenuMoreScreenBinding
import com.galmelor.emenu.model.MoreLink
import com.galmelor.emenu.utils.CustomWebViewClient
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.WebLinkType
import com.galmelor.emenu.utils.events.WallpaperChangerEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.getGameList
import com.galmelor.emenu.utils.mock.getNewsList
import com.galmelor.emenu.utils.mock.getWallpaperList
import com.galmelor.emenu.utils.navigation.CustomMenuEvent
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.views.WebViewOptional
import org.greenrobot.eventbus.EventBus

class MoreScreenFragment : Fragment(R.layout.fragment_emenu_more_screen), CustomMenuEvent, TranslateInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView. Any binding!! call outside that span
     * throws.
     */
    private var binding: FragmentEmenuMoreScreenBinding? = null
    private val navArgsLazy: MoreScreenFragmentArgs by navArgs()
    private lateinit var itemsAdapter: BackgroundMobileAdapter
    /**
     * Holds the same view as binding.webView once setupWebView runs. The null-safe calls skip work
     * if it is unset.
     */
    private var webView: WebViewOptional? = null
    /**
     * Holds the URL last loaded by the About tab or by a list item. It starts at the main link.
     */
    private var currentLink = WebLinkType.LINK_MAIN.link
    fun getNavArgs(): MoreScreenFragmentArgs {
        return navArgsLazy
    }

    /**
     * The About tab's full button always opens the main link, whatever page the web view shows.
     */
    private fun onFullButtonClick(it: View) {
        openGameActivity(null)
    }


    private fun onNewsClick(it: View) {
        hideAllSections()
        binding!!.tvNewsName.visibility = View.VISIBLE
        binding!!.newsItems.visibility = View.VISIBLE
        // This resets all four tabs to inactive, so it must run before selectMenuItem. The other
        // order would erase the new highlight.
        allDisabled()

        selectMenuItem(it, binding!!.imgNews, binding!!.tvNews)
    }

    private fun onGameClick(it: View) {
        hideAllSections()
        binding!!.tvGameName.visibility = View.VISIBLE
        binding!!.gamesItems.visibility = View.VISIBLE
        allDisabled()

        selectMenuItem(it, binding!!.imgGame, binding!!.tvGame)
    }

    private fun onAboutClick(it: View) {
        hideAllSections()
        allDisabled()
        webView?.visibility = View.VISIBLE
        binding!!.btnFull.visibility = View.VISIBLE
        webView?.loadUrl(WebLinkType.LINK_MAIN.link)
        currentLink = WebLinkType.LINK_MAIN.link

        selectMenuItem(it, binding!!.imgAbout, binding!!.tvAbout)
        // The listener is set again on every About click, because list-item clicks replace it with
        // their own link.
        binding!!.btnFull.setOnClickListener { view -> onFullButtonClick(view) }
    }

    private fun onBackgroundClick(it: View) {
        hideAllSections()
        binding!!.tvBackgroundName.visibility = View.VISIBLE
        binding!!.backgroundItems.visibility = View.VISIBLE
        allDisabled()
        binding!!.webView.visibility = View.GONE

        selectMenuItem(it, binding!!.imgBackground, binding!!.tvBackground)
    }

    /**
     * Clearing the cache and history on every switch means the next page loads fresh and has no
     * back stack. The four tab rows are then restyled as inactive.
     */
    override fun allDisabled() {
        webView?.clearCache(true)
        webView?.clearHistory()
        unSelectMenuItem(binding!!.relativeNewsLayout, binding!!.imgNews, binding!!.tvNews)
        unSelectMenuItem(binding!!.relativeGameLayout, binding!!.imgGame, binding!!.tvGame)
        unSelectMenuItem(binding!!.relativeAboutLayout, binding!!.imgAbout, binding!!.tvAbout)
        unSelectMenuItem(
            binding!!.relativeBackgroundLayout,
            binding!!.imgBackground,
            binding!!.tvBackground
        )
    }

    /**
     * Each tab row gets its own handler. onCreateView needs these listeners in place before it
     * calls performClick on a row.
     */
    override fun onClickMenuEvent() {
        binding!!.relativeNewsLayout.setOnClickListener { onNewsClick(it) }
        binding!!.relativeGameLayout.setOnClickListener { onGameClick(it) }
        binding!!.relativeAboutLayout.setOnClickListener { onAboutClick(it) }
        binding!!.relativeBackgroundLayout.setOnClickListener { onBackgroundClick(it) }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View? {
        binding = FragmentEmenuMoreScreenBinding.inflate(inflater, container, false)
        onClickMenuEvent()
        setupWebView()
        loadTmpAdapter()
        translateLayout()

        val navArgs = getNavArgs()
        // performClick runs the same handler as a real tap, so an opened screen looks just like
        // one the user chose. For any other value, no tab is highlighted and visibility stays as
        // inflated.
        when (navArgs.navigation) {
            ScreenOpenOn.AboutScreen -> {
                binding!!.relativeAboutLayout.performClick()
            }
            ScreenOpenOn.GameScreen -> {
                binding!!.relativeGameLayout.performClick()
            }
            ScreenOpenOn.NewsScreen -> {
                binding!!.relativeNewsLayout.performClick()
            }
            else -> {}
        }
        return binding!!.root
    }

    /**
     * The web view is emptied and destroyed while the binding still references it. Only then is
     * the binding dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.removeAllViews()
        webView?.destroy()

        binding = null
    }

    /**
     * This also hides the progress bar and the full button, so each caller must turn back on what
     * it needs.
     */
    private fun hideAllSections() {
        binding!!.progressBar.visibility = View.GONE
        binding!!.webView.visibility = View.GONE
        binding!!.tvGameName.visibility = View.GONE
        binding!!.gamesItems.visibility = View.GONE
        binding!!.tvBackgroundName.visibility = View.GONE
        binding!!.backgroundItems.visibility = View.GONE
        binding!!.btnFull.visibility = View.GONE
        binding!!.tvNewsName.visibility = View.GONE
        binding!!.newsItems.visibility = View.GONE
    }

    private fun setupWebView() {
       webView = binding!!.webView
        webView?.settings?.let {
            // The fixed mobile user agent lasts until a news item swaps it. Nothing else here sets
            // it back.
            it.userAgentString = "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1"
            it.useWideViewPort = false
            it.javaScriptEnabled = true
            it.setSupportZoom(true)
            it.displayZoomControls = false
            it.builtInZoomControls = true
        }

        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // No caching on load, paired with clearCache in allDisabled, so each page is fetched from
        // the network.
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.webChromeClient = WebChromeClient()
        // The client gets currentLink's value at this moment, which is the main link. Later
        // changes to the var do not reach it.
        webView?.webViewClient = CustomWebViewClient(binding!!.progressBar, currentLink)
    }


    private fun loadTmpAdapter() {
        // Tapping a wallpaper saves its link to preferences and then posts a
        // WallpaperChangerEvent, so any EventBus subscriber can apply it right away.
        itemsAdapter =
            BackgroundMobileAdapter(
                navArgsLazy.lang,
                requireContext(),
                getWallpaperList(),
                object : BackgroundMobileAdapter.OnItemClickListener {
                    override fun onItemClick(moreLink: MoreLink) {
                        MyPreference.setWallpaper(moreLink.link)
                        EventBus.getDefault().post(WallpaperChangerEvent(moreLink.link))
                    }
                })
        // The wallpapers show four per row. For example, 10 items fill rows of 4, 4 and 2.
        val layoutManager = GridLayoutManager(requireActivity(), 4)
        binding!!.backgroundItems.adapter = itemsAdapter
        binding!!.backgroundItems.setHasFixedSize(true)
        binding!!.backgroundItems.layoutManager = layoutManager
        // Nested scrolling is disabled so this list does not claim scroll gestures from a
        // scrolling parent.
        binding!!.backgroundItems.isNestedScrollingEnabled = false
        val gameLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        val newsLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        val adapterGame = GameAdapter(requireContext(), getGameList(), object : GameAdapter.OnItemClickListener {
            override fun onItemClick(moreLink: MoreLink) {
                // This follows the tab reset order, but nothing is re-highlighted. After
                // allDisabled, every tab stays inactive while the game page shows.
                hideAllSections()
                allDisabled()
                currentLink = moreLink.link
                webView?.visibility = View.VISIBLE
                binding!!.btnFull.visibility = View.VISIBLE
                webView?.loadUrl(moreLink.link)
                // The full button is bound to this item, so GameActivity receives the game's link,
                // not the main link.
                binding!!.btnFull.setOnClickListener { openGameActivity(moreLink) }
            }
        })

        binding!!.gamesItems.setHasFixedSize(true)
        binding!!.gamesItems.layoutManager = gameLayoutManager
        binding!!.gamesItems.adapter = adapterGame


        //APPLY NEWS ADAPTER
        val adapterNews = NewsAdapter(requireContext(), getNewsList(), object : NewsAdapter.OnItemClickListener {
            override fun onItemClick(moreLink: MoreLink) {
                hideAllSections()
                allDisabled()
                binding!!.btnFull.visibility = View.VISIBLE
                // News pages load with a desktop user agent. This setting stays on the web view
                // for later loads in this view, including the About and game pages.
                webView?.settings?.let {  it.userAgentString = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36" }
                currentLink = moreLink.link
                webView?.visibility = View.VISIBLE
                webView?.loadUrl(moreLink.link)
                // As with games, the full button opens GameActivity with the chosen news link.
                binding!!.btnFull.setOnClickListener { openGameActivity(moreLink) }
            }
        })

        binding!!.newsItems.setHasFixedSize(true)
        binding!!.newsItems.layoutManager = newsLayoutManager
        binding!!.newsItems.adapter = adapterNews
    }

    /**
     * Marks a tab active with the active background, and tints its icon and text white. The white
     * tint uses MULTIPLY mode.
     */
    override fun selectMenuItem(viewBack: View, img: ImageView, text: TextView) {
        viewBack.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.layout_bq_categories_active)
        img.setColorFilter(
            (ContextCompat.getColor(requireContext(), R.color.white)),
            PorterDuff.Mode.MULTIPLY
        )
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Every label is looked up in the language from the navigation arguments, not the device
     * locale. That is why the section titles and tab texts share strings.
     */
    override fun translateLayout() {
        binding!!.tvGameName.text =
            getLocaleStringResource(getNavArgs().lang, R.string.game, requireContext())
        binding!!.tvNewsName.text =
            getLocaleStringResource(getNavArgs().lang, R.string.news, requireContext())

        binding!!.tvNews.text =
            getLocaleStringResource(getNavArgs().lang, R.string.news, requireContext())

        binding!!.tvGame.text =
            getLocaleStringResource(getNavArgs().lang, R.string.game, requireContext())

        binding!!.tvAbout.text =
            getLocaleStringResource(getNavArgs().lang, R.string.info_about, requireContext())

        binding!!.tvBackground.text =
            getLocaleStringResource(getNavArgs().lang, R.string.background_changer, requireContext())

        binding!!.tvBackgroundName.text =
            getLocaleStringResource(getNavArgs().lang, R.string.background_changer, requireContext())
    }

    /**
     * This reverses selectMenuItem. It sets the inactive background and tints the icon and text
     * with black_emenu.
     */
    override fun unSelectMenuItem(viewBack: View, img: ImageView, text: TextView) {
        viewBack.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.layout_bq_categories_inactive
        )
        img.setColorFilter(
            (ContextCompat.getColor(requireContext(), R.color.black_emenu)),
            PorterDuff.Mode.MULTIPLY
        )
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_emenu))
    }


    /**
     * A null moreLink falls back to the main link. Otherwise, the item's own link goes into the
     * "link" extra.
     */
    private fun openGameActivity(moreLink: MoreLink?) {
        val intent = Intent(requireActivity(), GameActivity::class.java)
        if (moreLink == null) {
            intent.putExtra("link", WebLinkType.LINK_MAIN.link)
        } else {
            intent.putExtra("link", moreLink.link)
        }
        // isRotate is true only when the navigation index is FirstScreen or SecondScreen, and
        // false for any other index.
        intent.putExtra(
            "isRotate",
            navArgsLazy.index == ScreenIndex.FirstScreen || navArgsLazy.index == ScreenIndex.SecondScreen
        )
        startActivity(intent)
        // A fade-in/fade-out pair replaces the default activity transition.
        requireActivity().overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        )
    }
}
