package com.raltarex.mobilebus.entity.wallet;

/**
 * A wallet area; no field of it is read.
 */
public class WalletAreasBean {
}
