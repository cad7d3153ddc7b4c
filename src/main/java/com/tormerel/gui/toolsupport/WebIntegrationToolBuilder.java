package com.tormerel.gui.toolsupport;

import com.tormerel.comm.beans.wocomm_cs.Custom_Tool_Type;
import com.tormerel.comm.beans.wocomm_cs.TOOL_WEB_INTEGRATION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.ConfigMarshaller;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.DefaultParameterNames;
import com.tormerel.core.config.project.CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_ADVANCED_Config;
import com.tormerel.core.config.project.Custom_Tool_Mode_List;
import com.tormerel.core.config.project.Customtool_Simple_Level;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.externalapp2.CallMethodMapper;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.ToolCallMode;
import com.tormerel.functions.impl.externalapp2.ToolMode;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.tool.BaralToolEntry;
import com.tormerel.functions.impl.tool.CustomToolConfig;
import com.tormerel.functions.impl.tool.ToolDescriptorFactory;
import com.tormerel.functions.impl.tool.ToolEntry;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;

/**
 * Creates client tool descriptors for web integration tools
 * (custom and baral external-app tools).
 */
public class WebIntegrationToolBuilder {

	/**
	 * Group 1 is the element name (text up to the first whitespace, without '>') and group 2 is
	 * the value of id_tool_base. At least one whitespace-separated attribute text must sit before
	 * id_tool_base. For example, <BARAL x="1" id_tool_base="t7"> yields BARAL and t7.
	 */
	private static final Pattern TOOL_ELEMENT_PATTERN = Pattern.compile("<([\\S&&[^>]]+)\\s[^>]+id_tool_base=\"([^\"]+)\"[^>]*>", Pattern.CASE_INSENSITIVE);
	/**
	 * Applied to the whole matched start tag. The element name holds no '=' and so never matches.
	 * An attribute with an empty value ("") does not match either, because of the '+', so it is
	 * never copied.
	 */
	private static final Pattern ATTRIBUTE_PATTERN = Pattern.compile("([\\S]+)=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

	private WebIntegrationToolBuilder() {
		// static helper
	}

	// -----------------------------------------------------------------
	// class methods
	// -----------------------------------------------------------------

	/**
	 * Creates the client-side {@link TOOL_WEB_INTEGRATION_Client} descriptor for the given tool entry.
	 *
	 * @param toolEntry the tool entry to create a client tool for
	 * @return the client tool, or null if the tool is of an unsupported kind
	 */
	public static TOOL_WEB_INTEGRATION_Client toWebIntegrationClient(final ToolEntry toolEntry) {
		if (null == toolEntry) return null;

		final Tool_Base toolBase = toolEntry.getBase();
		if (toolBase instanceof Tool_Web_Integration_Customtool_) {
			return createCustomWebIntegrationClient(toolBase);
		}
		if (toolBase instanceof Tool_Baral_) {
			// The cast assumes a Tool_Baral_ base always comes with a BaralToolEntry. It lies
			// outside the builders' try blocks, so a ClassCastException reaches the caller, which
			// disables the tool.
			final BaralToolEntry baralToolEntry = (BaralToolEntry) toolEntry;
			return createBaralWebIntegrationClient(toolBase, baralToolEntry.getFileName());
		}

		// Tools of other kinds yield null, and the mapper skips them.
		return null;
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	/**
	 * Creates the web integration client tool descriptor for a custom tool.
	 *
	 * @param toolBase the base description of the custom tool
	 * @return the client tool, or null if the tool could not be set up
	 */
	private static TOOL_WEB_INTEGRATION_Client createCustomWebIntegrationClient(final Tool_Base toolBase) {
		// Every exception from validation, including the unchecked ones thrown in
		// buildClientFromTool, is caught here. The tool is then only logged and dropped (null),
		// not disabled by the mapper.
		try {
			final Tool_Web_Integration_Customtool_ customTool = (Tool_Web_Integration_Customtool_) toolBase;
			final TOOL_WEB_INTEGRATION_Client clientTool = buildClientFromTool(ToolDescriptorFactory.fromCustomTool(customTool));
			clientTool.setExtcallid(customTool.getExtcallid());
			clientTool.setName(ResourceLookup.getDefaultValue(customTool.getCustom_Tool_Name()));
			clientTool.setTool_Icon(ToolIconResolver.getIconUrl(customTool));
			clientTool.setShow_In_Toolbar(customTool.isShow_In_Toolbar());
			// Overwrites the id_repmodel that buildClientFromTool set from the label. The result
			// is null when no repmodel is referenced or it is disabled.
			clientTool.setId_Repmodel(getRepmodelId(customTool.getRef_Repmodel()));
			return clientTool;
		} catch (final Exception e) {
			// log and continue
			if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
				Logs.CONFIG.warn(String.format("Failed to set up the custom (web integration) tool %s: %s", toolBase, e.getMessage()), e);
			}
			return null;
		}
	}

	/**
	 * Creates the web integration client tool descriptor for a Baral tool.
	 *
	 * @param toolBase the base description of the Baral tool
	 * @param fileName the file name of the Baral tool
	 * @return the client tool, or null if the tool could not be set up
	 */
	private static TOOL_WEB_INTEGRATION_Client createBaralWebIntegrationClient(final Tool_Base toolBase, final String fileName) {
		try {
			final Tool_Baral_ customTool = (Tool_Baral_) toolBase;
			final TOOL_WEB_INTEGRATION_Client clientTool = buildClientFromTool(ToolDescriptorFactory.fromBaral(customTool));
			// Baral tools use their file name as extcallid, not a configured value.
			clientTool.setExtcallid(fileName);
			// Runs before attachAnyElement serializes the parent configuration, so the serialized
			// XML reflects this call.
			customTool.setAllAttributesExplicitely();
			// Without a parent there is no project to serialize, and the client tool gets no
			// any-content.
			if (customTool.getParent() != null) {
				attachAnyElement(customTool, clientTool);
			}
			return clientTool;
		} catch (final Exception e) {
			// log and continue
			if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
				Logs.CONFIG.warn("Failed to set up the custom (Baral) tool " + toolBase, e);
			}
			return null;
		}
	}

