package com.tormerel.functions.controller.edit;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Feature;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.editing.render.EditFeatureResponder;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.editability.rules.EditPermissions;
import com.tormerel.functions.impl.editing.editability.rules.FilteredLayerSource;
import com.tormerel.functions.impl.registry.LayerRegistry;

import java.util.List;

/**
 * Base for handlers that render edit features for one request type. Each call to edit stores the
 * request, its layer and a progress scope in fields, so one instance serves one request at a time.
 */
public abstract class EditFeatureHandler<Q extends Edit_Request_Feature>
    extends BaseEditController {
  private TimedAction progress;

  private Q feature;

  private EditableLayer<? extends ServiceMarker> container;

  private ExportListener context;

  public EditFeatureHandler(EditorLookup tabSources, ExportListener context) {
    super(tabSources);
    this.context = context;
  }

  public ExportListener getContext() {
    return context;
  }

  public Q getFeature() {
    return feature;
  }

  public EditableLayer<? extends ServiceMarker> getContainer() {
    return container;
  }

  protected abstract RowIterator getEditData(Q request);

  public ValueSource prepareData(ValueSource row) {
    return row;
  }

  public abstract void validateEdit(Q request,
                                    List<String> flaggedUids);

  public EditableLayer<?> getLayer(Q request) {
    /*
     * Requests of an ExtEdit selection use the layer of the external edit session.
     */
    if (isExtEdit(request))
      return ExternalEditSession.getEditValues().getLayer();
    return super.getLayer(request);
  }

  private boolean isExtEdit(Q request) {
    return request.getSELECTION() != null && "ExtEdit".equals(request.getSELECTION().getFidset());
  }

  /**
   * Presents the updated feature info.
   *
   * @param client Edit_Request_Feature
   * @param res    response that receives the rendered edit features
   */
  public void edit(Q client, RES_Client res) {
    feature = client;
    // The layer must be resolved before the progress scope is created, because the scope's message
    // reads the container name.
    container = (EditableLayer<? extends ServiceMarker>) getLayer(client);


    progress = new TimedAction("Rendering the edit feature for container (layer or table) " + container.getName(), Logs.FUNCTIONS_EDITING);

    try {
      // Rows are built and filtered first, then rendered by a responder that calls back into this
      // handler for values, permissions and the current feature.
      res.setEDIT_FEATURES(new EditFeatureResponder<>(this, buildEditRows()).render(res));
    } catch (Exception e) {
      // The error message is added to the progress scope before wrapping, so it is logged when the
      // scope is closed in finally.
      getProgress().addMessage(new String[]{e.getMessage()});
      throw ThrowableUtil.wrap("failed to process the edit operation [Edit_Request_Feature]", e);
    } finally {
      // Runs on success and on failure, so the progress scope is closed either way if it is
      // enabled.
      finishProgress();
    }
  }

  /**
   * Takes in the data that is to be edited.
   *
   * @return collection of data for editing
   */
  private RowIterator buildEditRows() {
    // Order matters: rows are fetched (and possibly swapped for the external session's cursor)
    // before the delete filter applies, so DELETE also filters session rows.
    RowIterator hits = fetchRows();
    hits = applyDeleteFilter(hits);
    return hits;
  }

  /**
   * Retrieves the row data for the features provided in the EditFeature request.
   *
   * @return Rows that correspond to the feature request
   */
  private RowIterator fetchRows() {
    SELECTION_Client sel = feature.getSELECTION();
    EditExtCall<?> extCall = ExternalEditSession.getEditValues();
    // An ExtEdit selection skips the subclass query entirely and returns the session cursor as is.
    if (sel != null && "ExtEdit".equals(sel.getFidset()))
      return extCall.getEffectiveCursor();

    RowIterator hits = getEditData(feature);
    // Only when the session works on this same container are the queried rows checked against the
    // session's rows.
    if (matchesContainer(extCall))
      hits = filterExisting(extCall, hits);
    return hits;
  }

  private static RowIterator filterExisting(EditExtCall<?> extCall, RowIterator hits) {
    return new RowLocator(hits, extCall)
        .locateMatch();

  }

  /**
   * For a delete subaction, passes the rows through a {@link FilteredLayerSource} of the container.
   *
   * @param hits rows found for the request
   * @return the same object if subaction is not DELETE, otherwise the filtered rows
   */
  private RowIterator applyDeleteFilter(RowIterator hits) {
    // Only DELETE is filtered; every other subaction returns the rows unchanged.
    if (feature.getSubaction() == Subaction_List.DELETE___FEATURE)
      return new FilteredLayerSource(hits, container).filteredSource();

    return hits;
  }

  private boolean matchesContainer(EditExtCall<?> extCall) {
    // Null when no external edit session is active; then no session matching is done.
    return extCall != null && extCall.getLayer().equals(container);
  }

  public abstract UserLayer<?, ?> getUserLayer(Q request);

  public Object readValue(ValueSource row, EditField<?> key) {
    return row.evaluate(key.getBaseField());
  }

  public boolean isNotEditable(ValueSource row) {
    return !EditPermissions.canEdit(container, row);
  }

  public boolean commitData(RowIterator data) {
    // All three checks must hold: the edit configuration is still registered, the current row may
    // be changed, and the subaction is not a delete, merge or multipart split or explode. The
    // checks run in that order and stop at the first failure.
    return isLayerRegistered() && EditPermissions.canChange(getContainer(), data.current()) && isEditAction();
  }

  private boolean isLayerRegistered() {
    // the container's edit configuration must still be known to the layer registry
    return null != LayerRegistry.getManager().getLayers().getLayerByKey(container.getEditConfig());
  }

  private boolean isEditAction() {
    // Any subaction not listed here, including a missing one, counts as an edit action.
    return feature.getSubaction() != Subaction_List.DELETE___FEATURE
           && feature.getSubaction() != Subaction_List.MERGE___FEATURE
           && feature.getSubaction() != Subaction_List.MERGE___MULTIPART___FEATURE
           && feature.getSubaction() != Subaction_List.EXPLODE___MULTIPART___FEATURE;
  }

  public <T extends ServiceMarker> EDIT_FEATURES_Client executeQuery(EditFeatureResponder<Q> responder,
                                                                     RowIterator resultSet,
                                                                     EditableLayer<T> container,
                                                                     DetailBuilder builder) {
    return responder.renderSingleResponse(resultSet, container, builder);
  }

  public <T extends ServiceMarker> EDIT_FEATURES_Client executeQueryAsync(EditFeatureResponder<Q> responder,
                                                                          RowIterator resultSet,
                                                                          EditableLayer<T> container,
                                                                          DetailBuilder builder) {
    return responder.renderMultiResponse(resultSet, container, builder);
  }

  public EDIT_FEATURES_Client executeEdit(EditFeatureResponder<Q> responder,
                                          RowIterator results,
                                          DetailBuilder stringBuilder,
                                          RES_Client res) {
    return responder.renderFeatureList(responder, results, stringBuilder, res);
  }

  public TimedAction getProgress() {
    return progress;
  }

  private void finishProgress() {
    // Messages are only added and the scope only closed when the scope is enabled.
    if (getProgress().isEnabled()) {
      getProgress().addMessage(new String[]{"Done!"});
      getProgress().close();
    }
  }

  @Override
  public EditableLayer getLayer(Edit_Request request) {
    // Bridges the untyped base-class call to the typed overload. A request that is not a Q fails
    // with a ClassCastException here or on its first typed use.
    return getLayer((Q) (Edit_Request_Feature) request);
  }

  @Override
  public void edit(Edit_Request request, RES_Client res) {
    // Same bridge as getLayer: the untyped request is cast to Q and handled by the typed edit.
    edit((Q) (Edit_Request_Feature) request, res);
  }

  /**
   * @return the edit layer (or table) the current request is rendered for, as resolved by
   *         {@link #getLayer(Edit_Request_Feature)}; the same as {@link #getContainer()}
   */
  public EditableLayer<? extends ServiceMarker> resolveUserMessage() {
    return getContainer();
  }

  /**
   * The id of the edit layer the request is about; by default the layer of its selection. Handlers
   * whose requests name the layer otherwise override this.
   */
  protected StringIdentifier resolveLayer(Q request) {
    return super.resolveLayer(request);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected StringIdentifier resolveLayer(Edit_Request request) {
    // Feature requests go through the typed hook, so the handlers' overrides decide the layer.
    if (request instanceof Edit_Request_Feature) {
      return resolveLayer((Q) request);
    }
    return super.resolveLayer(request);
  }
}
