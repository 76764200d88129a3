/*
 * Holds one cash report row (a cashier, tablet, shift, driver or driver_shift report) with its
 * totals and counts, plus the list of CashReportEntries lines that belong to it. Reads, writes,
 * refreshes and JSON rows for the report go through CashReportTableWelroRia. Its entries are
 * loaded separately through CashReportEntriesTableWelroRia by matching cash_report_id to this
 * report's id. The entries list is created lazily and copied before each scan, and the type checks
 * (hasDriverOrders, isDeposit, isTips, isPaidDeposit) stop at the first match. persistWithTime
 * wraps the save in a transaction and first keeps a closure already stored in the database from
 * being undone by an open in-memory copy.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.db.beans.CashReportEntries.EntriesType;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.utils.PBLDbUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CashReportEntriesTableWelroRia;
import org.welroria.generated.CashReportTableWelroRia;

/**
 * Mapped to the cash_reports table; the generated CashReportTableWelroRia class does the reading,
 * writing and JSON conversion for it.
 */
@WelroRiaTable(tableName = "cash_reports", superClass = "PushableAbstractBean")
public class CashReport extends PushableAbstractBean implements CheckBeanInterface {
    private static final long serialVersionUID = 5664867092570612023L;
    public static enum CashReportType {
        cashier, tablet, shift, driver, driver_shift;

        /**
         * Builds a new array on each call holding the five constants in declaration order, the
         * same contents as values(), so a caller may change it without affecting other callers.
         */
        public static CashReportType[] all() {
            return new CashReportType[]{cashier, tablet, shift, driver, driver_shift};
        }
    }
    public double initialValue;

    public double income;

    public double finalValue;

    public boolean finished;

    public double counted;

    /**
     * Boxed so a missing value can be held as null; getDeliverySum and getDeliveryCount, like
     * getOpenOrdersCount for openOrdersCount, turn null into 0.
     */
    public Double deliverySum;

    public Integer deliveryCount;

    public double finalValueTotal;

    public int creditCardCount;

    public double paidIn;

    public double paidOut;

    public double creditCardValue;

    public String cashierName;

    public Date startsAt;

    public Date endsAt;

    public int paidInCount;

    public int paidOutCount;

    public int ordersCount;

    public int paymentsCount;

    public CashReportType type;

    public double averagePrice;

    public double averagePricePerGuest;

    public double discountTotal;

    public int discountCount;

    public int discountIncreaseCount;

    public double discountIncreaseTotal;

    public int guestsCounts;

    /**
     * Lines of this report; may be null until getEntries creates an empty list or
     * getCashReportEntries or refresh loads the stored lines.
     */
    public List<CashReportEntries> entries;

    public User cashier, closedByUser;

    public String comment;

    public Integer openOrdersCount;

    public double openOrderPrice;

    public String terminalId;

    /**
     * Keeps the given id, for a report that already has one.
     */
    public CashReport(UUID id){
        this.id = id;
    }

    /**
     * Gives a new report a random UUID so it has an id before its first persist.
     */
    public CashReport(){
        this.id = UUID.randomUUID();
    }

    public static List<CashReport> getOpenDriverReports() {
        // Static query for every active, unfinished driver report that has a cashier, oldest
        // starts_at first; the type value in the where clause is the enum constant's name.
        return CashReportTableWelroRia.get("active =1 AND type =\"" + CashReportType.driver
                + "\" AND finished=0 AND cashier_id IS NOT NULL", "starts_at ASC");
    }

