package com.tormerel.functions.impl.editing.fieldvisibility.groups;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Edit_Control_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.config.project.FILE_UPLOAD_Config;
import com.tormerel.core.data.RecordCursor;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.HierarchyType;
import com.tormerel.functions.impl.editing.data.fields.lookup.ValueListField;
import com.tormerel.functions.impl.editing.gps.GpsAttributeType;
import com.tormerel.functions.impl.editing.fieldvisibility.CheckboxRenderingUtil;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldPatternUtil;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldPossibleValuesProvider;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.gui5.catalog.SearchValueLists;
import com.tormerel.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.MutablePair;

/**
 * Create the various types of input fields
 */
public class EditFieldBuilder<T extends ServiceMarker> {
	private final TimedAction logger;
	private final EditableLayer<T> layer;
	private final EditField<T> editField;
	private final FieldEditMode editMode;
	private final Filter2 filter;
	private final Object value;
	private final EditAction fieldContext;

	/**
	 * Constructor
	 */
	public EditFieldBuilder(final EditableLayer<T> layer, final EditField<T> editField, final FieldEditMode mode,
			final Filter2 filter, final Object value, final EditAction fieldContext) {
		logger = new TimedAction("Rendering the edit field " + editField.getFieldName(), Logs.FUNCTIONS_EDITING);
		this.layer = layer;
		this.editField = editField;
		editMode = mode;
		this.filter = filter;
		this.value = value;
		this.fieldContext = fieldContext;
	}

	/**
	 * Build the input field
	 */
	public Type_Gui5_Edit_Field build() {
		final var field = new Type_Gui5_Edit_Field();
		// Multi edit state is computed first so that formatValue knows whether the value is the
		// non matching values marker.
		final MutablePair<Boolean, String> pair = multiEditState();
		// Mandatory is decided before the try block because the catch depends on it: a failing
		// non-mandatory field is only logged and dropped, a failing mandatory one is thrown.
		final var mandatory = isEditable();
		try {
			String defaultValue = formatValue(pair.getLeft());
			applyType(field);
			final ValueList possibleValues = new FieldPossibleValuesProvider<>(editField, filter, logger)
					.getPossibleValues(fieldContext);
			final var isFileUpload = isFileUpload();
			if (logger.isEnabled()) {
				logger.addMessage("is file upload: " + isFileUpload);
			}
			final var isCheckbox = CheckboxRenderingUtil.isCheckboxCapable(possibleValues, editField, filter, logger);
			if (logger.isEnabled()) {
				logger.addMessage("is check box: " + isCheckbox);
			}
			final var isSlider = isSlider();
			if (logger.isEnabled()) {
				logger.addMessage("is slider: " + isSlider);
			}
			// Slider and checkbox win over a select, so a field with possible values still renders
			// as a slider or checkbox when configured that way; a hierarchical field is a select
			// even without values.
			final var isSelect = !isSlider && !isCheckbox && (hasValues(possibleValues) || isHierarchical());
			if (logger.isEnabled()) {
				logger.addMessage("is select: " + isSelect);
			}

			// A combo box needs both the combo box configuration and at least one possible value;
			// otherwise it falls through to the other control types.
			final var isComboBox = isComboBox() && hasValues(possibleValues);
			if (logger.isEnabled()) {
				logger.addMessage("is combobox: " + isComboBox);
			}
			applyAlias(field);
			setMandatory(mandatory, field);
			applyDomain(field);
			applyReadonly(field);
			applyGroup(field);
			if (logger.isEnabled()) {
				logger.addMessage("is changeable: " + getEditMode().getEditable());
			}
			// Only editable fields get a specific control type and a possibly rewritten default
			// value; read-only fields keep the formatted value and only get the multiline flag.
			if (getEditMode().getEditable()) {
				defaultValue = configureEditable(pair, defaultValue, possibleValues, isFileUpload, isCheckbox, isSlider,
						isSelect, isComboBox, field);
			} else {
				final var isMultiline = isMultiline(isCheckbox, isSlider, isSelect);
				if (logger.isEnabled()) {
					logger.addMessage("is multiline: " + isMultiline);
				}
				field.setIs_Multiline(isMultiline);
			}
			// The default value is set after configureEditable because select, date and floating
			// number handling may replace it.
			setDefaultValue(defaultValue, field);
			applyIdField(field);
			applyUploadTypes(isFileUpload, field);
			applyQuota(isFileUpload, field);
		} catch (final Exception ex) {
			if (logger.isEnabled()) {
				logger.addMessage(ex.toString());
			}
			final var uncheckedEx = ThrowableUtil
					.wrapWithCode(
							"Fail to display the edit field " + editField + " from the layer " + layer.toString(), ex,
							CLIENT_ERROR_CODE.MISSING_FIELD, editField.getDisplayName4());
			// Returning null lets the caller skip a field that could not be rendered, as long as
			// it is not mandatory.
			if (!mandatory) {
				uncheckedEx.log();
				return null;
			} else {
				throw uncheckedEx;
			}
		} finally {
			// The logger is only closed when enabled, matching every addMessage guard in this
			// class.
			if (logger.isEnabled()) {
				logger.addMessage("Done!");
				logger.close();
			}

		}
		return field;
	}

