/*
 * Lists the client kinds the server distinguishes, each with a human description used in logs and
 * warnings. The identifier and toString are both the constant name, and fromValue turns request
 * text back into a constant.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.logging.Logs;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public enum EGui implements IdentifiableResource, AttributeValue {
	flexjs("WebOffice flexible Javascript client"), //
	html("WebOffice TIBCO HTML client"), //
	mobile("WebOffice mobile client"), //
	coresyn("WebOffice core HTML5 WebOffice API client"), //
	corejs("WebOffice core HTML5 Javascript client"), //
	umwebadmin("UserManagement Administration"), //
	webauthor("WebOffice author"), //
	adminbatch("WebOffice admin batch"), //
	customxml("Custom XML request"), //
	mapwidget("WebOffice map widget client"), //
	synservice("WebOffice synservice API"), //
	backend("WebOffice application server"), //
	synadmin("WebOffice Administration"), //
	unknown("Unknown");

	/**
	 * Human Description
	 */
	private final String description;

	private EGui(final String description) {
		this.description = description;
	}

	@Override
	public String getIdentifier() {
		return this.name();
	}

	public void log(final String text) {
		// The check keeps the message string from being built when tracing is off.
		if (Logs.GUI.isTraceEnabled()) {
			Logs.GUI.trace("GUI " + getDescription() + ": " + text);
		}
	}

	public String getDescription() {
		return this.description;
	}

	@Override
	public String toString() {
		return name();
	}

	public static EGui fromValue(String value) {
		if (StringUtils.isBlank(value)) {
			throw new IllegalArgumentException("GUI argument is missing!");
		}

		// Any casing of "tibco" is an alias for the html client.
		if ("tibco".equalsIgnoreCase(value)) {
			return html;
		}

		// Lower-cases with a fixed English locale, so parsing does not depend on the server's
		// default locale. For example "FlexJS" becomes flexjs, while a name with no constant makes
		// valueOf throw IllegalArgumentException.
		return EGui.valueOf(value.toLowerCase(Locale.ENGLISH));
	}
}
