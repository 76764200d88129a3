/*
 * Payment-terminal settlement bean stored in "terminal_settlements". It holds terminal
 * identifiers, the covered transaction range as strings, independent count and amount pairs per
 * operation, and an in-memory list of TransactionContainer entries filled by
 * addTransactionContainers. Persistence, refresh, update and JSON export are delegated to the
 * generated TerminalSettlementReportTableWelroRia, with SQL errors logged. persistWithTime sets
 * the persist metadata and then saves.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.TerminalSettlementReportTableWelroRia;

/**
 * Settlement report of a payment terminal: the totals per operation type
 * and the list of the settled transactions.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "terminal_settlements")
public class TerminalSettlementReport extends PushableAbstractBean {

    /**
     * Identifiers of the terminal, kept as plain strings with no format check here.
     */
    public String merchantId;
    public String posId;
    public String terminalShortId;
    public Device.TerminalProtocol protocol;

    /**
     * Start and end of the covered range, kept as raw strings and not parsed into dates.
     */
    public String transactionStart;
    public String transactionEnd;

    /**
     * Each operation has a count and an amount set separately; nothing here derives sumCount or
     * sum from the other pairs, so callers must keep them consistent.
     */
    public int saleCount;
    public double saleSum;

    public int saleVoidCount;
    public double saleVoidSum;

    public int refundCount;
    public double refundSum;

    public int refundVoidCount;
    public double refundVoidSum;

    public int sumCount;
    public double sum;

    /**
     * A raw List, final so the list object never changes but its contents do; entries are appended
     * in call order and duplicates are not checked.
     */
    public final List transactionContainers = new ArrayList<>();

    public TerminalSettlementReport() {
        // Unlike the id constructor, the default one always assigns a fresh random UUID, so a new
        // report has an id before it is first saved.
        id = UUID.randomUUID();
    }

    public TerminalSettlementReport(UUID id) {
        this.id = id;
    }

    public void addTransactionContainers(String transactionId, double amount, Date date, PaymentTerminalTransactionType transactionType) {
        // Values are stored as given, with no validation of the amount or the id.
        transactionContainers.add(new TransactionContainer(transactionId, amount, date, transactionType));
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return TerminalSettlementReportTableWelroRia.getJSONObject(this, dateInterface);
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPosId() {
        return posId;
    }

    public Device.TerminalProtocol getProtocol() {
        return protocol;
    }

    @Override
    public JSONArray getPushableRelations() {
        // Returns null: no related rows are pushed for a report.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return TerminalSettlementReportTableWelroRia.getPushableRow(this, dateInterface);
    }

    public int getRefundCount() {
        return refundCount;
    }

    public double getRefundSum() {
        return refundSum;
    }

    public int getRefundVoidCount() {
        return refundVoidCount;
    }

    public double getRefundVoidSum() {
        return refundVoidSum;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public double getSaleSum() {
        return saleSum;
    }

    public int getSaleVoidCount() {
        return saleVoidCount;
    }

    public double getSaleVoidSum() {
        return saleVoidSum;
    }

    public double getSum() {
        return sum;
    }

    public int getSumCount() {
        return sumCount;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public List<TransactionContainer> getTransactionContainers() {
        // Returns the live list, not a copy, so callers that add or remove entries change the
        // report; the raw list is returned as List<TransactionContainer> through an unchecked
        // conversion.
        return transactionContainers;
    }

    public String getTransactionEnd() {
        return transactionEnd;
    }

    public String getTransactionStart() {
        return transactionStart;
    }

    @Override
    public void persist() {
        try {
            TerminalSettlementReportTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(TerminalSettlementReport.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // Metadata is set before persist so the stored row includes it.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        TerminalSettlementReportTableWelroRia.refresh(this);
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setProtocol(Device.TerminalProtocol protocol) {
        this.protocol = protocol;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setRefundSum(double refundSum) {
        this.refundSum = refundSum;
    }

    public void setRefundVoidCount(int refundVoidCount) {
        this.refundVoidCount = refundVoidCount;
    }

    public void setRefundVoidSum(double refundVoidSum) {
        this.refundVoidSum = refundVoidSum;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public void setSaleSum(double saleSum) {
        this.saleSum = saleSum;
    }

    public void setSaleVoidCount(int saleVoidCount) {
        this.saleVoidCount = saleVoidCount;
    }

    public void setSaleVoidSum(double saleVoidSum) {
        this.saleVoidSum = saleVoidSum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    public void setTransactionEnd(String transactionEnd) {
        this.transactionEnd = transactionEnd;
    }

    public void setTransactionStart(String transactionStart) {
        this.transactionStart = transactionStart;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            TerminalSettlementReportTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(TerminalSettlementReport.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Value entry for one settled transaction; all fields are final and set once in the
     * constructor, though the Date it holds can still be changed by whoever shares it.
     */
    public static class TransactionContainer {

        public final String id;
        public final double amount;
        public final Date date;
        public final PaymentTerminalTransactionType transactionType;

        public TransactionContainer(String id, double amount, Date date, PaymentTerminalTransactionType transactionType) {
            this.id = id;
            this.amount = amount;
            this.date = date;
            this.transactionType = transactionType;
        }

        public double getAmount() {
            return amount;
        }

        public Date getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public PaymentTerminalTransactionType getTransactionType() {
            return transactionType;
        }
    }
}