	/**
	 * Extracts the attributes of the tool element that are not defined by the tool base class from the serialized
	 * project and adds them to the client tool as 'any-content'.
	 *
	 * @param customTool the custom tool
	 * @param clientTool the client tool
	 */
	private static void attachAnyElement(final Tool_Baral_ customTool, final TOOL_WEB_INTEGRATION_Client clientTool) {
		// serialized project configuration
		final String projectXml = new ConfigMarshaller(customTool.getParent()).toXml();
		// Scans the whole serialized project. Only the first element whose id_tool_base equals
		// this tool's id is used, and the loop then breaks. If no element matches, no any-content
		// is attached.
		final Matcher toolMatcher = TOOL_ELEMENT_PATTERN.matcher(projectXml);
		while (toolMatcher.find()) {
			final String toolName = toolMatcher.group(1);
			final String toolId = toolMatcher.group(2);
			if (!customTool.getId_Tool_Base().equals(toolId)) {
				continue;
			}
			final AnyElement anyElement = new AnyElement(toolName);
			// Names are taken from the superclass of Tool_Baral_, so attributes that class
			// declares are skipped. Only the remaining attributes of the element reach the client
			// as any-content.
			final List<String> defaultParams = DefaultParameterNames.getDefaultFieldNames((Class<? extends ConfigParameter>) Tool_Baral_.class
					.getSuperclass());
			final Matcher attributeMatcher = ATTRIBUTE_PATTERN.matcher(toolMatcher.group());
			while (attributeMatcher.find()) {
				final String attribute = attributeMatcher.group(1);
				final String value = attributeMatcher.group(2);
				if (defaultParams.contains(attribute)) {
					continue;
				}
				anyElement.setAttribute(attribute, value);
			}
			clientTool.setAny(anyElement);
			break;
		}
	}

