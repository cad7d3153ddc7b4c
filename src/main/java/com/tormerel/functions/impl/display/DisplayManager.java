package com.tormerel.functions.impl.display;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_REPMODEL_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request_Image;
import com.tormerel.comm.beans.wocomm_cs.TILE_INFO_Client;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.EDITING_Config;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.ROTATION_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.image.TileHandler;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.TocNodeFactory;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.functions.impl.CenterPointScaleHolder;
import com.tormerel.functions.impl.layers.CopyrightLayer;
import com.tormerel.functions.impl.layers.NorthArrowLayer;
import com.tormerel.functions.impl.layers.ProviderRegistry;
import com.tormerel.functions.impl.scale.DiscreteScale;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.impl.scale.MatchType;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.CenterPointClientMapper;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;
import com.tormerel.unit.resolution.Resolutions;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;

/**
 * Per-session display state for the current group project. It holds the discrete map scales and
 * the scale limits, the full extent and the view state, and it delegates extent, center, overlay,
 * rotation and tile images to the sub-displays in the ProviderRegistry.
 */
public class DisplayManager implements AttributeValue, TocNodeFactory, CenterPointScaleHolder {

    /**
     * Click and match tolerances in map units. The geographic value is much smaller because
     * degrees span far more ground per unit than metres. getLinearTolerance picks one of the two
     * from the session's spatial reference.
     */
    private static final double linearTolerance = 0.001d;
    private static final double geographicTolerance = 0.00000001d;

    /**
     * Fallback for getUnitsPerPixel when no center exists yet. It is converted into the session's
     * length unit before use.
     */
    private static final ILength defaultLength = Lengths.create(5.0, LengthUnits.METER);

    private final double displayMarginFactor;
    private final int pixelTolerance;
    private final double printMaxScale;
    private final boolean enforceFullExtent;
    private final EnvelopeSyn fullExtent;
    private final IResolution resolution = Resolutions.LOW;
    private final ProviderRegistry subDisplays;
    private final boolean maximizeMap;
    private final boolean showRotateControl;
    private final boolean callRotateControl;

    /**
     * Sorted and filtered by DiscreteScales. An empty array means free zooming, and hasLodLevels
     * then returns false. addCacheDescription may replace the array later, so it is not final.
     */
    private DiscreteScale[] mapScales;
    /**
     * Starts as the DISPLAY config maximum. The scale parsing and cache merging may lower it,
     * while printMaxScale keeps the configured value.
     */
    private double displayMaxScale;

    private EnvelopeSyn currentExtent;
    private Center initialCenter;
    private Center initialGeolocation;
    private boolean waitingForFirstImageRequest;
    
    private boolean debugMode;

    /**
     * Construct a new display manager for the current group
     */
    DisplayManager() {
        // The order matters here. displayMaxScale has to be set from config before parseScales,
        // because that call receives it as the limit and returns a possibly adjusted limit.
        final GroupProject grp = GroupProjectSession.requireGroupProject();
        final Project prj = grp.getProject();

        this.pixelTolerance = prj.getConfig(DEFAULTS_WEBGIS_Config.class).getPixeltolerance().intValue();

        this.displayMaxScale = getMaxScaleLimit(prj);
        // Captured before the discrete-scale parsing. Printing therefore uses the raw configured
        // maximum even when the display limit is later adjusted.
        this.printMaxScale = displayMaxScale;

        // Discrete scales are used only when the project enables them and also defines scales.
        // Otherwise an empty array is kept, so adjustScale works without snapping.
        if (prj.isDiscreteScales() && prj.getMapScales() != null) {
            final Pair<DiscreteScale[], Double> mapScalePair =
                    DiscreteScales.parseScales(prj.getMapScales(), this.displayMaxScale);
            this.mapScales = mapScalePair.getLeft();
            this.displayMaxScale = mapScalePair.getRight();
        } else {
            this.mapScales = new DiscreteScale[0];
        }

        final DISPLAY_Config config = prj.getConfig(DISPLAY_Config.class);
        this.displayMarginFactor = config.getDisplaymargin_Factor();

        this.fullExtent = grp.getFullExtent();
        // When the full extent is set, toMapCenter clips centers to it. Otherwise the extent is
        // passed along but not enforced.
        this.enforceFullExtent = grp.isFullExtentSet();

        this.subDisplays = ProviderRegistry.create(this);
        this.debugMode = false;
        
        maximizeMap = prj.getConfig(DEFAULTS_WEBGIS_Config.class).isMaximizemap();
        // A missing ROTATION section falls back to a default config object, so both flags take
        // that object's defaults instead of throwing a NullPointerException.
        ROTATION_Config rotation = Optional.ofNullable(config.getROTATION())
                .orElseGet(ROTATION_Config::new);
        showRotateControl = rotation.isShow_Rotatecontrol();
        callRotateControl = rotation.isCall_Rotatecontrol();
    }

