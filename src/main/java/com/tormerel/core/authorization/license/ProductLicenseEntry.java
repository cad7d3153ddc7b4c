/*
 * Immutable entry for one product level on one machine. toString writes two property lines keyed
 * by product and licensee: the plain expiration value, then the license value from
 * LicenseFormatter. That encoded value is built from the mac, the product key (product and
 * licensee) and the expiration, so changing any of these fields changes the license line.
 */
package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.file.FileUtil;

/**
 * The license entry contains license data for a specific product.
 *
 * Such an entry includes the following fields:
 *  - Product
 *  - Mac Address
 *  - Expiration
 *  - Licensee
 *
 *
 * @see LicenseEntry
 * @see CoreLicenseEntry
 *
 */
public class ProductLicenseEntry implements LicenseEntry {

  private final String mac;
  private final String expiration;
  private final Product_Level_List product;
  private final String licensee;

  public ProductLicenseEntry(String mac, String expiration, Product_Level_List product, String licensee) {
    this.mac = mac;
    this.expiration = expiration;
    this.product = product;
    this.licensee = licensee;
  }

  String getLicensee() {
    return licensee;
  }

  String getExpiration() {
    return expiration;
  }

  Product_Level_List getProduct() {
    return product;
  }

  String getMac() {
    return mac;
  }

  /**
   * Example with licensee "demo": the output is "<product>_demo.expiration = <expiration>"
   * followed by "<product>_demo.license = <encoded>", and each line ends with FileUtil.NEW_LINE.
   */
  @Override
  public String toString() {
    return
      new StringBuilder(
        LicenseKeys.keyOf(
          product, licensee, LicenseField.EXPIRATION)
        ).append(" = ") //$NON-NLS-1$
        .append(expiration)
        .append(FileUtil.NEW_LINE)
        .append(
            LicenseKeys.keyOf(
              product,
              licensee,
              LicenseField.LICENSE
            )
        )
        .append(" = ") //$NON-NLS-1$
        .append(new LicenseFormatter(this).encode())
        .append(FileUtil.NEW_LINE)
        .toString();
  }
}