	/**
	 * Resolves the ID of the given repmodel, or returns null if there is none or it is disabled.
	 *
	 * @param repmodelConfig the configured repmodel
	 * @return the ID of the repmodel, or null
	 */
	private static String getRepmodelId(final Object repmodelConfig) {
		// A non-null reference must be a REPMODEL_Config, or the cast throws. The caller catches
		// that and drops the tool.
		if (repmodelConfig != null) {
			final REPMODEL_Config repmodel = (REPMODEL_Config) repmodelConfig;
			if (!repmodel.isDisabled()) {
				return String.valueOf(repmodel.getIdentifier());
			}
		}
		return null;
	}

	/**
	 * Creates a client tool descriptor from the tool config descriptor, validating the configuration on the way.
	 *
	 * @param configTool the tool config descriptor to transform;
	 * @return a new client tool descriptor
	 */
	private static TOOL_WEB_INTEGRATION_Client buildClientFromTool(final CustomToolConfig configTool) {
		final TOOL_WEB_INTEGRATION_Client clientTool = new TOOL_WEB_INTEGRATION_Client();
		// generic data
		clientTool.setId(String.valueOf(configTool.getToolId()));
		clientTool.setMethod(CallMethodMapper.toHttpMethod(configTool.getExternalAppCallModeList()));
		// user/group
		clientTool.setProvide_Usercontext(configTool.isAnyClientDisabled() && UserManager.hasReadConnection());
		clientTool.setProvide_Snapgui(configTool.isEnabled());
		final String methodBinding = configTool.getToolName();
		// The unload callback stays unset when the tool name is null.
		if (null != methodBinding) {
			clientTool.setUnload_Callback(methodBinding);
		}
		// specific data
		if (configTool.getIdentifyLevelConfig() != null) {
			clientTool.setCustom_Tool_Type(Custom_Tool_Type.IDENTIFY);
			return applyIdentifyLevel(configTool, clientTool);
		}
		else if (configTool.getLaunchPath() == null) {
			throw ThrowableUtil.unchecked("no externappurl configured on custom tool (" + configTool.getToolId() + ")", null);
		}
		else {
			// Stays null for sketch tools or when no level is configured. A null mode counts as
			// "not NONE" in applyCallMode, so a JS function is then required.
			Custom_Tool_Mode_List listToolMode = null;
			if (configTool.getSimpleLevel() != null) {
				listToolMode = applySimpleLevel(configTool, clientTool);
				clientTool.setCustom_Tool_Type(Custom_Tool_Type.SIMPLE);
			}
			else if (configTool.getSketchLevelConfig() != null) {
				// sketch level: fixed tool mode SKETCH
				clientTool.setTool_Mode(ToolMode.SKETCH.name());
				clientTool.setCustom_Tool_Type(Custom_Tool_Type.SKETCH);
			}
			else if (configTool.getAdvancedLevelConfig() != null) {
				listToolMode = applyAdvancedLevel(configTool, clientTool);
				clientTool.setCustom_Tool_Type(Custom_Tool_Type.ADVANCED);
			}

			// The URL is resolved after the level handling, so level validation errors are raised
			// first.
			clientTool.setExtern_Appurl(UrlFactory.INSTANCE.createUrl(configTool.getLaunchPath()).asString());

			// A static link overrides the type set above and skips the call-mode checks entirely.
			if (configTool.getStaticLevelConfig() != null) {
				applyStaticLinkSettings(configTool, clientTool);
				clientTool.setCustom_Tool_Type(Custom_Tool_Type.STATIC);
			}
			else {
				applyCallMode(configTool, listToolMode, clientTool);
			}
			// Custom tools have this value overwritten afterwards by their repmodel id.
			clientTool.setId_Repmodel(configTool.getLabel());
		}
		return clientTool;
	}

