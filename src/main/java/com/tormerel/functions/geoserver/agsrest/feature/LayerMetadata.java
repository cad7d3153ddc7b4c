/*
 * Fetches the metadata of one feature layer by id and copies it into a Layer_Featureserver bean
 * that getLayer returns. The request goes through a CommLayerFeature client built on first use
 * from the connection endpoint, the token and the layer id. buildRest and getLow share that
 * client, and prepareRetry clears it so a retry builds a new one. load only runs execute, and
 * getLayer stays null until getLow has completed.
 */
package com.tormerel.functions.geoserver.agsrest.feature;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommLayerFeature;
import com.tormerel.comm.beans.feat.Layer_Featureserver;
import com.tormerel.comm.beans.feat.Type_Response_Feature_Layer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

public class LayerMetadata extends AuthRestOperation<CommLayerFeature> {

  /**
   * The id is fixed at construction and passed to every client built for this operation.
   */
  private final String layerId;

  private CommLayerFeature commLayer;

  private Layer_Featureserver layer;

  public LayerMetadata(FeatureService service, String layerId) {
    super(service);
    this.layerId = layerId;
  }

  @Override
  protected RestOperation2 isInclusive() {
    // The operation reports the Layer kind, the same kind TableMetadata uses.
    return RestOperation2.Layer;
  }

  @Override
  protected void prepareRetry() {
    commLayer = null;
  }

  protected CommLayerFeature getHigh() {
    if (this.commLayer == null) {
      // The connection must be an AbstractRestService, or the cast fails. Endpoint and token are
      // read once per built client.
      this.commLayer = new CommLayerFeature(RequestContext.getInstance(), ((AbstractRestService<?>) getConnection()).getEndpoint(), findToken(), layerId);
    }

    return commLayer;
  }

  @Override
  protected CommLayerFeature buildRest() {
    return getHigh();
  }

  @Override
  protected void getLow() {
    // Each successful run replaces the bean with a new conversion, so results of an earlier
    // attempt are not kept.
    this.layer = convertLayer(getHigh().getResponseREST());
  }

  /**
   * Properties are copied one by one into a new bean. List properties are appended to the new
   * bean's own lists with addAll. Default visibility, statistics, advanced queries, hasZ and hasM
   * go through BeanValues.toBoolean; the other flags are copied as they come.
   */
  private static Layer_Featureserver convertLayer(Type_Response_Feature_Layer layer) {
    Layer_Featureserver rs = new Layer_Featureserver();

    rs.setCurrentVersion(layer.getCurrentVersion());
    rs.setId(layer.getId());
    rs.setName(layer.getName());
    rs.setDisplayField(layer.getDisplayField());
    rs.setDescription(layer.getDescription());
    rs.setCopyrightText(layer.getCopyrightText());
    rs.setDefaultVisibility(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isDefaultVisibility()));
    rs.setEditFieldsInfo(layer.getEditFieldsInfo());
    rs.setOwnershipBasedAccessControlForFeatures(layer.getOwnershipBasedAccessControlForFeatures());
    rs.setSyncCanReturnChanges(layer.isSyncCanReturnChanges());
    rs.getRelationships().addAll(layer.getRelationships());
    rs.setIsDataVersioned(layer.isIsDataVersioned());
    rs.setSupportsRollbackOnFailureParameter(layer.isSupportsRollbackOnFailureParameter());
    rs.setSupportsStatistics(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isSupportsStatistics()));
    rs.setSupportsAdvancedQueries(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isSupportsAdvancedQueries()));
    rs.setGeometryType(layer.getGeometryType());
    rs.setMinScale(layer.getMinScale());
    rs.setMaxScale(layer.getMaxScale());
    rs.setEffectiveMinScale(layer.getEffectiveMinScale());
    rs.setEffectiveMaxScale(layer.getEffectiveMaxScale());
    rs.setExtent(layer.getExtent());
    rs.setDrawingInfo(layer.getDrawingInfo());
    rs.setHasZ(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isHasZ()));
    rs.setHasM(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isHasM()));
    rs.setEnableZDefaults(layer.isEnableZDefaults());
    rs.setZDefault(layer.getZDefault());
    rs.setAllowGeometryUpdates(layer.isAllowGeometryUpdates());
    rs.setTimeInfo(layer.getTimeInfo());
    rs.setHasAttachments(layer.isHasAttachments());
    rs.setHtmlPopupType(layer.getHtmlPopupType());
    rs.setObjectIdField(layer.getObjectIdField());
    rs.setGlobalIdField(layer.getGlobalIdField());
    // Fields are appended here; copyTypeFields then adds the type-id field, types, subtype field
    // and subtypes.
    rs.getFields().addAll(layer.getFields());
    copyTypeFields(layer, rs);

    rs.getTemplates().addAll(layer.getTemplates());
    rs.setMaxRecordCount(layer.getMaxRecordCount());
    rs.setSupportedQueryFormats(layer.getSupportedQueryFormats());
    rs.setHasStaticData(layer.isHasStaticData());
    rs.getCapabilities().addAll(layer.getCapabilities());
    rs.getIndexes().addAll(layer.getIndexes());
    rs.setType(layer.getType());
    return rs;
  }

  /**
   * Types and subtypes are appended to the target's lists, while the two field names are set
   * directly.
   */
  private static void copyTypeFields(Type_Response_Feature_Layer layer, Layer_Featureserver rs) {
    rs.setTypeIdField(layer.getTypeIdField());
    rs.getTypes().addAll(layer.getTypes());
    rs.setSubtypeField(layer.getSubtypeField());
    rs.getSubtypes().addAll(layer.getSubtypes());
  }

  public Layer_Featureserver getLayer() {
    return layer;
  }

  /**
   * Sends the layer metadata request and reads the answer, as {@link #execute()}.
   */
  public void load() {
    // load only runs execute(), which does the request and leaves the converted bean for getLayer.
    execute();
  }
}
