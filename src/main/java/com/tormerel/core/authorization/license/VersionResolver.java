/*
 * Turns the configured version of a product into a major_minor string. USER_MANAGEMENT uses its
 * own edition's version, and every other level uses that of WEBOFFICE.
 */
package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;

/**
 * Resolves the version of a product and formats it correspondingly.
 *
 */
class VersionResolver {
  private static final int LOW_VERSION = 101;
  private static final int HIGH_VERSION = 109;
  private Product_Level_List product;

  VersionResolver withProduct(Product_Level_List product) {
    this.product = product;
    return this;
  }

  /**
   * Three cases: "12" stays "12"; a major in 101..108 forces the minor to 0, so "105.3" gives
   * "105_0"; anything else keeps the first two parts, so "10.2.1" gives "10_2". A non-numeric
   * major throws NumberFormatException.
   */
  String resolveVersion() {
    String version = versionFor(product);
    String[] versionArray = version.split("\\."); //$NON-NLS-1$
    if (versionArray.length == 1) {
      return String.format("%s", versionArray[0]); //$NON-NLS-1$
    }
    int majorNumber = Integer.parseInt(versionArray[0]);
    if (majorNumber < HIGH_VERSION && majorNumber >= LOW_VERSION) {
      return String.format("%s_0", versionArray[0]); //$NON-NLS-1$
    }
    return String.format("%s_%s", versionArray[0], versionArray[1]); //$NON-NLS-1$
  }

  static String versionFor(Product_Level_List product) {
    return product == Product_Level_List.USER_MANAGEMENT ? ProductEdition.USERMANAGEMENT.getVersion() :
      ProductEdition.WEBOFFICE.getVersion();
  }
}
