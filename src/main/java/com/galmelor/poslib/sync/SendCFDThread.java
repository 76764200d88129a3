/*
 * Pushes an encrypted payload to a device over TCP. Each attempt connects to the device's IP on
 * port string 4999, writes a broadcast header, then the encrypted payload in length-prefixed
 * fragments, then a -1 terminator. run makes at most two attempts and asks the client thread to
 * look the device up again after each IOException.
 */
package com.galmelor.poslib.sync;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLCipherUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class SendCFDThread implements Runnable {

    public final String payload;
    public final BistroDevice device;
    public final POSlibApp app;
    public final PBLCipherUtils cipherUtils;
    public int attempts = 0;
    public boolean done = false;

    public SendCFDThread(String payload, BistroDevice device, POSlibApp app){
        this.payload = payload;
        this.device = device;
        this.app = app;
        this.cipherUtils = app.getCipher();
    }



    /**
     * -1 cannot be mistaken for a fragment length, since those range from 0 to 1024.
     */
    public final void writeEnd(DataOutputStream outStream) throws IOException{

        outStream.writeInt(-1);

    }

    /**
     * Encrypts with the terminal short id parsed as an int, so a non-numeric id throws
     * NumberFormatException. The lock serialises use of the cipher object from the app, which
     * SendOrderThread also locks.
     */
    public final void writeEncrypted(DataOutputStream outStream, String payload) throws IOException {

        byte[] array;
        synchronized (this.cipherUtils) {
            array = this.cipherUtils.encrypt(payload, Integer.parseInt(app.getTerminalShortId()));
        }

        // Example with 2500 bytes: bytesRead is 2 and remain is 452. That gives three frames: int
        // 1024, int 2 (the count appears in the first frame only) and 1024 bytes; then int 1024
        // and 1024 bytes; then int 452 and 452 bytes. With 300 bytes there is a single frame: int
        // 300, int 0, then 300 bytes.
        int bytesRead = array.length / 1024;

        int remain = array.length % 1024;

        int array_length = bytesRead + 1;

        for(int i=0; i<array_length; i++){

            if(i == bytesRead){//last fragment

                outStream.writeInt(remain);

                if(i == 0){
                    outStream.writeInt(bytesRead); //send how many fragments
                }

                outStream.write(array, i * 1024, remain);

            }else{//sending 1024 byte fragments

                outStream.writeInt(1024);

                if(i == 0){
                    outStream.writeInt(bytesRead); //send how many fragments
                }
                outStream.write(array, i * 1024, 1024);
            }

        }


    }

    @Override
    public void run() {

        PBLUtils.setThreadName(this);

        long time = System.currentTimeMillis();

        while (attempts < 2 && !done) {
            try {
                // A new Socket is made on each attempt, because a Socket cannot connect again
                // after a failed connect.
                final Socket socket = new Socket();
                attempts++;
                String ip = PBLNetworkUtils.getIPAddress(true);

                final BroadcastObject broadcastObject = new BroadcastObject(ip, "4999",  app.getTerminalShortId(), BroadcastMessageType.cfd, app.getLocationId(), new ArrayList<>(), null, app);

                // Reads time out after 20 seconds and connect after 10, so a silent device fails
                // the attempt instead of blocking the thread.
                socket.setSoTimeout(20000);
                socket.connect(new InetSocketAddress(device.getIP(), Integer.parseInt("4999")), 10000);

                DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());

                final byte[] array = broadcastObject.toString().getBytes("UTF8");

                device.setBlocked(true);

                PBLAppConnectionUtils.sendBroadCastObject(outputStream, array);
                writeEncrypted(outputStream, payload);
                writeEnd(outputStream);//sends -1 to tell the client that all fragments were sent

                outputStream.flush();
                outputStream.close();
                socket.close();
                Log.i(SendCFDThread.class.getName(), "Sending time: " + (System.currentTimeMillis() - time));
                done = true;
            } catch (IOException ioe) {
                Log.e(SendCFDThread.class.getName(),ioe.toString(), ioe);
                // After the second failure the loop ends with done still false. Exceptions other
                // than IOException are not caught here and end run at once.
                ClientThread.getClientThread(app).runFindOne(device.getIP());
            }
        }

    }

}