    /**
     * A null project means the session's current group project. This form is used from
     * addCacheDescription's report, which has no project reference.
     */
    private static double getMaxScaleLimit(Project project) {
    	Project p = project == null ? GroupProjectSession.requireGroupProject().getProject() : project; 
    	return p.getConfig(DISPLAY_Config.class).getMaxscale().doubleValue();
    }

    public boolean isShowRotateControl() {
        return showRotateControl;
    }

    public boolean isCallRotateControl() {
        return callRotateControl;
    }

    /**
     * integrate the cache descriptions of the map services
     * into the display.
     */
    public void applyCacheDescriptions(final MapServiceGroup<?> servicegroup, List<MapService<?>> res) {

        /* Reverse order of the map services */
        res = new ArrayList<>(res);
        Collections.reverse(res);

        for (final Map.Entry<MapService<?>, SpatialService<?>> serviceEntry :
            servicegroup.resolveFeatureServices(res).entrySet()) {

            final MapService<?> mapService = serviceEntry.getKey();
            final SpatialService<?> service = serviceEntry.getValue();

            final TileLayer tileLayer = service.getSpatialCapabilities();
            // A failed merge is only logged. The project keeps working with the scales it had
            // before, and the loop carries on with the next service.
            if(!addCacheDescription(tileLayer)) {
                ThrowableUtil.logWarn(Logs.GEOSERVER,
                    "failed to apply cache description in project, "
                    + "disabling cached map display for mapservice"
                    + " (" +  mapService.toString() + ")", null);

                mapService.isPublicService();
            }
        }
    }

    @Override
    public CENTERPOINT_SCALE_Client getCenterPointScale() {
        return CenterPointClientMapper.toClient(getCenter());
    }

    /**
     * The client center is converted using the map spatial reference of the current session's
     * service group. It becomes the initial center, not the live center.
     */
    @Override
    public void setCenterPointScale(CENTERPOINT_SCALE_Client x) {
        MapServiceGroup<?> servicegroup = MapServiceGroup.fromCurrentSession();
        this.initialCenter = MapViewUtils.centerFromClient(x, servicegroup.getMapSpatialReference());
    }

    public boolean isCacheEnabled() {
        return subDisplays.getExtentSource().isCacheEnabled();
    }

    public void setCurrentExtent(EnvelopeSyn envelope) {
        this.currentExtent = envelope;
    }

    /**
     * Sets the current extent from a map frame: the frame's envelope (null for no frame).
     */
    public void setCurrentExtent(MapFrame frame) {
        setCurrentExtent(frame == null ? null : frame.getEnvelope());
    }

    public EnvelopeSyn getCurrentExtent() {
        return currentExtent;
    }

    public void setInitialCenter(Center inside) {
        this.initialCenter = inside;
    }

    public Center getInitialCenter() {
        return initialCenter;
    }

    public void setInitialGeolocation(Center geolocation) {
        this.initialGeolocation = geolocation;
    }

    public Center getInitialGeolocation() {
        return initialGeolocation;
    }

    public IResolution getResolution() {
        return this.resolution;
    }

    public EnvelopeSyn getFullExtent() {
        return this.fullExtent;
    }

    public Center getCenter() {
        return subDisplays.getExtentSource().getCenter();
    }
    
