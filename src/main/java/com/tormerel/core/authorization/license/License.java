package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.UncheckedException;

import java.util.Optional;
import java.util.Properties;

public interface License {

  String getLicenseKey(Product_Level_List level);

  void putLicenseKey(Product_Level_List level, String key);

  void setStatus(Product_Level_List level, LicenseStatus status);

  String getTitle();

  void setTitle(String title);

  String getMac();

  void setMac(String mac);

  boolean isAgsWorkgroup();

  boolean isWebOfficeFlex();
  
  boolean isMobileAllowed();
  
  boolean isMapWidgetAllowed();

  /**
   * Returns the number of cores licensed for the given license.
   *
   * If the number of licensed cores cannot be determined for some reason,
   * {@code -1} will be returned instead.
   *
   * @return the number of cores licensed for this license
   */
  int getCores();

  /**
   * Returns the licensee as defined in the license file.
   *
   * @return the licensee
   */
  String getLicensee();

  /**
   * Returns the product's highest license level.
   *
   * @param product the product for which the highest level should be returned
   *
   * @return the highest license level
   */
  Product_Level_List getHighestLevel(LicenseProduct product);

  /**
   * Returns whether the given license level is present and valid.
   *
   * @param licenseLevel the product level which shall be checked
   *
   * @return whether the given license level is allowed
   */
  boolean isAllowed(Product_Level_List licenseLevel);

  UncheckedException getError();

  void setError(UncheckedException e);
  
  boolean isEnabled();

  void setEnabled(boolean enabled);

  /**
   * Does check, whether one of the license entries has the specified status.
   */
  boolean hasStatus(LicenseStatus status);

  /**
   * Loads the licensee from the given set of properties.
   * @param properties the properties containing the licensee property
   */
  public void loadLicensee(Properties properties);

  /**
   * Loads the number of licensed cores from the given set of properties.
   * @param properties the properties containing the number of cores
   */
  public void loadCores(Properties properties);

	/** Same as {@link #getHighestLevel(LicenseProduct)}. */
	default Product_Level_List getLevelOf(LicenseProduct licenseProduct) {
		return getHighestLevel(licenseProduct);
	}

	/** Same as {@link #isWebOfficeFlex()}. */
	default boolean isFlexLicensed() {
		return isWebOfficeFlex();
	}

	/** Same as {@link #isMapWidgetAllowed()}. */
	default boolean isMapwidgetLicensed() {
		return isMapWidgetAllowed();
	}

	/** Same as {@link #isMobileAllowed()}. */
	default boolean isMobileLicensed() {
		return isMobileAllowed();
	}

	/** Same as {@link #isAllowed(Product_Level_List)}. */
	default boolean hasProductLevel(Product_Level_List licenseLevel) {
		return isAllowed(licenseLevel);
	}

	/** The licence error or warning found while loading the licence; same as {@link #getError()}. */
	default UncheckedException getWarnings() {
		return getError();
	}

	/** Same as {@link #isAllowed(Product_Level_List)}. */
	default boolean isLevelValid(Product_Level_List licenseLevel) {
		return isAllowed(licenseLevel);
	}

	/**
	 * The licence value the client gets under "mw_lic" (see MetaInfos): whether the map widget is
	 * licensed; same as {@link #isMapWidgetAllowed()}.
	 */
	default boolean getValue() {
		return isMapWidgetAllowed();
	}

	/**
	 * Whether the licence lifts the licence refusals of the map server. A licence states its
	 * product levels and cores and nothing else, so no licence is unlimited.
	 */
	default boolean isUnlimited() {
		return false;
	}

	/**
	 * The value a licence carries beyond its product levels and cores; a licence states none, so
	 * it is empty.
	 */
	default Optional<String> getOptionalValue() {
		return Optional.empty();
	}

	/**
	 * The expiry date of the given level, as the client shows it; null, since a licence states its
	 * levels' status and keys but no dates, and the client then leaves the date off.
	 */
	default String getDate(Product_Level_List level) {
		return null;
	}
}
