package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * Interface for creating Edit Factory Instances
 */
public interface EditFactory
{
  /**
   * Creates an edit session for the layer.
   * @param <T>
   * @param editTarget
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget);

  /**
   * Creates an edit session for the layer with a filter field.
   * @param <T>
   * @param editTarget
   * @param filterField
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createWithFilter(EditableLayer<T> editTarget, ValueSource filterField);

  <T extends ServiceMarker> EditSession<T> createWithNames(EditableLayer<T> editTarget,String targetFieldName,String identifierValue);

  /**
   * Creates an edit session with values, geometry and an existing feature id.
   * @param <T>
   * @param editTarget
   * @param quickEditMode
   * @param editValues
   * @param shapeMF
   * @param relationSet
   * @param objectID
   * @param editAction
   * @return EditSession<T>
   */
  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget, boolean quickEditMode,
      List<PARAMETER_Client> editValues,
      IPointColl shapeMF,
      TopologyRelationSet relationSet,
      Long objectID,
      EditAction editAction);

  /**
   * Creates a delete session for the layer.
   * @param <T>
   * @param editTarget
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createDelete(EditableLayer<T> editTarget);

  /**
   * Creates an edit session for a geometry change.
   * @param <T>
   * @param editTarget
   * @param project22FlatMF
   * @param relationSet
   * @param split
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget, IPointColl project22FlatMF,
      TopologyRelationSet relationSet, EditAction split);

  /**
   * Creates an edit session with values and geometry.
   * @param <T>
   * @param editTarget
   * @param quickEdit
   * @param attributeValues
   * @param shapeMF
   * @param topologyRelationSet
   * @param editAction
   * @param validateGeoemtry
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget, boolean quickEdit, List<PARAMETER_Client> attributeValues,
      IPointColl shapeMF, TopologyRelationSet topologyRelationSet, EditAction editAction,
      boolean validateGeoemtry);

  /**
   * Creates an edit session with values and geometry.
   * @param <T>
   * @param editTarget
   * @param quickEdit
   * @param editValues
   * @param shapeMF
   * @param relationSet
   * @param editAction
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget, boolean quickEdit,
      List<PARAMETER_Client> editValues, IPointColl shapeMF, TopologyRelationSet relationSet,
      EditAction editAction);

  /**
   * Creates an edit session that copies values from another source.
   * @param <T>
   * @param editTarget
   * @param filter
   * @param source
   * @param editValues
   * @param shapeMF
   * @param relationSet
   * @param quickEdit
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget, DisplayableColumnSet filter,
      ValueSource source, List<PARAMETER_Client> editValues, IPointColl shapeMF, TopologyRelationSet relationSet, boolean quickEdit);

  /**
   * Creates an edit session with values and geometry.
   * @param <T>
   * @param editTarget
   * @param editValues
   * @param shapeMF
   * @return EditSession<T>
   */

  <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> editTarget, List<PARAMETER_Client> editValues, IPointColl shapeMF);

  /**
   * A session without geometry, relations or values (as for a delete); same as {@link #createDelete(EditableLayer)}.
   */
  default <T extends ServiceMarker> EditSession<T> createEmpty(EditableLayer<T> editTarget)
  {
    return createDelete(editTarget);
  }

  /**
   * A session with the values of the record; same as {@link #createWithFilter(EditableLayer, ValueSource)}.
   */
  default <T extends ServiceMarker> EditSession<T> createSession(EditableLayer<T> editTarget, ValueSource record)
  {
    return createWithFilter(editTarget, record);
  }

  /**
   * A session with the given values and geometry; same as {@link #createEdit(EditableLayer, List, IPointColl)}.
   */
  default <T extends ServiceMarker> EditSession<T> createSession(EditableLayer<T> editTarget, List<PARAMETER_Client> editValues,
      IPointColl shapeMF)
  {
    return createEdit(editTarget, editValues, shapeMF);
  }

  /**
   * Same as {@link #createEdit(EditableLayer, IPointColl, TopologyRelationSet, EditAction)}.
   */
  default <T extends ServiceMarker> EditSession<T> createEditSession(EditableLayer<T> editTarget, IPointColl geometry,
      TopologyRelationSet relationSet, EditAction editAction)
  {
    return createEdit(editTarget, geometry, relationSet, editAction);
  }

  /**
   * Same as {@link #createEdit(EditableLayer, boolean, List, IPointColl, TopologyRelationSet, Long, EditAction)}.
   */
  default <T extends ServiceMarker> EditSession<T> createEditWithReference(EditableLayer<T> editTarget, boolean quickEditMode,
      List<PARAMETER_Client> editValues, IPointColl shapeMF, TopologyRelationSet relationSet, Long objectID,
      EditAction editAction)
  {
    return createEdit(editTarget, quickEditMode, editValues, shapeMF, relationSet, objectID, editAction);
  }

  /**
   * Same as {@link #createEdit(EditableLayer, boolean, List, IPointColl, TopologyRelationSet, EditAction)}.
   */
  default <T extends ServiceMarker> EditSession<T> createEditWithValues(EditableLayer<T> editTarget, boolean quickEdit,
      List<PARAMETER_Client> editValues, IPointColl shapeMF, TopologyRelationSet relationSet, EditAction editAction)
  {
    return createEdit(editTarget, quickEdit, editValues, shapeMF, relationSet, editAction);
  }

  /**
   * Same as {@link #createEdit(EditableLayer, IPointColl, TopologyRelationSet, EditAction)}.
   */
  default <T extends ServiceMarker> EditSession<T> createFromGeometry(EditableLayer<T> editTarget, IPointColl geometry,
      TopologyRelationSet relationSet, EditAction editAction)
  {
    return createEdit(editTarget, geometry, relationSet, editAction);
  }
}