    public void setMapFrame(MapFrame mf) {
    	subDisplays.getExtentSource().setMapFrame(mf);
    }

    /**
     * Draws the map anew on the next image request (its content changed, e.g. by an edit).
     */
    public void setRefreshPending() {
        subDisplays.getExtentSource().setRefreshPending(true);
    }

    public MapFrame getViewState() {
        return subDisplays.getExtentSource().getMapFrame();
    }

    /**
     * read the maximum scale as configured in the DISPLAY config.
     */
    public double getPrintMaxScale() {
        return this.printMaxScale;
    }

    /**
     * true if any map scales are known to the display.
     */
    public boolean hasLodLevels() {
        return mapScales.length > 0;
    }

    public double getDisplayMarginFactor() {
        return this.displayMarginFactor;
    }

    public boolean isWaitingForFirstImageRequest() {
        return waitingForFirstImageRequest;
    }

    public void setWaitingForFirstImageRequest() {
        this.waitingForFirstImageRequest = true;
    }

    /**
     * Snaps a scale to the discrete map scales and caps it at displayMaxScale. When there are no
     * scales, DiscreteScales decides the outcome on its own. The lockScale flag is passed through
     * unchanged.
     */
    public double adjustScale(double scale, boolean lockScale) {
        return DiscreteScales.resolveScale(scale, mapScales, displayMaxScale, lockScale);
    }

    public MatchType findLodLevel (double scale) {
        return DiscreteScales.matchScale(mapScales, scale);
    }

    /**
     * print the map scales into a string.
     */
    public String describeLodLevels() {
        return DiscreteScales.formatScales(mapScales);
    }

    public boolean hasMapScales() {
        return !ArrayUtils.isEmpty(mapScales);
    }

    /**
     * Clips the center so that a width by height pixel view stays within the full extent, but only
     * when enforceFullExtent is true. The conversion uses the fixed LOW resolution and the
     * session's length unit.
     */
    public Center toMapCenter(Center center, int width, int height) {
		return MapViewUtils.clipCenter(center, width, height, this.fullExtent, this.enforceFullExtent, this.resolution,
				getLengthUnit());
    }

    public Center toMapCenter(Center center, Get_Image_Base msg) {
        return toMapCenter(center, msg.getWidth_Px().intValue(), msg.getHeight_Px().intValue());
    }

    /**
     * Return the scale status of the layers in the map.
     */
    public Map<MapService<?>, ValidityStatus.Validity> getLayerScales() {
        return subDisplays.getExtentSource().getStatusByLayer();
    }

    /**
     * Return the linear or geographic tolerance in map units.
     */
    public static double getLinearTolerance() {
        final MapServiceGroup<?> sg = MapServiceGroup.fromCurrentSession();
        if (sg.getSpatialReference().isGeographicSystem()) {
            return geographicTolerance;
        }
        return linearTolerance;
    }

    public ILengthUnit getLengthUnit4() {
		return MapServiceGroup.fromCurrentSession().getSpatialReference().getLengthUnit();
	}

    /**
     * Pixel tolerance converted to map units at the current scale, which is pixelTolerance times
     * the map units per screen dot. Before any center exists, it returns 5 m expressed in the map
     * unit, for example 5.0 in a metre-based system.
     */
    public double getUnitsPerPixel() {
        if (getCenter() == null) {
            return (double)defaultLength.getValue(getLengthUnit());
        }
        final double scale = getCenter().getScale();
        final double base = UnitUtil.getUnitsPerDot(this.resolution, getLengthUnit(), scale);
        return pixelTolerance * base;
    }

    public ServiceLayerList createImageRequest(UserToc2 res) {
        return createGroupNode(DisplayOptions.DEFAULT, res, subDisplays.getExtentSource().getMapFrame());
    }

