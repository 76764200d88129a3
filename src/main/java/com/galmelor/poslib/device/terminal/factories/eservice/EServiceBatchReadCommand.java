/*
 * Reads the totals of the closed batch into one report object that is filled in place.
 * parseResult(fields, app) sets the protocol and the terminal; parseTransactionResult sets counts
 * and sums from field 4. The object stays reachable through getSettlementReport.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;

import java.util.List;

/**
 * Reads the closed batch's totals (function 24 with batch 0 = the last closed one). The reply's
 * field 4 holds: sale count, sale sum, refund count, refund sum, void count, void sum (sums in
 * minor units), first and last transaction. The receipts of the batch are added to the same
 * report by EServiceSingleBatchReadCommand.
 */
public class EServiceBatchReadCommand extends EServiceTransactionCommand {

    /**
     * The caller reads this one instance after both parse methods have run, and other commands may
     * add receipts to it.
     */
    public final TerminalSettlementReport settlementReport = new TerminalSettlementReport();

    public EServiceBatchReadCommand() {
        // The batch read carries no amount, so 0 is passed on.
        super(0);
    }

    @Override
    public String initMessage() {
        // The body is version, batch 0 and a trailing FS, so an empty field closes the body.
        return "1" + (char) FS + "0" + (char) FS;
    }

    @Override
    public String getFunctionIdentifier() {
        return "24";
    }

    public TerminalSettlementReport getSettlementReport() {
        return settlementReport;
    }

    /** Fills the report's protocol and terminal from the app. */
    public void parseResult(List<String> fields, POSlibApp app) {
        // This overload takes fields and the app and does not override parseResult(byte[]); the
        // fields are not read.
        settlementReport.setProtocol(Device.TerminalProtocol.eService);
        settlementReport.setTerminalShortId(app.getTerminalShortId());
    }

    /** Fills the report's totals from field 4. */
    public void parseTransactionResult(List<String> fields) {
        try {
            if (fields != null && fields.size() > 4) {
                String[] totals = fields.get(4).split(",", -1);
                if (totals.length > 5) {
                    settlementReport.setSaleCount(Integer.parseInt(totals[0]));
                    // Sums arrive in minor units: "123450" becomes 1234.5.
                    settlementReport.setSaleSum(Long.parseLong(totals[1]) / 100.0);
                    settlementReport.setRefundCount(Integer.parseInt(totals[2]));
                    settlementReport.setRefundSum(Long.parseLong(totals[3]) / 100.0);
                    settlementReport.setSaleVoidCount(Integer.parseInt(totals[4]));
                    settlementReport.setSaleVoidSum(Long.parseLong(totals[5]) / 100.0);
                    // Voids are left out of the count: 10 sales and 2 refunds give 12.
                    settlementReport.setSumCount(settlementReport.getSaleCount() + settlementReport.getRefundCount());
                    // Example: sales 100.00, refunds 20.00 and voids 5.00 give 75.00.
                    settlementReport.setSum(settlementReport.getSaleSum() - settlementReport.getRefundSum() - settlementReport.getSaleVoidSum());
                }
                // The first and last transaction are set only when all eight items are present.
                if (totals.length > 7) {
                    settlementReport.setTransactionStart(totals[6]);
                    settlementReport.setTransactionEnd(totals[7]);
                }
            }
        } catch (Exception e) {
            // A bad number stops parsing midway; fields set before it stay in the report.
            Log.e(EServiceBatchReadCommand.class.getSimpleName(), e.toString(), e);
        }
    }
}
