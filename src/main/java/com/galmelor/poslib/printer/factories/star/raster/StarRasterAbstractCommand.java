/*
 * Turns text and images into Star raster data for raster-printing commands. Subclasses build parts
 * with createRasterCommand, addGalmeLorLogo, generateBarcode or generateQrCode. Each returns or
 * appends raster bytes for list, and the Bitmap overload keeps the bitmap in bitmapList in the
 * same order. Paper width, text size and characters per line come from the printer's canvas when
 * it has a width, and from the small canvas otherwise. The raster bytes pass through the message
 * string unchanged, because both directions use ISO-8859-1.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.printing.PrintingCanvas;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the Star raster commands. A printout is drawn as bitmaps (text rendered with the
 * monospace font, logo, barcode, QR code), each turned into Star raster lines ("b" n1 n2 data, one
 * bit a dot, 1 = black) between the RasterDocument begin and end data. The parts are collected in
 * list; initMessage joins them, and getBytes sends them as they are. The built-in printers (PAX,
 * Sunmi, Viva, ITCard) print the bitmaps instead (getBitmaps).
 */
public abstract class StarRasterAbstractCommand extends AbstractCommand {

    /**
     * Keeps number formatting the same whatever the device's default locale. It is also passed on
     * for the target string.
     */
    public static final Locale LOCALE = Locale.ENGLISH;

    protected POSlibApp app;
    /**
     * Raw parts in print order. Null entries are skipped when the parts are joined.
     */
    protected List<byte[]> list = new ArrayList<>();
    /**
     * Filled only by createRasterCommand(Bitmap), one entry per raster conversion, in creation
     * order.
     */
    protected List<Bitmap> bitmapList = new ArrayList<>();

    /** Pixel width of the paper (the canvas print size). */
    public int starWidth = PrintingCanvas.Small.getPrintSize();
    /** Text size in pixels and characters per line for the canvas. */
    public int textSize = PrintingCanvas.Small.getTextFontSize();
    /**
     * lineSize also sets the length of the separator.
     */
    public int lineSize = PrintingCanvas.Small.getTextLength();
    /** Typeface style of ordinary text (Typeface.NORMAL). */
    public int fontType = Typeface.NORMAL;

    /**
     * Leaves app null, so addGalmeLorLogo does nothing, and keeps the small-canvas sizes.
     */
    public StarRasterAbstractCommand() {}

    public StarRasterAbstractCommand(Printer printer, POSlibApp app, OrderPrintType type) {
        super(printer, type);
        this.app = app;
        // A printer without a width keeps the small-canvas defaults, and so does one whose
        // translateWidth gives null.
        PrintingCanvas canvas = printer.getWidth() == null ? null : printer.translateWidth();
        if (canvas != null) {
            starWidth = canvas.getPrintSize();
            textSize = canvas.getTextFontSize();
            lineSize = canvas.getTextLength();
        }
    }