    /**
     * Returns only the entries of type {@link EntriesType#entry}.
     */
    public List<CashReportEntries> getAllCashEntries(){
        // Builds a fresh list, so removing from the result leaves this report's entries untouched;
        // entries of any other type or with a null type are skipped, and a report with no lines
        // gives an empty list.
        List<CashReportEntries> entries = new ArrayList<CashReportEntries>();
        for(final CashReportEntries entry : this.getEntries()){
            if(entry.getType() == EntriesType.entry){
                entries.add(entry);
            }
        }
        return entries;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public double getAveragePricePerGuest() {
        return averagePricePerGuest;
    }

    public void getCashReportEntries(){
        // Despite the get prefix it returns nothing: it queries the lines whose cash_report_id
        // equals this id and replaces the entries field with that result, so lines held only in
        // memory are no longer in the list.
        setEntries(CashReportEntriesTableWelroRia.get("cash_report_id='"+this.getId()+"'", null));
    }

    public User getCashier() {
        return cashier;
    }

    public String getCashierName() {
        return cashierName;
    }

    public User getClosedByUser() {
        return closedByUser;
    }

    public String getComment() {
        return comment;
    }

    public double getCounted() {
        return counted;
    }

    public int getCreditCardCount() {
        return creditCardCount;
    }

    public double getCreditCardValue() {
        return creditCardValue;
    }

    public int getDeliveryCount() {
        // Maps a null count to 0 so callers get a plain int instead of a NullPointerException from
        // unboxing.
        return deliveryCount == null ? 0 : deliveryCount;
    }

    public double getDeliverySum() {
        return deliverySum == null ? 0 : deliverySum;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    public int getDiscountIncreaseCount() {
        return discountIncreaseCount;
    }

    public double getDiscountIncreaseTotal() {
        return discountIncreaseTotal;
    }

    public double getDiscountTotal() {
        return discountTotal;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public List<CashReportEntries> getEntries(){
        // Creates and stores an empty list on first use, so this never returns null; the returned
        // list is the live field, and adding to it changes the report.
        if(entries == null) entries = new ArrayList<CashReportEntries>();
        return entries;
    }

    public List<CashReportEntries> getEntriesToIterate(){
        // Returns a shallow copy, so the loops that use it are not affected if the live list is
        // changed while they run; the entry objects themselves are shared.
        return new ArrayList<CashReportEntries>(getEntries());
    }

    public double getFinalValue() {
        return finalValue;
    }

    public double getFinalValueTotal() {
        return finalValueTotal;
    }

    public int getGuestsCounts() {
        return guestsCounts;
    }

    public double getIncome() {
        return income;
    }

    public double getInitialValue() {
        return initialValue;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return CashReportTableWelroRia.getJSONObject(this, inferface);
    }

    @Override
    public void persist() {
        try {
            // An SQLException is logged and not rethrown, so callers cannot tell from this method
            // whether the row was written.
            CashReportTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(CashReport.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Calling this does nothing: the body is empty, and its only content is the column list in the
     * annotation, which includes finished and ends_at.
     */
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active", "finished", "ends_at"})
    public void getOldBean(){

    }

    @Override
    public AbstractBean getOldAbstractBean(String where) {
        // Returns the first match of the where clause, or null when nothing matches.
        List<CashReport> closedCashReports = CashReportTableWelroRia.getOldBean(where, null, 1, 0);
        if(!closedCashReports.isEmpty()){
            return closedCashReports.get(0);
        }
        return null;
    }

    /**
     * Returns the open cashier reports; empty unless this is a shift report.
     */
    public List<CashReport> getOpenCashierReportsForShiftReport(){
        // A null type is not shift either, so it also yields an empty list; otherwise it uses the
        // same conditions as getOpenDriverReports but for cashier reports, sorted by starts_at
        // ascending.
        if(CashReportType.shift != getType()) return new ArrayList<CashReport>();

        final String whereCondition = "active =1 AND type ='"+CashReportType.cashier+"' AND finished=0 AND cashier_id IS NOT NULL";
        return CashReportTableWelroRia.get(whereCondition, "starts_at ASC");
    }

    public double getOpenOrderPrice() {
        return openOrderPrice;
    }

    public Integer getOpenOrdersCount() {
        // Returns 0 rather than null, so the Integer result is never null.
        return openOrdersCount == null ? 0 : openOrdersCount;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public double getPaidIn() {
        return paidIn;
    }

    public int getPaidInCount() {
        return paidInCount;
    }

    public double getPaidOut() {
        return paidOut;
    }

    public int getPaidOutCount() {
        return paidOutCount;
    }

    public int getPaymentsCount() {
        return paymentsCount;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        JSONArray array = new JSONArray();
        Collection<CashReportEntries> entriesToIterate = getEntriesToIterate();
        // With no lines nothing is added, so a report without entries yields an empty array rather
        // than null; otherwise the copied entries are nested under cash_report_entries.
        if(entriesToIterate.size() > 0) {
            array.put(PushableAbstractBean.collectionToNestedJson("cash_report_entries",
                    entriesToIterate));
        }
        return array;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException{
        return CashReportTableWelroRia.getPushableRow(this, inferface);
    }

    public static Date getMinCreatedAt() {
        final Calendar calendar = Calendar.getInstance();
        // Subtracts 168 hours, which is seven days, from the current time.
        calendar.add(Calendar.HOUR, -168);
        return calendar.getTime();
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public CashReportType getType() {
        return type;
    }

    public boolean hasDriverOrders(){
        // Returns true at the first driver entry; with no entries, or none of that type, it
        // returns false.
        for (CashReportEntries cashReportEntries : getEntriesToIterate()) {
            if(cashReportEntries.getType() == EntriesType.driver){
                return true;
            }
        }
        return false;
    }

    public boolean isDeposit(){
        // Same first-match scan, looking for a deposit_method entry.
        for (CashReportEntries cashReportEntries : getEntriesToIterate()) {
            if(cashReportEntries.getType() ==EntriesType.deposit_method){
                return true;
            }
        }
        return false;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isPaidDeposit(){
        for (CashReportEntries cashReportEntries : getEntriesToIterate()) {
            // Needs both the payment_method type and the entry's deposit flag; a deposit flag on
            // any other type does not count.
            if(cashReportEntries.getType() ==EntriesType.payment_method && cashReportEntries.isDeposit()){
                return true;
            }
        }
        return false;
    }

    public boolean isTips(){
        for (CashReportEntries cashReportEntries : getEntriesToIterate()) {
            // Same first-match scan, looking for a tip_method entry.
            if(cashReportEntries.getType() ==EntriesType.tip_method){
                return true;
            }
        }
        return false;
    }

    @Override
    public void persistWithTime(Date date) {
        try {
            // The check and the save run inside one transaction, and endTransaction in the finally
            // block runs even when a step throws.
            PBLDbUtils.beginTransaction();
            // Only a report that is still open in memory is checked: if the stored row with the
            // same id is already finished, its finished flag and ends_at are copied in, so this
            // save cannot reopen a report already closed in the database.
            if(!finished){
                final String whereStatement = "id='"+this.getId()+"' ";
                final List<CashReport> closedCashReports = CashReportTableWelroRia.getOldBean(whereStatement, null, 1, 0);
                if(!closedCashReports.isEmpty() && closedCashReports.get(0).isFinished()){
                    this.setFinished(true);
                    this.setEndsAt(closedCashReports.get(0).getEndsAt());
                }
            }
            setDataForPersist(date);
            this.persist();
        } catch (final Exception ex) {
            // Any exception is logged and not rethrown; one thrown by the check also skips
            // setDataForPersist and persist without the caller knowing.
            Log.e(CashReport.class.getName(), ex.toString(), ex);
        } finally {
            PBLDbUtils.endTransaction();
        }
    }

    @Override
    public void refresh() {
        // Reloads this report's own columns, then replaces entries with the lines whose
        // cash_report_id equals this id, dropping any unsaved lines from the list.
        CashReportTableWelroRia.refresh(this);
        List<CashReportEntries> cashReportEntries = CashReportEntriesTableWelroRia.get("cash_report_id=\""+this.getId()+"\"", null);
        this.setEntries(cashReportEntries);
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setAveragePricePerGuest(double averagePricePerGuest) {
        this.averagePricePerGuest = averagePricePerGuest;
    }

    public void setCashier(User cashier) {
        this.cashier = cashier;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setClosedByUser(User user) {
        closedByUser = user;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCounted(double counted) {
        this.counted = counted;
    }

    public void setCreditCardCount(int creditCardCount) {
        this.creditCardCount = creditCardCount;
    }

    public void setCreditCardValue(double creditCardValue) {
        this.creditCardValue = creditCardValue;
    }

    public void setDeliveryCount(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public void setDeliverySum(Double deliverySum) {
        this.deliverySum = deliverySum;
    }

    public void setDiscountCount(int discountCount) {
        this.discountCount = discountCount;
    }

    public void setDiscountIncreaseCount(int discountIncreaseCount) {
        this.discountIncreaseCount = discountIncreaseCount;
    }

    public void setDiscountIncreaseTotal(double discountIncreaseTotal) {
        this.discountIncreaseTotal = discountIncreaseTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setEndsAt(Date endsAt) {
        this.endsAt = endsAt;
    }

    public void setEntries(List<CashReportEntries> entries){
        this.entries = entries;
    }

    public void setFinalValue(double finalValue) {
        this.finalValue = finalValue;
    }

    public void setFinalValueTotal(double finalValueTotal) {
        this.finalValueTotal = finalValueTotal;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setGuestsCounts(int guestsCounts) {
        this.guestsCounts = guestsCounts;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setInitialValue(double initialValue) {
        this.initialValue = initialValue;
    }

    public void setOpenOrderPrice(Double openOrderPrice) {
        // Takes a boxed value and stores null as 0, because the field is a primitive double and
        // unboxing null would throw.
        this.openOrderPrice = openOrderPrice == null ? 0 : openOrderPrice;
    }

    public void setOpenOrdersCount(Integer openOrdersCount) {
        this.openOrdersCount = openOrdersCount;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setPaidIn(double paidIn) {
        this.paidIn = paidIn;
    }

    public void setPaidInCount(int paidInCount) {
        this.paidInCount = paidInCount;
    }

    public void setPaidOut(double paidOut) {
        this.paidOut = paidOut;
    }

    public void setPaidOutCount(int paidOutCount) {
        this.paidOutCount = paidOutCount;
    }

    public void setPaymentsCount(int paymentsCount) {
        this.paymentsCount = paymentsCount;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setType(CashReportType type) {
        this.type = type;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            // As in persist, an SQLException is only logged.
            CashReportTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(CashReport.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public Order getOrder() {
        // Always returns null for a cash report.
        return null;
    }
}
