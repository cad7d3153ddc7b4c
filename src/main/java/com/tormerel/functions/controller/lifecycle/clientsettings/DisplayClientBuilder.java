/*
 * Assembles the DISPLAY_Client bean that tells the client how to draw and measure the map: layout,
 * units per dot, map units, coordinate system, rotation, length, area and angle unit lists, cache
 * infos, display type, TOC flags, LOD list, scales, measurement type and transformations.
 * buildDisplayClient, also reached through build, wraps createDisplayClient in start and done
 * logging. createDisplayClient fills the bean step by step from the Project, the DisplayManager
 * held by PrintDisplayHolder and the injected GuiResolver. The mapService field is set early in
 * createDisplayClient and read by later steps, so those steps depend on that call order.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.Angle_Unit;
import com.tormerel.comm.beans.wocomm_cs.Area_Unit;
import com.tormerel.comm.beans.wocomm_cs.DISPLAY_Client;
import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Gui_View;
import com.tormerel.comm.beans.wocomm_cs.Length_Unit;
import com.tormerel.comm.beans.wocomm_cs.MEASUREMENT_TYPE_Client;
import com.tormerel.comm.beans.wocomm_cs.Measure_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.AGS_ONPREMISE_DYNAMIC_SERVICE_Config;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.MEASUREMENT_TYPE_Config;
import com.tormerel.core.config.project.MOBILE_Config;
import com.tormerel.core.config.project.ROTATION_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.print.cache.CacheInfoFactory;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.AreaUnit;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.EAngleUnit;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;

public class DisplayClientBuilder extends AbstractLifecycleBuilder<DISPLAY_Client> implements UserTocServiceLocator {

	/**
	 * Map context of the current project, assigned in createDisplayClient; it stays null until
	 * then, so the helpers that read it must not run before that assignment.
	 */
	private MapServiceGroup<?> mapService;

	public DisplayClientBuilder(GetInitHandler argHandler) {
		super(argHandler);
	}

	/**
	 * logDone sits in a finally block, so the end of the build is logged even when building
	 * throws.
	 */
	public DISPLAY_Client buildDisplayClient() {

		logStart();
		try {
			return createDisplayClient();

		} finally {
			logDone();
		}
	}

	private DISPLAY_Client createDisplayClient() {
		DISPLAY_Client lDisplayClient = new DISPLAY_Client();
		Project project = getHandler().getProject();
		// Must be set before applyCoordinateSystem, applyDisplayTypes, applyCacheInfos,
		// applyDisplaySettings and applyMeasurementType, which all read mapService.
		mapService = project.getMapContext();
		applyLayout(lDisplayClient, project);
		DisplayManager lDisplay = PrintDisplayHolder.getDisplay();
		// Units per dot come from the display resolution and the display length unit, with a
		// factor of 1.0 passed to UnitUtil.
		lDisplayClient.setUnits_Per_Dot(
				UnitUtil.getUnitsPerDot(lDisplay.getResolution(), lDisplay.getLengthUnit(), 1.0));
		lDisplayClient.setMap_Units(lDisplay.getLengthUnit().getName());
		
		// True when either the flexjs or the corejs GUI is active; this one flag drives the
		// coordinate-system detail and the measurement-type branch below.
		boolean isFlexJs = InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.corejs);
		applyCoordinateSystem(lDisplayClient, project, isFlexJs);
		applyRotation(lDisplayClient, project);
		lDisplayClient.setDisplaymargin_Factor(lDisplay.getDisplayMarginFactor());
		addLengthUnits(lDisplay, project, lDisplayClient);
		addAreaUnits(lDisplay, project, lDisplayClient);
		addAngleUnits(project, lDisplayClient);
		applyCacheInfos(lDisplayClient);
		applyDisplayTypes(lDisplayClient);
		applyTocSettings(lDisplayClient);
		applyLodList(lDisplayClient);
		applyMaxScale(lDisplayClient);
		applyDisplaySettings(project, lDisplayClient);
		applyMeasurementType(project, isFlexJs, lDisplayClient);
		addTransformations(project, lDisplayClient);
		return lDisplayClient;
	}

	private static void addTransformations(Project pProject, DISPLAY_Client pDisplayClient) {
		// Appends the transformations built from the project to the client's existing
		// TRANSFORMATIONS list.
		pDisplayClient.getTRANSFORMATIONS().addAll(new TransformationBuilder(pProject).buildTransformations());
	}

	/**
	 * The name and EPSG wkid of the map context's spatial reference are always sent. For flexjs or
	 * corejs the method also sends the WKT, the legacy wkid when a primary spatial reference
	 * exists, and the datum string from the MAPELEMENTS on-premise dynamic service config.
	 */
	private void applyCoordinateSystem(DISPLAY_Client lDisplayClient, Project pProject, boolean pIsFlexJs) {
		lDisplayClient.setCoordinate_System_Name(mapService.getServiceNameOrDefault());
		lDisplayClient.setCoordinate_System_Wkid(BigInteger.valueOf(mapService.getSpatialReference().getEPSGCode()));
		if (pIsFlexJs) {
			lDisplayClient.setCoordinate_System_Wkt_String(mapService.getSpatialReference().getWKT());
			// The legacy wkid is set only when the primary spatial reference Optional is present;
			// otherwise that client field is left untouched.
			mapService.getPrimarySpatialReference().map(ISpatialReference::getEPSGCode).map(BigInteger::valueOf)
					.ifPresent(lDisplayClient::setCoordinate_System_Legacy_Wkid);
		}
		if (pIsFlexJs) {
			MAPELEMENTS_Config lConfig = pProject.getConfig(MAPELEMENTS_Config.class);
			// Missing config objects are replaced by fresh defaults, so the datum string then
			// comes from a new AGS_ONPREMISE_DYNAMIC_SERVICE_Config instead of failing on null.
			if (lConfig == null) {
				lConfig = new MAPELEMENTS_Config();
			}
			AGS_ONPREMISE_DYNAMIC_SERVICE_Config lOnPremises = lConfig
					.getAGS_ONPREMISE_DYNAMIC_SERVICE();
			if (lOnPremises == null) {
				lOnPremises = new AGS_ONPREMISE_DYNAMIC_SERVICE_Config();
			}
			lDisplayClient.setCoordinate_System_Transformation_Wkid(lOnPremises.getDatum_String());
		}
	}

	/**
	 * For flexjs or corejs this builds a MEASUREMENT_TYPE_Client holding the resolved type and an
	 * allow flag. For other GUIs it only picks WEBMERCATOR, LATLON or PLANAR from the kind of
	 * spatial reference.
	 */
	protected void applyMeasurementType(Project pProject, boolean pIsFlexJs, DISPLAY_Client pDisplayClient) {
		final ISpatialReference lSpatialReference = this.mapService.getSpatialReference();
		if (pIsFlexJs) {
			MEASUREMENT_TYPE_Config lMeasurementTypeConfig = pProject.getConfig(MEASUREMENT_TYPE_Config.class);
			MEASUREMENT_TYPE_Client lMeasurementTypeClient = new MEASUREMENT_TYPE_Client();
			// Resolved from the config as it was loaded, before the replacements below can swap it
			// for a default.
			lMeasurementTypeClient.setMeasurement_Type(resolveMeasurementType(lMeasurementTypeConfig, lSpatialReference));
			// A null or disabled config is swapped for a default instance, so the allow flag then
			// comes from MEASUREMENT_TYPE_Config's default value.
			if (lMeasurementTypeConfig == null || lMeasurementTypeConfig.isDisabled()) {
				lMeasurementTypeConfig = new MEASUREMENT_TYPE_Config();
			} else {
				// With a geographic coordinate system the user may not switch the measurement
				// type. An enabled config that allows it is disabled with a warning and replaced
				// by a default, and that default's allow flag is what gets sent.
				if (SpatialReferenceCompatibilityUtil.isGeographicMercator(lSpatialReference)) {
					if (lMeasurementTypeConfig.isAllow_Measurement_Type()) {
						String lMessage = String.format(
								"WARN :: The user is not allowed to change the measurement type if the main map service has a geographic coordinate system (such as '%s'). The config is disabled and 'isAllowMeasurementType' is set to 'false'.",
								lSpatialReference.getName());
						lMeasurementTypeConfig.disable(lMessage, null, LOG_ERROR_CODE.INVALID_CONFIG);
						lMeasurementTypeConfig = new MEASUREMENT_TYPE_Config();
					}
				}
			}
			lMeasurementTypeClient.setAllow_Measurement_Type(lMeasurementTypeConfig.isAllow_Measurement_Type());
			pDisplayClient.setMEASUREMENT_TYPE(lMeasurementTypeClient);
		} else if (SpatialReferenceCompatibilityUtil.isProjectedMercator(lSpatialReference)) {
			pDisplayClient.setMeasure_Type(Measure_Type_List.WEBMERCATOR);
		} else if (SpatialReferenceCompatibilityUtil.isGeographicMercator(lSpatialReference)) {
			pDisplayClient.setMeasure_Type(Measure_Type_List.LATLON);
		} else {
			pDisplayClient.setMeasure_Type(Measure_Type_List.PLANAR);
		}
	}

	/**
	 * A configured type is honoured for projected Mercator and for any other non-geographic
	 * reference. With no configured type, projected Mercator yields GEODESIC and the others yield
	 * PLANAR. Geographic references always yield GEODESIC, and a configured type other than
	 * GEODESIC there disables the config with a warning. Example: a configured PLANAR on a
	 * geographic reference returns GEODESIC and disables the config.
	 */
	protected static Measurement_Type_List resolveMeasurementType(MEASUREMENT_TYPE_Config pMeasurementTypeConfig,
			ISpatialReference pSpatialReference) {
		Measurement_Type_List lForced = null;
		if (pMeasurementTypeConfig != null) {
			lForced = convertMeasurementType(pMeasurementTypeConfig.getMeasurement_Type());
		}
		Measurement_Type_List lResult = null;
		if (SpatialReferenceCompatibilityUtil.isProjectedMercator(pSpatialReference)) {
			lResult = lForced != null ? lForced : Measurement_Type_List.GEODESIC;
		} else if (SpatialReferenceCompatibilityUtil.isGeographicMercator(pSpatialReference)) {
			if (lForced != null && lForced != Measurement_Type_List.GEODESIC) {
				String lMessage = String.format(
						"WARN :: The configured measurement type 'PLANAR' is not allowed if the main map service has a geographic coordinate system (such as '%s'). The config is disabled and the measurement type 'GEODESIC' is used instead.",
						pSpatialReference.getName());
				pMeasurementTypeConfig.disable(lMessage, null, LOG_ERROR_CODE.INVALID_CONFIG);
			}
			lResult = Measurement_Type_List.GEODESIC;
		} else {
			lResult = lForced != null ? lForced : Measurement_Type_List.PLANAR;
		}
		return lResult;
	}

	/**
	 * Maps the config enum onto the client enum. Null passes through as null, and any constant
	 * other than PLANAR or GEODESIC throws the wrapped exception.
	 */
	private static Measurement_Type_List convertMeasurementType(
			com.tormerel.core.config.project.Measurement_Type_List pList) {
		if (pList == null) {
			return null;
		}
		switch (pList) {
		case PLANAR:
			return Measurement_Type_List.PLANAR;
		case GEODESIC:
			return Measurement_Type_List.GEODESIC;
		default:
			throw ThrowableUtil.wrap("invalid Measurement_Type (" + pList + ")", (Throwable) null);
		}
	}

	/**
	 * The TOC is shown initially only if the current request asks for it; with no current request
	 * it is false.
	 */
	private void applyTocSettings(DISPLAY_Client lDisplayClient) {
		Boolean lShowToc = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
				.map(CallParameters::isShowToc).orElseGet(() -> false);
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			MOBILE_Config lMobileConfig = getHandler().getProject().getConfig(MOBILE_Config.class);
			// Under flexjs the &= can only turn the value false: a null MOBILE config, or
			// Toc_Flex_Show being off, forces false.
			lShowToc &= lMobileConfig != null && lMobileConfig.isToc_Flex_Show();
		}
		lDisplayClient.setToc_Show_Initially(lShowToc);
		UserToc2 lUserToc = getUserTocService().getUserToc();
		// Without a user TOC the remaining TOC fields stay unset.
		if (null == lUserToc) {
			return;
		}
		// The timeout is sent only when auto update is on.
		if (lUserToc.isAutoUpdate()) {
			lDisplayClient.setAuto_Update_Timeout(lUserToc.getAutoUpdateTimeout());
		}
		lDisplayClient.setTocmode_Show(lUserToc.getTocMode());
		lDisplayClient.setToc_Rowheight_Dynamic(lUserToc.isRowHeightDynamic());

	}

	private void applyDisplayTypes(DISPLAY_Client lDisplayClient) {
		applyDisplayType(lDisplayClient, mapService);
	}

	/**
	 * HTML and flexjs GUIs get no initial display type. Otherwise the type comes from the
	 * display's image request for the user TOC. A DYNAMIC type is upgraded to COMBINED when the
	 * display center has no spatial reference and the map service group returns a non-empty source
	 * map for the requested services.
	 */
	public void applyDisplayType(DISPLAY_Client pDisplayClient, MapServiceGroup<?> pMapServiceGroup) {
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isHtml()
				|| InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			return;
		}
		ServiceLayerList lServiceLayers = PrintDisplayHolder.getDisplay()
				.createImageRequest(getUserTocService().getUserToc());
		pDisplayClient.setDisplay_Type_Initial(lServiceLayers.getDisplayType());
		if (PrintDisplayHolder.getDisplay().getCenter().getSpatialReference() == null) {
			Map lSupportedFormats = pMapServiceGroup
					.getSources(lServiceLayers.getServices());
			if (lServiceLayers.getDisplayType() == Display_Type_List.DYNAMIC
					&& MapUtils.isNotEmpty(lSupportedFormats)) {
				pDisplayClient.setDisplay_Type_Initial(Display_Type_List.COMBINED);
			}
		}
	}

	protected void applyRotation(DISPLAY_Client pDisplayClient, Project pProject) {
		UserToc2 lUserToc = getUserTocService().getUserToc();
		// Sends the rotation in degrees: the configured value first, the primary map document's
		// rotation second.
		pDisplayClient.setRotation(resolveRotation(pProject, lUserToc).getDegreeValue());
	}

	/**
	 * A DISPLAY ROTATION default wins, and defaultRotation is evaluated lazily through orElseGet
	 * only when none is configured. Example: a Default_Rotation of 90 yields 90 degrees whatever
	 * the map document holds.
	 */
	public static IAngle resolveRotation(Project pProject, UserToc2 pUserToc) {
		return findConfiguredRotation(pProject).orElseGet(() -> defaultRotation(pProject, pUserToc));
	}

	protected static Optional<IAngle> findConfiguredRotation(Project pProject) {
		DISPLAY_Config lDisplayConfig = pProject.getConfig(DISPLAY_Config.class);
		// Expects a DISPLAY config to exist. A missing ROTATION section and a null
		// Default_Rotation both give an empty Optional.
		ROTATION_Config lRotationConfig = lDisplayConfig.getROTATION();
		if (lRotationConfig != null) {
			return Optional.ofNullable(lRotationConfig.getDefault_Rotation()).map(Angles::fromDegreeValue);
		} else {
			return Optional.empty();
		}
	}

	/**
	 * Looks up the user TOC's map document for the primary source of the project's map context and
	 * returns that document's rotation.
	 */
	protected static IAngle defaultRotation(Project pProject, UserToc2 pUserToc) {
		MapService lPrimaryMapService = pProject.getMapContext().getPrimarySource();
		if (pUserToc != null) {
			MapDocument lMapConfig = pUserToc.getMapDocument(lPrimaryMapService);
			if (lMapConfig != null) {
				IAngle lRotation = lMapConfig.getRotation();
				// A map document that carries no rotation, like a missing TOC or document, falls
				// back to zero.
				return lRotation != null ? lRotation : Angles.zero();
			}
		}
		return Angles.zero();
	}

	private static void applyLodList(DISPLAY_Client lDisplayClient) {
		// Without map scales the LOD list is left unset.
		if (!PrintDisplayHolder.getDisplay().hasMapScales()) {
			return;
		}
		lDisplayClient.setLod_List(PrintDisplayHolder.getDisplay().describeLodLevels());
	}

	/**
	 * Copies the zoom, pan, history, LOD-list and map-update settings from the DISPLAY config. It
	 * then decides on user-input scales and sends the configured scale after the display has
	 * adjusted it.
	 */
	private void applyDisplaySettings(Project pProject, DISPLAY_Client pDisplayClient) {
		DISPLAY_Config lDisplay = pProject.getConfig(DISPLAY_Config.class);

		pDisplayClient.setZoomfactor(lDisplay.getZoomfactor());
		pDisplayClient.setShow_Zoominfos(lDisplay.isShow_Zoominfos());
		pDisplayClient.setPanfactor(lDisplay.getPanfactor());
		pDisplayClient.setExtent_History_Length(lDisplay.getExtent_History_Length());
		pDisplayClient.setShow_Lodlist(lDisplay.isShow_Lodlist());
		pDisplayClient.setMapupdate_Seamless(lDisplay.isMapupdate_Seamless());
		pDisplayClient.setMapupdate_Showonpan(lDisplay.isMapupdate_Showonpan());

		MAPCOLLECTION_Config lCollection = pProject.getConfig(MAPCOLLECTION_Config.class);
		// User-entered scales are allowed only when the MAPCOLLECTION config permits them and the
		// map context resolves no feature services among all authorized services. In that case the
		// project is also marked ready.
		if (lCollection != null && lCollection.isAllow_User_Input_Scales()) {
			if (mapService.resolveFeatureServices(getHandler().getAuthorization().getServiceContainer().getAll())
					.isEmpty()) {
				pProject.setReady(true);
				pDisplayClient.setAllow_User_Input_Scales(true);
			}
		}

		// The configured scale passes through the display's adjustScale with true, then is rounded
		// and cast to int. Example: an adjusted 2500.4 is sent as 2500.
		pDisplayClient.setReference_Scale(BigInteger.valueOf(
				(int) Math.round(PrintDisplayHolder.getDisplay().adjustScale(lDisplay.getScale().doubleValue(), true))));
	}

	private void applyCacheInfos(DISPLAY_Client lDisplayClient) {
		List<MapService<?>> services = getHandler().getAuthorization().getServiceContainer().getAll();
		// Cache descriptions are applied to the shared display for every GUI. Only GUIs other than
		// flexjs and html also receive CACHE_INFOS built from that display.
		PrintDisplayHolder.getDisplay().applyCacheDescriptions(mapService, services);
		if (!InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()
				&& !InjectorHolder.getInjector().getInstance(GuiResolver.class).isHtml()) {
			lDisplayClient.getCACHE_INFOS()
					.addAll(CacheInfoFactory.createAll(PrintDisplayHolder.getDisplay(), mapService, services));
		}
	}

	private static void applyLayout(DISPLAY_Client lDisplayClient, Project pProject) {
		Gui_View lLayout = resolveLayout(pProject);
		lDisplayClient.setLayout(lLayout);
	}

	/**
	 * Only MAP___CENTRIC projects get the MAP___CENTRIC view; every other project type maps to
	 * MAP___CENTRIC___BASIC.
	 */
	private static Gui_View resolveLayout(Project pProject) {
		switch (pProject.getProjectType()) {
		case MAP___CENTRIC:
			return Gui_View.MAP___CENTRIC;
		default:
			return Gui_View.MAP___CENTRIC___BASIC;
		}
	}

	/**
	 * Each configured area unit gets two multipliers: one from the area unit built on the display
	 * length unit, and one from square meters. Is_Default is set only when the project has a
	 * default area unit; it is then true for the matching unit and false for the others.
	 */
	private static void addAreaUnits(DisplayManager pDisplay, Project pProject, DISPLAY_Client lDisplayClient) {
		AreaUnit lBase = new AreaUnit(pDisplay.getLengthUnit());
		List<AreaUnit> lUnits = pProject.getAreaUnits();
		Optional<AreaUnit> lDefaultUnit = pProject.getDefaultAreaUnit();
		for (AreaUnit lUnit : lUnits) {
			Area_Unit lAreaUnit = new Area_Unit();
			lAreaUnit.setName(lUnit.getName());
			lAreaUnit.setConversion_Multiplier(UnitUtil.getConversionMultiplier(lBase, lUnit));
			lAreaUnit.setConversion_Multiplier_M(UnitUtil.getConversionMultiplier(AreaUnit.SQUARE_METER, lUnit));
			lDefaultUnit.ifPresent(i -> lAreaUnit.setIs_Default(i.equals(lUnit)));
			lDisplayClient.getAREA_UNITS().add(lAreaUnit);
		}
	}

	/**
	 * Same pattern for length units, with multipliers from the display unit and from meters.
	 * Is_Default is left unset when the project has no default length unit.
	 */
	private static void addLengthUnits(DisplayManager pDisplay, Project pProject, DISPLAY_Client lDisplayClient) {
		ILengthUnit lBase = pDisplay.getLengthUnit();
		List<ILengthUnit> lUnits = pProject.getLengthUnits();
		Optional<ILengthUnit> lDefaultUnit = pProject.getDefaultLengthUnit();
		for (ILengthUnit lUnit : lUnits) {
			Length_Unit lLengthUnit = new Length_Unit();
			lLengthUnit.setName(lUnit.getName());
			lLengthUnit.setConversion_Multiplier(LengthUnits.getConversionMultiplier(lBase, lUnit));
			lLengthUnit.setConversion_Multiplier_M(LengthUnits.getConversionMultiplier(LengthUnits.METER, lUnit));
			lDefaultUnit.ifPresent(i -> lLengthUnit.setIs_Default(i.equals(lUnit)));
			lDisplayClient.getLENGTH_UNITS().add(lLengthUnit);
		}
	}

	private static void addAngleUnits(Project pProject, DISPLAY_Client lDisplayClient) {
		List<EAngleUnit> lUnits = pProject.getAngleUnits();
		Optional<EAngleUnit> lDefaultUnit = pProject.getDefaultAngleUnit();
		for (EAngleUnit lUnit : lUnits) {
			Angle_Unit lAngleUnit = new Angle_Unit();
			lAngleUnit.setName(lUnit.getLabel());
			// The full-circle value is the unit's fromUnitValue applied to 2π, one full turn in
			// radians.
			lAngleUnit.setUnits_Full_Circle(lUnit.fromUnitValue(2 * Math.PI));
			lDefaultUnit.ifPresent(i -> lAngleUnit.setIs_Default(i.equals(lUnit)));
			lDisplayClient.getANGLE_UNITS().add(lAngleUnit);
		}
	}

	private static void applyMaxScale(DISPLAY_Client lDisplayClient) {
		// The long cast truncates the print max scale toward zero rather than rounding it.
		lDisplayClient.setMaxscale(BigInteger.valueOf((long) PrintDisplayHolder.getDisplay().getPrintMaxScale()));
	}

	@Override
	public AGui5Bean build() {
		return buildDisplayClient();
	}
}
