/*
 * Records one work session of a user in work_times: start and end times, the terminals where it
 * began and ended, a work type and a duration. persistWorkTimeInDb prepares a session for saving
 * by giving it an id if it has none, clearing synced and stamping the current time, then calling
 * persist. JSON output, pushable rows, old-row lookup, saving and updates go through
 * WorkTimeTableWelroRia, with SQLException logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.WorkTimeTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "work_times")
public class WorkTime extends PushableAbstractBean implements CheckBeanInterface {

    public enum WorkType {
    	    cashier, driver, kitchen, waiter, other;
    	    
    	    /**
    	     * Returns a new array of all five constants in declaration order on every call, so a
    	     * caller can change its copy without affecting others.
    	     */
    	    public static WorkType[] getAll(){		    
    		 	return new WorkType[]{cashier, driver, kitchen, waiter, other};
    	    }
    }

    public Date startsAt;
    public Date endsAt;
    public User user;
    public WorkType workType;
    public String startTerminalShortId;
    public String endTerminalShortId;
    public long duration;

    public long getDuration() {
        return duration;
    }

    public String getEndTerminalShortId() {
        return endTerminalShortId;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateConverter) throws JSONException {
        return WorkTimeTableWelroRia.getJSONObject(this, dateConverter);
    }

    /**
     * The body is empty; only the annotation, which lists six columns, carries anything.
     */
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active", "ends_at"})
    public void getOldBean() {
    }

    /**
     * Returns the first element of the list the helper gives for the timestamp string, or null
     * when that list is empty.
     */
    @Override
    public AbstractBean getOldAbstractBean(String updatedAtStr) {
       List<WorkTime> workTime = WorkTimeTableWelroRia.getOldBean(updatedAtStr, null, 1, 0);

        if (workTime.isEmpty()) {
            return null;
        }

        return workTime.get(0);
    }

    @Override
    public Order getOrder(){
        return null;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateConverter) throws JSONException {
        return WorkTimeTableWelroRia.getPushableRow(this, dateConverter);
    }

    /**
     * A null start terminal becomes an empty string; the end terminal getter has no such default
     * and can return null.
     */
    public String  getStartTerminalShortId() {
        return startTerminalShortId == null ? "" : startTerminalShortId;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public User getUser() {
        return user;
    }

    public WorkType getWorkType() {
        return workType;
    }

    /**
     * Elapsed time since createdAt is truncated to whole seconds, so a bean created 9,999 ms ago
     * gives 9 and counts as new, while 10,000 ms gives 10 and does not; createdAt must be set.
     */
    public boolean isNew() {
        long delay = PBLDateUtils.getDate().getTime() - createdAt.getTime();
        return TimeUnit.MILLISECONDS.toSeconds(delay) < 10;
    }

    @Override
    public void persist() {
        try {
            WorkTimeTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(WorkTime.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        this.setDataForPersist(date);
        persist();
    }

    /**
     * The id is generated only when absent, so calling this again on the same bean saves under the
     * same id.
     */
    public void persistWorkTimeInDb() {
        if (id == null) {
            id = UUID.randomUUID();
        }
        this.synced = false;
        setDataForPersist(PBLDateUtils.getDate());
        persist();
    }

    @Override
    public void refresh() {
        WorkTimeTableWelroRia.refresh(this);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTerminalShortId(String terminalShortId) {
        this.endTerminalShortId = terminalShortId;
    }

    public void setEndsAt(Date endsAt) {
        this.endsAt = endsAt;
    }

    public void setStartTerminalShortId(String terminalShortId) {
        this.startTerminalShortId = terminalShortId;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }

    @Override
    public void update(WelroRiaUpdateBuilder  builder) {
        try {
            WorkTimeTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(WorkTime.class.getSimpleName(), e.toString(), e);
        }
    }
}
