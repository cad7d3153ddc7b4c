/*
 * Builds the landing page header from its configuration and a display language. The constructor
 * validates both arguments, then calls loadTitleAndText and loadLink. Each of these returns early
 * when its optional section is missing, leaving the field defaults: empty strings and LEFT
 * alignment. The link is the header image path, resolved through UrlFactory. A path that cannot be
 * parsed is logged as a warning on the config log and yields an empty link, so a bad path never
 * stops the header from being built.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_HEADER_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_HEADER_URL_ONLY_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a landing page header.
 *
 */
@CachedObject(getName = "Landing page headers", getScope = CacheScope.APPLI_SHORT)
public class Header {

	/**
	 * These defaults are what the getters return when the matching config section is absent, so
	 * the getters never return null.
	 */
	private String title = "";
	private String text = "";
	private LandingPageAlignment alignment = LandingPageAlignment.LEFT;
	private String link = "";

	/**
	 * @param config
	 * @param language
	 */
	public Header(LANDING_PAGE_HEADER_Config config, ELanguage language) {
		super();

		// Both checks use ThrowableUtil.create, so callers get whatever that helper throws rather
		// than IllegalArgumentException.
		if (config == null) {
			throw ThrowableUtil.create("Configuration argument is missing!");
		}

		if (language == null) {
			throw ThrowableUtil.create("ELanguage argument is missing!");
		}

		// The two loaders read separate config sections and touch separate fields, so their order
		// does not matter.
		loadTitleAndText(config, language);
		loadLink(config, language);
	}

	/**
	 * @param config
	 * @param language
	 */
	private void loadTitleAndText(LANDING_PAGE_HEADER_Config config, ELanguage language) {

		// Without this section, title, text and alignment keep their defaults ("", "", LEFT).
		if (config.getLANDING_PAGE_HEADER_TITLE_AND_TEXT() == null) {
			return;
		}

		title = StringUtils.trimToEmpty(ResourceLookup
				.getValueFor(config.getLANDING_PAGE_HEADER_TITLE_AND_TEXT().getLanding_Page_Header_Title(), language));

		text = StringUtils.trimToEmpty(ResourceLookup
				.getValueFor(config.getLANDING_PAGE_HEADER_TITLE_AND_TEXT().getLanding_Page_Header_Text(), language));

		// The alignment is chosen by LandingPageAlignment.fromList from the configured value and
		// replaces the LEFT default.
		alignment =
				LandingPageAlignment.fromList(config.getLANDING_PAGE_HEADER_TITLE_AND_TEXT().getLanding_Page_Header_Alignment());
	}

	/**
	 * @param config
	 * @param language
	 */
	private void loadLink(LANDING_PAGE_HEADER_Config config, ELanguage language) {

		// Without a URL-only section, link stays "".
		if (config.getLANDING_PAGE_HEADER_URL_ONLY() == null) {
			return;
		}

		// The URL text is looked up for the language and trimmed before resolution, and the
		// section itself is passed along so a failure can be reported with its parent's row ID.
		link =
				Header.resolveImageUrl(
						StringUtils.trimToEmpty(ResourceLookup.getValueFor(config.getLANDING_PAGE_HEADER_URL_ONLY().getLanding_Page_Header_Url(),
								language)), config.getLANDING_PAGE_HEADER_URL_ONLY());
	}

	/**
	 * @param possibleUrl
	 * @param parentLandingPageHeader
	 * @return Parameter {@code possibleUrl} evaluated to be a URL; empty if it could not be resolved.
	 */
	private static String resolveImageUrl(String possibleUrl, LANDING_PAGE_HEADER_URL_ONLY_Config parentLandingPageHeader) {
		String resolvedUrl = "";

		// Only a path that Objects.isVoid accepts is parsed; otherwise the result stays "" and
		// nothing is logged.
		if (!Objects.isVoid(possibleUrl)) {
			try {
				// The stored link is the string form of the parsed URL, which may differ from the
				// configured text.
				resolvedUrl = UrlFactory.INSTANCE.createUrl(possibleUrl).toUrlString();
			} catch (Exception e) {
				// Any exception from parsing is caught, logged at WARN with the row ID and the
				// path, and leaves the result as "".
				String message =
						"The landing page header (rowID '" + Header.getParentRowId(parentLandingPageHeader)
								+ "') contains a image path ('" + possibleUrl + "') that could not be "
								+ "resolved as a valid URL. The image path is ignored.";
				ThrowableUtil.logAt(Logs.CONFIG, message, e, ELogLevel.WARN);
			}
		}

		return resolvedUrl;
	}

	/**
	 * @param parentLandingPageHeader
	 * @return row ID of the parent header configuration; empty if there is none.
	 */
	private static String getParentRowId(LANDING_PAGE_HEADER_URL_ONLY_Config parentLandingPageHeader) {

		// instanceof is false for a null parent or any other parent type, so the log message then
		// shows an empty row ID.
		if (parentLandingPageHeader.getParent() instanceof LANDING_PAGE_HEADER_Config) {
			LANDING_PAGE_HEADER_Config header = (LANDING_PAGE_HEADER_Config) parentLandingPageHeader.getParent();
			return String.valueOf(header.getRowID());
		}

		return "";
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the alignment
	 */
	public String getAlignment() {
		// Lower-casing with Locale.ENGLISH makes the result locale-independent, e.g. LEFT always
		// becomes "left", even under a default locale with different casing rules.
		return alignment.name().toLowerCase(Locale.ENGLISH);
	}

	/**
	 * @return the resolved header image URL
	 */
	public String getLink() {
		return link;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The resolved link is printed under the label "url", and the alignment is printed as the
		// enum constant rather than the lower-case string from getAlignment.
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		toStringBuilder.append("title", title);
		toStringBuilder.append("text", text);
		toStringBuilder.append("alignment", alignment);
		toStringBuilder.append("url", link);

		return toStringBuilder.toString();
	}

}
