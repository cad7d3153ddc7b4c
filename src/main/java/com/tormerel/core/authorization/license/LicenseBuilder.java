package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A builder to create new license files from predefined license content.
 *
 * If either the mac address, the expiration date or the licensee is {@code null}
 * or empty, or no products are set, the {@link LicenseBuilder#build()} will
 * return an empty license leaving all products disabled.
 *
 */
public class LicenseBuilder {
  private String mac;
  private String expiration;
  private String licensee;
  private String customer;
  private int cores;
  private String version;
  private List<Product_Level_List> products;

  public LicenseBuilder setProducts(List<Product_Level_List> products) {
    this.products = products;
    return this;
  }

  public LicenseBuilder setMac(String mac) {
    this.mac = mac;
    return this;
  }

  public LicenseBuilder setExpiration(String expiration) {
    this.expiration = expiration;
    return this;
  }

  public LicenseBuilder setLicensee(String licensee) {
    this.licensee = licensee;
    return this;
  }

  public LicenseBuilder setCustomer(String customer) {
    this.customer = customer;
    return this;
  }

  /**
   * Set the number of allowed cores.
   *
   * @param value The number of allowed cores as a String to avoid passing
   * null values. If the value is blank, the number of cores is defined as
   * not set to skip adding the cores entry.
   *
   * @return The instance of this builder
   */
  public LicenseBuilder setCores(String value) {
    if (StringUtils.isBlank(value)) {
      cores = CoreLicenseEntry.NOT_SET;
    } else {
      cores = Integer.parseInt(value);
    }
    return this;
  }

  /**
   * Builds the license to string.
   *
   * If either the mac address, the expiration date or the licensee is
   * {@code null} or empty, or no products are set, this will build a empty license.
   *
   * @return The built license
   */
  public String build() {
    if (isMacMissing()) {
      return ""; //$NON-NLS-1$
    }

    if (isExpirationMissing()) {
      return ""; //$NON-NLS-1$
    }

    if (isLicenseeMissing()) {
      return ""; //$NON-NLS-1$
    }

    if (hasNoProducts()) {
      return ""; //$NON-NLS-1$
    }

    StringBuilder builder = new StringBuilder();

    builder.append(licenseLine());
    builder.append(macLine());
    builder.append(coresLine());

    for (Product_Level_List product : products) {
      ProductLicenseEntry entry = entryFor(product);
      builder.append(entry.toString());
    }

    return builder.toString();
  }

  private boolean isMacMissing() {
    return isBlankValue(mac);
  }

  private boolean isExpirationMissing() {
    return isBlankValue(expiration);
  }

  private boolean isLicenseeMissing() {
    return isBlankValue(licensee);
  }

  private boolean hasNoProducts() {
  	return CollectionUtils.isEmpty(products);
  }

  private static boolean isBlankValue(String value) {
    return StringUtils.isBlank(value);
  }

  private ProductLicenseEntry entryFor(Product_Level_List product) {
    return new ProductLicenseEntry(mac, expiration, product, licensee);
  }

  private String licenseLine() {
    return new LicenseeLine(customer).toString();
  }

  private String macLine() {
    return new MacAddressLine(mac).toString();
  }

  private String coresLine() {
    return new CoreLicenseEntry(mac, cores).toString();
  }

	/** The product version the licence is requested for; the licence lines do not carry it. */
	public LicenseBuilder setVersion(String version) {
		this.version = version;
		return this;
	}
}