	/**
	 * Applies the configured call mode (HTTP or JS) to the client tool.
	 *
	 * @param configTool the source tool
	 * @param listToolMode tool mode of the source tool (may be null)
	 * @param clientTool the client tool to fill
	 */
	private static void applyCallMode(final CustomToolConfig configTool, final Custom_Tool_Mode_List listToolMode,
			final TOOL_WEB_INTEGRATION_Client clientTool) {
		final ToolCallMode callMode = ToolCallMode.fromConfig(configTool.getCallModeList());
		clientTool.setTool_Callmode(callMode.name());

		// HTTP requires a communication URL. JS requires a function unless the tool mode is
		// explicitly NONE. Any other call mode is rejected.
		if (callMode == ToolCallMode.HTTP) {
			if (configTool.getLaunchArgs() != null) {
				clientTool.setExternappurl_Communication(UrlFactory.INSTANCE.createUrl(configTool.getLaunchArgs()).asString());
			}
			else {
				throw ThrowableUtil.unchecked("a custom tool (" + configTool.getToolId() + ") configured for call mode HTTP needs to have externappurl_communication configured as well", null);
			}
		}
		else if (callMode == ToolCallMode.JS) {
			if (!Objects.isVoid(configTool.getDescription())) {
				clientTool.setJavascript_Function(configTool.getDescription());
			}
			else if (listToolMode != Custom_Tool_Mode_List.NONE) {
				throw ThrowableUtil.unchecked("a custom tool (" + configTool.getToolId() + ") configured for call mode JS needs to have javascript_function as well", null);
			}
		}
		else {
			throw ThrowableUtil.unchecked("invalid callmode (" + configTool.getCallModeList() + ") on custom tool (" + configTool.getToolId() + ")", null);
		}
	}

	/**
	 * Applies the popup / iframe settings of an external app static link.
	 *
	 * @param configTool the source tool
	 * @param clientTool the client tool
	 */
	private static void applyStaticLinkSettings(final CustomToolConfig configTool, final TOOL_WEB_INTEGRATION_Client clientTool) {
		// Assumes the static level always carries an EXTERNALAPP_STATICLINK element.
		final EXTERNALAPP_STATICLINK_Config staticLinkConfig = configTool.getStaticLevelConfig().getEXTERNALAPP_STATICLINK();
		clientTool.setPopup_Height(staticLinkConfig.getPopupheight());
		clientTool.setPopup_Width(staticLinkConfig.getPopupwidth());
		// Popup options are copied only when a popup display mode is configured.
		if (null != staticLinkConfig.getDISPLAY_MODE_POPUP()) {
			clientTool.setPopup_Options(staticLinkConfig.getDISPLAY_MODE_POPUP().getPopup_Options());
		}
		clientTool.setDisplay_Mode(DisplayModeMapper.resolveWindowPosition(staticLinkConfig.getDISPLAY_MODE_IFRAME(), staticLinkConfig.getDISPLAY_MODE_POPUP()).getClientValue());
		clientTool.setTarget_Out(ExternalAppBase.resolveTarget(staticLinkConfig.getDISPLAY_MODE_IFRAME(), staticLinkConfig.getDISPLAY_MODE_POPUP()));
	}

