/*
 * Metadata keys printed as their lower-case name, such as "title_value", using the English locale
 * regardless of the default locale.
 */
package com.tormerel.functions.impl.metadata;

import java.util.Locale;

public enum MetadataKey {

	TITLE_VALUE,
	ORGNAME_VALUE,
	ORGADR_VALUE,
	CREATOR_VALUE,
	CREATEDAT_VALUE,
	DISCLAIMER_VALUE;

	public String getLowerName() {
		return name().toLowerCase(Locale.ENGLISH);
	}

	@Override
	public String toString(){
		return getLowerName();
	}

}