    /** Built-in printers of payment terminals, which print bitmaps rather than raster data. */
    public static boolean isPax(Printer printer) {
        // Only the pax_socket connection type counts. A null printer is never one.
        return printer != null && printer.getConnectionType() == DeviceConnectionType.pax_socket;
    }

    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.STAR;
    }

    public List<Bitmap> getBitmaps() {
        // Returns the live list, so whatever a caller changes in it changes this command's
        // bitmaps.
        return bitmapList;
    }

    /** Joins the collected parts; the message keeps each byte as one character (ISO-8859-1). */
    @Override
    public String initMessage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : list) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        // ISO-8859-1 maps every byte 0..255 to the char of the same value, so the string holds the
        // raster bytes exactly. For example, byte 0x80 becomes char U+0080.
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    @Override
    public byte[] getBytes() {
        String msg = getMessage();
        // Encoding back with ISO-8859-1 restores the original bytes. A null message becomes an
        // empty array rather than an error.
        return msg == null ? new byte[0] : msg.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static StringBuilder append(StringBuilder builder, String format, Object... args) {
        // Without arguments the format is appended literally, so a % in it is not read as a format
        // code.
        if (args == null || args.length == 0) {
            return builder.append(format);
        }
        return builder.append(String.format(LOCALE, format, args));
    }

    /** A line of dashes as wide as the paper. */
    public String getSeparator() {
        StringBuilder sb = new StringBuilder();
        // Exactly lineSize dashes, so the rule matches the canvas's characters per line.
        for (int i = 0; i < lineSize; i++) {
            sb.append('-');
        }
        return sb.append('\n').toString();
    }

    /** Where the order goes (table, takeaway, delivery), as printed on the slips. */
    public String getPrinterTargetString(Order order, POSlibApp app) {
        return PBLStringUtils.getTargetStringForPrinters(LOCALE, order, app);
    }

    /** Renders the text at the paper width and returns its raster data. */
    public byte[] createRasterCommand(String text, int textSize, int typeface, Layout.Alignment alignment) {
        return createRasterCommand(renderText(text, textSize, typeface, alignment, starWidth));
    }

    /**
     * Lays the text out with StaticLayout at the given width, wrapping where needed, and draws it
     * black on a white bitmap of exactly that width. The height is at least one pixel, so null or
     * empty text still gives a valid bitmap.
     */
    public static Bitmap renderText(String text, int textSize, int typeface, Layout.Alignment alignment, int width) {
        TextPaint paint = new TextPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, typeface));
        paint.setTextSize(textSize);
        // The arguments 1f, 0f and false mean single line spacing, no extra spacing and no font
        // padding.
        StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, width, alignment, 1f, 0f, false);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    /** Raster lines of the bitmap; the bitmap is also kept for the bitmap printers. */
    public byte[] createRasterCommand(Bitmap bitmap) {
        // The bitmap is kept before conversion, so bitmapList gains an entry even if the caller
        // never adds the returned bytes to list.
        bitmapList.add(bitmap);
        return toRasterLines(bitmap, starWidth);
    }

    /**
     * One "b n1 n2 data" raster line per pixel row, cut or padded to the paper width; a pixel
     * darker than the middle grey is a dot.
     */
    public static byte[] toRasterLines(Bitmap bitmap, int paperWidth) {
        // Columns past the paper width are dropped. A narrower bitmap leaves the rest of each row
        // as zero bits, which print white.
        int width = Math.min(bitmap.getWidth(), paperWidth);
        // Rounds up to whole bytes. For example, 576 dots give 72 bytes, and 570 give 72 as well.
        int bytesPerLine = (paperWidth + 7) / 8;
        int height = bitmap.getHeight();
        int[] pixels = new int[bitmap.getWidth() * height];
        // The pixels are read with the bitmap's own width as stride, so the index below uses
        // bitmap.getWidth(), not width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            out.write('b');
            // The length is little-endian, low byte n1 and then high byte n2. For example, 72
            // gives 0x48 0x00.
            out.write(bytesPerLine & 0xff);
            out.write((bytesPerLine >> 8) & 0xff);
            byte[] line = new byte[bytesPerLine];
            for (int x = 0; x < width; x++) {
                int p = pixels[y * bitmap.getWidth() + x];
                int alpha = (p >>> 24) & 0xff;
                // Weighted brightness of the pixel. For example, pure red gives 76 and prints
                // black, while pure green gives 149 and stays white.
                int luma = (int) (((p >> 16) & 0xff) * 0.299 + ((p >> 8) & 0xff) * 0.587 + (p & 0xff) * 0.114);
                // Mostly transparent pixels, with alpha 127 or less, never print, whatever their
                // colour.
                if (alpha > 127 && luma < 128) {
                    // The leftmost pixel is the most significant bit. For example, x = 10 sets
                    // 0x20 in byte 1.
                    line[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }

    /** The product logo at the top of the slip. */
    public void addGalmeLorLogo() {
        // Without an app there are no resources to load, so the logo is silently left out.
        if (app == null) {
            return;
        }
        // A missing or undecodable logo is only logged, and the slip prints without it.
        try {
            Bitmap logo = BitmapFactory.decodeResource(app.getResources(), R.drawable.galmelor_icon);
            if (logo != null) {
                list.add(createRasterCommand(centered(logo)));
            }
        } catch (RuntimeException e) {
            Log.w(getTag(), "no logo", e);
        }
    }

    private Bitmap centered(Bitmap image) {
        // A narrower image is centred; for example, 200 px on 576 starts at x 188. A wider image
        // starts at x 0, and its right part falls off the canvas.
        int width = Math.min(image.getWidth(), starWidth);
        Bitmap bitmap = Bitmap.createBitmap(starWidth, Math.max(1, image.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, (starWidth - width) / 2f, 0f, null);
        return bitmap;
    }

    /** The order's barcode (CODE 128) across the paper. */
    public void generateBarcode(Order order) {
        // Without a barcode value nothing is added to list.
        if (order == null || order.getBarcode() == null) {
            return;
        }
        try {
            // An exception from translateWidth, getBarcode or drawing is logged, and the slip
            // continues without the barcode.
            list.add(createRasterCommand(centered(printer.translateWidth().getBarcode(order.getBarcode()))));
        } catch (Exception e) {
            Log.e(getTag(), "barcode not drawn", e);
        }
    }

    public void generateQrCode(String content) {
        // Null or empty content adds nothing to list.
        if (content == null || content.isEmpty()) {
            return;
        }
        try {
            // This is drawn like the barcode. Any exception here is logged, and the QR code is
            // left out.
            list.add(createRasterCommand(centered(printer.translateWidth().getQRCode(content))));
        } catch (Exception e) {
            Log.e(getTag(), "QR code not drawn", e);
        }
    }
}
