/*
 * Pings an IPv4 address typed into four octet fields and shows each reply, plus a coloured
 * summary, in a scrolling log. The fields are prefilled from the device's own address or from a
 * spinner of saved printer and device addresses. startPing toggles a run: it validates the octets,
 * then a worker thread runs the system ping binary once per attempt, appends lines to a shared
 * SpannableStringBuilder and posts redraws to the main thread. The running flag and the
 * pingGeneration counter let the button stop a run and keep a stale worker from touching a newer
 * run's display.
 */
package com.galmelor.emenu.settings.printing.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingDeviceFragment extends AbstractSettingsFragment implements Constants {
    @BindView(R.id.edittext_printer_ip1)
    EditText ip1;
    @BindView(R.id.edittext_printer_ip2)
    EditText ip2;
    @BindView(R.id.edittext_printer_ip3)
    EditText ip3;
    @BindView(R.id.edittext_printer_ip4)
    EditText ip4;
    @BindView(R.id.start)
    Button start;

    @BindView(R.id.logs)
    TextView logs;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.test_connection)
    CheckBox networkTest;
    @BindView(R.id.devices_ip)
    Spinner devicesIp;
    /**
     * True while a run is active; the worker checks it before every attempt, so clearing it turns
     * the remaining attempts into no-ops.
     */
    public boolean running = false;

    /** Incremented on each start so a worker from an earlier run can tell it is no longer current. */
    private volatile int pingGeneration = 0;

    /**
     * Backs the spinner; its positions match the spinner's, so the selection listener reads the
     * address by position.
     */
    public List deviceAddresses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps running, pingGeneration and the fragment the worker holds
        // across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tm_settings_ping, container, false);
        ButterKnife.bind(this, view);

        final InetAddress inetAddress = PBLNetworkUtils.getIPAddress();

        if (inetAddress != null) {
            final String address = inetAddress.getHostAddress();
            final String[] split = address.split("\\.");
            if (split.length == 4) {
                ip1.setText(split[0]);
                ip2.setText(split[1]);
                ip3.setText(split[2]);
            }
        }
        start.setText(getStartButtonLabel());
        deviceAddresses = loadDeviceAddresses();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_tm_item, android.R.id.text1, deviceAddresses);
        adapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
        devicesIp.setAdapter(adapter);
        // The listener is attached only when there are addresses; an empty spinner is disabled
        // instead.
        if (!deviceAddresses.isEmpty()) {
            devicesIp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
                    final String address = (String) deviceAddresses.get(position);
                    final String[] split = address.split("\\.");
                    // The blank first entry splits into a single part, so selecting it leaves the
                    // fields as they are.
                    if (split.length == 4) {
                        ip1.setText(split[0]);
                        ip2.setText(split[1]);
                        ip3.setText(split[2]);
                        ip4.setText(split[3]);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        } else {
            devicesIp.setEnabled(false);
        }
        return view;
    }

    /**
     * Collects the addresses of network printers first, then of network devices, keeping only
     * non-null strings with four dot-separated parts; duplicates are kept. A blank entry goes
     * first when the list is not empty, so the spinner starts on a choice that changes no field.
     */
    public final List loadDeviceAddresses() {
        final List<Printer>  networkPrinters = PBLPrinterUtils.getNetworkPrinters(getApp());
        final List<Device>   networkDevices  = PBLDeviceUtils.getNetworkDevices(getApp());
        final List<String>   list            = new ArrayList<>();
        final Iterator       iterator        = networkPrinters.iterator();
        Printer              printer         = null;
        while (iterator.hasNext()) {
            printer = (Printer) iterator.next();
            if (printer.getDeviceAddress() != null && printer.getDeviceAddress().split("\\.").length == 4)
                list.add(printer.getDeviceAddress());
        }
        final Iterator iteratorDevice = networkDevices.iterator();
        Device         device         = null;
        while (iteratorDevice.hasNext()) {
            device = (Device) iteratorDevice.next();
            if (device.getDeviceAddress() != null && device.getDeviceAddress().split("\\.").length == 4)
                list.add(device.getDeviceAddress());
        }
        if (!list.isEmpty()) {
            list.add(0, "");
        }
        return list;
    }


    /**
     * Reads running, so call it after every change to that flag to keep the button label in step.
     */
    public final String getStartButtonLabel() {
        return getText(running ? R.string.user_stop : R.string.user_start).toString();
    }


    @OnClick(R.id.start)
    public void startPing() {
        // A press while running only clears the flag; the worker sees this at its next attempt and
        // still posts the summary of the attempts already made.
        if (running) {
            running = false;
            start.setText(getStartButtonLabel());
        } else {
            if (TextUtils.isEmpty(ip1.getText()) || TextUtils.isEmpty(ip2.getText()) || TextUtils.isEmpty(ip3.getText()) || TextUtils.isEmpty(ip4.getText()) ||
                    Integer.valueOf(ip1.getText().toString()) >= 256 ||
                    Integer.valueOf(ip2.getText().toString()) >= 256 ||
                    Integer.valueOf(ip3.getText().toString()) >= 256 ||
                    Integer.valueOf(ip4.getText().toString()) >= 256) {
                ((SettingsActivity) requireContext()).showToast(R.string.settings_reports_warn, 2);
            } else {
                final String address = new StringBuilder()
                        .append(ip1.getText()).append(".")
                        .append(ip2.getText()).append(".")
                        .append(ip3.getText()).append(".")
                        .append(ip4.getText())
                        .toString();

                try {
                    running = true;
                    // Bumping the generation marks any worker still running from an earlier start
                    // as stale, e.g. one that was stopped and restarted before it finished its
                    // loop.
                    final int generation = ++pingGeneration;
                    final Handler       mainHandler = new Handler(Looper.getMainLooper());
                    final PingDeviceFragment fragment    = this;
                    // Clears the previous run's output before the new worker writes to the log.
                    logs.setText("");
                    final String failedMessage = "Request timed out";
                    (new Thread(() -> {
                        try {
                            final SpannableStringBuilder ssb = new SpannableStringBuilder("PING: " + address + "\n");
                            mainHandler.post(() -> {
                                fragment.setLogsAndScroll(ssb);
                            });
                            final Pattern regex = Pattern.compile(".*(time=)(.*)( ms)");
                            int           run   = 0;
                            int           faild = 0;
                            int           slow  = 0;
                            // The checkbox chooses 500 attempts with a 300 ms pause, or 5 attempts
                            // with a 1000 ms pause; it is read again on every pass.
                            for (int x = 0; x < (networkTest.isChecked() ? 500 : 5); x++) {
                                // Both checks are needed: running covers the stop button, and the
                                // generation covers a newer run started since this one.
                                if (running && generation == pingGeneration) {
                                    // Each attempt runs a single-packet ping, giving one result
                                    // and one count per attempt.
                                    Process mIpAddrProcess = Runtime.getRuntime().exec("/system/bin/ping -c 1 " + address);
                                    BufferedReader in = new BufferedReader(new InputStreamReader(mIpAddrProcess.getInputStream()));
                                    // the first line is the ping header, the second one holds the reply
                                    if (in.readLine() != null) {
                                        String reply = in.readLine();
                                        if (reply != null) {
                                            // A single-packet ping reports sequence 1, so the
                                            // attempt number replaces it, e.g. the third attempt
                                            // shows icmp_seq=3.
                                            reply = reply.replace("icmp_seq=1","icmp_seq="+(x+1));
                                            final Matcher matcher = regex.matcher(reply);
                                            // A reply counts as a success only when the whole line
                                            // matches and ends in time=... ms; group 2 is the
                                            // time, e.g. 0.512 from time=0.512 ms.
                                            if (matcher.matches()) {
                                                final SpannableStringBuilder success = new SpannableStringBuilder(reply);
                                                run++;
                                                // Replies slower than 100 ms still count as
                                                // successes but also raise the slow count.
                                                if (Double.valueOf(matcher.group(2)) > 100) {
                                                    slow++;
                                                }
                                                ssb.append(success).append("\n");
                                            } else {
                                                final SpannableStringBuilder fail = new SpannableStringBuilder(failedMessage);
                                                faild++;
                                                ssb.append(fail).append("\n");
                                            }
                                        } else {
                                            final SpannableStringBuilder fail = new SpannableStringBuilder(failedMessage);
                                            faild++;
                                            ssb.append(fail).append("\n");
                                        }
                                        // The same builder is posted each time, so the log shows
                                        // everything gathered so far.
                                        mainHandler.post(() -> {
                                            fragment.refreshLogs(ssb);
                                        });
                                        in.close();
                                        Thread.sleep(networkTest.isChecked() ? 300 : 1000);
                                    } else {
                                        final SpannableStringBuilder fail = new SpannableStringBuilder(failedMessage);
                                        faild++;
                                        ssb.append(fail).append("\n");
                                    }
                                }
                            }
                            // Colour precedence: any failure gives red_incorrect, otherwise any
                            // slow reply gives emenu_button_red, otherwise green; e.g. 4 successes
                            // and 1 failure give red_incorrect whatever the times were.
                            final SpannableStringBuilder summary = new SpannableStringBuilder("Success: " + run + ", failed: " + faild + ", longTimeRequest: " + slow);
                            if (faild > 0) {
                                summary.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.red_incorrect)), 0, summary.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (slow > 0) {
                                summary.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.emenu_button_red)), 0, summary.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else {
                                summary.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.emenu_button_green_selected)), 0, summary.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            ssb.append("\n").append(summary).append("\n").append("--------------------------------");
                            // Both final posts check the generation again, so a worker replaced by
                            // a newer start neither overwrites the new log nor resets the new
                            // run's state.
                            mainHandler.post(() -> {
                                if (generation == pingGeneration) {
                                    fragment.showFinalLogs(ssb);
                                }
                            });

                            // Posted after the final log; it clears running and restores the start
                            // label, also when a run ends by using up its attempts.
                            mainHandler.post(() -> {
                                if (generation == pingGeneration) {
                                    fragment.resetPingState();
                                }
                            });
                        } catch (Exception e) {

                        }
                    })).start();
                    // running is already true here, so the label switches to the stop text as soon
                    // as the worker is launched.
                    start.setText(getStartButtonLabel());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Used for the header line at the start of a run.
     */
    private void setLogsAndScroll(SpannableStringBuilder ssb) {
        logs.setText(ssb);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Called after each attempt to redraw the growing log and keep the newest line in view.
     */
    private void refreshLogs(SpannableStringBuilder ssb) {
        logs.setText(ssb);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void scrollLogsToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * The scroll is posted rather than run at once, so it happens after the new text, including
     * the summary, has been laid out; otherwise it could stop short of the last lines.
     */
    private void showFinalLogs(SpannableStringBuilder ssb) {
        logs.setText(ssb);
        final PingDeviceFragment fragment = this;
        scrollView.post(() -> {
            fragment.scrollLogsToBottom();
        });
    }

    /**
     * Runs on the main thread only after the final log is shown, and only for the current
     * generation.
     */
    private void resetPingState() {
        running = false;
        start.setText(getStartButtonLabel());
    }
}
