/*
 * Edit operation that hands all its work to an EditResponseFiller. The constructor passes the same
 * operation type, layer, request, response, editability record, row cursor and edit action to both
 * the superclass and a new filler. Each overridden step, from execute and the field setters to the
 * start, commit, rollback and end hooks, calls the filler's method of the same name with the same
 * arguments.
 */
package com.tormerel.functions.impl.editing.operation.feature.base.impl;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.gui.model.EditResponseFiller;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.List;

/**
 * The edit operation of the HTML5 clients (coresyn, corejs, flexjs): the response is filled with structured
 * GUI beans (fields, groups, features, choices) by an {@link EditResponseFiller} over the same layer, request,
 * response and rows; every step of the operation is handed on to it.
 */
public class DefaultFeatureEditOperation<Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker>
  extends FeatureEditOperation<Q, R, T>
{
  /**
   * Created once in the constructor; every override below delegates to it.
   */
  private final EditResponseFiller<Q, R, T> filler;

  public DefaultFeatureEditOperation(OperationType operationType, EditableLayer<T> layer, Q request, R response,
    AbstractEditRecord editability, RowIterator cursor, EditAction editAction)
  {
    super(operationType, layer, request, response, editability, cursor, editAction);
    // The superclass and the filler receive the same arguments, so both start from the same layer,
    // request, response and rows.
    this.filler = new EditResponseFiller<>(operationType, layer, request, response, editability, cursor, editAction);
  }

  @Override
  public void execute()
  {
    this.filler.execute();
  }

  @Override
  public void setFieldValue(EditField<T> editField, FieldEditMode fieldEditMode, Filter2 fieldFilter, Object val, boolean userEdit)
  {
    // userEdit is passed through unchanged; applyFieldValue below has no such flag.
    this.filler.setFieldValue(editField, fieldEditMode, fieldFilter, val, userEdit);
  }

  @Override
  public void applyFieldValue(EditField<T> editField, FieldEditMode fieldEditMode, Filter2 fieldFilter, Object val)
  {
    this.filler.applyFieldValue(editField, fieldEditMode, fieldFilter, val);
  }

  @Override
  public void setFields(List<FieldGroup> visibleFields)
  {
    this.filler.setFields(visibleFields);
  }

  @Override
  public void setLayer(EditableLayer<T> layerObj)
  {
    // Only the filler is given the new layer here.
    this.filler.setLayer(layerObj);
  }

  @Override
  public void onEditStart()
  {
    this.filler.onEditStart();
  }

  @Override
  public void onEditCommit()
  {
    this.filler.onEditCommit();
  }

  @Override
  public void onEditRollback()
  {
    // Rollback, like commit, is left entirely to the filler.
    this.filler.onEditRollback();
  }

  @Override
  public void onEditEnd()
  {
    this.filler.onEditEnd();
  }
}
