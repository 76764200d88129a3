/*
 * Turns an Android Bitmap into an ESC/POS raster image command. initMessage yields an empty text
 * message; getBytes instead puts GS v 0 with mode 0 in front of a 4-byte size header and the image
 * packed at one bit per pixel. A pixel is set to 1 (printed) when its weighted brightness is below
 * 200. generateBitmapUltra renders text centered in Ultra font size into a bitmap of the printer's
 * translated width, for use with this command.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.graphics.Bitmap;
import android.text.Layout;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.utils.printing.BitmapUtils;
import com.galmelor.poslib.utils.printing.PrintingFontSize;
import com.galmelor.poslib.utils.printing.PrintingParams;

public class EPosBitmapCommand extends EPosAbstractCommand implements OnAppPrinterResponse {


    public Bitmap bitmap;

    public EPosBitmapCommand(Bitmap bitmap, Printer printer) {
        super(printer, OrderPrintType.other);

        this.bitmap = bitmap;

        this.message = initMessage();
    }

    /**
     * Weights 0.299/0.587/0.114 give brightness. For example, pure red (255,0,0) gives 76 and
     * becomes a 1 bit, while white sums to about 255 and stays 0.
     */
    public static byte pixelBit(int red, int green, int blue){

        int rgb = (int) ((red * 0.299)
                + (green * 0.587)
                + (blue * 0.114));
        return (rgb < (200)) ? (byte) 1 : (byte) 0;
    }

    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] new_bt = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, new_bt, 0, bt1.length);
        System.arraycopy(bt2, 0, new_bt, bt1.length, bt2.length);
        return new_bt;
    }

    public static byte[] getBytesFromBitMap(Bitmap bitmap){
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();

        int blockHeight = 1;
        // Row width in bytes, rounded up; a 10-pixel row needs (9 / 8) + 1 = 2 bytes.
        int widthBytes = (mWidth - 1) / 8 + 1;

        byte[] k = new byte[mHeight * widthBytes * blockHeight + 4];
        // The header is little-endian: the width in bytes as xL/xH, then the height in rows as
        // yL/yH, matching the raster command's parameters.
        k[0] = (byte) widthBytes; //xL
        k[1] = (byte) (widthBytes >> 8);//xH
        k[2] = (byte) mHeight; //yL
        k[3] = (byte) (mHeight >> 8);//yH
        int[] pixels = new int[mWidth * mHeight];
        bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        int p, mod;
        byte temp;
        int position;
        int mByte;
        for (int i = 0; i < mHeight; i++) {
            for (int j = 0; j < mWidth; j++) {
                p = pixels[mWidth * i + j];
                mod = j % 8;
                // Alpha is dropped, so a transparent pixel is judged only by its stored RGB
                // values.
                int r = (p & 0x00ff0000) >> 16;
                int g = (p & 0x0000ff00) >> 8;
                int b = p & 0x000000ff;
                temp = (byte) (pixelBit(r, g, b) << (7 - mod));
                // Pixel (row i, column j) goes to byte 4 + i * widthBytes + j / 8 at bit 7 - j %
                // 8. For example, row 1, column 10 of a 10-wide image lands in byte 7, bit 5.
                position = i * widthBytes + j / 8 + 4;
                mByte = k[position];
                // Bits are ORed into bytes that start at zero, so each pixel only sets its own
                // bit.
                mByte = (byte) (mByte | temp);
                k[position] = (byte) mByte;
            }
        }

        return k;

    }

    @Override
    public byte[] getBytes() {
        byte[] command = {'\u001D', 'v', '0', 0x00};
        byte[] bitmapByte = getBytesFromBitMap(bitmap);
        return byteMerger(command, bitmapByte);
    }

    public EPosBitmapCommand() {}

    @Override
    public long getResponseTimeout() {
        return 600L;
    }

    @Override
    public String initMessage() {
        return "";
    }

    public static Bitmap generateBitmapUltra(String menuText, Printer printer){
        PrintingParams printingParams = new PrintingParams(menuText, PrintingFontSize.Ultra, 0, Layout.Alignment.ALIGN_CENTER);
        return BitmapUtils.INSTANCE.generateBitmap(printingParams, printer.translateWidth());
    }
}