    /**
     * Collects the image infos of the map content, the selection
     * and the further display layers.
     */
    public List<IMAGE_INFO_Client> getImageInfoList(UserToc2 toc, ServiceLayerList imageLayers,
            ExtendedServiceLayerList baseLayers, MapFrame viewState, boolean hires) {

        final List<IMAGE_INFO_Client> result = new ArrayList<>();

        // The extent and center images have no local catch, so their failures leave the method
        // through the try-with-resources. The overlay and north arrow parts are optional: their
        // errors are logged with a code and the images collected so far are still returned.
        try(TimedAction timer = new TimedAction("image info list", Logs.GEOSERVER)) {
            timer.addMessage("begin image info list");

            timer.addMessage("creating map content...");
            // Print mode is set on the extent source before listing. It stays set afterwards and
            // affects later calls to the same source.
            this.subDisplays.getExtentSource().setPrintMode(hires);
            List<IMAGE_INFO_Client> part = this.subDisplays.getExtentSource()
                    .listImages(toc, imageLayers, baseLayers, viewState);
            result.addAll(part);

            timer.addMessage("got map content, creating selection...");
            result.addAll(this.subDisplays.getRotationSource()
                    .listImages(toc, imageLayers, baseLayers, viewState));

            timer.addMessage("got selection, checking further types...");
            try {
                part = this.subDisplays.getOverlaySource().listImages(toc, imageLayers, baseLayers, viewState);
                result.addAll(part);
            } catch (Exception x) {
            	ThrowableUtil.wrapWithCode("Can not display the scale bar", x, LOG_ERROR_CODE.NO_SCALEBAR).log();
            }

            try {
                part =  getCopyrightLayer().listImages(toc, imageLayers, baseLayers, viewState);
                result.addAll(part);
            } catch (Exception x) {
            	ThrowableUtil.wrapWithCode("Can not display the north arrow and the copyright", x, LOG_ERROR_CODE.NO_NORTHARROW).log();
            }

            timer.addMessage("complete image info list");
         }
        return result;
    }

    /**
     * Collects the cached image infos of the map content, the selection
     * and the further display layers.
     */
    public List<IMAGE_INFO_Client> getCachedImageInfoList(UserToc2 toc, ServiceLayerList imageLayers,
            ExtendedServiceLayerList baseLayers, MapFrame viewState, boolean hires) {

        final List<IMAGE_INFO_Client> result = new ArrayList<>();

        // This mirrors getImageInfoList but uses the cached listing of each source. The steps and
        // failure handling are the same.
        try(TimedAction timer = new TimedAction("image info list :: cached", Logs.GEOSERVER)) {
            timer.addMessage("begin image info list");

            timer.addMessage("fetching map content...");
            this.subDisplays.getExtentSource().setPrintMode(hires);
            List<IMAGE_INFO_Client> part = this.subDisplays.getExtentSource()
                    .listCachedImages(toc, imageLayers, baseLayers, viewState);
            result.addAll(part);

            timer.addMessage("got map content, fetching selection...");
            result.addAll(this.subDisplays.getRotationSource()
                    .listCachedImages(toc, imageLayers, baseLayers, viewState));

            timer.addMessage("got selection, checking further types...");
            try {
                part = this.subDisplays.getOverlaySource().listCachedImages(toc, imageLayers, baseLayers, viewState);
                result.addAll(part);
            } catch (Exception x) {
            	ThrowableUtil.wrapWithCode("Can not display the scale bar", x, LOG_ERROR_CODE.NO_SCALEBAR).log();
            }

            try {
                part = getCopyrightLayer().listCachedImages(toc, imageLayers, baseLayers, viewState);
                result.addAll(part);
            } catch (Exception x) {
            	ThrowableUtil.wrapWithCode("Can not display the north arrow and the copyright", x, LOG_ERROR_CODE.NO_NORTHARROW).log();
            }

            timer.addMessage("complete image info list");
        }
        return result;
	}

	/**
     * Return the first image info of the rotation source.
     */
	public IMAGE_INFO_Client getFirstImageInfo(MapFrame viewState) {
		// The rotation source is called with no TOC and no layer lists, only the view state. An
		// empty result throws instead of returning null.
		List<IMAGE_INFO_Client> images = this.subDisplays.getRotationSource().listImages(null, null, null, viewState);
		if (CollectionUtils.isNotEmpty(images))
			return images.get(0);
		else
			throw ThrowableUtil.create("empty image info list");
	}
    
