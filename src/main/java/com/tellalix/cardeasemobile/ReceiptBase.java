/*
 * Construction runs createValues and then populateReceiptData, so the overridable hooks
 * (createValues, getDataTags, getReceiptTags, populateReceiptData, addTacFields) run before a
 * subclass's own field initializers and must not rely on them. receiptFields is a LinkedHashMap
 * whose insertion order is the print order; removeField, addFieldBefore and addFieldAt rearrange
 * it, and getPreformattedReceiptText walks it. Every printed text passes through label, so a
 * subclass's labels map translates the receipt, and the checks compare translated values with
 * translated values.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A transaction receipt: an ordered set of fields (ReceiptFieldKey keys → label and value), filled
 * from a ReceiptTransaction by populateReceiptData, with the texts it prints looked up in labels (keyed
 * by their default English text). Subclasses change the labels, the tags printed and the field
 * order; getPreformattedReceiptText lays it out as text.
 */
abstract class ReceiptBase implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /** Terminal action codes (EMV tags DF8120 default, DF8121 denial, DF8122 online). */
    static final String TAC_DEFAULT_TAG = "0XDF8120";
    static final String TAC_DENIAL_TAG = "0XDF8121";
    static final String TAC_ONLINE_TAG = "0XDF8122";
    public static final List<String> tacTagNames = Arrays.asList(TAC_DEFAULT_TAG, TAC_DENIAL_TAG, TAC_ONLINE_TAG);

    /**
     * Transient and not written to a Parcel, so a receipt rebuilt from one has no transaction.
     */
    public transient ReceiptTransaction currentTransaction;
    public HashMap labels;
    public LinkedHashMap<String, ReceiptField> receiptFields = new LinkedHashMap<>();
    /** The transaction's tags named by getDataTags, by upper-case id ("0X9F36"). */
    public HashMap dataTags = new HashMap();
    /**
     * The transaction's own map, not a copy; null on a receipt rebuilt from a Parcel.
     */
    public HashMap transactionData;
    public boolean defaultFormat = true;

    protected ReceiptBase(ReceiptTransaction transaction) {
        currentTransaction = transaction;
        labels = createValues();
        populateReceiptData(transaction);
    }

    @SuppressWarnings("unchecked")
    protected ReceiptBase(Parcel in) {
        // Reads in writeToParcel's order: labels, the field count, key and field pairs, then
        // defaultFormat as 0 or 1. dataTags stays empty and transactionData null.
        labels = (HashMap) in.readSerializable();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = in.readString();
            receiptFields.put(key, (ReceiptField) in.readParcelable(ReceiptField.class.getClassLoader()));
        }
        defaultFormat = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(labels);
        dest.writeInt(receiptFields.size());
        for (Map.Entry<String, ReceiptField> field : receiptFields.entrySet()) {
            dest.writeString(field.getKey());
            dest.writeParcelable(field.getValue(), flags);
        }
        dest.writeInt(defaultFormat ? 1 : 0);
    }

    /** Default texts, keyed by themselves; subclasses replace some. */
    public HashMap createValues() {
        // A subclass may replace values or drop keys; label then falls back to printing the
        // English key.
        HashMap values = new HashMap();
        for (String text : new String[]{"SALE", "REFUND", "CASH", "CHEQUE", "APPROVED", "DECLINED", "TOTAL", "GRATUITY",
                "AUTH CODE", "REFERENCE", "MERCHANT COPY", "CUSTOMER COPY", "Please sign below", "TAC DEFAULT", "TAC DENIAL",
                "TAC ONLINE", "ONLINE", "OFFLINE", "NO CARDHOLDER VERIFICATION", "PIN VERIFIED", "PIN & SIGNATURE VERIFIED"}) {
            values.put(text, text);
        }
        return values;
    }

    /** The texts a printer must be able to print for this receipt. */
    public ArrayList<String> getPrintLabels() {
        ArrayList<String> printLabels = new ArrayList<>();
        // Reads labels directly rather than through label, so an entry is null when a subclass's
        // map lacks that key.
        printLabels.add((String) labels.get("APPROVED"));
        printLabels.add((String) labels.get("TOTAL"));
        printLabels.add((String) labels.get("AUTH CODE"));
        printLabels.add((String) labels.get("REFERENCE"));
        return printLabels;
    }

    /** Tags kept in dataTags for the receipt's own use. */
    public ArrayList<String> getDataTags() {
        ArrayList<String> tags = new ArrayList<>();
        tags.add("0X4F");
        tags.add("0X50");
        tags.addAll(tacTagNames);
        return tags;
    }

    /** Tags printed as fields of their own (key = tag id without 0X). */
    public ArrayList<String> getReceiptTags() {
        ArrayList<String> tags = new ArrayList<>();
        tags.add("0X4F");
        tags.add("0X95");
        tags.add("0X9F26");
        return tags;
    }

    private String label(String key) {
        Object value = labels.get(key);
        // A key that is missing prints as itself: with the default map, label("GRATUITY") gives
        // "GRATUITY".
        return value != null ? (String) value : key;
    }

    private void put(String key, String label, String value) {
        // A null value leaves the field out; a null label prints the value alone. Putting a key
        // already present keeps its old position.
        if (value != null) {
            receiptFields.put(key, new ReceiptField(label, value, ReceiptFieldInclusion.Mandatory));
        }
    }

    /** Fills the fields from the transaction, in the default order. */
    public void populateReceiptData(ReceiptTransaction transaction) {
        // Both maps are cleared so the method can run again on the same receipt without stale
        // fields.
        receiptFields.clear();
        dataTags.clear();
        transactionData = transaction.getTransactionData();
        List<String> dataTagNames = getDataTags();
        for (ICCTag tag : transaction.getIccTags()) {
            // Upper-casing lets "0x9f26" match "0X9F26".
            String id = tag.getID().toUpperCase(Locale.US);
            if (dataTagNames.contains(id)) {
                dataTags.put(id, tag);
            }
        }
        MerchantConfig merchant = transaction.getMerchant();
        Merchant account = merchant != null ? merchant.getMerchant() : null;

        put(ReceiptFieldKey.DATE_TIME, null, transaction.getDateTime());
        // Name and address go on two lines; if both are null the field is left out.
        put(ReceiptFieldKey.MERCHANT_NAME_AND_ADDRESS, null, account != null ? join(account.getName(), account.getAttribute("address")) : null);
        put(ReceiptFieldKey.MERCHANT_NUMBER, "MID", account != null ? account.getAttribute("number") : null);
        put(ReceiptFieldKey.TERMINAL_ID, "TID", transaction.getTerminalId());
        // Any type but REFUND prints SALE, and any result but Declined prints APPROVED further
        // down.
        put(ReceiptFieldKey.TRANSACTION_TYPE, null, label(transaction.getTransactionType() == TransactionTypeEnum.REFUND ? "REFUND" : "SALE"));
        // If mask returns null the field is left out.
        put(ReceiptFieldKey.MASKED_CARD_NUMBER, null, CardPaymentSession.mask(transaction.getCardNumber()));
        put(ReceiptFieldKey.AUTH_MODE, null, label(transaction.isOnline() ? "ONLINE" : "OFFLINE"));
        for (ICCTag tag : transaction.getIccTags()) {
            String id = tag.getID().toUpperCase(Locale.US);
            // getReceiptTags is asked again for each tag, so a subclass override takes effect. The
            // key drops the 0X ("0X9F26" gives key and label "9F26"); a repeated tag keeps its
            // first position and the last value.
            if (getReceiptTags().contains(id)) {
                String key = id.replace("0X", "");
                receiptFields.put(key, new ReceiptField(key, tag.getValue(), ReceiptFieldInclusion.Optional));
            }
        }
        put(ReceiptFieldKey.AUTHORISATION_RESPONSE_CODE, "ARC", transaction.getAuthorisationResponseCode());
        put(ReceiptFieldKey.AUTH_CODE, label("AUTH CODE"), transaction.getAuthCode());
        // Example: amount "1250" with an exponent-2 currency prints "<code> 12.50"; a non-digit
        // amount leaves the total out.
        put(ReceiptFieldKey.TRANSACTION_TOTAL, label("TOTAL"), formatAmount(transaction.getAmount(), transaction.getCurrency()));
        put(ReceiptFieldKey.GRATUITY_AMOUNT, label("GRATUITY"), formatAmount(transaction.getGratuity(), transaction.getCurrency()));
        // The CVM is stored in English and translated here, which is why IsNoCvmTransaction
        // compares against label(...) and not the raw text.
        if (transaction.getCvm() != null) {
            put(ReceiptFieldKey.CVM, null, label(transaction.getCvm()));
        }
        put(ReceiptFieldKey.TRANSACTION_RESULT, null, label(transaction.getResult() == TransactionResultEnum.Declined ? "DECLINED" : "APPROVED"));
        put(ReceiptFieldKey.CARD_EASE_REFERENCE, label("REFERENCE"), transaction.getCardEaseReference());
        addTacFields();
    }

    private static String join(String first, String second) {
        if (first == null) {
            return second;
        }
        // Either value null gives the other; both null gives null.
        return second == null ? first : first + "\n" + second;
    }

    /** Minor units as a decimal amount with the currency's code ("1250", PLN → "PLN 12.50"). */
    static String formatAmount(String minor, Currency currency) {
        // Digits only: null, a sign or a decimal point gives null, and the field is then left out.
        if (minor == null || !minor.matches("\\d+")) {
            return null;
        }
        // Without a currency the exponent is 2 and no code is added, so "0050" gives "0.50"; with
        // exponent 0, "1250" stays "1250". toPlainString keeps trailing zeros.
        int exponent = currency != null ? currency.getExponent() : 2;
        String amount = new BigDecimal(minor).movePointLeft(exponent).toPlainString();
        return currency != null ? currency.getCharCode() + " " + amount : amount;
    }

    /** The terminal action codes of the transaction, as the last fields. */
    public void addTacFields() {
        String[][] tacs = {{TAC_DEFAULT_TAG, ReceiptFieldKey.TERMINAL_ACTION_CODE_DEFAULT, "TAC DEFAULT"},
                {TAC_DENIAL_TAG, ReceiptFieldKey.TERMINAL_ACTION_CODE_DENIAL, "TAC DENIAL"},
                {TAC_ONLINE_TAG, ReceiptFieldKey.TERMINAL_ACTION_CODE_ONLINE, "TAC ONLINE"}};
        for (String[] tac : tacs) {
            // dataTags holds only what getDataTags named, so a subclass that drops the TAC tags
            // there gets no TAC fields; after a Parcel rebuild dataTags is empty.
            ICCTag tag = (ICCTag) dataTags.get(tac[0]);
            if (tag != null) {
                receiptFields.put(tac[1], new ReceiptField(label(tac[2]), tag.getValue(), ReceiptFieldInclusion.Optional));
            }
        }
    }

    public void removeField(String key) {
        receiptFields.remove(key);
    }

    /** Puts the field just before beforeKey; at the end when beforeKey is not there. */
    public void addFieldBefore(String key, ReceiptField field, String beforeKey) {
        if (!receiptFields.containsKey(beforeKey)) {
            // The remove is needed because put on a key already present keeps its old place
            // instead of moving it to the end.
            receiptFields.remove(key);
            receiptFields.put(key, field);
            return;
        }
        LinkedHashMap<String, ReceiptField> reordered = new LinkedHashMap<>();
        // Trace with A,B,C and addFieldBefore("C", f, "B"): A is copied, at B the new C goes in
        // before B, and the old C is skipped, giving A,C,B. With key equal to beforeKey the field
        // is replaced in place.
        for (Map.Entry<String, ReceiptField> entry : receiptFields.entrySet()) {
            if (entry.getKey().equals(beforeKey)) {
                reordered.put(key, field);
            }
            if (!entry.getKey().equals(key)) {
                reordered.put(entry.getKey(), entry.getValue());
            }
        }
        // receiptFields now refers to a new map; a reference taken earlier keeps the old order.
        receiptFields = reordered;
    }

    /** Puts the field at that position (0 = first); past the end it goes last. */
    public void addFieldAt(String key, ReceiptField field, int index) {
        // Removed first so index counts only the other fields: with A,B,C, addFieldAt("X", f, 1)
        // gives A,X,B,C.
        receiptFields.remove(key);
        LinkedHashMap<String, ReceiptField> reordered = new LinkedHashMap<>();
        int i = 0;
        for (Map.Entry<String, ReceiptField> entry : receiptFields.entrySet()) {
            if (i++ == index) {
                reordered.put(key, field);
            }
            reordered.put(entry.getKey(), entry.getValue());
        }
        // An index that is negative or not below the number of other fields never matched, so the
        // field is appended.
        if (!reordered.containsKey(key)) {
            reordered.put(key, field);
        }
        receiptFields = reordered;
    }

    /** No cardholder verification: no signature line. */
    public boolean IsNoCvmTransaction() {
        // A receipt with no CVM field, as when getCvm was null, also counts as having no
        // verification.
        ReceiptField cvm = receiptFields.get(ReceiptFieldKey.CVM);
        return cvm == null || label("NO CARDHOLDER VERIFICATION").equals(cvm.getValue());
    }

    public String getPreformattedSignatureLine(IReceiptTextManager manager, boolean includeLegend) {
        // The manager's text wins when it is non-null, otherwise the translated default; a blank
        // line separates it from the underscores.
        String text = manager != null && manager.getPleaseSignBelowText() != null ? manager.getPleaseSignBelowText() : label("Please sign below");
        return text + "\n\n________________________";
    }

    /** "MERCHANT COPY" (or the manager's text) closing the receipt; empty without a legend. */
    public String getReceiptLegend(IReceiptTextManager manager, boolean includeLegend) {
        if (!includeLegend) {
            return "";
        }
        // Same choice as for the signature line: the manager's text if non-null, otherwise the
        // translated default.
        String text = manager != null && manager.getMerchantCopyText() != null ? manager.getMerchantCopyText() : label("MERCHANT COPY");
        return "\n" + text + "\n";
    }

    /** The fields one per line ("LABEL: value" or the value alone), the signature line, the legend. */
    public String getPreformattedReceiptText(IReceiptTextManager manager, boolean includeLegend) {
        StringBuilder sb = new StringBuilder();
        for (ReceiptField field : receiptFields.values()) {
            // An empty or null label prints the value alone.
            if (field.getLabel() != null && field.getLabel().length() > 0) {
                sb.append(field.getLabel()).append(": ");
            }
            sb.append(field.getValue()).append('\n');
        }
        // A signature line is added only when a CVM field exists and is not PIN VERIFIED, so PIN &
        // SIGNATURE VERIFIED gets one; the get cannot return null here because IsNoCvmTransaction
        // returned false.
        if (!IsNoCvmTransaction() && !label("PIN VERIFIED").equals(receiptFields.get(ReceiptFieldKey.CVM).getValue())) {
            sb.append(String.format("%s\n", getPreformattedSignatureLine(manager, includeLegend)));
        }
        sb.append(getReceiptLegend(manager, includeLegend));
        return sb.toString();
    }
}
