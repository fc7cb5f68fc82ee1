/*
 * Checks a typed phone number against one pattern; null gives false instead of an exception.
 */
package com.melsaro.sdk;

/**
 * Checks of the phone numbers the user types.
 */
public class PhoneUtil {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
