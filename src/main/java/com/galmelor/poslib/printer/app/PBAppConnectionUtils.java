/*
 * Receives and answers peer-to-peer messages between POS terminals on the local network. It covers
 * the key exchange that registers a device with its symmetric key, encrypted order transfers that
 * are rebuilt into a full order graph, and smaller encrypted events (customer display, kitchen
 * alerts, print events, progress status, user notifications) that are stored or rebroadcast inside
 * the app. Most handlers first look up the sending device; without a device or key they ask
 * ClientThread to find that IP again and drop the message. Results reach the rest of the app
 * through Android intents and app.orderChanged. The outbound helpers open short-lived sockets to
 * APP_PORT on a peer.
 */
package com.galmelor.poslib.printer.app;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.InvoiceOrder;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Reservation;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.helpers.ProgressStatusParser;
import com.galmelor.poslib.printer.connections.AppPrinterConnection;
import com.galmelor.poslib.sync.BroadcastObject;
import com.galmelor.poslib.sync.ClientThread;
import com.galmelor.poslib.sync.SyncDeviceSignalingThread;
import com.galmelor.poslib.sync.SyncServiceUtils;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLCommunicationUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.Key;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.generated.InvoiceOrderTableWelroRia;
import org.welroria.generated.InvoiceTableWelroRia;
import org.welroria.generated.OrderPrintEventTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.TaxTableWelroRia;
import org.welroria.generated.UserNotificationTableWelroRia;
import org.welroria.generated.UserTableWelroRia;

/**
 * All members are static and act on the POSlibApp passed in, so the class keeps no state of its
 * own; shared state such as the connected-device list and the cipher lives on the app.
 */
public class PBAppConnectionUtils extends PBLAppConnectionUtils {

    public static final String LOG_TAG = PBAppConnectionUtils.class.getName();

    /**
     * Logs and swallows any failure, so it can run as a fire-and-forget task on the executor in
     * sendProgressStatusToAllDevices without one unreachable device ending the loop.
     */
    public static void sendProgressStatusUpdateSafely(BistroDevice device, String progressStatus, POSlibApp app)
    {
        try {
            PBLAppConnectionUtils.sendProgressStatusUpdate(device,progressStatus,app);
        } catch (Exception e) {
            Log.e(PBLAppConnectionUtils.class.getName(), "unable to send OrderPrintEvent", e);
        }
    }

