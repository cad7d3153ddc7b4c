/*
 * Builds the print field groups for a template's dynamic fields. Each field is looked up by name
 * in the template's layout fields. The value field is wrapped in a field type chosen by its name.
 * The group then gets a caption, taken from a template caption field or from bundle/caption text.
 * When the value field is absent from the template, the builders return null (or an empty
 * Optional) and may log a configuration warning. The create* and wrapField methods are stateless
 * statics, and the extra named methods only forward to them.
 */
package com.tormerel.functions.impl.print.field;

import com.tormerel.core.config.project.PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.print.field.type.BasePrintField;
import com.tormerel.functions.impl.print.field.type.BundleTextField;
import com.tormerel.functions.impl.print.field.type.CaptionValuePrintField;
import com.tormerel.functions.impl.print.field.type.IndexCaptionField;
import com.tormerel.functions.impl.print.field.type.TitleField;
import com.tormerel.functions.impl.print.field.type.UserNamePrintField;

import java.util.Map;
import java.util.Optional;

public class PrintFieldFactory {

	private PrintFieldFactory() {
	}

	/**
	 * The bound value comes from boundFields under the field's technical name, so an unbound field
	 * gets a null value. The user-changeable flag becomes the group's visibility, and
	 * simpleCaption is true, so a missing template field is always logged. The null result of
	 * createBoundField becomes an empty Optional.
	 */
	public static Optional<PrintFieldGroup> createField(String elementId, PRINT_GENERIC_ELEMENT_Config field,
			Map<String, PrintField> layoutFields, Map<String, String> boundFields) {
		String technicalName = field.getTechnical_Name_Field();
		String fieldValue = boundFields.get(technicalName);
		return Optional.ofNullable(createBoundField(elementId, layoutFields, field.getTechnical_Name_Caption(),
				technicalName, fieldValue, field.getTextelement_Caption(), field.getTextelement_Field(), null, null,
				field.isUser_Changeable(), true));
	}

	public static PrintFieldGroup createBoundField(String elementId, Map<String, PrintField> layoutFields,
			String captionName, String valueName, String value, RESOURCE_BUNDLE caption, RESOURCE_BUNDLE valueCaption,
			PrintCaption altCaption, PrintCaption altValueCaption, boolean visible, boolean simpleCaption) {
		// The caption field may be missing from the layout; wrapField then falls back to bundle
		// text or to the bare value field.
		PrintField getCaption = layoutFields.get(captionName);
		PrintField getField = layoutFields.get(valueName);
		if (getField != null) {
			// A plain BasePrintField is the default and is replaced only for the two special
			// names. "title_value" is matched exactly, while "syn_index_caption" is matched
			// ignoring case, so "SYN_Index_Caption" also gives an IndexCaptionField.
			BasePrintField extendedField = new BasePrintField(getField, valueCaption, value, altValueCaption);
			if ("title_value".equals(valueName)) {
				extendedField = new TitleField(getField, valueCaption, value, altValueCaption);
			} else if ("syn_index_caption".equalsIgnoreCase(valueName)) {
				extendedField = new IndexCaptionField(getField, valueCaption, value, altValueCaption);
			}
			return wrapField(getCaption, extendedField, caption, altCaption, visible);
		}
		// Without a value field there is nothing to print, so no group is built; the warning is
		// logged only when simpleCaption is set.
		if (simpleCaption) {
			ThrowableUtil.logWarn(Logs.CONFIG,
					"a configured dynamic field (" + valueName + ") is not available in the print template (" + elementId + ")", null);
		}
		return null;
	}

	public static PrintFieldGroup createUserNameField(String elementId, Map<String, PrintField> layoutFields,
			String captionName, String valueName, String value, RESOURCE_BUNDLE caption, RESOURCE_BUNDLE valueCaption,
			PrintCaption altCaption, PrintCaption altValueCaption, boolean visible, boolean simpleCaption) {
		// Works like createBoundField, except that the value field is always a UserNamePrintField
		// and its name is not inspected.
		PrintField getCaption = layoutFields.get(captionName);
		PrintField getField = layoutFields.get(valueName);
		if (getField != null) {
			return wrapField(getCaption, new UserNamePrintField(getField, valueCaption, value, altValueCaption), caption,
					altCaption, visible);
		}
		if (simpleCaption) {
			ThrowableUtil.logWarn(Logs.CONFIG,
					"a configured dynamic field (" + valueName + ") is not available in the print template (" + elementId + ")", null);
		}
		return null;
	}

	// without a caption field or caption text the value field is returned on its own
	public static PrintFieldGroup wrapField(PrintField captionField, SelectablePrintField valueField,
			RESOURCE_BUNDLE bundle, PrintCaption source, boolean visible) {
		// A template caption field gets the bundle and caption key but no explicit text. The
		// visibility goes to the group, and the value field keeps its own flag.
		if (captionField != null) {
			BasePrintField basePrintField = new BasePrintField(captionField, bundle, null, source);
			return new CaptionValuePrintField(basePrintField, valueField, visible);
		}
		// Only in this branch is the visibility written onto the value field itself, since that
		// field is returned as the group.
		if ((bundle == null) && (source == null)) {
			valueField.setVisible(visible);
			return valueField;
		}
		// The caption exists only as bundle or caption text, so it has no template field;
		// CaptionValuePrintField leaves it out of getFields.
		BundleTextField bundleTextField = new BundleTextField(bundle, source);
		return new CaptionValuePrintField(bundleTextField, valueField, visible);
	}

	/**
	 * Same as {@link #createBoundField(String, Map, String, String, String, RESOURCE_BUNDLE, RESOURCE_BUNDLE, PrintCaption, PrintCaption, boolean, boolean)}.
	 */
	public static PrintFieldGroup createTextField(String elementId, Map<String, PrintField> layoutFields,
			String captionName, String valueName, String value, RESOURCE_BUNDLE caption, RESOURCE_BUNDLE valueCaption,
			PrintCaption altCaption, PrintCaption altValueCaption, boolean visible, boolean simpleCaption) {
		return createBoundField(elementId, layoutFields, captionName, valueName, value, caption, valueCaption, altCaption,
				altValueCaption, visible, simpleCaption);
	}

	/**
	 * Same as {@link #createUserNameField(String, Map, String, String, String, RESOURCE_BUNDLE, RESOURCE_BUNDLE, PrintCaption, PrintCaption, boolean, boolean)}.
	 */
	public static PrintFieldGroup createTextValueField(String elementId, Map<String, PrintField> layoutFields,
			String captionName, String valueName, String value, RESOURCE_BUNDLE caption, RESOURCE_BUNDLE valueCaption,
			PrintCaption altCaption, PrintCaption altValueCaption, boolean visible, boolean simpleCaption) {
		return createUserNameField(elementId, layoutFields, captionName, valueName, value, caption, valueCaption, altCaption,
				altValueCaption, visible, simpleCaption);
	}

	/**
	 * Same as {@link #wrapField(PrintField, SelectablePrintField, RESOURCE_BUNDLE, PrintCaption, boolean)}.
	 */
	public static PrintFieldGroup createCaptionField(PrintField captionField, SelectablePrintField valueField,
			RESOURCE_BUNDLE bundle, PrintCaption source, boolean visible) {
		return wrapField(captionField, valueField, bundle, source, visible);
	}
}
