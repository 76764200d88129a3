/*
 * Formats one line of a form as a "formline" command. The label and value are fitted to the font's
 * columns, followed by the shared function number and the font code. initMessage picks the layout
 * by lineFont. Font 183 pads label and value to 30 characters, font 711 writes them as one line of
 * at most 38 characters, and other fonts split the line into a label and a value column with their
 * own widths.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

public class PosnetSuperFormLine extends PosnetAbstractCommand {

    /**
     * Static and shared by every instance; changing it affects all lines built afterwards. Form
     * start and form end write the literal 200 instead of reading this field.
     */
    public static int functionNumber = 200;

    public int lineFont;
    public String label;
    public String value;
    /**
     * These widths apply only to fonts other than 183 and 711. Each pair of widths sums to 39.
     */
    public int labelWidth = 29;
    public int valueWidth = 10;
    public boolean shaded = false;

    public PosnetSuperFormLine(final Printer printer, final int lineFont, final String line, final OrderPrintType type) {
        super(printer, type);
        this.lineFont = lineFont;
        this.label = line;
        this.value = "";
        this.message = initMessage();
    }

    public PosnetSuperFormLine(final Printer printer, final int lineFont, final String line, final OrderPrintType type, final boolean shadowed) {
        super(printer, type);
        this.lineFont = lineFont;
        this.label = line;
        this.value = "";
        this.shaded = shadowed;
        this.message = initMessage();
    }

    public PosnetSuperFormLine(final Printer printer, final int lineFont, final String label, final String value, final OrderPrintType type) {
        super(printer, type);
        this.lineFont = lineFont;
        this.label = label;
        this.value = value;
        this.message = initMessage();
    }

    /**
     * When topAlign is true, the text goes in label with font 183. When it is false, the text goes
     * in value with font 711 and an empty label.
     */
    public PosnetSuperFormLine(final Printer printer, final OrderPrintType type, final String text, final boolean topAlign) {
        super(printer, type);
        if (topAlign) {
            this.lineFont = 183;
            this.label = text;
            this.value = "";
        } else {
            this.lineFont = 711;
            this.label = "";
            this.value = text;
        }
        this.message = initMessage();
    }

    public PosnetSuperFormLine() {
    }

    /**
     * Returns one space plus (38 - strLen) more spaces when that difference is positive, and a
     * single space otherwise. For strLen 9 it returns 30 spaces.
     */
    public final String padding(int strLen) {
        int charactersToAdd = 38 - strLen;
        String padding = " ";
        if (charactersToAdd > 0) {
            StringBuilder tmp = new StringBuilder(padding);
            for (int i = 0; i < charactersToAdd; i++) {
                tmp.append(" ");
            }
            return tmp.toString();
        } else {
            return padding;
        }
    }

    @Override
    public String initMessage() {
        // initMessage overwrites the label and value fields with their trimmed or padded forms.
        if (lineFont == 664) {
            labelWidth = 16;
            valueWidth = 23;
        } else if (lineFont == 707) {
            labelWidth = 34;
            valueWidth = 5;
        } else if (lineFont == 709) {
            labelWidth = 10;
            valueWidth = 29;
        } else if (lineFont == 183) {
            // Font 183 lays the line out over 30 characters using addSpacesBetweenStrings.
            final StringBuilder builder = new StringBuilder();
            builder.append("formline");
            builder.append("\t");
            builder.append("s1");
            int totalLength = label.length() + value.length();
            // When label and value together reach 30 characters, a space is appended to the label
            // field itself before the layout.
            if (totalLength >= 30)
                label += " ";
            builder.append(PBLStringUtils.addSpacesBetweenStrings(30, label, value));
            builder.append("\n");
            builder.append("\t");
            builder.append("fn");
            builder.append(functionNumber);
            builder.append("\t");
            builder.append("fl");
            builder.append(lineFont);
            if (shaded) {
                builder.append("\t");
                builder.append("sh1");
            }
            builder.append("\t");

            return builder.toString();
        } else if (lineFont == 711) {
            final StringBuilder builder = new StringBuilder();
            builder.append("formline");
            builder.append("\t");
            builder.append("s1");

            // With an empty value, the label is used alone; with an empty label, the result starts
            // with a space.
            String stringToAppend = TextUtils.isEmpty(value) ? label : label + " " + value;
            // Text longer than 38 characters keeps its first 36 characters plus "..", which is 38
            // in all. On POSNET_P, shorter text is rebuilt as label, padding and value. For
            // example, "Sum" and "10.00" measure 9, so 30 spaces go between them and the line ends
            // at 38 characters.
            if (stringToAppend.length() > 38)
                stringToAppend = stringToAppend.substring(0, 36) + "..";
            else if (printer.getProtocol() == Printer.Protocol.POSNET_P)
                stringToAppend =  label + padding(stringToAppend.length()) + value;
            builder.append(stringToAppend);

            builder.append("\n");
            builder.append("\t");
            builder.append("fn");
            builder.append(functionNumber);
            builder.append("\t");
            builder.append("fl");
            builder.append(lineFont);
            if (shaded) {
                builder.append("\t");
                builder.append("sh1");
            }
            builder.append("\t");

            return builder.toString();

        }

        // In this layout the label is followed by a newline and then the value. Shading is not
        // written here.
        StringBuilder builder = new StringBuilder();
        builder.append("formline");
        builder.append("\t");
        builder.append("s1");
        if (label.length() > labelWidth)
            label = label.substring(0, labelWidth - 2) + "..";
        builder.append(label);
        builder.append("\n");

        // A value longer than its column keeps valueWidth - 2 characters plus "..". For font 664,
        // 25 characters become 21 plus "..".
        if (value.length() > valueWidth) {
            value = value.substring(0, valueWidth - 2) + "..";
        } else if (lineFont == 664) {
            // right-align the value within its column
            int valueShift = valueWidth - value.length();
            // For example, the value "12.50" has 5 characters and a column width of 23, so 18
            // spaces are put in front of it.
            if (valueShift > 0) {
                StringBuilder spaceBuilder = new StringBuilder();
                for (int i = 0; i < valueShift; i++) {
                    spaceBuilder.append(" ");
                }
                value = spaceBuilder.append(value).toString();
            }
        }
        builder.append(value);

        builder.append("\t");
        builder.append("fn");
        builder.append(functionNumber);
        builder.append("\t");
        builder.append("fl");
        builder.append(lineFont);
        builder.append("\t");

        return builder.toString();
    }
}
