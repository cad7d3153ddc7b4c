/*
 * Adapts a LAYERID_MAPPING_Config that LayerMappingUtil.isFeature accepts to the LayerMapping
 * interface, handing each operation to that config. It behaves like DefaultLayerMapping with two
 * differences. Construction rejects configs that fail the feature check. toString tolerates a
 * missing service and leaves out the disabled flag.
 */
package com.tormerel.functions.data.layermapping;

import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureLayerMapping implements LayerMapping {

  private final LAYERID_MAPPING_Config mappingConfig;

  /**
   * For the reference attributes of the configuration, which are bound as Object: the referenced
   * object must be the LAYERID_MAPPING_Config.
   */
  public FeatureLayerMapping(Object layerIdMappingConfig) {
    // Null passes this cast and is then rejected by the typed constructor; an object that is not a
    // mapping config fails the cast with ClassCastException.
    this((LAYERID_MAPPING_Config) layerIdMappingConfig);
  }

  public FeatureLayerMapping(LAYERID_MAPPING_Config layerIdMappingConfig) {
    if (null == layerIdMappingConfig) {
      throw new IllegalArgumentException("layerIdMappingConfig may not be null");
    }
    // Runs after the null check, so isFeature is never handed null here; a config that fails it
    // raises IllegalArgumentException, so feature-service callers get a hard failure for a
    // non-feature mapping.
    if (!LayerMappingUtil.isFeature(layerIdMappingConfig)) {
      throw new IllegalArgumentException("layerIdMappingConfig must be set as a is_feature = 'true'");
    }
    this.mappingConfig = layerIdMappingConfig;
  }

  @Override
  public StringIdentifier getRestLayer() {
    return Identifiers.ofNativeLayer(mappingConfig.getId_Layerid_Mapping());
  }

  @Override
  public ConfigParameterException disable(String message, Throwable throwable, ErrorCode errorCode,
      Object... messageParams) {
    return mappingConfig.disable(message, throwable, errorCode, messageParams);
  }

  @Override
  public boolean isDisabled() {
    return mappingConfig.isDisabled();
  }

  @Override
  public <T> List<T> findReferrers(Class<T> referrerType) {
    return mappingConfig.getReferers(referrerType);
  }

  @Override
  public String getLayerIdentifier() {
    return mappingConfig.getLayer_Identifier();
  }

  @Override
  public void validate() {
    mappingConfig.check();
  }

  @Override
  public Service getService() {
    // Casts the config's service reference; a null reference yields null, which describeService
    // handles.
    return (Service) mappingConfig.getRef_Mapservice();
  }

  @Override
  public String toString() {
    var sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    sb.append("mapping", getRestLayer());
    sb.append("layerid", getLayerIdentifier());
    sb.append("service", describeService());
    return sb.toString();
  }

  private Object describeService() {
    var service = getService();
    // Prints "N/A" when no service is referenced and otherwise only the service id, so the
    // SHORT_PREFIX_STYLE output shows e.g. service=N/A.
    return service == null ? "N/A" : service.getId_Mapservice();
  }
}
