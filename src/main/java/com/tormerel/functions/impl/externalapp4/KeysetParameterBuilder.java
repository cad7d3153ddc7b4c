/*
 * Base class for keyset strategies that turn result records into name/value URL parameters.
 * Subclasses register their key mappings through addEntry in their constructors and implement the
 * two build methods: one for a single value source and one for a set of records. The static
 * helpers add label-point coordinates as x and y parameters, and add fake-field parameters. Both
 * helpers act only when records exist and coordinates are wanted. getResultFields exposes each
 * entry's result field in registration order.
 */
package com.tormerel.functions.impl.externalapp4;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.externalapp2.KeyMapping;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public abstract class KeysetParameterBuilder<T extends KeyMapping> {

  /**
   * Filled only through addEntry, which the subclasses shown call from their constructors.
   */
  private final List<T> entries;

  public KeysetParameterBuilder() {
    this.entries = new ArrayList<>();
  }

  abstract boolean isShowFieldNames();

  /**
   * add given keymapping in this context
   */
  final void addEntry(final T it) {
    entries.add(it);
  }

  /**
   * Returns the entries through ListCopier.copyOf, in the order they were added; the build methods
   * of the subclasses iterate over this.
   */
  List<T> getEntries() {
    return ListCopier.copyOf(entries);
  }

  /**
   * One result field per entry, in entry order, so the size equals the number of configured keys;
   * ParameterizedExternalApp.isCacheable tests this size.
   */
  List<RESULTFIELD_Config> getResultFields() {
    List<RESULTFIELD_Config> resultFields = new ArrayList<>();
    for (final KeyMapping it: entries) {
      resultFields.add(it.getResultField());
    }
    return resultFields;
  }

  abstract List<NvParameter> buildParameters(AbstractResultColumn<?> columnCodes, ValueSource valueBag, String delimiter, boolean insertDelimiterAtEnd);

  abstract List<NvParameter> buildParametersForSet(AbstractResultColumn<?> columnCodes, Set<? extends AbstractRecordItem<?>> records, String delimiter, boolean insertDelimiterAtEnd, boolean withCoordinates);

  /**
   * Returns either no parameters or the two parameters x and y. Records without a geometry or
   * label point are skipped, so the i-th x and y values belong to the i-th record that has a label
   * point. Example: with delimiter ",", three records where the second has no label point give x
   * "x1,x3" and y "y1,y3".
   */
  static List<NvParameter> buildCoordinateParameters(Set<? extends AbstractRecordItem<?>> records, String delimiter, boolean isCoordinatesWanted) {
    final List<NvParameter> list = new ArrayList<>(2);
    if (CollectionUtils.isNotEmpty(records) && isCoordinatesWanted) {
      final Collection<Pair<String, String>> coordinates = new ArrayList<>(records.size());
      for (final AbstractRecordItem<?> it: records) {
        CollectionUtils.addIgnoreNull(coordinates, labelPointOf(it));
      }
      final StringBuilder x = new StringBuilder();
      final StringBuilder y = new StringBuilder();
      int i = 0;
      for (final Pair<String, String> it: coordinates) {
        if (i > 0) {
          x.append(delimiter);
          y.append(delimiter);
        }
        x.append(it.getLeft());
        y.append(it.getRight());
        ++i;
      }
      final String xValue = x.toString();
      final String yValue = y.toString();
      if (StringUtils.isNotBlank(xValue) && StringUtils.isNotBlank(y)) {
        list.add(new NvParameter("x", xValue));
        list.add(new NvParameter("y", yValue));
      }
    }
    return list;
  }

  static <C extends ConfigParameter> List<NvParameter> buildFakeFieldParameters(AbstractResultColumn<C> columnCodes, Set<? extends AbstractRecordItem<?>> records, String delimiter, boolean isCoordinatesWanted) {
    if (CollectionUtils.isNotEmpty(records) && isCoordinatesWanted) {
      // Each of the five fake fields yields a parameter only if the column definition has a column
      // for it and its joined value is not blank; absent ones are dropped by flattening the
      // Optionals.
      return Arrays.asList(new FakeField[] {FakeFieldConstants.BETWEEN_FIELD, FakeFieldConstants.FROM_FIELD, FakeFieldConstants.TO_FIELD, FakeFieldConstants.MIN_FIELD, FakeFieldConstants.MAX_FIELD}).stream()
        .map(it -> buildFakeFieldParameter(it, columnCodes, records, delimiter)).flatMap(OptionalUtil::toStream).collect(Collectors.toList());
    }
    return Collections.emptyList();
  }

  private static <C extends ConfigParameter> Optional<NvParameter> buildFakeFieldParameter(FakeField field, AbstractResultColumn<C> columnCodes, Set<? extends AbstractRecordItem<?>> records, String delimiter) {
    // Values are joined in the set's iteration order with the caller's delimiter, and the
    // parameter is named by the field's identifier.
    return columnCodes.findColumnByField(field)
      .map(column -> records.stream().map(record -> record.findFeatureDesc(column)).map(String::valueOf).collect(Collectors.joining(delimiter)))
      .filter(StringUtils::isNotBlank)
      .map(value -> new NvParameter(field.getIdentifier(), value));
  }

  /**
   * Returns null when the record has no geometry or no label point; addIgnoreNull in
   * buildCoordinateParameters then skips it.
   */
  private static Pair<String, String> labelPointOf(final AbstractRecordItem<?> it) {
    final IPointColl pointColl = pointCollOf(it.getRecord());
    if (pointColl != null) {
      final ICoordinate labelPoint = pointColl.getLabelpoint();
      if (labelPoint != null) {
        return Pair.of(String.valueOf(labelPoint.getX()), String.valueOf(labelPoint.getY()));
      }
    }
    return null;
  }

  /**
   * Only FeatureQuery and AbstractRecordItem records are searched for a feature description; any
   * other ValueSource yields null.
   */
  private static IPointColl pointCollOf(final ValueSource record) {
    FeatureDescription map = null;
    if (record instanceof FeatureQuery) {
      map = ((FeatureQuery) record).getMap();
    } else if (record instanceof AbstractRecordItem) {
      map = ((AbstractRecordItem<?>) record).getFeatureDesc();
    }
    return (map == null || map.getGeometry() == null) ? null : map.getGeometry();
  }

}