	/**
	 * Applies the settings of the advanced identification level (layer mapping, search field, layer/app keys).
	 *
	 * @param configTool the source tool
	 * @param clientTool the client tool
	 * @return the configured tool mode
	 */
	private static Custom_Tool_Mode_List applyAdvancedLevel(final CustomToolConfig configTool, final TOOL_WEB_INTEGRATION_Client clientTool) {
		final CUSTOMTOOL_LEVEL_ADVANCED_Config config = configTool.getAdvancedLevelConfig();
		final Custom_Tool_Mode_List toolMode = config.getTool_Mode();
		final LayerMapping customLayer = LayerMappingFactory.create(config);
		final String fieldName = config.getExternappsearchfield();
		final String externLayerId = config.getCustom_Layerid();
		final String externAppKey = config.getExternappkey();
		// With mode NONE, any configured layer, field or key values are only warned about and left
		// unused. Otherwise the checks run in order: mapping and field present, layer authorized,
		// plain feature layer, selectable.
		if (toolMode != Custom_Tool_Mode_List.NONE) {
			if (toolMode == Custom_Tool_Mode_List.CLICK___POINT) {
				clientTool.setUse_Click_Icon(config.isUse_Click_Icon());
			}
			clientTool.setTool_Mode(ToolMode.fromConfig(toolMode).name());

			// check if the layer mapping and search field are configured
			if (customLayer == null || fieldName == null) {
				throw incompleteLayerConfigError(configTool, config);
			}

			// check if the layer to identify is available for the user/group
			final AuthorizableUserLayer authorizableLayer = DisplayableLayerLoader.getDisplayableLayers(customLayer);
			if (authorizableLayer == null) {
				throw unresolvedLayerError(configTool, config, customLayer);
			}
			// check if the layer to identify is a feature layer and not composite
			final SpatialLayer<?> targetLayer = LayerResources.getFeatureLayer(customLayer);
			// A missing feature layer is reported with the same composite-layer error.
			if (targetLayer == null || authorizableLayer.getServiceLayer().isComposite()) {
				throw compositeLayerError(configTool, config, authorizableLayer);
			}
			// check if the layer is (spatially) selectable
			boolean queryable = authorizableLayer.canSelect();
			// Stub query layers pass even when canSelect() is false.
			if (authorizableLayer instanceof StubQueryLayer) {
				// stub query layers are always accepted
				queryable = true;
			}
			if (!queryable) {
				throw notSelectableLayerError(configTool, config, authorizableLayer);
			}

			applyLayerMapping(customLayer, fieldName, externLayerId, externAppKey, targetLayer, clientTool);
		}
		else if (customLayer != null || fieldName != null || externLayerId != null || externAppKey != null) {
			// no tool mode ('no identification'): configured values are ignored
			warnIgnoredLayerConfig(configTool, config);
		}
		return toolMode;
	}

	/**
	 * Applies the layer mapping related settings of the advanced identification level.
	 *
	 * @param customLayer the layer mapping
	 * @param fieldName the search field
	 * @param externLayerId the external layer id
	 * @param externAppKey the external application key
	 * @param targetLayer the target layer in the current user context
	 * @param clientTool the client tool to fill
	 */
	private static void applyLayerMapping(final LayerMapping customLayer, final String fieldName,
			final String externLayerId, final String externAppKey, final SpatialLayer<?> targetLayer,
			final TOOL_WEB_INTEGRATION_Client clientTool) {
		// check if the field is available on the selected layer
		if (targetLayer.getColumn_2(fieldName) == null) {
			// The search field must exist as a column on the resolved feature layer.
			throw fieldUnresolvedError(fieldName, targetLayer);
		}

		// The internal app key is the search field name.
		clientTool.setIntern_Layerid(customLayer.getRestLayer().getId());
		clientTool.setIntern_Appkey(fieldName);
		// Without a configured external layer id, the tool id is used. For example, tool id 42
		// gives extern_layerid "42".
		if (externLayerId != null) {
			// set configured external layer id
			clientTool.setExtern_Layerid(externLayerId);
		}
		else {
			// fall back to the tool id
			clientTool.setExtern_Layerid(clientTool.getId());
		}
		if (externAppKey != null) {
			// set configured external app key
			clientTool.setExtern_Appkey(externAppKey);
		}
		else {
			// internal and external app key share same value
			clientTool.setExtern_Appkey(clientTool.getIntern_Appkey());
		}
	}

	// -----------------------------------------------------------------
	// utility methods
	// -----------------------------------------------------------------

