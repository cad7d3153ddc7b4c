/*
 * Turns a license-generation HTTP request into license file text, keeping every parsed value in an
 * enum-keyed map that getValue reads back. parseRequest seeds the default expiration and stops if
 * no MAC was sent. Otherwise it stores the MAC, expiration, version, licensee and cores count,
 * collects the requested product levels, builds the text with LicenseBuilder and stores it under
 * LICENSEFILE. The map is never cleared, so a second parseRequest on the same instance keeps
 * earlier values that the new request does not overwrite.
 */
package com.tormerel.core.authorization.license.model;

import com.tormerel.core.authorization.license.LicenseBuilder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.macaddress.MacAddressParser;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.Logger;

/**
 * Parses a http request with mac address and requested modules and creates the
 * resulting license file.
 */
public class LicenseRequestParser {

	private static final Logger LOG = Logs.UTIL;
	/**
	 * Used when the request has no expiration, in the day.month.year form.
	 */
	private static final String DEFAULT_EXPIRATION = "31.12.2099";

	private Map<LicenseParameter, String> parameters = new EnumMap<LicenseParameter, String>(LicenseParameter.class);

	/**
	 * Missing or blank entries come back as "", so this never returns null to the builder or to
	 * callers.
	 */
	public String getValue(final LicenseParameter parameter) {
		final String value = parameters.get(parameter);
		if (StringUtils.isBlank(value)) {
			return "";
		} else {
			return value;
		}
	}

	public void parseRequest(final IHttpRequestWrapper httpRequest) {
		Validate.notNull(httpRequest, "Argument with request must not be null!");
		// The default is set before the MAC check, so a request without a MAC leaves only
		// EXPIRATION set, and getValue(LICENSEFILE) returns "".
		setDefaultExpiration();
		final String macAdress = getMacAddress(httpRequest);
		if (isBlankValue(macAdress)) {
			return;
		}
		storeMacAddress(httpRequest);
		storeExpiration(httpRequest);
		storeVersion(httpRequest);
		storeLicensee(httpRequest);
		storeCoresNumber(httpRequest);
		final List<Product_Level_List> products = getProductLevels(httpRequest);
		final String licenseFileContent = createLicenseText(products);
		storeLicenseFile(licenseFileContent);
	}

	private void setDefaultExpiration() {
		parameters.put(LicenseParameter.EXPIRATION, DEFAULT_EXPIRATION);
	}

	private static String getMacAddress(final IHttpRequestWrapper httpRequest) {
		return getParameterValue(httpRequest, LicenseParameter.MAC);
	}

	/**
	 * @param httpRequest
	 * @param parameter
	 * @return the value of the parameter from {#link IParameterDescription},
	 *         may be blank
	 */
	private static String getParameterValue(final IHttpRequestWrapper httpRequest, final LicenseParameter parameter) {
		final String value = httpRequest.getParameterValueCaseInsensitive(parameter);
		if (StringUtils.isBlank(value)) {
			return "";
		} else {
			return value;
		}
	}

	/**
	 * @param valueFromRequest
	 * @return true if valueFromRequest is blank, otherwise false
	 */
	private static boolean isBlankValue(final String valueFromRequest) {
		return StringUtils.isBlank(valueFromRequest);
	}

	private void storeMacAddress(final IHttpRequestWrapper httpRequest) {
		final String macAddress = getParameterValue(httpRequest, LicenseParameter.MAC);
		// The MAC is stored in the form MacAddressParser normalizes it to, not as sent.
		putValue(LicenseParameter.MAC, MacAddressParser.normalizeMac(macAddress));
	}

	private void storeExpiration(final IHttpRequestWrapper httpRequest) {
		final String expiration = getParameterValue(httpRequest, LicenseParameter.EXPIRATION);
		if (StringUtils.isNotBlank(expiration)) {
			putValue(LicenseParameter.EXPIRATION, expiration);
		}
	}

	private void storeVersion(final IHttpRequestWrapper httpRequest) {
		final String version = getParameterValue(httpRequest, LicenseParameter.VERSION);
		// The version is stored even when blank. Expiration, licensee and cores instead keep any
		// earlier value when the request leaves them blank.
		putValue(LicenseParameter.VERSION, version);
	}

	private void storeLicensee(final IHttpRequestWrapper httpRequest) {
		final String licensee = getParameterValue(httpRequest, LicenseParameter.LICENSEE);
		if (StringUtils.isNotBlank(licensee)) {
			putValue(LicenseParameter.LICENSEE, licensee);
		}
	}

	private void storeCoresNumber(final IHttpRequestWrapper httpRequest) {
		final String coresNumber = getParameterValue(httpRequest, LicenseParameter.CORES_NUMBER);
		if (StringUtils.isNotBlank(coresNumber)) {
			putValue(LicenseParameter.CORES_NUMBER, coresNumber);
		}
	}

	private void putValue(final LicenseParameter key, final String value) {
		parameters.put(key, value);
	}

