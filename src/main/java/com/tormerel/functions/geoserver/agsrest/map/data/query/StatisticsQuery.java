package com.tormerel.functions.geoserver.agsrest.map.data.query;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import java.util.Date;
import java.util.Map;

/**
 * StatisticsQuery.
 */
public interface StatisticsQuery {
}
