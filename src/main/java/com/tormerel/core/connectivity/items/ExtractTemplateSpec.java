package com.tormerel.core.connectivity.items;

/**
 * Option that also carries output size and the accepted extract format names.
 */
public interface ExtractTemplateSpec extends ConnectionOption {
	Integer getWidth();

	Integer getHeight();

	boolean isDefaultHires();

	String getExtractFormats();

	/** Same as {@link #isDefaultHires()}. */
	default boolean getDefaultHires() {
		return isDefaultHires();
	}

	/** Same as {@link #getExtractFormats()}. */
	default String getFormats() {
		return getExtractFormats();
	}

	/** Same as {@link #getHeight()}. */
	default Integer getPrintableHeight() {
		return getHeight();
	}

	/** Same as {@link #getWidth()}. */
	default Integer getPrintableWidth() {
		return getWidth();
	}
}
