/*
 * Turns the current project's network-analysis routing configuration into the bean the routing
 * tool receives. createQr hands off to createRouting, which walks each enabled profile, its
 * restrictions and their parameters, and its stop options, copying ids, translated texts and
 * defaults into nested GUI beans. The configuration is fetched from the project bound to the
 * current group-project session, so calls need such a session. convertQr ignores its input and
 * returns an empty query bean, and no linked targets are reported.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Routing;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Routing_Parameter;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Routing_Profile;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Routing_Restriction;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Routing_Stops_Options;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_ROUTE_Config;
import com.tormerel.core.config.project.ROUTING_PARAMETER_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.ROUTING_RESTRICTION_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_SEQUENCE_Config;
import com.tormerel.core.config.project.Routing_Parameter_Control_Type_List;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RoutingToolHandler implements QrMapper {
	@Override
	public Type_Gui5_Qr convertQr(ToolType namedBeanType, Type_Gui5_Qr type_gui5_qr, List list) {
		// Returns a fresh empty bean whatever the arguments are, so incoming query data is dropped
		// at this stage; routing content is only produced through createQr.
		return new Type_Gui5_Qr();
	}

	/**
	 * The result depends only on the project configuration. Profiles are added in configuration
	 * order, and disabled ones are skipped.
	 */
	public Type_Gui5_Tool_Routing createRouting(ToolType namedBeanType, Type_Gui5_Qr type_gui5_qr, List<Type_Gui5_Named_Bean> list) {
		Type_Gui5_Tool_Routing type_gui5_tool_routing = new Type_Gui5_Tool_Routing();

		NETWORK_ANALYSIS_ROUTE_Config config = GroupProjectSession.requireGroupProject().getProject().getConfig(NETWORK_ANALYSIS_ROUTE_Config.class);
		// Without a profiles section the bean comes back with no standard profile id and no
		// profiles, instead of failing.
		if (config.getROUTING_PROFILES() == null)
			return type_gui5_tool_routing;
		// The standard profile id is copied as configured and is not checked against the profiles
		// below, so it can name a disabled profile.
		type_gui5_tool_routing.setStandard_Profile_Id(config.getROUTING_PROFILES().getRef_Routing_Profile());

		for (ROUTING_PROFILE_Config routingProfileConfig : config.getROUTING_PROFILES().getROUTING_PROFILES()) {
			if (routingProfileConfig.isDisabled()) {
				continue;
			}
			Type_Gui5_Tool_Routing_Profile type_gui5_tool_routing_profile = new Type_Gui5_Tool_Routing_Profile();
			type_gui5_tool_routing_profile.setId(routingProfileConfig.getRouting_Profile_Id());
			type_gui5_tool_routing_profile.setAlias(ResourceLookup.translate(routingProfileConfig.getRouting_Profile_Alias()));
			// Either the wrapper or its list may be absent; both cases leave the profile with no
			// restriction entries.
			if (routingProfileConfig.getROUTING_RESTRICTIONS() != null && routingProfileConfig.getROUTING_RESTRICTIONS().getROUTING_RESTRICTIONS() != null) {
				for (ROUTING_RESTRICTION_Config routingRestrictionConfig : routingProfileConfig.getROUTING_RESTRICTIONS().getROUTING_RESTRICTIONS()) {
					// A restriction without a parameters wrapper is dropped entirely. One with a
					// wrapper but a null or fully filtered list is still added at the end of the
					// loop, with no parameters.
					if (routingRestrictionConfig.getROUTING_PARAMETERS() == null) {
						continue;
					}
					Type_Gui5_Tool_Routing_Restriction type_gui5_tool_routing_restriction = new Type_Gui5_Tool_Routing_Restriction();
					List<ROUTING_PARAMETER_Config> listRoutingParameterConfig = routingRestrictionConfig.getROUTING_PARAMETERS().getROUTING_PARAMETERS();
					if (listRoutingParameterConfig != null)
						for (ROUTING_PARAMETER_Config routingParameterConfig : listRoutingParameterConfig) {
							// Parameters whose control type is NONE get no GUI control and are
							// left out.
							if (Routing_Parameter_Control_Type_List.NONE == routingParameterConfig.getControl_Type())
								continue;
							Type_Gui5_Tool_Routing_Parameter type_gui5_tool_routing_parameter = new Type_Gui5_Tool_Routing_Parameter();
							// The name joins the restriction attribute and the parameter name with
							// @. For example, attribute A and parameter B give A@B, so equal
							// parameter names under different restrictions stay distinct.
							type_gui5_tool_routing_parameter.setName(routingRestrictionConfig.getRestrictionAttributeName() + "@" + routingParameterConfig.getName());
							type_gui5_tool_routing_parameter.setListvalues(routingParameterConfig.getListvalues());
							type_gui5_tool_routing_parameter.setParameter_Note(ResourceLookup.translate(routingParameterConfig.getParameter_Note()));
							// The constant name is lowercased with a fixed English locale so the
							// text does not depend on the server's default locale. A constant
							// named ABC becomes abc, and a null type becomes the text null.
							type_gui5_tool_routing_parameter.setControl_Type(String.valueOf(routingParameterConfig.getControl_Type()).toLowerCase(Locale.ENGLISH));
							type_gui5_tool_routing_parameter.setDefault_Value(routingParameterConfig.getDefault_Value());
							type_gui5_tool_routing_restriction.getParameters().add(type_gui5_tool_routing_parameter);
						}
					type_gui5_tool_routing_profile.getRestrictions_Lists().add(type_gui5_tool_routing_restriction);
				}
			}
			ROUTING_STOPS_OPTIONS_Config stopsOptionsConfig = routingProfileConfig.getROUTING_STOPS_OPTIONS();
			if (stopsOptionsConfig != null) {
				Type_Gui5_Tool_Routing_Stops_Options type_gui5_tool_routing_stops_options = new Type_Gui5_Tool_Routing_Stops_Options();
				ROUTING_STOPS_OPTIONS_SEQUENCE_Config findBestSequence = stopsOptionsConfig.getROUTING_STOPS_OPTIONS_SEQUENCE();
				// Each stop option is set only when its config exists and its show-in-GUI flag is
				// exactly TRUE; a null or FALSE flag leaves the option unset. When the option is
				// shown, a missing default value counts as FALSE.
				if (findBestSequence != null && Boolean.TRUE.equals(findBestSequence.isShow_In_Gui())) {
					type_gui5_tool_routing_stops_options.setFindBestSequence(findBestSequence.isShow_In_Gui_Default_Value() == null ? Boolean.FALSE : findBestSequence.isShow_In_Gui_Default_Value());
				}
				ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config preserverFirstStop = stopsOptionsConfig.getROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP();
				if (preserverFirstStop != null && Boolean.TRUE.equals(preserverFirstStop.isShow_In_Gui())) {
					type_gui5_tool_routing_stops_options.setPreserveFirstStop(preserverFirstStop.isShow_In_Gui_Default_Value() == null ? Boolean.FALSE : preserverFirstStop.isShow_In_Gui_Default_Value());
				}
				ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config preserveLastStop = stopsOptionsConfig.getROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP();
				if (preserveLastStop != null && Boolean.TRUE.equals(preserveLastStop.isShow_In_Gui())) {
					type_gui5_tool_routing_stops_options.setPreserveLastStop(preserveLastStop.isShow_In_Gui_Default_Value() == null ? Boolean.FALSE : preserveLastStop.isShow_In_Gui_Default_Value());
				}
				ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config returnToFirstStop = stopsOptionsConfig.getROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP();
				if (returnToFirstStop != null && Boolean.TRUE.equals(returnToFirstStop.isShow_In_Gui())) {
					type_gui5_tool_routing_stops_options.setReturnToFirstStop(returnToFirstStop.isShow_In_Gui_Default_Value() == null ? Boolean.FALSE : returnToFirstStop.isShow_In_Gui_Default_Value());
				}
				// The stops-options bean is attached whenever the config section exists, even if
				// none of the four options was shown.
				type_gui5_tool_routing_profile.setStops_Options(type_gui5_tool_routing_stops_options);
			}
			type_gui5_tool_routing.getProfiles().add(type_gui5_tool_routing_profile);
		}
		return type_gui5_tool_routing;
	}

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr type_gui5_qr) {
		// A new mutable empty set is returned on every call, so the routing tool links to no other
		// named beans.
		return new HashSet<NamedBeanType>();
	}

	@Override
	public Type_Gui5_Qr createQr(ToolType namedBeanType, Type_Gui5_Qr type_gui5_qr, List list) {
		// The routing bean from createRouting is passed back through the generic query return
		// type.
		return createRouting(namedBeanType, type_gui5_qr, list);
	}
}