    /**
     * Index 0 of dataFromServer is not read; handleNewPayment builds this array from a buffer that
     * starts with a newline, so index 0 is the empty string. Index 1 is the SendOrderType name, 2
     * the order JSON, and 3 to 14 are JSON arrays. Only the REMOVE type skips the arrays.
     */
    public static void handleSendOrder(String[] dataFromServer, POSlibApp app) throws Exception {
        // valueOf throws IllegalArgumentException on an unknown name, and the exception propagates
        // to the caller.
        SendOrderType sendOrderType = SendOrderType.valueOf(dataFromServer[1]);
        // These three maps are keyed by order item id and are filled before they are attached to
        // the items. Top-level items get entries in all three maps. Subitems get only an
        // ingredient entry.
        Map<UUID, List<AppliedDiscount>> discountsByItem = new HashMap<>();
        Map<UUID, List<OrderItemIngredient>> ingredientsByItem = new HashMap<>();
        Map<UUID, List<OrderItem>> subitemsByItem = new HashMap<>();
        JSONObject jsonObject = new JSONObject(dataFromServer[2]);
        if (!sendOrderType.equals(SendOrderType.REMOVE)) {
            JSONArray appliedDiscountsJsonArray = new JSONArray(dataFromServer[3]);
            JSONArray orderItemsJsonArray = new JSONArray(dataFromServer[4]);
            JSONArray paymentsJsonArray = new JSONArray(dataFromServer[5]);
            JSONArray orderItemIngredientsJsonArray = new JSONArray(dataFromServer[6]);
            JSONArray itemDiscountsJsonArray = new JSONArray(dataFromServer[7]);
            JSONArray taxTotalizersJsonArray = new JSONArray(dataFromServer[8]);
            JSONArray orderClientsJsonArray = new JSONArray(dataFromServer[9]);
            JSONArray orderSubitemsJsonArray = new JSONArray(dataFromServer[10]);
            JSONArray notesJsonArray = new JSONArray(dataFromServer[11]);
            JSONArray invoicesJsonArray = new JSONArray(dataFromServer[12]);
            JSONArray invoicesOrdersJsonArray = new JSONArray(dataFromServer[13]);
            JSONArray reservationsJsonArray = new JSONArray(dataFromServer[14]);
            // The order bean is parsed first so the collections that follow can be hung on it. The
            // parsed copy is flagged read-only and its push type is cleared, and each item below
            // gets the same treatment.
            Order order = OrderTableWelroRia.parseBean(jsonObject, AbstractBean.getDateFormat());
            order.setReadOnly(true);
            order.setPushType(null);
            Collection<Payment> orderPayments = Payment.parseBeanCollection(paymentsJsonArray);
            order.setPayments(orderPayments);
            // Each payment is linked back to the same order instance, so the graph points both
            // ways.
            for (Payment payment : order.getPayments()) {
                payment.setOrder(order);
            }
            List<OrderItem> orderItems = OrderItem.parseBeanCollection(orderItemsJsonArray);
            order.setOrderItems(orderItems);
            // Pre-creating empty lists here means every top-level item later gets a non-null list
            // even when the payload has no ingredients, discounts or subitems for it.
            for (OrderItem orderItem : order.getOrderItems()) {
                ingredientsByItem.put(orderItem.getId(), new LinkedList<OrderItemIngredient>());
                subitemsByItem.put(orderItem.getId(), new LinkedList<OrderItem>());
                discountsByItem.put(orderItem.getId(), new LinkedList<AppliedDiscount>());
                orderItem.setPushType(null);
            }
            // A subitem is appended to its parent's list by parent id, so the parent must be a
            // top-level item in this same payload. Otherwise get returns null and add throws a
            // NullPointerException, which ends the whole handling. Subitems never get a discount
            // list.
            Collection<OrderItem> orderSubitems = OrderItem.parseBeanCollection(orderSubitemsJsonArray);
            for (OrderItem orderItem : orderSubitems) {
                ingredientsByItem.put(orderItem.getId(), new LinkedList<OrderItemIngredient>());
                subitemsByItem.get(orderItem.getOrderItemParent().getId()).add(orderItem);
                orderItem.setPushType(null);
            }
            Collection<AppliedDiscount> allDiscounts = AppliedDiscount.parseBeanCollection(appliedDiscountsJsonArray);
            order.setAppliedDiscounts(allDiscounts);
            // The user that arrives in the JSON is replaced by the locally stored user with the
            // same id, so the order refers to the local record.
            if(order.getUser() != null) {
                order.setUser(UserTableWelroRia.getUser(order.getUser().getId()));
            }
            Collection<OrderTaxTotalizer> orderTaxTotalizers = OrderTaxTotalizer.parseBeanCollection(taxTotalizersJsonArray);
            order.setTaxTotalizers(orderTaxTotalizers);
            Collection<AppliedDiscount> orderItemsDiscounts = AppliedDiscount.parseBeanCollection(itemDiscountsJsonArray);
            // Every item-level discount must point at a top-level item of this payload. A discount
            // on a subitem or on an unknown item finds no list and throws.
            for (AppliedDiscount item : orderItemsDiscounts) {
                discountsByItem.get(item.getOrderItem().getId()).add(item);
            }
            Collection<OrderItemIngredient> orderItemIngredients = OrderItemIngredient.parseBeanCollection(orderItemIngredientsJsonArray);
            // Each ingredient must reference an item or subitem of this payload, because both
            // kinds have an ingredient list.
            for (OrderItemIngredient orderItemIngridient : orderItemIngredients) {
                ingredientsByItem.get(orderItemIngridient.getOrderItem().getId()).add(orderItemIngridient);
            }
            // Cache of Tax beans for this call only, so each distinct tax id is loaded from the
            // table once. For example, five items that share one tax id cause one getTax call and
            // four cache hits.
            Map<UUID, Tax> orderTaxes = new HashMap<>();
            for (OrderItem orderItem : order.getOrderItems()) {
                orderItem.setOrderItemIngredients(ingredientsByItem.get(orderItem.getId()));
                orderItem.setAppliedDiscounts(discountsByItem.get(orderItem.getId()));
                orderItem.setSetMembers(subitemsByItem.get(orderItem.getId()));
                // Top-level items may have no tax and are then left untouched. Ingredients and
                // subitems below have no null check, so they must always carry a tax.
                if (orderItem.getTax() != null) {
                    Tax orderItemTax = orderTaxes.get(orderItem.getTax().getId());
                    if (orderItemTax == null) {
                        orderItemTax = TaxTableWelroRia.getTax(orderItem.getTax().getId());
                        orderTaxes.put(orderItem.getTax().getId(), orderItemTax);
                    }
                    orderItem.setTax(orderItemTax);
                }
                for (OrderItemIngredient ingredient : ingredientsByItem.get(orderItem.getId())) {
                    Tax ingredientTax = orderTaxes.get(ingredient.getTax().getId());
                    if (ingredientTax == null) {
                        ingredientTax = TaxTableWelroRia.getTax(ingredient.getTax().getId());
                        orderTaxes.put(ingredient.getTax().getId(), ingredientTax);
                    }
                    ingredient.setTax(ingredientTax);
                }
                // Subitems reached here already sit in the parent's set-member list. This pass
                // attaches their ingredients and swaps each tax reference for the cached local
                // Tax, the same way as for top-level items.
                for (OrderItem subitem : subitemsByItem.get(orderItem.getId())) {
                    subitem.setOrderItemIngredients(ingredientsByItem.get(subitem.getId()));
                    Tax subitemTax = orderTaxes.get(subitem.getTax().getId());
                    if (subitemTax == null) {
                        subitemTax = TaxTableWelroRia.getTax(subitem.getTax().getId());
                        orderTaxes.put(subitem.getTax().getId(), subitemTax);
                    }
                    subitem.setTax(subitemTax);
                    for (OrderItemIngredient ingredient : ingredientsByItem.get(subitem.getId())) {
                        Tax ingredientTax = orderTaxes.get(ingredient.getTax().getId());
                        if (ingredientTax == null) {
                            ingredientTax = TaxTableWelroRia.getTax(ingredient.getTax().getId());
                            orderTaxes.put(ingredient.getTax().getId(), ingredientTax);
                        }
                        ingredient.setTax(ingredientTax);
                    }
                }
            }

            // The type decides which of the three order slots a client fills. If the payload holds
            // two clients of the same type, the later one overwrites the earlier.
            Collection<OrderClient> orderClients = OrderClient.parseBeanCollection(orderClientsJsonArray);
            for(OrderClient orderClient : orderClients){
                switch (orderClient.getType()){
                    case client:
                        order.setOrderClient(orderClient);
                        break;
                    case invoice:
                        order.setOrderInvoice(orderClient);
                        break;
                    case recipient:
                        order.setOrderRecipient(orderClient);
                        break;
                }
            }

            // Each non-null reservation is stored with the current time and announced by
            // broadcast. With several reservations the order keeps the last one.
            Collection<Reservation> reservations = Reservation.parseBeanCollection(reservationsJsonArray);
            for (Reservation reservation : reservations) {
                if(reservation != null) {
                    order.setReservation(reservation);
                    reservation.persistWithTime(PBLDateUtils.getDate());
                    Intent intent = new Intent();
                    intent.setAction("action_update_reservation");
                    app.prepareBeanToPass(intent, reservation, "bundle_reservation_id", PBLCommunicationUtils.getPassReservationFromSync(reservation.getId()));
                    app.sendBroadcast(intent);
                }
            }
            List<Note> orderNotes = Note.parseBeanCollection(notesJsonArray);
            order.setNotes(orderNotes);
            // The boolean result is kept only to decide, after the broadcasts below, whether to
            // open delivery settlement.
            boolean shouldShowDeliveryRegistration = SyncServiceUtils.verifyOrder(order,app,true);

            // Invoices and their order links are stored as received, apart from the order bean
            // itself.
            List<Invoice> localInvoices = Invoice.parseBeanCollection(invoicesJsonArray);
            InvoiceTableWelroRia.persist(localInvoices);

            List<InvoiceOrder> localInvoicesOrders = InvoiceOrder.parseBeanCollection(invoicesOrdersJsonArray);
            InvoiceOrderTableWelroRia.persist(localInvoicesOrders);


            Log.i(LOG_TAG, "New order received succesfully: " + order.getId().toString());
            // Only HELD raises the new-held-order action. Every other non-REMOVE type sends the
            // remove-order action.
            if (sendOrderType.equals(SendOrderType.HELD)) {
                app.sendBroadcast("action_sync_device_new_held_order", order);
            } else {
                app.sendBroadcast("action_sync_device_remove_order", order);
            }
            app.orderChanged(order.getId(),null);
            // The delivery settlement screen opens only when verifyOrder returned true and the
            // delivery_settlement module is enabled for the current location.
            if(shouldShowDeliveryRegistration && PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement,
                    app.getCurrentLocation())) {
                Intent intent = new Intent();
                intent.setAction("action_activity_delivery_settlement");
                app.sendBroadcast(intent);
            }

        } else {
            // On REMOVE only the order JSON at index 2 is used. The order is stored as read-only,
            // and the other screens are told to drop it.
            Order order = OrderTableWelroRia.parseBean(jsonObject, AbstractBean.getDateFormat());
            Log.i(LOG_TAG, "Remove order received: " + order.getId().toString());
            order.setReadOnly(true);
            order.persist();
            Log.e(LOG_TAG, "AppConnectionn Persist order :" + order.getUpdatedAt().getTime());
            app.sendBroadcast("action_sync_device_remove_order", order);
            app.orderChanged(order.getId(),null);
        }
    }
    /**
     * Unlike handleCFD, this reads a plain UTF string with no device lookup and no decryption,
     * then rebroadcasts it under the same action and extras. Receivers therefore cannot tell the
     * two sources apart except through the terminal id.
     */
    public static void handleBTCFD(String terminalShortId,DataInputStream dataInputStream,POSlibApp app){
        try {
            String action = dataInputStream.readUTF();
            Intent intent = new Intent();
            intent.putExtra("bundle_object",action);
            intent.putExtra("terminal_short_id",terminalShortId);
            intent.setAction("action_cfd_event");
            app.sendBroadcast(intent);
        }catch (Exception e){
            Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
        }
    }
    /**
     * The message is read with the sender's symmetric key and terminal short id. Any failure,
     * including a bad key, is logged and the event is dropped.
     */
    public static void handleCFD(BroadcastObject broadcastObject,DataInputStream dataInputStream,POSlibApp app){
        try {
            BistroDevice appDevice = AppConnectionUtils.getDevice(app, broadcastObject);
            // If the device or its key is unknown, the handler triggers a new lookup of that IP
            // and returns without reading the payload. The rest of the stream is left unread.
            if (appDevice == null) {
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            Key key = appDevice.getKey();
            if(key == null){
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            String terminalShortId = broadcastObject.getTerminalShortId();
            String action = AppConnectionUtils.getMessage(dataInputStream, app, key, terminalShortId);
            Intent intent = new Intent();
            intent.putExtra("bundle_object",action);
            intent.putExtra("terminal_short_id",terminalShortId);
            intent.setAction("action_cfd_event");
            app.sendBroadcast(intent);
        } catch (Exception e){
            Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
        }
    }


    /**
     * Last step of the key exchange. It reads three length-prefixed blocks: the peer's RSA
     * modulus, its RSA exponent, and a symmetric key encrypted for this device. It registers the
     * peer with the decrypted key and sends no reply.
     */
    public static void handleConfirmHandShake(BroadcastObject broadcastObject, DataInputStream dataInputStream,POSlibApp app) {
        try {
            int byteArraySize = dataInputStream.readInt();
            // A length of 2048 or more gets a 1024-byte buffer, so readFully with the larger
            // length throws, and the catch below ends the exchange without registering the device.
            byte[] rsaPublicModulus = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicModulus, 0, byteArraySize);
            byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicExponent = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicExponent, 0, byteArraySize);
            byteArraySize = dataInputStream.readInt();
            byte[] encryptedSymetricKey = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(encryptedSymetricKey, 0, byteArraySize);
            BistroDevice connectedDevice = new BistroDevice();
            connectedDevice.setIP(broadcastObject.getIp());
            // The peer's port comes from its broadcast. A non-numeric value throws here, and the
            // device is not registered.
            connectedDevice.setPort(Integer.parseInt(broadcastObject.getServerSocket()));
            // Decrypts with this app's own RSA private key. The result becomes the key later used
            // by getDevice-based handlers to read messages from this peer.
            connectedDevice.setKey(app.getCipher().rsaDecrypt(encryptedSymetricKey));
            connectedDevice.setTerminalShortId(broadcastObject.getTerminalShortId());
            connectedDevice.setAddedPrintersToThisDevice(broadcastObject.getAddedPrinters());
            connectedDevice.setName(String.valueOf(broadcastObject.getTerminalShortId()));
            connectedDevice.setBTAddress(broadcastObject.getBTAddress());
            // The device is added, and its availability updated, only when collectionsContains
            // finds no match in the connected list. Printers are refreshed in either case.
            if (!PBLAppConnectionUtils.collectionsContains(app.getConnectedToNetworkDevices(), connectedDevice)) {
                connectedDevice.updateAvailability();
                app.addConnectedDevice(connectedDevice);
                if(PBLUtils.isModuleForSyncToast()) {
                    app.showToast(com.galmelor.poslib.R.string.sync_device_add, Toast.LENGTH_SHORT);
                }
                Log.d(LOG_TAG, PBLNetworkUtils.getIPAddress(true) + " found: " + app.getConnectedToNetworkDevices().size() + " devices");
            }
            PBLPrinterUtils.refreshActiveAppPrinters(app,connectedDevice);

        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Same registration as handleConfirmHandShake, after which it connects back to the peer and
     * replies with a confirmHandShake message. That reply carries this app's RSA modulus,
     * exponent, and the bytes rsaEncrypt produces for the peer's public key.
     */
    public static void handleHandshake(BroadcastObject broadcastObject, DataInputStream dataInputStream,POSlibApp app) {
        try {
            int byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicModulus = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicModulus, 0, byteArraySize);
            byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicExponent = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicExponent, 0, byteArraySize);
            byteArraySize = dataInputStream.readInt();
            byte[] encryptedSymetricKey = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(encryptedSymetricKey, 0, byteArraySize);
            BistroDevice connectedDevice = new BistroDevice();
            connectedDevice.setIP(broadcastObject.getIp());
            connectedDevice.setPort(Integer.parseInt(broadcastObject.getServerSocket()));
            connectedDevice.setKey(app.getCipher().rsaDecrypt(encryptedSymetricKey));
            connectedDevice.setTerminalShortId(broadcastObject.getTerminalShortId());
            connectedDevice.setAddedPrintersToThisDevice(broadcastObject.getAddedPrinters());
            connectedDevice.setName(String.valueOf(broadcastObject.getTerminalShortId()));
            connectedDevice.setBTAddress(broadcastObject.getBTAddress());
            if (!PBLAppConnectionUtils.collectionsContains(app.getConnectedToNetworkDevices(), connectedDevice)) {
                connectedDevice.updateAvailability();
                app.addConnectedDevice(connectedDevice);
                if(PBLUtils.isModuleForSyncToast()) {
                    app.showToast(app.getString(com.galmelor.poslib.R.string.sync_device_add), Toast.LENGTH_SHORT);
                }
                Log.d(LOG_TAG, PBLNetworkUtils.getIPAddress(true) + " found: " + app.getConnectedToNetworkDevices().size() + " devices");
            }

            PBLPrinterUtils.refreshActiveAppPrinters(app,connectedDevice);
            // The peer's key parts are rebuilt with BigInteger(byte[]), which reads big-endian
            // two's-complement. This matches toByteArray, which this class uses when sending its
            // own modulus and exponent.
            byte[] encryptedBytes = app.getCipher().rsaEncrypt(new BigInteger(rsaPublicModulus), new BigInteger(rsaPublicExponent));
            int port = AppPrinterConnection.APP_PORT;
            Socket socket = new Socket();
            // Reads time out after 20 s and the connect after 10 s. A timeout throws and is only
            // logged.
            socket.setSoTimeout(20000);
            socket.connect(new InetSocketAddress(broadcastObject.getIp(), port), 10000);
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            String ip = PBLNetworkUtils.getIPAddress(true);
            // The broadcast header must come first. The three length-prefixed blocks then follow
            // in the same order the receiving handlers read them: modulus, exponent, encrypted
            // bytes.
            PBLAppConnectionUtils.sendBroadCastObject(dos, new BroadcastObject(ip, "4999", app.getTerminalShortId(),BroadcastMessageType.confirmHandShake,app.getLocationId(),PBLPrinterUtils.retrievePrintersToSend(app), PBLDeviceUtils.getBTAddress(),app).toString().getBytes(Charset.forName("UTF-8")));
            byte[] RSAPublicService = app.getCipher().getModulus().toByteArray();
            dos.writeInt(RSAPublicService.length);
            dos.write(RSAPublicService, 0, RSAPublicService.length);
            RSAPublicService = app.getCipher().getExponent().toByteArray();
            dos.writeInt(RSAPublicService.length);
            dos.write(RSAPublicService, 0, RSAPublicService.length);
            dos.writeInt(encryptedBytes.length);
            dos.write(encryptedBytes, 0, encryptedBytes.length);
            dos.flush();
            dos.close();
            socket.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

       /**
        * First answer in the exchange. It reads only the peer's RSA modulus and exponent, encrypts
        * for that public key, and replies with a message of type reponse carrying this app's
        * modulus, exponent and the encrypted bytes. No device is registered at this step.
        */
       public static void handleHello(BroadcastObject broadcastObject, DataInputStream dataInputStream,POSlibApp app) {
        try {
            int byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicModulus = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicModulus, 0, byteArraySize);
            byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicExponent = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicExponent, 0, byteArraySize);
            // The encryption is done before the socket is opened, so a malformed key fails before
            // any connection is made.
            byte[] encryptedBytes = app.getCipher().rsaEncrypt(new BigInteger(rsaPublicModulus), new BigInteger(rsaPublicExponent));
            int port = AppPrinterConnection.APP_PORT;
            Socket socket = new Socket();
            socket.setSoTimeout(20000);
            socket.connect(new InetSocketAddress(broadcastObject.getIp(), port), 10000);
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            String ip = PBLNetworkUtils.getIPAddress(true);
            PBLAppConnectionUtils.sendBroadCastObject(dos, new BroadcastObject(ip, "4999", app.getTerminalShortId(),BroadcastMessageType.reponse,app.getLocationId(),PBLPrinterUtils.retrievePrintersToSend(app),PBLDeviceUtils.getBTAddress(),app).toString().getBytes(Charset.forName("UTF-8")));
            byte[] RSAPublicService = app.getCipher().getModulus().toByteArray();
            dos.writeInt(RSAPublicService.length);
            dos.write(RSAPublicService, 0, RSAPublicService.length);
            dos.flush();
            RSAPublicService = app.getCipher().getExponent().toByteArray();
            dos.writeInt(RSAPublicService.length);
            dos.write(RSAPublicService, 0, RSAPublicService.length);
            dos.flush();
            dos.writeInt(encryptedBytes.length);
            dos.write(encryptedBytes, 0, encryptedBytes.length);
            dos.flush();
            dos.close();
            socket.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }



    /**
     * Decrypts one kitchen alert from a known device. Only a food_alert that has an order is
     * stored read-only and reported through orderChanged. Other alert types, or a null result, are
     * read and then ignored.
     */
    public static void handleKitchenAlert(BroadcastObject broadcastObject,DataInputStream dataInputStream,POSlibApp app){
        try {
            BistroDevice appDevice = AppConnectionUtils.getDevice(app, broadcastObject);
            if (appDevice == null) {
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            Key key = appDevice.getKey();
            if(key == null){
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            KitchenAlert kitchenAlert = AppConnectionUtils.getKitchenAlert(dataInputStream, app, key, broadcastObject.getTerminalShortId());
            if(kitchenAlert != null && kitchenAlert
                    .getType() == KitchenAlert.KitchenAlertType.food_alert
                    && kitchenAlert.getOrder() != null) {
                kitchenAlert.setReadOnly(true);
                kitchenAlert.persist();
                app.orderChanged(kitchenAlert.getOrder().getId(),null);
            }
        }catch (Exception e){
            Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
        }
    }



    /**
     * Reads an encrypted order transfer from a known device and hands the decoded lines to
     * handleSendOrder. A device that is missing or has no key triggers a new lookup of its IP, and
     * the stream and socket are closed without reading.
     */
    public static void handleNewPayment(BroadcastObject broadcastObject, Socket acceptedSocket,DataInputStream dataInputStream, POSlibApp app) {
            try {
                BistroDevice connectedDevice = AppConnectionUtils.getDevice(app, broadcastObject);
                Key key = null;
                if (connectedDevice != null) {
                    key = connectedDevice.getKey();
                    // Printers of the sending device are refreshed as soon as the device is found,
                    // even if its key turns out to be null.
                    PBLPrinterUtils.refreshActiveAppPrinters(app,connectedDevice);
                }
                if (key != null) {
                    StringBuilder sb = new StringBuilder();
                    // The leading newline makes split produce an empty element 0, which is why
                    // handleSendOrder starts reading at index 1.
                    sb.append("\n");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The terminal short id must be numeric. A non-numeric id throws
                    // NumberFormatException, which falls into the Exception catch and is only
                    // logged.
                    int terminalValue = Integer.parseInt(broadcastObject.getTerminalShortId());
                    int nonce = 0;
                    // length-prefixed encrypted blocks, each decrypted as one line, until a length of -1
                    int sizeOfByteArray = dataInputStream.readInt();
                    // Each message is a size, a count of extra chunks, the first chunk, and then
                    // that many size-prefixed chunks. Each size must be 0 to 2047, and a size of
                    // -1 in the outer position ends the stream. Any out-of-range size logs and
                    // returns, and the finally block still closes the stream.
                    while (sizeOfByteArray != -1) {
                        if (sizeOfByteArray < 2048 && sizeOfByteArray > -1) {
                            byte[] byteArray = new byte[sizeOfByteArray];
                            int numberOfByteArrays = dataInputStream.readInt();
                            dataInputStream.readFully(byteArray, 0, sizeOfByteArray);
                            byteArrayOutputStream.write(byteArray);
                            for (int i = 0; i < numberOfByteArrays; i++) {
                                sizeOfByteArray = dataInputStream.readInt();
                                if (sizeOfByteArray < 2048 && sizeOfByteArray > -1) {
                                    byteArray = new byte[sizeOfByteArray];
                                    dataInputStream.readFully(byteArray, 0, sizeOfByteArray);
                                    byteArrayOutputStream.write(byteArray);
                                } else {
                                    Log.d(LOG_TAG, "Wrong size of packet");
                                    return;
                                }
                            }
                            synchronized (app.getCipher()) {
                                // Each message is decrypted with a counter that starts at the
                                // sender's terminal short id and grows by one per message. For
                                // example, terminal 12 sends messages decrypted with 12, 13, 14
                                // and so on, so the sender must encrypt in the same order. The
                                // lock is taken on the shared cipher for the decrypt call.
                                String message = app.getCipher().decrypt(byteArrayOutputStream.toByteArray(), key, terminalValue + nonce++);
                                sb.append(message);
                            }
                            // One decrypted message per line. A message that itself contains a
                            // newline would shift every index handleSendOrder reads.
                            sb.append("\n");
                            byteArrayOutputStream.reset();
                            sizeOfByteArray = dataInputStream.readInt();
                        } else {
                            Log.d(LOG_TAG, "Wrong size of packet");
                            return;
                        }
                    }
                    // Trailing empty strings are dropped by split, so a trailing newline adds no
                    // extra element.
                    String[] argsFromServer = sb.toString().split("\\n");
                    handleSendOrder(argsFromServer, app);
                } else {
                    ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                    Log.d(LOG_TAG, "Unknown device, try to connect");
                    try {
                        dataInputStream.close();
                        acceptedSocket.close();
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "sync devices service error", e);
                    }
                    return;
                }

            } catch (SQLException e) {
                Log.e(LOG_TAG, "sync devices service error", e);
                // Only database failures are shown to the user. Other exceptions and errors are
                // only logged.
                app.showToast(e.toString(), 2);
            } catch (Exception e) {
                Log.d(LOG_TAG, "sync devices service error", e);
            } catch (Error e){
                Log.d(LOG_TAG, "sync devices service error", e);
            } finally {
                // The stream is always closed here. The socket is closed here only when
                // isApi19Above is true.
                try {
                    dataInputStream.close();
                    if(PBLUtils.isApi19Above())
                    {
                        acceptedSocket.close();
                    }
                    System.gc();
                } catch (Exception e) {
                    Log.d(LOG_TAG, "sync devices service error", e);
                }
            }
    }

    /**
     * Decrypts a list of print events from a known device, marks each read-only and stores the
     * list in one call. A null list stores nothing.
     */
    public static void handleOrderPrintEvent(BroadcastObject broadcastObject, DataInputStream dataInputStream,POSlibApp app){
        try {
            BistroDevice appDevice = AppConnectionUtils.getDevice(app, broadcastObject);
            if (appDevice == null) {
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            Key key = appDevice.getKey();
            if(key == null){
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            List<OrderPrintEvent> orderPrintEvents = AppConnectionUtils.getOrderPrintEvent(dataInputStream, app, key, broadcastObject.getTerminalShortId());
            if(orderPrintEvents != null) {
                for(OrderPrintEvent e:orderPrintEvents){
                    e.setReadOnly(true);
                }
                OrderPrintEventTableWelroRia.persist(orderPrintEvents);
            }
        }catch (Exception e){
            Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
        }
    }


    /**
     * Decrypts a progress status string from a known device and passes it to ProgressStatusParser,
     * whose parse call applies it within the app.
     */
    public static void handleProgressStatusUpdate(BroadcastObject broadcastObject,DataInputStream dataInputStream,POSlibApp app){
        try {
            BistroDevice appDevice = AppConnectionUtils.getDevice(app, broadcastObject);
            if (appDevice == null) {
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            Key key = appDevice.getKey();
            if(key == null){
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            String progressStatusMessage = AppConnectionUtils.getProgressStatusMessage(dataInputStream, app, key, broadcastObject.getTerminalShortId());
            ProgressStatusParser parser = new ProgressStatusParser(app,progressStatusMessage);
            parser.parse();
        }catch (Exception e){
            Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
        }
    }


    /**
     * Middle step of the exchange. It reads the peer's RSA modulus and exponent, encrypts for that
     * public key, and connects back with a handShake message carrying this app's modulus, exponent
     * and the encrypted bytes, in the order handleHandshake reads them.
     */
    public static void handleResponse(BroadcastObject broadcastObject, DataInputStream dataInputStream,POSlibApp app) {
        try {
            int byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicModulus = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicModulus, 0, byteArraySize);
            byteArraySize = dataInputStream.readInt();
            byte[] rsaPublicExponent = new byte[byteArraySize < 2048 ? byteArraySize : 1024];
            dataInputStream.readFully(rsaPublicExponent, 0, byteArraySize);
            byte[] encryptedBytes = app.getCipher().rsaEncrypt(new BigInteger(rsaPublicModulus), new BigInteger(rsaPublicExponent));
            int port = AppPrinterConnection.APP_PORT;
            Socket socket = new Socket();
            socket.setSoTimeout(20000);
            socket.connect(new InetSocketAddress(broadcastObject.getIp(), port), 10000);
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            String ip = PBLNetworkUtils.getIPAddress(true);
            PBLAppConnectionUtils.sendBroadCastObject(dos, new BroadcastObject(ip, "4999", app.getTerminalShortId(),
                    BroadcastMessageType.handShake,app.getLocationId(),PBLPrinterUtils.retrievePrintersToSend(app),PBLDeviceUtils.getBTAddress(),app).toString().getBytes(Charset.forName("UTF-8")));
            byte[] RSAPublicService = app.getCipher().getModulus().toByteArray();
            dos.writeInt(RSAPublicService.length);
            dos.write(RSAPublicService, 0, RSAPublicService.length);
            dos.flush();
            RSAPublicService = app.getCipher().getExponent().toByteArray();
            dos.writeInt(RSAPublicService.length);
            dos.write(RSAPublicService, 0, RSAPublicService.length);
            dos.flush();
            dos.writeInt(encryptedBytes.length);
            dos.write(encryptedBytes, 0, encryptedBytes.length);
            dos.flush();
            dos.close();
            socket.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Decrypts a user notification from a known device and stores and announces it only when the
     * communicator module is enabled for the current location.
     */
    public static void handleUserNotification(BroadcastObject broadcastObject,DataInputStream dataInputStream,POSlibApp app){
        try {
            BistroDevice appDevice = AppConnectionUtils.getDevice(app, broadcastObject);
            if (appDevice == null) {
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            Key key = appDevice.getKey();
            if(key == null){
                ClientThread.getClientThread(app).runFindOne(broadcastObject.getIp());
                return;
            }
            UserNotification notification = AppConnectionUtils.getUserNotification(dataInputStream, app, key, broadcastObject.getTerminalShortId());
            // rewriteFromPayload runs even when the module check below then returns without
            // storing.
            if(notification != null){
                notification.rewriteFromPayload();
            }
            if(!PBLUtils.isModuleEnabled(DisabledModule.ModuleType.communicator,app.getCurrentLocation())){
                return;
            }
            if(notification != null) {
                notification.setReadOnly(true);
                UserNotificationTableWelroRia.persist(notification);
                // Receivers get a JSON array of id strings, here always holding a single id.
                JSONArray userNotifications = new JSONArray();
                userNotifications.put(notification.getId().toString());
                Intent intent = new Intent();
                intent.putExtra("bundle_user_notifications",userNotifications.toString());
                intent.setAction("action_sync_new_user_alerts");
                app.sendBroadcast(intent);
                // The notification state is recomputed and pushed only when a listener is
                // registered on the app.
                if(app.getOnNotificationChangeState() != null) {
                    app.setNotificationState(PBLUtils.checkNotificationState(app, notification));
                    app.getOnNotificationChangeState().onNotificationState(app.getNotificationState(), false);
                }
            }

        }catch (Exception e){
            Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
        }
    }


    /**
     * Sends one print event to a peer over a fresh socket. The order is fixed: broadcast header,
     * encrypted event using this terminal's numeric short id, then the end marker. Connection and
     * write failures propagate as IOException. A non-numeric terminal id throws
     * NumberFormatException, which is an IllegalArgumentException.
     */
    public static void sendOrderPrintEvent(BistroDevice device, String orderPrintEvent, POSlibApp app) throws IOException, IllegalArgumentException {
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(device.getIP(), AppPrinterConnection.APP_PORT), 10000);
        DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
        int terminalValue = Integer.parseInt(app.getTerminalShortId());
        AppSendConnectionUtils.sendBroadcast(app,dos, BroadcastMessageType.orderPrintEvent, "4999");
        AppSendConnectionUtils.sendOrderPrintEvent(app,dos,orderPrintEvent,terminalValue);
        AppSendConnectionUtils.end(dos);
        dos.flush();
        dos.close();
        socket.close();
    }


    /**
     * Returns at once for a null device list. Otherwise it queues one task per device on the
     * shared signaling executor and returns without waiting. Each task logs its own failure, so a
     * slow or dead device does not hold up the others.
     */
    public static void sendProgressStatusToAllDevices(String progressStatus, POSlibApp app){
        List<BistroDevice> connectedDevices =  app.getConnectedToNetworkDevices();
        if(connectedDevices == null){
            return;
        }
        try {
            if (!connectedDevices.isEmpty()) {
                for (final BistroDevice device : connectedDevices) {
                    SyncDeviceSignalingThread.getExecutor().execute(() -> sendProgressStatusUpdateSafely(device,progressStatus,app));
                }
            }
        }catch (Exception e){
            Log.e(PBLAppConnectionUtils.class.getName(), e.toString(),e);
        }
    }

}
