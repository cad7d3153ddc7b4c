/*
 * Turns an external edit request into edit values for one editable layer, or an empty result when
 * the request is null or resolving it throws. The selection's layer id picks the layer, and the
 * new geometry (or else the selection geometry) is parsed into a point collection. A non-blank
 * action is checked against the layer, the parameters are reduced to editable fields, and, if a
 * key field is given, the matching features are queried and the feature count is checked. Without
 * an action, the layer's default action is used. Field and feature-count problems are only logged,
 * so values are still returned.
 */
package com.tormerel.functions.impl.editing.data.edited;

import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.tof.TofStateChangeController;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.EditingQuery;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.spatial.EditFeatureQuery;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import static com.tormerel.core.util.logging.Logs.FUNCTIONS_EDITING;
import static java.util.Locale.ENGLISH;
import static java.util.Optional.empty;
import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

/**
 * When starting function "Edit" through external call, all the parameters supplied within the call are taken into
 * consideration if passed, while the others are taking by default on the layer.<br>
 * <br>
 * Parameters passed are applied on the concerned feature(s), using the geometry() and parameters of the external
 * apperance (client or WO) to the newly created instance/representation of IEditValues.
 */
public class ExternalEditResolver {

  /**
   * Only static methods are used, so no instance is ever created.
   */
  private ExternalEditResolver() {}

  public static Optional<EditExtCall<?>> resolve(ExtEdit extEdit) {
    // A null request returns empty straight away, with no timing or logging.
    return (extEdit == null) ? Optional.empty() : resolveFromCall(extEdit);
  }

  private static Optional<EditExtCall<?>> resolveFromCall(ExtEdit extEdit) {
    // The timed action covers the whole resolution and is passed down so that each step can add
    // messages. Try-with-resources closes it on both the normal path and the exception path.
    try (TimedAction timedAction = new TimedAction("Resolving values from external edit call", FUNCTIONS_EDITING)) {
      String layerId = layerIdOf(extEdit);
      EditableLayer<?> editableLayer = EditItemLocator.findEditItem(layerId);
      IPointColl pointColl = collectGeometry(extEdit, editableLayer);
      // A selection with a blank layer id is filled in with the id from the layer's mapping
      // configuration. This runs after the layer lookup and geometry parsing, which both saw the
      // blank id.
      if (isBlank(layerId) && (extEdit.getSELECTION() != null))
        extEdit.getSELECTION().setLayerid(mappingLayer(editableLayer.getEditConfig()).toString());

      EditExtCall<?> editValues = resolveByAction(extEdit, editableLayer, pointColl, timedAction);
      EditedExtentAdapter.apply(editValues, timedAction, extEdit);
      // The result can be null, because resolveWithoutAction returns null when there is no layer
      // or no usable default action.
      return ofNullable(editValues);
    }
    catch (Exception e) {
      FUNCTIONS_EDITING.error(e);
      return empty();
    }
  }

  private static EditExtCall<?> resolveByAction(ExtEdit extEdit,
                                                EditableLayer<?> editableLayer,
                                                IPointColl pointColl,
                                                TimedAction timedAction) {
    // An action that is null, empty or only whitespace counts as no action.
    if (isNotBlank(extEdit.getAction()))
      return resolveWithAction(extEdit, editableLayer, pointColl, timedAction);
    else
      return resolveWithoutAction(editableLayer, pointColl, timedAction);
  }

  private static IPointColl collectGeometry(ExtEdit extEdit, EditableLayer<?> editableLayer) {
    GEOMETRY geom = extEdit.getNew_Geometry();
    // The new geometry takes priority. The selection geometry is used only when there is no new
    // geometry.
    if ((geom == null) && (extEdit.getSELECTION() != null)) {
      geom = extEdit.getSELECTION().getGEOMETRY();
    }
    return toPointColl(geom, editableLayer);
  }

