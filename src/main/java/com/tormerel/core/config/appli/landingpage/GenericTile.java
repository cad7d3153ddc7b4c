/*
 * Builds one generic landing page tile from its configuration and a display language. The shared
 * tile parts are built by the ALandingPageTile constructor. This class then adds a required
 * identifier taken from the configured name, a site URL for that language, an access flag
 * identifier and a call method. The identifier also serves as the ProjectIdentifiable key.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILE_Config;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GenericTile extends ALandingPageTile implements ProjectIdentifiable {

	private final String identifier;
	private final String siteUrl;
	private final String umAccessFlagIdentifier;
	private final String callMethod;

	/**
	 * @param config
	 * @param language
	 */
	public GenericTile(LANDING_PAGE_GENERIC_TILE_Config config, ELanguage language) {
		// The base tile is built from the same config before the name is checked, so any failure
		// in the base constructor comes first.
		super(config, language);

		identifier = config.getName();

		// The name is kept exactly as configured, without trimming; a name that Objects.isVoid
		// rejects throws IllegalArgumentException.
		if (Objects.isVoid(identifier)) {
			throw new IllegalArgumentException(
					"Name of the generic tile (in the configuration) is missing!");
		}

		// The site URL is optional: a missing lookup result becomes "" after trimming.
		siteUrl = StringUtils.trimToEmpty(ResourceLookup.getValueFor(config.getLanding_Page_Generic_Tile_Site_Url(), language));

		umAccessFlagIdentifier = StringUtils.trimToEmpty(config.getUm_Acc_Flag_Id());

		// The call method is stored as the string from value(); a null call method in the config
		// would throw NullPointerException here.
		callMethod = config.getCall_Method().value();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.tormerel.core.authorization.ProjectIdentifiable#getIdentifier()
	 */
	@Override
	public String getIdentifier() {
		return identifier;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public String getUmAccessFlagIdentifier() {
		return umAccessFlagIdentifier;
	}

	public String getCallMethod() {
		return callMethod;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		toStringBuilder.append("identifier", identifier);
		toStringBuilder.append("siteUrl", getSiteUrl());
		// The base class's string is nested under "tile"; the access flag identifier and call
		// method are not printed.
		toStringBuilder.append("tile", super.toString());

		return toStringBuilder.build();
	}

}
