/*
 * Base for feature edit operations that list a layer's records and take part in edit forms. For
 * queryable operation types, the constructor reads the row cursor straight away into a list of
 * result items. These are template items, filter-tagged feature infos or plain list items,
 * depending on the operation type and the columns available. geometryToString turns a feature's
 * geometry into a coordinate string and rejects subactions that don't fit its part count. Field
 * editing and the edit lifecycle hooks are left to subclasses.
 */
package com.tormerel.functions.impl.editing.operation.feature;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.layers.feature.FeatureInfo;
import com.tormerel.core.connectivity.edit.entry.TemplateItem;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.operation.feature.base.impl.DefaultFeatureEditOperation;
import com.tormerel.functions.impl.editing.gui.script.EditGuiModeProcessor;
import com.tormerel.functions.impl.editing.operation.EditOperation;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPartCollMulti;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of feature edit operations. {@link #create} picks the implementation for the current GUI.
 */
public abstract class FeatureEditOperation<Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker>
  extends EditOperation<Q, R, T>
{
  private final OperationType operationType;
  /**
   * Read fully by dispatch during construction. dispatch resets it first, so any earlier position
   * doesn't matter.
   */
  private final RowIterator cursor;
  /**
   * Never null after construction. It stays empty for non-queryable types, or when the cursor is
   * null or has no rows.
   */
  private List<ListItem> results;
  private final EditAction editAction;
  private final AbstractEditRecord editability;

  protected FeatureEditOperation(OperationType operationType, EditableLayer<T> layer, Q request, R response, AbstractEditRecord editability, RowIterator cursor, EditAction editAction)
  {
    super(layer, request, response);
    this.operationType = operationType;
    this.editability = editability;
    this.cursor = cursor;
    this.editAction = editAction;

    // This runs inside the base constructor. displayColumn and filterColumn are protected, so an
    // override of either would run before the subclass's own fields are assigned.
    dispatch(operationType);
  }

  private void dispatch(final OperationType operationType)
  {
    this.results = new ArrayList<>();
    // GET_VALUES and SUCCESS are not queryable, so they produce no results.
    if(operationType.isQueryable())
    {
      switch(operationType)
      {
        case GET_TEMPLATE_FEATURE:
        case GET_TEMPLATE_FEATURES:
          addTemplateRows();
          break;
        default:
          addRows();
      }
    }
  }

  public static final <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> FeatureEditOperation<Q, R, T> create(
    OperationType operationType, EditableLayer<T> layer, Q request, R response, AbstractEditRecord editability, RowIterator iterator)
  {
    // Without a request there is no edit action, and getEditAction returns null.
    EditAction editAction = null;
    if(request != null)
    {
      editAction = EditAction.fromEditAction(request.getEditaction());
    }

    // coresyn, corejs and flexjs get DefaultFeatureEditOperation; any other GUI gets
    // EditGuiModeProcessor.
    if(InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.coresyn, EGui.corejs, EGui.flexjs))
    {
      return new DefaultFeatureEditOperation<>(operationType,
        layer, request, response,
        editability, iterator, editAction);
    }
    else
    {
      return new EditGuiModeProcessor<>(operationType,
        layer, request, response,
        editability, iterator, editAction);
    }
  }

  private void addTemplateRows()
  {
    if(this.cursor == null || this.cursor.getRowCount() == 0)
    {
      return;
    }
    DataColumn primary = primaryColumn();
    DataColumn display = displayColumn();

    this.cursor.reset();

    // The current row is read before the first moveNext, so the first row collected is the one
    // current right after reset. The zero-row check above keeps this loop away from an empty
    // cursor.
    do
    {
      ValueSource row = this.cursor.current();

      // The primary value must be non-null because toString is called on it. A null display value
      // becomes the text "null" through String.valueOf.
      this.results.add(new TemplateItem(row.evaluate(primary).toString(),
        String.valueOf(row.evaluate(display))));
    }
    while(this.cursor.moveNext());
  }

  private void addRows()
  {
    if(this.cursor == null || this.cursor.getRowCount() == 0)
    {
      return;
    }

    DataColumn primary = primaryColumn();
    DataColumn display = displayColumn();
    // Rows carry the filter value as a third item only when the data set has the column named by
    // FakeFieldConstants.NUMBERED_SK_FIELD; otherwise plain list items are built.
    DataColumn filter = filterColumn();
    if(filter != null)
    {
      addRowsWithFilter(primary, display, filter);
    }
    else
    {
      addRowsBasic(primary, display);
    }
  }

  private void addRowsWithFilter(final DataColumn primary, final DataColumn display, final DataColumn filter)
  {
    this.cursor.reset();

    do
    {
      ValueSource row = this.cursor.current();

      // Like the primary value, the filter value must be non-null because toString is called on
      // it.
      this.results.add(new FeatureInfo(row.evaluate(primary).toString(),
        String.valueOf(row.evaluate(display)),
        row.evaluate(filter).toString()));
    }
    while(this.cursor.moveNext());
  }

  private void addRowsBasic(final DataColumn primary, final DataColumn display)
  {
    this.cursor.reset();

    do
    {
      ValueSource row = this.cursor.current();

      this.results.add(new ListItem(row.evaluate(primary).toString(),
        String.valueOf(row.evaluate(display))));
    }
    while(this.cursor.moveNext());
  }

  private DataColumn primaryColumn()
  {
    // Without a data set there is no column, and null is returned to the row-building loops.
    if(this.cursor.getDataSet() == null)
    {
      return null;
    }
    return this.cursor.getDataSet().getPrimaryColumn();
  }

  protected DataColumn displayColumn()
  {
    if(this.cursor.getDataSet() == null)
    {
      return null;
    }

    return this.cursor.getDataSet().getDisplayColumn();
  }

  protected DataColumn filterColumn()
  {
    if(this.cursor.getDataSet() == null)
    {
      return null;
    }

    return this.cursor.getDataSet().getColumn(FakeFieldConstants.NUMBERED_SK_FIELD.getName());
  }

  protected OperationType getOperationType()
  {
    return this.operationType;
  }

  /**
   * Returns the geometry of the given feature as a coordinate string, or an empty string if it has none.
   */
  public String geometryToString(FeatureDescription feature)
  {
    try
    {
      IPointColl coll = feature.getGeometry();
      // Missing or void geometry gives an empty string before any subaction check.
      if(Objects.isVoid(coll))
      {
        return "";
      }

      // Merging is refused on multipart geometry and exploding is refused on singlepart geometry,
      // each with its own client error code. Other subactions pass through.
      if(coll instanceof IPartCollMulti)
      {
        if(this.getRequest().getSubaction() == Subaction_List.MERGE___FEATURE)
        {
          throw ThrowableUtil.merge("editaction (" + getRequest().getSubaction() + ") not supported on multipart geometry", null, CLIENT_ERROR_CODE.EDIT_OPERATION_SP_ONLY);
        }
      }
      else if(coll instanceof IPartCollSingle)
      {
        if(this.getRequest().getSubaction() == Subaction_List.EXPLODE___MULTIPART___FEATURE)
        {
          throw ThrowableUtil.merge("editaction (" + getRequest().getSubaction() + ") not supported on singlepart geometry", null, CLIENT_ERROR_CODE.EDIT_OPERATION_MP_ONLY);
        }
      }

      return coll.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full());
    }
    catch(UncheckedException e)
    {
      // Only the multipart-geometry error on an unlicensed layer is absorbed: it is logged, a user
      // message is set on the session tracker, and the feature becomes an empty string. Every
      // other exception is rethrown.
      if(e.isCode(CLIENT_ERROR_CODE.INVALID_AGS_GEOMETRY_MULTIPART))
      {
        if(!Editability.isLicensed(this.getLayer()))
        {
          e.log();
          StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INVISIBLE_AGS_GEOMETRY_MULTIPART);
          return "";
        }
      }
      throw e;
    }
  }

  public RowIterator getCursor()
  {
    return this.cursor;
  }

  public AbstractEditRecord getEditability()
  {
    return this.editability;
  }

  /**
   * Returns the list that dispatch filled, with items in cursor order.
   */
  public List<? extends ListItem> getResults()
  {
    return this.results;
  }

  public abstract void setFieldValue(EditField<T> editField, FieldEditMode fieldEditMode, Filter2 fieldFilter, Object val, boolean userEdit);

  public abstract void applyFieldValue(EditField<T> editField, FieldEditMode fieldEditMode, Filter2 fieldFilter, Object val);

  public abstract void setFields(List<FieldGroup> visibleFields);

  public abstract void setLayer(EditableLayer<T> layerObj);

  abstract public void onEditStart();

  abstract public void onEditCommit();

  abstract public void onEditRollback();

  abstract public void onEditEnd();

  public EditAction getEditAction()
  {
    return this.editAction;
  }

  /**
   * Writes the collected edit GUI into the response; same as {@link #execute()}.
   */
  public void render()
  {
    execute();
  }
}