	private List<Product_Level_List> getProductLevels(final IHttpRequestWrapper httpRequest) {
		final List<Product_Level_List> productLevels = new ArrayList<Product_Level_List>();
		// The list order is AGS level, then WebOffice level, then modules, and the builder
		// receives it in that order.
		addAgsLevel(httpRequest, productLevels);
		addWebOfficeLevel(httpRequest, productLevels);
		addModuleLevels(httpRequest, productLevels);
		return productLevels;
	}

	private void addAgsLevel(final IHttpRequestWrapper httpRequest, final List<Product_Level_List> productLevels) {
		final String agServer = getParameterValue(httpRequest, LicenseParameter.AGS);
		putValue(LicenseParameter.AGS, agServer);
		// Only "ENTERPRISE", in any case, selects enterprise. Any other value, blank included,
		// gives workgroup, so the list always holds exactly one AGS level.
		if (isAgsEnterprise(agServer)) {
			productLevels.add(Product_Level_List.AGS___ENTERPRISE);
		} else {
			productLevels.add(Product_Level_List.AGS___WORKGROUP);
		}
	}

	private static boolean isAgsEnterprise(final String agServer) {
		return ProductEdition.ENTERPRISE.toString().equalsIgnoreCase(agServer);
	}

	/**
	 * Stores the raw value, and reports the flag as set only when the value equals the parameter's
	 * own name ignoring case. For example, USERMANAGEMENT=usermanagement sets it, while "true"
	 * does not.
	 */
	private boolean hasFlag(final IHttpRequestWrapper httpRequest, final LicenseParameter flag) {
		final String value = getParameterValue(httpRequest, flag);
		putValue(flag, value);
		return flag.toString().equalsIgnoreCase(value);
	}

	private void addWebOfficeLevel(final IHttpRequestWrapper httpRequest, final List<Product_Level_List> productLevels) {
		final String webOffice = getParameterValue(httpRequest, LicenseParameter.WEBOFFICE);
		putValue(LicenseParameter.WEBOFFICE, webOffice);
		// A blank value adds no WebOffice level. "WEBOFFICE_ADVANCED" or "WEBOFFICE_STANDARD"
		// select those editions, and any other value, e.g. "yes", falls back to basic.
		if (!StringUtils.isBlank(webOffice)) {
			if (ProductEdition.WEBOFFICE_ADVANCED.toString().equalsIgnoreCase(webOffice)) {
				productLevels.add(Product_Level_List.WEB_OFFICE___ADVANCED);
			} else if (ProductEdition.WEBOFFICE_STANDARD.toString().equalsIgnoreCase(webOffice)) {
				productLevels.add(Product_Level_List.WEB_OFFICE___STANDARD);
			} else {
				productLevels.add(Product_Level_List.WEB_OFFICE___BASIC);
			}
		}
	}

	private void addModuleLevels(final IHttpRequestWrapper httpRequest, final List<Product_Level_List> productLevels) {
		if (hasFlag(httpRequest, LicenseParameter.USERMANAGEMENT)) {
			productLevels.add(Product_Level_List.USER_MANAGEMENT);
		}
		if (hasFlag(httpRequest, LicenseParameter.WEBOFFICE_FLEX)) {
			productLevels.add(Product_Level_List.WEB_OFFICE___FLEX);
		}
		if (hasFlag(httpRequest, LicenseParameter.WEBOFFICE_MOBILE)) {
			productLevels.add(Product_Level_List.WEB_OFFICE___MOBILE);
		}
		if (hasFlag(httpRequest, LicenseParameter.WEBOFFICE_MAPWIDGET)) {
			productLevels.add(Product_Level_List.WEB_OFFICE___MAP___WIDGET);
		}
		if (hasFlag(httpRequest, LicenseParameter.WEBOFFICE_EPAPER)) {
			productLevels.add(Product_Level_List.WEB_OFFICE___E_PAPER);
		}
		if (hasFlag(httpRequest, LicenseParameter.WEBOFFICE_EXPORT)) {
			productLevels.add(Product_Level_List.WEB_OFFICE___EXPORT);
		}
		// DEMO follows the same flag rule, so the value must be "DEMO_LICENSE".
		if (hasFlag(httpRequest, LicenseParameter.DEMO_LICENSE)) {
			productLevels.add(Product_Level_List.DEMO);
		}
	}

	private String createLicenseText(final List<Product_Level_List> productLevels) {
		final LicenseBuilder builder = new LicenseBuilder();
		// Fields never set reach the builder as "" through getValue. The complete text is logged
		// at info level.
		final String licenseText = builder.setProducts(productLevels)
				.setMac(getValue(LicenseParameter.MAC))
				.setExpiration(getValue(LicenseParameter.EXPIRATION))
				.setVersion(getValue(LicenseParameter.VERSION))
				.setLicensee(getValue(LicenseParameter.LICENSEE))
				.setCores(getValue(LicenseParameter.CORES_NUMBER))
				.build();
		if (LOG.isInfoEnabled()) {
			LOG.info("License created using the license generator:\n" + licenseText);
		}
		return licenseText;
	}

	private void storeLicenseFile(final String licenseText) {
		// Callers read the result back through getValue(LICENSEFILE).
		putValue(LicenseParameter.LICENSEFILE, licenseText);
	}
}
