/*
 * Builds the dynamic elements of a print layout from the template's print fields, working against
 * the owning PrintLayoutBuilder reached through getParent(). Each field's value is chosen by
 * precedence: a custom extension value, then the request's extended print fields, then its dynamic
 * fields, then the field's own default text. After that, special fields are adjusted: syn_mapview
 * gets the active view caption, title fields get their tokens replaced and user name fields get
 * escaped. For multi-index-line prints it also builds a per-page element set that holds only the
 * north arrow, whose value depends on that page's shape.
 */
package com.tormerel.functions.impl.print.pages;

import com.tormerel.comm.beans.plot.SET_DYNAMIC_ELEMENT;
import com.tormerel.comm.beans.plot.SET_DYNAMIC_ELEMENTS;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.EXT_PRINTFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.EXT_PRINTFIELD_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.type.TitleField;
import com.tormerel.functions.impl.print.field.type.UserNamePrintField;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

class ElementsBuilder extends Holder<PrintLayoutBuilder> implements UserTocServiceLocator {

	protected ElementsBuilder(final PrintLayoutBuilder parent) {
		super(parent);
	}

	static ElementsBuilder create(final PrintLayoutBuilder parent) {
		return new ElementsBuilder(parent);
	}

	/**
	 * Wraps the list from collectPrintFields in a new container, so each call builds a fresh set.
	 */
	SET_DYNAMIC_ELEMENTS buildElements() {
		final SET_DYNAMIC_ELEMENTS retval = new SET_DYNAMIC_ELEMENTS();

		// add dynamic elements
		retval.getSET_DYNAMIC_ELEMENTS().addAll(collectPrintFields());

		return retval;
	}

	List<SET_DYNAMIC_ELEMENT> collectPrintFields() {
		// Missing request collections are replaced by empty ones, so findFieldValue can loop over
		// them without null checks.
		DYNFIELDS_Client dynfields = getParent().getPrintRequest().getDYNFIELDS();
		if (dynfields == null) {
			dynfields = new DYNFIELDS_Client();
		}

		EXT_PRINTFIELDS_Client printfields = getParent().getPrintRequest().getEXT_PRINTFIELDS();
		if (printfields == null) {
			printfields = new EXT_PRINTFIELDS_Client();
		}

		final List<? extends PrintField> pfields = getParent().getTemplate().getPrintFields();
		final List<SET_DYNAMIC_ELEMENT> follow = new ArrayList<>();
		for (final PrintField printField : pfields) {

			// A non-null extension value, even an empty one, skips both the request lookup and the
			// default text.
			String value = SynCustomExtensions.getInstance().getPrintFieldValue(printField.getId());
			// find in request
			if (value == null) {
				value = findFieldValue(printField, dynfields, printfields);
			}
			// use standard
			if (value == null) {
				value = printField.getText(getParent());
			}

			// This override runs after the whole lookup chain, so syn_mapview never keeps a
			// custom, request or default value.
			if ("syn_mapview".equals(printField.getId())) {
				value = getUserTocService().getActiveView().getCaption();
				// User views show a localized caption in the default language instead of the
				// view's own caption.
				if (getUserTocService().getActiveView().isUserView()) {
					value = LocalizedMessages.getInstance().translate(
							InjectorHolder.getInjector().getInstance(LanguageResolver.class).getDefaultLanguage(),
							TocNodeSource.getUserViewsCaptionKey(), true);
				}
			}

			final SET_DYNAMIC_ELEMENT element = new SET_DYNAMIC_ELEMENT();

			// Token replacement runs on whichever value was chosen above, including values sent in
			// the request.
			if (printField instanceof TitleField) {
				value = ((TitleField) printField).replaceTokens(value);
			}

			if (printField instanceof UserNamePrintField) {
				value = TextUtil.escapeBackslashN(value);
			}

			element.setType(printField.getFieldType().getElementType());
			element.setId_Dynamic_Element(printField.getId());
			element.setValue(value);

			follow.add(element);

		}
		return follow;
	}

	/**
	 * Returns the request value for the field, or null when the request has none, letting the
	 * caller fall back to the field's default text.
	 */
	private static String findFieldValue(final PrintField printField, final DYNFIELDS_Client dynfields,
			final EXT_PRINTFIELDS_Client extPrintFields) {
		if (printField == null) {
			return null;
		}

		// find in extendend
		for (final EXT_PRINTFIELD_Client extfield : extPrintFields.getEXT_PRINTFIELDS()) {
			if (extfield.getExt_Printfield_Id().equals(printField.getId())) {
				final String value = extfield.getExt_Printfield_Value();
				if (StringUtils.isNotBlank(value)) {
					return TextUtil.escapeNewlineCharacter(value);
				}
			}
		}

		// The first dynamic field with a matching id is returned as is, even when its value is
		// blank.
		for (final DYNFIELD_Client dynfield : dynfields.getDYNFIELDS()) {
			if (dynfield.getDynfield_Id().equals(printField.getId())) {
				return TextUtil.replaceNonPrintable(dynfield.getDynfield_Value());
			}
		}

		return null;
	}

	/**
	 * Uses the first template field whose id is northarrow or syn_northarrow and returns null when
	 * the template has neither.
	 */
	private SET_DYNAMIC_ELEMENT buildNorthArrowElement(final Shape2 shape2) {

		for (final PrintField printField : getParent().getTemplate().getPrintFields()) {

			if (StringUtils.equals(printField.getId(), "northarrow")
					|| StringUtils.equals(printField.getId(), "syn_northarrow")) {
				final SET_DYNAMIC_ELEMENT element = new SET_DYNAMIC_ELEMENT();
				element.setType(printField.getFieldType().getElementType());
				element.setId_Dynamic_Element(printField.getId());
				// The value is computed with the page's shape as context, unlike
				// collectPrintFields, which calls getText without a shape.
				final String value = printField.getTextWithContext(getParent(), shape2);
				element.setValue(value);
				return element;
			}
		}

		return null;
	}

	/**
	 * Returns empty for prints that are not multi-index-line, so their pages carry no per-page
	 * elements; otherwise it returns a set, which is empty when the template has no north arrow
	 * field.
	 */
	public Optional<SET_DYNAMIC_ELEMENTS> getDynamicElements(final Shape2 shape2) {
		if (!getParent().isMultiIndexLine()) {
			return Optional.empty();
		}

		final SET_DYNAMIC_ELEMENTS dynamic = new SET_DYNAMIC_ELEMENTS();
		final SET_DYNAMIC_ELEMENT northArrow = buildNorthArrowElement(shape2);
		if (northArrow != null) {
			dynamic.getSET_DYNAMIC_ELEMENTS().add(northArrow);
		}
		return Optional.of(dynamic);
	}

}
