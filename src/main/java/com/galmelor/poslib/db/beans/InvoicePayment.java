/*
 * Records one payment made against an invoice, a row of invoice_payments, with an account number,
 * a payment form and two paid amounts. Every storage and JSON task is handed to the generated
 * InvoicePaymentTableWelroRia class. Writes go through persist, persistWithTime or update, and
 * each of these logs a SQLException instead of rethrowing it. refresh lets its failures through,
 * and getPushableRelations always returns null.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.PaymentType;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.InvoicePaymentTableWelroRia;

@WelroRiaTable(tableName = "invoice_payments", superClass = "PushableAbstractBean")
public class InvoicePayment extends PushableAbstractBean {

    public String accountNumber;

    public Invoice invoice;

    /**
     * Typed as the PaymentType enum, so only its constants or null can be held here.
     */
    public PaymentType paymentForm;

    public double pricePaid;

    public double totalPricePaid;

    public String getAccountNumber() {
        return accountNumber;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoicePaymentTableWelroRia.getJSONObject(this, dateFormat);
    }

    public PaymentType getPaymentForm() {
        return paymentForm;
    }

    public double getPricePaid() {
        return pricePaid;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoicePaymentTableWelroRia.getPushableRow(this, dateFormat);
    }

    public double getTotalPricePaid() {
        return totalPricePaid;
    }

    @Override
    public void persist() {
        // A failed insert is logged under the class name and not rethrown, so the caller cannot
        // tell it apart from success.
        try {
            InvoicePaymentTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(InvoicePayment.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // The date goes through setDataForPersist first, so whatever that sets is in place before
        // persist writes the row.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        InvoicePaymentTableWelroRia.refresh(this);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public void setPaymentForm(PaymentType paymentForm) {
        this.paymentForm = paymentForm;
    }

    public void setPricePaid(double pricePaid) {
        this.pricePaid = pricePaid;
    }

    public void setTotalPricePaid(double totalPricePaid) {
        this.totalPricePaid = totalPricePaid;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // Writes through the given builder; a SQLException is logged and dropped, as in
            // persist.
            InvoicePaymentTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(InvoicePayment.class.getSimpleName(), e.toString(), e);
        }
    }
}
