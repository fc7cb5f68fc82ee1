// Stands in for the codbking date dialog's DateType (only the year-month type is used).
package com.codbking.widget.bean;

/**
 * Only TYPE_YM exists in this stub, while codbking's DateType also has types that include days and
 * times.
 */
public enum DateType {
    TYPE_YM
}
