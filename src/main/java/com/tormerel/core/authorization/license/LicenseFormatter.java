package com.tormerel.core.authorization.license;

import com.tormerel.core.util.encoding.StringEncoder;

/**
 * Encodes license entries.
 */
class LicenseFormatter {
  private static final String SALT = "LICENSE_SALT_PLACEHOLDER"; //$NON-NLS-1$

  private final LicenseEntry entry;

  LicenseFormatter(LicenseEntry entry) {
    this.entry = entry;
  }

  /**
   * Returns the encoded value for a license entry.
   * @return The encoded value.
   *         If the entry is {@code null} or of a type not handled by this class, an empty string is returned
   */
  String encode() {
    if (null == entry) {
      return ""; //$NON-NLS-1$
    } else if (entry instanceof ProductLicenseEntry) {
      return encodeProductEntry((ProductLicenseEntry) entry);
    } else if (entry instanceof CoreLicenseEntry) {
      return encodeCoresEntry((CoreLicenseEntry) entry);
    } else {
      return ""; //$NON-NLS-1$
    }
  }

  private static String encodeProductEntry(ProductLicenseEntry entry) {
    return StringEncoder.encode(String.format("%s%s%s%s", entry.getMac(), SALT, ProductKeys.productKey(entry.getProduct(), entry.getLicensee()), entry.getExpiration())); //$NON-NLS-1$
  }

  private static String encodeCoresEntry(CoreLicenseEntry entry) {
    return String.format(
        "%s,%s",
        entry.getCores(),
        StringEncoder.encode(String.format("%s%s%s", entry.getMac(), SALT, entry.getCores())) //$NON-NLS-1$
    );
  }
}
