/*
 * Records one thing a driver or cashier did at a terminal as a pushable row: a status, a time, and
 * links to the client, order, delivery, schedule, user and route node. The static factories build
 * a task, persist it and, except for makeTaskForDeliveryOnly, return it. Each reads one Date and
 * uses it for both taskAt and the persist time, and each looks up a recent route node for
 * whichever user the task ends up with. makeTask and generateSellTask then copy the task's status
 * and time onto the DriverSchedule and persist that schedule too. persist and update log SQL
 * errors rather than throwing them.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.DriverTaskStatus;
import com.galmelor.poslib.interfaces.CheckBeanOrderDependencyInterface;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DriverTaskTableWelroRia;
import org.welroria.generated.RouteNodeTableWelroRia;

/**
 * Persisted to the driver_tasks table through the generated DriverTaskTableWelroRia helper; every
 * read, write and JSON conversion below delegates to it.
 */
@WelroRiaTable(tableName = "driver_tasks", superClass = "PushableAbstractBean")
public class DriverTask extends PushableAbstractBean implements CheckBeanOrderDependencyInterface {
    /**
     * The user the task is attributed to. The factories pick either the cashier or the schedule's
     * user, and findRecentRouteNode searches by this user's id.
     */
    public User user;
    /**
     * Left null when makeTask or generateSellTask is called with isByCashier true, even though
     * that schedule is still read and updated.
     */
    public DriverSchedule driverSchedule;
    public Client client;
    public Order order;
    /**
     * Only generateSellTask copies this from the order; the other factories leave it null even
     * when they set an order.
     */
    public Integer orderNo;
    public DriverTaskStatus status;
    public Date taskAt;
    public String terminalShortId;
    public Delivery delivery;
    /**
     * Free text set only through the seven-argument makeTask; the shorter overload passes null.
     */
    public String statusInfo;
    /**
     * Null whenever findRecentRouteNode finds no node for the user and terminal from the last 10
     * minutes.
     */
    public RouteNode routeNode;

    /**
     * A new task gets a random UUID, while the UUID constructor keeps an existing row's id.
     */
    public DriverTask() {
        id = UUID.randomUUID();
    }

    public DriverTask(UUID id) {
        this.id = id;
    }

    /**
     * Builds a task from a delivery and an order without any DriverSchedule, so no schedule is
     * updated. The client comes from the OrderClient, and orderNo stays null.
     */
    public static void makeTaskForDeliveryOnly(String shortId, DriverTaskStatus status, User user, Delivery delivery, OrderClient orderClient, Order order) {
        DriverTask task = new DriverTask();
        task.setStatus(status);
        task.setTerminalShortId(shortId);
        task.setClient(orderClient.getClient());
        task.setDelivery(delivery);
        task.setOrder(order);
        task.setUser(user);
        // Runs after setUser so that the lookup uses the user just assigned.
        task.setRouteNode(findRecentRouteNode(task.getUser(), shortId));
        // A single clock read feeds both taskAt and persistWithTime, so the two timestamps match
        // exactly.
        Date now = PBLDateUtils.getDate();
        task.setTaskAt(now);
        task.persistWithTime(now);
    }

    /**
     * Same as the full makeTask, with statusInfo set to null.
     */
    public static DriverTask makeTask(String shortTerminalId, DriverSchedule schedule, DriverTaskStatus status, boolean isByCashier, User cashier, Delivery delivery) {
        return makeTask(shortTerminalId, schedule, status, null, isByCashier, cashier, delivery);
    }

