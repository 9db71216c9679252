package cn.valvavel.mlslight.utils;

import java.util.Locale;

/**
 * Bit helpers for the protocol's flag and weekday bytes, and time formatting.
 */
public class Utils {

    /**
     * Returns value with the given bit set, e.g. setBit(1, 7) gives 129.
     */
    public static int setBit(int value, int bit) {
        return value | (1 << bit);
    }

    /**
     * Returns value with the given bit cleared.
     */
    public static int clrbit(int value, int bit) {
        return value & ~(1 << bit);
    }

    /**
     * Returns 1 if the given bit of value is set, else 0.
     */
    public static int getbit(int value, int bit) {
        return (value >> bit) & 1;
    }

    /**
     * Formats as "HH:mm" with zero padding and ASCII digits in any locale, e.g. 7 and 5 give "07:05".
     */
    public static String getTimeBy(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
