package com.tormerel.core.connectivity.items;

/**
 * Option that also carries output size and the accepted extract format names.
 */
public interface ExtractTemplateSpec extends ConnectionOption {
	Integer getWidth();

	Integer getHeight();

	boolean isDefaultHires();

	String getExtractFormats();
}
