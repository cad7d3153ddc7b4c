package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.util.version.VersionNumberMisc;

/**
 * Host view carrying the gateway versions and core counts filled from the gateway info.
 */
public interface SoeGatewayHost extends RestHost {

    /**
     * Count of logical cores; stored as given, without validation.
     */
    public void setLogicalCoresCount(final int count);

    /**
     * gets the count of the logical cores (soc).
     *
     * @category soe
     * @return count of soc cores
     */
    public int getLogicalCoresCount();

    /**
     * This method is supposed to set the soe version as reported by OAP gateway.
     * If the version of the server was already set but it was different than the given one,
     * the value is not set.
     *
     * @category OAP
     * @param version the soe version to set
     */
    public void mergeSoeVersion(final VersionNumberMisc version);

	/**
	 * gets a boolean value whether the SOE version is known for the server.
	 *
     * @category OAP
	 * @return true, if the soe version is set for the server
	 */
	public boolean hasSoeVersion();

	/**
	 * gets the SOE version text from the OAP host info.
	 * The result is {@code null} if the host type does not require authentication.
	 *
     * @category OAP
	 * @see #hasSoeVersion()
	 * @see #mergeSoeVersion
	 * @return the SOE version text, or {@code null}
	 */
	public String getSoeVersionText();

    /**
     * This method is supposed to set the soi-request-guard version as reported by OAP gateway.
     * If the soi-request-guard version of the server was already set but it was
     * different than the given one, the value is not set.
     *
     * @category OAP
     * @param version
     *            the soi-request-guard version to be set
     */
    public void mergeSoiRequestGuardVersion(final VersionNumberMisc version);

    /**
     * checks if OAP provides soi request-guard version info.
     *
    * @category OAP
     * @return true, if there is a computed soi request-guard version
     */
    public boolean hasSoiRequestGuardVersion();

    /**
     * gets the soi request-guard version text from the OAP host info.
     * The result is {@code null} if the host type does not require authentication.
     *
    * @category OAP
     * @see #hasSoiRequestGuardVersion()
     * @see #mergeSoiRequestGuardVersion
     * @return the soi request-guard version text, or {@code null}
     */
    public String getSoiRequestGuardVersionText();

    /**
     * returns the expected Vertigis Printing version of the host.
    *
    * @category OAP
     * @return the expected version of the server
    */
    public String getVertigisPrintingVersionExpected();


    /**
     * The regional settings (locale, number, date and time formats) the gateway runs with.
     */
    public RegionalSettings getRegionalSettings();
}
