/*
 * Builds the ordered list of non-fiscal print-line commands for a trial receipt laid out on
 * 42-character lines. initTrialReceiptCommands drives the layout: a label, a transaction id line
 * and a date line, a dashed rule, the lines for each order item, a second rule, the total, a
 * thank-you line and, where the printer supports cashier names, a cashier line. Label/value lines
 * are right-aligned by putting the spaces from padding() between the label and the value, measured
 * against the unpadded text. All lines pass through addLine or addFormattedLine, which append one
 * ASPANonFiscalPrintLineCommand each.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ASPATrialReceiptHelper {

    /**
     * A fixed English locale keeps %.2f amounts written with a decimal point on any device locale.
     */
    public final static Locale formatLocale = Locale.ENGLISH;

    public static void addLine(List<AbstractCommand> commandList, Printer printer, String line){
        commandList.add(new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.trial, line));

    }

    /**
     * Appended at the end of padded lines and passed as the argument when an over-long thank-you
     * text is used as a format.
     */
    public static String blankSuffix = "";

    /**
     * The line fills the format's placeholders; String.format ignores the argument when the format
     * has no placeholder.
     */
    public static void addFormattedLine(List<AbstractCommand> commandList, Printer printer, String format, String line){
        String formattedLine = String.format(formatLocale, format, line);
        commandList.add(new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.trial, formattedLine));
    }

    public static void addCashierLine(List<AbstractCommand> commandList, Printer printer, Order order, POSlibApp application) {

        // The name falls back to the empty-data text when there is no cashier, or when sanitizing
        // leaves nothing.
        String cashier = order.getCashier() != null ? order.getCashier().getNameShortOrEmail() : application.getString(R.string.clients_data_empty);
        cashier = PBLStringUtils.sanitizeFiscal(cashier);
        if(cashier.isEmpty()) {
            cashier = application.getString(R.string.clients_data_empty);
        }

        // Built only to measure the line. With label "Cashier" and name "Ann" it is 12 characters
        // long, so 30 spaces go between ": " and the name and the printed line is 42 wide.
        String cashierText = String.format(formatLocale, "%s: %s",
                application.getString(R.string.printing_print_epos_cashier),
                cashier
        );

        String format = "%s: %s%s%s";

        String result = String.format(formatLocale, format,
                application.getString(R.string.printing_print_epos_cashier),
                padding(cashierText.length()),
                cashier,
                blankSuffix
        );

        addLine(commandList, printer, result);
    }

    /**
     * Returns 42 - from spaces, for example 2 for from = 40, and an empty string when from is 42
     * or more, so text that is already too long gets no padding.
     */
    public static String padding(int from){
        String padding = "";
        if (42 - from > 0) {
            StringBuilder paddingBuilder = new StringBuilder();
            for (int i = 0; i < 42 - from; i++) {
                paddingBuilder.append(" ");
            }
            padding = paddingBuilder.toString();
        }
        return padding;
    }

    /**
     * Inactive items print nothing. A mixed pizza prints one price line, then one wrapped "  *
     * name: description" line for each active set member. A set marked to print its items
     * individually, and not fiscally individually, recurses into its members so each member is
     * priced on its own. Any other item prints one price line, plus a wrapped ingredients line
     * when its description is non-empty.
     */
    public static void addItem(List<AbstractCommand> commandList, Printer printer, OrderItem item, POSlibApp application){
        if(!item.isActive()) {
            return;
        }

        if(item.isMixedPizza()){

            double price = PBLUtils.round((item.getGrossPriceTotalWithGlobalDiscount()));
            addItemLine(commandList, printer, item, price, application);

            for(OrderItem setMember: item.getActiveSetMembers()){
                String description =
                        String.format(formatLocale, "  * %s: %s",
                                setMember.getItemName(),
                                PBLPrinterUtils.getItemDescriptionFiscal(application, setMember, true));

                addWrappedLines(commandList, printer, description);
            }

        } else {
            if(item.isSet() &&
                    item.isPrintItemsIndividually() &&
                    item.isNotFiscalPrintItemsIndividually()){

                for(OrderItem setMember : item.getSetMembersToIterate()){
                    addItem(commandList, printer, setMember, application);
                }

            } else {

                String description = PBLPrinterUtils.getItemDescriptionFiscal(application, item, true);

                double price = PBLUtils.round((item.getGrossPriceTotalWithGlobalDiscount()));
                addItemLine(commandList, printer, item, price, application);

                if (description.length() > 0) {
                    addWrappedLines(commandList, printer,
                        String.format(formatLocale,
                                "  %s: %s",
                                application.getString(R.string.customize_order_item_dialog_fragment_ingredients),
                                description));
                }
            }
        }
    }

    public static void addWrappedLines(List<AbstractCommand> commandList, Printer printer, String string){
        try{
            int length = string.length();
            // Counts 42-character chunks: 84 characters give 2, 85 give 3, and 0 gives 1, so an
            // empty string still prints one line of 42 spaces.
            int pages = length / 42 + 1;
            if(length % 42 == 0 && pages > 1){
                pages--; // beware of null mod
            }

            for(int i = 0; i< pages; i++){

                // Only the last chunk is padded out to 42 characters; every earlier chunk is
                // exactly 42 characters.
                if (i == pages - 1) {

                    String result = String.format(formatLocale, "%s%s%s",
                                    string.subSequence(i * 42, string.length()),
                                    padding(string.length() - (i * 42)),
                                    blankSuffix);
                    addLine(commandList, printer, result);
                } else {
                    String result = String.format(formatLocale, "%s%s",
                                    string.subSequence(i * 42, (i * 42) + 42),
                                    blankSuffix);
                    addLine(commandList, printer, result);
                }

            }
        } catch (Exception e){
            // An exception is logged and swallowed, so any lines already added stay in the list. A
            // null string adds nothing.
            Log.e(ASPATrialReceiptHelper.class.getName(), e.toString(), e);
        }
    }

    public static void addItemLine(List<AbstractCommand> commandList, Printer printer, OrderItem item, double price, POSlibApp application){
        String name = PBLPrinterUtils.getOrderItemString(item, false, application, OrderPrintType.trial, QuantityType.normal);

        String nameWithPrice = String.format(formatLocale,
                "%s %.2f",
                name,
                price);

        int nameWithPriceLength = nameWithPrice.length();
        // The name is shortened so that "name price" fits in 42 characters.
        if(nameWithPriceLength > 42){
            int moreChars = nameWithPriceLength - 42;

            // With a 40-character name and price 12.00 the text is 46 long, so moreChars is 4 and
            // 5 < 29. The name is cut to 35 characters plus ".", making 36 + 1 + 5 = 42. The old
            // length is kept, and it then yields no padding.
            if(moreChars + 1 < name.length() - 11){
                int nameLength = name.length();
                name = name.substring(0, nameLength-1-moreChars) + ".";
            } else {
                // When the excess is too large for the name to absorb, the name becomes its first
                // 12 characters plus "...", and the length is measured again for padding.
                name = name.substring(0, 12) + "...";
                nameWithPrice = String.format(formatLocale,
                        "%s %.2f",
                        name,
                        price);
                nameWithPriceLength = nameWithPrice.length();
            }
        }

        // The padding length includes the separating space, so the line is 42 wide. For example,
        // "Pizza" at 8.5 measures 10, gets 32 spaces, and prints "Pizza " + 32 spaces + "8.50".
        String line = String.format(formatLocale,
                "%s %s%.2f%s",
                name,
                padding(nameWithPriceLength),
                price,
                blankSuffix);

        addLine(commandList, printer, line);
    }

    public static List<AbstractCommand> initTrialReceiptCommands(POSlibApp application, Printer printer, Order order) {

        List<AbstractCommand> commandList = new LinkedList<>();
        String string;

        String trialLabel = application.getString(R.string.printing_print_epos_test_order);

        addLine(commandList, printer, "");
        addFormattedLine(commandList, printer, "%s", PBLStringUtils.addSpacesAroundStrings(PBLStringUtils.sanitize(trialLabel), 42, true));
        addLine(commandList, printer, " ");

        // Used only to measure the line. The printed line puts the padding between the label and
        // the id, so the id is right-aligned.
        String transactionIdText = String.format(formatLocale, "%s: %s",
                application.getString(R.string.printing_print_transaction_epos_id),
                PBLPrinterUtils.getResetTransactionId(order, printer)
        );
        string = String.format(formatLocale, "%s: %s%s",
                PBLStringUtils.sanitize(application.getString(R.string.printing_print_transaction_epos_id)),
                padding(transactionIdText.length()),
                PBLPrinterUtils.getResetTransactionId(order, printer)
        );
        addLine(commandList, printer, string);


        String currentDateTime = PBLUtils.formatCurrentDateTime();

        String currentDate = String.format(formatLocale, "%s: %s",
                application.getString(R.string.printing_print_epos_date),
                currentDateTime
        );

        // The date line follows the same measure-then-pad pattern as the id and cashier lines,
        // with the current date and time right-aligned.
        String dateFormat = "%s: %s%s%s";
        String dateResult = String.format(formatLocale, dateFormat,
                application.getString(R.string.printing_print_epos_date),
                padding(currentDate.length()),
                currentDateTime,
                blankSuffix
        );

        addLine(commandList, printer, dateResult);

        addFormattedLine(commandList, printer, "%s", "- - - - - - - - - - - - - - - - - - - - -");

        for(OrderItem orderItem : order.getOrderItems(true)){
            addItem(commandList, printer, orderItem, application);
        }

        addFormattedLine(commandList, printer, "%s", "- - - - - - - - - - - - - - - - - - - - -");

        // Measures "label: currency amount" so that the padding after the label pushes the
        // currency and the two-decimal total to the right edge.
        String grandTotalText = String.format(formatLocale, "%s: %s %.2f",
                application.getString(R.string.printing_print_epos_to_pay),
                application.getLocationCurrency(),
                order.getGrossPriceTotal()
        );

        String totalResult = String.format(formatLocale, "%s: %s%s %.2f",
                application.getString(R.string.printing_print_epos_to_pay),
                padding(grandTotalText.length()),
                application.getLocationCurrency(),
                order.getGrossPriceTotal()
        );

        addLine(commandList, printer, totalResult);

        string = PBLStringUtils.sanitize(application.getString(R.string.printing_print_epos_thank_you));
        if (string != null) {

            // A thank-you text longer than 42 characters is itself used as a format with
            // blankSuffix as its argument, and it is not centered or cut. A shorter text is passed
            // to addSpacesAroundStrings with width 42.
            if(string.length() > 42){
                addFormattedLine(commandList, printer, string, blankSuffix);
            } else {
                // fill a possible %s placeholder with an empty string
                addLine(commandList, printer, PBLStringUtils.addSpacesAroundStrings(String.format(string, ""), 42, true));
            }
        }

        addLine(commandList, printer, "");

        // The cashier line and its trailing blank line print only for printers reporting the
        // CASHIER_NAME mode.
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            addCashierLine(commandList, printer, order, application);
            addLine(commandList, printer, "");
        }

        return commandList;
    }

}
