/*
 * Produces the GUI object for one query-builder search field; the class has only static methods.
 * createSearchField first maps the field's generic type to a field type, then fills a control
 * according to the display type (big list, list, advanced list, or plain text/date input). Next it
 * sets the comparison operator, inverted for hidden fields, and links to child fields. It then
 * renders the single or BETWEEN search field template, hooking the control into slot 1 and, for
 * BETWEEN, a clone into slot 2. applyHierarchyDefault can append script to the query builder's
 * after-deserialize hook, so callers must pass the query builder being assembled.
 */
package com.tormerel.gui;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Dynamics;
import com.tormerel.core.connectivity.tibco.Events;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.connectivity.tibco.Syn_Fieldtype;
import com.tormerel.core.connectivity.tibco.Variants;
import com.tormerel.core.connectivity.tibco.Xslparameters;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui5.catalog.SearchOperator;
import com.tormerel.gui5.condition.ComparisonCondition;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.query.mapping.QueryLabel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Builds the Gui Model Object for a Querybuilder Searchfield.
 */
public class SearchFieldGuiFactory {

    /**
     * Private so the factory is never instantiated.
     */
    private SearchFieldGuiFactory() {
    }

    /**
     * Creates the searchfield and the logical operator and optionally a second component if the operator is BETWEEN
     */
    static Object_GUI createSearchField(RenderedGui querybuilder, SearchField field, LogicalOperator nextLogical, Boolean addParenthesisRight) {

        // For LIST_BIG this object is replaced by one taken from a template; whichever object is
        // kept receives the strings, variants, events and dynamics built below.
        Object_GUI rootDialogObject = new Object_GUI();
        Dynamics dynamics = new Dynamics();
        dynamics.setJsxborder("searchfield.border");

        // Hardcoded style applied to all search fields, so they can be overriden here and not have to override one by one in CSS
        dynamics.setJsxstyleoverride("searchfield.style");

        Variants variants = new Variants();
        variants.setJsxheight("18");
        String hiddenDisplay;
        // Disabled fields are sent as not required, and their mandatory marker is hidden through
        // the "none" display value.
        if (field.isEnabled()) {
            variants.setJsxrequired("1");
            hiddenDisplay = "";
        } else {
            variants.setJsxrequired("0");
            hiddenDisplay = "none";
        }
        Strings strings = new Strings();
        Events events = new Events();
        Xslparameters xslparameters = new Xslparameters();

        strings.setJsxname(field.getIdentifier());

        // An empty expression is sent when the type has no validation expression.
        String validationExp = "";
        if (field.getType().getValidationExpression() != null) {
            validationExp = field.getType().getValidationExpression();
        }
        strings.setJsxvalidationexpression(validationExp);

        Syn_Fieldtype type;
        // Every generic type other than STRING, DATE, BOOLEAN and BINARY is treated as NUMERIC.
        switch (field.getType()) {
            case STRING:
                type = Syn_Fieldtype.STRING;
                break;
            case DATE:
                type = Syn_Fieldtype.DATE;
                break;
            case BOOLEAN:
                type = Syn_Fieldtype.BOOLEAN;
                break;
            case BINARY:
                type = Syn_Fieldtype.BINARY;
                break;
            default:
                type = Syn_Fieldtype.NUMERIC;
                break;
        }
        strings.setSyn_Fieldtype(type);

        InputType inputtype = field.getDisplayType();
        rootDialogObject.setType(inputtype.getComponentClass());

        // Only the first record produced by buildSelectField is used: its text becomes the control
        // text, and its selected value goes to applyHierarchyDefault before being cleared on the
        // record.
        if (inputtype.equals(InputType.LIST_BIG)) {
            rootDialogObject = TibcoRenderer.createGui(GuiTemplate.QUERYSELECT_HTML).findObjectByJsxName("htmlselect_blk");
            if (SearchOperator.SYN___BETWEEN.equals(field.getComparison())) {
                rootDialogObject.getDynamics().setJsxwidth("@syn_searchfieldwidth_between");
            }
            Record rec = 
                RecordBuilder.buildSelectField(field.getDomain(), field.getField().getType(), field.getValue(1))
                    .getRecords().get(0);
            strings.setJsxtext(rec.getJsxtext());

            applyHierarchyDefault(querybuilder, field, rec.getJsxselected());
            rec.setJsxselected(null);
        } else if (inputtype.equals(InputType.LIST)) {
            Data_GUI data;
            // boolean needs a special handling to have dynamically set label
            if (field.getType() == EGenericType.BOOLEAN) {
                // Three entries result: an empty one, then true and false with labels translated
                // into the user's language.
                List<ListItem> boolList = new ArrayList<ListItem>();
                boolList.add(new ListItem("", ""));
                boolList.add(new ListItem("true", LocalizedMessages.getInstance().translate(
                    InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                    "SEARCH.BOOLEAN.TRUE", true)));
                boolList.add(new ListItem("false", LocalizedMessages.getInstance().translate(
                    InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                    "SEARCH.BOOLEAN.FALSE", true)));
                data = GuiRecordConverter.toGuiRecords(boolList);
            } else if (field.getDomain() != null) {
                data = RecordBuilder.toGuiRecords(field.getDomain());
            } else {
                data = new Data_GUI();
            }
            strings.setJsxtype("1");
            String defaultValue = field.getValue(1);
            // With exactly two records the second is chosen regardless of defaultValue. Otherwise
            // defaultValue is matched against each record's display text, and the record's id
            // becomes the value. For example, with records a, b, c and default "b", index 1 is
            // used. A void default with a record count other than two selects nothing.
            if (data.getRecords().size() == 2 || !Objects.isVoid(defaultValue)) {
                int defaultIdx = -1;
                if (data.getRecords().size() != 2) {
                    for (int i = 0; i < data.getRecords().size(); i++) {
                        if (defaultValue.equals(data.getRecords().get(i).getJsxtext())) {
                            defaultIdx = i;
                            break;
                        }
                    }
                    // An unmatched default is only logged, not thrown, and the control is left
                    // without a value.
                    if (defaultIdx == -1) {
                        new UncheckedException("Ignore the default value " + defaultValue
                            + " for the search field " + field.toString()
                            + " that does not match the possible values", null,
                            LOG_ERROR_CODE.UNEXPECTED_DEFAULT_VALUE).log();
                    }
                } else {
                    // a list with two entries: take the second one
                    defaultIdx = 1;
                }
                if (defaultIdx != -1) {
                    Record rec = data.getRecords().get(defaultIdx);
                    // The value is set directly only when applyHierarchyDefault returns true.
                    // Otherwise the hierarchy script sets it, or nothing does.
                    boolean useDefaultValue = applyHierarchyDefault(querybuilder, field, rec.getJsxid());
                    if (useDefaultValue) {
                        strings.setJsxvalue(rec.getJsxid());
                    }
                }
            }
            strings.setJsxxml(data.toXML());
            xslparameters.setJsxsortpath("jsximg");

        } else if (inputtype.equals(InputType.LIST_ADVANCED)) {
            // Advanced lists pass the minimum input length, search timeout and search option to
            // the client; a search option without a case below throws.
            strings.setSyn_Listboxadvanced("true");
            strings.setSyn_Startminlength(field.getAdvancedList().getStart_Min_Length());
            strings.setSyn_Lbadvanced_Timeout(field.getAdvancedList().getStart_Search_Timeout());
            String option;
            switch (field.getAdvancedList().getSearchoption()) {
                case STARTS___WITH:
                    option = "startswith";
                    break;
                case CONTAINS:
                    option = "contains";
                    break;
                case PHONETIC:
                    option = "phonetic";
                    break;
                default:
                    throw UncheckedException.ni(field.getAdvancedList().getSearchoption().toString());
            }
            strings.setSyn_Lbadvanced_Option(option);
            // A non-void looked-up tooltip text is used as a literal tip. Otherwise the
            // LISTBOX_ADVANCED.TIP key is set on the dynamics.
            if (!Objects.isVoid(ResourceLookup.lookupText(field.getAdvancedList().getInput_List_Advanced_Tooltip()))) {
                strings.setJsxtip(ResourceLookup.lookupText(field.getAdvancedList().getInput_List_Advanced_Tooltip()));
            } else {
                dynamics.setJsxtip("LISTBOX_ADVANCED.TIP");
            }
            xslparameters.setJsxsortpath("jsximg");
            // An advanced list without defaults is rendered as a plain text box; only one with
            // defaults keeps the select type together with the keyup lookup.
            if (!field.isApplyDefaults()) {
                rootDialogObject.setType(InputType.TEXT.getComponentClass());

            } else {
                events.setJsxkeyup("components.CompQuery.getListBoxValues( this, objEVENT, this.jsxvalue );");
                strings.setJsxtype("1");
                dynamics.setJsxstyleoverride("@syn_lb_advanced");
            }

        } else {
            // All remaining input types use the first value; dates are converted into date-picker
            // parts instead of a plain value.
            String value = field.getValue(1);
            if (field.getType() == EGenericType.DATE) {

                applyDateSettings(value, variants, strings, field, rootDialogObject);

            } else {
                // Only a positive precision sets a max length, so 0 leaves the input unlimited.
                if (type == Syn_Fieldtype.STRING) {
                    int maxLength = field.getPrecision();
                    if (maxLength > 0) {
                        variants.setJsxmaxlength(String.valueOf(maxLength));
                    }
                }
                if (!Objects.isVoid(value)) {
                    strings.setJsxvalue(value);
                }
            }
        }

        SearchOperator logicalOperator;
        // Hidden fields send the complement of their comparison. For example, GREATER is sent as
        // SMALLER_EQ, and SMALLER as GREATER_EQ. Any other operator is kept and flagged with the
        // negate option instead.
        if (field.isHidden()) {
            logicalOperator = field.getComparison();
            if (logicalOperator == SearchOperator.SYN___GREATER) {
                logicalOperator = SearchOperator.SYN___SMALLER___EQ;
            } else if (logicalOperator == SearchOperator.SYN___SMALLER) {
                logicalOperator = SearchOperator.SYN___GREATER___EQ;
            } else {
                strings.setSyn_Negate(Boolean.TRUE);
            }
        } else
            logicalOperator = field.getComparison();
        strings.setSyn_Comp_Op(logicalOperator.getLabel());

        // Add hierarchical fields
        if (!field.getChildren().isEmpty()) {
            // Date fields trigger the child-field lookup on change and other fields on select;
            // LIST inputs also react to key-up.
            String event = "components.CompQuery.getHierarchField( this );";
            if (field.getType() == EGenericType.DATE) {
                events.setJsxchange(event);
            } else {
                events.setJsxselect(event);
            }
            if (inputtype.equals(InputType.LIST)) {
                events.setJsxkeyup("components.CompQuery.keyupHierarchField( this, objEVENT );");
            }
            // Child search field ids are joined with ";", so children with ids a and b produce
            // "a;b".
            StringBuilder subfields = null;
            for (ComparisonCondition item : field.getChildren()) {
                if (subfields == null) {
                    subfields = new StringBuilder();
                } else {
                    subfields.append(";");
                }
                subfields.append(item.getField().getConfig().getId_Searchfield());
            }
            if (subfields != null) {
                strings.setSyn_Subfields(subfields.toString());
            }
        }

        RenderedGui objSearchField;
        // BETWEEN uses its own template with a second slot; every other operator uses the
        // single-field template.
        if (SearchOperator.SYN___BETWEEN.equals(field.getComparison())) {
            objSearchField = TibcoRenderer.createGui(GuiTemplate.SEARCHFIELD_BETWEEN);
        } else { // more operators use the same function
            objSearchField = TibcoRenderer.createGui(GuiTemplate.SEARCHFIELD);
        }

        objSearchField.findObjectByJsxName("mandatory").getStrings().setJsxdisplay(hiddenDisplay);

        // Label:  Hier Unterschiedliche Texte für Unterschiedliche Operatoren
        String operatorText = "";
        // Operators without a case leave the text empty, and the template's operator label is then
        // left unchanged.
        switch (field.getComparison()) {
            case SYN___BETWEEN:
                operatorText = "SEARCH.OPERATOR.BETWEEN";
                break;
            case SYN___GREATER:
                operatorText = "SEARCH.OPERATOR.GREATER";
                break;
            case SYN___SMALLER:
                operatorText = "SEARCH.OPERATOR.SMALLER";
                break;
            case SYN___IN:
                operatorText = "SEARCH.OPERATOR.IN";
                break;
            case SYN___CONTAINS:
                operatorText = "SEARCH.OPERATOR.CONTAINS";
                break;
            case SYN___STARTS___WITH:
                operatorText = "SEARCH.OPERATOR.STARTSWITH";
                break;
            case SYN___PHONETIC:
                operatorText = "SEARCH.OPERATOR.PHONETIC";
                break;
        }
        String alias = new QueryLabel(field).toString();
        objSearchField.findObjectByJsxName("fieldalias").getStrings().setJsxtext(alias);
        // The alias element is named "alias_" plus the field identifier, which keeps it distinct
        // from the input named by the bare identifier.
        objSearchField.findObjectByJsxName("fieldalias").getStrings().setJsxname("alias_" + field.getIdentifier());
        if (operatorText != "") {
            objSearchField.findObjectByJsxName("operator").getDynamics().setJsxtext(operatorText);
        }
        // Add logical OR
        if (LogicalOperator.SYN___OR == nextLogical) {
            objSearchField.findObjectByJsxName("logicaloperator").getDynamics().setJsxtext("QUERY.LOGICAL.OR");
            objSearchField.findObjectByJsxName("logicaloperator").getStrings().setJsxdisplay("");
        }

        rootDialogObject.setStrings(strings);
        rootDialogObject.setVariants(variants);
        rootDialogObject.setXslparameters(xslparameters);
        rootDialogObject.setEvents(events);
        rootDialogObject.setDynamics(dynamics);

        // The control built above fills slot 1 of the search field template.
        objSearchField.addHookin(1, rootDialogObject);

        // Append second searchfield for BETWEEN
        if (SearchOperator.SYN___BETWEEN.equals(field.getComparison())) {
            if (field.getType() == EGenericType.DATE) {
                dynamics.setJsxwidth("@syn_searchfieldwidth_between_date");
            } else {
                dynamics.setJsxwidth("@syn_searchfieldwidth_between");
            }
            Object_GUI root = (Object_GUI) rootDialogObject.clone();
            String value = field.getValue(2);
            if (field.getType() == EGenericType.DATE) {
                Variants _var = new Variants();

                applyDateSettings(value, _var, root.getStrings(), field, root);

                root.setVariants(_var);
            } else {
                root.getStrings().setJsxvalue(value);
            }

            objSearchField.addHookin(2, root);
        } else {
            dynamics.setJsxwidth("@syn_searchfieldwidth");
        }
        // The rendered template component is returned, not rootDialogObject itself.
        return (Object_GUI) objSearchField.getComponent();
    }

