// Stands in for Baidu mobads' StyleParams (the look of a native express ad).
package com.baidu.mobads.sdk.api;

public class StyleParams {
}
