/*
 * Derives map export settings from the current request's external call parameters.
 * createMapOptions picks layer kinds, overlay, project-layer designation and tile size from the
 * request action and call parameters. createExportClient resolves the output image format, first
 * from the parameter and then from the image blending config. It also converts the JPEG quality
 * and, for image and tile MWM actions, adds the template file names of the TOC's models. Both
 * return null when no external call is cached; applyMapExport only sets an export centred on a
 * point.
 */
package com.tormerel.functions.controller.rest.mapexport;

import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.connectivity.RequestAction;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.CoordMarkerMarkupBuilder;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.MapExportController;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.LayerKind;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import lombok.experimental.UtilityClass;

/**
 * Builds map export requests and display options for the current external call.
 */
@UtilityClass
public final class MapExportHandler implements ControllerFactoryAccess {

    /**
     * Tile edge lengths used by zoomToSize for map margin values 1 to 4; anything above 4 also
     * yields 1024.
     */
    private static final int TILE_SIZE_ZOOM_1 = 256;
    private static final int TILE_SIZE_ZOOM_2 = 512;
    private static final int TILE_SIZE_ZOOM_3 = 768;
    private static final int TILE_SIZE_ZOOM_4 = 1024;
    /**
     * Turns the configured JPEG quality into a fraction, e.g. 85 becomes 0.85.
     */
    private static final double JPG_QUALITY_DIVISOR = 100.0;


    /**
     * Width, height and resolution come from the display size; the separate length unit is passed
     * through as the last argument.
     */
    public static void applyMapExport(IDisplaySize size, ILengthUnit resolution, Center center, REST_Client result) {
        result.setMAP_EXPORT(MapExportController.createExportFromCenter(center, size.getDisplayWidth(), size.getDisplayHeight(), size.getResolution(), resolution));
    }

    /**
     * Returns null when there is no external call or when data only is requested, so callers must
     * handle a missing export.
     */
    public static MAP_EXPORT_Client createExportClient(UserToc2 userToc, ExtendedServiceLayerList layerList,
            DisplayOptions displayOptions, MapFrame mapFrame, RequestAction action, ReturnMode returnMode, TimedAction timedAction) {
        final CallParameters params = getExternalCall();
        if (params == null) {
            return null;
        }
        // Null here means the parameter gave no writable format, and the configured output type is
        // used instead.
        EImageFormat format = resolveFormat(params.getImageFormat(), timedAction);
        if (format == EImageFormat.DATA_ONLY) {
            return null;
        }
        IMAGE_BLENDING blendingConfig = DefaultApplicationConfiguration.getCurrent().getConfig(IMAGE_BLENDING.class);
        if (format == null) {
            format = EImageFormat.fromValue(blendingConfig.getImagefile_Output_Type().value());
        }
        double compression = (double)blendingConfig.getJpg_Quality() / JPG_QUALITY_DIVISOR;
        MAP_EXPORT_Client r = MapExportController.createMapExport(displayOptions, layerList, CoordMarkerMarkupBuilder.buildMarkup(params, userToc),
                mapFrame, returnMode, format, (float) compression);
        // Model template ids are attached only for image and tile MWM actions.
        if (action == RequestAction.IMAGE_MWM || action == RequestAction.TILE_MWM) {
            getBmModelId(userToc).ifPresent(r::setBm_Model_Ext_Call_Id);
            getActiveRepmodelId(userToc).ifPresent(r::setActive_Repmodel_Ext_Call_Id);
        }
        return r;
    }

    private static CallParameters getExternalCall() {
        // Turns an empty Optional into null, which every caller checks first.
        return InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent().orElseGet(() -> null);
    }

