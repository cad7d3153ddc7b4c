package com.tormerel.functions.impl.jdbc.oracle;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;

import java.util.regex.Pattern;

public class OracleUrl {
  /**
   * Driver type cannot be empty; credentials may be empty; everything after '@' is the address.
   */
  private static final Pattern URL_PATTERN = Pattern.compile("jdbc:oracle:[^:@]+:[^:@]*@.*");
  private String url;

  /** The Oracle driver type part of the URL, e.g. thin or oci */
  private String driverType;
  private String username;
  private String password;

  private static final String THIN_DRIVER = "thin";
  private static final String OCI_DRIVER = "oci";
  private static final String OCI8_DRIVER = "oci8";

  /**
   * Decompose an Oracle URL into its driver type and credentials.
   *
   * @param config database configuration; its URL should match "jdbc:oracle:[^:@]+:[^:@]*@.*": a (non empty)
   *  driver type, possibly empty login/password, then the database address.
   */
  protected OracleUrl(DBCONNECT_Config config) {
    this.url = config.getUrl();

    // A mismatch disables the configuration, and the URL is not parsed further.
    if (!URL_PATTERN.matcher(this.url).matches()) {
      config.disable("The URL doesn't comply with the Oracle JDBC driver", null,
          CLIENT_ERROR_CODE.JDBC_UNSUPPORTED_URL);
      return;
    }

    // Example: "jdbc:oracle:thin:scott/pw@host:1521:db" gives driver "thin", user "scott",
    // password "pw".
    this.driverType = this.url.substring("jdbc:oracle:".length(), this.url.indexOf(":", "jdbc:oracle:".length()));
    // the credentials are between the driver type and the '@'
    final int posIndex0 = "jdbc:oracle:".length() + 1 + this.driverType.length();
    final String authentCredit = this.url.substring(posIndex0, this.url.indexOf("@", posIndex0));
    // Without a slash the whole part is the user and the password stays null.
    if (!"".equals(authentCredit)) {
      final int posSlash = authentCredit.indexOf("/");
      if (posSlash > -1) {
        this.username = authentCredit.substring(0, posSlash);
        this.password = authentCredit.substring(posSlash + 1);
      }
      else
        this.username = authentCredit;
    }
  }

  protected boolean isOci() {
    // Both "oci" and "oci8" count as OCI.
    return OCI_DRIVER.equals(this.driverType) || OCI8_DRIVER.equals(this.driverType);
  }

  protected boolean isThin() {
    return THIN_DRIVER.equals(this.driverType);
  }

  protected String getUsername() {
    return this.username;
  }

  protected String getPassword() {
    return this.password;
  }

  @Override
  public String toString() {
    return this.url;
  }
}
