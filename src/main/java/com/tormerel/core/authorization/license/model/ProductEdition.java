package com.tormerel.core.authorization.license.model;

/**
 * The edition of each product. For some products there is only one edition,
 * while for others there are multiple editions.
 */
public enum ProductEdition {
	/**
	 * Request values are compared against these names without regard to case.
	 */
	WORKGROUP, ENTERPRISE, WEBOFFICE_ADVANCED, WEBOFFICE_STANDARD, WEBOFFICE_BASIC, WEBOFFICE_EPAPER, WEBOFFICE_EXPORT, WEBOFFICE_FLEX, WEBOFFICE_MOBILE, WEBOFFICE_MAPWIDGET
}