	/**
	 * Set multi edit default values (non matching text, otherwise empty)
	 */
	private MutablePair<Boolean, String> multiEditState() {
		// Left is true when the value is the non matching marker, right holds the marker text, or
		// an empty string outside multi edit.
		final var pair = new MutablePair<Boolean, String>(false, "");
		// Multi edit is detected through the layer's multi-edit flag; only then is the marker text
		// looked up and compared.
		if (layer.isMultiEditEnabled()) {
			pair.setRight(nonMatchingValuesText());
			// Multi edit mode
			if (value != null && value.equals(pair.getRight())) {
				pair.setLeft(true);
			}
		}
		return pair;
	}

	/*
	 * The non matching values text in the user's language
	 */
	private static String nonMatchingValuesText() {
		return LocalizedMessages.getInstance()
				.translate(InjectorHolder.byName().getInstance(LanguageResolver.class).getUserLanguage(),
						"EDIT.MULTIEDIT.NON_MATCHING_VALUES", true);
	}

	/**
	 * Is the edit field hierarchical (does the edit field have a parent?)
	 *
	 * @return true if the edit field has a parent
	 */
	private boolean isHierarchical() {
		return editField.getHierarchyIndex() >= 0;
	}

	/**
	 * Apply the GPS attribute type, if any
	 *
	 * @param field edit field
	 */
	private void applyDomain(final Type_Gui5_Edit_Field field) {
		layer.getGpsAttributeType(editField).ifPresent(gpsType -> setGpsAttributeType(gpsType, field));
	}

	/**
	 * Format a field value
	 *
	 * @param nonMatching true if the value is the non matching values constant
	 * @return a string representation of the value
	 */
	protected String formatValue(final boolean nonMatching) {
		// A non-void non-Date value is returned as its string form, even when it equals the non
		// matching marker; a Date marked as non matching gives an empty string.
		if (!Objects.isVoid(value)) {
			if (!(value instanceof Date)) {
				return String.valueOf(value);
			}
			if (!nonMatching) {
				return DateUtil.getUserFormatter().format((Date) value);
			}
		}
		return "";
	}

	/**
	 * Test whether there are usable values
	 *
	 * @param values the list of values to test
	 * @return true if there is at least one value
	 */
	private static boolean hasValues(final RecordCursor values) {
		return values != null && !values.isEmpty();
	}

	/**
	 * Determine if the field is editable
	 *
	 * @return true if the field is editable
	 */
	private boolean isEditable() {
		// True when the edit mode is editable and the field is not nullable and itself editable;
		// the result is used as the mandatory flag.
		return getEditMode().getEditable() && !editField.isNullable2() && editField.isEditable2();
	}

	/**
	 * Configure the edit field suitable to it's type and user edit configuration
	 *
	 * @param pair           multi edit state details
	 * @param defaultValue   value of the field
	 * @param possibleValues possible values of the edit field
	 * @param isFileUpload   if true it is a file upload field
	 * @param isCheckbox     if true it is a checkbox field
	 * @param isSlider       if true it is a slider field
	 * @param isSelect       if true it is a select field
	 * @param isComboBox     if true it is a combo box
	 * @param field          edit field
	 * @return updated default value
	 */
	private String configureEditable(final MutablePair<Boolean, String> pair, String defaultValue,
			final ValueList possibleValues, final boolean isFileUpload, final boolean isCheckbox,
			final boolean isSlider, final boolean isSelect, final boolean isComboBox,
			final Type_Gui5_Edit_Field field) {
		if (logger.isEnabled()) {
			logger.addMessage("Configuring as editable field...");
		}
		// Order matters: file upload wins over checkbox, checkbox over select or combo box, and
		// those over date; anything else becomes a text box or slider.
		if (isFileUpload) {
			configureFileUpload(field);
		} else if (isCheckbox) {
			configureCheckBox(field);
		} else if (isSelect || isComboBox) {
			defaultValue = configureSelect(pair, defaultValue, possibleValues, isComboBox, field);
		} else if (editField.getGenericType() == EGenericType.DATE) {
			defaultValue = configureDate(pair.getLeft(), defaultValue, field);
		}
		else {
			defaultValue = configureTextOrSlider(pair.getLeft(), defaultValue, isSlider, field);
		}
		return defaultValue;
	}

