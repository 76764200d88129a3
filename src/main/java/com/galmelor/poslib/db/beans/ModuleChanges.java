/*
 * Records how long a terminal spends in each Module as rows of the module_changes table, keyed by
 * terminal short id. changeModule closes every open row of the terminal, meaning those still at
 * duration 0, by writing the seconds elapsed since their changedAt. It then inserts a fresh open
 * row for the new module, stamped with the app version and build type. changeModuleDuration
 * instead adds a given number of milliseconds, as whole seconds, to the newest row of that module.
 * It falls back to changeModule when no such row exists or the sum would not fit in an int. All
 * saves go through persistWithTime and the generated ModuleChangesTableWelroRia helper.
 */
package com.galmelor.poslib.db.beans;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.Module;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ModuleChangesTableWelroRia;

@WelroRiaTable(tableName = "module_changes", superClass = "PushableAbstractBean")
public class ModuleChanges extends PushableAbstractBean {

    public static void changeModule(Module module, POSlibApp app) {
        // One timestamp serves as the close time of the old rows and as the changed, created and
        // updated time of the new one, so one period ends exactly where the next begins.
        Date changedAt = PBLDateUtils.getDate();

        // duration=0 marks a row as still open; the query covers every module of this terminal,
        // not just the one being switched to.
        List<ModuleChanges> mcs = ModuleChangesTableWelroRia.get("active=1 AND terminal_short_id='" + app.getTerminalShortId() + "' AND duration=0 ", null);
        for (ModuleChanges mc : mcs) {
            // Elapsed milliseconds are divided down to whole seconds: a row opened at 10:00:00 and
            // closed at 10:01:30 spans 90000 ms and gets a duration of 90.
            mc.setDuration((int) (changedAt.getTime() - mc.getChangedAt().getTime()) / 1000);
            mc.persistWithTime(changedAt);
        }
        try {
            // If the package lookup or any later step throws, the rows above are already closed
            // but no new row is written, so the terminal has no open row until the next change.
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            String version = String.format("%s %s", pInfo.versionName, POSlibApp.getBuildType().toString());
            ModuleChanges mc = new ModuleChanges(UUID.randomUUID());
            mc.setCreatedAt(changedAt);
            mc.setUpdatedAt(changedAt);
            mc.setDuration(0);
            mc.setTerminalShortId(app.getTerminalShortId());
            mc.setChangedAt(changedAt);
            mc.setModule(module);
            mc.setVersion(version);
            mc.persistWithTime(changedAt);
        } catch (Exception e) {
            Log.e(ModuleChanges.class.getName(), e.toString(), e);
        }
    }

    public static void changeModuleDuration(Module module, POSlibApp app, long time) {
        // Fetches this terminal's rows for the module ordered newest first by created_at; only the
        // first is used, whether it is open or closed.
        List<ModuleChanges> mcs = ModuleChangesTableWelroRia.get("active=1 AND terminal_short_id='" + app.getTerminalShortId() + "' AND module= '" + module + "'", "created_at DESC", 1, 0);
        if (mcs.isEmpty()) {
            changeModule(module, app);
        } else {
            ModuleChanges mc = mcs.get(0);
            // The sum is computed as a long, so the check cannot overflow itself; past
            // Integer.MAX_VALUE seconds a new row is started instead of growing this one.
            if ((time / 1000) + mc.getDuration() > Integer.MAX_VALUE) {
                changeModule(module, app);
            } else {
                // Milliseconds become whole seconds and are added on: a duration of 120 plus a
                // time of 5000 gives 125.
                mc.setDuration((int) time / 1000 + mc.getDuration());
                mc.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    public Date changedAt;
    public int duration;
    public String terminalShortId;
    public String version;
    public Module module;

    public ModuleChanges() {
    }

    public ModuleChanges(UUID id) {
        this.id = id;
    }


    public Date getChangedAt() {
        return changedAt;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return ModuleChangesTableWelroRia.getJSONObject(this, inferface);
    }

    public Module getModule() {
        return module;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException,
            NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException {
        return ModuleChangesTableWelroRia.getPushableRow(this, inferface);
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public void persist() {
        try {
            ModuleChangesTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(ModuleChanges.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        ModuleChangesTableWelroRia.refresh(this);
    }

    public void setChangedAt(Date changedAt) {
        this.changedAt = changedAt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            ModuleChangesTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(ModuleChanges.class.getSimpleName(), e.toString(), e);
        }
    }
}
