/*
 * Editions pair a version with a label that is a build date or build number, and both are read
 * once when the enum is initialised. WEBOFFICE, FLEX_CLIENT, MOBILE_CLIENT and USERMANAGEMENT
 * parse the version from SYNXML_Config, and WEBOFFICE_FOR_ARCGIS_SERVER takes
 * AgsVersion.current(). A failure in any of these reads fails the initialisation of the whole
 * enum.
 */
package com.tormerel.core.authorization.license;

import at.co.synergis.usermgmt.UserManagement;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.util.arcgis.AgsVersion;
import com.tormerel.util.version.VersionNumberMisc;
import com.tormerel.util.version.VersionNumberSyn;

/**
 * An edition combines all product levels for a specific product.
 */
public enum ProductEdition {
  WEBOFFICE(readConfiguredVersion(), BuildInfo.getBuildDate()),
  FLEX_CLIENT(readConfiguredVersion(), BuildInfo.getBuildDate()),
  MOBILE_CLIENT(readConfiguredVersion(), BuildInfo.getBuildDate()),
  USERMANAGEMENT(readConfiguredVersion(), UserManagement.getBuild()),
  WEBOFFICE_FOR_ARCGIS_SERVER(AgsVersion.current(), BuildInfo.getBuildDate());

  private final VersionNumberMisc version;
  /**
   * Not final: setLabel changes it for every user of the constant across the JVM.
   */
  private String label;

  private ProductEdition(VersionNumberMisc version, String label) {
    this.version = version;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public String getVersion() {
    return version.toString();
  }

  protected void setLabel(String label) {
    this.label = label;
  }

  /**
   * AgsVersion has its own display form; any other version is printed, reparsed with
   * VersionNumberSyn and printed again.
   */
  public String getDisplayVersion() {
    if (version instanceof AgsVersion) {
      return ((AgsVersion) version).toDisplayString();
    } else {
      return VersionNumberSyn.parse(version.toString()).toString();
    }
  }

  /**
   * Creates a new SYNXML_Config on each call, once per constant that uses it.
   */
  private static VersionNumberMisc readConfiguredVersion() {
    return VersionNumberMisc.parse(new SYNXML_Config().getVersion());
  }

	/** The name of the product edition. */
	public String getProductName() {
		return name();
	}

	/** Same as {@link #getVersion()}. */
	public String getVersion2() {
		return getVersion();
	}

	/** Same as {@link #getLabel()}: the build of the edition. */
	public String getBuildNumber() {
		return getLabel();
	}
}
