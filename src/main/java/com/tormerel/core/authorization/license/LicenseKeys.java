package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;

/**
 * A convenience class to create content keys for license files from given input.
 *
 */
class LicenseKeys {
  private LicenseKeys() {
    // prevent instantiation
  }

  /**
   * Creates the content key for the given input.
   *
   * All parameters have to be not {@code null}!
   *
   * @param product The product part to use in the key.
   * @param licensee The licensee to use for the key.
   * @param field The license field to append to the created key.
   *
   * @return The content key based on the given parameters
   */
  static String keyOf(Product_Level_List product, String licensee, LicenseField field) {
    return new StringBuilder(prefix(product, licensee)).append(".").append(field.toString()).toString(); //$NON-NLS-1$
  }

  private static String prefix(Product_Level_List product, String licensee) {
    return String.format("%s_%s", product.toString(), licensee); //$NON-NLS-1$
  }
}
