/*
 * Holds one line of a cash report, with its EntriesType, amount, name, payment data, the cashier
 * who made it and a link back to its CashReport. Storage, refresh, update and JSON rows go through
 * CashReportEntriesTableWelroRia. generateRowNumber fills the row number and document number from
 * a counter chosen by the sign of value and from the location's prefixes, so value must be set
 * before it is called. getNameForPrint turns the en dash separator into a hyphen for the two
 * refundable-deposits-payment types.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.utils.PBLDbUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CashReportEntriesTableWelroRia;

/**
 * Mapped to the cash_report_entries table through the generated CashReportEntriesTableWelroRia
 * class.
 */
@WelroRiaTable(tableName = "cash_report_entries", superClass = "PushableAbstractBean")
public class CashReportEntries extends PushableAbstractBean implements CheckBeanInterface{
    public static enum EntriesType {entry, initial_state, payment_method, refund_method, refund_value,
        deposit_method, tip_method, discount_type, driver,
        refunded_refundable_deposit, paid_refundable_deposit,
        paid_refundable_deposits_payment, refunded_refundable_deposits_payment,
        printout;

        public static EntriesType[] all() {
            // Returns a new array of all 14 constants in declaration order, the same contents as
            // values().
            return new EntriesType[]{entry, initial_state,payment_method,
                    refund_method, refund_value, deposit_method, tip_method,
                    discount_type, driver, refunded_refundable_deposit,
                    paid_refundable_deposit, paid_refundable_deposits_payment,
                    refunded_refundable_deposits_payment, printout};
        }
    }
    /**
     * A space, an en dash (U+2013) and a space; getNameForPrint replaces exactly this sequence.
     */
    public static final String SEPARATOR_REFUNDABLE_DEPOSIT = " \u2013 ";
    public EntriesType type;

    public double value;

    public String name;

    public CashReport cashReport;

    public String number;

    public int paymentCount;

    public Integer rowNumber;

    public User cashier;

    public User deletedBy;

    public String cashierName;

    public PaymentType receiptType;

    public String terminalId;

    /**
     * CashReport.isPaidDeposit counts this flag only on payment_method entries.
     */
    public boolean deposit;

    public CashReportEntries(UUID id){
        this.id = id;
    }

    public CashReportEntries(){
        // New lines get a random UUID at construction.
        this.id = UUID.randomUUID();
    }

    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active", "number", "row_number"})
    public void getOldBean(){

    }

    /**
     * location must not be null. A positive value takes the next cash-in row number and the
     * cash-in prefix, while zero or a negative value takes the cash-out ones. The number is
     * prefix/row/MM/yyyy; for example, cash-out prefix KW and row 7 in the third month give
     * KW/7/03/ followed by the four-digit year.
     */
    public void generateRowNumber(final Location location){
        // Read once, so the month and the year come from the same instant.
        final Calendar cal = Calendar.getInstance();
        if(value > 0){
            setRowNumber(PBLDbUtils.getCashEntryRowNo(true));
            // Locale.ENGLISH keeps month and year in ASCII digits whatever the device locale;
            // getRowNumber here returns the value set on the line above.
            setNumber(location.getCashInPrefix()+"/"+this.getRowNumber()+
                    "/"+new SimpleDateFormat("MM", Locale.ENGLISH).format(cal.getTime())+"/"+
                    new SimpleDateFormat("yyyy", Locale.ENGLISH).format(cal.getTime()));
        }else{
            setRowNumber(PBLDbUtils.getCashEntryRowNo(false));
            setNumber(location.getCashOutPrefix()+"/"+this.getRowNumber()+
                    "/"+new SimpleDateFormat("MM", Locale.ENGLISH).format(cal.getTime())+"/"+
                    new SimpleDateFormat("yyyy", Locale.ENGLISH).format(cal.getTime()));
        }
    }

    public CashReport getCashReport() {
        return cashReport;
    }

    public User getCashier() {
        return cashier;
    }

    public String getCashierName() {
        return cashierName;
    }

    public User getDeletedBy() {
        return deletedBy;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return CashReportEntriesTableWelroRia.getJSONObject(this, inferface);
    }

    public String getName() {
        return name;
    }

    public String getNameForPrint() {
        String entryName = getName();
        // A null name and every other type are returned unchanged; for the two deposits-payment
        // types each en dash separator becomes a plain hyphen, so Deposit – Cup prints as Deposit
        // - Cup.
        if(entryName != null &&
                (EntriesType.paid_refundable_deposits_payment == type ||
                        EntriesType.refunded_refundable_deposits_payment == type)){
            entryName = entryName.replace(SEPARATOR_REFUNDABLE_DEPOSIT, " - ");
        }
        return entryName;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public AbstractBean getOldAbstractBean(String where) {
        // Returns the first match of the where clause, or null when none matches.
        List<CashReportEntries> closedCashReportEntries = CashReportEntriesTableWelroRia.getOldBean(where, null, 1, 0);
        if(!closedCashReportEntries.isEmpty()){
            return closedCashReportEntries.get(0);
        }
        return null;
    }

    public int getPaymentCount() {
        return paymentCount;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException {
        // Entries nest no relations of their own, so this returns null rather than an empty array,
        // unlike CashReport.getPushableRelations.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException{
        return CashReportEntriesTableWelroRia.getPushableRow(this, inferface);
    }

    public PaymentType getReceiptType() {
        return receiptType;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public EntriesType getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public boolean isDeposit() {
        return deposit;
    }

    @Override
    public void persist() {
        try {
            // An SQLException is logged and not rethrown, so a failed write is not reported to the
            // caller.
            CashReportEntriesTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(CashReportEntries.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(final Date date) {
        // Unlike CashReport.persistWithTime there is no transaction and no read of the stored row;
        // it only applies setDataForPersist and then saves.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        CashReportEntriesTableWelroRia.refresh(this);
    }

    public void setCashReport(CashReport cashReport) {
        this.cashReport = cashReport;
    }

    public void setCashier(User cashier) {
        this.cashier = cashier;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setDeletedBy(User user) {
        deletedBy = user;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaymentCount(int paymentCount) {
        this.paymentCount = paymentCount;
    }

    public void setReceiptType(PaymentType receiptType) {
        this.receiptType = receiptType;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setType(EntriesType type) {
        this.type = type;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            // As in persist, an SQLException is only logged.
            CashReportEntriesTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(CashReportEntries.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public Order getOrder() {
        // Always returns null for an entry.
        return null;
    }
}