	private static UncheckedException unresolvedLayerError(final CustomToolConfig configTool,
			final CUSTOMTOOL_LEVEL_ADVANCED_Config config, final LayerMapping customLayer) {
		return ThrowableUtil.unchecked("a custom tool (" + configTool.getToolId() + ") is referring to a layer which cannot be resolved in the user context (not authorized to use it?) (ref_layerid_mapping: " + config.getRef_Layerid_Mapping() + ", layer-id: " + customLayer.getLayerIdentifier() + ")", null);
	}

	private static UncheckedException notSelectableLayerError(final CustomToolConfig configTool,
			final CUSTOMTOOL_LEVEL_ADVANCED_Config config, final AuthorizableUserLayer authorizableLayer) {
		return ThrowableUtil.unchecked("a custom tool (" + configTool.getToolId() + ") is referring to a layer not being spatially selectable (ref_layerid_mapping: " + config.getRef_Layerid_Mapping() + ", layer: " + authorizableLayer.getText() + ")", null);
	}

	private static UncheckedException compositeLayerError(final CustomToolConfig configTool,
			final CUSTOMTOOL_LEVEL_ADVANCED_Config config, final AuthorizableUserLayer authorizableLayer) {
		return ThrowableUtil.unchecked("a custom tool (" + configTool.getToolId() + ") is referring to a \"composite\" layer which is not supported to be used in this tool (ref_layerid_mapping: " + config.getRef_Layerid_Mapping() + ", layer: " + authorizableLayer.getText() + ")", null);
	}

	private static UncheckedException fieldUnresolvedError(final String fieldName, final SpatialLayer<?> targetLayer) {
		return ThrowableUtil.unchecked("cannot resolve field (" + fieldName + ") on layer (" + targetLayer.getName() + ")", null);
	}

	private static UncheckedException incompleteLayerConfigError(final CustomToolConfig configTool,
			final CUSTOMTOOL_LEVEL_ADVANCED_Config config) {
		return ThrowableUtil.unchecked("if a custom tool (" + configTool.getToolId() + ") has a tool mode configured, a full set of layer/key information needs to be configured as well (ref_layerid_mapping: " + config.getRef_Layerid_Mapping() + ", externappsearchfield: " + config.getExternappsearchfield() + ", custom_layerid: " + config.getCustom_Layerid() + ", externappkey: " + config.getExternappkey() + ")", null);
	}

	private static void warnIgnoredLayerConfig(final CustomToolConfig configTool,
			final CUSTOMTOOL_LEVEL_ADVANCED_Config config) {
		ThrowableUtil.report(Logs.CLIENT, "no tool mode configured on custom tool (" + configTool.getToolId() + "), ignoring configured values (ref_layerid_mapping: " + config.getRef_Layerid_Mapping() + ", externappsearchfield: " + config.getExternappsearchfield() + ", custom_layerid: " + config.getCustom_Layerid() + ", externappkey: " + config.getExternappkey() + ") as well", null);
	}

	/**
	 * Applies the tool mode of a simple level tool to the client tool.
	 *
	 * @param configTool the source tool
	 * @param clientTool the client tool
	 * @return the configured tool mode
	 */
	private static Custom_Tool_Mode_List applySimpleLevel(final CustomToolConfig configTool, final TOOL_WEB_INTEGRATION_Client clientTool) {
		// With mode NONE the client tool mode stays unset, and the click icon is applied only for
		// CLICK___POINT.
		final Customtool_Simple_Level simpleLevelConfig = configTool.getSimpleLevel();
		final Custom_Tool_Mode_List listToolMode = simpleLevelConfig.getTool_Mode();
		if (listToolMode != Custom_Tool_Mode_List.NONE) {
			clientTool.setTool_Mode(ToolMode.fromConfig(listToolMode).name());
			if (listToolMode == Custom_Tool_Mode_List.CLICK___POINT) {
				clientTool.setUse_Click_Icon(simpleLevelConfig.isUse_Click_Icon());
			}
		}
		return listToolMode;
	}

