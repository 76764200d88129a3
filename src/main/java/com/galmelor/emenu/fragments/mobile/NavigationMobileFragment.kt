/*
 * Hosts the mobile menu's child navigation graph together with a bottom bar, and turns user input
 * into navigation and EventBus events. On the first view creation it opens the category screen in
 * the child NavHost with its own arguments. The More and Home buttons replace the child
 * destination and swap tints to mark the active tab. The swipe icons and the seek bar post
 * MobileVersionEvent to request the tablet or mini layout. Between onStart and onStop, a
 * MoveToOrder event for this screen's index moves this fragment's own controller to the order
 * screen.
 */
package com.galmelor.emenu.fragments.mobile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentEmenuNavigationMobileBinding
import com.galmelor.emenu.fragments.baseFragment.BaseMobileFragmentDirections
import com.galmelor.emenu.utils.events.MobileVersionEvent
import com.galmelor.emenu.utils.events.MoveToOrder
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.sealed.SizeVersion
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationMobileFragment : Fragment(), TranslateInterface, SeekBar.OnSeekBarChangeListener {
    /**
     * Read lazily from this fragment's arguments on first access. index, lang, isPaymentMenuMode
     * and isBabyMode are forwarded to every child screen and event.
     */
    private val navArgs: NavigationMobileFragmentArgs by navArgs()

    private var _binding: FragmentEmenuNavigationMobileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    private val binding: FragmentEmenuNavigationMobileBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmenuNavigationMobileBinding.inflate(inflater, container, false)

        // The child NavHostFragment comes from the layout inflated just above. The !! crashes if
        // nav_host_mobile is missing or is not a NavHostFragment.
        val navHostFragment =
            (childFragmentManager.findFragmentById(R.id.nav_host_mobile) as? NavHostFragment)!!

        val navController = navHostFragment.navController

        // Default open category mobile fragment, only while the child back stack holds just its
        // start destination
        if (navController.previousBackStackEntry == null) {
            // This first navigation passes the incoming category and positionToScroll, so the
            // category list can open at a given place.
            navController.navigate(
                BaseMobileFragmentDirections.actionBaseMobileFragmentToCategoryMobileFragment(
                    navArgs.index,
                    navArgs.lang,
                    navArgs.isPaymentMenuMode,
                    navArgs.category,
                    navArgs.isBabyMode,
                    positionToScroll = navArgs.positionToScroll
                )
            )
        }
        // The seek bar's snapping and release are handled by this fragment's listener methods
        // below.
        binding.seekBar1.setOnSeekBarChangeListener(this)
        translateLayout()

        binding.apply {
            // Right swipe asks for the tablet layout and left swipe for the mini layout. These are
            // the same events the seek bar posts at 100 and at 0.
            imSwipeRight.setOnClickListener {
                EventBus.getDefault()
                    .post(MobileVersionEvent(navArgs.index, navArgs.isBabyMode, navArgs.isPaymentMenuMode, SizeVersion.TabletVersion))
            }

            imSwipeLeft.setOnClickListener {
                EventBus.getDefault()
                    .post(MobileVersionEvent(navArgs.index, navArgs.isBabyMode, navArgs.isPaymentMenuMode, SizeVersion.MiniVersion))
            }

            btnMore.apply {
                // popUpTo the menu destination, inclusive: if a menu entry is already on the child
                // back stack, it and everything above it are popped before the new one is pushed,
                // so repeated taps do not stack menus.
                setOnClickListener {
                    (childFragmentManager.findFragmentById(R.id.nav_host_mobile) as? NavHostFragment)!!.navController.navigate(
                        R.id.menuMobileFragment,
                        MenuMobileFragmentArgs(
                            navArgs.index,
                            navArgs.lang,
                            navArgs.isPaymentMenuMode,
                            navArgs.isBabyMode
                        ).toBundle(),
                        NavOptions.Builder().setPopUpTo(R.id.menuMobileFragment, true).build()
                    )

                    // The active button gets a blue background with a main-colored icon. The
                    // inactive one gets a main background with a black icon. The Home handler
                    // applies the mirror image.
                    binding.btnMore.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.blue_emenu)
                    )
                    binding.btnHome.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.main_emenu)
                    )
                    binding.btnMore.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.main_emenu)
                    )
                    binding.btnHome.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.black_emenu)
                    )
                }
            }

            btnHome.apply {
                // Home reopens the category screen with category null and scroll position 0,
                // unlike the initial navigation, which passes the incoming values.
                setOnClickListener {
                    (childFragmentManager.findFragmentById(R.id.nav_host_mobile) as? NavHostFragment)!!.navController.navigate(
                        R.id.categoryMobileFragment,
                        CategoryMobileFragmentArgs(
                            navArgs.index,
                            navArgs.lang,
                            navArgs.isPaymentMenuMode,
                            null,
                            navArgs.isBabyMode,
                            0
                        ).toBundle(),
                        NavOptions.Builder().setPopUpTo(R.id.categoryMobileFragment, true).build()
                    )

                    binding.btnMore.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.main_emenu)
                    )
                    binding.btnHome.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.blue_emenu)
                    )
                    binding.btnMore.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.black_emenu)
                    )
                    binding.btnHome.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.main_emenu)
                    )
                }
            }
        }

        return binding.root
    }

    /**
     * Delivered on the main thread, so the navigation below runs on the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(moveToOrder: MoveToOrder) {
        // Events whose screenIndex differs from this fragment's index are ignored.
        // findNavController() returns the controller that hosts this fragment, not the child
        // nav_host_mobile, so the order screen replaces this whole fragment. isPaymentMenuMode,
        // category, positionToScroll and isBabyMode are taken from the event, not from navArgs.
        if (navArgs.index == moveToOrder.screenIndex) {
            findNavController().navigate(
                R.id.orderMobileFragment,
                OrderMobileFragmentArgs(
                    navArgs.index,
                    navArgs.lang,
                    moveToOrder.cartItem,
                    moveToOrder.isPaymentMenuMode,
                    moveToOrder.category,
                    moveToOrder.positionToScroll,
                    moveToOrder.isBabyMode
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.orderMobileFragment, true).build()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Consider not storing the binding instance in a field
        // if not needed.
        _binding = null
    }

    /**
     * Snaps the thumb to one of three stops. For example, progress 42 falls in 31..70 and becomes
     * 50, and 85 becomes 100. Setting progress here can call this method again, but 0, 50 and 100
     * map to themselves, so the snapping settles. Values outside 0..100 are left unchanged.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val currentProgress = seekBar.progress
        if (currentProgress in 0..30) {
            seekBar.progress = 0
        } else if (currentProgress in 31..70) {
            seekBar.progress = 50
        } else if (currentProgress in 71..100) {
            seekBar.progress = 100
        }
    }

    /**
     * Nothing happens when a drag starts; only the release matters.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStart() {
        super.onStart()
        // Events are received only while started. Those posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Runs after the snapping, so a release at 80 reads 100 and requests the tablet layout.
        // The middle stop, 50, posts nothing.
        if (seekBar.progress == 0) {
            EventBus.getDefault()
                .post(MobileVersionEvent(navArgs.index, navArgs.isBabyMode, navArgs.isPaymentMenuMode, SizeVersion.MiniVersion))
        } else if (seekBar.progress == 100) {
            EventBus.getDefault()
                .post(MobileVersionEvent(navArgs.index, navArgs.isBabyMode, navArgs.isPaymentMenuMode, SizeVersion.TabletVersion))
        }
    }

    /**
     * Required by TranslateInterface; this screen has no text to translate.
     */
    override fun translateLayout() {
        // Do Nothing
    }
}
