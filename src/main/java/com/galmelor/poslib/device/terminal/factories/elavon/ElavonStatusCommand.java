/*
 * Turns the Elavon terminal's status reply into localized text and a busy flag. The command
 * supplies a fixed 8-byte request for port 5189 and accepts only a 17-byte reply. Bytes 15 and 16
 * of that reply hold a big-endian status code. ElavonStatus.parse maps the code to a constant, and
 * getString resolves that constant through an Android Context. parseResult stores the resulting
 * text in a PaymentTerminalInfo. isTransactionActive repeats the same decoding to decide whether
 * the terminal is in the middle of a transaction.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.content.Context;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.nio.ByteBuffer;
import java.util.UUID;

public class ElavonStatusCommand extends TerminalAbstractCommand {

    /**
     * parseResult uses this Context to look up the localized status text. The constructor sets it,
     * and it must be non-null before any reply is parsed.
     */
    public Context context;

    /**
     * Terminal states in wire-code order. Each constant's position matches the code parse maps to
     * it, from UNKNOWN at 0 to Waiting_DCC_Acceptance at 33.
     */
    public enum ElavonStatus {
        UNKNOWN, IDLE, BUSY, CARD_INSERT, PIN_ENTRY_FIRST_ATTEMPT, PIN_ENTRY_SECOND_ATTEMPT,
        PIN_ENTRY_THIRD_ATTEMPT, PIN_ENTRY_FAILED, GRATUITY_ENTRY, AUTHORIZING, COMPLETION,
        CANCELLED, AMOUNT_CONFIRMATION, SENDING, RECEIVING, UNSPECIFIED_INPUT, PROCESSING,
        CARD_REMOVAL, PRINTING_MERCHANT_COPY, PRINTING_CUSTOMER_COPY, No_More_Paper,
        Loyalty_Option_Selection, Phone_Entry, Promo_Code_Entry, Loyalty_Member_Selection,
        Reward_Offer, Existing_account, Invalid_Account, Link_Card_Payment, Add_Card_Payment,
        Cashback_Entry, Commercial_Code_Entry, Waiting_Card, Waiting_DCC_Acceptance;

        /**
         * Builds a new array on every call, with the constants in declaration order, so a caller
         * that changes the array affects no other caller.
         */
        public static ElavonStatus[] all() {
            return new ElavonStatus[]{UNKNOWN, IDLE, BUSY, CARD_INSERT, PIN_ENTRY_FIRST_ATTEMPT,
                    PIN_ENTRY_SECOND_ATTEMPT, PIN_ENTRY_THIRD_ATTEMPT, PIN_ENTRY_FAILED,
                    GRATUITY_ENTRY, AUTHORIZING, COMPLETION, CANCELLED, AMOUNT_CONFIRMATION,
                    SENDING, RECEIVING, UNSPECIFIED_INPUT, PROCESSING, CARD_REMOVAL,
                    PRINTING_MERCHANT_COPY, PRINTING_CUSTOMER_COPY, No_More_Paper,
                    Loyalty_Option_Selection, Phone_Entry, Promo_Code_Entry, Loyalty_Member_Selection,
                    Reward_Offer, Existing_account, Invalid_Account, Link_Card_Payment,
                    Add_Card_Payment, Cashback_Entry, Commercial_Code_Entry, Waiting_Card,
                    Waiting_DCC_Acceptance};
        }

        /**
         * Maps a numeric code to its constant. Codes 0 through 33 each have their own case, and
         * any other value falls back to UNKNOWN, including a negative value from a signed short.
         * For example, 11 yields CANCELLED and 34 yields UNKNOWN.
         */
        public static ElavonStatus parse(final int statusCode) {
            switch (statusCode) {
                case 0:
                    return ElavonStatus.UNKNOWN;
                case 1:
                    return ElavonStatus.IDLE;
                case 2:
                    return ElavonStatus.BUSY;
                case 3:
                    return ElavonStatus.CARD_INSERT;
                case 4:
                    return ElavonStatus.PIN_ENTRY_FIRST_ATTEMPT;
                case 5:
                    return ElavonStatus.PIN_ENTRY_SECOND_ATTEMPT;
                case 6:
                    return ElavonStatus.PIN_ENTRY_THIRD_ATTEMPT;
                case 7:
                    return ElavonStatus.PIN_ENTRY_FAILED;
                case 8:
                    return ElavonStatus.GRATUITY_ENTRY;
                case 9:
                    return ElavonStatus.AUTHORIZING;
                case 10:
                    return ElavonStatus.COMPLETION;
                case 11:
                    return ElavonStatus.CANCELLED;
                case 12:
                    return ElavonStatus.AMOUNT_CONFIRMATION;
                case 13:
                    return ElavonStatus.SENDING;
                case 14:
                    return ElavonStatus.RECEIVING;
                case 15:
                    return ElavonStatus.UNSPECIFIED_INPUT;
                case 16:
                    return ElavonStatus.PROCESSING;
                case 17:
                    return ElavonStatus.CARD_REMOVAL;
                case 18:
                    return ElavonStatus.PRINTING_MERCHANT_COPY;
                case 19:
                    return ElavonStatus.PRINTING_CUSTOMER_COPY;
                case 20:
                    return ElavonStatus.No_More_Paper;
                case 21:
                    return ElavonStatus.Loyalty_Option_Selection;
                case 22:
                    return ElavonStatus.Phone_Entry;
                case 23:
                    return ElavonStatus.Promo_Code_Entry;
                case 24:
                    return ElavonStatus.Loyalty_Member_Selection;
                case 25:
                    return ElavonStatus.Reward_Offer;
                case 26:
                    return ElavonStatus.Existing_account;
                case 27:
                    return ElavonStatus.Invalid_Account;
                case 28:
                    return ElavonStatus.Link_Card_Payment;
                case 29:
                    return ElavonStatus.Add_Card_Payment;
                case 30:
                    return ElavonStatus.Cashback_Entry;
                case 31:
                    return ElavonStatus.Commercial_Code_Entry;
                case 32:
                    return ElavonStatus.Waiting_Card;
                case 33:
                    return ElavonStatus.Waiting_DCC_Acceptance;
                // An unexpected code gives UNKNOWN instead of an exception, so the caller always
                // gets a displayable state.
                default:
                    return ElavonStatus.UNKNOWN;
            }
        }

        /**
         * Resolves the constant to text from the app's string resources, with one resource per
         * constant. Every branch calls context.getString, so the context must be non-null.
         */
        public String getString(final Context context) {
            switch (this) {
                case UNKNOWN:
                    return context.getString(R.string.payment_terminal_unknown);
                case IDLE:
                    return context.getString(R.string.payment_terminal_idle);
                case BUSY:
                    return context.getString(R.string.payment_terminal_busy);
                case CARD_INSERT:
                    return context.getString(R.string.payment_terminal_card_insert);
                case PIN_ENTRY_FIRST_ATTEMPT:
                    return context.getString(R.string.payment_terminal_pin_entry_first_attempt);
                case PIN_ENTRY_SECOND_ATTEMPT:
                    return context.getString(R.string.payment_terminal_pin_entry_second_attempt);
                case PIN_ENTRY_THIRD_ATTEMPT:
                    return context.getString(R.string.payment_terminal_pin_entry_third_attempt);
                case PIN_ENTRY_FAILED:
                    return context.getString(R.string.payment_terminal_pin_entry_failed);
                case GRATUITY_ENTRY:
                    return context.getString(R.string.payment_terminal_gratuity_entry);
                case AUTHORIZING:
                    return context.getString(R.string.payment_terminal_authorizing);
                case COMPLETION:
                    return context.getString(R.string.payment_terminal_completion);
                case CANCELLED:
                    return context.getString(R.string.payment_terminal_cancelled);
                case AMOUNT_CONFIRMATION:
                    return context.getString(R.string.payment_terminal_amount_confirmation);
                case SENDING:
                    return context.getString(R.string.payment_terminal_sending);
                case RECEIVING:
                    return context.getString(R.string.payment_terminal_receiving);
                case UNSPECIFIED_INPUT:
                    return context.getString(R.string.payment_terminal_unspecified_input);
                case PROCESSING:
                    return context.getString(R.string.payment_terminal_processing);
                case CARD_REMOVAL:
                    return context.getString(R.string.payment_terminal_card_removal);
                case PRINTING_MERCHANT_COPY:
                    return context.getString(R.string.payment_terminal_printing_merchant_copy);
                case PRINTING_CUSTOMER_COPY:
                    return context.getString(R.string.payment_terminal_printing_customer_copy);
                case No_More_Paper:
                    return context.getString(R.string.payment_terminal_no_more_paper);
                case Loyalty_Option_Selection:
                    return context.getString(R.string.payment_terminal_loyalty_option_selection);
                case Phone_Entry:
                    return context.getString(R.string.payment_terminal_phone_entry);
                case Promo_Code_Entry:
                    return context.getString(R.string.payment_terminal_promo_code_entry);
                case Loyalty_Member_Selection:
                    return context.getString(R.string.payment_terminal_loyalty_member_selection);
                case Reward_Offer:
                    return context.getString(R.string.payment_terminal_reward_offer);
                case Existing_account:
                    return context.getString(R.string.payment_terminal_existing_account);
                case Invalid_Account:
                    return context.getString(R.string.payment_terminal_invalid_account);
                case Link_Card_Payment:
                    return context.getString(R.string.payment_terminal_link_card_payment);
                case Add_Card_Payment:
                    return context.getString(R.string.payment_terminal_add_card_payment);
                case Cashback_Entry:
                    return context.getString(R.string.payment_terminal_cashback_entry);
                case Commercial_Code_Entry:
                    return context.getString(R.string.payment_terminal_commercial_code_entry);
                case Waiting_Card:
                    return context.getString(R.string.payment_terminal_waiting_card);
                case Waiting_DCC_Acceptance:
                    return context.getString(R.string.payment_terminal_waiting_dcc_acceptance);
                // None of the current constants reach this branch, because each has its own case.
                // A constant added later without a case would get the unknown text.
                default:
                    return context.getString(R.string.payment_terminal_unknown);
            }
        }
    }

    /**
     * Passes the ELAVON protocol and a new random UUID to the parent, so each status query gets
     * its own identifier.
     */
    public ElavonStatusCommand(final Context context) {
        super(Device.TerminalProtocol.ELAVON, UUID.randomUUID());
        this.context = context;
    }

    @Override
    public byte[] getBytes() {
        // Fixed request with no variable fields, so every status query sends identical bytes.
        return new byte[]{0, 0, 0, 0, 0, 2, 0, 0x1C};
    }

    @Override
    public String initMessage() {
        return null;
    }

    @Override
    public PaymentTerminalInfo parseResult(byte[] data) {
        // Only a 17-byte reply is decoded. Any other length returns null, and callers must handle
        // that.
        if (data.length == 17) {
            byte[] status = new byte[2];
            // Copies bytes 15 and 16, the status code. ByteBuffer reads big-endian by default, so
            // 0x00 0x09 becomes 9 (AUTHORIZING). 0xFF 0xFF becomes -1 and maps to UNKNOWN.
            System.arraycopy(data, 15, status, 0, 2);
            ByteBuffer bb = ByteBuffer.wrap(status);
            PaymentTerminalInfo terminalInfo = new PaymentTerminalInfo(Device.TerminalProtocol.ELAVON);
            // The stored transaction status is the localized text, not the numeric code, so later
            // code comparing numeric strings will not match it.
            terminalInfo.setTransactionStatus(ElavonStatus.parse(bb.getShort()).getString(context));
            return terminalInfo;
        } else
            return null;
    }

    @Override
    public int getPort() {
        // Fixed TCP port that the factory opens for this command.
        return 5189;
    }

    @Override
    public int getTimeout() {
        // Ten seconds, expressed in milliseconds.
        return 10 * 1000;
    }

    /**
     * Decodes the status the same way parseResult does and reports whether a transaction is in
     * progress. A reply of any length other than 17 counts as not active.
     */
    public boolean isTransactionActive(byte[] data) {
        boolean active = false;
        if (data.length == 17) {
            byte[] status = new byte[2];
            System.arraycopy(data, 15, status, 0, 2);
            ByteBuffer bb = ByteBuffer.wrap(status);
            int statusCode = bb.getShort();
            ElavonStatus elavonStatus = ElavonStatus.parse(statusCode);
            // Only IDLE and Waiting_Card count as inactive. Every other state counts as active,
            // UNKNOWN included; for example, code 3 (CARD_INSERT) returns true.
            switch (elavonStatus) {
                case IDLE:
                    break;
                case Waiting_Card:
                    break;
                default:
                    active = true;
                    break;
            }
        }
        return active;
    }
}
