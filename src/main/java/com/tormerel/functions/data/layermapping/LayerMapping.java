package com.tormerel.functions.data.layermapping;

import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;

import java.util.List;

/**
 * Mapping of the maps layer config id (that's mostly the layer identifier) to the rest layer id.
 *
 */
public interface LayerMapping {

  /**
   * Gets the rest layer identifier of this mapping.
   * @return the rest layer identifier
   */
  StringIdentifier getRestLayer();

  /**
   * Gets the layer identifier.
   * @return the layer identifier
   */
  String getLayerIdentifier();

  /**
   * Disables the mapping configuration.
   * @param message error message
   * @param cause the cause
   * @param errorCode the error code
   * @param messageParameters message parameters
   * @return the exception to be thrown
   * @see #isDisabled()
   */
  ConfigParameterException disable(String message, Throwable cause, ErrorCode errorCode, Object... messageParameters);

  /**
   * Convenience method to check if the {@link #getRestLayer() layer} (or derivatives) have been
   * {@link #disable(String, Throwable, ErrorCode, Object...) disabled}
   *
   * @return {@code true} if the layer has been disabled, {@code false} otherwise
   */
  boolean isDisabled();

  /**
   * Finds all referrers (in the configuration) to this object.
   * @param referrerType type of referrers to resolve
   * @return referrers of the requested type
   */
  <T> List<T> findReferrers(Class<T> referrerType);

  /**
   * Validates the mapping configuration.
   */
  void validate();

  /**
   * @return the associated service
   */
  Service getService();

  /**
   * @return the rest layer identifier as text, see {@link #getRestLayer()}
   */
  default String getMapping() {
    final StringIdentifier restLayer = getRestLayer();
    return restLayer == null ? null : restLayer.getValue();
  }

  /**
   * @return the native (service side) id of the mapped layer; same as {@link #getMapping()}
   */
  default String getNativeId() {
    return getMapping();
  }
}
