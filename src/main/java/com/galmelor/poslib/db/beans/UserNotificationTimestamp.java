/*
 * Keeps, per user and channel, the latest time that user read notifications, in the
 * user_notification_timestamps table. createOrUpdateUserNotification either reuses the caller's
 * record when its channel matches or looks up the newest stored row for that channel and user. It
 * refuses to move the read time backwards. Otherwise it creates or updates the record and persists
 * it stamped with the current date.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.utils.PBLDateUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.UserNotificationTimestampTableWelroRia;

@WelroRiaTable(tableName = "user_notification_timestamps", superClass = "PushableAbstractBean")
public class UserNotificationTimestamp extends PushableAbstractBean {

    public User user;

    public String channel;

    public Date readAt;

    public UserNotificationTimestamp() {
        super();
        this.id = UUID.randomUUID();
    }

    /**
     * Returns null without writing when user is null or when the stored read time is later than
     * readAt. Example: stored 10:05 and new 10:00 returns null; new 10:05 is not after the stored
     * value, so the record is saved again.
     */
    public static UserNotificationTimestamp createOrUpdateUserNotification(UserNotificationTimestamp currentNotification, User user, Date readAt, String channel) {
        if (user == null) {
            return null;
        }
        UserNotificationTimestamp timestamp = currentNotification;
        // A passed-in record for a different channel is not used; a fresh lookup replaces it.
        if (timestamp == null || !timestamp.getChannel().equals(channel)) {
            // double quotes in the channel are doubled so the value stays inside its quoted literal
            String escapedChannel = String.valueOf(channel).replace("\"", "\"\"");
            // When several rows match, ordering by read_at DESC returns the newest one.
            timestamp = UserNotificationTimestampTableWelroRia.getFirst("channel=\"" + escapedChannel + "\" AND user_id=\"" + user.getId().toString() + "\"", "read_at DESC");
        }
        if (timestamp != null && timestamp.getReadAt().after(readAt)) {
            return null;
        }
        // A new record gets a random id from the constructor.
        if (timestamp == null) {
            timestamp = new UserNotificationTimestamp();
            timestamp.setUser(user);
            timestamp.setChannel(channel);
        }
        timestamp.setReadAt(readAt);
        // The persist stamp is the current date, not readAt.
        timestamp.persistWithTime(PBLDateUtils.getDate());
        return timestamp;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return UserNotificationTimestampTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return UserNotificationTimestampTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public Date getReadAt() {
        return readAt;
    }

    public User getUser() {
        return user;
    }

    /**
     * A SQLException is logged and swallowed.
     */
    @Override
    public void persist() {
        try {
            UserNotificationTimestampTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Business.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date intime) {
        setDataForPersist(intime);
        persist();
    }

    @Override
    public void refresh() {
        UserNotificationTimestampTableWelroRia.refresh(this);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            UserNotificationTimestampTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(UserNotificationTimestamp.class.getSimpleName(), e.toString(), e);
        }
    }
}
