/*
 * Turns each geoprocessing tool configuration into an entry of the geoprocessing tool group sent
 * to the client, and flags priority entries. populate reuses the group already on the tool list or
 * starts a new one. It adds the tool only after it passes the authorization, service lookup,
 * availability, access and key checks. The group is stored on the list only when it holds at least
 * one tool. addToolItemFor runs the inherited handling first. Then, for an entry with priority, it
 * flags every group member whose id equals the tool's key. Each rejection is logged and the tool
 * is left out.
 */
package com.tormerel.gui.toolbar;

import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

import com.tormerel.comm.beans.wocomm_cs.TOOL_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_GROUP_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.TOOLGROUP_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingController;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolEntry;

/**
 * Converter for {@link TOOL_GEOPROCESSING_Config}
 */
class GeoprocessingToolConverter extends ToolItemAdder<TOOL_GEOPROCESSING_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.GEOPROCESSING;
	}

	@Override
	void addToolItemFor(ToolEntry toolEntry, TOOL_LIST_Client toolList) {
		// The inherited step runs first; the priority marking below works only on a group that is
		// already present on the list.
		super.addToolItemFor(toolEntry, toolList);

		if (!toolEntry.hasPriority()) {
			return;
		}

		final TOOL_GROUP_GEOPROCESSING_Client prioGroup = toolList.getTOOL_GROUP_GEOPROCESSING();

		// Without a group on the list there are no entries to mark.
		if (prioGroup == null) {
			return;
		}

		// The entry's base is cast to the geoprocessing config, so entries handled here must carry
		// that type.
		final TOOL_GEOPROCESSING_Config geoprocessingTool = (TOOL_GEOPROCESSING_Config) toolEntry.getBase();

		for (TOOL_GEOPROCESSING_Client client : prioGroup.getTOOL_GEOPROCESSINGS()) {
			String toolKey = GeoprocessingController.toToolKey(geoprocessingTool);
			// Matching is by exact id equality, and a blank key never matches, so a tool without a
			// key marks nothing.
			if (isNotBlank(toolKey) && toolKey.equals(client.getId())) {
				client.setPrio(TRUE);
			}
		}
	}

	@Override
	void populate(final TOOL_LIST_Client toolList, final TOOL_GEOPROCESSING_Config tool) {
		// Reusing the existing group lets successive tools accumulate in one group instead of
		// replacing each other.
		final TOOL_GROUP_GEOPROCESSING_Client prioGroup = toolList.getTOOL_GROUP_GEOPROCESSING() == null ?
				new TOOL_GROUP_GEOPROCESSING_Client() :
				toolList.getTOOL_GROUP_GEOPROCESSING();

		addToolIfAuthorized(tool, prioGroup);

		// An empty group is not stored, so the list has no geoprocessing group until some tool is
		// accepted.
		if ( !prioGroup.getTOOL_GEOPROCESSINGS().isEmpty()) {
			toolList.setTOOL_GROUP_GEOPROCESSING(prioGroup);
		}
	}

	private static void addToolIfAuthorized(final TOOL_GEOPROCESSING_Config geoprocessing,
			final TOOL_GROUP_GEOPROCESSING_Client client) {
		if (geoprocessing == null) {
			return;
		}

		// Tools that the current group project does not authorize are dropped. The debug message
		// is only built when debug logging is on.
		if ( !GroupProjectSession.requireGroupProject().isAuthorized(geoprocessing)) {
			if (Logs.CONFIG.isDebugEnabled()) {
				Logs.CONFIG.debug("Ignoring TOOL_GEOPROCESSING '" + geoprocessing.getDisplayName()
						+ "' because this tool is not authorized to be used by current user '"
						+ SessionUsers.getCurrent().getIdentifier() + "'");
			}

			return;
		}

		// get service info
		ServiceInfo gpService;
		// A config without a valid service definition throws here; it is logged as a warning and
		// the tool is skipped.
		try {
			gpService = ServiceFactory.forGeoprocessing(geoprocessing);
		} catch (final UncheckedException cause) {
			ThrowableUtil.logWarn(Logs.CONFIG,
					"Ignoring TOOL_GEOPROCESSING because geoprocessing config '"
							+ geoprocessing
							+ "' did not contain a valid service config",
					cause);

			return;
		}

		boolean included = false;

		// The facade's service is cast to the geoprocessing API. included becomes true only if the
		// service is available and does not deny access.
		final GpServiceApi<?> service = (GpServiceApi<?>) GeoServerFacade.INSTANCE.getService(gpService);
		// verify whether the service is available
		if (service.getAvailability().isAvailable()) {
			// check service authorization
			if ( !service.isAccessDenied()) {
				included = true;
			}
		} else {
			// An unavailable service is logged by its identifier with no cause. An available
			// service that denies access falls through to the validation warning at the end
			// instead.
			final String serviceIdentifier = ServiceUtils.getServiceIdentifier(service);
			ThrowableUtil.logWarn(Logs.CONFIG,
					"ignoring TOOL_GEOPROCESSING because geoprocessing service '"
							+ serviceIdentifier
							+ "' is not available",
					null);
		}

		if (included) {
			String toolKey = GeoprocessingController.toToolKey(geoprocessing);

			// A blank key would leave the tool without an id, so it is dropped, with the service's
			// last error logged as the cause.
			if (isBlank(toolKey)) {
				ThrowableUtil.logWarn(Logs.CONFIG,
						"failed to setup a tool for valid geoprocessing service (" + service.toString()
								+ "), ignoring geoprocessing tool configuration ("
								+ geoprocessing.getAGS_REST_GPSERVICE().getTask() + "). Tool identifier is empty or null",
						service.getLastError());
				return;
			}

			final TOOL_GEOPROCESSING_Client geoClient = new TOOL_GEOPROCESSING_Client();

			geoClient.setId(toolKey);

			// A configured tool name is resolved to its default value; otherwise the service's own
			// name is used.
			if (geoprocessing.getGeoprcessing_Tool_Name() != null) {
				geoClient.setName(ResourceLookup.getDefaultValue(geoprocessing.getGeoprcessing_Tool_Name()));
			} else {
				geoClient.setName(service.getName());
			}

			geoClient.setTool_Icon(UrlFactory.INSTANCE.createUrl(geoprocessing.getTool_Icon()).toUrlString());

			// Only the first parameter with a geometry type decides the tool's geometry type; if
			// no parameter has one, it stays unset.
			for (GpParameter2 param : service.getParameters()) {
				if (param.getGeometryType() != null) {
					geoClient.setGeometry_Type(param.getGeometryType().getClientName());
					break;
				}
			}

			// Grouped is true only when the config's parent is a geoprocessing tool group.
			geoClient.setGrouped(geoprocessing.getParent() instanceof TOOLGROUP_GEOPROCESSING_Config);
			geoClient.setShow_In_Toolbar(geoprocessing.isShow_In_Toolbar());
			geoClient.setAlways_Show_Gpmessages(geoprocessing.isAlways_Show_Gpmessages());
			geoClient.setExtcallid(geoprocessing.getExtcallid());

			client.getTOOL_GEOPROCESSINGS().add(geoClient);

			// When a geoprocessing tool group refers to this tool, its key becomes the group's
			// reference tool. A later such tool overwrites the reference.
			if (geoprocessing.hasReferers(TOOLGROUP_GEOPROCESSING_Config.class)) {
				client.setRef_Tool(toolKey);
			}
		} else {
			ThrowableUtil.logWarn(Logs.CONFIG,
					String.format(
							"failed to validate geoprocessing service '%s', ignoring geoprocessing tool configuration '%s'",
							service.getIdentifier(), geoprocessing.getAGS_REST_GPSERVICE().getTask()),
					service.getLastError());
		}
	}

}
