/*
 * Builds the dialog for a geoprocessing tool by resolving the tool config and its service for the
 * current group project, then filling a dialog template with rows. It adds one row per configured
 * output parameter the user may change, and one per service input parameter. Each input's data
 * type picks a field template, which configureField, markRequired and applyDefaultValue then set
 * up using per-parameter overrides from the config parameter map. While rows are added,
 * buildComponent sums the form height and builds a comma-separated list of row heights, which at
 * the end replaces the "$syn_serverset$" placeholder in the layout rows. Geometry parameters add
 * no row; they fill the dialog's shared geometry field and reveal the geometry step.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Linearunit;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_PARAMETER_Config;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.connectivity.tibco.Syn_Fieldtype;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingHelper;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.impl.units.UnitPreferences;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui.propertyhandler.ToolHandler;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.joda.time.LocalDateTime;

public class GeoprocessingToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, ToolHandler> {

	/**
	 * Jsx names of the label and the input inside the field template, used for output and input
	 * rows alike.
	 */
	private static final String LABEL_FIELD_ID = "toolgp_field_lbl";
	private static final String TEXT_FIELD_ID = "toolgp_field_txt";



	@Override
	public RenderedGui buildComponent(GET_GUICOMPONENT_Client guicomp, ToolHandler handler) {
		GroupProject project = GroupProjectSession.requireGroupProject();
		TOOL_GEOPROCESSING_Config toolConfig = GeoprocessingHelper.findToolConfig(
				handler.getToolId(guicomp), project);
		GpServiceApi<?> service = GeoprocessingHelper.requireAvailableService(toolConfig);
		
		RenderedGui dialog = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING);
		// Client script collected per length-unit parameter; while it stays empty no
		// after-deserialize hook is set.
		String onDeserialize = "";
		// Optional minus, digits, at most one dot or comma, more digits: "-3,5" and "12." match,
		// ".5" and "1.2.3" do not.
		String patternFloat = "^[-]?\\d+[.,]?\\d*$";
		// Whole numbers with an optional minus: "-42" matches, "4.2" does not.
		String patternInt = "^[-]?\\d+$";
		
		// Starting height comes from the template and grows with every added row; it is written
		// back at the end, and parseInt throws if the template height is not an integer.
		int formHeight = Integer.parseInt(dialog.findObjectByJsxName("toolform_block").getStrings().getJsxheight());
		// Heights of the help text and divider rows; "0,0" keeps both collapsed unless a
		// translated description exists.
		String rows = "0,0"; 
		
		// show description?
		if (toolConfig.getTool_Description() != null) {
			String description = ResourceLookup.getTranslation(toolConfig.getTool_Description());
			if (description != null) {
				dialog.findObjectByJsxName("toolgp_helptext").getStrings().setJsxtext(description);
				dialog.findObjectByJsxName("toolgp_helptext").getStrings().setJsxdisplay("");
				dialog.findObjectByJsxName("toolgp_helpdivider").getStrings().setJsxdisplay("");
				// 40 + 10 matches the 50 added to the form height on the next line.
				rows = "40,10";
				formHeight = formHeight + 50;
			}
		}
		
		String additionalRows = "";
		// Set by any record-set input; it reveals the geometry step and adds its rows and height
		// at the end.
		boolean shouldAdd_Geometry_Step = false;
		// Stays false when no output or input produced a row, which triggers the placeholder
		// hookin below.
		boolean addedRows = false;
		
		Map<String,AGS_REST_GPSERVICE_PARAMETER_Config> paramMappings = GeoprocessingHelper.getParameterMap(toolConfig);
		
		// add output fields of toolConfig
		List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> outputFields = getOutputParameters(toolConfig);
		Map<String,GpParameter2> serviceOutputParameter = service.getOutputMap();
		// Outputs are taken in config order; entries unknown to the service are logged and
		// skipped, and non-changeable ones get no row.
		for(AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config outputConfig : outputFields) {
			GpParameter2 output = serviceOutputParameter.get(outputConfig.getName());
			
			if(output == null) {
				ThrowableUtil.logDebug(Logs.CONFIG, "Configured OutputParameter from TOOL_GEOPROCESSING_Config not available on GpService - ignored.", null);
				continue;
			}
			
			if(outputConfig.isUser_Changeable() == false) {
				continue;
			}
			
			RenderedGui field = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD);
			Object_GUI inputField = field.findObjectByJsxName(TEXT_FIELD_ID);
			// The input is named after the output parameter, prefilled with the translated alias
			// and labelled with the service's display name.
			inputField.getStrings().setJsxname(outputConfig.getName());
			
			String alias = ResourceLookup.getTranslation(outputConfig.getGp_Output_Parameter_Alias());
			inputField.getStrings().setJsxvalue(alias);
			field.findObjectByJsxName(LABEL_FIELD_ID).getStrings().setJsxtext(output.getDisplayName());
			
			// Marks this input as an output parameter so it can be told apart from the input rows
			// sharing the same template.
			inputField.getStrings().setSyn_Param_Direction("out");
			
			int outputRowHeight = 35;
			formHeight = formHeight + outputRowHeight;
			// Slot 1 receives every row; each row appends its height plus a comma, so two outputs
			// give "35,35,".
			dialog.addHookin(1, field.getComponent());
			addedRows = true;
			additionalRows = additionalRows + outputRowHeight + ",";
		}
		
		
		// add input fields of service
		for(GpParameter2 parameter : service.getInputs()) {
			// Default template for text-like inputs; the BOOLEAN, DATE, DATAFILE and required
			// MULTI_VALUE branches replace it.
			RenderedGui field = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD);

			boolean ignoreLabel = false;
			
			switch(parameter.getDataType()) {
				// Record-set inputs all write into the one "geometry_field_id" object, so with
				// several such inputs the last one processed sets its value, type and max count.
				case RECORDSET_LAYER:
				case FEATURE_RECORDSET_LAYER:
					
					Strings geoField = dialog.findObjectByJsxName("geometry_field_id").getStrings();
					geoField.setJsxvalue(parameter.getIdentifier());

					geometryTypeOf(parameter).ifPresent(geoField::setGeometry_Type);
					geoField.setGeometry_Maxcount(geometryMaxCount(paramMappings, parameter));
					
					ignoreLabel = true;
					shouldAdd_Geometry_Step = true;
					break;
				case LENGTH_UNIT:
					
					Object_GUI lengthField = field.findObjectByJsxName(TEXT_FIELD_ID);
					Strings strings = lengthField.getStrings();
					strings.setJsxname(parameter.getIdentifier());
					
					// A linear-unit default is converted from the service's unit into the user's
					// preferred length unit and formatted with the project's length formatter; the
					// cast requires the complex value to be a linear unit.
					Type_Mixed_Value_Complex defaultValue = parameter.getOutputValue();
					if(defaultValue != null && defaultValue.getComplex() != null) {
						Type_Gp_Value_Linearunit unitValue = (Type_Gp_Value_Linearunit)defaultValue.getComplex();
						ILengthUnit sourceUnit = LengthUnits.fromRestUnit(unitValue.getUnits());
						ILengthUnit targetUnit = UnitPreferences.getInstance().getLengthUnit();
						double value = Lengths.create(unitValue.getDistance(), sourceUnit).getValue(targetUnit);
						strings.setJsxvalue(project.getProject().getUnitSettings().getLengthFormatter().formatLength(value));
					}
					
					// Marks the field numeric and unit-dependent and shows the unit image, so the
					// client can recalculate it when units change.
					strings.setSyn_Unitdependent("true");
					strings.setSyn_Fieldtype(Syn_Fieldtype.NUMERIC);
					field.findObjectByJsxName("set_units_image").getStrings().setJsxdisplay("");
					// Each unit parameter registers its control by identifier; the calls are
					// simply concatenated.
					onDeserialize = onDeserialize+"ViewHelper.addUnitDependentControl('"+parameter.getIdentifier()+"', 'distance' );";
					
					markRequired(parameter, lengthField);
					break;
				case BOOLEAN:
					
					// The boolean template carries its own caption in the checkbox text, so no
					// label is set for it further down.
					field = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD_BOOLEAN);
					Object_GUI check = field.findObjectByJsxName("toolgp_field_cb");
					check.getStrings().setJsxtext(parameter.getDisplayName());
					applyDefaultValue(parameter, check, paramMappings);
					check.getStrings().setJsxname(parameter.getIdentifier());
						
					break;
				case DATE:
					
					field = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD_DATE);
					Object_GUI date = field.findObjectByJsxName("toolgp_field_dp");
					date.getStrings().setJsxformat(DateUtil.getUserFormatter().getPattern());
					// Clearing year, month and day leaves the picker empty unless
					// applyDefaultValue fills them from a default.
					date.getVariants().setJsxyear(null);
					date.getVariants().setJsxmonth(null);
					date.getVariants().setJsxdate(null);
					configureField(parameter, date, Syn_Fieldtype.DATE, null, paramMappings);
						
					break;
				case DATAFILE:
					
					field = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD_FILE);
					Object_GUI file = field.findObjectByJsxName("toolgp_upload_lbl");
					
					markRequired(parameter, file);
					applyDefaultValue(parameter, file, paramMappings);
	
					file.getStrings().setJsxname(parameter.getIdentifier());;

					break;
				case MULTI_VALUE:
					
					// Only required multi-value inputs get checkboxes; a non-required one falls
					// through into the default branch and becomes a plain text field.
					if(parameter.isRequired()) {
						field = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD_MULTIVALUE);
						Object_GUI multi = field.findObjectByJsxName("toolgp_multivalue");
						
						for(String possibleValue : parameter.getValues()) {
							boolean checked = false;
							// A value is checked when the default's text contains it as a
							// substring, so a default "red,green" checks both "red" and "green".
							if(parameter.getOutputValue() != null && parameter.getOutputValue().getSimple() != null &&
									parameter.getOutputValue().getSimple().toString().contains(possibleValue)) {
								checked = true;
							}
							// Checkboxes go into slot 2, separate from the row slot.
							dialog.addHookin(2, createMultiValueCheckbox(parameter.getIdentifier(), possibleValue, checked));
						}
						markRequired(parameter, multi);
						multi.getStrings().setSyn_Subfields(parameter.getIdentifier());
						multi.getStrings().setJsxname(parameter.getIdentifier());
						break;
					} 
				default:
				
					configureField(parameter, field.findObjectByJsxName(TEXT_FIELD_ID), null, null, paramMappings);
					break;
					
					
	            // Integer inputs use the whole-number pattern, floating inputs the decimal
	            // pattern; both are numeric fields.
	            case NUMBER_FIXED:
	            	configureField(parameter, field.findObjectByJsxName(TEXT_FIELD_ID), Syn_Fieldtype.NUMERIC, patternInt, paramMappings);
	            	break;
		            case NUMBER_FLOATING:
		            	configureField(parameter, field.findObjectByJsxName(TEXT_FIELD_ID), Syn_Fieldtype.NUMERIC, patternFloat, paramMappings);
		            	break;
			}
			
			boolean fieldDisabled = false;
			// Only a config entry with user_changeable false disables a field; parameters without
			// a config entry stay enabled.
			if(paramMappings.containsKey(parameter.getIdentifier())) {
				fieldDisabled =! paramMappings.get(parameter.getIdentifier()).isUser_Changeable();
			}

			if(!ignoreLabel) {// geometry parameters get no row of their own
				
				// disabled fields are hidden and take no height
				int fieldHeight = 25;
				
				// A disabled row is still added, with display none and height 0, so it adds
				// nothing to the form height or the row list.
				if(fieldDisabled) {
					field.findObjectByJsxName("toolgp_field_blk").getStrings().setJsxdisplay("none");
					fieldHeight = 0;
				} else {
					// Heights: multi-value 75, boolean stays 25, other types 35.
					if(parameter.getDataType() == DataType.MULTI_VALUE) {
						field.findObjectByJsxName(LABEL_FIELD_ID).getStrings().setJsxtext(parameter.getDisplayName());
						fieldHeight = 75;
					} else if(parameter.getDataType() != DataType.BOOLEAN) { // boolean has checkbox
						field.findObjectByJsxName(LABEL_FIELD_ID).getStrings().setJsxtext(parameter.getDisplayName());
						fieldHeight = 35;
					}
					
					if(parameter.isRequired()) {
						Object_GUI mandatory = field.findObjectByJsxName("toolgp_mandatory");
						if (null != mandatory) {
							mandatory.getStrings().setJsxdisplay("");
						}
					}
				}
				
				formHeight = formHeight + fieldHeight;
				dialog.addHookin(1, field.getComponent());
				addedRows = true;
				
				additionalRows = additionalRows + fieldHeight + ",";
			}
			
			// The info tip appears only when the chosen template contains an info object.
			if(parameter.getFieldDescription() != null && parameter.getFieldDescription().length()  > 0) {
				Object_GUI info = field.findObjectByJsxName("toolgp_field_info");
				if (null != info) {
					info.getStrings().setJsxtip(parameter.getFieldDescription());
					info.getStrings().setJsxdisplay("");
				}
			}

		}
		
		// insert dummy field if no rows have been inserted
		if(!addedRows) {
			// A null hookin fills slot 1 when neither outputs nor inputs produced a row.
			dialog.addHookin(1, null);
		}
		
		String serverRows = dialog.findObjectByJsxName("toolgp_layout").getStrings().getJsxrows(); 
		// With a description, one text input, one boolean and a geometry input this yields
		// "40,10,35,25,15,30"; without geometry it ends in "0,0".
		additionalRows = rows + "," + additionalRows;
		if (shouldAdd_Geometry_Step) {
			additionalRows = additionalRows + "15,30";
			// 15 + 30, the two geometry-step rows appended above.
			formHeight = formHeight + 45;
			// show geometry step for input geometry
			dialog.findObjectByJsxName("toolgp_resetgeom_blk1").getStrings().setJsxdisplay("");
			dialog.findObjectByJsxName("toolgp_resetgeom_blk2").getStrings().setJsxdisplay("");
		} else {
			additionalRows = additionalRows + "0,0";
		}
		
		dialog.findObjectByJsxName("toolgp_layout").getStrings().setJsxrows(serverRows.replace("$syn_serverset$", additionalRows));
		dialog.findObjectByJsxName("toolform_block").getStrings().setJsxheight(""+formHeight);

		if (!"".equals(onDeserialize)) {
			// The recalculation runs once, after every unit control is registered.
			onDeserialize = onDeserialize + "ViewHelper.recalcUnitDependentControls();";
			Serialization_GUI container = (Serialization_GUI) dialog.getComponent();
			container.setOnAfterDeserialize(onDeserialize);
		}
		
		return dialog;
	}
	
	/**
	 * Maps the parameter's data type enum through ShapeType to the comm geometry type name; empty
	 * if any step yields null.
	 */
	private static Optional<String> geometryTypeOf(GpParameter2 parameter) {
		return Optional.of(parameter)
			.map(GpParameter2::getDataTypeEnum)
			.map(ShapeType::getCommType)
			.map(Geometry_Type_List::value);
	}
	
	/**
	 * Max count from the parameter's config entry as a string, or "1" when there is no entry or it
	 * has no max count.
	 */
	private static String geometryMaxCount(Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> paramMappings, GpParameter2 parameter) {
		return String.valueOf(Optional.ofNullable(paramMappings.get(parameter.getIdentifier()))
				.map(AGS_REST_GPSERVICE_PARAMETER_Config::getGeometry_Maxcount)
				.orElseGet(() ->1));

	}
	
	/**
	 * Turns the field into a select only when the parameter offers a non-empty value list;
	 * otherwise the field is left unchanged.
	 */
	private static final void applyXmlSelect(GpParameter2 parameter, Object_GUI field, Strings strings) {
		List<String> values = parameter.getValues();
		if(values != null && !values.isEmpty()) {
			field.setType("jsx3.gui.Select");
			boolean showNullValues = GroupProjectSession.requireGroupProject().getProject().getConfig(DEFAULTS_WEBGIS_Config.class).isShow_Null_Values();
			strings.setJsxxml(toDataGui(values, showNullValues).toXML());
		}
	}
	
	/**
	 * Each value stays the record id; a value equal to "null" in any case is shown as a blank
	 * unless showNull, so "NULL" becomes id "NULL" with text " ".
	 */
	private static Data_GUI toDataGui(List<String> values, boolean showNull) {
		List<ListItem> items = new ArrayList<ListItem>();
		for (String value : values) {
			
			String showValue = value;
			if( "null".compareToIgnoreCase(value) == 0) {
				showValue = showNull? value : " ";
			}
			
			items.add(new ListItem(value, showValue));
		}
		return GuiRecordConverter.toGuiRecords(items);
	}
	
	/**
	 * A config entry overrides the service default, and "<%user%>" becomes the current user's
	 * identifier. Floats are reformatted for the user locale and dates go into year, month and day
	 * variants. Booleans only set checked for "true"; every other type is written to jsxvalue.
	 */
	private static void applyDefaultValue(GpParameter2 parameter, Object_GUI field,Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> paramConfig) {
		String simple = null;
		
		Type_Mixed_Value_Complex defaultValue = parameter.getOutputValue();
		if(defaultValue != null) {
			if(defaultValue.getSimple() != null) {
				simple = defaultValue.getSimple().toString();
			}
		}
		
		// default value was set?
		if(paramConfig.containsKey(parameter.getIdentifier())) {
			// containsKey decides, so an entry whose value is null replaces the service default
			// and leaves the field without one.
			simple = paramConfig.get(parameter.getIdentifier()).getValue();
			// replace <user> with login
			if(SessionUsers.getCurrent() != null && "<%user%>".equals(simple)) {
				simple = SessionUsers.getCurrent().getIdentifier();
			}
		}

		if (simple != null) {
			if (parameter.getDataType() == DataType.NUMBER_FLOATING) {
				simple = NumberFormatter.forUserLocale().reformat(simple);
			} else if (parameter.getDataType() == DataType.DATE) {
				// try to parse
				Date value = null;
				try {
					// Dates are tried first as epoch milliseconds, then with the default
					// formatter, then with the user formatter.
					Long time = Long.parseLong(simple);
					value = new Date(time);
				} catch (NumberFormatException ignored) {
					ErrorUtil.handleThrowable(ignored);
					value = DateUtil.getDefaultFormatter().parse(simple);
					if (value == null) {
						value = DateUtil.getUserFormatter().parse(simple);
					}
				}

				if (value != null) {
					LocalDateTime ldt = new LocalDateTime(value);
					field.getVariants().setJsxyear(Integer.toString(ldt.getYear()));
					// Joda months run 1 to 12 while the picker's month is zero-based, so March
					// becomes "2".
					field.getVariants().setJsxmonth(Integer.toString(ldt.getMonthOfYear() - 1));
					field.getVariants().setJsxdate(Integer.toString(ldt.getDayOfMonth()));
				} else {
					ThrowableUtil.logWarn(Logs.CONFIG,
							String.format("unable to parse the default date value '%s' for GP parameter '%s'", simple,
									parameter.getDisplayName()),
							null);
				}
					
				// Cleared so date and boolean defaults never reach jsxvalue.
				simple = null;
			} else if (parameter.getDataType() == DataType.BOOLEAN) {
				if (simple.equalsIgnoreCase(Boolean.TRUE.toString())) {
					field.getVariants().setJsxchecked("1");
				}
				simple = null;
			}

			if (simple != null) {
				field.getStrings().setJsxvalue(simple);
			}
		}
	}
	
	private static void markRequired(GpParameter2 parameter, Object_GUI field) {
		// The required flag follows isRequired. A field without variants is left
		// alone.
		if(parameter.isRequired() && field.getVariants() != null) {
			field.getVariants().setJsxrequired("1");
		}
	}
	
	/**
	 * Applies type, pattern, name, required flag, select options and default in that order; a null
	 * fieldType or pattern keeps the template's setting.
	 */
	private static void configureField(GpParameter2 parameter, Object_GUI field, Syn_Fieldtype fieldType, String validationExpression, Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> paramConfig) {
		Strings strings = field.getStrings();
		if(fieldType != null) {
			strings.setSyn_Fieldtype(fieldType);
		}
		
		if(validationExpression != null) {
			strings.setJsxvalidationexpression(validationExpression);
		}
		
		strings.setJsxname(parameter.getIdentifier());
		markRequired(parameter, field);
		applyXmlSelect(parameter, field, strings);
		applyDefaultValue(parameter, field, paramConfig);
	}
	
	private static List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> getOutputParameters(TOOL_GEOPROCESSING_Config toolConfig) {
		return toolConfig.getAGS_REST_GPSERVICE().getAGS_REST_GPSERVICE_OUTPUT_PARAMETERS();
	}
	
	/**
	 * Every checkbox carries the parameter's identifier as its name, so all values of one
	 * parameter share it; the component of the checkbox template is returned.
	 */
	private static Object_GUI createMultiValueCheckbox(String paramName, String text, boolean checked) {
		RenderedGui gui = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOPROCESSING_FIELD_MULTIVALUE_CHECKBOX);
		
		Object_GUI checkGui = gui.findObjectByJsxName("checkbox1");
		checkGui.getVariants().setJsxchecked(checked?"1":"0");
		checkGui.getStrings().setJsxtext(text);
		checkGui.getStrings().setJsxname(paramName);
		return (Object_GUI)gui.getComponent();
	}

}
