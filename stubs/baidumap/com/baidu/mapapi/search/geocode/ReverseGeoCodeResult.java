/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found at a place (the
 * stand-in makes no reverse searches).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
