/*
 * Lists the locations from the login result and, on a tap, navigates to the sync dialog with both
 * the login result and the chosen location as arguments. The view binding lives only from
 * onCreateView to onDestroyView. The login result is read lazily from the arguments on first use,
 * in onViewCreated. The list keeps its own copy of the locations, which both the adapter and the
 * click handler index by the same position. The logout button pops back to the login form.
 */
package com.galmelor.emenu.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentLoginLocationsBinding
import com.galmelor.emenu.databinding.ListviewItemLocationBinding
import com.galmelor.poslib.db.beans.Location
import com.galmelor.poslib.tasks.LoginResult

/**
 * Second login step: the locations the account may anchor this terminal to (LoginResult from
 * LoginTask). Choosing one opens the sync dialog (dialogPrinting), which anchors the terminal to
 * it and pulls its data; "log out" goes back to the login form.
 */
class LoginLocationsFragment : Fragment() {

    /**
     * Held only between onCreateView and onDestroyView, like LoginFragment's binding.
     */
    private var _binding: FragmentLoginLocationsBinding? = null

    private val binding: FragmentLoginLocationsBinding
        get() = _binding!!

    /**
     * Read from the "loginResult" argument that LoginFragmentDirections puts (Serializable).
     */
    private val loginResult: LoginResult by lazy {
        // Throws if the argument is missing or is not a LoginResult; read once and kept for the
        // fragment's life, across view re-creations too.
        requireArguments().getSerializable(ARG_LOGIN_RESULT) as LoginResult
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One copied list is shared by the adapter and the click listener, so a clicked position
        // always maps to the row that showed it.
        val locations: List<Location> = ArrayList(loginResult.locations)
        binding.listLocations.adapter = object : ArrayAdapter<Location>(requireContext(), R.layout.listview_item_location, locations) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled row is re-bound instead of re-inflated; getItem is non-null because
                // the position comes from the adapter's own list.
                val item = if (convertView != null) ListviewItemLocationBinding.bind(convertView)
                else ListviewItemLocationBinding.inflate(layoutInflater, parent, false)
                item.itemLocation.text = locationLabel(getItem(position)!!)
                return item.root
            }
        }
        binding.listLocations.setOnItemClickListener { _, _, position, _ ->
            onLocationClicked(locations[position])
        }
        binding.buttonLogout.setOnClickListener {
            // Back to the empty login form; the credentials of this result are forgotten.
            findNavController().popBackStack(R.id.loginFragment, false)
        }
    }

    private fun locationLabel(location: Location): String {
        val city = location.city
        // With no city the label is the name alone, or "" if the name is null too; e.g. name
        // Centrum with city Gdynia gives "Centrum, Gdynia".
        return if (city.isNullOrEmpty()) location.name ?: "" else "${location.name}, $city"
    }

    private fun onLocationClicked(location: Location) {
        // Ignores taps once the sync dialog is on top.
        if (findNavController().currentDestination?.id != R.id.loginLocationsFragment) {
            return
        }
        // The sync dialog needs the whole login result, because it reads the credentials from it
        // to anchor the terminal.
        findNavController().navigate(
            R.id.dialogPrinting,
            LoginSyncFragment.arguments(loginResult, location)
        )
    }

    companion object {
        const val ARG_LOGIN_RESULT = "loginResult"
    }
}