    /**
     * Returns null without an external call; otherwise the flags start true and the tile size
     * starts at -1 before the action narrows them.
     */
    public static DisplayOptions createMapOptions(RequestAction action) {
        final CallParameters params = getExternalCall();
        if (params == null) {
            return null;
        }
        Set<LayerKind> layerKinds = EnumSet.noneOf(LayerKind.class);
        boolean projectSettings = true;
        boolean designateProjectLayers = true;
        boolean overlay = true;
        int tileSize = -1;
        // The four MWM actions keep projectSettings true, so they take the tile size from the
        // margin below. Image and tile turn overlay off, while feature and assets keep it on.
        if (action == RequestAction.IMAGE_MWM)  {
            layerKinds.add(LayerKind.MAP_DYNAMIC);
            overlay = false;
        } else if (action == RequestAction.TILE_MWM) {
            layerKinds.add(LayerKind.MAP_TILES);
            overlay = false;
        } else if (action == RequestAction.FEATURE_MWM) {
            // FEATURE Action (MWM)
            layerKinds.add(LayerKind.MAP_SELECTION);
            layerKinds.add(LayerKind.MARKUP);
        } else if (action == RequestAction.ASSETS_MWM) {
            // ASSETS Action (MWM)
            layerKinds.add(LayerKind.ASSETS);
        }
        else {
            // Other actions follow the advanced-map flag; when it is false, overlay is switched
            // off, project layers stay designated and the tile size stays -1.
            projectSettings = params.isMapAdv();
            layerKinds.add(LayerKind.MAP_DYNAMIC);
            layerKinds.add(LayerKind.MAP_TILES);
            layerKinds.add(LayerKind.MAP_SELECTION);
            layerKinds.add(LayerKind.MARKUP);
            // North arrow and scale assets are added unless the call asks to exclude them.
            if (!params.isExcludeNorthAndScale()) {
                layerKinds.add(LayerKind.ASSETS);
            }
        }

        if (projectSettings) {
            designateProjectLayers = false;
            // For example, a map margin of 2 gives 512.
            tileSize = zoomToSize(params.getMapMargin());
        }
        else {
            overlay = false;
        }
        return new DisplayOptions(designateProjectLayers, overlay, tileSize, layerKinds);
    }

    /**
     * Maps zero or negative values to 0 and 1, 2 and 3 to 256, 512 and 768. Any larger value, such
     * as 7, maps to 1024.
     */
    static int zoomToSize(int zoom) {

        if (zoom <= 0) {
            return 0;
        } else if (zoom == 1) {
            return TILE_SIZE_ZOOM_1;
        } else if (zoom == 2) {
            return TILE_SIZE_ZOOM_2;
        } else if (zoom == 3) {
            return TILE_SIZE_ZOOM_3;
        } else {
            return TILE_SIZE_ZOOM_4;
        }

    }

    /**
     * Empty unless the model is a TemplateSource, in which case the setter above is skipped.
     */
    private static Optional<String> getBmModelId(UserToc2 userToc) {
        return Optional.ofNullable(userToc.getBmModel()).filter(TemplateSource.class::isInstance)
                .map(TemplateSource.class::cast).map(TemplateSource::getFileName);
    }

    private static Optional<String> getActiveRepmodelId(UserToc2 userToc) {
        return Optional.ofNullable(userToc.getActiveRepmodel()).filter(TemplateSource.class::isInstance)
                .map(TemplateSource.class::cast).map(TemplateSource::getFileName);
    }

    /**
     * Data only is recognised by exact value and returned at once. Otherwise a name lookup is
     * tried and only formats that can be written are returned. Every other case adds a message to
     * the timed action and yields null.
     */
    private static EImageFormat resolveFormat(final String name, TimedAction timedAction) {

        final EImageFormat format = EImageFormat.fromValue(name);
        if (format == EImageFormat.DATA_ONLY) {
            // Data only requested
            return format;
        }
        if (name != null) {
            // user specified image format via parameter
            final EImageFormat param = findFormatByName(name);
            if (param != null && param.isCreatable()) {
                // use image format specified in parameter
                timedAction.addMessage("HandlerRest, got image format from parameter (" + name + "), using for image export");
                return param;
            } else if (param != null && !param.isCreatable()) {
                // image format in parameter is supported for reading but not for writing
                timedAction.addMessage("HandlerRest, image format specified in parameter (" + name + ") is not supported for writing, ignoring format");
            } else {
                // failed to resolve image format
                timedAction.addMessage("HandlerRest, failed to resolve image format from parameter (" + name + ")");
            }
        }
        return null;
    }

    /**
     * An exact case-insensitive enum name wins immediately. Otherwise the first constant in
     * declaration order whose name starts with the text is returned, or null. Lowercasing with
     * Locale.ENGLISH keeps matching independent of the default locale; name must be non-null.
     */
    private static EImageFormat findFormatByName(final String name) {
        EImageFormat firstStartsWith = null;
        for (final EImageFormat format : EImageFormat.values()) {
            // direct text match of EnumType-name
            if (format.name().equalsIgnoreCase(name)) {
                return format;
            }
            // text match part of EnumType-name
            if (format.name().toLowerCase(Locale.ENGLISH).startsWith(name.toLowerCase(Locale.ENGLISH)) && firstStartsWith == null) {
                firstStartsWith = format;
            }
        }
        return firstStartsWith;
    }

}
