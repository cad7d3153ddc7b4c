/*
 * Turns a cursor of query result rows into an EDIT_FEATURES_Client response for the held
 * EditFeatureHandler. render sends a null or empty cursor down the no-features path. Any other
 * cursor goes to renderFeatures, which passes this responder, the rows, the user message and a
 * shared DetailBuilder to one of three handler methods. The public renderers are
 * renderSingleResponse, renderMultiResponse and renderFeatureList. The first two share
 * renderWithStrategy, which runs a FeatureEditOperation through start, attribute filling, strategy
 * field values, commit or rollback, end and execute. renderFeatureList collects and validates
 * primary and display values and, unless the GUI is flexjs, stores display overlays built from the
 * operation results in EditRecords.
 */
package com.tormerel.functions.controller.editing.render;

import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Feature;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.edit.FeatureTableUtils;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.FeatureDescriptionStore;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wfs.featuretype2.FeatureTypeInfo;
import com.tormerel.functions.geoserver.wfs.store.FeatureDescriptionFacade;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.handler.IContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Level;

/**
 * Render an individual edit element / feature
 */
public class EditFeatureResponder<Q extends Edit_Request_Feature>
    extends Holder<EditFeatureHandler<Q>> {
  /**
   * Result rows given at construction. May be null, which render treats the same as an empty
   * result.
   */
  private final RowIterator cursor;

  public EditFeatureResponder(final EditFeatureHandler<Q> requestHandler,
      RowIterator cursor) {
    super(requestHandler);
    this.cursor = cursor;
  }

  /**
   * Chooses the path from the cursor alone. A null or empty cursor gives a response with feature
   * count 0. Any other cursor goes to renderFeatures together with the handler's feature request.
   */
  public EDIT_FEATURES_Client render(final RES_Client request) {

    // The null test short-circuits, so isEmpty is never called on a null cursor, and
    // renderNoFeatures may receive null as its row cursor.
    if (cursor == null || cursor.isEmpty()) {
      return renderNoFeatures(cursor);
    }

    return renderFeatures(getHeld().getFeature(), cursor, request);
  }

  /**
   * Render the response when no features are available.
   */
  private EDIT_FEATURES_Client renderNoFeatures(final RowIterator rowCursor) {
    if (isResponseLogging()) {
      getHeld().getProgress().log("Rendering the 'no features' response...");
    }
    final EDIT_FEATURES_Client resp = new EDIT_FEATURES_Client();
    resp.setFeaturecount(0);

    // The GET_FEATURE_NONE operation works on the layer from resolveUserMessage, gets null for its
    // fifth argument and is executed at once. Its effects land in resp, which is returned
    // afterwards.
    FeatureEditOperation.create(OperationType.GET_FEATURE_NONE, getHeld().resolveUserMessage(),
        getHeld().getFeature(), resp, null, rowCursor).execute();

    return resp;
  }

  /**
   * The order of the checks decides the path. Exactly one row always goes to executeQuery, even
   * for a multi-feature subaction. With 3 rows, subaction EDIT___MULTIFEATURE and multi-edit
   * enabled, the rows go to executeQueryAsync. The same 3 rows with multi-edit disabled fall
   * through to executeEdit with the client parameters.
   */
  private EDIT_FEATURES_Client renderFeatures(final Q request, RowIterator resultRows,
      final RES_Client parameters) {

    // One DetailBuilder is shared with whichever handler method runs, so whatever it collects
    // there is what the finally block writes to the log context.
    final DetailBuilder featureValues = new DetailBuilder();
    try {
      if (isSingleFeature(resultRows)) {
        return getHeld().executeQuery(this, resultRows, getHeld().resolveUserMessage(), featureValues);
      } else if (isMultiFeatureEdit(request)) {
        return getHeld().executeQueryAsync(this, resultRows, getHeld().resolveUserMessage(), featureValues);
      }

      return getHeld().executeEdit(this, resultRows, featureValues, parameters);
    } finally {
      // Runs even when the handler throws, so the OBJECT log context key holds the text of the
      // values collected up to that point.
      LogContext.setValue(LogContextKey.OBJECT, featureValues.toString());
    }
  }

  /**
   * Information, if the query returns only ONE feature
   *
   * @return TRUE, if the result holds exactly one feature.
   */
  private static boolean isSingleFeature(final RowIterator rowCursor) {
    // Only a row count of exactly 1 counts. Both 0 and 2 or more give false.
    return rowCursor.getRowCount() == 1;
  }

  /**
   * Information if it is a multi-feature edit, based on the request's subaction and the
   * configuration of the edited layer.
   */
  private boolean isMultiFeatureEdit(final Q request) {
    // Both parts are required. The subaction must be one of the two multi-feature values, and the
    // layer from resolveUserMessage must have multi-edit enabled.
    return (request.getSubaction() == Subaction_List.EDIT___MULTIFEATURE ||
        request.getSubaction() == Subaction_List.COPYFROM___MULTIFEATURE)
        && getHeld().resolveUserMessage().isMultiEditEnabled();
  }

  /**
   * Render the response when a single feature is requested.
   *
   * @return The response object for the feature response.
   */
  public <T extends ServiceMarker> EDIT_FEATURES_Client renderSingleResponse(
      final RowIterator rows, final EditableLayer<T> request, final DetailBuilder featureValues){

    return renderWithStrategy(new SingleFeatureRenderer<>(getHeld()), rows, request, featureValues);
  }

  /**
   * Same flow as renderSingleResponse, but field values come from the multi-feature strategy.
   */
  public <T extends ServiceMarker> EDIT_FEATURES_Client renderMultiResponse(
      final RowIterator rows, final EditableLayer<T> request, final DetailBuilder featureValues){
    return renderWithStrategy(new MultiFeatureRenderer<>(getHeld()), rows, request, featureValues);
  }

  /**
   * Fixed order: start the edit, fill attributes, let the strategy set field values, commit or
   * roll back, set the field groups, end, execute. Both strategies use the GET_FEATURE_SINGLE
   * operation type.
   */
  public <T extends ServiceMarker> EDIT_FEATURES_Client renderWithStrategy(
      final FeatureRenderStrategy<Q> strategy,
      final RowIterator rows, final EditableLayer<T> request, final DetailBuilder featureValues) {

    final EDIT_FEATURES_Client resp = new EDIT_FEATURES_Client();
    // The feature count is the full row count, even though only single-row results can be
    // committed later.
    resp.setFeaturecount(rows.getRowCount());

    final FeatureEditOperation<Q, EDIT_FEATURES_Client, T> operation = FeatureEditOperation.create(
        OperationType.GET_FEATURE_SINGLE, request, getHeld().getFeature(),
        resp, null, rows);
    operation.setLayer(request);
    try {
      // onEditStart must come before the strategy writes field values into the operation.
      operation.onEditStart();

      // Attributes are filled into featureValues before the strategy reads the rows. Both
      // strategies reset the cursor themselves.
      FeatureTableUtils.fillAttributes(rows, featureValues);

      strategy.apply(rows, request, operation);
      // applyEditMode checks the row count. A multi-feature response with 2 or more rows therefore
      // always ends in onEditRollback.
      applyEditMode(rows, operation);

      // Field groups are set after commit or rollback and before onEditEnd and execute.
      operation.setFields(request.getFieldGroups());
      operation.onEditEnd();
      operation.execute();
    } catch (UncheckedException e) {
      final IErrorCode code = e.getCode();
      // Geometry parse errors are reported to the user; all other errors are rethrown
      if (CLIENT_ERROR_CODE.INVALID_AGS_GEOMETRY_MULTIPART == code
          || CLIENT_ERROR_CODE.INVALID_AGS_GEOMETRY_NONLINEAR == code) {
        // The geometry error code becomes the session user message instead of a failure. resp is
        // still returned, holding whatever the operation had set before the exception.
        StatusTracker.getInstanceFromSession().setUserMessage(code);
        if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
          ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING,
              "could not parse feature geometry (layer: " + getHeld().resolveUserMessage().getLayerName() + ")",
              e);
        }
      } else {
        throw e;
      }
    }
    return resp;
  }

  /**
   * Values are collected through the responder argument, not necessarily this instance. The
   * operation and the response are built from this instance's handler.
   */
  public EDIT_FEATURES_Client renderFeatureList(final EditFeatureResponder<Q> responder,
      RowIterator resultRows, final DetailBuilder featureValues, final RES_Client parameters) {
    if (isResponseLogging()) {
      getHeld().getProgress().log("Rendering the 'multiple feature' response...");
    }
    final EDIT_FEATURES_Client resultOutput = new EDIT_FEATURES_Client();
    resultOutput.setFeaturecount(resultRows.getRowCount());

    // Collection includes validation through the handler, and it runs before the
    // GET_FEATURE_MULTIPLE operation is created.
    responder.collectFeatureValues(resultRows, featureValues);

    final FeatureEditOperation<Q, EDIT_FEATURES_Client, ? extends ServiceMarker> operation =
        FeatureEditOperation.create(OperationType.GET_FEATURE_MULTIPLE,
            getHeld().resolveUserMessage(), getHeld().getFeature(), resultOutput, null,
            resultRows);

    // The GUI is asked through the injector on every call. Overlays are built and stored only when
    // it is not flexjs.
    final boolean isFlex = InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs();
    if (!isFlex) {
      storeRenderedFeatures(operation);
    }

    // The client parameters are applied to the handler context before the field groups are set and
    // the operation is ended and executed.
    getHeld().getContext().applyParameters(parameters);
    operation.setFields(getHeld().resolveUserMessage().getFieldGroups());
    operation.onEditEnd();
    operation.execute();

    return resultOutput;
  }

  /**
   * Commits the edit if exactly one feature was found and the handler accepts it, otherwise
   * rolls it back.
   */
  private void applyEditMode(final RowIterator edits, FeatureEditOperation<Q, EDIT_FEATURES_Client, ? extends ServiceMarker> operation) {
    // The && short-circuits, so commitData is only called when there is exactly one row. Two or
    // more rows roll back without asking the handler.
    if (isSingleFeature(edits) && getHeld().commitData(edits)) {
      operation.onEditCommit();
    } else {
      operation.onEditRollback();
    }
  }

  /**
   * Collect the primary and display values of all listed edits and validate them.
   */
  void collectFeatureValues(final RowIterator edits, final DetailBuilder featureTexts) {
    // A null or empty cursor returns at once, so validateEdit is not called in that case.
    if (edits == null || edits.isEmpty()) {
      return;
    }

    final List<String> featureValues = new ArrayList<>();
    // The primary and display columns are looked up before the cursor is reset.
    final DataColumn primary = FeatureTableUtils.getPrimaryColumn(edits);
    final DataColumn display = FeatureTableUtils.getDisplayColumn(edits);
    // reset followed by do-while reads the current row before the first moveNext. The non-empty
    // check above guarantees there is at least one row.
    edits.reset();
    do {
      final ValueSource item = edits.current();
      final String value = item.evaluate(primary).toString();
      // The display value goes through String.valueOf, so a null display value is stored as the
      // text null. featureTexts receives primary-to-display pairs, while featureValues keeps only
      // the primary texts.
      featureTexts.add(value, String.valueOf(item.evaluate(display)));
      featureValues.add(value);
    } while (edits.moveNext());

    // Validation gets the handler's feature request and the primary values in row order.
    getHeld().validateEdit(getHeld().getFeature(), featureValues);
  }

  /**
   * Build display features for all results of the operation and store them in the edit records.
   */
  void storeRenderedFeatures(final FeatureEditOperation<Q, EDIT_FEATURES_Client, ? extends ServiceMarker> operation) {

    final List<FeatureDisplayFactory> overlays = buildFeatureDisplays(operation);
    // The list goes to the record set returned by EditRecords.get(). It may be empty.
    EditRecords.get().setOverlays(overlays);
  }

  private List<FeatureDisplayFactory> buildFeatureDisplays(final FeatureEditOperation<Q, EDIT_FEATURES_Client, ? extends ServiceMarker> operation) {

    final UserLayer<?, ?> userLayer = getHeld().getUserLayer(getHeld().getFeature());

    // Without a user layer, or when its resource is not a service layer, a new mutable empty list
    // is returned. A missing store below returns Collections.emptyList() instead.
    if (userLayer == null || userLayer.getResource().isNotServiceLayer()) {
      return new ArrayList<>();
    }

    final SpatialLayer<?> layer = userLayer.getResource().asServiceLayer();
    // A FeatureTypeInfo layer gets its store from the facade. Any other layer uses the resource's
    // service layer as the store.
    final FeatureDescriptionStore layerData = resolveLayerSource(userLayer, layer);
    if (layerData == null) {
      return Collections.emptyList();
    }
    return buildDisplays(operation, layer, layerData);
  }

  private List<FeatureDisplayFactory> buildDisplays(final FeatureEditOperation<Q, EDIT_FEATURES_Client, ? extends ServiceMarker> operation,
      final SpatialLayer<?> layer, final FeatureDescriptionStore layerData) {

    final List<FeatureDisplayFactory> overlays = new ArrayList<>();
    // The symbol is resolved once per call, with a null selection config and the current request
    // context, and every overlay shares it.
    final ResolvableSymbol<?, ?> sym = layer.getGeometryType()
        .resolveSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext.getInstance());

    // Each operation result yields at most one overlay. With 5 results, 2 of which have no stored
    // geometry, 3 overlays are returned.
    for (final ListItem item : operation.getResults()) {
      final FeatureDisplayFactory poly = new LabelMarkupBuilder(layerData, item, sym).buildDisplay();
      if (poly != null) {
        overlays.add(poly);
      }
    }
    return overlays;
  }

  private static FeatureDescriptionStore resolveLayerSource(final UserLayer<?, ?> userLayer,
      final SpatialLayer<?> layer) {
    // The facade store is used only for FeatureTypeInfo layers. Otherwise
    // userLayer.getResource().asServiceLayer() is called again and its result is returned as the
    // store.
    if (layer instanceof FeatureTypeInfo) {
      return FeatureDescriptionFacade.getInstance()
          .getStore((FeatureTypeInfo) layer);
    }
    return userLayer.getResource().asServiceLayer();
  }

  private boolean isResponseLogging() {
    // Progress may be null, so it is checked before isEnabled is called.
    return getHeld().getProgress() != null && getHeld().getProgress().isEnabled();
  }
}
