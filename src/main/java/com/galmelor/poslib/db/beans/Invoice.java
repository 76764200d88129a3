/*
 * Represents one invoice: seller and client details copied onto it, amounts, dates, child lists of
 * positions and payments, and one invoice order linking it to an Order. It is stored through
 * InvoiceTableWelroRia, and refresh reloads the row and then its children by invoice_id from their
 * own generated tables. getPushableRelations nests the children under invoice_orders,
 * invoice_positions and invoice_payments, leaving out the invoice order while the invoice is a
 * reservation. prepareForNumberReservation and prepareForPersist switch the reservation flag and
 * detach or reattach every position, and the two generateInvoicePayment methods rebuild the
 * payment list from an Order's payments.
 */
package com.galmelor.poslib.db.beans;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderDependencyInterface;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.InvoiceOrderTableWelroRia;
import org.welroria.generated.InvoicePaymentTableWelroRia;
import org.welroria.generated.InvoicePositionTableWelroRia;
import org.welroria.generated.InvoiceTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "invoices")
public class Invoice extends PushableAbstractBean implements CheckBeanOrderDependencyInterface, CheckBeanInterface {

    /**
     * Invoice kinds; getAll lists all five in declaration order and builds a new array on each
     * call, so a caller may modify the result without affecting others.
     */
    public enum Type {
        invoice, proforma, corrective, advance, final_invoice;

        public static Type[] getAll() {
            return new Type[]{invoice, proforma, corrective, advance, final_invoice};
        }
    }

    public Client client;
    public User user;

    public String number;
    /**
     * Defaults to "PLN" for new beans; setCurrency may replace it, including with null.
     */
    public String currency = "PLN";
    public Type type;
    public Date preparedAt;
    public Date paidAt;
    public Date receiveAdvanceAt;
    public double pricePaid;
    public double priceTotal;
    public String note;
    public String clientEmail;
    public String sellerName;
    public String sellerStreet;
    public String sellerPostCode;
    public String sellerCity;
    public String sellerNip;
    public String sellerPhone;
    public String accountNumber;
    public String clientName;
    public String clientStreet;
    public String clientPostCode;
    public String clientCity;
    public String clientNip;
    public InvoiceOrder invoiceOrder;
    /**
     * Nullable wrapper types, unlike the primitive price fields, so an absent value stays null
     * rather than 0; isReservation reads a null reservation as false.
     */
    public UUID advancesGroup;
    public Double priceTotalWithAdvances;
    public Boolean reservation = false;
    /**
     * Only the no-argument constructor creates these lists; refresh replaces them with freshly
     * queried ones.
     */
    public List<InvoicePosition> invoicePositions;
    public List<InvoicePayment> invoicePayments;
    public boolean paid;
    public Date soldAt;
    public Date paidToAt;
    public String deleteComment;
    public boolean assured;
    public boolean gastronomicService;

    public Invoice() {
        invoicePositions = new ArrayList<InvoicePosition>();
        invoicePayments = new ArrayList<InvoicePayment>();
    }

    /**
     * Sets only the id and leaves both lists null, so methods that iterate them, such as
     * getPushableRelations or the prepare methods, need refresh first.
     */
    public Invoice(UUID id) {
        this.id = id;
    }