	/**
	 * Configure the edit field suitable to it's type (text or slider) and user edit
	 * configuration
	 *
	 * @param defaultValue value of the field
	 * @param isSlider     if true is a slider field
	 * @param field        edit field
	 * @return updated default value
	 */
	private String configureTextOrSlider(final boolean nonMatching, String defaultValue,
			final boolean isSlider, final Type_Gui5_Edit_Field field) {
		if (isSlider) {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as slider...");
			}
			setControlType(Enum_Gui5_Edit_Control_Type.SLIDER, field);
		}
		// Normal renderer
		else {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as text box...");
			}
			setControlType(Enum_Gui5_Edit_Control_Type.TEXTBOX, field);
		}
		switch (editField.getGenericType()) {
		case NUMBER_FLOATING:
			// Floating numbers are reformatted for the user's locale, except for the non matching
			// marker, which is not a number.
			if (!nonMatching) {
				defaultValue = NumberFormatter.forUserLocale().reformat(defaultValue);
			}
			break;
		case STRING:
			final var multiline = editField.getConfig()
					.getSelfieldtype() == Editfield_Type_List.MULTILINE___TEXT___INPUT;
			if (logger.isEnabled()) {
				logger.addMessage("is multiline: " + multiline);
			}
			field.setIs_Multiline(multiline);
			break;
		default:
		}
		// A slider gets the field's unique key as its expression value; a text box gets the
		// validation pattern instead.
		if (isSlider) {
			field.setExpression_Value(editField.getUniqueKey());
		} else {
			field.setExpression_Value(FieldPatternUtil.getValidationPattern(editField));
		}
		// For strings the column length is passed on as the length value.
		if (editField.getGenericType() == EGenericType.STRING) {
			field.setLength_Value(editField.getColumnLength());
		}

		return defaultValue;
	}

	/**
	 * Configure the type of the edit field
	 *
	 * @param type  edit field type
	 * @param field the rendering of the field
	 */
	private static void setControlType(final Enum_Gui5_Edit_Control_Type type, final Type_Gui5_Edit_Field field) {
		field.setType(type);
	}

	/**
	 * Verify that the edit field is a slider
	 *
	 * @return true if the edit field is a slider
	 */
	private boolean isSlider() {
		switch (editField.getGenericType()) {
		case NUMBER_FLOATING:
		case STRING:
		case NUMBER_FIXED:
			return editField.getConfig().getSelfieldtype() == Editfield_Type_List.SLIDER;
		default:
			return false;
		}
	}

	/**
	 * Verify that the edit field is a combo box
	 *
	 * @return true if the edit field is a combo box
	 */
	private boolean isComboBox() {
		switch (editField.getGenericType()) {
		case NUMBER_FLOATING:
		case STRING:
		case NUMBER_FIXED:
		case DATE:
		case BOOLEAN:
			return editField.getConfig().getSelfieldtype() == Editfield_Type_List.COMBO___BOX;
		default:
			return false;
		}

	}

	/**
	 * Set the default value of the field
	 */
	private static void setDefaultValue(final String s, final Type_Gui5_Edit_Field field) {
		field.setDefault_Value(s);
	}

	/**
	 * @return true if the edit field is a multi line text field
	 */
	private boolean isMultiline(final boolean isCheckbox, final boolean isSlider, final boolean isSelect) {
		return isMultilineText() && !isSlider && !isCheckbox && !isSelect;
	}

	/**
	 * @return true if the edit field is a multi line text field
	 */
	private boolean isMultilineText() {
		return editField.getConfig().getSelfieldtype() == Editfield_Type_List.MULTILINE___TEXT___INPUT
				&& editField.getGenericType() == EGenericType.STRING;
	}

	/**
	 * Configure the edit field as a (localised) date field
	 *
	 * @param nonMatching  true if the value is the non matching values constant
	 * @param defaultValue value of the field
	 * @param field        the field object to render
	 * @return date field according to the local user format or empty for multi-edit
	 *         where the date value do not match
	 */
	private String configureDate(final boolean nonMatching, final String defaultValue,
			final Type_Gui5_Edit_Field field) {
		if (logger.isEnabled()) {
			logger.addMessage("Configuring as date field...");
		}
		var result = defaultValue;
		setControlType(Enum_Gui5_Edit_Control_Type.DATE, field);
		field.setExpression_Value(DateUtil.getUserFormatter().getPattern());
		// For non matching multi edit values the marker text is kept unformatted, since it cannot
		// be parsed as a date.
		if (nonMatching) {
			return result;
		}
		// 1) parse the default value with the default format (or take the date as is)
		// 2) format the date according to the user settings
		// On failure the value is kept unchanged
		if (!StringUtil.isNullExtended(value)) {
			try {
				Date date;
				if (value instanceof Date) {
					date = (Date) value;
				} else {
					// A string value is parsed with the default date pattern and then formatted
					// with the user's long date format; on parse failure the default value stays
					// as it was and the error is only logged.
					date = new SimpleDateFormat(DateUtil.getDefaultFormatter().getPattern()).parse(result);
				}
				result = DateUtil.getUserLongDateFormat().format(date);
			} catch (final Exception ex) {
				new UncheckedException("Can not set the value " + defaultValue + " to the search date field "
						+ editField.toString(), ex, LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE).log();
			}
		}
		return result;
	}

	/**
	 * Non trivial: the select field can display codes (where one of the possible
	 * values is selected) or display values with possible values (like combobox)
	 *
	 * @param pair           multi edit state details
	 * @param defaultValue   a default value for the select field
	 * @param possibleValues all possible values
	 * @param isComboBox     true for combo box selection
	 * @param field          the field representation
	 * @return the preselected value
	 */
	private String configureSelect(final MutablePair<Boolean, String> pair, final String defaultValue,
			final ValueList possibleValues, final boolean isComboBox, final Type_Gui5_Edit_Field field) {
		String preselectedValue = defaultValue;
		ValueListField valueList;
		// Combo box
		if (isComboBox && editField.getCodedValueDomain() == null && editField.getListValues() == null) {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as combo box...");
			}
			setControlType(Enum_Gui5_Edit_Control_Type.SELECT___ADD, field);
			if (editField.getGenericType() == EGenericType.STRING) {
				field.setLength_Value(editField.getColumnLength());
			}
			field.setExpression_Value(FieldPatternUtil.getValidationPattern(editField));
		}
		// Named select list where the values could not be filtered out
		else if (editField.getConfig().getSelfieldtype() == Editfield_Type_List.VALUE___LIST___UNFILTERABLE) {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as unfilterable select list...");
			}
			setControlType(Enum_Gui5_Edit_Control_Type.SELECT___UNFILTERABLE, field);
		}
		// Normal named select list
		else {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as select list...");
			}
			setControlType(Enum_Gui5_Edit_Control_Type.SELECT, field);
		}

		// Non editable...
		if (!hasValues(possibleValues) && !isHierarchical()) {
			valueList = new ValueListField(editField, defaultValue);
			field.setIs_Readonly(true);
		}
		// Editable
		else {
			// Non matching - when editing multiple features at the same time!
			if (pair.getLeft()) {
				// For a floating number field holding the marker text, the cursor is rewound to
				// the first row before the value list is built.
				if (isNonMatchingValue(defaultValue, editField.getGenericType(), possibleValues)) {
					possibleValues.moveFirst();
				}
				// In multi edit the marker text is passed as the current value, so it is
				// preselected instead of any real value.
				valueList = new ValueListField(pair.getRight(), possibleValues, pair.getRight());
			} else {
				valueList = new ValueListField(defaultValue, possibleValues, pair.getRight());
			}
			// The preselected value comes from the sorted and deduplicated list; an empty result
			// gives null.
			preselectedValue = valueList.sortAndDedupe().orElseGet(() -> null);
		}

		field.getValues().addAll(toChoices(SearchValueLists.toSearchValueRows(valueList)));

		// Ensure hierarchy consistency even for list without values
		final List<EditField<T>> ancestors = layer.getRelatedFields(editField, HierarchyType.ANCESTORS);
		if (!Objects.isVoid(ancestors)) {
			for (final EditField<?> ancestor : ancestors) {
				field.getHierarchy_Parents().add(ancestor.getIdentifier());
			}
		}
		final List<EditField<T>> siblings = layer.getRelatedFields(editField, HierarchyType.SIBLINGS);
		if (!Objects.isVoid(siblings)) {
			for (final EditField<?> sibling : siblings) {
				field.getHierarchy_Siblings().add(sibling.getIdentifier());
			}
		}
		final List<EditField<T>> descendants = layer.getRelatedFields(editField, HierarchyType.DESCENDANTS);
		if (!Objects.isVoid(descendants)) {
			for (final EditField<?> child : descendants) {
				field.getHierarchy_Childrens().add(child.getIdentifier());
			}
		}
		field.setHierarchy_Level(editField.getHierarchyIndex());
		return preselectedValue;
	}

	/**
	 * Create the choices for the field which need to be applied as value/label pair
	 *
	 * @param list of possible values with the values and descriptions
	 * @return list of choices with the values and descriptions
	 */
	private List<Type_Gui5_Choice> toChoices(final List<String[]> list) {
		final List<Type_Gui5_Choice> choices = new ArrayList<>(list.size());
		Type_Gui5_Choice choice;
		for (final String[] row : list) {
			choice = new Type_Gui5_Choice();
			// Each row holds the value at index 0 and the label at index 1.
			choice.setValue(row[0]);
			choice.setLabel(row[1]);
			resolveChoiceId(choice, row[0]);
			choices.add(choice);
		}
		return choices;
	}

	/**
	 * Map coded value and id
	 *
	 * @param choice the choice to set the id on
	 * @param value  the value of the choice
	 */
	private void resolveChoiceId(final Type_Gui5_Choice choice, final String value) {
		if (choice == null) {
			return;
		}
		if (StringUtils.isBlank(value)) {
			return;
		}
		final var rangeDomain = editField.getRangeDomain();
		// Synchronizing range domain
		if (rangeDomain != null) {
			// When several coded values share this value, the last match in iteration order sets
			// the id.
			rangeDomain.getCodedValues().entrySet().stream().filter(v -> StringUtils.equals(v.getValue(), value))
					.forEach(k -> choice.setId(k.getKey()));
		}
		// The subtype domain is only consulted when the range domain gave no id; a domain resolved
		// for the filter takes precedence over the subtype's own coded values.
		if (StringUtils.isBlank(choice.getId())) {
			final var subtypeDomain = editField.getSubtypeDomain();
			if (subtypeDomain != null) {
				final var codedDomain = subtypeDomain.resolveDomain(filter);
				final var subtypeValues = codedDomain != null ? codedDomain.getCodedValues()
						: subtypeDomain.getCodedValues();
				// Synchronizing subtypes
				subtypeValues.entrySet().stream().filter(v -> StringUtils.equals(v.getValue(), value))
						.forEach(k -> choice.setId(k.getKey()));
			}
		}

	}

	/**
	 * Is non matching value
	 *
	 * @param s              the value to check
	 * @param type           the edit field type
	 * @param possibleValues all possible values
	 * @return true if the non matching marker text is contained
	 */
	public static boolean isNonMatchingValue(final String s, final EGenericType type,
			final RecordCursor possibleValues) {
		// Only floating number fields are matched, against the untranslated message lookup rather
		// than the translated text built by nonMatchingValuesText.
		return possibleValues != null
				&& EGenericType.NUMBER_FLOATING == type
				&& LocalizedMessages.getInstance()
						.getMessage(InjectorHolder.byName().getInstance(LanguageResolver.class).getUserLanguage(),
								"EDIT.MULTIEDIT.NON_MATCHING_VALUES")
						.equals(s);
	}

	/**
	 * Configure the edit field as a check box
	 *
	 * @param field the field object to render
	 */
	private void configureCheckBox(final Type_Gui5_Edit_Field field) {
		if (logger.isEnabled()) {
			logger.addMessage("Configuring as check box...");
		}
		setControlType(Enum_Gui5_Edit_Control_Type.BOOLEAN, field);
		final ValueList values = editField.buildFilter(filter);
		// With exactly two coded values, the one whose lookup parses to 1 becomes the checked
		// value and the other the unchecked one; a lookup that is not an integer throws.
		if (!CheckboxRenderingUtil.isEmptyValues(values) && values.size() == 2) {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as check box with coded values...");
			}
			String s;
			values.moveFirst();
			do {
				s = String.valueOf(values.getCurrent().getValue(editField));
				if (Integer.parseInt(editField.getCodedValueDomain().lookup(s)) == 1) {
					field.setSyn_Editvalue_Checked(s);
				} else {
					field.setSyn_Editvalue_Unchecked(s);
				}
			} while (values.moveNext());
		} else {
			if (logger.isEnabled()) {
				logger.addMessage("Configuring as check box with values 0 and 1...");
			}
			// Without two coded values the checkbox falls back to "1" for checked and "0" for
			// unchecked.
			field.setSyn_Editvalue_Checked("1");
			field.setSyn_Editvalue_Unchecked("0");
		}
	}

	/**
	 * Configure the edit field as a file upload
	 */
	private void configureFileUpload(final Type_Gui5_Edit_Field field) {
		if (logger.isEnabled()) {
			logger.addMessage("Configuring as file upload control...");
		}
		// FILEPATH is the default; FILE_NAME and FILE_UPLOAD configurations pick their own control
		// types.
		var type = Enum_Gui5_Edit_Control_Type.FILEPATH;
		if (editField.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___NAME) {
			type = Enum_Gui5_Edit_Control_Type.FILENAME;
		} else if (editField.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD) {
			type = Enum_Gui5_Edit_Control_Type.FILEUPLOAD;
		}
		setControlType(type, field);
	}

	protected FieldEditMode getEditMode() {
		return editMode;
	}

	/**
	 * Apply the read only property
	 *
	 * @param field edit field
	 */
	protected void applyReadonly(final Type_Gui5_Edit_Field field) {
		field.setIs_Readonly(!getEditMode().getEditable() || layer.isFieldReadOnly(editField));
	}

	/**
	 * Apply the presentation group id
	 *
	 * @param field edit field
	 */
	private void applyGroup(final Type_Gui5_Edit_Field field) {
		field.setId_Group(editField.getGroupId());
	}

	/**
	 * Apply GPS attribute type
	 *
	 * @param field edit field
	 */
	private static void setGpsAttributeType(final GpsAttributeType gpsType, final Type_Gui5_Edit_Field field) {
		field.setSyn_Gps_Attribute_Type(gpsType.name());
	}

	/**
	 * Apply mandatory property
	 */
	private static void setMandatory(final boolean mandatory, final Type_Gui5_Edit_Field field) {
		field.setIs_Mandatory(mandatory);
	}

	/**
	 * Apply alias
	 *
	 * @param field edit field
	 */
	private void applyAlias(final Type_Gui5_Edit_Field field) {
		field.setAlias(editField.getDisplayName4());
	}

	/**
	 * Apply data type
	 *
	 * @param field edit field
	 */
	private void applyType(final Type_Gui5_Edit_Field field) {
		field.setType_Value(editField.getGenericType().name().toLowerCase(Locale.ENGLISH));
	}

	/**
	 * Apply the field identifier
	 *
	 * @param field edit field
	 */
	private void applyIdField(final Type_Gui5_Edit_Field field) {
		field.setId_Field(editField.getIdentifier());
	}

	/**
	 * Apply the upload file types filter
	 */
	private void applyUploadTypes(final boolean isFileUpload, final Type_Gui5_Edit_Field field) {
		if (isFileUpload) {
			field.setUpload_File_Types(getFileUploadConfig(editField).getFiletypes());
		}
	}

	/**
	 * Apply the quota
	 */
	private void applyQuota(final boolean isFileUpload, final Type_Gui5_Edit_Field field) {
		if (isFileUpload) {
			field.setQuota_Kb(getFileUploadConfig(editField).getQuota());
		}
	}

	/**
	 * Get the file upload config
	 *
	 * @param editField the edit field to get the config for
	 */
	protected static FILE_UPLOAD_Config getFileUploadConfig(final EditField<?> editField) {
		// A missing upload configuration is replaced by a fresh default one, so file types and
		// quota never fail on null.
		return Optional.ofNullable(editField.getConfig().getFILE_UPLOAD()).orElseGet(FILE_UPLOAD_Config::new);
	}

	/**
	 * Is this edit field a file upload edit
	 *
	 * @return if the edit field is a file upload edit
	 */
	private boolean isFileUpload() {
		// A file field is treated as an upload only in editable mode; otherwise it renders as a
		// plain field.
		return (editField.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___NAME
				|| editField.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___PATH
				|| editField.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD)
				&& getEditMode().getEditable();
	}
}