    /**
     * Returns whether the caller may set the value on the control directly. A void value gives
     * false. A searchable field with children also gives false, because a script call appended to
     * the query builder's after-deserialize hook sets the default there. Any other field gives
     * true unless it depends on the client.
     */
    private static boolean applyHierarchyDefault(RenderedGui querybuilder, SearchField field, String value) {
        if (Objects.isVoid(value)) {
            return false;
        }
        if (field.isSearchable() && !field.getChildren().isEmpty()) {
            // the default value is set after deserialization of the query builder
            Serialization_GUI querybuilderSer = (Serialization_GUI) querybuilder.getComponent();
            String onAfterDeserialize = querybuilderSer.getOnAfterDeserialize();
            String mainFieldId = field.getIdentifier();
            String fragment =
                "components.CompQuery.setHierarchyDefaultValue( \"" + mainFieldId + "\", \"" + value + "\" );";
            // A missing hook is treated as empty, so fragments from several fields accumulate in
            // call order.
            if (Objects.isVoid(onAfterDeserialize)) {
                onAfterDeserialize = "";
            }
            querybuilderSer.setOnAfterDeserialize(onAfterDeserialize + fragment);
            return false;
        }
        return !field.isDependsOnClient();
    }

    /**
     * Switches the control to a date input using the user's date pattern, then parses the value
     * with the default formatter into a UTC calendar. The day, month and year are set as separate
     * variants, and the month is zero-based as in Calendar, so March gives "2". A parse failure is
     * logged and the date parts stay unset.
     */
    private static void applyDateSettings(String value, Variants _var, Strings _attr, SearchField field,
        Object_GUI root) {
        root.setType(InputType.DATE.getComponentClass());
        _attr.setJsxformat(DateUtil.getUserFormatter().getPattern());

        if (!Objects.isVoid(value)) {
            try {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTimeZone(DateFormatHelper.UTC_ZONE);
                calendar.setTime(DateUtil.getDefaultFormatter().parse(value));
                _var.setJsxdate(String.valueOf((calendar.get(Calendar.DAY_OF_MONTH))));
                _var.setJsxmonth(String.valueOf(calendar.get(Calendar.MONTH)));
                _var.setJsxyear(String.valueOf(calendar.get(Calendar.YEAR)));
            } catch (Exception e) {
                new UncheckedException("Can not set the value " + value + " to the search date field " + field.toString(),
                    e, LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE).log();
            }
        }
    }

}
