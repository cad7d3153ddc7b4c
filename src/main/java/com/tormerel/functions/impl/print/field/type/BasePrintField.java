/*
 * Wraps one layout PrintField with an optional fixed text, resource bundle and caption, and turns
 * them into the value printed in that field. Both renderValueFor and getValue go through
 * resolveText, which picks the first non-blank source. Only when that finds nothing do they fall
 * back to the field itself: renderValueFor uses getText(spec) and getValue uses getDisplayText,
 * and with no field both return the literal string "null". The modified flag makes validate run
 * its checks at most once per instance. Order, size and element type are read straight from the
 * wrapped field.
 */
package com.tormerel.functions.impl.print.field.type;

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

public class BasePrintField implements RenderablePrintElement, SelectablePrintField {

	protected final PrintField field;

	protected final RESOURCE_BUNDLE bundle;

	protected final PrintCaption source;

	protected String text;

	/**
	 * Set by the first validate call, or up front by the protected constructor, so later validate
	 * calls skip every check.
	 */
	protected boolean modified;

	protected boolean visible = true;

	public BasePrintField(PrintField field, RESOURCE_BUNDLE bundle, String text, PrintCaption source) {
		this.field = field;
		this.bundle = bundle;
		this.source = source;
		this.text = text;
	}

	protected BasePrintField(PrintField field, RESOURCE_BUNDLE bundle, String text, PrintCaption source, boolean modified,
			boolean visible) {
		this(field, bundle, text, source);
		this.modified = modified;
		this.visible = visible;
	}

	@Override
	public void validate() {
		// The user text is checked first and flagged as user-defined, then each bundle resource
		// value. The first failing value throws and stops the loop, but modified is already true,
		// so a later call will not check again.
		if (this.modified) {
			return;
		}
		this.modified = true;
		if (!Objects.isVoid(this.text)) {
			validateText(this.text, true);
		}
		if (this.bundle != null)
			for (RESOURCE_Config config : this.bundle.getRESOURCES())
				validateText(config.getValue(), false);
	}

	// throws if the value contains an escaped line break or is longer than the layout field allows
	private void validateText(String t, boolean isUserDefined) {
		if (t == null) {
			return;
		}
		String text = t;
		StringBuilder errorMessage = new StringBuilder();
		// This looks for the two characters backslash and n, the escaped form that templates use
		// for line breaks.
		if (text.contains("\\n")) {
			errorMessage.append(FileUtil.NEW_LINE)
					.append("- new line characters are not allowed in a field that the user can modify.");
			text = text.replace("\n", " ");
		}
		// The limit is the wrapped field's getOrder value, and with no field the length is never
		// checked. Example: a 12-character value against an order of 10 adds this reason.
		if ((this.field != null) && (text.length() > this.field.getOrder())) {
			errorMessage.append(FileUtil.NEW_LINE).append("- it exceeds the maximal size defined in the layout (")
					.append(this.field.getOrder()).append(").");
		}
		// Both reasons are collected first so that one exception lists every problem. A value that
		// passes both checks returns silently.
		if (errorMessage.length() > 0) {
			StringBuilder postfix = new StringBuilder("The value \"").append(t);
			if (this.field != null) {
				postfix.append("\" (template field ").append(this.field.getText()).append(") ");
			} else {
				postfix.append("\" ");
			}
			if (isUserDefined) {
				postfix.append("defined in UserManagement ");
			}
			postfix.append("can not be correctly printed because:").append(errorMessage);
			throw new UncheckedException(postfix.toString(), null, LOG_ERROR_CODE.PRINT_FIELD_VALUE_INVALID);
		}
	}

	protected RESOURCE_BUNDLE getBundle() {
		return this.bundle;
	}

	@Override
	public String getText() {
		if (this.field != null)
			return this.field.getText();
		return null;
	}

	@Override
	public <D extends OutputSpec> String renderFor(D spec) {
		// Unlike getText, this does not guard against a missing field, so field must be non-null.
		return this.field.renderFor(spec);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(D spec) {
		String message = resolveText();
		if (message != null)
			return message;
		if (this.field != null)
			return this.field.getText(spec);
		// Reached only when resolveText found nothing and there is no field, so callers get the
		// four-letter text "null", not a null reference.
		return "null";
	}

	// explicit text first, then the bundle's default value, then the translated caption
	private String resolveText() {
		if (StringUtils.isNotBlank(this.text)) {
			// Non-printable characters are replaced in the fixed text and the bundle text, but the
			// translated caption is returned exactly as translate gives it.
			return TextUtil.replaceNonPrintable(this.text);
		}
		if (this.bundle != null) {
			String output = ResourceLookup.getDefaultValue(this.bundle);
			if (StringUtils.isNotBlank(output)) {
				return TextUtil.replaceNonPrintable(output);
			}
		}
		if (this.source != null) {
			// The caption key is translated into the current user's language, looked up through
			// the injector on every call.
			return LocalizedMessages.getInstance().translate(
					InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
					this.source.getKey(), true, new Object[0]);
		}
		return null;
	}

	public String getValue() {
		String output = resolveText();
		if (output != null) {
			return output;
		}
		if (this.field != null) {
			return this.field.getDisplayText();
		}
		return "null";
	}

	@Override
	public List<SelectablePrintField> getFields() {
		// Exposes this field as its own only selectable entry.
		return Collections.singletonList(this);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * These layout getters dereference field directly and need it to be non-null.
	 */
	@Override
	public int getOrder() {
		return this.field.getOrder();
	}

	@Override
	public ElementTypeMapping getType3() {
		return this.field.getType3();
	}

	@Override
	public double getWidth() {
		return this.field.getWidth();
	}

	@Override
	public double getHeight() {
		return this.field.getHeight();
	}

	@Override
	public String toString() {
		return "Basic project print field. Id: " + getText();
	}

	/**
	 * Same as {@link #getType3()}.
	 */
	public ElementTypeMapping getElementType() {
		return getType3();
	}
}
