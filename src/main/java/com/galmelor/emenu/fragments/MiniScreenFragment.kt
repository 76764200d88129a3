/*
 * Shows a three-stop size slider with a translated label and reports the chosen layout size
 * through the default EventBus. While the bar moves, onProgressChanged snaps it to 0, 50 or 100.
 * When the user lets go, a MobileVersionEvent is posted with this screen's navigation arguments:
 * mobile size at 50, tablet size at 100, and no event at 0.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentEmenuMiniVersionBinding
import com.galmelor.emenu.utils.events.MobileVersionEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.sealed.SizeVersion
import org.greenrobot.eventbus.EventBus

class MiniScreenFragment : Fragment(), TranslateInterface, SeekBar.OnSeekBarChangeListener {
    private val navArgs: MiniScreenFragmentArgs by navArgs()

    /**
     * The binding is valid only between onCreateView and onDestroyView, and the !! uses outside
     * that window would throw.
     */
    private var binding : FragmentEmenuMiniVersionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEmenuMiniVersionBinding.inflate(inflater, container, false)
        binding!!.seekBar1.setOnSeekBarChangeListener(this)
        // translateLayout dereferences the binding, so it must run after the inflate call above.
        translateLayout()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
        val progress = seekbar.progress

        // The first matching range wins, so 30 snaps to 0, 70 snaps to 50 and 45 snaps to 50. Each
        // snapped value lies in its own range, so snapping again leaves it where it is.
        when (progress) {
            in (0..30) -> seekbar.progress = 0
            in (30..70) -> seekbar.progress = 50
            in (70..100) -> seekbar.progress = 100
        }
    }

    override fun onStartTrackingTouch(seekbar: SeekBar) {}

    override fun onStopTrackingTouch(seekbar: SeekBar) {
        val progress = seekbar.progress
        // Only the snapped values 50 and 100 post an event; 0 leaves the layout as it is.
        if (progress == 50) {
            EventBus.getDefault().post(MobileVersionEvent(navArgs.index, navArgs.isBabyMode, navArgs.isPaymentMenuMode, SizeVersion.MobileVersion))
        }else if (progress == 100){
            EventBus.getDefault().post(MobileVersionEvent(navArgs.index, navArgs.isBabyMode, navArgs.isPaymentMenuMode, SizeVersion.TabletVersion))
        }
        return
    }
    override fun translateLayout() {
        // The label follows the language passed in navArgs.lang rather than the device locale.
        binding!!.tvExpandMenu.text =
            getLocaleStringResource(navArgs.lang, R.string.expand_menu, requireContext())
    }
}
