/*
 * Runs the login screen and sends the user on to the locations screen or to an error. When the
 * view is created, it restores the typed credentials, sets the stored server URL according to the
 * build type and wires the login button. A click checks the email and starts LoginTask with this
 * fragment as listener. loginTaskStarted pushes a printing dialog, and onLocationListPulled pops
 * it before moving to the locations screen or showing an error. The server URL is shared state
 * kept in PBLPreferencesUtils, and binding is usable only between onCreateView and onDestroyView.
 */
package com.galmelor.emenu.ui.login

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.LoginActivity
import com.galmelor.emenu.databinding.FragmentLoginMainBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.enums.AppBuildType
import com.galmelor.poslib.interfaces.OnLocationListPulledListener
import com.galmelor.poslib.tasks.LoginResult
import com.galmelor.poslib.tasks.LoginTask
import com.galmelor.poslib.utils.PBLNetworkUtils
import com.galmelor.poslib.utils.PBLPreferencesUtils
import com.galmelor.poslib.utils.PBLStringUtils
import com.galmelor.poslib.utils.UserCredentials
import javax.net.ssl.SSLHandshakeException

class LoginFragment : Fragment(), OnLocationListPulledListener {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the destroyed
     * view hierarchy alive.
     */
    private var _binding: FragmentLoginMainBinding? = null

    /**
     * Throws NullPointerException when read outside the view lifecycle; onSaveInstanceState relies
     * on catching that.
     */
    private val binding: FragmentLoginMainBinding
        get() = _binding!!

    /**
     * Opens the system date settings through LoginActivity; it is the positive action of the
     * wrong-time dialog in onLocationListPulled.
     */
    private fun openSettings() {
        (requireActivity() as LoginActivity).openActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), null) {
            onDateSettingsResult(it)
        }
    }

    private fun onDateSettingsResult(data: Intent) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so only the view and binding
        // are recreated.
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called by LoginTask when it begins; the printing dialog becomes the current destination
     * above loginFragment.
     */
    override fun loginTaskStarted() {
        findNavController().navigate(R.id.action_loginFragment_to_dialogPrinting)
    }

    override fun onLocationListPulled(loginResult: LoginResult) {
        // Removes the dialog pushed in loginTaskStarted, so the next navigation starts from
        // loginFragment, whose action ids it uses.
        findNavController().popBackStack()
        if (loginResult.isSuccessful) {
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToLoginLocationsFragment(loginResult))
        } else {
            // After a failed production login the stored URL is dropped; onLoginClicked writes it
            // again before the next attempt.
            if (app.isProd) {
                PBLPreferencesUtils.removeURLServer()
            }

            Log.e(LoginFragment::class.simpleName, "unable to sign in to server ", loginResult.exception)
            // A handshake failure is treated like a wrong-time result: both lead to the date
            // settings dialog, which cannot be cancelled.
            if (loginResult.exception is SSLHandshakeException || loginResult.isWrongTime) {
                (requireActivity() as LoginActivity).showPosDialog(
                    R.string.error_time_title,
                    getString(R.string.error_time),
                    onPositiveClick = this::openSettings,
                    isCancelButtonEnabled = false
                )
            } else {
                // Separates the offline case from a login the server rejected, so the two cases
                // get different toast messages.
                if (!PBLNetworkUtils.isDeviceConnected(app)) {
                    app.createToast(getString(R.string.error_connection), 2)
                } else {
                    app.createToast(getString(R.string.bistro_error_login_fail), 2)
                }
                Log.e(LoginFragment::class.simpleName, loginResult.exception.toString(), loginResult.exception)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The catch covers a state save after onDestroyView, when the binding getter throws.
        try {
            outState.putString("bundle_login_name", binding.edittextUsername.text.toString())
            outState.putString("bundle_login_pass", binding.edittextPassword.text.toString())
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores text saved under the same keys in onSaveInstanceState.
        if (savedInstanceState != null) {
            binding.edittextUsername.setText(savedInstanceState.getString("bundle_login_name"))
            binding.edittextPassword.setText(savedInstanceState.getString("bundle_login_pass"))
        }

        binding.textForgotPassword.visibility = View.GONE
        binding.buttonLogin.setOnClickListener(this::onLoginClicked)

        val ctx = context
        // With no attached context, no server URL is set and the dev spinner stays unset.
        if (ctx != null) {
            when (POSlibApp.getBuildType()) {
                AppBuildType.dev -> {
                    val adapter = ArrayAdapter(
                        ctx, R.layout.spinner_item,
                        resources.getStringArray(R.array.dev_location_server)
                    )
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_blue_item)
                    binding.devSpinnerServer.adapter = adapter
                    // Stores the first dev server at once, so a URL exists before the spinner
                    // reports any selection.
                    setServerUrl(adapter.getItem(0).toString())
                    binding.devSpinnerServer.visibility = View.VISIBLE
                    binding.devSpinnerServer.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                        // Runs on each selection, including the initial one: it overwrites both
                        // fields and switches the stored URL. For example, position 6 gets the
                        // second demo password, 7 or 8 the first, and any other position the
                        // tester account.
                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Prefills test credentials matching the selected dev server
                            when (position) {
                                7, 8 -> {
                                    binding.edittextUsername.setText("demo@example.com")
                                    binding.edittextPassword.setText("PASSWORD_PLACEHOLDER")
                                }
                                6 -> {
                                    binding.edittextUsername.setText("demo@example.com")
                                    binding.edittextPassword.setText("PASSWORD_PLACEHOLDER_2")
                                }
                                else -> {
                                    binding.edittextUsername.setText("tester@example.com")
                                    binding.edittextPassword.setText("PASSWORD_PLACEHOLDER")
                                }
                            }
                            setServerUrl(parent.getItemAtPosition(position).toString())
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }
                    }
                }
                // In production the fields start empty and the fixed URL is stored; other build
                // types store nothing here.
                AppBuildType.production -> {
                    binding.buttonLogin.visibility = View.VISIBLE
                    binding.edittextUsername.setText("")
                    binding.edittextPassword.setText("")
                    setServerUrl("https://api.backend.example")
                } else -> {

            }
        }

        }


    }

    /**
     * Writes the URL to shared preferences; onLoginClicked also writes the production URL
     * directly.
     */
    private fun setServerUrl(server: String) {
        PBLPreferencesUtils.putURLServer(server)
    }

    private fun onLoginClicked(v: View) {
        // Works only while loginFragment is the current destination, so a tap while the printing
        // dialog shows cannot start a second LoginTask.
        if (findNavController().currentDestination != null && findNavController().currentDestination!!.id == R.id.loginFragment) {

            // Writes back the production URL, which a failed production login removed in
            // onLocationListPulled.
            if (app.isProd) {
                PBLPreferencesUtils.putURLServer("https://api.backend.example")
            }
            val username = binding.edittextUsername.text.toString()
            val password = binding.edittextPassword.text.toString()

            // Only the username format is checked here; an empty password still starts the task.
            if (PBLStringUtils.isMailValid(username)) {
                // Passes this fragment as listener, so LoginTask calls loginTaskStarted and later
                // onLocationListPulled.
                LoginTask(app, this, UserCredentials(username, password)).start()
            } else {
                app.showToast(R.string.bistro_error_validate_mail, 2)
            }
        }
    }
}
