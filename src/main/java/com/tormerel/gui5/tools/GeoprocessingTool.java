/*
 * Builds the form description for a geoprocessing tool from its project configuration and the
 * parameters its service publishes. convertQr turns an incoming query into a request that carries
 * only the tool id, and createQr takes that request and returns the tool's name, description,
 * input fields, output fields and the named beans passed in. Each service input parameter becomes
 * an input field whose control type follows its data type. Select choices and default values are
 * then added, and a configured parameter value takes precedence over the service's value. When a
 * parameter config is not user-changeable, the field is hidden and its mandatory flag is cleared.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Linearunit;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Input_Control_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Dependency_Multi_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Dependent_Input_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolgeoprocessing;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Input_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Multi_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolgeoprocessing;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_PARAMETER_Config;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingHelper;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.FieldGroup;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.FieldRef;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.FieldValueSource;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.GuiFieldMapper;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class GeoprocessingTool implements QrMapper {
	/**
	 * Accepts an optional minus sign, digits, at most one dot or comma, then optional digits:
	 * "-3,5" and "12." match, ".5" and "1.2.3" do not.
	 */
	private static final String DECIMAL_COMMA_PATTERN = "^[-]?\\d+[.,]?\\d*$";
	/**
	 * Whole numbers with an optional minus sign, e.g. "-42"; "4.0" is rejected.
	 */
	private static final String INTEGER_PATTERN = "^[-]?\\d+$";
	protected static final String DECIMAL_PATTERN = "[-]?\\d+[.]?\\d*"; // without ^$ anchors
	protected static final String DECIMAL_GROUP_PATTERN = "(?:" + DECIMAL_PATTERN + ")"; // surround with optional white space and optionally comma separated groups
	/**
	 * Matches a bracketed, comma-separated list of at least one number, with blanks allowed around
	 * items: "[1.5, -2, 3.]" matches, "[]" does not, and only a dot is accepted as the decimal
	 * separator inside the list.
	 */
	protected static final String DECIMAL_LIST_PATTERN = '^' + "\\[" + "\\s*" + DECIMAL_GROUP_PATTERN + "(" + "\\s*" + "," + "\\s*" + DECIMAL_GROUP_PATTERN + ")*" + "\\s*" + "\\]" + '$';

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
		// The linked target is always PROFILES_SNAP, whatever the query holds.
		return EnumSet.of(NamedBeanType.PROFILES_SNAP);
	}

	/**
	 * The request carries only the tool id, read from the query property "id_tool"; the tool type
	 * and named beans are not copied.
	 */
	public Type_Gui5_Get_Toolgeoprocessing toGetToolRequest(ToolType arg0, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> arg2) {
		Type_Gui5_Get_Toolgeoprocessing out = new Type_Gui5_Get_Toolgeoprocessing();
		String toolId = qr.getPropertyValueByName("id_tool");
		out.setToolId(toolId);
		return out;
	}

	public Type_Gui5_Toolgeoprocessing buildToolgeoprocessing(ToolType arg0, Type_Gui5_Get_Toolgeoprocessing req, List<Type_Gui5_Named_Bean> arg2) {
		String toolId = req.getToolId();
		// The tool config is looked up by id within the current group project, and the service is
		// resolved from that config before anything is built.
		TOOL_GEOPROCESSING_Config ags = GeoprocessingHelper.findToolConfig(toolId, GroupProjectSession.requireGroupProject());
		GpServiceApi gpService = GeoprocessingHelper.requireAvailableService(ags);
		Type_Gui5_Toolgeoprocessing toolgeo = new Type_Gui5_Toolgeoprocessing();
		toolgeo.setId_Tool(toolId);

		// Name and description are the default-locale values of the configured resources.
		toolgeo.setName(ResourceLookup.getDefaultValue(ags.getGeoprcessing_Tool_Name()));
		toolgeo.setDescription(ResourceLookup.getDefaultValue(ags.getTool_Description()));

		// Input
		Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> paramsCfg = GeoprocessingHelper.getParameterMap(ags);
		// Input fields follow the service's input parameters one for one, in the order the service
		// returns them.
		toolgeo.getInputFields().addAll(mapInputFields(paramsCfg, gpService.getInputs()));

		// Output
		List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> parameters = getOutputParameters(ags);
		// Output fields come from the configured output parameters, matched by name against the
		// service's outputs.
		toolgeo.getOutputAliasNames().addAll(mapOutputFields(parameters, gpService.getOutputMap()));

		// The caller's named beans are returned unchanged, together with the tool description.
		toolgeo.getNamed_Beans().addAll(arg2);
		return toolgeo;
	}

	public static List<Type_Gui5_Input_Field> mapInputFields(Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> paramsCfg,
			Collection<GpParameter2> serviceParams)
	{
		return serviceParams.stream().map(p -> toInputField(p, paramsCfg)).collect(Collectors.toList());
	}

	private static List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> getOutputParameters(TOOL_GEOPROCESSING_Config ags) {
		return ags.getAGS_REST_GPSERVICE().getAGS_REST_GPSERVICE_OUTPUT_PARAMETERS();
	}

	/**
	 * Walks the configured output parameters in config order. An entry whose name the service does
	 * not offer is logged at debug level and skipped, and an entry that is not user-changeable
	 * produces no field. Every field that is produced is an optional, visible string textbox whose
	 * default is the configured output alias.
	 */
	private static List<Type_Gui5_Input_Field> mapOutputFields(List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> cfgParams,
			Map<String, ? extends GpParameter2> serviceParams)
	{
		final List<Type_Gui5_Input_Field> fields = new ArrayList<>(cfgParams.size());
		for (AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config cfg : cfgParams) {
			GpParameter2 serviceParam = serviceParams.get(cfg.getName());
			if (serviceParam == null) {
				ThrowableUtil.logDebug(Logs.CONFIG, "Configured OutputParameter from TOOL_GEOPROCESSING_Config not available on GpService - ignored.", null);
				continue;
			}
			if (cfg.isUser_Changeable()) {
				Type_Gui5_Input_Field field = new Type_Gui5_Input_Field();
				field.setId_Field(cfg.getName());
				field.setAlias(serviceParam.getAlias());
				field.setType(Enum_Gui5_Input_Control_Type.TEXTBOX);
				field.setIs_Hidden(false);
				field.setIs_Mandatory(false);
				// Lowercasing with the English locale gives "string" on every JVM, independent of
				// the default locale.
				field.setType_Value(EGenericType.STRING.name().toLowerCase(Locale.ENGLISH));
				field.setDefault_Value(ResourceLookup.getDefaultValue(cfg.getGp_Output_Parameter_Alias()));
				fields.add(field);
			}
		}
		return fields;
	}

	private static Type_Gui5_Input_Field toInputField(GpParameter2 p, Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> paramsCfg) {

		// Field groups are mapped entirely by GuiFieldMapper, so the hide and mandatory handling
		// below does not apply to them.
		if (p instanceof FieldGroup) {
			return GuiFieldMapper.mapGroup((FieldGroup)p);
		}

		// Precision and the display length unit are used only by the LENGTH_UNIT branch; the
		// webgis defaults decide how "null" choice labels are shown.
		DecimalPrecision precision = GroupProjectSession.requireGroupProject().getConfigs().getPrecisionConfig().getDecimalPrecision();

		DEFAULTS_WEBGIS_Config cfg = GroupProjectSession.requireGroupProject().getConfigs().getConfig(DEFAULTS_WEBGIS_Config.class);
		ILengthUnit adminLenUnit = PrintDisplayHolder.getDisplay().getLengthUnit();
		// An absent config for this identifier means the field is never hidden here and its
		// default comes from the service value.
		Optional<AGS_REST_GPSERVICE_PARAMETER_Config> paramCfg = Optional.ofNullable(paramsCfg.get(p.getIdentifier()));

		Type_Gui5_Input_Field result = new Type_Gui5_Input_Field();
		// The mandatory flag is set from isRequired().
		result.setIs_Mandatory(p.isRequired());
		result.setId_Field(p.getIdentifier());
		result.setAlias(p.getAlias());
		result.setDescription(p.getFieldDescription());

		switch (p.getDataType()) {

		// A required multi-value parameter becomes a checkbox list preselected from the service
		// value. An optional one becomes a plain textbox, which is validated as a number list when
		// its values are floating point.
		case MULTI_VALUE: {
			if (p.isRequired()) {
				result.setType(Enum_Gui5_Input_Control_Type.MULTIVALUE);
				result.getValues().addAll(buildChoices(p));
			} else {
				result.setType(Enum_Gui5_Input_Control_Type.TEXTBOX);
				getFloatingExpression(p).ifPresent(result::setExpression_Value);
				applyCommonDefaults(p, result, paramCfg, cfg);
			}
			break;
		}

		case DATAFILE: {
			result.setType(Enum_Gui5_Input_Control_Type.FILEUPLOAD);
			applyCommonDefaults(p, result, paramCfg, cfg);
			break;
		}

		case RECORDSET_LAYER:
		case FEATURE_RECORDSET_LAYER: {
			result.setType(Enum_Gui5_Input_Control_Type.GEOMETRY);
			// The geometry count falls back to 1 both when there is no parameter config and when
			// the config gives no maximum.
			result.setGeometry_Maxcount(paramCfg.map(AGS_REST_GPSERVICE_PARAMETER_Config::getGeometry_Maxcount).orElseGet(() -> 1));
			// The geometry type is set only when the parameter's data type maps to a shape type.
			getGeometryType(p).ifPresent(result::setGeometry_Type);
			break;
		}

		// The service default, e.g. a linear unit of 2 km, is converted to the display length unit
		// and formatted with the project's decimal precision. This branch skips
		// applyCommonDefaults, so configured defaults and select values are not applied.
		case LENGTH_UNIT: {
			getLengthDefault(p, adminLenUnit, precision).ifPresent(result::setDefault_Value);
			result.setType(Enum_Gui5_Input_Control_Type.TEXTBOX);
			result.setType_Value(EGenericType.NUMBER_FLOATING.name().toLowerCase(Locale.ENGLISH));
			result.setIs_Unit_Dependent(Boolean.TRUE);
			break;
		}

		case NUMBER_FIXED: {
			result.setType(Enum_Gui5_Input_Control_Type.TEXTBOX);
			result.setType_Value(EGenericType.NUMBER_FIXED.name().toLowerCase(Locale.ENGLISH));
			result.setExpression_Value(INTEGER_PATTERN);
			applyCommonDefaults(p, result, paramCfg, cfg);
			break;
		}

		case NUMBER_FLOATING: {
			result.setType(Enum_Gui5_Input_Control_Type.TEXTBOX);
			result.setType_Value(EGenericType.NUMBER_FLOATING.name().toLowerCase(Locale.ENGLISH));
			result.setExpression_Value(DECIMAL_COMMA_PATTERN);
			applyCommonDefaults(p, result, paramCfg, cfg);
			break;
		}

		case DATE: {
			result.setType(Enum_Gui5_Input_Control_Type.DATE);
			result.setType_Value(EGenericType.DATE.name().toLowerCase(Locale.ENGLISH));
			applyCommonDefaults(p, result, paramCfg, cfg);
			break;
		} 
		
		case BOOLEAN: {			
			result.setType(Enum_Gui5_Input_Control_Type.BOOLEAN);
			result.setType_Value(EGenericType.BOOLEAN.name().toLowerCase(Locale.ENGLISH));
			applyCommonDefaults(p, result, paramCfg, cfg);
			break;
		}

		default: {
			result.setType(Enum_Gui5_Input_Control_Type.TEXTBOX);
			result.setType_Value(EGenericType.STRING.name().toLowerCase(Locale.ENGLISH));
			applyCommonDefaults(p, result, paramCfg, cfg);
			break;
		}

		} // switch

		// This runs after every branch, so a config that is not user-changeable overrides the
		// required flag set from the service.
		paramCfg.ifPresent(pc -> {
			boolean hidden = !pc.isUser_Changeable();
			if(hidden) { //make sure that no hidden fields are mandatory
				result.setIs_Mandatory(false);				
			}
			result.setIs_Hidden(hidden);
		});

		return result;
	}

	/**
	 * Returns the list pattern only for multi-value parameters whose element type is floating
	 * point.
	 */
	private static Optional<String> getFloatingExpression(GpParameter2 p) {
		Optional<String> result = Optional.empty();
		if (p.getValueType() == DataType.NUMBER_FLOATING) {
			result = Optional.of(DECIMAL_LIST_PATTERN);
		}
		return result;
	}

	private static Optional<String> getLengthDefault(GpParameter2 p, ILengthUnit adminLenUnit, DecimalPrecision precision) {
		return getComplexValue(p, Type_Gp_Value_Linearunit.class)
				.map(v -> convertLength(v, adminLenUnit))
				.map(precision::formatNumber);
	}

	private static Optional<Enum_Gui5_Shape_Type> getGeometryType(GpParameter2 p) {
		return Optional.of(p)
				.map(GpParameter2::getDataTypeEnum)
				.flatMap(ShapeType::fromDataType);
	}

	/**
	 * Empty when the parameter, its output value or the complex part is missing, or when the
	 * complex value is not of the requested class.
	 */
	private static <T extends Type_Mixed_Value_Complex> Optional<T> getComplexValue(GpParameter2 p, Class<T> complexValueType) {
		return Optional.ofNullable(p)
				.map(GpParameter2::getOutputValue)
				.map(Type_Mixed_Value_Complex::getComplex)
				.filter(complexValueType::isInstance)
				.map(complexValueType::cast);
	}

	private static double convertLength(Type_Gp_Value_Linearunit v, ILengthUnit adminUnit) {
		ILengthUnit units = LengthUnits.fromRestUnit(v.getUnits());
		return Lengths.create(v.getDistance(), units).getValue(adminUnit);
	}

	/**
	 * A label is checked when the string form of the service's simple value contains it, e.g. the
	 * value "[A, B]" checks both labels "A" and "B".
	 */
	private static List<Type_Gui5_Multi_Choice> buildChoices(GpParameter2 p) {
		final List<Type_Gui5_Multi_Choice> result = new ArrayList<>(p.getValues().size());

		for (String label : p.getValues()) {
			boolean checked = false;
			if (hasSelectedValue(p)) {
				String selected = getSimpleValue(p).toString();
				if (selected.contains(label)) {
					checked = true;
				}
			}
			Type_Gui5_Multi_Choice choice = new Type_Gui5_Multi_Choice();
			choice.setLabel(label);
			choice.setChecked(checked);
			result.add(choice);
		}
		return result;
	}

	private static Object getSimpleValue(GpParameter2 p) {
		return p.getOutputValue().getSimple();
	}

	/**
	 * Guards getSimpleValue, which dereferences the output value without a null check.
	 */
	private static boolean hasSelectedValue(GpParameter2 p) {
		return p.getOutputValue() != null && getSimpleValue(p) != null;
	}

	/**
	 * When a parameter config exists, only its value is used, even if it is null; the service
	 * value is consulted only when there is no config at all. A null result means no default is
	 * set.
	 */
	private static String resolveDefaultValue(GpParameter2 p, Optional<AGS_REST_GPSERVICE_PARAMETER_Config> paramCfg) {
		final String value;     // use configured value before service value
		if (paramCfg.isPresent()) {
			// A config whose value is null yields null here, not a fallback to the service value.
			value = getParameterDefault(paramCfg).orElseGet(() -> null);
		} else {
			value = getSimpleValueString(p);
		}
		if (value == null) {
			return null;
		}
		return formatDefaultValue(value, p);
	}


	private static Optional<String> getParameterDefault(Optional<AGS_REST_GPSERVICE_PARAMETER_Config> paramCfg) {
		return paramCfg.map(AGS_REST_GPSERVICE_PARAMETER_Config::getValue).map(GeoprocessingTool::resolveUserPlaceholder);
	}

	/**
	 * Replaces the user placeholder with the current user's identifier.
	 */
	private static String resolveUserPlaceholder(String cfgValue) {
		// Only a value that is exactly "<%user%>" is replaced. When there is no current user, the
		// placeholder is returned unchanged.
		if (SessionUsers.getCurrent() != null) {
			if ("<%user%>".equals(cfgValue)) {
				return SessionUsers.getCurrent().getIdentifier();
			}
		}
		return cfgValue;
	}

	private static String getSimpleValueString(GpParameter2 p) {
		Type_Mixed_Value_Complex complex = p.getOutputValue();
		if (complex != null && complex.getSimple() != null) {
			return complex.getSimple().toString();
		}
		return null;
	}

	/**
	 * Floating-point defaults are reformatted for the user's locale, dates are normalised to the
	 * user's date format, and all other values pass through unchanged.
	 */
	private static String formatDefaultValue(String s, GpParameter2 p) {
		// convert number to pattern format
		if (p.getDataType() == DataType.NUMBER_FLOATING) {
			return NumberFormatter.forUserLocale().reformat(s);
		} else if (p.getDataType() == DataType.DATE) {
			String date = parseDate(s);
			if (date == null) {
				// An unparseable date logs a warning and yields null, so the caller sets no
				// default.
				ThrowableUtil.logWarn(Logs.CONFIG, String.format("unable to parse the default date value '%s' for GP parameter '%s'", s, p.getAlias()), null);
			}
			return date;
		}
		return s;
	}

	/**
	 * A purely numeric string such as "86400000" is read as milliseconds since the epoch. Anything
	 * else falls back to the default formatter, then the user formatter. A successful parse is
	 * always written back in the user's format, and null is returned when no format matches.
	 */
	private static String parseDate(String s) {
		Date date = null;
		try {
			date = new Date(Long.parseLong(s)); // try epoch first
		} catch (NumberFormatException e) {
			// A non-numeric date string reaches this handler first, before the formatter attempts.
			ErrorUtil.handleThrowable(e);
			date = DateUtil.getDefaultFormatter().parse(s);
			if (date == null) {
				date = DateUtil.getUserFormatter().parse(s);
			}
		}
		if (date == null) {
			return null;
		}
		return DateUtil.getUserFormatter().format(date, null);
	}

	/**
	 * Only a non-empty service value list turns the control into a SELECT. This replaces the type
	 * each caller set just before, e.g. a NUMBER_FIXED textbox with a value list becomes a select
	 * box.
	 */
	private static void applySelectValues(GpParameter2 p, Type_Gui5_Input_Field input, DEFAULTS_WEBGIS_Config config) {
		List<String> values = p.getValues();
		if (values == null || values.isEmpty()) {
			return; // no choice values
		}
		input.setType(Enum_Gui5_Input_Control_Type.SELECT);
		// Value sources map each label to a stored value and list the fields that depend on that
		// choice; other parameters use the label itself as the value.
		if (p instanceof FieldValueSource) {
			input.getValues().addAll(mapDependencyChoices(values, (FieldValueSource) p, config.isShow_Null_Values()));

		} else { // no dependent fields (Multi_Choice only)
			input.getValues().addAll(mapChoices(values, config.isShow_Null_Values()));
		}
	}

	private static Collection<Type_Gui5_Dependency_Multi_Choice> mapDependencyChoices(List<String> values, FieldValueSource src, boolean defaultValues) {
		return values.stream().map(v -> toDependencyChoice(v, src, defaultValues)).collect(Collectors.toList());
	}

	private static List<Type_Gui5_Multi_Choice> mapChoices(List<String> values, boolean defaultValues) {
		return values.stream().map(v -> toChoice(v, defaultValues)).collect(Collectors.toList());
	}

	private static Type_Gui5_Multi_Choice toChoice(String val, boolean defaultValues) {
		Type_Gui5_Multi_Choice choice = new Type_Gui5_Multi_Choice();
		choice.setLabel(displayLabel(val, defaultValues));
		choice.setValue(val);
		return choice;
	}

	private static Type_Gui5_Dependency_Multi_Choice toDependencyChoice(String val, FieldValueSource src, boolean defaultValues) {
		Type_Gui5_Dependency_Multi_Choice choice = new Type_Gui5_Dependency_Multi_Choice();
		choice.setLabel(displayLabel(val, defaultValues));
		choice.setValue(src.getValueForLabel(val));
		choice.getDependencies().addAll(toDependentFields(val, src));
		return choice;
	}

	private static Collection<Type_Gui5_Dependent_Input_Field> toDependentFields(String val, FieldValueSource src) {
		return src.getFieldRefs(val).stream().map(GeoprocessingTool::toDependentField).collect(Collectors.toList());
	}

	private static Type_Gui5_Dependent_Input_Field toDependentField(FieldRef ref) {
		Type_Gui5_Dependent_Input_Field field = new Type_Gui5_Dependent_Input_Field();
		field.setId_Field(ref.getName());
		return field;
	}

	/**
	 * A value equal to "null" in any letter case keeps that text as its label when the
	 * show-null-values option is set, and is shown as a single space otherwise; the stored choice
	 * value stays "null".
	 */
	private static String displayLabel(String val, boolean defaultValues) {
		String result = val;
		if ("null".equalsIgnoreCase(val)) {
			result = defaultValues ? val : " ";
		}
		return result;
	}

	/**
	 * Choices are applied before the default. A null default leaves any earlier default in place.
	 */
	private static void applyCommonDefaults(GpParameter2 p, Type_Gui5_Input_Field input, Optional<AGS_REST_GPSERVICE_PARAMETER_Config> paramCfg, DEFAULTS_WEBGIS_Config cfg) {
		applySelectValues(p, input, cfg);
		String defaultValue = resolveDefaultValue(p, paramCfg);
		if (defaultValue != null) {
			input.setDefault_Value(defaultValue);
		}
	}

	/**
	 * The query must be the request produced by convertQr; any other type fails with a
	 * ClassCastException.
	 */
	@Override
	public Type_Gui5_Qr createQr(ToolType arg0, Type_Gui5_Qr arg1, List arg2) {
		return this.buildToolgeoprocessing(arg0, (Type_Gui5_Get_Toolgeoprocessing) arg1, (List<Type_Gui5_Named_Bean>) arg2);
	}

	@Override
	public Type_Gui5_Qr convertQr(ToolType arg0, Type_Gui5_Qr arg1, List arg2) {
		return this.toGetToolRequest(arg0, arg1, (List<Type_Gui5_Named_Bean>) arg2);
	}

}
