/*
 * Narrows a row source to the features the layer allows deleting, by filtering with
 * EditPermissions.canDelete when the source is a ResultTable.
 */
package com.tormerel.functions.impl.editing.editability.rules;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.function.Predicate;

public class FilteredLayerSource {
  private final RowIterator source;
  private final EditableLayer<?> layer;

  public FilteredLayerSource(RowIterator source, EditableLayer<?> layer) {
    this.source = source;
    this.layer = layer;
  }

  /**
   * Any other RowIterator is returned unchanged, so the delete filter applies only to ResultTable
   * sources.
   */
  public RowIterator filteredSource() {
    if (source instanceof ResultTable) {
      return ((ResultTable) source).filtered(featureFilter());
    } else {
      return source;
    }
  }

  /**
   * Each FeatureQuery is passed as the ValueSource that the layer's delete rule is tested against.
   */
  private Predicate<FeatureQuery> featureFilter() {
    return featureQuery -> EditPermissions.canDelete(layer, featureQuery);
  }
}
