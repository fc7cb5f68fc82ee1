package com.raltarex.mobilebus.entity.wallet;

/**
 * ID card upload result; no field of it is read.
 */
public class ThreeOpenIdCardResult {
}
