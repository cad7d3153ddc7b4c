/*
 * Builds the WebGIS default settings bean from the project's DEFAULTS_WEBGIS_Config, combined with
 * the map's spatial reference, the authorization's overview map, the print display and parameters
 * of the current request. The config is looked up lazily and cached in webgisConfig, so every
 * helper reads the same object within an instance. initWebgisClient fills the bean partly itself
 * and partly through small helpers for coordinates, overview, visual search, level-of-detail list
 * and active module; buildClient wraps it with start and done logging.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.Coord_Display_List;
import com.tormerel.comm.beans.wocomm_cs.DEFAULTS_WEBGIS_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.Gui_Module_List;
import com.tormerel.core.config.project.Search_Mapmode_List;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.data.layer.LayerCategories;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.geom.ISpatialReference;

import java.math.BigInteger;

public class DefaultsWebgisProvider extends AbstractLifecycleBuilder<DEFAULTS_WEBGIS_Client> {

	/**
	 * Null until the first getWebgisConfig call.
	 */
	private  DEFAULTS_WEBGIS_Config webgisConfig;

	public DefaultsWebgisProvider(GetInitHandler handler) {
		super(handler);
	}

	public DEFAULTS_WEBGIS_Client buildClient() {
		logStart();
		try {
			return initWebgisClient();
		} finally {
			logDone();
		}
	}

	protected DEFAULTS_WEBGIS_Config getWebgisConfig() {
		// If findConfig returns null, the lookup is repeated on every call, since null is never
		// cached.
		if (webgisConfig == null) {
			webgisConfig = getHandler().getProject().findConfig(DEFAULTS_WEBGIS_Config.class);
		}
		return webgisConfig;
	}

	private DEFAULTS_WEBGIS_Client initWebgisClient() {
		DEFAULTS_WEBGIS_Client client = new DEFAULTS_WEBGIS_Client();
		setCoordinates(client);
		setOverview(client);
		setVisualSearch(client);
		client.setStd_Mousewheel_Direction(getWebgisConfig().isStd_Mousewheel_Direction());
		client.setSearchresult_Rowcount(getWebgisConfig().getSearchresult_Rowcount());
		client.setProvide_Navipanel(getWebgisConfig().isProvide_Navipanel());
		setLodList(client);
		client.setShow_Navipanel(getWebgisConfig().isShow_Navipanel());
		client.setShow_Rotatecontrol(PrintDisplayHolder.getDisplay().isShowRotateControl());
		// The snap tolerance comes from the common config, not the WebGIS config.
		client.setVertex_Snap_Tolerance(BigInteger.valueOf(DefaultsCommonProvider.getCommonConfig(getHandler()).getVertex_Snap_Tolerance()));
		client.setLayerchoice_Visible_Only(getWebgisConfig().isLayerchoice_Visible_Only());
		client.setUse_Layer_Categories(LayerCategories.hasCategories());
		client.setShow_Construction(getWebgisConfig().isShow_Construction());
		boolean maximizemap = getWebgisConfig().isMaximizemap();
		// A maximize-map parameter on the current request overrides the configured flag; for
		// example, a configured true with a request value of false sends false. With no current
		// request or no such parameter, the configured value is kept.
		if (InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent().map(CallParameters::hasMaximizeMap).orElseGet(() -> false)) {
			maximizemap = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent().map(CallParameters::isMaximizeMap).orElseGet(() -> false);
		}
		client.setMaximizemap(maximizemap);
		client.setMaximizeribbon(getWebgisConfig().isMaximizeribbon());
		setActiveGuiModule(client);
		client.setUse_All_Layers(getWebgisConfig().isUse_All_Layers());
		return client;
	}

	private void setCoordinates(DEFAULTS_WEBGIS_Client client) {
		ISpatialReference reference = getHandler().getProject().getMapContext().getSpatialReference();
		// Coordinates are only shown when enabled and the map's spatial reference is measurable.
		client.setShowxys(getWebgisConfig().isShowxys() && reference.isMeasurable());
		// The scale control flag is only set for the flexjs GUI.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			client.setShow_Coord_Scale_Control(getWebgisConfig().isShow_Coord_Scale_Control());
		}
		// The configured label is converted to the client enum through its string value.
		client.setCoords_Label(Coord_Display_List.fromValue(getWebgisConfig().getCoords_Label().value()));
	}

	protected void setOverview(DEFAULTS_WEBGIS_Client client) {
		OverviewMap overviewMap = getHandler().getAuthorization().getOverviewMap();
		// Without a map description the overview is hidden and none of its size or extent fields
		// are set.
		if (!overviewMap.hasMapDescription()) {
			client.setShowoverview(false);
			return;
		}
		client.setShowoverview(getWebgisConfig().isShowoverview());
		client.setDynamicoverview(overviewMap.isDynamicOverview());
		client.setDynamicoverview_Extent_Factor(overviewMap.getValidExtentFactor());
		client.setOverview_Width(overviewMap.getWidth());
		client.setOverview_Height(overviewMap.getHeight());
	}

	private void setVisualSearch(DEFAULTS_WEBGIS_Client client) {
		// When no visual search mode is configured, map-and-zoom is used.
		if (getWebgisConfig().getVisualsearch() != null) {
			client.setVisualsearch(getWebgisConfig().getVisualsearch().value());
		} else {
			client.setVisualsearch(Search_Mapmode_List.MAP___AND___ZOOM.value());
		}
	}

	private void setLodList(DEFAULTS_WEBGIS_Client client) {
		boolean provideLodList = false;
		// The LOD list is only offered when the navigation panel is provided and the print display
		// maximizes the map; otherwise it is false whatever the config says.
		if (getWebgisConfig().isProvide_Navipanel() && PrintDisplayHolder.getDisplay().isMaximizeMap()) {
			provideLodList = getWebgisConfig().isProvide_Lodlist();
		}
		client.setProvide_Lodlist(provideLodList);
	}

	private void setActiveGuiModule(DEFAULTS_WEBGIS_Client client) {
		Gui_Module_List active_Gui_Module = getWebgisConfig().getActive_Gui_Module();
		// No configured module leaves the client field unset.
		if (null == active_Gui_Module) {
			return;
		}
		// maps the configured module to the client's module identifier
		String moduleName = "";
		switch (active_Gui_Module) {
		case LAYER___FILTER:
			moduleName = "tof";
			break;
		case LEGEND:
			moduleName = "staticlegend";
			break;
		case NETWORK___ANALYSIS:
			moduleName = "routing";
			break;
		case QUERIES:
			moduleName = "querylist";
			break;
		case TABLE___OF___CONTENT:
			moduleName = "toc";
			break;
		// Any module constant not listed above fails with an AssertionError instead of sending an
		// empty name.
		default:
			throw new AssertionError("module type");
		}
		client.setActive_Gui_Module(moduleName);
	}

	@Override
	public AGui5Bean build() {
		return buildClient();
	}

}