	/**
	 * Applies the settings of an identification level tool.
	 *
	 * @param configTool the source tool
	 * @param clientTool the client tool
	 * @return the client tool
	 */
	private static TOOL_WEB_INTEGRATION_Client applyIdentifyLevel(final CustomToolConfig configTool,
			final TOOL_WEB_INTEGRATION_Client clientTool) {
		try {
			clientTool.setTool_Mode("IDENTIFY");

			// at least one referred queryresult restricted to CUSTOM___TOOL and containing a parameterized or
			// hyperlink external application is required
			final List<CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config> identifyQueryResults = configTool.getIdentifyLevelConfig().getCUSTOMTOOL_IDENTIFY_QUERYRESULTS();
			final StringBuilder errorMsg = new StringBuilder();
			boolean isValid = false;
			// The tool is valid once at least one queryresult is restricted to CUSTOM___TOOL and
			// holds a parameterized or hyperlink app. Faulty entries are then only reported. With
			// no valid entry, all messages are thrown together.
			if (!identifyQueryResults.isEmpty()) {
				for (final CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config qResult : identifyQueryResults) {
					// Assumes each reference resolves to a QUERYRESULT_Config.
					final QUERYRESULT_Config qResultConfig = (QUERYRESULT_Config) qResult.getRef_Queryresult();
					if (qResultConfig.getRestricted_For() != null && qResultConfig.getRestricted_For() == Queryresult_Restriction_Type_List.CUSTOM___TOOL) {
						boolean containsValidExtApps = false;
						if (qResultConfig.getEXTERNALAPPS() != null && !qResultConfig.getEXTERNALAPPS().getExternalApps().isEmpty()) {
							for (final Externalapp_ extApp : qResultConfig.getEXTERNALAPPS().getExternalApps()) {
								if (extApp instanceof EXTERNALAPP_PARAMETERIZED_Config || extApp instanceof EXTERNALAPP_HYPERLINK_Config) {
									containsValidExtApps = true;
									isValid = true;
									break;
								}
							}
						}
						if (!containsValidExtApps) {
							errorMsg.append("no valid externalapps in queryresult (id_queryresult: " + qResultConfig.getId_Queryresult() + "), queryresult must contain at least one element of type EXTERNALAPP_PARAMETERIZED or EXTERNALAPP_HYPERLINK, ignoring queryresult in CUSTOMTOOL_LEVEL_IDENTIFY (id_tool_base: " + configTool.getToolId() + ")").append(FileUtil.NEW_LINE);
						}
					}
					else {
						errorMsg.append("invalid restriction for a queryresult (id_queryresult: " + qResultConfig.getId_Queryresult() + ") referred from CUSTOMTOOL_LEVEL_IDENTIFY (found: " + qResultConfig.getRestricted_For() + ", expected: " + Queryresult_Restriction_Type_List.CUSTOM___TOOL + "), ignoring queryresult in CUSTOMTOOL_LEVEL_IDENTIFY (id_tool_base: " + configTool.getToolId() + ")").append(FileUtil.NEW_LINE);
					}
				}
			}
			else {
				// invalid count (< 1)
				errorMsg.append("invalid count of referred queryresults (0)").append(FileUtil.NEW_LINE);
			}
			// report / validation result
			if (isValid) {
				if (errorMsg.length() > 0) {
					ThrowableUtil.report(Logs.CLIENT, errorMsg.toString(), null);
				}
			}
			else {
				errorMsg.append("disabling CUSTOMTOOL_LEVEL_IDENTIFY (id_tool_base: " + configTool.getToolId() + ")").append(FileUtil.NEW_LINE);
				// This is caught and logged just below, rethrown, then caught and logged again by
				// createCustomWebIntegrationClient, which returns null.
				throw ThrowableUtil.unchecked(errorMsg.toString(), null);
			}
			return clientTool;
		} catch (final Exception e) {
			if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
				Logs.CONFIG.warn(e);
			}
			throw ThrowableUtil.toUnchecked(e);
		}
	}

}
