// Stand-in for AMap's suggested city of a POI search (the one-city stand-in suggests none).
package com.amap.api.services.core;

public class SuggestionCity {
}
