package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;

/**
 * Creates the product keys used when encoding license entries.
 *
 * @see LicenseFormatter
 *
 */
class ProductKeys {
  private ProductKeys() {
    // prevent instantiation
  }

  static String productKey(Product_Level_List product, String licensee) {
    return String.format("%s_%s", product.toString(), licensee); //$NON-NLS-1$
  }
}