    public List<TILE_INFO_Client> getTileInfoList(ExtendedServiceLayerList baseLayers,
            MapFrame viewState, boolean hires) {

        Validate.notNull(baseLayers);
        Validate.notNull(viewState);

        final List<TILE_INFO_Client> result = new ArrayList<>(this.subDisplays.getTileSource()
                .getTileInfoList(baseLayers, viewState, hires));

        return result;
    }

    public static CopyrightLayer getCopyrightLayer() {
        final LanguageResolver res = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
        return GroupProjectSession.requireGroupProject().getProject().getCopyrightLayer(res.getUserLanguage());
    }
    
    public static NorthArrowLayer getRotationDisplay() {
        return (NorthArrowLayer) GroupProjectSession.requireGroupProject().getProject().getMapPrintProvider();
    }

    /**
     * Applies the display size of the view state to the request.
     */
	public void applyDisplaySize(final Get_Image_Base req) {
		req.setWidth_Px(BigInteger.valueOf(this.getViewState().getDisplayWidth()));
		req.setHeight_Px(BigInteger.valueOf(this.getViewState().getDisplayHeight()));
	}

    /**
     * Applies the parameters to the request.
     *
     * If no size is supplied, the map size will be applied.
     */
    public void applyRequestSize(final Request_Image req, final Get_Image_Base msg) {
        // If the request or either of its pixel sizes is missing, the current display size is
        // used. Otherwise size, visible area and offsets are all copied, and they may themselves
        // be null.
        if (req == null || req.getWidth_Px() == null || req.getHeight_Px() == null) {
            applyDisplaySize(msg);
        } else {
            msg.setWidth_Px(req.getWidth_Px());
            msg.setHeight_Px(req.getHeight_Px());
            msg.setWidth_Px_Visible(req.getWidth_Px_Visible());
            msg.setHeight_Px_Visible(req.getHeight_Px_Visible());
            msg.setOffset_X_Px_Visible(req.getOffset_X_Px_Visible());
            msg.setOffset_Y_Px_Visible(req.getOffset_Y_Px_Visible());
        }
    }

    /**
     * Tile export runs only for the CACHED and COMBINED display types. Here the size comes from
     * the display and the extent from the image. No center is passed, unlike the GET_IMAGE
     * variant.
     */
    public void requestCachedTiles(final GroupProject grp, final RES_Client res, final IMAGE_Client img) {
        if (grp.getDisplayType() != Display_Type_List.CACHED
                && grp.getDisplayType() != Display_Type_List.COMBINED) {
            return;
        }

        final GET_TILE_Client req = new GET_TILE_Client();
        applyDisplaySize(req);
        req.setEXTENT(img.getEXTENT());
        TileHandler.exportTile(req, res, null);
    }

    /**
     * This variant copies size, visible area and offsets from the request and passes the current
     * center in place of an extent.
     */
    public void requestCachedTiles(final GroupProject grp, final RES_Client res, final GET_IMAGE_Client img) {
        if (grp.getDisplayType() != Display_Type_List.CACHED
                && grp.getDisplayType() != Display_Type_List.COMBINED) {
            return;
        }

        final GET_TILE_Client req = new GET_TILE_Client();
        req.setHeight_Px(img.getHeight_Px());
        req.setWidth_Px(img.getWidth_Px());
        req.setWidth_Px_Visible(img.getWidth_Px_Visible());
        req.setHeight_Px_Visible(img.getHeight_Px_Visible());
        req.setOffset_X_Px_Visible(img.getOffset_X_Px_Visible());
        req.setOffset_Y_Px_Visible(img.getOffset_Y_Px_Visible());
        TileHandler.exportTile(req, res, getCenter());
    }

