/*
 * Holds the outcome of one neighbour search: the query and map service it ran against, a result
 * cap fixed at construction, and the row iterator, primary column and distance map that
 * NeighbourSearch fills in through setters afterwards. Until those setters are called, the three
 * mutable fields are null.
 */
package com.tormerel.functions.impl.neighbour;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.unit.ILength;

import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NeighbourResult
{
  
  private final LayerResultQuery query;
  
  private final MapService<?> service;
  
  /**
   * Number of features the search settled on, never more than the requested limit; set once at
   * construction.
   */
  private final int maxResultCount;
  
  private RowIterator featureIterator;
  
  /**
   * Distances keyed by feature identifier, which is the string form of each row's primary column
   * value as collected by NeighbourSearch.
   */
  private Map<String, ILength> distanceMap;
  
  private DataColumn primaryColumn;
  
  
  public NeighbourResult(final LayerResultQuery query,
                         final MapService<?> service,
                         final int maxResultCount)
  {
    this.query = query;
    this.service = service;
    this.maxResultCount = maxResultCount;
  }
  
  
  public LayerResultQuery getQuery()
  {
    return query;
  }
  
  
  public MapService<?> getService()
  {
    return service;
  }
  
  
  public RowIterator getFeatureIterator()
  {
    return featureIterator;
  }
  
  
  public void setFeatureIterator(final RowIterator featureIterator)
  {
    this.featureIterator = featureIterator;
  }
  
  
  public Map<String, ILength> getDistanceMap()
  {
    return distanceMap;
  }
  
  
  public void setDistanceMap(final Map<String, ILength> distanceMap)
  {
    this.distanceMap = distanceMap;
  }
  
  
  public DataColumn getPrimaryColumn()
  {
    return primaryColumn;
  }
  
  
  public void setPrimaryColumn(final DataColumn primaryColumn)
  {
    this.primaryColumn = primaryColumn;
  }
  
  
  public int getMaxResultCount()
  {
    return maxResultCount;
  }
  
  
  @Override
  public String toString()
  {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    // The service is printed under the label featureServiceConfig, and the query is not included
    // in the output.
    builder.append("featureServiceConfig", service);
    builder.append("featureIterator", featureIterator);
    builder.append("primaryColumn", primaryColumn);
    builder.append("distanceMap", distanceMap);
    builder.append("maxResultCount", maxResultCount);
    return builder.toString();
  }
  
}