    /**
     * Keeps earlier payments in the list but marks each inactive and saves it at the current time.
     * It then appends one active InvoicePayment per order payment, copying createdAt,
     * getSubtotalAmount and getTotalPaymentFraction. A none receipt type becomes other, and
     * transfers take this invoice's account number.
     */
    public void generateInvoicePayment(Order order) {
        for (InvoicePayment payment : invoicePayments) {
            payment.setActive(false);
            payment.persistWithTime(PBLDateUtils.getDate());
        }
        for (Payment payment : order.getPayments()) {
            InvoicePayment invpay = new InvoicePayment();
            invpay.setId(UUID.randomUUID());
            invpay.setCreatedAt(payment.createdAt);
            invpay.setPricePaid(payment.getSubtotalAmount());
            invpay.setTotalPricePaid(payment.getTotalPaymentFraction());
            invpay.setInvoice(this);
            invpay.setActive(true);
            if (payment.getReceiptType() == PaymentType.none) {
                invpay.setPaymentForm(PaymentType.other);
            } else {
                invpay.setPaymentForm(payment.getReceiptType());
            }
            invpay.setReadOnly(false);
            if (payment.getReceiptType() == PaymentType.transfer) {
                invpay.setAccountNumber(getAccountNumber());
            }
            invoicePayments.add(invpay);
        }
        // When unpaid, every entry gets both amounts set to 0, including the deactivated ones
        // saved above. Those were saved before this step and the new entries are not persisted
        // here, so the zeros live in memory until something persists them.
        if (!isPaid()) {
            for (InvoicePayment invoicePayment : getInvoicePayments()) {
                invoicePayment.setPricePaid(0);
                invoicePayment.setTotalPricePaid(0);
            }
        }
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public UUID getAdvancesGroup() {
        return advancesGroup;
    }

    public Client getClient() {
        return client;
    }

    public String getClientCity() {
        return clientCity;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientNip() {
        return clientNip;
    }

    public String getClientPostCode() {
        return clientPostCode;
    }

    public String getClientStreet() {
        return clientStreet;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeleteComment() {
        return deleteComment;
    }

    public InvoiceOrder getInvoiceOrder() {
        return invoiceOrder;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what getPushableRelations sends.
     */
    public List<InvoicePayment> getInvoicePayments() {
        return invoicePayments;
    }

    public Collection<InvoicePosition> getInvoicePositions() {
        return invoicePositions;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        return InvoiceTableWelroRia.getJSONObject(this, dateInferface);
    }

    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public AbstractBean getOldAbstractBean(String id) {
        // Returns the first bean from the generated old-bean query for this id, or null when it
        // finds none.
        List<Invoice> beans = InvoiceTableWelroRia.getOldBean(id, null, 1, 0);
        if (beans.isEmpty()) {
            return null;
        } else {
            return beans.get(0);
        }
    }

    @Override
    public Order getOrder() {
        // The Order is reached only through invoiceOrder; with no invoice order this returns null.
        if (invoiceOrder != null) {
            return invoiceOrder.getOrder();
        } else {
            return null;
        }
    }

    /**
     * Empty body; the annotation names the five columns id, updated_at, sync_order_column,
     * is_synced and active, and the generated getOldBean query used above shares its name.
     */
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active"})
    public void getOldBean() {

    }

    public Date getPaidAt() {
        return paidAt;
    }

    public Date getPaidToAt() {
        return paidToAt;
    }

    public Date getPreparedAt() {
        return preparedAt;
    }

    public double getPricePaid() {
        return pricePaid;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public Double getPriceTotalWithAdvances() {
        return priceTotalWithAdvances;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        JSONArray array = new JSONArray();
        Collection<InvoicePosition> invoicePositions = getInvoicePositions();
        // The invoice order is sent only for a non-reservation that has an invoice order set.
        // Before it is serialised, its email flag is set from whether clientEmail is non-empty,
        // with TextUtils.isEmpty treating null and "" alike, so the flag matches the current
        // email.
        if (!isReservation() && invoiceOrder != null) {
            List<InvoiceOrder> invoiceOrders = new ArrayList<InvoiceOrder>();
            invoiceOrders.add(invoiceOrder);
            if (!TextUtils.isEmpty(clientEmail)) {
                invoiceOrder.setEmail(true);
            } else {
                invoiceOrder.setEmail(false);
            }
            array.put(PushableAbstractBean.collectionToNestedJson("invoice_orders", invoiceOrders));
        }
        // Empty child lists add no element; for example, a reservation with two positions and no
        // payments yields an array of exactly one nested entry.
        if (invoicePositions.size() > 0) {
            array.put(PushableAbstractBean.collectionToNestedJson("invoice_positions", invoicePositions));
        }
        if (invoicePayments.size() > 0) {
            array.put(PushableAbstractBean.collectionToNestedJson("invoice_payments", invoicePayments));
        }
        return array;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface)
            throws JSONException {
        return InvoiceTableWelroRia.getPushableRow(this, dateInferface);
    }

    public Date getReceiveAdvanceAt() {
        return receiveAdvanceAt;
    }

    public String getSellerCity() {
        return sellerCity;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerNip() {
        return sellerNip;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getSellerPostCode() {
        return sellerPostCode;
    }

    public String getSellerStreet() {
        return sellerStreet;
    }

    public Date getSoldAt() {
        return soldAt;
    }

    public Type getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public boolean isAssured() {
        return assured;
    }

    public boolean isGastronomicService() {
        return gastronomicService;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isReservation() {
        // null counts as false, since the field is a Boolean that setReservation may set to null.
        if (reservation == null) {
            return false;
        } else {
            return reservation;
        }
    }

    @Override
    public void persist() {
        try {
            InvoiceTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Invoice.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // setDataForPersist runs first so the values it sets from date are in place when persist
        // writes the row.
        setDataForPersist(date);
        persist();
    }

    /**
     * Marks the invoice as a reservation and clears order, order item and invoice order on every
     * position, saving each position; the invoice row itself is not saved here.
     */
    public void prepareForNumberReservation() {
        this.reservation = true;
        for (InvoicePosition invoicePosition : getInvoicePositions()) {
            invoicePosition.setOrder(null);
            invoicePosition.setOrderItem(null);
            invoicePosition.setInvoiceOrder(null);
            invoicePosition.persist();
        }
    }

    /**
     * Reverses prepareForNumberReservation: clears the reservation flag and points every position
     * at order, at its own temporary order item and at this invoice's invoiceOrder, saving each.
     * With invoiceOrder null, every position gets null for it.
     */
    public void prepareForPersist(Order order) {
        this.reservation = false;
        for (InvoicePosition invoicePosition : getInvoicePositions()) {
            invoicePosition.setOrder(order);
            invoicePosition.setOrderItem(invoicePosition.getTempOrderItem());
            invoicePosition.setInvoiceOrder(invoiceOrder);
            invoicePosition.persist();
        }
    }

    @Override
    public void refresh() {
        // The invoice row is reloaded before its children, and the three child queries select by
        // invoice_id equal to getId(). The lists are replaced, so lists fetched earlier through
        // the getters no longer reflect the bean.
        InvoiceTableWelroRia.refresh(this);
        invoiceOrder = InvoiceOrderTableWelroRia.getFirst("invoice_id='" + getId() + "'", null);
        invoicePositions = InvoicePositionTableWelroRia.get("invoice_id='" + getId() + "'", null);
        invoicePayments = InvoicePaymentTableWelroRia.get("invoice_id='" + getId() + "'", null);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAdvancesGroup(UUID advancesGroup) {
        this.advancesGroup = advancesGroup;
    }

    public void setAssured(boolean assured) {
        this.assured = assured;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setClientCity(String clientCity) {
        this.clientCity = clientCity;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientNip(String clientNip) {
        // null is stored as "", as in setClientPostCode; the other client setters keep null.
        this.clientNip = clientNip == null ? "" : clientNip;
    }

    public void setClientPostCode(String clientPostCode) {
        this.clientPostCode = clientPostCode == null ? "" : clientPostCode;
    }

    public void setClientStreet(String clientStreet) {
        this.clientStreet = clientStreet;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeleteComment(String deleteComment) {
        this.deleteComment = deleteComment;
    }

    public void setGastronomicService(boolean gastronomicService) {
        this.gastronomicService = gastronomicService;
    }

    public void setInvoiceOrder(InvoiceOrder invoiceOrder) {
        this.invoiceOrder = invoiceOrder;
    }

    public void setInvoicePositions(List<InvoicePosition> invoicePositions) {
        this.invoicePositions = invoicePositions;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPaidAt(Date paidAt) {
        this.paidAt = paidAt;
    }

    public void setPaidToAt(Date paidToAt) {
        this.paidToAt = paidToAt;
    }

    public void setPreparedAt(Date preparedAt) {
        this.preparedAt = preparedAt;
    }

    public void setPricePaid(double pricePaid) {
        this.pricePaid = pricePaid;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    /**
     * The primitive overload always stores a value; the Double overload below also accepts null.
     */
    public void setPriceTotalWithAdvances(double priceTotalWithAdvances) {
        this.priceTotalWithAdvances = priceTotalWithAdvances;
    }

    public void setPriceTotalWithAdvances(Double priceTotalWithAdvances) {
        this.priceTotalWithAdvances = priceTotalWithAdvances;
    }

    public void setReceiveAdvanceAt(Date receiveAdvanceAt) {
        this.receiveAdvanceAt = receiveAdvanceAt;
    }

    public void setReservation(Boolean reservation) {
        this.reservation = reservation;
    }

    public void setSellerCity(String sellerCity) {
        this.sellerCity = sellerCity;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerNip(String sellerNip) {
        this.sellerNip = sellerNip;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setSellerPostCode(String sellerPostCode) {
        this.sellerPostCode = sellerPostCode;
    }

    public void setSellerStreet(String sellerStreet) {
        this.sellerStreet = sellerStreet;
    }

    public void setSoldAt(Date soldAt) {
        this.soldAt = soldAt;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            InvoiceTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Invoice.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Parses each JSON object in order with the inherited date format; any failure propagates and
     * no partial list is returned.
     */
    public static List<Invoice> parseBeanCollection(JSONArray json) throws Exception {
        List<Invoice> beans = new LinkedList<Invoice>();
        for (int i = 0; i < json.length(); i++) {
            beans.add(InvoiceTableWelroRia.parseBean(json.getJSONObject(i), getDateFormat()));
        }
        return beans;
    }

    /**
     * Replaces the whole payment list with one entry per given payment plus one entry for the
     * remaining amount priceRest, all created at date, then records isPaid.
     */
    public void generateInvoicePayment(Order order, Collection<Payment> payments, Date date, PaymentType paymentType, double priceRest, boolean isPaid) {

        double orderTotal = order.getGrossPriceTotal();

        // Each payment contributes calculatePaymentFraction(orderTotal), and invoicePaid is 1
        // minus their sum; for example, contributions 0.25 and 0.5 give 0.25, which becomes the
        // remainder entry's totalPricePaid.
        double totalPaid = 0;
        for (Payment p : payments) {
            totalPaid += p.calculatePaymentFraction(orderTotal);
        }
        // Unlike the one-argument overload, earlier payments are dropped from the list rather than
        // deactivated and saved.
        invoicePayments.clear();
        double invoicePaid = 1 - totalPaid;

        for (Payment payment : payments) {
            InvoicePayment invpay = new InvoicePayment();
            invpay.setId(UUID.randomUUID());
            invpay.setCreatedAt(date);
            invpay.setPricePaid(payment.getSubtotalAmount());
            invpay.setTotalPricePaid(payment.getTotalPaymentFraction());
            invpay.setInvoice(this);
            invpay.setActive(true);
            if (payment.getReceiptType() == PaymentType.none) {
                invpay.setPaymentForm(PaymentType.other);
            } else {
                invpay.setPaymentForm(payment.getReceiptType());
            }
            invpay.setReadOnly(false);
            if (payment.getReceiptType() == PaymentType.transfer) {
                invpay.setAccountNumber(getAccountNumber());
            }
            invoicePayments.add(invpay);
        }

        // The remainder entry is added even when priceRest is 0, using paymentType with the same
        // none-to-other and transfer account rules as the other entries.
        InvoicePayment invPay = new InvoicePayment();
        invPay.setId(UUID.randomUUID());
        invPay.setCreatedAt(date);
        invPay.setPricePaid(priceRest);
        invPay.setTotalPricePaid(invoicePaid);
        invPay.setInvoice(this);
        invPay.setActive(true);
        if (paymentType == PaymentType.none) {
            invPay.setPaymentForm(PaymentType.other);
        } else {
            invPay.setPaymentForm(paymentType);
        }
        invPay.setReadOnly(false);
        if (paymentType == PaymentType.transfer) {
            invPay.setAccountNumber(getAccountNumber());
        }
        setPaid(isPaid);
        invoicePayments.add(invPay);


        // An unpaid invoice keeps every entry, remainder included, but with both amounts at 0.
        if (!isPaid) {
            for (InvoicePayment invoicePayment : getInvoicePayments()) {
                invoicePayment.setPricePaid(0);
                invoicePayment.setTotalPricePaid(0);
            }
        }
    }

}
