/*
 * Feeds an expandable list with pinned headers, showing printers that other app terminals report.
 * There is one group for each terminal short id among the keys of printersByGroup and one child
 * row for each Printer in that key's list. Positions are turned into map entries through
 * PBLUtils.getObjectFromSet on the entry set, so getGroupCount, getGroup, getChild and
 * getChildrenCount agree only while the map keeps one iteration order. Tapping a row or its add
 * button rewrites that Printer as an app-connected printer of this terminal and passes it to
 * serialNumberListener.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class that contains all data used by our PinnedHeaderExpandableList to show printers of other app terminals,
 * grouped by terminal short id.
 */
public class AppPrinterAdapter extends PinnedHeaderExpListAdapter {
    public SettingsActivity settingsActivity;
    public LayoutInflater inflater;
    public OnObtainDeviceSerialNumberListener serialNumberListener;
    /**
     * The key is the terminal short id shown as the group title, and the value is that terminal's
     * printers. These Printer objects are edited in place when one is added.
     */
    public Map<String, List<Printer>> printersByGroup;

    public AppPrinterAdapter(SettingsActivity settingsActivity, Map<String, List<Printer>> printersByGroup, OnObtainDeviceSerialNumberListener serialNumberListener) {
        this.settingsActivity = settingsActivity;
        this.inflater = LayoutInflater.from(settingsActivity);
        this.serialNumberListener = serialNumberListener;
        this.printersByGroup = printersByGroup;
    }

    /**
     * Only the title text is set, and the alpha argument goes unused. For the group key T1 the
     * label reads the settings_printers_app_terminal string, then a space, then T1.
     */
    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        TextView headerView = (TextView) v.findViewById(R.id.date_label);
        Object textObject = getGroup(position);
        headerView.setText(settingsActivity.getString(R.string.settings_printers_app_terminal) + " " + textObject);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AppDeviceHolder holder;

        // The add button gets the holder as its tag, and so does convertView, which also becomes
        // holder.itemView. The shared click listener can therefore find the holder from either
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_tm_settings_app_device_item, parent, false);
            holder = new AppDeviceHolder(convertView);
            holder.imageButtonAddPrinter.setTag(holder);
            convertView.setTag(holder);

        } else {
            holder = (AppDeviceHolder) convertView.getTag();
        }

        Printer printer = getChild(groupPosition, childPosition);
        holder.textViewTarget.setText(printer.getProtocol().name());
        holder.textViewType.setText(printer.getConnectionType().toString());
        holder.textViewIP.setText(printer.getDeviceAddress());
        holder.textViewName.setText(printer.getPrinterName());
        // Rows are recycled, so the holder's printer is replaced on every bind. The click listener
        // reads it at click time, so it always acts on the row that is shown.
        holder.printer = printer;

        holder.imageButtonAddPrinter.setOnClickListener(addPrinterClickListener);
        holder.itemView.setOnClickListener(addPrinterClickListener);

        return convertView;
    }

    public class AppDeviceHolder {
        @BindView(R.id.device_printer_ip) TextView textViewIP;
        @BindView(R.id.device_printer_type) TextView textViewType;
        @BindView(R.id.device_printer_target) TextView textViewTarget;
        @BindView(R.id.device_printer_name) TextView textViewName;
        @BindView(R.id.add_printer) ImageButton imageButtonAddPrinter;
        public View itemView;
        public Printer printer;

        public AppDeviceHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    /**
     * One listener instance serves every row. The printer's old terminal short id, which names the
     * terminal that reported it, becomes its device serial number. This terminal's id then takes
     * its place, and getDevice() becomes the device address.
     */
    public View.OnClickListener addPrinterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AppDeviceHolder holder = (AppDeviceHolder)v.getTag();

            Printer printer = holder.printer;
            printer.setOrganizationId(settingsActivity.getApps().getCurrentLocation().getOrganizationId());
            printer.setDeviceSerialNumber(printer.getTerminalShortId());
            printer.setTerminalShortId(settingsActivity.getApps().getTerminalShortId());
            printer.setDeviceAddress(printer.getDevice());
            printer.setConnectionType(DeviceConnectionType.app);

            Date dateNow = PBLDateUtils.getDate();
            // The activity's user is used when it is set; otherwise the current cashier is
            // recorded. The created and checked fields get the same user and the same instant.
            User authorizedUser = (settingsActivity.user != null) ? settingsActivity.user : settingsActivity.getApps().getCurrentCashier();
            printer.setCreatedBy(authorizedUser);
            printer.setCheckedBy(authorizedUser);
            printer.setCreatedAt(dateNow);
            printer.setCheckedAt(dateNow);

            // This is the same Printer object held in printersByGroup, so the changes appear in
            // the list the next time its row is bound.
            serialNumberListener.onDeviceSerialIdRetrieveListener(printer);

        }
    };

    @Override
    public int getChildrenCount(int groupPosition) {
        return PBLUtils.getObjectFromSet(printersByGroup.entrySet(), groupPosition).getValue().size();
    }

    @Override
    public int getGroupCount() {
        return printersByGroup.keySet().size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String terminalShortId = getGroup(groupPosition);
        GroupViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_tm_printer_group, null, true);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // A null key leaves the view as it was inflated or recycled, so a reused view keeps its
        // previous title.
        if (terminalShortId == null) {
            return convertView;
        }

        holder.terminalShortId.setText(settingsActivity.getString(R.string.settings_printers_app_terminal) + " " + terminalShortId);
        return convertView;
    }

    public class GroupViewHolder {
        @BindView(R.id.date_label) TextView terminalShortId;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Printer getChild(int groupPosition, int childPosition) {
        return PBLUtils.getObjectFromSet(printersByGroup.entrySet(), groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return PBLUtils.getObjectFromSet(printersByGroup.entrySet(), groupPosition).getKey();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
