package com.raltarex.mobilebus.entity;

/**
 * Request head sent beside body; carries no fields of its own.
 */
public class HeadBean {
}
