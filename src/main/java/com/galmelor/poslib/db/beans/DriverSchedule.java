/*
 * Models a visit schedule row in driver_schedules that ties a user to a client with a weekday, a
 * visit frequency, a visit date and a position. generateWhere builds the SQLite WHERE clause that
 * picks a user's active schedules due on a given calendar day. The shared dateFormat renders that
 * day for julianday() and date(). Persistence, refresh, update and JSON go through the generated
 * DriverScheduleTableWelroRia helper, with SQL errors logged instead of thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.DriverTaskStatus;
import com.galmelor.poslib.enums.VisitFrequency;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DriverScheduleTableWelroRia;

@WelroRiaTable(tableName = "driver_schedules", superClass = "AbstractBean")
public class DriverSchedule extends AbstractBean {

    /**
     * Shared yyyy-MM-dd formatter; that shape is what SQLite's julianday() and date() parse from
     * text in generateWhere.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public User user;

    public Client client;

    /**
     * Compared against Calendar.DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is 6.
     */
    public int availableWeekday;

    /**
     * Matched with LIKE '%n%' against the week-of-month number n, so any value containing that
     * digit matches.
     */
    public String availableWeekdaysInMonth;

    /**
     * Read in SQL as epoch milliseconds, divided by 1000 for SQLite's unixepoch modifier. It
     * anchors the every-N-weeks cycles and is the day of a once visit.
     */
    public Date visitOn;

    public VisitFrequency visitFrequency;

    public Integer availableFrom;

    public Integer availableTo;

    public int position;

    public Date lastTaskAt;

    public DriverTaskStatus lastStatus;

    public Date lastTaskCreatedAt;

    public DriverSchedule(UUID id) {
        super();
        this.id = id;
    }

    public DriverSchedule() {
        super();
    }

    /**
     * Returns only a condition string for the caller's query; the user must be non-null with a
     * non-null id. Recurring frequencies need both the weekday match and their own rule, while the
     * once rule ignores the weekday.
     */
    public static String generateWhere(Calendar calendar, User user) {
        // Calendar's week number within its month, used only by the selected_weeks rule.
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        // Shifts Calendar's 1-based day, with Sunday as 1, to the 0-based value stored in
        // available_weekday; Wednesday, 4, becomes 3.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String userId = user.getId().toString();

        // The once branch is ORed inside the active and user_id conditions, so it matches only
        // this user's active once-only rows.
        String active = "active=1 AND ";
        String userCond = "user_id='" + userId + "' AND ";
        // Each every-N-weeks rule subtracts the integer-truncated Julian day of visit_on from that
        // of the given date and needs the gap to divide evenly by the cycle length. For
        // every_two_weeks, a gap of 28 days gives 28 % 14 = 0 and matches, while 21 gives 7 and
        // does not. A date earlier than visit_on by a multiple also gives 0 in SQLite. The once
        // rule compares calendar dates, with visit_on read in UTC because unixepoch has no
        // localtime modifier.
        String where = active + userCond
                + "(("
                + weekday + "=available_weekday AND "
                + "("
                + "visit_frequency='" + VisitFrequency.every_week + "'"
                + " OR (visit_frequency='" + VisitFrequency.every_two_weeks + "' AND ("
                + "CAST(julianday('" + dateFormat.format(calendar.getTime()) + "') AS integer)"
                + " - CAST(julianday(visit_on/1000, 'unixepoch') AS integer)) % 14 = 0)"
                + " OR (visit_frequency='" + VisitFrequency.every_three_weeks + "' AND ("
                + "CAST(julianday('" + dateFormat.format(calendar.getTime()) + "') AS integer)"
                + " - CAST(julianday(visit_on/1000, 'unixepoch') AS integer)) % 21 = 0)"
                + " OR (visit_frequency='" + VisitFrequency.every_five_weeks + "' AND ("
                + "CAST(julianday('" + dateFormat.format(calendar.getTime()) + "') AS integer)"
                + " - CAST(julianday(visit_on/1000, 'unixepoch') AS integer)) % 35 = 0)"
                + " OR (visit_frequency='" + VisitFrequency.every_four_weeks + "' AND ("
                + "CAST(julianday('" + dateFormat.format(calendar.getTime()) + "') AS integer)"
                + " - CAST(julianday(visit_on/1000, 'unixepoch') AS integer)) % 28 = 0)"
                + " OR (visit_frequency='" + VisitFrequency.selected_weeks + "' AND"
                + " available_weekdays_in_month" + " LIKE '%" +
                weekOfMonth + "%')"
                + ")) OR ("
                + "visit_frequency='" + VisitFrequency.once + "' AND ("
                + "date('" + dateFormat.format(calendar.getTime()) + "') = date(visit_on/1000, 'unixepoch')"
                + ")))";

        return where;
    }

    public Integer getAvailableFrom() {
        return availableFrom;
    }

    public Integer getAvailableTo() {
        return availableTo;
    }

    public int getAvailableWeekday() {
        return availableWeekday;
    }

    public String getAvailableWeekdaysInMonth() {
        return availableWeekdaysInMonth;
    }

    public Client getClient() {
        return client;
    }

    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface)
        throws JSONException {
        return DriverScheduleTableWelroRia.getJSONObject(
            this, dateInferface);
    }

    public DriverTaskStatus getLastStatus() {
        return lastStatus;
    }

    public Date getLastTaskAt() {
        return lastTaskAt;
    }

    public Date getLastTaskCreatedAt() {
        return lastTaskCreatedAt;
    }

    public int getPosition() {
        return position;
    }

    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface)
        throws JSONException {
        return DriverScheduleTableWelroRia.getPushableRow(this, dateInferface);
    }

    public User getUser() {
        return user;
    }

    public VisitFrequency getVisitFrequency() {
        return visitFrequency;
    }

    public Date getVisitOn() {
        return visitOn;
    }

    public void persist() {
        try {
            DriverScheduleTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(DriverSchedule.class.getSimpleName(), e.toString(), e);
        }
    }

    public void refresh() {
        DriverScheduleTableWelroRia.refresh(this);
    }

    public void setAvailableFrom(Integer value) {
        this.availableFrom = value;
    }

    public void setAvailableTo(Integer value) {
        this.availableTo = value;
    }

    public void setAvailableWeekday(int availableWeekday) {
        this.availableWeekday = availableWeekday;
    }

    public void setAvailableWeekdaysInMonth(String value) {
        this.availableWeekdaysInMonth = value;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setLastStatus(DriverTaskStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLastTaskAt(Date lastTaskAt) {
        this.lastTaskAt = lastTaskAt;
    }

    public void setLastTaskCreatedAt(Date lastTaskCreatedAt) {
        this.lastTaskCreatedAt = lastTaskCreatedAt;
    }

    public void setPosition(int value) {
        this.position = value;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVisitFrequency(VisitFrequency visitFrequency) {
        this.visitFrequency = visitFrequency;
    }

    public void setVisitOn(Date visitOn) {
        this.visitOn = visitOn;
    }

    public void update(WelroRiaUpdateBuilder builder) {
        try {
            DriverScheduleTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(DriverSchedule.class.getSimpleName(), e.toString(), e);
        }
    }

}
