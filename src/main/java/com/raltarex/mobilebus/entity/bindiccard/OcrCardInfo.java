package com.raltarex.mobilebus.entity.bindiccard;

/**
 * ID card OCR result; no field of it is read.
 */
public class OcrCardInfo {
}
