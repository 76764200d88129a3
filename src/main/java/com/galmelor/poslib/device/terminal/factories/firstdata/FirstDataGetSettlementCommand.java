/*
 * Asks the terminal to run a settlement and tells the user the outcome in a short toast instead of
 * building a report. getBytes sends a fixed 12-byte body behind a two-byte prefix. parseResult
 * skips a 16-byte header, reads the rest as text and chooses the message by whether it starts with
 * "OK". The returned info holds only status ok and a date.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import android.util.Log;
import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;

public class FirstDataGetSettlementCommand extends FirstDataAbstractCommand
{
    public static final byte[] GET_SETTLEMENT_REQUEST =
    {
        124, 50, 56, 50, 49, 50, 49, 49,
        124, 48, 52, 124
    };

    public final POSlibApp app;

    public FirstDataGetSettlementCommand(final POSlibApp app)
    {
        this.app = app;
    }

    @Override
    public String initMessage()
    {
        return null;
    }

    @Override
    public byte[] getBytes()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The prefix bytes 0 and 12 give a value equal to the 12 bytes of GET_SETTLEMENT_REQUEST
        // written after them.
        bos.write(0);
        bos.write(12);

        bos.write(GET_SETTLEMENT_REQUEST, 0, GET_SETTLEMENT_REQUEST.length);

        return bos.toByteArray();
    }

    @Override
    public PaymentTerminalInfo parseResult(final byte[] data)
    {
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.FirstData);

        // A reply of 16 bytes or fewer shows no toast but still returns status ok.
        if (data.length > 16)
        {
            try
            {
                byte[] response = new byte[data.length - 16];
                System.arraycopy(data, 16, response, 0, response.length);

                // Decoded with the platform's default charset.
                String answer = new String(response);

                String msg = "";
                String[] messages = answer.split("\\$");

                // The success message shows the second '$' field, so "OK$abc" shows "abc"; an "OK"
                // reply with no '$' throws on messages[1], which is only logged, and no toast
                // appears.
                if (answer.startsWith("OK"))
                {
                    msg = app.getString(R.string.terminal_dialog_settlement_title) +
                        ": " +
                        app.getString(R.string.terminal_settlement_print_ok) +
                        " - " +
                        messages[1];
                }
                else
                {
                    msg = app.getString(R.string.terminal_dialog_settlement_title) +
                        ": " +
                        app.getString(R.string.error_unknown_title);
                }

                app.showToast(msg, Toast.LENGTH_SHORT);
            }
            catch (Exception e)
            {
                Log.e(FirstDataAbstractCommand.class.getName(), e.toString(), e);
            }
        }

        info.setTransactionStatus(TerminalStatus.ok.name());
        info.setTransactionDate(PBLDateUtils.getDate());

        return info;
    }
}
