package com.galmelor.poslib.printer.factories.escpos;

import android.graphics.Bitmap;
import android.text.Layout;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.printing.BitmapUtils;
import com.galmelor.poslib.utils.printing.PrintingCanvas;
import com.galmelor.poslib.utils.printing.PrintingFontSize;
import com.galmelor.poslib.utils.printing.PrintingMultiLineParams;
import com.galmelor.poslib.utils.printing.PrintingParams;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Base of the ESC/POS commands (network port 9100, no answer to printouts). A printout message is
 * text with ESC/POS control sequences (the ALIGN_*, WEIGHT_* and feed codes below); getBytes
 * encodes it in CHARSET, starts it with ESC @ and ends it with a feed and a cut. Device queries
 * (PRINTER_ID, DIAGNOSTIC_INFORMATION) go out as they are, since the printer answers them. The
 * bitmap helpers render text for the raster printouts.
 */
public abstract class EPosAbstractCommand extends AbstractCommand {

    public static final String ESC = "\u001b";
    public static final String GS = "\u001d";
    public static final String DLE = "\u0010";

    /** ESC @: initialise the printer. */
    public static final String INIT = ESC + "@";
    public static final String ALIGN_LEFT = ESC + "a" + (char) 0;
    public static final String ALIGN_CENTER = ESC + "a" + (char) 1;
    public static final String ALIGN_RIGHT = ESC + "a" + (char) 2;
    public static final String WEIGHT_NORMAL = ESC + "E" + (char) 0;
    public static final String WEIGHT_BOLD = ESC + "E" + (char) 1;
    /** GS V 66 0: feed to the cutter and cut partially. */
    public static final String CUTTER = GS + "V" + (char) 66 + (char) 0;
    /** GS I 67: the printer answers its model name ("_name" + NUL). */
    public static final String PRINTER_ID = GS + "I" + (char) 67;
    /** DLE EOT 2: real-time offline status, one byte (0x04 cover open, 0x08 feed, 0x20 paper end). */
    public static final String DIAGNOSTIC_INFORMATION = DLE + "\u0004" + (char) 2;
    /** FS p 1 0: prints the logo kept in the printer's memory (NV image 1). */
    public static final String LOGO = "\u001c" + "p" + (char) 1 + (char) 0;

    public static final String SEPARATOR = "================================\n";
    public static final String SEPARATOR_LIGHT = "--------------------------------\n";

    /** Single-character strings for 0..255, e.g. ASCII[80] is the byte 80 as a parameter. */
    public static final String[] ASCII = new String[256];

    static {
        for (int i = 0; i < ASCII.length; i++) {
            ASCII[i] = String.valueOf((char) i);
        }
    }

    public static final Charset CHARSET = Charset.forName("windows-1250");
    public static final Locale LOCALE = Locale.ENGLISH;

    public EPosAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public EPosAbstractCommand() {}

    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.ESCPOS;
    }

    /** ESC d n: print and feed n lines. */
    public static String feed(int lines) {
        return ESC + "d" + (char) Math.max(0, Math.min(255, lines));
    }

    public static String getLogo() {
        return ALIGN_CENTER + LOGO + "\n" + ALIGN_LEFT;
    }

    /** A full-width line of dashes for the canvas. */
    public static String getSeparator(PrintingCanvas canvas) {
        return canvas.getDash();
    }

    /**
     * Appends the formatted text (LOCALE); without arguments the text is appended as it is, so
     * control codes and '%' signs pass unchanged.
     */
    public static StringBuilder append(StringBuilder builder, String format, Object... args) {
        if (args == null || args.length == 0) {
            return builder.append(format);
        }
        return builder.append(String.format(LOCALE, format, args));
    }

    public static Bitmap generateBitmap(Printer printer, PrintingFontSize fontSize, int typeface,
                                        Layout.Alignment alignment, String text) {
        return BitmapUtils.INSTANCE.generateBitmap(
                new PrintingParams(text == null ? "" : text, fontSize, typeface, alignment), printer.translateWidth());
    }

    /** A label on the left and its value on the right of one line. */
    public static Bitmap generateBitmap(Printer printer, PrintingFontSize fontSize, int typeface,
                                        Layout.Alignment alignment, String left, String right) {
        return BitmapUtils.INSTANCE.generateMultiTextBitmap(
                new PrintingMultiLineParams(left == null ? "" : left, right == null ? "" : right, fontSize, typeface, alignment),
                printer.translateWidth());
    }

    /**
     * A line made of a label and a value: formatted with the pattern when it has one, else the
     * label and value one after the other (e.g. the serving-queue header of a kitchen ticket).
     */
    public static Bitmap generateBitmap(Printer printer, PrintingFontSize fontSize, int typeface,
                                        Layout.Alignment alignment, String pattern, String label, Object value) {
        String text = pattern != null && pattern.contains("%")
                ? String.format(LOCALE, pattern, label, value)
                : (pattern == null ? "" : pattern) + label + " " + value;
        return generateBitmap(printer, fontSize, typeface, alignment, text);
    }

    public static Bitmap generateBitmapWithPaddingLeft(Printer printer, PrintingFontSize fontSize, int typeface,
                                                       Layout.Alignment alignment, String text, int padding) {
        return BitmapUtils.INSTANCE.generateBitmapWithPaddingLeft(
                new PrintingParams(text == null ? "" : text, fontSize, typeface, alignment), printer.translateWidth(), padding);
    }

    public static Bitmap generateEmptyLineBitmap(Printer printer, PrintingFontSize fontSize, int typeface,
                                                 Layout.Alignment alignment) {
        return generateBitmap(printer, fontSize, typeface, alignment, " ");
    }

    /** True for the queries the printer answers; they are sent without init, feed and cut. */
    public boolean isDeviceQuery(String msg) {
        return PRINTER_ID.equals(msg) || DIAGNOSTIC_INFORMATION.equals(msg);
    }

    @Override
    public byte[] getBytes() {
        String msg = getMessage();
        if (msg == null || msg.isEmpty()) {
            return new byte[0];
        }
        if (isDeviceQuery(msg)) {
            return msg.getBytes(CHARSET);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] init = INIT.getBytes(CHARSET);
        if (!msg.startsWith(INIT)) {
            out.write(init, 0, init.length);
        }
        byte[] body = msg.getBytes(CHARSET);
        out.write(body, 0, body.length);
        if (!msg.contains(CUTTER)) {
            byte[] end = (feed(4) + CUTTER).getBytes(CHARSET);
            out.write(end, 0, end.length);
        }
        return out.toByteArray();
    }
}
