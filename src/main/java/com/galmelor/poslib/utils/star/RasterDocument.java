package com.galmelor.poslib.utils.star;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Star raster-mode document settings (Star Graphic Mode command set): BeginDocumentCommandData
 * enters raster mode and sets print speed, page-end and end-of-document actions, top margin,
 * page length and margins (ESC * r ...); EndDocumentCommandData leaves raster mode. The raster
 * lines between them are written by StarRasterAbstractCommand.
 */
public class RasterDocument {

    public enum RasSpeed {
        Full(0), Medium(1), Low(2);
        public final int value;

        RasSpeed(int value) {
            this.value = value;
        }
    }

    public enum RasPageEndMode {
        Default(0), None(1), FeedToCutter(2), FeedToTearbar(3), FullCut(8), FeedAndFullCut(9),
        PartialCut(12), FeedAndPartialCut(13), Eject(36), FeedAndEject(37);
        public final int value;

        RasPageEndMode(int value) {
            this.value = value;
        }
    }

    public enum RasTopMargin {
        Default(0), Small(1), Standard(2);
        public final int value;

        RasTopMargin(int value) {
            this.value = value;
        }
    }

    private static final String ESC = "\u001b";

    private final RasSpeed speed;
    private final RasPageEndMode pageEndMode;
    private final RasPageEndMode endOfDocumentMode;
    private final RasTopMargin topMargin;
    private final int pageLength;
    private final int leftMargin;
    private final int rightMargin;

    public RasterDocument(RasSpeed speed, RasPageEndMode pageEndMode, RasPageEndMode endOfDocumentMode,
                          RasTopMargin topMargin, int pageLength, int leftMargin, int rightMargin) {
        this.speed = speed;
        this.pageEndMode = pageEndMode;
        this.endOfDocumentMode = endOfDocumentMode;
        this.topMargin = topMargin;
        this.pageLength = pageLength;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    private static void put(ByteArrayOutputStream out, String command) {
        byte[] bytes = command.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    public byte[] BeginDocumentCommandData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, ESC + "*rA");
        put(out, ESC + "*rQ" + speed.value + "\u0000");
        put(out, ESC + "*rF" + pageEndMode.value + "\u0000");
        put(out, ESC + "*rE" + endOfDocumentMode.value + "\u0000");
        put(out, ESC + "*rT" + topMargin.value + "\u0000");
        put(out, ESC + "*rP" + pageLength + "\u0000");
        put(out, ESC + "*rml" + leftMargin + "\u0000");
        put(out, ESC + "*rmr" + rightMargin + "\u0000");
        return out.toByteArray();
    }

    public byte[] EndDocumentCommandData() {
        return (ESC + "*rB").getBytes(StandardCharsets.ISO_8859_1);
    }
}
