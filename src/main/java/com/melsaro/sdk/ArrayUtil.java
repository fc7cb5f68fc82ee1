/*
 * Converts a string of decimal digits into an int array with one element per character.
 */
package com.melsaro.sdk;

/**
 * Array conversions.
 */
public class ArrayUtil {

    /** "1236" -> {1, 2, 3, 6}: one int per digit (a stored gesture); null or empty gives an empty array. */
    public static int[] stringToIntArray(String text) {
        if (text == null) {
            return new int[0];
        }
        int[] values = new int[text.length()];
        for (int i = 0; i < values.length; i++) {
            // Character.digit returns -1 for a character that is not a decimal digit, so "1a"
            // gives {1, -1}.
            values[i] = Character.digit(text.charAt(i), 10);
        }
        return values;
    }
}
