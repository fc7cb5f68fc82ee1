/*
 * Holds a head that is never null, so Gson writes it as an empty object.
 */
package com.raltarex.mobilebus.entity;

/**
 * Shared part of the wallet and pay request envelopes: the head sent beside body.
 */
public class BaseBean {
    private HeadBean head = new HeadBean();
}
