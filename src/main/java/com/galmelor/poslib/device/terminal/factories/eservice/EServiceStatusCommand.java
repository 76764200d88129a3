/*
 * Asks the terminal for its state and reads the reply. The request is the single byte 49 (ASCII
 * "1") under function "20". Most checks read the status code from field 2 as hex; isStatusCode8
 * reads field 1 instead. Each boolean check returns false for a null or short list, or for text
 * that is not hex, and logs a warning on a parse error. parse maps a decoded code to a display
 * string from the context's resources, and both parseResult overloads wrap that string in a
 * PaymentTerminalInfo.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class EServiceStatusCommand extends EServiceAbstractCommand  {

    /**
     * parse uses this context to resolve its string resources.
     */
    public Context context;

    public EServiceStatusCommand(POSlibApp context) {
        this.context = context;
    }

    /**
     * Field 2 is read as hex, so "0D" is 13 and true, while "13" is 19 and false.
     */
    public boolean isStatusCode13(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 13) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Reads field 1, which is the result code, not the status in field 2, so "08" is true.
     */
    public boolean isStatusCode8(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 1) {
                statusCode = Integer.valueOf(args.get(1), 16);

                if (statusCode == 8) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * True only when field 2 parses as hex 6.
     */
    public boolean isStatusCode6(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 6) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Hex "0C" matches; decimal text "12" parses as 18 and does not match.
     */
    public boolean isStatusCode12(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 12) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Matches hex "0B", which is 11.
     */
    public boolean isStatusCode11(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 11) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Matches hex "0E", which is 14.
     */
    public boolean isStatusCode14(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 14) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    @Override
    public String initMessage() {
        ByteArrayOutputStream bosMessage = new ByteArrayOutputStream();
        // Writes the one byte 49 ("1") with no FS after it, unlike the longer messages.
        bosMessage.write(49); //CHECKSTYLE IGNORE THIS LINE

        return bosMessage.toString();
    }

    /**
     * True for any code except 0 and 1; for example "0A" is 10 and gives true. An empty field 2
     * gives false before any parse.
     */
    public boolean isProcessing(List<String> args) {
        boolean result = false;

        try {
            if (null != args && args.size() > 2 && !args.get(2).isEmpty()) {
                result = Integer.valueOf(args.get(2), 16) != 1 &&
                        Integer.valueOf(args.get(2), 16) != 0;
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Only code 0 counts as ready; code 1 is neither ready nor processing.
     */
    public boolean isReady(List<String> args) {
        boolean result = false;

        try {
            if (null != args && args.size() > 2) {
                int statusCode;

                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 0) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Matches hex "0A", which is 10.
     */
    public boolean isStatusCode10(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 10) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /**
     * Matches hex "05".
     */
    public boolean isStatusCode5(List<String> args) {
        boolean result = false;
        int statusCode;

        try {
            if (null != args && args.size() > 2) {
                statusCode = Integer.valueOf(args.get(2), 16);

                if (statusCode == 5) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    @SuppressWarnings("MagicNumber")
    public String parse(int status) {
        switch (status) {
            case 0:
                return this.context.getString(R.string.payment_terminal_idle);
            case 1:
                return this.context.getString(R.string.payment_terminal_card_insert);
            case 2:
                return this.context
                        .getString(R.string.payment_terminal_pin_entry_first_attempt);
            case 3:
                return this.context
                        .getString(R.string.payment_terminal_pin_entry_first_attempt);
            case 4:
                return this.context.getString(R.string.payment_terminal_busy);
            case 5:
                return this.context.getString(R.string.payment_terminal_busy);
            case 6:
                return this.context.getString(R.string.payment_terminal_processing);
            case 7:
                return this.context.getString(R.string.payment_terminal_card_removal);
            case 8:
                return this.context.getString(R.string.payment_terminal_busy);
            case 9:
                return this.context.getString(R.string.payment_terminal_processing);
            case 10:
                return this.context
                        .getString(R.string.payment_terminal_printing_customer_copy);
            case 11:
                return this.context.getString(R.string.payment_terminal_unknown);
            case 12:
                return this.context.getString(R.string.payment_terminal_unknown);
            case 13:
                return this.context.getString(R.string.payment_terminal_authorizing);
            case 14:
                return this.context
                        .getString(R.string.payment_terminal_waiting_dcc_acceptance);
            case 15:
                return this.context.getString(R.string.payment_terminal_idle);
            case 16:
                return this.context.getString(R.string.payment_terminal_authorizing);
            case 17:
                return this.context.getString(R.string.payment_terminal_idle);
            case 18:
                return this.context.getString(R.string.payment_terminal_idle);
            case 19:
                return this.context.getString(R.string.payment_terminal_unknown);
            case 20:
                return this.context.getString(R.string.payment_terminal_unknown);
            case 255:
                return this.context.getString(R.string.payment_terminal_unknown);
            default:
                return this.context.getString(R.string.payment_terminal_unknown);
        }
    }

    @Override
    public PaymentTerminalInfo parseResult(byte[] response) {
        PaymentTerminalInfo result = null;
        List<String> fields = parseFields(response);

        if (null != fields && fields.size() > 2) {
            result = new PaymentTerminalInfo(Device.TerminalProtocol.eService);
            // For example "0E" decodes to 14 and gives the DCC-acceptance text.
            result.setTransactionStatus(parse(Integer.valueOf(fields.get(2), 16)));
        }

        return result;
    }

    /**
     * Returns null for a null or short list, an empty field 2 or text that is not hex; parse
     * errors are logged, not thrown.
     */
    public PaymentTerminalInfo parseResult(List<String> fields) {
        PaymentTerminalInfo result = null;

        try {
            if (null != fields && fields.size() > 2 && !fields.get(2).isEmpty()) {
                result = new PaymentTerminalInfo(Device.TerminalProtocol.eService);
                result.setTransactionStatus(parse(Integer.valueOf(fields.get(2), 16)));
            }
        } catch (Exception ex) {
            Log.w(EServiceStatusCommand.class.getName(),
                    ex.toString(),
                    ex);
        }

        return result;
    }

    /*
     * Named checks of the terminal status code (field 2), one per code check above; a finished
     * batch read answers result code 8 in field 1.
     */

    /** 5: the transaction is done and waits for the end message. */
    public boolean canFinish(List<String> args) {
        return isStatusCode5(args);
    }

    /** 6: the terminal asks the ECR to read the batch. */
    public boolean isBatchRead(List<String> args) {
        return isStatusCode6(args);
    }

    /** Result 8: no more batch parts to read. */
    public boolean isBatchEnd(List<String> args) {
        return isStatusCode8(args);
    }

    /** 10: the terminal shows text and waits for text typed at the ECR. */
    public boolean isTextInput(List<String> args) {
        return isStatusCode10(args);
    }

    /** 11: a yes/no question for the operator. */
    public boolean isQuestion(List<String> args) {
        return isStatusCode11(args);
    }

    /** 12: the operator must check the cardholder's signature. */
    public boolean isSignature(List<String> args) {
        return isStatusCode12(args);
    }

    /** 13: a value (amount, rate, text) to enter at the ECR. */
    public boolean isInput(List<String> args) {
        return isStatusCode13(args);
    }

    /** 14: the cardholder's currency choice (DCC). */
    public boolean isDccSelection(List<String> args) {
        return isStatusCode14(args);
    }

    @Override
    public String getFunctionIdentifier() {
        return "20";
    }

}
