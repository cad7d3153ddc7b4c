/*
 * Builds EditSession objects for an editable layer, with one factory method per combination of
 * inputs. Each method delegates to a matching EditSession constructor, or to CopyFromFeatureEditor
 * for copying. Several methods then call setIdentifierField on the new session, but only when the
 * layer has a primary field. The method taking a validate flag and the short constructors never
 * make that call. Apart from that flag, every session built with a validate argument gets false.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromFeatureEditor;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.List;

/**
 * Default Edit Factory
 */
public class DefaultEditFactory implements EditFactory
{
  /*
   * (non-Javadoc)
   * @see com.tormerel.functions.impl.editing.data.changes.EditFactory#createEdit(com.tormerel.functions.impl.editing.
   * data.editlayer.EditableLayer)
   */
  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> target)
  {
    // The cast matches the null to the ValueSource parameter of the constructor that
    // createWithFilter uses, so this is a filter session with no filter source.
    return new EditSession<>(target, (ValueSource) null, false);
  }

  @Override
  public <T extends ServiceMarker> EditSession<T> createWithFilter(EditableLayer<T> target, ValueSource filterField)
  {
    return new EditSession<>(target, filterField, false);
  }

  @Override
  public <T extends ServiceMarker> EditSession<T> createWithNames(EditableLayer<T> target, String targetFieldName, String identifierValue)
  {
    return new EditSession<>(target, targetFieldName, identifierValue);
  }

  /*
   * (non-Javadoc)
   * @see com.tormerel.functions.impl.editing.data.changes.EditFactory#createEdit(com.tormerel.functions.impl.editing.
   * data.editlayer.EditableLayer, boolean, java.util.List, com.tormerel.geom.pointcoll.IPointColl,
   * com.tormerel.functions.impl.editing.topology.TopologyRelationSet, java.lang.Long,
   * com.tormerel.functions.impl.editing.action.EditAction)
   */
  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> domain, boolean multiEdit,
      List<PARAMETER_Client> values, IPointColl geometry, TopologyRelationSet relationSet,
      Long existingFeatureID, EditAction editAction)
  {
    // Passes the caller's existing feature id through and fixes validation to false.
    EditSession<T> editSession = new EditSession<>(domain, multiEdit, values, geometry, relationSet, existingFeatureID,
        editAction, false);
    // This overload hands the caller's own values to setIdentifierField, whereas the other
    // overloads pass an empty list.
    if ((domain.getPrimaryField() != null))
    {
      editSession.setIdentifierField(domain, values);
    }
    return editSession;
  }

  /*
   * (non-Javadoc)
   * @see com.tormerel.functions.impl.editing.data.changes.EditFactory#createDelete(com.tormerel.functions.impl.editing.
   * data.editlayer.EditableLayer)
   */
  @Override
  public <T extends ServiceMarker> EditSession<T> createDelete(EditableLayer<T> domain)
  {
    // A delete carries no geometry, relations or existing id. The casts pick the same
    // five-argument constructor that the geometry-only createEdit uses.
    return new EditSession<>(domain, (IPointColl) null, (TopologyRelationSet) null, null, EditAction.DELETE);
  }

  /*
   * (non-Javadoc)
   * @see com.tormerel.functions.impl.editing.data.changes.EditFactory#createEdit(com.tormerel.functions.impl.editing.
   * data.editlayer.EditableLayer, com.tormerel.geom.pointcoll.IPointColl,
   * com.tormerel.functions.impl.editing.topology.TopologyRelationSet,
   * com.tormerel.functions.impl.editing.action.EditAction)
   */
  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> domain,
      IPointColl geometry, TopologyRelationSet relationSet, EditAction editAction)
  {
    EditSession<T> editSession = new EditSession<>(domain, geometry, relationSet, null, editAction);
    // The identifier step runs only for EXPLODE___MULTI_PART, SPLIT and MERGE on a layer with a
    // primary field. For example, SPLIT on such a layer gets the call with an empty list. SPLIT on
    // a layer without a primary field, or any other action, leaves the session as built.
    if ((domain.getPrimaryField() != null) && isMultiResultAction(editAction))
    {
      editSession.setIdentifierField(domain, Collections.<PARAMETER_Client> emptyList());
    }
    return editSession;
  }

  /**
   * Whether the action is an explode, split or merge action.
   * @param action
   * @return boolean
   */

  private static boolean isMultiResultAction(EditAction action)
  {
    // Enum constants are compared by identity, and a null action yields false.
    return (EditAction.EXPLODE___MULTI_PART == action) || (EditAction.SPLIT == action) || (EditAction.MERGE == action);
  }

  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> domain,
      boolean multiEdit, List<PARAMETER_Client> values, IPointColl geometry, TopologyRelationSet relationSet,
      EditAction editAction, boolean validate)
  {
    // This is the only overload that passes the caller's validate flag through. It never sets an
    // identifier field, even when the layer has a primary field.
    return new EditSession<>(domain, multiEdit, values, geometry, relationSet, null, editAction, validate);
  }

  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> domain,
      boolean multiEdit, List<PARAMETER_Client> values, IPointColl geometry, TopologyRelationSet relationSet,
      EditAction editAction)
  {
    EditSession<T> editSession = new EditSession<>(domain, multiEdit, values, geometry,
        relationSet, null, editAction, false);
    // Same as the id-taking overload, except that no existing id is passed and setIdentifierField
    // gets an empty list rather than the values.
    if ((domain.getPrimaryField() != null))
    {
      editSession.setIdentifierField(domain, Collections.<PARAMETER_Client> emptyList());
    }
    return editSession;
  }

  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> domain,
      DisplayableColumnSet filter, ValueSource table, List<PARAMETER_Client> values, IPointColl geometry,
      TopologyRelationSet relationSet, boolean applyToAll)
  {
    // The copy editor is returned as an EditSession and gets the same identifier step as the plain
    // sessions.
    CopyFromFeatureEditor<T> editSession = new CopyFromFeatureEditor<>(domain, filter, table, values, geometry, relationSet, applyToAll);
    if ((domain.getPrimaryField() != null))
    {
      editSession.setIdentifierField(domain, Collections.<PARAMETER_Client> emptyList());
    }
    return editSession;
  }

  @Override
  public <T extends ServiceMarker> EditSession<T> createEdit(EditableLayer<T> domain,
      List<PARAMETER_Client> values, IPointColl geometry)
  {
    // There is no identifier step and no action here, whatever the layer's primary field.
    return new EditSession<>(domain, values, geometry);
  }

}
