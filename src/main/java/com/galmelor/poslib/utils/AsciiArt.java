/*
 * Renders short text, such as an order number, as seven char rows for a text printer. Each
 * character becomes a glyph of seven five-dot rows, and every dot is repeated by one scale chosen
 * from the width. Glyphs are joined by one blank column, and any row longer than the width is cut.
 */
package com.galmelor.poslib.utils;

/**
 * Big characters for text printers (short order and cart numbers): each character is drawn from a
 * 5x7 dot font with '#' for a dot, widened as far as the line width allows. The rows come back as
 * char arrays no wider than the given width.
 */
public class AsciiArt {

    /**
     * Index i holds the glyph of digit i. Each entry must keep seven '|'-separated rows of exactly
     * five characters, because glyph splits on '|' and getAsciiArt reads one row for each of the
     * HEIGHT lines.
     */
    private static final String[] DIGITS = {
            " ### |#   #|#  ##|# # #|##  #|#   #| ### ",
            "  #  | ##  |  #  |  #  |  #  |  #  | ### ",
            " ### |#   #|    #|   # |  #  | #   |#####",
            "#####|   # |  #  |   # |    #|#   #| ### ",
            "   # |  ## | # # |#  # |#####|   # |   # ",
            "#####|#    |#### |    #|    #|#   #| ### ",
            "  ## | #   |#    |#### |#   #|#   #| ### ",
            "#####|    #|   # |  #  | #   | #   | #   ",
            " ### |#   #|#   #| ### |#   #|#   #| ### ",
            " ### |#   #|#   #| ####|    #|   # | ##  ",
    };
    private static final String DASH = "     |     |     |#####|     |     |     ";
    private static final String BLANK = "     |     |     |     |     |     |     ";

    public static final int HEIGHT = 7;
    public static final int CHAR_WIDTH = 5;

    private static String[] glyph(char c) {
        if (c >= '0' && c <= '9') {
            return DIGITS[c - '0'].split("\\|");
        }
        // Every other character, letters included, prints as a blank gap of full glyph width.
        return (c == '-' ? DASH : BLANK).split("\\|");
    }

    public static char[][] getAsciiArt(String text, int width) {
        if (text == null) {
            text = "";
        }
        int count = Math.max(1, text.length());
        // one column of space between characters; each dot is repeated scale times
        int scale = Math.max(1, (width + 1) / (count * (CHAR_WIDTH + 1)));
        char[][] rows = new char[HEIGHT][];
        for (int row = 0; row < HEIGHT; row++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                if (i > 0) {
                    line.append(' ');
                }
                String dots = glyph(text.charAt(i))[row];
                for (int d = 0; d < dots.length(); d++) {
                    for (int s = 0; s < scale; s++) {
                        line.append(dots.charAt(d));
                    }
                }
            }
            String result = line.length() > width ? line.substring(0, width) : line.toString();
            rows[row] = result.toCharArray();
        }
        return rows;
    }
}
