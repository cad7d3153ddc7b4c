package com.tormerel.core.authorization.license;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.macaddress.NetworkAdapter;
import com.tormerel.core.util.macaddress.NetworkInfo;

/**
 * A license entry that contains the number of licensed cores.
 */
class CoreLicenseEntry implements LicenseEntry {

  /**
   * Defines that the number of cores has not been set.
   */
  public static final int NOT_SET = -1;

  private final String mac;
  private final int cores;

  /**
   * Creates a new {@link CoreLicenseEntry} for the given mac address and
   * the number of cores allowed via license. Pass {@link #NOT_SET} as
   * cores to define that there hasn't been a number been set.
   *
   * @param mac the mac address associated with this entry
   * @param cores the number of cores allowed by this entry
   */
  public CoreLicenseEntry(String mac, int cores) {
    this.mac = mac;
    this.cores = cores;
  }

  String getMac() {
    return mac;
  }

  int getCores() {
    return cores;
  }

  /**
   * Parses the given {@code encodedEntry} to extract the core number value.
   *
   * @param encodedEntry the encoded entry
   * @return the number of cores encoded in the given {@code encodedEntry}
   * @throws NumberFormatException if the core number cannot be parsed from
   * the given {@code encodedEntry}
   */
  public static int parseCores(String encodedEntry) {
    String[] fields = encodedEntry.split(","); //$NON-NLS-1$

    // cores always is the first field of the encoded entry
    String coresValue = fields[0];
    return Integer.parseInt(coresValue);
  }

  /**
   * Verifies the given value against the mac addresses of the network
   * adapters provided by {@link NetworkInfo}. In case no adapter matches,
   * a warning message is logged and an exception is thrown.
   *
   * @param encodedEntry the encoded entry including the number of cores to verify
   */
  public static void verify(String encodedEntry) {
    int cores = parseCores(encodedEntry);

    NetworkInfo networkInfo = InjectorHolder.getInjector().getInstance(NetworkInfo.class);
    for (NetworkAdapter adapter : networkInfo.getAdapters()) {
      CoreLicenseEntry entry = new CoreLicenseEntry(adapter.getMacAddress(), cores);

      if (entry.encodedValue().equalsIgnoreCase(encodedEntry)) {
        return;
      }
    }

    Logs.AUTHORIZATION.warn("License entry with number of licensed cores might been forged. Please contact your WebOffice partner."); //$NON-NLS-1$
    throw ThrowableUtil.create(
        String.format(
            "%s entry does not match any network adapter.", //$NON-NLS-1$
            LicenseField.CORES_NUMBER
        )
    );
  }

  private String encodedValue() {
    return new LicenseFormatter(this).encode();
  }

  /**
   * Returns the String representation for this license entry.
   */
  @Override
  public String toString() {
    if (cores == NOT_SET) {
      // no number of cores has been set, so no entry is written
      return ""; //$NON-NLS-1$
    }

    return String.format("%s = %s%n", LicenseField.CORES_NUMBER, encodedValue()); //$NON-NLS-1$
  }
}
