package com.raltarex.mobilebus.entity.wallet;

/**
 * Card check result; no field of it is read.
 */
public class ThreeCardCheckResult {
}
