package com.tormerel.core.authorization.license;

import java.util.List;

/**
 * A holder of the license representing a loaded license file.
 */
public interface LicenseHolder {

  /**
   * Returns the license, which is represented by this
   * holder.
   *
   * @return The representing license
   */
  License getLicense();

  /**
   * Returns the warnings collected from loading the license file.
   *
   * @return The warnings found while loading the license file.
   */
  List<String> getWarnings();

  /**
   * Reload the license.
   */
  void reload();

  boolean isValid();

}
