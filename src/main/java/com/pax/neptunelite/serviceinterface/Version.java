/*
 * Packs a version, made of a date, a sub-version and a level, into one int and unpacks it again.
 * pack converts the yyyyMMdd date to days since the epoch and stores them in the top two bytes,
 * followed by one byte for the sub-version and one for the level, in big-endian order. unpack
 * reverses these steps, and the byte helpers do the big-endian conversions in both directions.
 */
package com.pax.neptunelite.serviceinterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Version {
    public static Version instance = null;

    public static synchronized Version getInstance() {
        if (null == instance) {
            instance = new Version();
        }
        return instance;
    }

    /**
     * As an inner class, each entity needs an enclosing Version, which createEntity and unpack
     * provide.
     */
    public class VersionEntity {
        public VersionEntity(String date, int subVer, int level) {
            this.date = date;
            this.subVer = subVer;
            this.level = level;
        }

        public String getDate() {
            return date;
        }

        public int getLevel() {
            return level;
        }

        public int getSubVer() {
            return subVer;
        }

        public String date;
        public int subVer;
        public int level;
    }

    public VersionEntity createEntity(String date, int subVer, int level) {
        return new VersionEntity(date, subVer, level);
    }

    public final short dateToDays(String date) {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        short days = 0;
        try {
            Date thatDay = df.parse(date);
            Date today = df.parse("19700101");
            // Both dates are parsed in the same default time zone, so the millisecond gap divided
            // by one day and rounded is a whole day count. The rounding absorbs a one-hour
            // daylight-saving shift, and a parse failure leaves 0.
            days = (short) Math.round((thatDay.getTime() - today.getTime()) / (24.0 * 60 * 60 * 1000));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    public final String daysToDate(int days) {
        try {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date today = df.parse("19700101");
            // The long day length makes days × milliseconds a long multiplication, so it cannot
            // overflow an int.
            Date thatDay = new Date(today.getTime() + days * (24L * 60 * 60 * 1000));
            return df.format(thatDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n >>> 24 & 0xff);
        b[1] = (byte) (n >>> 16 & 0xff);
        b[2] = (byte) (n >>> 8 & 0xff);
        b[3] = (byte) (n & 0xff);

        return b;
    }

    public final int bytesToInt(byte[] data, int offset) {
        int n = 0;
        // Each byte is sign-extended when shifted, so the mask keeps only its own eight bits.
        // Without it, a byte 0xFF at offset+3 would turn the whole int into -1.
        n |= (data[offset] << 24) & 0xFF000000;
        n |= (data[offset + 1] << 16) & 0xFF0000;
        n |= (data[offset + 2] << 8) & 0xFF00;
        n |= (data[offset + 3]) & 0xFF;

        return n;
    }

    public final byte[] shortToBytes(short n) {
        byte[] b = new byte[2];
        b[0] = (byte) (n >>> 8 & 0xff);
        b[1] = (byte) (n & 0xff);

        return b;
    }

    public final short bytesToShort(byte[] data, int offset) {
        short n = 0;
        n |= (data[offset] << 8) & 0xFF00;
        n |= (data[offset + 1]) & 0xFF;
        return n;
    }

    /**
     * pack version: 2B days(date) + 1B subVer + 1B level
     */
    public int pack(VersionEntity v) {
        byte[] b = shortToBytes(dateToDays(v.getDate()));
        byte[] tmp = new byte[4];
        tmp[0] = b[0];
        tmp[1] = b[1];
        // Only the low eight bits of subVer and level are kept. Example: 3 days, subVer 0 and
        // level 1 give the bytes 00 03 00 01, which pack returns as 196609.
        tmp[2] = (byte) v.getSubVer();
        tmp[3] = (byte) v.getLevel();
        return bytesToInt(tmp, 0);
    }

    public VersionEntity unpack(int packed) {
        byte[] b = intToBytes(packed);

        byte[] temp = new byte[2];
        temp[0] = b[0];
        temp[1] = b[1];

        // The high two bytes become the day count again, and the last two are passed as signed
        // bytes widened to int.
        String date = daysToDate(bytesToShort(temp, 0));
        return new VersionEntity(date, b[2], b[3]);
    }
}
