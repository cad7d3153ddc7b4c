/*
 * Adapts one LAYERID_MAPPING_Config to the LayerMapping interface by handing every operation to
 * that config, keeping no state beyond the reference. The REST layer identifier is built from the
 * config's id through Identifiers.ofNativeLayer. The layer identifier, service, validation and
 * referrer lookup come straight from the config. Both disable and isDisabled act on the config
 * itself.
 */
package com.tormerel.functions.data.layermapping;

import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DefaultLayerMapping implements LayerMapping {

  private final LAYERID_MAPPING_Config mappingConfig;

  /**
   * For the reference attributes of the configuration, which are bound as Object: the referenced
   * object must be the LAYERID_MAPPING_Config.
   */
  public DefaultLayerMapping(Object layerIdMappingConfig) {
    // A null argument passes the cast and is then rejected by the null check of the typed
    // constructor; any other type fails the cast with ClassCastException.
    this((LAYERID_MAPPING_Config) layerIdMappingConfig);
  }

  public DefaultLayerMapping(LAYERID_MAPPING_Config layerIdMappingConfig) {
    if (null == layerIdMappingConfig) {
      throw new IllegalArgumentException("layerIdMappingConfig may not be null");
    }
    // The field is final and non-null from here on, so no method needs a null guard for the
    // config.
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
    // The service reference is held as a plain object on the config and cast here, so a referenced
    // object that is not a Service fails with ClassCastException.
    return (Service) mappingConfig.getRef_Mapservice();
  }

  @Override
  public String toString() {
    var sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    sb.append("mapping", getRestLayer());
    sb.append("layerid", getLayerIdentifier());
    // Calls getId_Mapservice on the service without a null check, so this output relies on a
    // service being referenced.
    sb.append("service", getService().getId_Mapservice());
    sb.append("disabled", isDisabled());
    return sb.toString();
  }
}