    /**
     * Supply scale information like cache description into the display.
     *
     * @param lods TileLayer for cache description
     * @return true if success, false if not.
     */
    public boolean addCacheDescription(final TileLayer lods) {
        // The report is built when WARN is enabled. On success it is written at DEBUG level, so it
        // may be built and then dropped.
        boolean isDebug = Logs.GEOSERVER.isEnabledFor(Level.WARN);

        StringBuilder report = new StringBuilder();

        if (isDebug) {
            report.append("DisplayManager :: addCacheDescription :: adding the LOD levels for Base URL ("
                    + lods.getBaseUrl() + ")").append(FileUtil.NEW_LINE);
            report.append("LOD levels in service: " + TileMath.describeLods(lods)).append(FileUtil.NEW_LINE);
            report.append("LOD levels in display: "
                + TileMath.describeLodList(this.mapScales)).append(FileUtil.NEW_LINE);
        }

        // Non-explicit scales from an earlier merge are dropped here. Each call rebuilds the set
        // from the configured scales plus this cache's LODs.
        final Set<DiscreteScale> managerScaleSet = new HashSet<>();
        for (final DiscreteScale old: mapScales) {
            if (old.isExplicit()) {
                managerScaleSet.add(old);
            }
        }

        final Iterator<? extends Lod> loop = lods.getLods();
        while (loop.hasNext()) {
            final Lod lod = loop.next();

            final double lodScale = lod.getScale();

            // The match uses the mapScales from before this merge, so LODs added in this loop do
            // not affect whether later LODs are accepted.
            final MatchType status = findLodLevel(lodScale);

            String scaleString = "1 : " + NumberFormatter.roundDouble(lodScale, 0);
            if (!status.isAccepted() && hasLodLevels()) {
                /* Skip LOD scales not accepted by the known map scales. */
                if (isDebug) {
                    report.append("removing scale :: " + scaleString + " :: " + status)
                        .append(FileUtil.NEW_LINE);
                }
                continue;
            }

            /* Insert the original scale. */
            if (isDebug) {
                report.append("checking scale :: " + scaleString + " :: " + status)
                    .append(FileUtil.NEW_LINE);
            }
            // This is a tolerance-aware contains from DiscreteScales. Plain HashSet equality might
            // not catch LOD scales that differ only slightly from one already present.
            if (!DiscreteScales.containsScale(managerScaleSet, lodScale)) {
                managerScaleSet.add(new DiscreteScale(lodScale, false));
            }
        }

        if (CollectionUtils.isNotEmpty(managerScaleSet)) {
            // The order comes from the HashSet, so it is arbitrary. filterScales receives the
            // array and returns the new array and limit.
            this.mapScales = new DiscreteScale[managerScaleSet.size()];
            int i = 0;
            for (final DiscreteScale itm : managerScaleSet) {
                mapScales[i++] = itm;
            }

            Pair<DiscreteScale[], Double> mapScales2 = DiscreteScales.filterScales(this.mapScales, this.displayMaxScale);
            this.mapScales = mapScales2.getLeft();
            this.displayMaxScale = mapScales2.getRight();

            if (isDebug) {
                report.append("maximum scale limit (from DISPLAY config): " + getMaxScaleLimit(null))
                        .append(FileUtil.NEW_LINE);
                report.append("maximum scale in display: " + this.displayMaxScale)
                        .append(FileUtil.NEW_LINE);
                report.append("LOD levels remaining :: "
                    + TileMath.describeLodList(this.mapScales)).append(FileUtil.NEW_LINE);
            }
            /* Adjust the display scale. */
            if (isCacheEnabled()) {
                getCenter().setScale(adjustScale(getCenter().getScale(), true /* cache locks scale */));
            }

            if (isDebug) {
                report.append("LOD levels of cache integrated into the display managers map scales :: OK")
                    .append(FileUtil.NEW_LINE);
                Logs.GEOSERVER.debug(report.toString());
            }

            return true;
        }

        if (isDebug) {
            report.append("LOD levels remaining :: no LODs found.")
                .append(FileUtil.NEW_LINE);
            report.append("LOD levels of cache have NOT integrated into "
                    + "display managers map scales - scales removed :: FAILED")
                    .append(FileUtil.NEW_LINE);
            Logs.GEOSERVER.warn(report.toString());
        }

        return false;
    }

	public boolean isDebugMode() {
		return debugMode;
	}
	
