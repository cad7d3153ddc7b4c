/*
 * Builds the client GUI widget for one field of an editable layer or table and hooks it into a
 * parent rendered GUI. render formats the value and loads the possible values first. It then
 * classifies the field as file upload, check box, slider, select list or combo box and creates the
 * matching template. On the template's "editfield" object it sets the group, alias, mandatory
 * marker and GPS styling. Finally it branches into editable or read-only setup, then height, width
 * and name. Every step reads the immutable constructor state and writes to one TimedAction logger,
 * which render closes in its finally block when logging is enabled.
 */
package com.tormerel.functions.impl.editing.editfield.render;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.browser.BrowserTypes;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.connectivity.tibco.Variants;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.editing.BaseEditController;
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
import com.tormerel.functions.impl.editing.fieldvisibility.groups.EditFieldBuilder;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.gui.InputType;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui5.catalog.SearchValueLists;
import com.tormerel.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/* general structure of the edit fields:
 * 1.) create the widget (file upload, check box, slider or edit field)
 * 2.) configure the group
 * 3.) configure the alias and the mandatory property
 * 4.) GPS attributes special treatment
 * 5.) configure the field as editable or read-only
 *     5.1) check box: add the values for the checked and unchecked state (0/1 or coded values)
 *     5.2) else select list or combo box: add the data from the value list and the members
 *          of the hierarchy (ancestors, siblings, descendants)
 *     5.3) else date: configure as date widget
 *     5.4) else one of [number or text editbox, slider]
 * 6.) if we've a text area, configure height
 * 7.) configure width and variable name
 * 8.) attach the edit field instance to the parent JSX element
 */
public class EditFieldRenderer<T extends ServiceMarker> {
    /**
     * Timing and trace logger for this renderer. Each message is guarded by isEnabled, so building
     * a message costs nothing when tracing is off.
     */
    private final TimedAction logger;

    /**
     * Source of the multi-edit flag, the GPS attribute type and the hierarchy field identifiers
     * used while rendering.
     */
    private final EditableLayer<T> container;

    private final EditField<T> editField;

    private final FieldEditMode editMode;

    private final Filter2 context;

    /**
     * Raw field value, possibly a Date or null. formatValue and configureDate read it directly,
     * while other steps work on its text form.
     */
    private final Object value;

    /**
     * Handed to FieldPossibleValuesProvider to load the field's possible values; it is not used
     * anywhere else.
     */
    private final EditAction valueLoader;

    public EditFieldRenderer(final EditableLayer<T> container, final EditField<T> editField,
            final FieldEditMode editMode, final Filter2 context, final Object value, final EditAction valueLoader) {
        // The logger label calls editField.toLogString(), so editField must not be null when the
        // renderer is constructed.
        this.logger = new TimedAction("Rendering the edit field " + editField.toLogString(), Logs.FUNCTIONS_EDITING);
        this.container = container;
        this.editField = editField;
        this.editMode = editMode;
        this.context = context;
        this.value = value;
        this.valueLoader = valueLoader;
    }

    protected FieldEditMode getEditMode() {
        return this.editMode;
    }

    protected Object getValue() {
        return this.value;
    }

    public EditField<T> getEditField() {
        return this.editField;
    }

    protected EditableLayer<T> getContainer() {
        return this.container;
    }

    protected TimedAction getLogger() {
        return logger;
    }

    protected Filter2 getContext() {
        return context;
    }

