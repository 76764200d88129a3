/*
 * Drives anchoring and then the initial sync as a dialog that cannot be dismissed and is kept
 * across configuration changes. onViewCreated starts AnchorTerminalTask once, guarded by started.
 * Its onAccessTokenRetrieved callback stores the returned preferences and calls start, which
 * launches an AbstractSyncTask that reports progress back through the OnSyncingListener methods
 * here. onInitialSyncComplete saves the preferences as logged in and replaces this activity with
 * SettingsActivity. Callbacks touch the view only through the nullable binding, and a failure is
 * kept in errorMessage so that a re-created view shows it again.
 */
package com.galmelor.emenu.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.SettingsActivity
import com.galmelor.emenu.databinding.FragmentLoginSyncBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.BistroDatabaseHelper
import com.galmelor.poslib.db.beans.Location
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.PushableAbstractBean
import com.galmelor.poslib.interfaces.OnAccessTokenRetrievedListener
import com.galmelor.poslib.interfaces.OnInitialSyncCompleteListener
import com.galmelor.poslib.interfaces.OnSyncingListener
import com.galmelor.poslib.tasks.AbstractSyncTask
import com.galmelor.poslib.tasks.AnchorTerminalTask
import com.galmelor.poslib.tasks.LoginResult

/**
 * The login progress dialog (destination dialogPrinting).
 *
 * Without arguments it only shows that the account is being checked (LoginFragment opens it while
 * LoginTask runs and pops it when the locations arrive). With a location (from
 * LoginLocationsFragment) it anchors this terminal to the location (AnchorTerminalTask), pulls
 * the location's data (the initial sync) and, when both succeed, marks the terminal logged in and
 * opens the settings, where the kiosk is set up. On failure it says so and offers "log out".
 */
class LoginSyncFragment : DialogFragment(), OnAccessTokenRetrievedListener, OnSyncingListener {

    private var _binding: FragmentLoginSyncBinding? = null

    private val binding: FragmentLoginSyncBinding
        get() = _binding!!

    /**
     * The sync task started by start(); cancel marks an error on it, and it stays null until the
     * sync begins.
     */
    private var task: AbstractSyncTask? = null
    /**
     * Only stored for isRunning; the sync task sets it through setRunning.
     */
    private var running = false
    /**
     * Stays 0 until the sync task calls setMaxprogress; while it is 0 the bar is indeterminate and
     * the percent is computed against 1.
     */
    private var maxProgress = 0
    /**
     * Keeps anchoring from starting a second time when the view is re-created on this retained
     * instance.
     */
    private var started = false
    /**
     * The last error shown; onViewCreated shows it again on a new view.
     */
    private var errorMessage: String? = null