	public boolean isMaximizeMap() {
	    return maximizeMap;
	}

	public double getDisplayMaxScale() {
	    return displayMaxScale;
	}
	
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

    @Override
    public String toString() {
        final ToStringBuilder buf = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        buf.append("mapScales", mapScales);
        buf.append("resolution", resolution);
        buf.append("displayMaxScale", displayMaxScale);
        buf.append("printMaxScale", printMaxScale);
        buf.append("initialCenter", initialCenter);
        buf.append("initialGeolocation", initialGeolocation);
        buf.append("pixelTolerance", pixelTolerance);
        buf.append("isEnforceFullExtent", enforceFullExtent);
        buf.append("displayMarginFactor", displayMarginFactor);
        buf.append("waitingForFirstImageRequest", waitingForFirstImageRequest);
        buf.append("isDebugMode", debugMode);
        return buf.toString();
    }

    /**
     * @return the length unit of the map, see {@link #getLengthUnit4()}
     */
    public ILengthUnit getLengthUnit() {
        return getLengthUnit4();
    }

    /**
     * @return the current map frame of the display, see {@link #getViewState()}
     */
    public MapFrame getMapFrame() {
        return getViewState();
    }

    /**
     * @return the current map frame of the display, see {@link #getViewState()}. The map frame
     *         carries the view polygon with its spatial reference, so it serves as the map context.
     */
    public MapFrame getMapContext() {
        return getViewState();
    }

    /**
     * @return the current map state (the map frame) of the display, see {@link #getViewState()}
     */
    public MapFrame getMapState() {
        return getViewState();
    }

    /**
     * @return the application editing configuration; without one (no user management edit attribution) an
     *         empty one, whose settings are the defaults
     */
    public EDITING_Config getEditingConfig() {
        final EDITING_Config config = ApplicationServices.getInstance().getEditingConfig();
        return config != null ? config : new EDITING_Config();
    }

    /**
     * Same as {@link #setMapFrame(MapFrame)}.
     */
    public void setViewState(MapFrame mf) {
        setMapFrame(mf);
    }

    /**
     * Same as {@link #setMapFrame(MapFrame)}.
     */
    public void addMapFrame(MapFrame mf) {
        setMapFrame(mf);
    }

    /**
     * The current map frame (its envelope is the visible extent), see {@link #getViewState()}
     */
    public MapFrame getMapView() {
        return getViewState();
    }

    /**
     * The current map frame, see {@link #getViewState()}
     */
    public MapFrame getView() {
        return getViewState();
    }

    /**
     * The current map frame (with its spatial reference and envelope), see {@link #getViewState()}
     */
    public MapFrame getMap() {
        return getViewState();
    }

    /**
     * Same as {@link #getLengthUnit()}.
     */
    public ILengthUnit getDisplayLengthUnit() {
        return getLengthUnit();
    }

    /**
     * Same as {@link #getLengthUnit()}.
     */
    public ILengthUnit getUnit() {
        return getLengthUnit();
    }

    /**
     * Same as {@link #isDebugMode()}.
     */
    public boolean isDebug() {
        return isDebugMode();
    }

    /**
     * Same as {@link #adjustScale(double, boolean)}.
     */
    public double toScale(double scale, boolean lockScale) {
        return adjustScale(scale, lockScale);
    }

    /**
     * Same as {@link #adjustScale(double, boolean)}.
     */
    public double getDisplayScale(double scale, boolean lockScale) {
        return adjustScale(scale, lockScale);
    }

    /**
     * Same as {@link #toMapCenter(Center, int, int)}.
     */
    public Center create(Center center, int width, int height) {
        return toMapCenter(center, width, height);
    }

    /**
     * Same as {@link #getImageInfoList(UserToc2, ServiceLayerList, ExtendedServiceLayerList, MapFrame, boolean)}.
     */
    public List<IMAGE_INFO_Client> getDynamicImageInfos(UserToc2 toc, ServiceLayerList imageLayers,
            ExtendedServiceLayerList baseLayers, MapFrame viewState, boolean hires) {
        return getImageInfoList(toc, imageLayers, baseLayers, viewState, hires);
    }

