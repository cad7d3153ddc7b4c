package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;

import org.apache.commons.lang3.Validate;

/**
 * Checks for a valid license.
 *
 */
public class LicenseChecker {

  private License license;

  public LicenseChecker(License license) {
    this.license = license;
  }

  /**
   * Requires a license addon.
   *
   * If no license is present or the license level isn't allowed,
   * an exception is thrown.
   */
  public void requireLicensed(Product_Level_List licenseLevel) {
    Validate.notNull(license, "License file must not be null!"); //$NON-NLS-1$

    if (license.isAllowed(licenseLevel)) {
      return;
    }
    throw new LicenseNotAllowedException(licenseLevel);
  }
}
