package com.tormerel.functions.impl.print.element;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.geoserver.export.RenderablePrintElement;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.SelectablePrintField;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

/**
 * A basic class for text based fields in a print.
 */
public class BasePrintField implements RenderablePrintElement, SelectablePrintField {

	/**
	 * The layout field that positions this field in a print. Can be null
	 */
	protected final PrintField layout;

	/**
	 * The actual text that this field needs to display. Can be null
	 */
	protected final RESOURCE_BUNDLE resources;

	/**
	 * The key to get a message to display, can be null
	 */
	protected final PrintCaption messageKey;

	/**
	 * A value that comes from elsewhere, maybe null
	 */
	protected String value;

	/**
	 * A flag that indicates if the validation was already done
	 */
	protected boolean done;

	protected boolean visible;

	protected boolean unescapeJava;

	private boolean blankAllowed = false;

	/**
	 * Constructor with dedicated text
	 */
	public BasePrintField(final PrintField layout, final RESOURCE_BUNDLE resources, final String defaultValue,
		final PrintCaption resourceKey, final boolean visible, final boolean unescapeJava) {
		this.layout = layout;
		this.resources = resources;
		this.messageKey = resourceKey;
		this.value = defaultValue;
		done = false;
		this.visible = visible;
		this.unescapeJava = unescapeJava;
	}

	/**
	 * Constructor with dedicated text
	 */
	public BasePrintField(final PrintField layout, final RESOURCE_BUNDLE resources, final boolean blankAllowed, final
		String defaultValue, final PrintCaption resourceKey, final boolean visible, final boolean unescapeJava) {
		this(layout, resources, defaultValue, resourceKey, visible, unescapeJava);
		this.blankAllowed = blankAllowed;
	}

	@Override
	public List<SelectablePrintField> getFields() {
		return Collections.<SelectablePrintField>singletonList(this);
	}

	@Override
	public void validate() {
		// Validation runs once per instance; later calls do nothing even if value changed in
		// between.
		if (done) {
			return;
		}
		done = true;
		// A blank value is skipped, but resource texts are always checked. Only the own value is
		// reported as defined in UserManagement.
		if (!Objects.isVoid(value)) {
			validate(value, true);
		}
		if (resources != null) {
			for (RESOURCE_Config resource : resources.getRESOURCES()) {
				validate(resource.getValue(), false);
			}
		}
	}

	private void validate(final String text, final boolean resourcesSelected) {
		if (text == null) {
			return;
		}
		String cleanedTxt = text;
		final StringBuilder error = new StringBuilder();
		// This matches the two-character escape backslash-n, while the replace below targets a
		// real line break, so the length check sees the text unchanged in that case.
		if (cleanedTxt.contains("\\n")) {
			error.append(FileUtil.NEW_LINE).append("- new line characters are not allowed in a field that the user can "
				+ "modify.");
			cleanedTxt = cleanedTxt.replace("\n", " ");
		}
		// Without a layout no length limit applies.
		if (layout != null && cleanedTxt.length() > layout.getMaxLength()) {
			error.append(FileUtil.NEW_LINE).append("- it exceeds the maximal size defined in the layout (").append
				(layout.getMaxLength()).append(").");
		}
		if (error.length() > 0) {
			final StringBuilder msg = new StringBuilder("The value \"").append(text);
			if (layout != null) {
				msg.append("\" (template field ").append(layout.getName()).append(") ");
			} else {
				msg.append("\" ");
			}
			if (resourcesSelected) {
				msg.append("defined in UserManagement ");
			}
			msg.append("can not be correctly printed because:").append(error);
			// Any collected problem aborts the print with one message listing all reasons.
			throw new UncheckedException(msg.toString(), null, LOG_ERROR_CODE.PRINT_FIELD_VALUE_INVALID);
		}

	}

	/**
	 * Get the languages for this field instance. Can be null.
	 */
	protected RESOURCE_BUNDLE getBundle() {
		return resources;
	}

	@Override
	public String getName() {
		if (layout != null) {
			return layout.getName();
		}
		return null;
	}

	@Override
	public <D extends OutputSpec> String renderFor(final D printRequest) {
		if (layout != null) {
			return layout.renderFor(printRequest);
		}
		// Returns the literal text "null", not a null reference, so templates always receive a
		// string.
		return "null";
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		/* priority is given to the already selected value */
		if (StringUtils.isNotBlank(value)) {
			return value;
		}
		/* then use the default value of the resources */
		if (resources != null) {
			String textFromDb = ResourceLookup.getDefaultValue(resources);
			if (StringUtils.isNotBlank(textFromDb)) {
				return textFromDb;
			}
		}
		// Placed before the caption and layout lookups so an allowed blank never gets replaced by
		// template text.
		if (blankAllowed) {
			/* blank is allowed -> we don't need to inject texts in the print layout */
			return "";
		}
		if (messageKey != null) {
			return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), messageKey.getKey(), true);
		}
		if (layout != null) {
			return layout.getText(printRequest);
		}
		return "null";
	}

	/**
	 * Replaces nonprintable characters of the value. If unescapeJava is set, Java escape sequences (e.g. "\\r\\n")
	 * are unescaped as well (e.g. to "\r\n").
	 */
	@Override
	public String normalizeValue(final String rawValue) {
		final String escapedValue = TextUtil.replaceNonPrintable(rawValue);
		// Non-printable characters are replaced first, then escapes are resolved, so unescaped
		// control characters like "\r\n" survive.
		if (unescapeJava) {
			return StringEscapeUtils.unescapeJava(escapedValue);
		}
		return escapedValue;
	}

	@Override
	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * These layout accessors require a non-null layout and throw otherwise.
	 */
	@Override
	public int getMaxLength() {
		return layout.getMaxLength();
	}

	@Override
	public ElementTypeMapping getType() {
		return layout.getType();
	}

	@Override
	public double getWidth() {
		return layout.getWidth();
	}

	@Override
	public double getHeight() {
		return layout.getHeight();
	}

	@Override
	public String toString() {
		return "Basic project print field. Id: " + getName();
	}

	@Override
	public String getText() {
		if (layout != null) {
			return layout.getText();
		}
		return null;
	}

	@Override
	public ElementTypeMapping getElementType() {
		return layout.getElementType();
	}

	@Override
	public int getOrder() {
		return layout.getOrder();
	}
}