    /** The terminal's settings as anchoring returned them; saved again, logged in, after the sync. */
    private var anchored: Preferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog; after a failure the logout button
        // is the way out.
        isCancelable = false
        // Kept across configuration changes, so the running tasks report to this instance.
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginSyncBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null in the signing-in mode, where the dialog only shows a message and no task is
        // started.
        val location = arguments?.getSerializable(ARG_LOCATION) as Location?
        binding.buttonLogout.setOnClickListener { logout() }
        // Hidden at first; showError reveals it.
        binding.buttonLogout.visibility = View.GONE
        binding.syncProgress.isIndeterminate = true
        binding.syncProgressLabel.text = ""
        if (location == null) {
            binding.locationNameLabel.visibility = View.GONE
            binding.textLoginSync.setText(R.string.login_sync_signing_in)
            return
        }
        binding.locationNameLabel.text = location.name
        binding.textLoginSync.setText(R.string.login_sync_anchoring)
        if (!started) {
            started = true
            // Read only on the first creation; arguments() stores it under
            // LoginLocationsFragment's key.
            val loginResult = requireArguments().getSerializable(LoginLocationsFragment.ARG_LOGIN_RESULT) as LoginResult
            // The source given to anchoring follows app.isPOSkiosk.
            val source = if (app.isPOSkiosk) PushableAbstractBean.Source.poskiosk else PushableAbstractBean.Source.emenu
            AnchorTerminalTask(app, this, loginResult.credentials, location, source).start()
        }
        // A failure that arrived while no view existed is shown on the new view.
        errorMessage?.let { showError(it) }
    }

    // ---------------------------------------------------------------- AnchorTerminalTask

    override fun accessTokenRetrievedStarted() {
        _binding?.textLoginSync?.setText(R.string.login_sync_anchoring)
    }

    override fun onAccessTokenRetrieved(preferences: Preferences?, location: Location?) {
        // A null result means anchoring failed, so the sync is never started.
        if (preferences == null) {
            showError(getString(R.string.bistro_error_login_fail))
            return
        }
        anchored = preferences
        // Kept in memory: the sync drops the preferences table with the others, and its pulls
        // read the terminal's token through Preferences.getPreferences().
        Preferences.instance = preferences
        _binding?.textLoginSync?.setText(R.string.login_sync_pulling)
        // The whole data of the location is pulled into a fresh database.
        start()
    }

    // ---------------------------------------------------------------- initial sync

    override fun start() {
        // An anonymous subclass of the abstract task, with this fragment as its listener, so its
        // progress and completion come back here.
        val syncTask = object : AbstractSyncTask(app, true, this, true) {}
        task = syncTask
        syncTask.start()
    }

    override fun onInitialSyncComplete(status: OnInitialSyncCompleteListener.SyncStatus) {
        if (!status.isSuccessful) {
            Log.e(LoginSyncFragment::class.simpleName, "initial sync failed", status.exception)
            showError(getString(R.string.login_sync_failed))
            return
        }
        // The sync rebuilt the database, so the terminal's settings are written again, logged in.
        val preferences = anchored ?: Preferences.getPreferences()
        if (preferences == null) {
            showError(getString(R.string.login_sync_failed))
            return
        }
        preferences.setLogged(true).persist()
        // The in-memory copy set in onAccessTokenRetrieved is removed once the logged-in
        // preferences are written.
        Preferences.removePreferences()
        // A fresh login always goes through the kiosk settings first.
        MyPreference.isReady = false
        val activity = requireActivity()
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
        // The hosting activity is finished, so pressing back in the settings does not return to
        // the login flow.
        activity.finish()
    }

    override fun onPercentUpdate(percent: Int) {
        val b = _binding ?: return
        val max = if (maxProgress > 0) maxProgress else 1
        // The count is scaled against max and capped at 100 with integer division: 30 of max 200
        // shows 15, and 300 of 200 shows 100.
        b.syncProgressLabel.text = getString(R.string.login_sync_percent, Math.min(100, percent * 100 / max))
    }

    override fun onProgressBarUpdate(added: Int) {
        val b = _binding ?: return
        // Stays indeterminate until a max is known.
        b.syncProgress.isIndeterminate = maxProgress <= 0
        b.syncProgress.progress = added
    }

    override fun getMaxprogress(): Int = maxProgress

    override fun setMaxprogress(max: Int) {
        // Stored even without a view, so getMaxprogress and the percent can use it later.
        maxProgress = max
        _binding?.let {
            it.syncProgress.isIndeterminate = false
            it.syncProgress.max = max
        }
    }

    override fun setRunning(running: Boolean) {
        this.running = running
    }

    override fun isRunning(): Boolean = running

    override fun cancel() {
        // If no sync task was started yet, only the running flag changes.
        task?.markError("cancelled")
        running = false
    }

    /**
     * Uses the non-null binding, so the view must exist whenever the task asks for the bar.
     */
    override fun getProgressBar(): ProgressBar = binding.syncProgress

    override fun getTask(): AbstractSyncTask? = task

    override fun setTask(task: AbstractSyncTask?) {
        this.task = task
    }

    /** Drops the database of this account; the next login makes a new one. */
    override fun recreateDB() {
        BistroDatabaseHelper.deleteDatabase(app)
    }

    // ---------------------------------------------------------------- failure

    private fun showError(message: String) {
        errorMessage = message
        // Without a view the message is only kept; onViewCreated shows it later.
        val b = _binding ?: return
        b.syncProgress.isIndeterminate = false
        b.syncProgress.progress = 0
        b.textLoginSync.text = message
        b.buttonLogout.visibility = View.VISIBLE
    }

    /** Stops what runs, forgets the half-made account and goes back to the login form. */
    private fun logout() {
        // The task is marked cancelled before the database under it is deleted and the user data
        // removed.
        cancel()
        recreateDB()
        app.removeUserData()
        findNavController().popBackStack(R.id.loginFragment, false)
    }

    companion object {
        const val ARG_LOCATION = "location"

        /**
         * Builds both keys the dialog reads: the login result under LoginLocationsFragment's key
         * and the location under ARG_LOCATION.
         */
        fun arguments(loginResult: LoginResult, location: Location): Bundle = Bundle().apply {
            putSerializable(LoginLocationsFragment.ARG_LOGIN_RESULT, loginResult)
            putSerializable(ARG_LOCATION, location)
        }
    }
}