    public static DriverTask makeTask(String shortTerminalId, DriverSchedule schedule, DriverTaskStatus status, String statusInfo, boolean isByCashier, User cashier, Delivery delivery) {
        DriverTask task = new DriverTask();
        task.setStatus(status);
        task.setTerminalShortId(shortTerminalId);
        task.setClient(schedule.getClient());
        task.setDelivery(delivery);
        // With isByCashier true the cashier becomes the user, but the client below still comes
        // from the schedule.
        task.setUser(isByCashier ? cashier : schedule.getUser());
        if (!isByCashier) task.setDriverSchedule(schedule);
        task.setStatusInfo(statusInfo);
        Date now = PBLDateUtils.getDate();
        task.setTaskAt(now);
        // Placed after setUser so the lookup uses the chosen user; a null user gives a null route
        // node.
        task.setRouteNode(findRecentRouteNode(task.getUser(), shortTerminalId));
        task.persistWithTime(now);
        // The schedule is updated only after the task has been persisted, and it takes the same
        // status and time, so it records this task as its latest.
        schedule.setLastStatus(task.getStatus());
        schedule.setLastTaskAt(now);
        schedule.persist();
        return task;
    }

    /**
     * Builds a sale task whose time is order.getUpdatedAt() rather than the current clock. When
     * isByCashier is true, the user is the order's cashier.
     */
    public static DriverTask generateSellTask(DriverSchedule schedule, Order order, String shortTerminalId, boolean isByCashier) {
        DriverTask task = new DriverTask();
        if (!isByCashier) task.setDriverSchedule(schedule);
        task.setUser(isByCashier ? order.getCashier() : schedule.getUser());
        task.setStatus(DriverTaskStatus.sale);
        task.setTaskAt(order.getUpdatedAt());
        task.setTerminalShortId(shortTerminalId);
        task.setClient(schedule.getClient());
        task.setOrder(order);
        task.setDelivery(order.getDelivery());
        task.setOrderNo(order.getOrderNo());
        task.setRouteNode(findRecentRouteNode(task.getUser(), shortTerminalId));
        // The persist time is the same order time that was used for taskAt.
        task.persistWithTime(order.getUpdatedAt());
        schedule.setLastTaskAt(task.getTaskAt());
        schedule.setLastStatus(task.getStatus());
        schedule.persist();
        return task;
    }

    public Client getClient() {
        return client;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public DriverSchedule getDriverSchedule() {
        return driverSchedule;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return DriverTaskTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    /**
     * Returns null, so this bean reports no related rows to push along with it.
     */
    @Override
    public JSONArray getPushableRelations() {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return DriverTaskTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public RouteNode getRouteNode() {
        return routeNode;
    }

    public DriverTaskStatus getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public Date getTaskAt() {
        return taskAt;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public User getUser() {
        return user;
    }

    // Returns the user's newest active route node on this terminal if it was created within the last 10 minutes.
    public static RouteNode findRecentRouteNode(User user, String terminalShortId) {
        RouteNode result = null;
        // A null user skips the query and returns null.
        if (user != null) {
            List<RouteNode> routeNodes = RouteNodeTableWelroRia.get(
                    "active=1 AND user_id='" + user.getId() + "' AND terminal_short_id='" + terminalShortId + "'",
                    "created_at DESC"
            );

            if (!routeNodes.isEmpty()) {
                // Only the first row is checked, because the query sorts by created_at newest
                // first.
                RouteNode routeNode = routeNodes.get(0);
                Calendar now = Calendar.getInstance();
                now.setTime(PBLDateUtils.getDate());
                // The cutoff is the shared clock minus 10 minutes. At 12:30 the cutoff is 12:20,
                // so a node created at 12:21 is returned, while one created at exactly 12:20 is
                // not, because after() is strict.
                now.add(Calendar.MINUTE, -10);

                if (routeNode.getCreatedAt().after(now.getTime())) result = routeNode;
            }
        }

        return result;
    }

    @Override
    public void persist() {
        try {
            DriverTaskTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(DriverTask.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date now) {
        setDataForPersist(now);
        persist();
    }

    @Override
    public void refresh() {
        DriverTaskTableWelroRia.refresh(this);
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public void setDriverSchedule(DriverSchedule driverSchedule) {
        this.driverSchedule = driverSchedule;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setRouteNode(RouteNode routeNode) {
        this.routeNode = routeNode;
    }

    public void setStatus(DriverTaskStatus status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setTaskAt(Date taskAt) {
        this.taskAt = taskAt;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            DriverTaskTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(DriverTask.class.getSimpleName(), e.toString(), e);
        }
    }
}
