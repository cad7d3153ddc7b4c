/*
 * Stands in for another queryable data container that a subclass resolves anew on each call.
 * Almost every layer and tracking call is forwarded to that container, and requireContainer throws
 * when it cannot be resolved. A few calls tolerate a missing container instead: possible values
 * fall back to an empty list, and geometry information falls back to null or HAS_NO_VALUES. An
 * optional column name chooses which of the container's columns serves as the primary column.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.ShapeFieldInfo;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.IAxisAware;

import java.util.List;
import java.util.Optional;

public abstract class JoinedDataContainer implements ShapeLayerInfo, Tracker {
  /**
   * When set, names the container column reported as the primary column; when null, the
   * container's own primary column is used.
   */
  private final String columnName;

  protected JoinedDataContainer(final String columnName) { this.columnName = columnName; }

  /**
   * Called on every delegated access, so an implementation must return the same container each
   * time for the answers to agree. It may return null.
   */
  protected abstract Queryable resolveContainer();

  private Queryable requireContainer() {
    Queryable ds = resolveContainer();
    if (ds == null)
      throw ThrowableUtil.create("Joinable data container " + columnName + " could not be resolved (is null)");
    return ds;
  }

  /**
   * For example, with a column name of "parcel_id" the primary column becomes the container's
   * "parcel_id" column.
   */
  @Override public DataColumn getPrimaryColumn() { if (columnName != null) return requireContainer().getColumn(columnName); return requireContainer().getPrimaryColumn(); }

  @Override public ValueList getPossibleValues(final DataColumn col, final ResultDescription props, final Filter2 filter) {
    // A missing container gives an empty value list instead of the exception the other delegates
    // throw.
    return Optional.ofNullable(resolveContainer()).map(r -> r.getPossibleValues(col, props, filter)).orElseGet(ValueList::empty);
  }

  @Override public final boolean canBeVisualizedOnMap() { return requireContainer().canBeVisualizedOnMap(); }

  @Override public final SqlDialect getSqlSyntax() { return requireContainer().getSqlSyntax(); }
  @Override public final String getName() { return requireContainer().getName(); }
  @Override public final String getNativeIdentifier() { return requireContainer().getNativeIdentifier(); }

  @Override
  public List<? extends DataColumn> getColumns() {
    return requireContainer().getColumns();
  }

  @Override
  public final DataColumn getColumn(final String columnName) {
    return requireContainer().getColumn(columnName);
  }

  @Override
  public final DataColumn getDisplayColumn() {
    return requireContainer().getDisplayColumn();
  }

  @Override
  public final GenIdentifier getNewGenIdentifier() {
    return requireContainer().getNewGenIdentifier();
  }

  @Override public RowIterator query(Query2<?> q) {
    return requireContainer().query(q);
  }

  @Override public void track() {
    // The container is resolved twice here, once for the type check and once for the call. Only
    // containers that are themselves Tracker are tracked.
    if (requireContainer() instanceof Tracker)
      ((Tracker) requireContainer()).track();
  }

  @Override public boolean isSupportsEsriPrecision() {
    return requireContainer().isSupportsEsriPrecision();
  }

  @Override public ShapeType getGeometryType() {
    // A container that is not a ShapeLayerInfo, or is null, gives a null geometry type. The
    // instanceof test in asGeometryContainer is false for null.
    return asGeometryContainer().map(ShapeFieldInfo::getGeometryType).orElseGet(() -> null);
  }

  @Override public final DataColumn getShapeField() {
    return asGeometryContainer().map(ShapeFieldInfo::getShapeField).orElseGet(() -> null);
  }

  @Override
  public IAxisAware.EGeometryStatus getIDStatus() {
    // Without a geometry-capable container, the id, M and Z status all report HAS_NO_VALUES.
    return asGeometryContainer()
            .map(IAxisAware::getIDStatus)
            .orElseGet(() -> IAxisAware.EGeometryStatus.HAS_NO_VALUES);
  }

  @Override
  public IAxisAware.EGeometryStatus getMStatus() {
    return asGeometryContainer()
            .map(IAxisAware::getMStatus)
            .orElseGet(() -> IAxisAware.EGeometryStatus.HAS_NO_VALUES);
  }

  @Override
  public IAxisAware.EGeometryStatus getZStatus() {
    return asGeometryContainer()
            .map(IAxisAware::getZStatus)
            .orElseGet(() -> IAxisAware.EGeometryStatus.HAS_NO_VALUES);
  }

  private Optional<ShapeLayerInfo> asGeometryContainer() {
    Queryable dataSource = resolveContainer();
    if (dataSource instanceof ShapeLayerInfo)
      return Optional.of((ShapeLayerInfo) dataSource);
    else
      return Optional.empty();
  }

  @Override
  public String toString() {
    // getName requires a resolved container, so toString throws when the container cannot be
    // resolved.
    return getName();
  }
}
