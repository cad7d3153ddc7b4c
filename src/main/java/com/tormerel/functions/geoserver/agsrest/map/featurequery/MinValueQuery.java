package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import java.util.Map;

/**
 * MinValueQuery.
 */
public class MinValueQuery {
}
