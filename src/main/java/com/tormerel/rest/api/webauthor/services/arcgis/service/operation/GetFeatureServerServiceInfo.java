/*
 * Builds the description of one feature service by querying the server at the given URL. A single
 * FeatureService client is made from the URL and credentials and shared by every request in run: a
 * FeatureServiceInfo request supplies the service-level fields and the layer and table name maps.
 * Then a LayerMetadata request runs for each layer key and a TableMetadata request for each table
 * key, each one executed before its result is read. Requests run one after another, so the call
 * count grows with the number of layers and tables.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureServiceInfo;
import com.tormerel.functions.geoserver.agsrest.feature.LayerMetadata;
import com.tormerel.functions.geoserver.agsrest.feature.TableMetadata;
import com.tormerel.functions.geoserver.agsrest.service.AgsEndpointSession;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureService;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDtoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class GetFeatureServerServiceInfo extends AGetServiceInfoOperation {

  public GetFeatureServerServiceInfo(String serverUrl, Optional<Credentials> optCredentials) {
    super(serverUrl, optCredentials);
  }

  @Override
  public ArcGisServiceDto run() {
    // This client is reused by the service request and by every per-layer and per-table request
    // below.
    FeatureService featureService = createFeatureServicerest(getServerUrl(), getCredentials());
    FeatureServiceInfo featServerOp = new FeatureServiceInfo(featureService);
    createFeatureServerOperation(getServerUrl(), getCredentials());

    // Runs first because the adapter and both name maps read this request's results.
    featServerOp.execute();
    ArcGisServiceDto result = ArcGisServiceDtoAdapter.fromOpFeatureServer(featServerOp);
    List layers = new ArrayList<>(featServerOp.getLayerNames().size());

    // Only the map keys are used, as the identifier passed to each LayerMetadata request; the
    // values are ignored.
    for (Map.Entry<String, String> entry : featServerOp.getLayerNames().entrySet()) {
      LayerMetadata layerMetadataOp = new LayerMetadata(featureService, entry.getKey());

      layerMetadataOp.execute();
      layers.add(layerMetadataOp.getLayer());
    }
    // The NaN-extent cleanup is applied to the layer list only, not to the tables, and before the
    // list is stored in the DTO.
    ArcGisServiceDtoAdapter.removeExtentInLayerIfNaN(layers);
    result.setFeatureLayers(layers);
    List tables = new ArrayList<>(featServerOp.getTableNames().size());

    for (Map.Entry<String, String> entry : featServerOp.getTableNames().entrySet()) {
      TableMetadata tableMetadataOp = new TableMetadata(featureService, entry.getKey());

      tableMetadataOp.execute();
      tables.add(tableMetadataOp.getTable());
    }
    result.setTables(tables);
    return result;
  }

  private static FeatureServiceInfo createFeatureServerOperation(String serverUrl, Optional<Credentials> optCredentials) {
    FeatureService featureService = createFeatureServicerest(serverUrl, optCredentials);
    return new FeatureServiceInfo(featureService);
  }

  /**
   * Public and static so other code can build the same client. The chain is config with the server
   * URL, then AgsFeatureService with the credentials, then an endpoint session, then the
   * FeatureService wrapper. An empty Optional is passed through as it is.
   */
  public static FeatureService createFeatureServicerest(String serverUrl, Optional<Credentials> optCredentials) {
    AGS_FEATURE_SERVICE_Config config = new AGS_FEATURE_SERVICE_Config();
    config.setServer(serverUrl);
    AgsFeatureService afs = new AgsFeatureService(config, optCredentials);
    AgsEndpointSession agsFeatServiceSession = new AgsEndpointSession(afs);
    return new FeatureService(agsFeatServiceSession);
  }

}
