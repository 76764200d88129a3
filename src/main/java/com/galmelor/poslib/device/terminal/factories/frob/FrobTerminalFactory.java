package com.galmelor.poslib.device.terminal.factories.frob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.device.terminal.factories.firstdata.FirstDataTerminalFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FrobTerminalFactory extends TerminalAbstractFactory<TerminalAbstractCommand> {

    public final OnTerminalInfo terminalInfoListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int displayColumns;
    public final int displayRows;
    public Socket socket;

    public final List printLines = new ArrayList();

    public class FrobReader extends Thread {

        public final DataInputStream input;
        public final FrobResponseType responseType;
        public volatile Boolean running = true;

        public FrobReader(DataInputStream input, FrobResponseType responseType){
            this.input = input;
            this.responseType = responseType;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    FrobResponseContainer response = readResponseOrFallback(responseType);
                    if (null != response && FrobTerminalFactory.this.reader == this) {
                        Log.d(FrobTerminalFactory.class.getSimpleName(), "retrieveCommand: " + response.toString());
                        responseQueue.put(response);
                    }
                }

            } catch (Exception e) {
                Log.e(FrobReader. class.getName(), e.toString(), e);
            }
        }

        public final FrobResponseContainer readResponseOrFallback(FrobResponseType expectedType) throws InterruptedException {
            FrobResponseContainer response = readResponse();
            if (null == response) {
                if (expectedType == FrobResponseType.M1) {
                    response = new FrobResponseContainer("0000" + "\u001c" + FrobResponseType.M1.name() + "\u001c");
                } else {
                    sendNak();
                }
            } else {
                sendAck();
            }
            return response;
        }

        public final FrobResponseContainer readResponse(){
            try {
                ByteArrayOutputStream buff = new ByteArrayOutputStream();
                while (running) {
                    int b = input.readUnsignedByte();
                    if (FrobAbstractCommand.STX == b) {
                        buff.reset();
                    } else if (FrobAbstractCommand.ETX == b) {
                        buff.write(b);
                        int lrc = input.readUnsignedByte();
                        Log.d(FrobTerminalFactory.class.getSimpleName(), "Data: " + buff.toString("ISO-8859-2"));
                        Log.d(FrobTerminalFactory.class.getSimpleName(), "LRC: " + lrc + " " + getLRC(buff));

                        return new FrobResponseContainer(buff.toString("ISO-8859-2").replaceAll("\u0003", ""));
                    } else {
                        buff.write(b);
                    }
                }

            } catch (Exception e) {
                if(running) {
                    Log.e(FrobTerminalFactory.class.getName(), e.toString(), e);
                }
                if(e instanceof EOFException || e instanceof SocketException
                        || e instanceof SocketTimeoutException){
                    running = false;
                    FrobTerminalFactory.this.running = false;
                    if(FrobTerminalFactory.this.writer != null){
                        FrobTerminalFactory.this.writer.stopWriting();
                    }
                    if(e instanceof SocketTimeoutException){
                        throwOnUnsupported = true;
                    }
                }
            }
            return null;
        }

        public void stopReading(){
            this.running = false;
        }
    }

    public class FrobWriter extends Thread{

        public final BufferedOutputStream output;
        public volatile Boolean running = true;

        public FrobWriter(BufferedOutputStream output){
            this.output = output;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    ByteArrayOutputStream buff = (ByteArrayOutputStream) commandQueue.take();
                    if (buff != null) {
                        Log.d(FrobTerminalFactory.class.getName(), "FrobWriter.send: " + HexUtils.hexify(buff.toByteArray(), true));
                        writeBytes(buff);
                    }
                }

            }catch(Exception e) {
                if(running) {
                    Log.e(FrobReader.class.getName(), e.toString(), e);
                }
                if(e instanceof EOFException || e instanceof SocketException
                        || e instanceof SocketTimeoutException){
                    running = false;
                    FrobTerminalFactory.this.running = false;
                    if(FrobTerminalFactory.this.reader != null){
                        FrobTerminalFactory.this.reader.stopReading();
                    }
                    if(e instanceof SocketTimeoutException){
                        throwOnUnsupported = true;
                    }
                }
            }
        }

        public final void writeBytes(ByteArrayOutputStream buff) throws IOException {
            byte[] bytes = buff.toByteArray();
            output.write(bytes);
            output.flush();
        }

        public void stopWriting(){
            this.running = false;
        }
    }

    public final BlockingQueue responseQueue = new LinkedBlockingDeque<>();
    public final BlockingQueue commandQueue = new LinkedBlockingDeque<>();

    public FrobReader reader;
    public FrobWriter writer;
    public volatile boolean running = true;
    public volatile boolean throwOnUnsupported = false;

    public FrobTerminalFactory(Device device, POSlibApp app, OnTerminalInfo terminalInfoListener, PaymentMethod paymentMethod) {
        this(device, app, terminalInfoListener, paymentMethod, 32, 25);
    }

    public FrobTerminalFactory(Device device, POSlibApp app, OnTerminalInfo terminalInfoListener, PaymentMethod paymentMethod, int displayColumns, int displayRows){
        super(device.getTerminalProtocol(), device, app, paymentMethod);
        this.terminalInfoListener = terminalInfoListener;
        this.displayColumns = displayColumns;
        this.displayRows = displayRows;

    }

    @Override
    public String getStatusCommand() {
        return app.getString(R.string.payment_terminal_unknown);
    }
    @Override
    public String getString(Context context, int respCode) {
        switch (respCode) {
            case 0:
                return context.getString(R.string.payment_terminal_idle);
            case 1:
                return context.getString(R.string.payment_terminal_waiting_card);
            case 2:
                return context.getString(R.string.payment_terminal_card_verify);
            case 3:
                return context.getString(R.string.payment_terminal_card_printing);
            case 4:
                return context.getString(R.string.payment_terminal_authorizing);
            case 5:
                return context.getString(R.string.payment_terminal_card_removal);
            case 9:
                return context.getString(R.string.payment_terminal_idle);
            case 11:
            case 12:
            case 13:
                return context.getString(R.string.payment_terminal_processing);

        }

        return context.getString(R.string.payment_terminal_busy);
    }

    public int getPort() {
        return device.getTerminalProtocol().getNetworkPort();
    }

    /** The terminal of the protocol (FROB, or ITCARD that speaks it) at ip, probed on the protocol's port. */
    public static BistroDevice isTerminal(String ip, POSlibApp app, Device.TerminalProtocol protocol) {
        BistroDevice bistroDevice = null;

        Socket socket = new Socket();

        try {
            socket.setSoTimeout(10000);
            socket.connect(new InetSocketAddress(ip, protocol.getNetworkPort()), 10000);
            Log.e(FirstDataTerminalFactory.class.getName(), "found " + protocol.name() + " terminal at: " + ip);
            bistroDevice = new BistroDevice(protocol.name(), ip,
                    protocol.getNetworkPort(), app.getTerminalShortId());
        } catch (IOException e) {
            bistroDevice = null;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignored
            }
        }
        return bistroDevice;
    }

    private void notifyTerminalInfo(String text) {
        terminalInfoListener.onTerminalInfo(text);
    }

    private void notifyPrinted(List text) {
        terminalInfoListener.onPrint(text);
    }

    @Override
    public TerminalAbstractCommand getCancelCommand() {
        return new FrobBreakCommand(getPort());
    }

    @Override
    public TerminalAbstractCommand  getSaleCommand(double amount, User user, int numberOfFiscalTickets, double amountToCashback, String transactionId) {
        return new FrobSaleCommand(app, amount, amountToCashback, transactionId, getPort());
    }

    @Override
    public TerminalAbstractCommand getVoidCommand(double amount, User user, int numberOfFiscalTickets, String transactionId) {
        return new FrobVoidCommand(app, amount, transactionId, getPort());
    }

    @Override
    public TerminalAbstractCommand getDoTransactionCommand() {
        return null;
    }

    @Override
    public TerminalAbstractCommand getDoSettlementCommand(boolean complete) {
        return new FrobDailyReportEventCommand(getPort());
    }

    @Override
    public TerminalAbstractCommand  getRefundCommand(double amount, User user, int numberOfFiscalTickets) {
        return new FrobRefundCommand(app, amount, UUID.randomUUID().toString(), getPort());
    }

    @Override
    public SettlementStatus parseSettlementStatus(String status) {

        if ("ok".equals(status)) {
            return SettlementStatus.ok;
        }else if ("ack".equals(status)) {
            return SettlementStatus.ok;
        }

        return SettlementStatus.error;
    }

    @Override
    public TerminalStatus parseTerminalStatus(PaymentTerminalInfo paymentTerminalInfo) {

        if ("ok".equals(paymentTerminalInfo.getTransactionStatus())) {
            TerminalStatus ok = TerminalStatus.ok;
            paymentTerminalInfo.setTransactionStatus(ok.name());
            return ok;
        }else if ("ack".equals(paymentTerminalInfo.getTransactionStatus())) {
            TerminalStatus ok = TerminalStatus.ok;
            paymentTerminalInfo.setTransactionStatus(ok.name());
            return ok;
        }

        TerminalStatus error = TerminalStatus.error;
        paymentTerminalInfo.setTransactionStatus(error.name());
        return error;
    }

    @Override
    public void sendBreakCommand() {
        try {
            sendCommandBytes(new FrobBreakCommand(getPort()));
        } catch (Exception e) {
            Log.e(FrobTerminalFactory.class.getSimpleName(), e.toString(), e);
        }
    }

    public final void sendCommandBytes(TerminalAbstractCommand command) throws Exception {
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        buff.write(command.getBytes());
        commandQueue.put(buff);
        Log.d(FrobTerminalFactory.class.getSimpleName(), "sendFrobCommand: " + command.getClass().getSimpleName());
    }

    public final void sendAck() throws InterruptedException {
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        buff.write(FrobAbstractCommand.ACK);
        commandQueue.put(buff);
        Log.d(FrobTerminalFactory.class.getSimpleName(), "sendFrobACK: " + HexUtils.hexify(buff.toByteArray(), true));
    }

    public final void sendNak() throws InterruptedException {
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        buff.write(FrobAbstractCommand.NAK);
        commandQueue.put(buff);
        Log.d(FrobTerminalFactory.class.getSimpleName(), "sendFrobNAK: " + HexUtils.hexify(buff.toByteArray(), true));
    }

    @Override
    public <T> void sendCancelCommand(T command) throws IOException {
        if (command instanceof FrobAbstractCommand) {
            try {
                sendCommandBytes((FrobAbstractCommand) command);
            } catch (Exception e) {
                Log.e(FrobTerminalFactory.class.getSimpleName(), e.toString(), e);
            }
        }
    }

    @Override
    public <T> PaymentTerminalInfo sendCommand(T command) throws  IOException {
        if (command instanceof FrobAbstractCommand) {

            running = true;

            PaymentTerminalInfo paymentTerminalInfo = new PaymentTerminalInfo(Device.TerminalProtocol.FROB);

            paymentTerminalInfo.setTransactionStatus(TerminalStatus.error.name());
            paymentTerminalInfo.setTransactionDate(PBLDateUtils.getDate());

            socket = createSocket((TerminalAbstractCommand) command,  ((TerminalAbstractCommand) command).getPort());
            if(socket != null) {
                BufferedOutputStream out = new BufferedOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

                reader = new FrobReader(in, ((FrobAbstractCommand) command).getFROBType());
                writer = new FrobWriter(out);
                responseQueue.clear();
                commandQueue.clear();
                try {
                    sendCommandBytes(new FrobTestCommand(getPort()));

                    reader.start();
                    writer.start();

                    while (running) {
                        FrobResponseContainer response = (FrobResponseContainer) responseQueue.poll(1, TimeUnit.SECONDS);
                        if (null != response) {
                            Log.d(FrobTerminalFactory.class.getName(), response.toString());
                            FrobResponseType respType = response.getResponseType();
                            switch (respType) {
                                case T1:
                                    sendCommandBytes(new FrobTestResponseCommand(response.getToken(), getPort()));
                                    break;
                                case T2:
                                    sendCommandBytes(new FrobDeviceCommand(getPort()));
                                    break;
                                case A1:
                                    sendCommandBytes(new FrobConfirmStartTerminalCommand(response.getToken(), getPort()));
                                    break;
                                case B1:
                                    sendCommandBytes(new FrobPairResponseCommand(response.getToken(), getPort()));
                                    break;
                                case I1:
                                    final String info = response.getInfo(app);
                                    mainHandler.post(() -> notifyTerminalInfo(info));
                                    break;
                                case K1:
                                case K2:
                                case K3:
                                case K4:
                                case K5:
                                case K6:
                                case K7:
                                    sendCommandBytes(new FrobConsoleResponseCommand(response.getToken(), getPort()));
                                    break;
                                case S2: // SALE payment response
                                    if(response.checkToken(((FrobAbstractCommand) command).getToken())) {
                                        if (response.isPaymentSuccess()) {
                                            paymentTerminalInfo.setTransactionStatus(TerminalStatus.ok.name());
                                            if (command instanceof FrobSaleCommand) {
                                                double amount = response.getPaymentAmount(((FrobSaleCommand) command).getAmount());
                                                String deviceRefNumber = response.getTransactionIdentifier();
                                                String deviceMid = response.getMerchantId();
                                                String merchantName = response.getMerchantName();
                                                String cardToken = response.getCardToken();
                                                paymentTerminalInfo.setAmount(amount);
                                                paymentTerminalInfo.setMid(deviceMid);
                                                paymentTerminalInfo.setMerchantName(merchantName);
                                                paymentTerminalInfo.setAuthCode(cardToken);
                                                paymentTerminalInfo.setTransactionCode(deviceRefNumber);
                                                JSONObject extra = new JSONObject();
                                                extra.put("terminal_protocol", Device.TerminalProtocol.FROB.name());
                                                extra.put("transaction_amount", amount);
                                                extra.put("merchant_id", deviceMid);
                                                extra.put("authorization_code", cardToken);
                                                extra.put("transaction_number", deviceRefNumber);

                                                paymentTerminalInfo.setExtraInfo(extra.toString());
                                            }
                                        } else {
                                            paymentTerminalInfo.setTransactionStatus(TerminalStatus.error.name());
                                        }
                                    }
                                    running = false;
                                    return paymentTerminalInfo;
                                case M1:
                                    running = false;
                                    paymentTerminalInfo.setTransactionStatus(TerminalStatus.ok.name());
                                    return paymentTerminalInfo;
                                case D0:
                                case D1:
                                    sendCommandBytes(new FrobDevicePrintResponseCommand(response.getToken(), false, getPort()));
                                    break;
                                case D2:
                                    sendCommandBytes(new FrobDevicePrintResponseCommand(response.getToken(), true, getPort()));
                                    break;
                                case D3: // device printing
                                    final List lines = new ArrayList(printLines);
                                    mainHandler.post(() -> notifyPrinted(lines));
                                    printLines.clear();
                                    sendCommandBytes(new FrobDevicePrintResponseCommand(response.getToken(), false, getPort()));
                                    if (((FrobAbstractCommand) command).getFROBType() == FrobResponseType.M1) {
                                        Thread.sleep(3000);
                                        running = false;
                                        paymentTerminalInfo.setTransactionStatus(TerminalStatus.ok.name());
                                        return paymentTerminalInfo;
                                    }
                                    break;
                                case D4:
                                    sendCommandBytes(new FrobDeviceResponseCommand(response.getToken(), getPort(), displayColumns, displayRows));
                                    break;
                                case D5:
                                    if (!((FrobAbstractCommand) command).isSend()) {
                                        if (((FrobAbstractCommand) command).getFROBType() == FrobResponseType.SA) {
                                            sendCommandBytes((TerminalAbstractCommand) command);
                                            ((FrobAbstractCommand) command).setSend(true);
                                            Thread.sleep(3000);
                                            paymentTerminalInfo.setTransactionStatus(TerminalStatus.ok.name());
                                            running = false;
                                            return paymentTerminalInfo;
                                        } else {
                                            sendCommandBytes((TerminalAbstractCommand) command);
                                            ((FrobAbstractCommand) command).setSend(true);
                                        }
                                    }
                                    break;
                                case D6: // collect printed lines
                                    printLines.addAll(response.getPrintingLine());
                                    sendCommandBytes(new FrobDevicePrintResponseCommand(response.getToken(), true, getPort()));
                                    break;
                                case L1:
                                case P1:
                                    paymentTerminalInfo.setTransactionStatus(TerminalStatus.error.name());
                                    running = false;
                                    if(throwOnUnsupported){
                                        throw new CommandNotSupportedException();
                                    }
                                    return paymentTerminalInfo;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(FrobTerminalFactory.class.getName(), e.toString(), e);
                } finally {
                    running = false;
                    closeSocket(socket);
                    reader.stopReading();
                    writer.stopWriting();
                    writer.interrupt();
                }
            }

            if(throwOnUnsupported){
                throw new CommandNotSupportedException();
            }
            return paymentTerminalInfo;
        }
        return null;
    }

    public final void closeSocket(Socket socket){
        if (null != socket) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getLRC(ByteArrayOutputStream buff){
        byte[] data = buff.toByteArray();
        int lrc = 0;
        for (byte datum : data) {
            lrc ^= datum;
        }
        return lrc & 0xff;
    }

    public static byte[] getPacket(int dataLength, InetAddress broadCastAddr, String serialNumber) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        buf.write(dataLength);
        if(dataLength == 46) {
            // 7 zero bytes
            byte[] dataVec = new byte[]{0, 0, 0, 0, 0, 0, 0};
            buf.write(dataVec);
        }else{
            // broadcast address 4 byte
            byte[] ipAddr = broadCastAddr.getAddress();
            buf.write(ipAddr);

            // port number 2 byte
            byte[] portNumber = ByteBuffer.allocate(2).putShort((short) 5010).array();
            buf.write(portNumber);

            // 0 byte
            buf.write(0);
        }

        // rest bytes for the serialNumber
        buf.write(serialNumber.getBytes());
        byte[] buff = buf.toByteArray();
        Log.d(FrobTerminalFactory.class.getName(), "getPacket: " + HexUtils.hexify(buff, true) );
        return buff;
    }
}
