/*
 * Builds the printed receipt for card, cash and cheque sales on top of ReceiptBase. createValues
 * supplies a label map from lookup keys to printed text, which varies with read mode and result.
 * populateReceiptData then reshapes the base field list: it removes, masks, moves and inserts
 * fields relative to named anchor keys, so later insertions rely on keys placed by earlier steps.
 * getPreformattedReceiptText post-processes the base text, drops the signature line for no-CVM
 * sales, adds refund and trailer text and moves the legend to the end. Parcel restoring goes
 * through CREATOR and the private constructor.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

class CardReceipt extends ReceiptBase
{
	private static final long serialVersionUID = -4545836299018218885L;
	
	public static String primaryGuid = "6D87C6A7-28C7-DB11-8109-0014222200E5";
	public static String secondaryGuid = "6D87C6A7-28C7-DB11-8109-0014222200E5";
	public static String tertiaryGuid = "F7E8FB11-FDCD-4681-A6FF-91117562692E";
	public static String quaternaryGuid = "F7E8FB11-FDCD-4681-A6FF-91117562692E";

	/**
	 * Rebuilds a receipt through the private Parcel constructor, which hands all restoring to
	 * ReceiptBase.
	 */
	public static final Parcelable.Creator<CardReceipt> CREATOR = new Parcelable.Creator<CardReceipt>()
	{
		public CardReceipt createFromParcel(Parcel in)
		{
			return new CardReceipt(in);
		}

		public CardReceipt[] newArray(int size)
		{
			return new CardReceipt[size];
		}
	};
	
	@Override
	public HashMap createValues()
	{
		// Starts from the base label map, so every put below overrides or adds to the base entry
		// under the same key.
		HashMap labels = super.createValues();
		
		// Only CASH and CHEQUE get their own titles; ICC, MAG and both contactless modes fall to
		// the else branch and print "CARD SALE" and "CARD REFUND".
		if (currentTransaction.getCardReadMode() == CardReadMode.CASH)
		{
			labels.put("SALE", "CASH SALE");
			labels.put("REFUND", "CASH REFUND");
		}
		else if (currentTransaction.getCardReadMode() == CardReadMode.CHEQUE)
		{
			labels.put("SALE", "CHEQUE SALE");
			labels.put("REFUND", "CHEQUE REFUND");
		}
		else
		{
			labels.put("SALE", "CARD SALE");
			labels.put("REFUND", "CARD REFUND");
		}
		
		// Each source label embeds a newline so it prints over two lines; the CONTACTLESS and VISA
		// CONTACTLESS keys map to the same text.
		labels.put("ICC", "CONTACT\nCHIP READ");
		labels.put("SWIPE", "CONTACT\nSWIPE");
		labels.put("FSWIPE", "CONTACT\nFALLBACK SWIPE");
		labels.put("CONTACTLESS", "CONTACTLESS\nCHIP READ");
		labels.put("VISA CONTACTLESS", "CONTACTLESS\nCHIP READ");
		labels.put("CONTACTLESS\nSWIPE", "CONTACTLESS\nSWIPE");

		// On a declined result a verified PIN prints only "NO SIGNATURE REQUIRED", without the
		// "PIN VERIFIED" line shown on other results.
		if (currentTransaction.getResult() == TransactionResultEnum.Declined)
		{
			labels.put("NO CARDHOLDER VERIFICATION", "NO SIGNATURE REQUIRED");
			labels.put("PIN VERIFIED", "NO SIGNATURE REQUIRED");
		}
		else
		{
			labels.put("NO CARDHOLDER VERIFICATION", "NO SIGNATURE REQUIRED");
			labels.put("PIN VERIFIED", "PIN VERIFIED\nNO SIGNATURE REQUIRED");
		}

		labels.put("PIN & SIGNATURE VERIFIED", "SIGNATURE");

		labels.put("AGREEMENT", "I AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT (MERCHANT AGREEMENT IF CREDIT VOUCHER)");

		// Keys equal to their values let populateReceiptData and getPreformattedReceiptText look
		// the text up by its own content, so overriding these entries changes what prints.
		labels.put("\n\n", "\n\n");
		
		if (currentTransaction.getResult() == TransactionResultEnum.Declined)
		{
			// The DECLINED entry is added only for declined results, worded by whether the card or
			// the issuer declined.
			if (currentTransaction.isDeclinedByCard())
				labels.put("DECLINED", "DECLINED BY CARD");
			else
				labels.put("DECLINED", "DECLINED BY ISSUER");
		}
		
		labels.put("\nNo Refunds\nStore Credit Only\n", "\nNo Refunds\nStore Credit Only\n");
		
		labels.put("\nThank You\nPlease Come Again\n", "\nThank You\nPlease Come Again\n");
		
		return labels;
	}

	private CardReceipt(Parcel in)
	{
		super(in);
	}
	
	/**
	 * Clears defaultFormat after the base constructor has run with the transaction.
	 */
	public CardReceipt(ReceiptTransaction transaction)
	{
		super(transaction);
		defaultFormat = false;
	}
	
	@Override
	public String getPreformattedReceiptText(IReceiptTextManager manager, boolean includeLegend)
	{
		// Takes the base text, then edits it by exact string replacement, so each edit only acts
		// when the base text contains that exact substring.
		String formattedReceiptText = super.getPreformattedReceiptText(manager, includeLegend);

		// The legend is stripped here and appended again at the end, so it follows the refund and
		// trailer text.
		formattedReceiptText = formattedReceiptText.replace(getReceiptLegend(manager, includeLegend), "");
		
		// For a no-CVM sale the signature line is removed together with its trailing newline;
		// without the "\n" in the pattern an empty line would remain.
		if (IsNoCvmTransaction())
		{
			String signatureLine = getPreformattedSignatureLine(manager, includeLegend);
			String signatureString = String.format("%s\n", signatureLine);
			formattedReceiptText = formattedReceiptText.replace(signatureString, "");
		}
		
		// The manager's refund policy is used only when the manager exists and the text is
		// non-empty; it gets one newline, while the default label gets two.
		if(manager != null && manager.getRefundPolicy() != null && manager.getRefundPolicy().length() > 0)
			formattedReceiptText += manager.getRefundPolicy() + "\n";
		else
			formattedReceiptText += (String)labels.get("\nNo Refunds\nStore Credit Only\n") + "\n\n";
		
		if(manager != null && manager.getTrailerLines() != null && manager.getTrailerLines().length() > 0)
			formattedReceiptText += manager.getTrailerLines() + "\n";
		else
			formattedReceiptText += (String)labels.get("\nThank You\nPlease Come Again\n") + "\n\n";
		
		formattedReceiptText += getReceiptLegend(manager, includeLegend);
		return formattedReceiptText;
	}

	@Override
	public ArrayList<String> getPrintLabels()
	{
		// Appends to the base list in this order; a key missing from the map, such as DECLINED on
		// a non-declined result unless the base map has it, adds null.
		ArrayList<String> printLabels = super.getPrintLabels();
		
		printLabels.add((String) labels.get("ICC"));
		printLabels.add((String) labels.get("FSWIPE"));
		
		printLabels.add((String) labels.get("SALE"));
		printLabels.add((String) labels.get("NO CARDHOLDER VERIFICATION"));
		printLabels.add((String) labels.get("PIN VERIFIED"));
		printLabels.add((String) labels.get("PIN & SIGNATURE VERIFIED"));

		printLabels.add((String) labels.get("SWIPE"));
		printLabels.add((String) labels.get("CONTACTLESS"));
		printLabels.add((String) labels.get("VISA CONTACTLESS"));
		printLabels.add((String) labels.get("CONTACTLESS\nSWIPE"));
		
		printLabels.add((String) labels.get("\n\n"));
		printLabels.add((String) labels.get("Please sign below"));
		printLabels.add((String) labels.get("AGREEMENT"));
		
		printLabels.add((String) labels.get("DECLINED"));
		
		printLabels.add((String) labels.get("REFUND"));
		
		return printLabels;
	}
	
	@Override
	public ArrayList<String> getDataTags()
	{
		// Extends the base tag list with the two keys that populateReceiptData later reads from
		// the dataTags map as ATC and AC.
		ArrayList<String> dataTags = super.getDataTags();
		dataTags.add("0X9F36");
		dataTags.add("0X9F26");
		return dataTags;
	}
	
	@Override
	public void populateReceiptData(ReceiptTransaction transaction)
	{
		// Base fields must exist first, since every insertion below anchors on a base key.
		super.populateReceiptData(transaction);
		
		// remove unwanted fields
		removeField("cem.receipt.authmode");
		removeField("cem.receipt.merchantnumber");
		
		String cardSource = null;
		
		// Picks the source label by read mode; CASH and CHEQUE rely on those keys being in the
		// label map, and any mode not listed leaves cardSource null.
		if (transaction.getCardReadMode() == CardReadMode.ICC)
			cardSource = (String)labels.get("ICC");
		else if (transaction.getCardReadMode() == CardReadMode.MAG)
			cardSource = (String)labels.get("SWIPE");
		else if (transaction.getCardReadMode() == CardReadMode.CONTACTLESS)
		{
			if (isContactlessSwipe())
				cardSource = (String)labels.get("CONTACTLESS\nSWIPE");
			else
				cardSource = (String)labels.get("CONTACTLESS");
		}
		else if (transaction.getCardReadMode() == CardReadMode.CONTACTLESS_VISA)
		{
			cardSource = (String)labels.get("VISA CONTACTLESS");
		}
		else if (transaction.getCardReadMode() == CardReadMode.CASH)
		{
			cardSource = (String)labels.get("CASH");
		}
		else if (transaction.getCardReadMode() == CardReadMode.CHEQUE)
		{
			cardSource = (String)labels.get("CHEQUE");
		}
		
		// A null source keeps whatever transactionsource field the base created; otherwise the
		// base entry for the key is overwritten.
		if (cardSource != null)
			receiptFields.put("cem.receipt.transactionsource", new ReceiptField(null, cardSource, ReceiptFieldInclusion.Mandatory));
		
		// ATC is inserted before ARC first and AC second, so the order ends as ATC, AC, ARC; both
		// values are uppercased with Locale.US.
		if (transaction.getCardReadMode() == CardReadMode.ICC ||
			(transaction.getCardReadMode() == CardReadMode.CONTACTLESS) ||
			(transaction.getCardReadMode() == CardReadMode.CONTACTLESS_VISA))
		{
			ICCTag atcTag = (ICCTag) dataTags.get("0X9F36");
			if (atcTag != null)
				addFieldBefore("cem.receipt.atc", new ReceiptField("ATC", atcTag.getValue().toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory), "cem.receipt.arc");
				
			ICCTag acTag = (ICCTag) dataTags.get("0X9F26");
			if (acTag != null)
				addFieldBefore("cem.receipt.ac", new ReceiptField("AC", acTag.getValue().toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory), "cem.receipt.arc");
		}
		
		// Each present key is inserted before the auth code in turn, giving Item No, Batch No, TRN
		// REF, VAL CODE, then the auth code.
		if (transactionData != null)
		{
			if (transactionData.containsKey("ItemNumber"))
				addFieldBefore("cem.receipt.ac.itemnum", new ReceiptField("Item No", (String)transactionData.get("ItemNumber"), ReceiptFieldInclusion.Mandatory), "cem.receipt.authcode");
			
			if (transactionData.containsKey("BatchNumber"))
				addFieldBefore("cem.receipt.ac.batchnum", new ReceiptField("Batch No", (String)transactionData.get("BatchNumber"), ReceiptFieldInclusion.Mandatory), "cem.receipt.authcode");
			
			if (transactionData.containsKey("TransReference"))
				addFieldBefore("cem.receipt.ac.transaction.ref", new ReceiptField("TRN REF", (String)transactionData.get("TransReference"), ReceiptFieldInclusion.Mandatory), "cem.receipt.authcode");
			
			if (transactionData.containsKey("ValidationCode"))
				addFieldBefore("cem.receipt.validation.code", new ReceiptField("VAL CODE", (String)transactionData.get("ValidationCode"), ReceiptFieldInclusion.Mandatory), "cem.receipt.authcode");			
		}
		
		// The scheme comes from the card number and is searched among the merchant's configured
		// schemes; no match adds no scheme line.
		CardScheme cardScheme = transaction.getMerchant().findCardScheme(CardSchemeID.fromCardNumber(transaction.getCardNumber()));
		if (cardScheme != null)
		{
			addFieldBefore("cem.receipt.card.scheme", new ReceiptField(null, cardScheme.getName(), ReceiptFieldInclusion.Mandatory), "cem.receipt.nameandaddress");
		}
		
		//we need to add extra line under description
		ReceiptField descriptionField =  new ReceiptField("DESCRIPTION", (String)labels.get("\n\n"), ReceiptFieldInclusion.Mandatory);
		// This key is also the anchor for the total, gratuity and agreement insertions below, and
		// is switched to the total key for offline CVM receipts.
		String descriptionFieldKey = "cem.receipt.description";
		addFieldBefore("cem.receipt.description", descriptionField, "cem.receipt.cereference");
		
		// Runs after the source was set to the swipe label above, replacing it with the
		// fallback-swipe label for fallback magnetic reads.
		if (transaction.getCardReadMode() == CardReadMode.MAG && transaction.isFallback())
			receiptFields.put("cem.receipt.transactionsource", new ReceiptField(null, (String)labels.get("FSWIPE"), ReceiptFieldInclusion.Mandatory));
		
		// Both fields are dropped from their base positions and rebuilt below: the TID masked, the
		// date and time at the top.
		removeField("cem.receipt.terminalid");
		removeField("cem.receipt.datetime");
		
		//we want have those fields below
		ReceiptField totalField = (ReceiptField) receiptFields.get("cem.receipt.transcationtotal");
		// Each field is read before its removal so it can be reinserted; if the base never added
		// it, the value is null and its reinsertion is skipped.
		removeField("cem.receipt.transcationtotal");
		ReceiptField cvmField = (ReceiptField) receiptFields.get("cem.receipt.cvm");
		removeField("cem.receipt.cvm");
		ReceiptField gratuityField = (ReceiptField) receiptFields.get("cem.receipt.gratuity");
		removeField("cem.receipt.gratuity");
		
		//masks terminal id
		if (transaction.getTerminalId() != null)
		{
			StringBuffer sb = new StringBuffer(transaction.getTerminalId());
			
			// Replaces all but the last three characters with five asterisks: "12345678" becomes
			// "*****678", and "ABC" becomes "*****ABC" because the range 0 to 0 is empty.
			sb = sb.replace(0, transaction.getTerminalId().length() - 3, "*****");
			
			addFieldBefore("cem.receipt.terminalid", new ReceiptField("TID", sb.toString(), ReceiptFieldInclusion.Mandatory),"cem.receipt.nameandaddress");
		}
		
		//lets place DateTime field at top
		addFieldAt("cem.receipt.datetime", new ReceiptField(null, transaction.getDateTime(), ReceiptFieldInclusion.Mandatory),0);
		
		// Total goes in before gratuity, both before the description, so the order reads total,
		// gratuity, description.
		if (totalField != null)
			addFieldBefore("cem.receipt.transcationtotal", totalField, descriptionFieldKey);
		
		if (gratuityField != null)
			addFieldBefore("cem.receipt.gratuity", gratuityField, descriptionFieldKey);
		
		if (cvmField != null)
		{
			// Offline sales anchor on the total instead, so the CVM and agreement print above the
			// total rather than below the gratuity.
			if (!transaction.isOnline())
				descriptionFieldKey = "cem.receipt.transcationtotal";
			
			// The agreement goes in first and the CVM line before it, giving CVM, agreement, then
			// the anchor field.
			addFieldBefore("cem.receipt.agreement", new ReceiptField(null, (String)labels.get("AGREEMENT"), ReceiptFieldInclusion.Mandatory), descriptionFieldKey);
			addFieldBefore("cem.receipt.cvm", cvmField, "cem.receipt.agreement");
		}
		
		// For a card decline, the TAC-related tag fields and the three TAC fields are removed, and
		// addTacFields builds the TAC fields again.
		if (transaction.isDeclinedByCard() && transaction.getResult() == TransactionResultEnum.Declined)
		{
			for (ICCTag tag : (Vector<ICCTag>) transaction.getIccTags())
			{
				// The set is checked with the full uppercased id, while the removal key strips a
				// lowercase "0x" first: "0x1a2b" removes key "1A2B".
				if (tacTagNames.contains(tag.getID().toUpperCase(Locale.US)))
				{
					removeField(tag.getID().replace("0x", "").toUpperCase(Locale.US));
				}
			}
			
			removeField("cem.receipt.tac.default");
			removeField("cem.receipt.tac.denial");
			removeField("cem.receipt.tac.online");
			addTacFields();
		}
	}

	@Override
	public ArrayList<String> getReceiptTags()
	{
		// Builds a fresh list instead of extending the base one, so these 19 tags are the whole
		// set for this receipt.
		ArrayList<String> receiptTags = new ArrayList<String>();
		receiptTags.add("0X5F2A");
		receiptTags.add("0X82");
		receiptTags.add("0X84");
		receiptTags.add("0X9A");
		receiptTags.add("0X9C");
		receiptTags.add("0X9F1A");
		receiptTags.add("0X9F1E");
		receiptTags.add("0X9F02");
		receiptTags.add("0X9F03");
		receiptTags.add("0X9F09");
		receiptTags.add("0X9F10");
		receiptTags.add("0X9F26");
		receiptTags.add("0X9F27");
		receiptTags.add("0X9F33");
		receiptTags.add("0X9F34");
		receiptTags.add("0X9F35");
		receiptTags.add("0X9F36");
		receiptTags.add("0X9F37");
		receiptTags.add("0X95");
		return receiptTags;
	}
	
	// a 0x9F39 (POS entry mode) tag other than 7 means the contactless card was read as a swipe
	public final boolean isContactlessSwipe()
	{
		// Returns true at the first tag with id 0x9f39 (any case) whose value is not 7; the value
		// is parsed as decimal, so "07" counts as 7, and a non-numeric value throws
		// NumberFormatException.
		for(ICCTag tag : (Vector<ICCTag>) currentTransaction.getIccTags())
		{
			if(tag.getID().equalsIgnoreCase("0x9f39"))
			{
		        long endPos = Long.parseLong(tag.getValue());
		        if(endPos != 7)
		        	return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Same strings as the matching keys in the label map.
	 */
	public final String contactlessSwipeLabel = "CONTACTLESS\nSWIPE";
	public final String blankLine = "\n\n";
	
	public final String noRefundsText = "\nNo Refunds\nStore Credit Only\n";
	public final String thankYouText = "\nThank You\nPlease Come Again\n";
}
