package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a feature retrieved from a REST Gis service.
 */
public class FeatureQuery extends ResultRow implements FeatureGeometryProvider, FeatureRecord, FeatureServiceRow
{

  /**
   * the map feature reporting
   */
  private RestFeatureDescription map;

  /**
   * Null means no limit; exposed as an empty Optional by getMaxRecords.
   */
  private Integer maxRecords;

  /** The number of attachments of the feature; null until counted. */
  private Integer count;

  /**
   * Creates a new feature
   *
   * @param gisField      the fields used to describe the data associated to this map feature
   * @param values        the values associated to the fields given by {@code gisField}
   * @param r             the original raw values used to provide the task data objects
   * @param map the map feature described by this row
   */
  public FeatureQuery(DisplayableColumnSet gisField,
                      Object[] values,
                      Object[] r,
                      RestFeatureDescription map)
  {
    super(gisField, values, r);
    this.map = map;
  }

  /**
   * Creates a new feature
   *
   * @param gisField      the fields used to describe the data associated to this map feature
   * @param values        the values associated to the fields given by {@code gisField}
   * @param r             the original raw values used to provide the task data objects
   * @param overlay       those overlay values able to replace a single value in a column of the query results
   * @param map the map feature described by this row
   */
  public FeatureQuery(DisplayableColumnSet gisField,
                      Object[] values,
                      Object[] r,
                      RawValuePair[] overlay,
                      RestFeatureDescription map)
  {
    super(gisField, values, r, overlay);
    this.map = map;
  }

  /**
   * Gets the feature related to the serviceDescription referenced by {@link #map}
   *
   * @return the feature of the data
   */
  public RestFeatureDescription getMap()
  {
    return map;
  }

  public void setMap(RestFeatureDescription map)
  {
    this.map = map;
  }

  /**
   * limits the number of records
   *
   * @param i new limitation
   */
  public void setMaxRecords(Integer i)
  {
    maxRecords = i;
  }

  /**
   * retrieves the maximum amount of records to return
   *
   * @return limitation on tuple level
   */
  public Optional<Integer> getMaxRecords()
  {
    return Optional.ofNullable(maxRecords);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    // Only the map feature is printed; the row values are omitted.
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    builder.append(map);
    return builder.toString();
  }

  /**
   * Satisfies FeatureGeometryProvider by returning the same object as getMap, which may be null if
   * it was never set.
   */
  @Override
  public FeatureDescription getFeatureDescription()
  {
    return getMap();
  }

  /**
   * The columns of the row, as {@link #getSchema()}.
   */
  public ColumnSet getColumnSet()
  {
    return getSchema();
  }

  /**
   * Writes the value of a computed field, as {@link #setValue(FakeField, Object)}.
   */
  public void setFieldValue(FakeField field, Object value)
  {
    setValue(field, value);
  }

  /**
   * The map feature of the row, as {@link #getMap()}.
   */
  public RestFeatureDescription getFeature()
  {
    return getMap();
  }

  /**
   * The map feature of the row, as {@link #getMap()}.
   */
  public RestFeatureDescription getFirstFeature()
  {
    return getMap();
  }

  /**
   * The map feature of the row, which carries its geometry, as {@link #getMap()}.
   */
  public RestFeatureDescription getGeometry()
  {
    return getMap();
  }

  /**
   * The geometry of the row's feature to snap to, as {@link #getFeatureGeometry()}.
   */
  public IPointColl getSnapGeometry()
  {
    return getFeatureGeometry();
  }

  /**
   * The number of attachments of the feature; null until counted.
   */
  public Integer getCount()
  {
    return count;
  }

  public void setCount(Integer count)
  {
    this.count = count;
  }
}