  private static IPointColl toPointColl(GEOMETRY geom, EditableLayer<?> editableLayer) {
    // Each of the Z, M and ID flags is true only when the layer reports complete values on that
    // axis. Parsing uses the current session's map service spatial reference. A null geometry
    // gives null, so the edit values can carry no geometry.
    return (geom == null) ? null : PointColl.parseCommGeometry(geom, (editableLayer.getZStatus()==IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES), (editableLayer.getMStatus()==IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES), (editableLayer.getIDStatus()==IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES), MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
  }

  private static String layerIdOf(ExtEdit extEdit) {
    // Returns null when the request has no selection.
    return (extEdit.getSELECTION()==null) ? null : extEdit.getSELECTION().getLayerid();
  }

  private static Identifier mappingLayer(EDITLAYER_Config editConfig) {
    // The layer's mapping reference is cast to the mapping configuration type, and its mapping id
    // becomes a native-layer identifier.
    return Identifiers.ofNativeLayer(((LAYERID_MAPPING_Config) editConfig.getRef_Layerid_Mapping()).getId_Layerid_Mapping());
  }

  private static EditExtCall<?> resolveWithAction(ExtEdit extEdit,
                                                  EditableLayer<?> editableLayer,
                                                  IPointColl pointColl,
                                                  TimedAction timedAction) {
    timedAction.addMessage("EditValuesFromExternalCall, action set");
    EditAction action = EditAction.fromName(extEdit.getAction());
    // COPY_FROM is always refused from external calls, as is any action the layer does not
    // support. The error carries a localized title. For example, action "update" gives key
    // "TOOLEDIT.ACTION.UPDATE".
    if ((action == EditAction.COPY_FROM) || (!editableLayer.supportsAction(action))) {
    	throw ThrowableUtil.wrapWithCode("External edit action not possible " + action.toString() + " in the container (layer or table) " + editableLayer.toString(), null, CLIENT_ERROR_CODE.EDIT_ACTION_NOT_POSSIBLE, actionTitle(extEdit.getAction().toUpperCase(ENGLISH)), editableLayer.getLayerKey());
    }
    // Copying the parameters into a new list means removing uneditable ones leaves the request's
    // own list unchanged.
    List<PARAMETER_Client> editFields = new ArrayList<>();
    editFields.addAll(extEdit.getPARAMETERS());
    removeUneditable(editableLayer, editFields);

    EditExtCall<?> editValues = new EditExtCall<>(editableLayer, action, editFields, pointColl);
    // No keyfield = No feature
    if (isBlank(extEdit.getKeyfield()))
      return editValues;

    // The cursor must be set before checkFeatureCount, because that check reads the effective
    // cursor.
    editValues.setCursor(findFeature(extEdit, editableLayer, timedAction));
    checkFeatureCount(extEdit, editableLayer, action, editValues, timedAction);
    return editValues;
  }

  private static EditExtCall<?> resolveWithoutAction(EditableLayer<?> editLayer, IPointColl pointColl, TimedAction timedAction) {
    timedAction.addMessage("EditValuesFromExternalCall, no action set");
    if (editLayer == null)
      return null;

    // An unknown default name can give a null action. Both null and COPY_FROM lead to a null
    // result.
    EditAction action = EditAction.fromName(editLayer.getDefaultActionName());
    if ((action == null) || (action == EditAction.COPY_FROM))
      return null;

    timedAction.addMessage("EditValuesFromExternalCall: No valid edit action. Using the default action from the item (layer or table): " + editLayer.getDefaultActionName());
    return new EditExtCall<>(editLayer, action, new ArrayList<>(), pointColl);
  }

  private static void removeUneditable(EditableLayer<?> editLayer, List<PARAMETER_Client> editFields) {
    // Parameters with no edit field are dropped, and the log tells apart two cases: a column that
    // does not exist, and a column that exists but is not configured for editing. The exception is
    // only logged, not thrown, so the remaining parameters still apply.
    for (Iterator<PARAMETER_Client> iterator = editFields.iterator(); iterator.hasNext();) {
      PARAMETER_Client parameter = iterator.next();
      if (editLayer.getEditField(parameter.getName()) == null) {
        if (editLayer.getResource().getColumn_2(parameter.getName()) == null)
          new UncheckedException("External editing: no edit field named " + parameter.getName() + " in the container (layer or table) " + editLayer.toString(), null, CLIENT_ERROR_CODE.EDIT_FIELD_NOT_FOUND, editLayer.getLayerKey(), parameter.getName()).log();
        else
          new UncheckedException("External editing: the field named " + parameter.getName() + " in the container (layer or table) " + editLayer.toString()
                                 + " is not configured for editing", null, CLIENT_ERROR_CODE.FIELD_NOT_EDITABLE, parameter.getName()).log();
        // Removing through the iterator keeps the loop valid while the list shrinks.
        iterator.remove();
      }
    }

  }

  private static RowIterator findFeature(ExtEdit extEdit,
                                         EditableLayer<?> layer,
                                         TimedAction timedAction) {
    timedAction.addMessage("EditValuesFromExternalCall, identifying feature");
    // Getting feature ID parameters from the client
    timedAction.addMessage("EditValuesFromExternalCall, applying TOF filters (when present)");
    // Session filters are synced before the filter is built, so applyFilter adds the current TOF
    // filters to the key condition.
    TofStateChangeController.syncSessionFilters();
    FilterableField keyField = layer.getKeyField(extEdit.getKeyfield());
    // The base condition is key field equal to the request's key value. The layer's editing filter
    // is then applied on top of it.
    EditingQuery editingQ = new EditingQuery(layer, layer.applyFilter(new ConditionFilter(new CompOneParam(keyField, ComparisonOperator.EQUAL_TO, false, extEdit.getKeyvalue())), FilterPurpose.FILTERING_WHEN_EDITING));
    timedAction.addMessage("EditValuesFromExternalCall, querying the feature data");
    // Raw services are queried through a raw service loaded from the layer's data source. Other
    // layers use their resource layer. Both paths look up the result by the same query.
    if (layer.getServiceLayer().getConfigID().isRawService())
      return ((LayerQueryable<?>)GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor)layer.getDataSource())).getQueryResults(EditFeatureQuery.of(editingQ)).get(editingQ);
    return LayerResources.findResourceLayer(layer).getQueryResults(EditFeatureQuery.of(editingQ)).get(editingQ);
  }

  private static void checkFeatureCount(ExtEdit extEdit,
                                        EditableLayer<?> editLayer,
                                        EditAction action,
                                        EditExtCall<?> editValues,
                                        TimedAction timedAction) {
    String message = null;
    CLIENT_ERROR_CODE errorCode = null;
    // There are three outcomes. A non-empty cursor on CREATE is "already exists"; for example, 2
    // rows gives "2 feature(s) found". An empty cursor on any other action is "not found".
    // Everything else passes silently.
    if (!editValues.getEffectiveCursor().isEmpty()) {
      if (action == EditAction.CREATE) {
        errorCode = CLIENT_ERROR_CODE.EDIT_FEATURE_ALREADY_EXISTS;
        message = editValues.getEffectiveCursor().size() + " feature(s) found";
      }
      // Other actions support multiple feature editing!
    }
    else if (action != EditAction.CREATE) {
      errorCode = CLIENT_ERROR_CODE.EDIT_FEATURE_NOT_FOUND;
      message = "No feature found";
    }
    // An error is logged only when one of the mismatch cases set a message. Nothing is thrown, so
    // the caller still returns the edit values.
    if (message != null) {
      timedAction.addMessage("ExtEditToEditValuesAdapter, " + message);
      logFeatureError(extEdit, editLayer, errorCode, message);
    }
  }

  private static void logFeatureError(ExtEdit extEdit,
                                      EditableLayer<?> editLayer,
                                      CLIENT_ERROR_CODE errorCode,
                                      String message) {
    FilterableField keyField = editLayer.getKeyField(extEdit.getKeyfield());
    // The same key condition and editing filter as in findFeature are rebuilt, so the logged
    // message can show the condition that was used.
    EditingQuery editingQ = new EditingQuery(editLayer, editLayer.applyFilter(new ConditionFilter(new CompOneParam(keyField, ComparisonOperator.EQUAL_TO, false, extEdit.getKeyvalue())), FilterPurpose.FILTERING_WHEN_EDITING));

    new UncheckedException(message + " in the container (layer or table) " + editLayer.toString() + " having " + editingQ.getCondition().toString(), null, errorCode, actionTitle(extEdit.getAction().toUpperCase(ENGLISH)), editLayer.getLayerKey(), keyField.getName(), extEdit.getKeyvalue()).log();
  }

  private static String actionTitle(String action) {
    // A blank action falls back to the generic tool tip key.
    String tipKey = "TOOLEDIT.TIP";
    if (isNotBlank(action))
      tipKey = "TOOLEDIT.ACTION." + action;
    // The key is translated into the current user's language, which comes from the injected
    // language resolver.
    return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), tipKey, true);
  }

}