    /**
     * Same as {@link #getCachedImageInfoList(UserToc2, ServiceLayerList, ExtendedServiceLayerList, MapFrame, boolean)}.
     */
    public List<IMAGE_INFO_Client> getCachedImageInfos(UserToc2 toc, ServiceLayerList imageLayers,
            ExtendedServiceLayerList baseLayers, MapFrame viewState, boolean hires) {
        return getCachedImageInfoList(toc, imageLayers, baseLayers, viewState, hires);
    }

    /**
     * Same as {@link #createImageRequest(UserToc2)}.
     */
    public ServiceLayerList getServiceLayers(UserToc2 toc) {
        return createImageRequest(toc);
    }

    /**
     * The overview image of this map frame (the overview generator's frame): the image of the overview
     * layer, the center source.
     */
    public IMAGE_INFO_Client createImageInfo(MapFrame frame) {
        return this.subDisplays.getCenterSource().listImages(null, null, null, frame).get(0);
    }

    /**
     * The center of the map with its current scale, see {@link #getCenter()}.
     */
    public Center getScaleContext() {
        return getCenter();
    }

    /**
     * The margin by which zoom extents are expanded; same as {@link #getDisplayMarginFactor()}.
     */
    public double getZoomMargin() {
        return getDisplayMarginFactor();
    }

    /**
     * The resolution of the display; same as {@link #getResolution()}.
     */
    public IResolution getDpi() {
        return getResolution();
    }

    /**
     * The resolution images of the display are rendered with; same as {@link #getResolution()}.
     */
    public IResolution getRenderingHints() {
        return getResolution();
    }

    /**
     * The search tolerance in map units: the pixel tolerance at the current scale, see
     * {@link #getUnitsPerPixel()}.
     */
    public double getSearchTolerance() {
        return getUnitsPerPixel();
    }

    /**
     * The unit of {@link #getSearchTolerance()}: the length unit of the map.
     */
    public ILengthUnit getSearchToleranceUnit() {
        return getLengthUnit();
    }

    /**
     * The margin added around a geometry when it is buffered for a query; same as
     * {@link #getSearchTolerance()}.
     */
    public double getMargin() {
        return getSearchTolerance();
    }

    /**
     * The live center and scale of the display, see {@link #getCenter()}.
     */
    public Center getScaleSettings() {
        return getCenter();
    }

    /**
     * The service group of the session, which holds the spatial reference the map is displayed in.
     */
    public MapServiceGroup<?> getProjection() {
        return MapServiceGroup.fromCurrentSession();
    }

    /**
     * Whether legend cells are shaded by their area ratio; a debugging aid, on in debug mode.
     */
    public boolean isAreaShadingEnabled() {
        return isDebugMode();
    }

    /**
     * Whether legend titles show the position of the layer in the table of contents; a debugging
     * aid, on in debug mode.
     */
    public boolean isShowTocOrder() {
        return isDebugMode();
    }

    /**
     * Sizes the image request to the display; see {@link #applyDisplaySize(Get_Image_Base)}.
     */
    public void fillImageRequest(final GET_IMAGE_Client image) {
        applyDisplaySize(image);
    }

    /**
     * Sizes the image request like the request, or to the display when the request has no size;
     * see {@link #applyRequestSize(Request_Image, Get_Image_Base)}.
     */
    public void fillImageRequest(final GET_REPMODEL_Client request, final GET_IMAGE_Client image) {
        applyRequestSize(request, image);
    }

    /**
     * Fills the image request of an external call: its size from the call (or the display) and
     * the current center point and scale of the display.
     */
    public void fillImage(final GET_EXTCALL_RESULTS_Client request, final GET_IMAGE_Client image) {
        applyRequestSize(request, image);
        image.setCENTERPOINT_SCALE(getCenterPointScale());
    }

    /**
     * Blocks until the first image request has stored the map frame of the session (or the wait
     * of the extent source times out).
     */
    public void awaitFirstImage() {
        subDisplays.getExtentSource().getMapView();
    }
}
