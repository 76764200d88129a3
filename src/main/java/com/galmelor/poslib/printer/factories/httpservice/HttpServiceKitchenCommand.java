/*
 * Builds the text of a kitchen ticket for one printer and order, then records the print result for
 * each item. The constructor stores its inputs and builds the message at once through initMessage.
 * initMessage writes the header, groups the items by serving order and hands each top-level item
 * or set member to appendItemLines. appendItemLines picks a label from the item's state and fills
 * itemKitchenStatuses, which onPostExecute later passes to each item's setKitchenNotified together
 * with the printed or not-printed result.
 */
package com.galmelor.poslib.printer.factories.httpservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnKitchenNotify;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HttpServiceKitchenCommand extends HttpServiceAbstractCommand implements OnAppPrinterResponse,OnKitchenNotify,OnUnableToReadResponse {
    public PlaceType placeType;
    /**
     * Raw lists of OrderItem; orderItems is what gets printed and marked, while addedItems only
     * decides whether an active item gets the "added" label in appendItemLines.
     */
    public List orderItems,addedItems;
    public POSlibApp app;
    public boolean plainPrint;
    public boolean modifyStatusesSupported=false;
    /**
     * Keyed by OrderItem, holding the status set read in appendItemLines; onPostExecute reads it
     * back, so an item never passed to appendItemLines gets null here.
     */
    public  Map itemKitchenStatuses=new HashMap();

    public HttpServiceKitchenCommand(Printer printer,Order order,List<OrderItem> orderItems,List<OrderItem> addedItems,PlaceType placeType,POSlibApp app,boolean plainPrint){
        super(printer,OrderPrintType.kitchen_notification);
        this.orderItems=orderItems;
        this.addedItems=addedItems;
        this.app=app;
        this.order=order;
        this.placeType=placeType;
        this.plainPrint=plainPrint;
        // Set before initMessage runs, because appendItemLines reads this flag to decide whether
        // active or inactive items with no status are printed at all.
        this.modifyStatusesSupported=printer.supportsMode(Mode.PRINT_MODIFY_STATUSES);
        // Runs last, so every field initMessage and appendItemLines read is already assigned.
        this.message=initMessage();
    }

    @Override
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }


    @Override
    public String initMessage() {
        StringBuilder buffer = new StringBuilder();
        // The heading uses the upper-cased place-type name, or the generic kitchen label when no
        // place type is given.
        buffer.append(generateTextLine("- " + (placeType == null ? app.getResources().getString(R.string.printer_group_kitchen_print) : app.getResources().getString(placeType.toStringId()).toUpperCase(Locale.getDefault())) + " -\n"));
        if(!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)){
            append(buffer," %s: %s\n",app.getString(R.string.printer_settings_printer_name),printer.getPrinterName());
        }
        append(buffer," %s: %s\n",app.getString(R.string.printing_print_epos_date), PBLUtils.formatDateTime(order.getUpdatedAt()));
        append(buffer," %s: %s\n",app.getString(R.string.printing_print_transaction_epos_id),PBLPrinterUtils.getResetTransactionId(order,getPrinter()));
        // Any value of 0 or more is printed; -1 and below mean the line is left out.
        if(order.getSecondaryOrderNo()>-1){
            append(buffer," %s: %s\n",app.getString(R.string.printing_print_short_order_no),order.getSecondaryOrderNo());
        }
        if(order.hasPagerNo()){
            append(buffer," %s: %s\n", app.getString(R.string.printing_print_short_pager_no),order.getPagerNo());
        }
        if(order.isNoOrder()){
            append(buffer," %s\n",app.getString(R.string.printing_print_epos_cashier).toUpperCase());
        }else{
            append(buffer," %s: %s\n",app.getString(R.string.printing_print_epos_cashier),order.getUser()==null?app.getString(R.string.clients_data_empty):PBLUtils.getUserFullName(order.getUser()));
        }
        OrderClient clientToPrint=order.getClientToPrint();
        // When a print client exists, its address line is added after the target line; the
        // fallback branch for the order's own client prints no address.
        if(clientToPrint!=null){
            String fullName= PBLUtils.getClientInfo(clientToPrint,app);
            if(fullName!=null) {
                append(buffer," %s: %s\n",app.getString(R.string.printing_print_epos_buyer),fullName);
            }
            buffer.append(generateTextLine(buildTargetString(order, app)));
            String streetAndCity=clientToPrint.getStreetAndCity();
            if(streetAndCity!=null){
                append(buffer," %s: %s\n",app.getString(R.string.printing_print_epos_address),streetAndCity);
            }
        }else{
            String fullName=PBLUtils.getClientInfo(order.getOrderClient(),app);
            if(fullName!=null) {
                append(buffer," %s: %s\n",app.getString(R.string.printing_print_epos_buyer),fullName);
            }
            buffer.append(generateTextLine(buildTargetString(order,app)));
        }
        // The prediction block needs both the predicted and the kitchen-start time; with either
        // missing, a blank line is written instead, and a prediction type other than the three
        // listed writes nothing.
        if(order.getPredictedAt() != null && order.getKitchenStartedAt() != null) {
            if(PredictionType.countdown == order.getPredictionType()) {
                append(buffer," %s:\n", app.getString(R.string.printing_print_epos_prediction_type_countdown));
                append(buffer," %s\n\n", PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()));
            } else if(PredictionType.fixed == order.getPredictionType()) {
                append(buffer," %s:\n", app.getString(R.string.printing_print_epos_prediction_type_fixed));
                append(buffer," %s\n\n", PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()));
            } else if(PredictionType.asap == order.getPredictionType()) {
                append(buffer," %s\n", app.getString(R.string.printing_print_predicted_fast));
            }
        }else{
            buffer.append(generateTextLine("\n"));
        }

        /** PRINTING NOTES ORDER BEGIN **/
        Note orderNote = order.getOrderNote();
        if(orderNote != null) {
            append(buffer," %s: %s\n",app.getString(R.string.printing_print_epos_comments), orderNote.getText());
        }
        /** PRINTING NOTES ORDER END **/
        if(order.getGuestsNumber() > 1)
        {
            append(buffer," %s\n",app.getString(R.string.guest_count, order.getGuestsNumber()));
        }
        append(buffer,"\n");
        // Items grouped by serving order, sorted ascending
        Map groupedOrderItems=new TreeMap();
        for(Object orderItemObj:orderItems){
            OrderItem orderItem=(OrderItem)orderItemObj;
            List items=(List)groupedOrderItems.get(orderItem.getServingOrder());
            if(items==null){
                items=new LinkedList();
                groupedOrderItems.put(orderItem.getServingOrder(),items);
            }
            items.add(orderItem);
        }
        if(printer.supportsMode(Mode.LINES)){
            append(buffer," ---------------------------\n");
        }

        // Group headers with the serving-order number appear only when the order spans several
        // serving orders; guest numbers appear only when the guests differ.
        boolean multiPosItemsSelectionAllowed = order.hasDifferentServedOrdersForKitchen();
        boolean multiGuestModeAllowed = order.hasDifferentGuestNo();

        for(Object servingOrderObj:groupedOrderItems.keySet()){
            // Keys are the boxed serving-order values put in above, so the cast unboxes them.
            int servingOrder=(int)servingOrderObj;
            List items=(List)groupedOrderItems.get(servingOrder);
            if(items==null){
                continue;
            }
            if(multiPosItemsSelectionAllowed) {
                append(buffer," ----------[ %d ]----------\n", servingOrder);
            }
            for(Object orderItemObj:items){
                OrderItem orderItem=(OrderItem)orderItemObj;
                // A set prints its own line, then only those members that are also in orderItems,
                // each with the "*" prefix, followed by a single separator for the whole set.
                if(orderItem.isSet()){
                    append(buffer,"  "+PBLPrinterUtils.getOrderItemString(orderItem,false,app,type)+"\n");
                    List<OrderItem> setMembers=new java.util.ArrayList<>(orderItem.getSetMembers());
                    for(OrderItem orderItemSetMember:setMembers){
                        if(orderItems.contains(orderItemSetMember)){
                            appendItemLines(buffer,orderItemSetMember,true,multiGuestModeAllowed);
                        }
                    }
                    if(printer.supportsMode(Mode.LINES)){
                        append(buffer,"  ---------------\n");
                    }
                    continue;
                }
                // Child items are printed together with their parent
                if(orderItem.getOrderItemParent()==null){
                    appendItemLines(buffer,orderItem,false,multiGuestModeAllowed);
                    if(printer.supportsMode(Mode.LINES)){
                        append(buffer,"  ---------------\n");
                    }
                }
            }
            append(buffer,"\n");
        }
        // The fixed trailer is added before sanitize, so the cleanup covers it as well.
        return sanitize(buffer.append("T,1,______,_,__;;;;;;").toString());
    }

    /**
     * Builds the item's name and guest line in itemBuilder and its description, portions, plates
     * and note in topBuilder, then writes them with one label chosen by the first matching branch
     * below.
     */
    public final void appendItemLines(StringBuilder buffer, OrderItem orderItem, boolean prefixed, boolean showOrderSignature) {
        StringBuilder itemBuilder=new StringBuilder();
        itemBuilder.append((prefixed?"  * ":"")+PBLPrinterUtils.getOrderItemString(orderItem,false,app,type)+"\n");
        StringBuilder topBuilder=new StringBuilder();
        if(orderItem.isMixedPizza()) {
            if(showOrderSignature) {
                itemBuilder.append(String.format(LOCALE, "  %s %d", app.getString(R.string.guest_no), orderItem.getGuestNo()));
            }
            for(OrderItem orderItemSetMember:orderItem.getActiveSetMembers()){
                PlaceType itemPlaceType=orderItemSetMember.getPlaceType();
                // With a place-type filter set, mixed-pizza parts from another place type are left
                // out; with no filter, every active part is printed.
                if(itemPlaceType!=placeType&&placeType!=null){
                    continue;
                }
                String itemDescription=PBLPrinterUtils.getItemDescriptionFiscal(app,orderItemSetMember,false);
                if(itemDescription.length()>0){
                    itemBuilder.append(String.format(LOCALE,"  * %s:\n%s", orderItemSetMember.getItemName(),itemDescription));
                }else{
                    itemBuilder.append(String.format(LOCALE,"  * %s\n", orderItemSetMember.getItemName()));
                }
            }
            // For a mixed pizza, portions are shown only when above 1 and not 8, so 8 slices print
            // no portions line.
            if(orderItem.getPizzaSlices()>1&&orderItem.getPizzaSlices()!=8){
                topBuilder.append(generateTextLine(String.format(LOCALE,"    %s: %d", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices())));
            }
            if(orderItem.getPlatesCount()>1){
                topBuilder.append(generateTextLine(String.format(LOCALE,"    %s: %d", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount())));
            }
        }else {
            if(showOrderSignature) {
                itemBuilder.append(String.format(LOCALE, "   %s %d", app.getString(R.string.guest_no), orderItem.getGuestNo()));
            }
            String itemDescription=PBLPrinterUtils.getItemDescriptionFiscal(app,orderItem,false);
            if(itemDescription.length()>0){
                topBuilder.append(generateTextLine(PBLStringUtils.fitInLines(itemDescription, 26, ";;;;;\n\nP,1,______,_,__;")));
            }
            // For an item that is not a pizza, 8 portions are still shown; only a pizza with
            // exactly 8 slices hides the line.
            if(orderItem.getPizzaSlices()>1&&(orderItem.getPizzaSlices()!=8||!orderItem.isPizza())){
                topBuilder.append(generateTextLine(String.format(LOCALE,"   %s: %d",app.getString(R.string.printer_kitchen_portions),orderItem.getPizzaSlices())));
            }
            if(orderItem.getPlatesCount()>1){
                topBuilder.append(generateTextLine(String.format(LOCALE,"   %s: %d",app.getString(R.string.printer_kitchen_plates),orderItem.getPlatesCount())));
            }
        }
        Note note= order.getOrderItemNote(orderItem);
        // An item note is printed only for active items.
        if(note!=null&&orderItem.isActive()){
            topBuilder.append(generateTextLine(PBLStringUtils.fitInLines(String.format(LOCALE,"    %s", note.getText()), 26, ";;;;;\n\nP,1,______,_,__;")));
        }
        Set<String> kitchenStatuses=orderItem.getKitchenStatus(printer);
        // The map holds this same set object, so removing food_alert below also changes what
        // onPostExecute later passes to setKitchenNotified.
        itemKitchenStatuses.put(orderItem,kitchenStatuses);
        if(printer.supportsMode(Mode.CALL_ORDER)){
            kitchenStatuses.remove(KitchenStatus.food_alert.name());
        }
        boolean hasKitchenStatuses=!kitchenStatuses.isEmpty();
        // Only the name part is wrapped here at 26 columns with the line-break string; topBuilder
        // parts were wrapped or formatted line by line already.
        String content=PBLStringUtils.fitInLines(itemBuilder.toString(), 26, ";;;;;\n\nP,1,______,_,__;")+topBuilder.toString();
        // Branch order decides the label: a reprint status wins over every other state, and an
        // active item that is on the way, completed or taken prints as takeout before plainPrint
        // is checked.
        if(orderItem.isActive()&&kitchenStatuses.contains(KitchenStatus.reprint.name())){
            append(buffer,"  %s",content);
        }else if(orderItem.isActive()&&( ProgressStatus.on_the_way.equals(orderItem.getProgressStatus())||
                ProgressStatus.completed.equals(orderItem.getProgressStatus())||
                ProgressStatus.taken.equals(orderItem.getProgressStatus()))){
            append(buffer,"  %s: %s",app.getString(R.string.printing_print_epos_takeout),content);
        }else if(orderItem.isActive()&&plainPrint){
            append(buffer,"  %s",content);
        }else if(orderItem.isActive()&&!addedItems.contains(orderItem)) {
            append(buffer,"  %s: %s",app.getString(R.string.printing_print_epos_added),content);
        }else if(placeType!=null&&kitchenStatuses.contains(placeType.toString())) {
            append(buffer,"  %s: %s",app.getString(R.string.printing_print_epos_canceled),content);
        }else if(orderItem.isActive()&&kitchenStatuses.contains(KitchenStatus.remove.toString())) {
            append(buffer,"  %s: %s",app.getString(R.string.printing_print_epos_canceled),content);
        }else if(orderItem.isActive()&&kitchenStatuses.contains(KitchenStatus.food_alert.toString())) {
            append(buffer,"  %s: %s",app.getString(R.string.printing_print_epos_call),content);
        }else if(orderItem.isActive()&&hasKitchenStatuses) {
            append(buffer,"  %s: %s",app.getString(R.string.printing_print_epos_updated),content);
            String description = KitchenStatus.getDescription(app, orderItem,kitchenStatuses);
            if(!TextUtils.isEmpty(description)){
                append(buffer,"   %s%s", description,";;;;;\n\nP,1,______,_,__;");
            }
        } else if(!orderItem.isActive()&&hasKitchenStatuses){
            append(buffer,"  %s: %s", app.getString(R.string.printing_print_epos_canceled), content);
        }else if(orderItem.isActive()){
            if(!modifyStatusesSupported){
                append(buffer,"  %s",content);
            }
        }else if(!modifyStatusesSupported){
            append(buffer,"  %s: %s", app.getString(R.string.printing_print_epos_canceled), content);
        }
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response,POSlibApp app,Transaction transaction) {
        super.onPostExecute(status,response,app,transaction);
        if(status==ResponseStatus.SUCCESS){
            // For an app transaction, the print intent and the confirmation are each in their own
            // try, so a failed intent send still lets the confirmation go out.
            if(transaction.isAppTransaction()){
                try {
                    AppSendConnectionUtils.sendPrintIntent(app,status,transaction.getDevice(),transaction,getId(),response);
                } catch (IOException ex) {
                    Log.e("PrintApp",ex.toString(),ex);
                }
                try {
                    AppSendConnectionUtils.sendPrintConfirmation(app,status,transaction.getDevice(),transaction, OrderPrintType.kitchen_notification,false);
                } catch (IOException ex) {
                    Log.e("PrintApp",ex.toString(),ex);
                }
            }else{
                // All items share one timestamp, and their events are sent to all devices as one
                // batch after the loop.
                Date date=PBLDateUtils.getDate();
                List<OrderPrintEvent> orderPrintEvents=new ArrayList<>();
                for(Object orderItemObj:orderItems){
                    List<OrderPrintEvent> events=((OrderItem)orderItemObj).setKitchenNotified(ReceiptStatus.printed, app, printer, date, transaction,(Set)itemKitchenStatuses.get(orderItemObj));
                    orderPrintEvents.addAll(events);
                }
                PBLSyncUtils.sendToAllDevices(app,orderPrintEvents);
                // Transaction events are removed only on this non-app success path; a failed print
                // keeps them.
                PBLPrinterUtils.removeTransactionEvents(transaction,app.getTerminalShortId());
            }
        }else{
            // On any status other than SUCCESS, every item is marked not printed with the statuses
            // captured when the message was built.
            Date date=PBLDateUtils.getDate();
            List<OrderPrintEvent> orderPrintEvents=new ArrayList<>();
            for(Object orderItemObj:orderItems){
                List<OrderPrintEvent> events=((OrderItem)orderItemObj).setKitchenNotified(ReceiptStatus.not_printed, app, printer, date, transaction,(Set)itemKitchenStatuses.get(orderItemObj));
                orderPrintEvents.addAll(events);
            }
            PBLSyncUtils.sendToAllDevices(app,orderPrintEvents);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // After the base handling, the non-fiscalization alert is shown for this order.
        PBLPrinterUtils.showFiscalizationAlert(order,transaction,printer,app, AlertType.nonFiscalizationAlert);
    }

    public final String buildTargetString(Order order, Context context) {
        return PBLStringUtils.getTargetStringForPrinters(Locale.getDefault(), order, context);
    }

    /**
     * Leaves every field unset and builds no message, so the command needs its fields filled
     * before use.
     */
    public HttpServiceKitchenCommand() {}
}
