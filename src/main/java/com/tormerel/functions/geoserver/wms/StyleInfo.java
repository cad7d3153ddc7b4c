package com.tormerel.functions.geoserver.wms;

import java.util.List;

/**
 * StyleInfo.
 */
public class StyleInfo {
}