    /**
     * Renders the field and adds the resulting component to the given GUI as hookin 1. Widget
     * type, editability and value text are all decided here and passed down as flags, so the
     * configure methods depend on the order of the calls below.
     */
    public void render(final RenderedGui rendered) {
        boolean nonMatchingSelected = false;
        String nonMatchingText = "";
        // nonMatchingText stays empty unless multi-edit is on; configureCombo and configureDate
        // then get an empty placeholder.
        if (getContainer().isMultiEditEnabled()) {
            nonMatchingText = LocalizedMessages.getInstance().translate(
                    InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                    "EDIT.MULTIEDIT.NON_MATCHING_VALUES", true, new Object[0]);
            // The non-matching marker is the translated message text itself. A value equal to that
            // text in the user's language is treated as the multi-edit placeholder, and this is
            // only checked when the container allows multi edit.
            if (getValue() != null && getValue().equals(nonMatchingText)) {
                nonMatchingSelected = true;
            }
        }
        // Computed before the try block because the catch block uses it to decide whether a
        // failure is rethrown or only logged.
        final boolean updateAllowed = isUpdateAllowed();

        try {
            String valueText = formatValue(nonMatchingSelected);
            // The possible values drive the check-box test and the select and combo-box decisions
            // below, and configureCombo reuses them.
            final ValueList valueList = new FieldPossibleValuesProvider<T>(getEditField(), getContext(), getLogger())
                    .getPossibleValues(valueLoader);
            final boolean isFileUpload = isFileUpload();
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "is file upload: " + isFileUpload });
            }
            final boolean isCheckBox = CheckboxRenderingUtil.isCheckboxCapable(valueList, getEditField(), getContext(),
                    getLogger());
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "is check box: " + isCheckBox });
            }
            boolean isSlider = isSlider();
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "is slider: " + isSlider });
            }
            // The flags take precedence in this order: file upload, check box, slider, plain edit
            // field. A field that is both check box and slider gets the check-box template.
            final RenderedGui widgetGui = createWidget(isFileUpload, isCheckBox, isSlider);
            // The rest of the configuration expects the created template to contain an object
            // named "editfield"; the alias and mandatory steps use other named objects of the same
            // template.
            final Object_GUI gui = widgetGui.findObjectByJsxName("editfield");
            configureGroup(gui);
            configureAlias(widgetGui);
            configureMandatory(updateAllowed, widgetGui, gui);
            // GPS-typed fields get the read-only style and their type name here, even when they go
            // on to be configured as editable.
            getContainer().getGpsAttributeType(getEditField()).ifPresent(gpsType -> configureGpsAttribute(gpsType, gui));
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "Alias and mandatory attributes configured" });
            }

            // A select needs possible values or a child list and must not be a slider or check
            // box. For example, a STRING field with an empty value list but a child list index of
            // 0 still becomes a select.
            boolean isSelect = !isSlider && !isCheckBox && (hasOptions(valueList) || hasChildren());
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "is select (list box): " + isSelect });
            }
            // Computed on its own terms, so a field can be both select and combo box.
            // configureEditable treats either flag as a reason to call configureCombo.
            boolean isComboBox = isComboBox() && hasOptions(valueList);
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "is combobox: " + isComboBox });
            }
            // Multi-line also depends on the field config, so a select, check box or slider never
            // gets the text-area height below.
            final boolean isMultiLine = isMultiLine(isCheckBox, isSlider, isSelect);
            if (getEditMode().getEditable()) {
                valueText = configureEditable(nonMatchingSelected, nonMatchingText, valueText, valueList, isCheckBox,
                        isSlider, isSelect, isComboBox, isMultiLine, gui);
            } else {
                valueText = configureReadOnly(valueText, isMultiLine, gui);
            }

            if (isMultiLine) {
                configureMultiLine(gui);
            }
            configureWidth(isFileUpload, isSlider, gui);
            configureName(gui);
            // The component is hooked in only when the template produced one; a null component is
            // skipped without error.
            final Object_GUI component = (Object_GUI) widgetGui.getComponent();
            if (component != null) {
                rendered.addHookin(1, component);
            }
        }
        catch (Exception ex) {
            // Logs to the timed logger first, then wraps the exception with MISSING_FIELD and the
            // field's display name for the client.
            logException(ex);
            final UncheckedException uncheckedException = ThrowableUtil.wrapWithCode("Fail to display the edit field "
                    + getEditField() + " from the container (layer or table) " + getContainer().toString(), ex,
                    CLIENT_ERROR_CODE.MISSING_FIELD, getEditField().getDisplayName4());
            // A failure on a mandatory editable field is rethrown to the caller. For optional or
            // read-only fields it is logged and the field is simply left out.
            if (!updateAllowed) {
                uncheckedException.log();
            } else {
                throw uncheckedException;
            }
        }
        finally {
            // Runs on success and on failure; the logger is closed only when it is enabled.
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "Done!" });
                getLogger().close();
            }
        }
    }

    private void logException(final Exception ex) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { ex.toString() });
        }
    }

    /**
     * @param nonMatchingSelected whether the non-matching value is selected (dates are then shown empty)
     * @return the value as text
     */
    protected String formatValue(final boolean nonMatchingSelected) {
        // Void values and dates with the multi-edit placeholder selected become empty text, other
        // dates use the user's date format, and everything else uses String.valueOf. For example,
        // the Integer 42 becomes "42".
        String valueText;
        if (!com.tormerel.comm.util.Objects.isVoid(this.value)) {
            if (this.value instanceof Date) {
                if (!nonMatchingSelected) {
                    valueText = DateUtil.getUserFormatter().format((Date) this.value);
                } else {
                    valueText = "";
                }
            } else {
                valueText = String.valueOf(this.value);
            }
        } else {
            valueText = "";
        }
        return valueText;
    }

    /**
     * For example, a non-nullable field shown in read-only mode gives false, so it gets no
     * mandatory marker and its render errors are only logged.
     */
    protected boolean isUpdateAllowed() {
        // The mandatory flag is derived here: editable mode plus a non-nullable, editable field.
        // The same flag decides whether render rethrows or only logs.
        return getEditMode().getEditable() && !getEditField().isNullable2() && getEditField().isEditable2();
    }

    /**
     * Shared by every GPS-backed field; the enum constant name is written as the GPS attribute
     * type string.
     */
    private static void configureGpsAttribute(final GpsAttributeType gpsType, final Object_GUI gui) {
        configureReadOnlyStyle(gui);
        gui.getStrings().setSyn_Gps_Attribute_Type(gpsType.name());
    }

    private void configureName(final Object_GUI gui) {
        // The field identifier becomes the widget name, which the hierarchy attributes in
        // configureCombo also refer to.
        gui.getStrings().setJsxname(String.valueOf(getEditField().getIdentifier()));
    }

    private void configureWidth(final boolean isFileUpload, final boolean isSlider, final Object_GUI gui) {
        // Picks a style reference by widget kind. Firefox in read-only mode overrides both
        // choices, and sliders keep their template width.
        String width = isFileUpload ? "@syn_editfieldwidth_file_scroll"
                : "@syn_editfieldwidth_scroll";
        if (BrowserTypes.isFirefox(ClientProvider.getCurrentClient().getUserAgent()) && !getEditMode().getEditable()) {
            width = "@syn_editfieldwidth_readonly_scroll_fx";
        }
        if (!isSlider) {
            gui.getDynamics().setJsxwidth(width);
        }
    }

    private void configureMultiLine(final Object_GUI gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring multi-line field..." });
        }
        // Switches the widget to a wrapping, overflowing text area and sets its height from the
        // editfield_multiline height reference.
        gui.getVariants().setJsxtype("1");
        gui.getVariants().setJsxoverflow("1");
        gui.getStrings().setJsxwrap("1");
        gui.getDynamics().setJsxheight("editfield_multiline.height");
    }

    /**
     * Turns the field into a plain text block and returns the text actually displayed, which
     * render stores as the final value text.
     */
    protected String configureReadOnly(final String value, final boolean isMultiLine, final Object_GUI gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring non-editable field..." });
        }
        String result = value;
        // No editing: just a block
        gui.setType("jsx3.gui.Block");
        if (isMultiLine && !com.tormerel.comm.util.Objects.isVoid(result)) {
            // Multi-line text is shown as HTML, so line breaks become <br> tags; a void value is
            // left as it is.
            result = TextUtil.replaceLinebreaks(result, "<br>");
        }
        // String.valueOf turns a null result into the text "null".
        gui.getStrings().setJsxtext(String.valueOf(result));

        configureReadOnlyStyle(gui);

        return result;
    }

    /**
     * Firefox gets its own style plus a fixed read-only width and height; other browsers only get
     * the style override.
     */
    private static void configureReadOnlyStyle(final Object_GUI gui) {
        String style = "@syn_editfield_readonly";
        if (BrowserTypes.isFirefox(ClientProvider.getCurrentClient().getUserAgent())) {
            style = "@syn_editfield_readonly_fx";
            gui.getDynamics().setJsxwidth("@syn_editfieldwidth_readonly_fx");
            gui.getDynamics().setJsxheight("editfield_readonly_fx.height");
        }
        gui.getDynamics().setJsxstyleoverride(style);
    }

    /**
     * Exactly one branch applies, tested in this order: check box, select or combo box, date, and
     * then text box or slider. The returned text is the value the widget shows.
     */
    protected String configureEditable(final boolean nonMatchingSelected, final String nonMatchingText,
            final String value, final ValueList valueList, final boolean isCheckBox, final boolean isSlider,
            final boolean isSelect, final boolean isComboBox, final boolean isMultiLine, final Object_GUI gui) {
        String result = value;
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring as editable field..." });
        }
        if (isCheckBox) {
            configureCheckBox(value, gui);
            return result;
        } else if (isSelect || isComboBox) {
            return configureCombo(nonMatchingSelected, nonMatchingText, valueList, value, isComboBox, gui);
        } else if (getEditField().getGenericType() == EGenericType.DATE) {
            configureDate(nonMatchingSelected, nonMatchingText, value, gui);
            return result;
        } else {
            return configureTextBox(nonMatchingSelected, isSlider, isMultiLine, value, gui);
        }
    }

    /**
     * Formats the value by generic type, sets validation and maximum length, and stores the text
     * as the widget value.
     */
    private String configureTextBox(final boolean nonMatchingSelected, final boolean isSlider,
            final boolean isMultiLine, final String value, final Object_GUI gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring as text box or slider..." });
        }
        String result = value;
        // an edit text box
        switch (getEditField().getGenericType()) {
        case NUMBER_FLOATING:
            if (!nonMatchingSelected) {
                // format the number for display
                result = NumberFormatter.forUserLocale().formatNumber(result);
            }
            break;
        case STRING:
            if (!nonMatchingSelected && isMultiLine && !com.tormerel.comm.util.Objects.isVoid(result)) {
                // Text areas use the &#10; entity for line breaks, unlike the <br> used by
                // read-only blocks.
                result = TextUtil.replaceLinebreaks(result, "&#10;");
            }
            break;
        default:
            // no change
        }

        // Sliders skip the validation pattern here because createWidget already wrote the field's
        // unique key into the slider object's validation expression.
        if (!isSlider) {
            gui.getStrings().setJsxvalidationexpression(FieldPatternUtil.getValidationPattern(editField));
        }
        if (getEditField().getGenericType() == EGenericType.STRING) {
            // The maximum length is applied only to STRING fields; the field's max length is
            // written as text.
            gui.getVariants().setJsxmaxlength(String.valueOf(getEditField().getMaxLength()));
        }
        gui.getStrings().setJsxvalue(result);
        return result;
    }

    /**
     * Configures a date picker in the user's date format. It shows the placeholder when multi-edit
     * values differ, and otherwise the value split into day, month and year.
     */
    private void configureDate(final boolean nonMatchingSelected, final String nonMatchingText, final String value,
            final Object_GUI gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring as date field..." });
        }
        gui.setType(InputType.DATE.getJsxClass());
        final String format = DateUtil.getUserFormatter().getPattern();
        gui.getStrings().setJsxformat(format);
        final Variants variants = gui.getVariants();
        // On mobile the placeholder text fills the day, month and year slots; elsewhere it is
        // shown as the picker's null label.
        if (nonMatchingSelected) {
            gui.setType(InputType.DATE.getJsxClass());
            if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
                variants.setJsxdate(nonMatchingText);
                variants.setJsxmonth(nonMatchingText);
                variants.setJsxyear(nonMatchingText);
            } else {
                gui.getStrings().setJsxnulllabel(nonMatchingText);
            }
        } else {
            // Only non-null values are preset. Calendar.MONTH is zero-based, so 15 March 2021
            // gives date "15", month "2" and year "2021".
            if (!StringUtil.isNullExtended(getValue())) {
                try {
                    final Calendar calendar = Calendar.getInstance();
                    if (getValue() instanceof Date) {
                        calendar.setTime((Date) getValue());
                    } else {
                        final String defaultPattern = DateUtil.getDefaultFormatter().getPattern();
                        // A non-Date value is parsed from its text form using the default
                        // formatter's pattern, not the user's display pattern.
                        calendar.setTime(new SimpleDateFormat(defaultPattern).parse(value));
                    }
                    variants.setJsxdate(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                    variants.setJsxmonth(String.valueOf(calendar.get(Calendar.MONTH)));
                    variants.setJsxyear(String.valueOf(calendar.get(Calendar.YEAR)));
                }
                catch (Exception ex) {
                    // A value that cannot be parsed is logged with IGNORE_DEFAULT_VALUE and the
                    // picker is left without a preset date.
                    new UncheckedException("Can not set the value " + value + " to the search date field "
                            + getEditField().toString(), ex, LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE).log();
                }
            }
        }
    }

    /**
     * This method is called for creating select boxes or combinations of select box and edit box.
     * In either case, the attributes syn_editparent, syn_editsibling, syn_editsub may be set on the select box.
     * 
     * @param nonMatchingSelected boolean indicating if currently the non-matching field is selected
     * @param nonMatchingText     the non-matching field text
     * @param valueList           the value list
     * @param value               the value to be populated onto the select drop down (if required)
     * @param isComboBox          whether a combobox should be created
     * @param gui                 the GUI object
     * @return the field value
     */
    private String configureCombo(final boolean nonMatchingSelected, final String nonMatchingText,
            ValueList valueList, String value, final boolean isComboBox, final Object_GUI gui) {
        // select list that may have child lists
        String result = value;
        final Data_GUI dataGui;
        // An editable combo box is built only on mobile and only when the field has neither coded
        // values nor list values. Every other case becomes a select list of type "1".
        if (isComboBox && InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()
                && this.editField.getCodedValues() == null && this.editField.getListValues() == null) {
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "Configuring as combobox..." });
            }
            gui.setType("jsx3.gui.Select");
            gui.getStrings().setJsxtype("9");
            if (getEditField().getGenericType() == EGenericType.STRING) {
                gui.getVariants().setJsxmaxlength(String.valueOf(getEditField().getMaxLength()));
            }
            gui.getStrings().setJsxvalidationexpression(FieldPatternUtil.getValidationPattern(editField));
        } else {
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "Configuring as select list..." });
            }
            gui.setType("jsx3.gui.Select");
            gui.getStrings().setJsxtype("1");
        }
        final ValueListField valueListField;
        // With no options and no child list, the list holds just the current value and the
        // disabled select explains why through a tooltip.
        if (!hasOptions(valueList) && !hasChildren()) {
            // no values on the list (child or value list): the list is built from the field value only
            valueListField = new ValueListField(getEditField(), result);
            // the select is disabled
            gui.getVariants().setJsxenabled("0");
            gui.getStrings().setJsxtip(LocalizedMessages.getInstance()
                    .translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                            "TOOLEDIT.TIP.TOOMANYVALUES", true, new Object[0]));
        } else {
            // When the placeholder is selected it becomes the selected entry, and moveToFirst is
            // called when EditFieldBuilder reports the value as a non-matching value.
            if (nonMatchingSelected) {
                if (EditFieldBuilder.isNonMatchingValue(value, editField.getGenericType(), valueList)) {
                    valueList.moveToFirst();
                }
                valueListField = new ValueListField(nonMatchingText, valueList, nonMatchingText);
            } else {
                valueListField = new ValueListField(result, valueList, nonMatchingText);
            }
            // The returned value becomes both the widget value and the method result; an empty
            // Optional yields null.
            result = valueListField.sortAndDedupe().orElseGet(() -> null);
        }
        dataGui = buildDataGui(valueListField);

        // Hierarchy
        final Strings strings = gui.getStrings();
        // Each hierarchy direction is stored only when its joined identifier string is not void,
        // so fields without relatives get no hierarchy attributes.
        final String ancestors = BaseEditController.joinFieldIdentifiers(getContainer(), getEditField(),
                HierarchyType.ANCESTORS);
        if (!com.tormerel.comm.util.Objects.isVoid(ancestors)) {
            strings.setSyn_Editparent(ancestors);
        }
        final String siblings = BaseEditController.joinFieldIdentifiers(getContainer(), getEditField(),
                HierarchyType.SIBLINGS);
        if (!com.tormerel.comm.util.Objects.isVoid(siblings)) {
            strings.setSyn_Editsibling(siblings);
        }
        final String descendants = BaseEditController.joinFieldIdentifiers(getContainer(), getEditField(),
                HierarchyType.DESCENDANTS);
        if (!com.tormerel.comm.util.Objects.isVoid(descendants)) {
            strings.setSyn_Editsub(descendants);
            // Only fields with descendants get a select handler that loads hierarchical values
            // into the dependent lists.
            gui.getEvents().setJsxselect("tools.ToolEdit.getHierarchicalValues(this);");
        }
        // The option records are serialised to XML and embedded in the widget before the selected
        // value is set.
        strings.setJsxxml(dataGui.toXML());
        gui.getStrings().setJsxvalue(result);
        return result;
    }

    /**
     * A null value list counts as having no options.
     */
    private static boolean hasOptions(ValueList valueList) {
        return valueList != null && !valueList.isEmpty();
    }

    /**
     * Build the data GUI corresponding to the given {@link ValueListField}.
     * Floating point values are formatted with the precision configured for the
     * project/group; values of other types aren't formatted.
     * 
     * @param valueListField
     *            the field to build the list with
     * @return the data GUI corresponding to the given {@link ValueListField}
     */
    private Data_GUI buildDataGui(final ValueListField valueListField) {
        final Data_GUI dataGui;
        final EGenericType fieldType = this.getEditField().getGenericType();
        // Non-floating types use the generic record builder. Floating numbers are rebuilt row by
        // row so their display text uses the project's precision while the record id keeps the raw
        // value.
        if (fieldType != EGenericType.NUMBER_FLOATING) {
            dataGui = RecordBuilder.buildQueryResults(valueListField);
        } else {
            // float number format precision of the project/group
            final int precision = GroupProjectSession.requireGroupProject().getProject().getSettings()
                    .getNumberFormat().getPrecision();
            Record record;
            dataGui = new Data_GUI();
            // Each row carries the id in index 0 and the display text in index 1.
            final List<String[]> rows = SearchValueLists.toSearchValueRows(valueListField);
            for (final String[] row : rows) {
                record = new Record();
                record.setJsxid(row[0]);
                // Blank texts are copied unchanged and never parsed as numbers.
                if (StringUtils.isBlank(row[1])) {
                    record.setJsxtext(row[1]);
                } else {
                    try {
                        final double doubleValue = Double.parseDouble(String.valueOf(row[1]));
                        // For example, text "3.14159" with precision 2 would be shown as 3.14 in
                        // the user's locale format, while the record id keeps "3.14159".
                        record.setJsxtext(NumberFormatter.forUserLocale().format(doubleValue, precision));
                    }
                    catch (final Exception ex) {
                        // Text that cannot be parsed or formatted is logged as a warning and shown
                        // unchanged, so one bad row does not stop the list.
                        Logs.FUNCTIONS_EDITING.warn(
                                "Cannot format the number value '" + row[1] + "' using configured precision '"
                                        + precision + "'. the original value will be used. Exception: " + ex);
                        record.setJsxtext(row[1]);
                    }
                }
                dataGui.getRecords().add(record);
            }

        }
        return dataGui;
    }

    private void configureCheckBox(final String value, final Object_GUI gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring as check box..." });
        }
        // This list comes from the field itself, not the possible-values list that render passed
        // in. Coded values are used only when it holds exactly two entries.
        final ValueList valueList = this.getEditField().getValueList(getContext());
        // Add values for checked and unchecked state:
        if (CheckboxRenderingUtil.isEmptyValues(valueList) || valueList.getCount() != 2) {
            // two cases generically apply: with or without 0/1 coded values
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "Configuring as check box with values 0 and 1..." });
            }
            // value is in 0/1 encoding
            gui.getStrings().setSyn_Editvalue_Checked("1");
            gui.getStrings().setSyn_Editvalue_Unchecked("0");
            // In 0/1 mode the box starts checked only for the exact text "1"; any other value,
            // including an empty one, leaves it unchecked.
            if ("1".equals(value)) { // $NON-NLS-1$
                gui.getVariants().setJsxchecked("1");
            }
        } else {
            if (getLogger().isEnabled()) {
                getLogger().addMessage(new String[] { "Configuring as check box with coded values..." });
            }
            // The do-while reads the current entry before advancing, so the cursor is reset first.
            // Exactly two entries are present on this path.
            valueList.moveToFirst();
            do {
                final String codedValue = String.valueOf(valueList.getCurrent().getValue(getEditField()));
                // Each raw value is looked up in the coded values and the result parsed as an
                // integer. For example, with a coded value Y whose lookup gives "1" and N whose
                // lookup gives "0", Y becomes the checked value and N the unchecked value.
                if (Integer.parseInt(getEditField().getCodedValues().lookup(codedValue)) != 1) {
                    // false branch
                    gui.getStrings().setSyn_Editvalue_Unchecked(codedValue);
                } else {
                    // true branch
                    gui.getStrings().setSyn_Editvalue_Checked(codedValue);
                    // The box starts checked only when the field value equals the checked coded
                    // value.
                    if (value.equals(codedValue)) {
                        gui.getVariants().setJsxchecked("1");
                    }
                }
            }
            while (valueList.moveToNext());
        }
    }

    /**
     * The same flag shows or hides the mandatory marker and sets the required attribute, so the
     * two stay consistent.
     */
    protected void configureMandatory(final boolean mandatory, final RenderedGui rendered, final Object_GUI gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring 'mandatory' property..." });
        }
        if (mandatory) {
            rendered.findObjectByJsxName("editfield_mandatory").getStrings().setJsxdisplay("");
            gui.getVariants().setJsxrequired("1");
        } else {
            rendered.findObjectByJsxName("editfield_mandatory").getStrings().setJsxdisplay("none");
            gui.getVariants().setJsxrequired("0");
        }
    }

    protected void configureGroup(final Object_GUI gui) {
        // Writes the field's group id onto the widget object as the group attribute.
        gui.getStrings().setSyn_Group_Id(this.getEditField().getGroupId());
    }

    protected void configureAlias(final RenderedGui rendered) {
        // The alias object is named after the field name, while the input itself is named after
        // the field identifier in configureName.
        rendered.findObjectByJsxName("editfield_alias").getStrings().setJsxtext(getEditField().getDisplayName4());
        rendered.findObjectByJsxName("editfield_alias").getStrings().setJsxname("alias_" + getEditField().getFieldName());
    }

    /**
     * Selects one of four templates; only the file and slider templates get extra setup before
     * they are returned.
     */
    protected RenderedGui createWidget(final boolean fileUpload, final boolean checkBox, boolean slider) {
        final RenderedGui gui;
        if (fileUpload) {
            gui = TibcoRenderer.createGui(GuiTemplate.EDITFIELD_FILE);
            configureFileUpload(gui);
        } else if (checkBox) {
            gui = TibcoRenderer.createGui(GuiTemplate.EDITFIELD_CHECKBOX);
        } else if (slider) {
            gui = TibcoRenderer.createGui(GuiTemplate.EDITFIELD_SLIDER);
            // The slider object's validation expression carries the field's unique key rather than
            // a pattern.
            gui.findObjectByJsxName("editfield_slider").getStrings()
                    .setJsxvalidationexpression(this.getEditField().getUniqueKey());
        } else {
            gui = TibcoRenderer.createGui(GuiTemplate.EDITFIELD);
        }
        return gui;
    }

    /**
     * Maps the file field type to "filename", "fileupload" or the default "filepath". Only uploads
     * also name their upload block after the field identifier.
     */
    private void configureFileUpload(final RenderedGui gui) {
        if (getLogger().isEnabled()) {
            getLogger().addMessage(new String[] { "Configuring as file upload control..." });
        }
        String fileType = "filepath";
        if (getEditField().getFieldConfig().getSelfieldtype() == Editfield_Type_List.FILE___NAME) {
            fileType = "filename";
        } else if (getEditField().getFieldConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD) {
            fileType = "fileupload";
            gui.findObjectByJsxName("edit_upload_block").getStrings()
                    .setJsxname("upload_" + getEditField().getIdentifier());
        }
        gui.findObjectByJsxName("editfield").getStrings().setSyn_Fieldtype_File(fileType);
    }

    /**
     * File widgets appear only in editable mode; a read-only file field falls through to the other
     * widget kinds.
     */
    protected boolean isFileUpload() {
        return (getEditField().getFieldConfig().getSelfieldtype() == Editfield_Type_List.FILE___NAME
                || getEditField().getFieldConfig().getSelfieldtype() == Editfield_Type_List.FILE___PATH
                || getEditField().getFieldConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD)
                        && this.getEditMode().getEditable();
    }

    /**
     * Only numeric and string fields can become sliders, and only when the field config asks for a
     * slider.
     */
    protected boolean isSlider() {
        switch (getEditField().getGenericType()) {
        case NUMBER_FIXED, NUMBER_FLOATING, STRING:
            return getEditField().getFieldConfig().getSelfieldtype() == Editfield_Type_List.SLIDER;
        default:
            return false;
        }
    }

    /**
     * Fixed and floating numbers, strings, dates and booleans can become combo boxes when
     * configured so; every other type cannot.
     */
    private boolean isComboBox() {
        switch (getEditField().getGenericType()) {
        case NUMBER_FIXED:
        case NUMBER_FLOATING:
        case STRING:
        case DATE:
        case BOOLEAN:
            return editField.getFieldConfig().getSelfieldtype() == Editfield_Type_List.COMBO___BOX;
        default:
            return false;
        }
    }

    /**
     * A text area needs the multi-line config, a STRING type and none of the slider, check-box or
     * select flags.
     */
    protected boolean isMultiLine(final boolean isCheckBox, boolean isSlider, boolean isSelect) {
        if (getEditField().getFieldConfig().getSelfieldtype() != Editfield_Type_List.MULTILINE___TEXT___INPUT) {
            return false;
        }
        return !(isSlider || isCheckBox || isSelect) && getEditField().getGenericType() == EGenericType.STRING;
    }

    /**
     * A negative child list index means the field has no child list.
     */
    private boolean hasChildren() {
        return getEditField().getChildListIndex() >= 0;
    }
}
