/*
 * Static helpers for the dynamic legend: factories that turn map layers, services and config
 * entries into legend objects, ordering of legend entries, and page layout passes. The layout
 * passes refill pages under different scale factors and keep the result with fewer pages or a
 * lower standard deviation. It also merges settings where only explicitly set fields override,
 * measures and shortens label text with a shared font context, and renders pages to PNG URLs for
 * debugging.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_LAYER_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.RenderableLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LegendUtil {

    /**
     * Identity transform with antialiasing and fractional metrics off, shared by every text
     * measurement so widths are computed the same way everywhere.
     */
    public static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, false,
            false);

    private LegendUtil() {
    }

    /**
     * Returns null for a null or composite layer and for unsupported types. The instanceof checks
     * run in order, so a layer that is both spatial and renderable gets a DynamicLayerLegend.
     */
    public static <T extends ServiceMarker> LayerLegend<T, ?> createLayerLegend(
            MapService<T> service, MapLayer<?> layer, LEGEND_DYNAMIC_LAYER_Config config) {
        if (layer == null || layer.isComposite()) {
            return null;
        }
        if (layer instanceof SpatialLayer) {
            return new DynamicLayerLegend<T>(service, (SpatialLayer) layer,
                    config.getMax_Trim_Percentage());
        } else if (layer instanceof RenderableLayer) {
            return new RasterLayerLegend<T>(service, (RenderableLayer) layer,
                    config.getMax_Trim_Percentage());
        } else if (layer instanceof AResourceLayerWms) {
            return new WmsLayerLegend<T>(service, (MapLayer<T>) layer, DEFAULT_LAYER_ID);
        }
        return null;
    }

    /**
     * Only WMTS services get a service-level legend; every other service yields null.
     */
    public static <T extends ServiceMarker> ServiceLegend<T> createServiceLegend(
            MapService<T> service) {

        if (service instanceof AbstractWmtsLayer) {
            return new WmtsLegend<T>(service, DEFAULT_LAYER_ID);
        }

        return null;
    }

    /**
     * Resolves the layer from the service's raw lookup by the config's layer mapping. Any failure
     * is logged and yields null; the log text depends on whether a layer was found before the
     * failure.
     */
    public static <T extends ServiceMarker> LayerLegend<T, ?> createLayerLegendForConfig(
            MapService<T> service,
            LEGEND_DYNAMIC_LAYER_Config config,
            String projectName) {

        MapLayer layer = null;
        try {
            layer = ((LayerLookupService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service))
                    .getLayerByDefinition(LayerMappingFactory.create(config));

            if (layer == null) {
                // Throwing here sends the not-found case to the catch, where the null layer picks
                // the "failed to find" message.
                throw ThrowableUtil.create("service did not provide resource layer");
            }

            return LegendUtil.createLayerLegend(service, layer, config);
        } catch (Exception ex) {
            if (layer != null) {
                ThrowableUtil
                        .logWarn(
                                Logs.CONFIG,
                                "failed to create dynamic legend layer for resource layer (project: "
                                        + projectName + ", layer: " + layer.getName()
                                        + ") please check i.e. for invalid layer types (must be either feautre or raster). excluding that layer from dynamic legend generation",
                                ex);
            } else {
                ThrowableUtil.logWarn(
                        Logs.CONFIG,
                        "failed to find resource layer for dynamic legend (project: "
                                + projectName + ", configID: "
                                + config.getRef_Layerid_Mapping()
                                + "), excluding that entry from dynamic legend generation", ex);
            }
        }
        return null;
    }

    private static final String ELLIPSIS = "...";

    /**
     * Re-adds the blocks in their original order to a page of the same size built with the given
     * scale, using strict order. Returns null as soon as one block doesn't fit.
     */
    public static PageLegendCell scalePage(PageLegendCell origin, double scale) {
        PageLegendCell retval = new PageLegendCell(origin.getSize(), scale);

        for (LegendBlock blk : origin.getBlocks()) {
            if (!retval.tryAdd(blk, SelectionStrategy.ORDERED_STRICTLY)) {
                return null;
            }
        }
        return retval;
    }

    public static List<String> renderPageImages(List<PageLegendCell> page, String name) {

        List<String> retval = new ArrayList<String>();
        for (PageLegendCell pg : page) {
            retval.add(renderPageImage(pg, name));
        }
        return retval;
    }

    /**
     * Writes the page as a PNG that expires after one hour and returns its output URL.
     */
    public static String renderPageImage(PageLegendCell pg, String name) {
        ImageResource fullName = OutputManager.createImage(pg.render(), EImageFormat.PNG, 1f,
                ExpiryPeriod.ONE_HOUR, name);
        return OutputResourceUrl.getUrl(fullName);
    }

    /**
     * Sorts in place: toc order if forced, otherwise widest first when blocks are given. A
     * geometry-type sort then runs on top of that. Collections.sort is stable, so entries of the
     * same geometry type keep their earlier relative order.
     */
    public static void sortEntries(List<ServiceLegend<?>> toSort, final boolean forceTocOrder,
            final boolean forceGeometryTypeOrder, final IDisplaySize pageSize, UserToc2 toc,
            final Map<ServiceLegend<?>, List<LegendBlock>> blocksByEntry, TimedAction timedScope) {
        final UserToc2 fToc = toc;

        if (forceTocOrder) {
            timedScope.addMessage("sorting layers by toc order...");
            Collections.sort(toSort, new Comparator<ServiceLegend<?>>() {

                @Override
                public int compare(ServiceLegend<?> o1, ServiceLegend<?> o2) {
                    // Orders by ascending toc position, found by subtraction of the two orders.
                    return o1.getOrder(fToc) - o2.getOrder(fToc);
                }
            });
        } else if (blocksByEntry != null) {
            timedScope.addMessage("sorting layers by their legends width...");
            Collections.sort(toSort, new Comparator<ServiceLegend<?>>() {

                @Override
                public int compare(ServiceLegend<?> o1, ServiceLegend<?> o2) {
                    // Entries missing from the map, or whose first block fits no layout, compare
                    // as equal and keep their relative order.
                    if (blocksByEntry.containsKey(o1) && blocksByEntry.containsKey(o2)) {
                        LayoutSize w1 = blocksByEntry.get(o1).get(0).fitFirst(pageSize);
                        LayoutSize w2 = blocksByEntry.get(o2).get(0).fitFirst(pageSize);

                        if (w1 != null && w2 != null) {
                            // Descending width: widths 120 and 80 give 80-120 = -40, so the
                            // 120-wide entry comes first.
                            return w2.getDisplayWidth() - w1.getDisplayWidth();
                        }
                    }

                    return 0;
                }
            });
        }

        if (forceGeometryTypeOrder) {
            timedScope.addMessage("sorting layers by geometry type...");
            Collections.sort(toSort, new Comparator<ServiceLegend<?>>() {

                @Override
                public int compare(ServiceLegend<?> o1, ServiceLegend<?> o2) {
                    return o1.createOwner().ordinal() - o2.createOwner().ordinal();
                }
            });
        }
    }

    public static List<PageLegendCell> distributeBlocksToPages(IDisplaySize pageSize,
            LegendStatistics model, Map<LegendBlock, SelectionStrategy> allBlocks) {

        List<PageLegendCell> newPages = null;
        // Refills all blocks onto new pages for each scale from 0.8 down towards 0.3 in 0.05
        // steps. New pages get the factor mean + stdDev × scale; for mean 0.6 and stdDev 0.2,
        // scale 0.8 gives 0.76. The first run that needs more pages than the model counted ends
        // the loop, and the last run within the count is returned, or null if the first run
        // already exceeds it.
        for (double stdDevScale = 0.8; stdDevScale >= 0.3; stdDevScale -= 0.05) {
            List<PageLegendCell> pages = new ArrayList<PageLegendCell>();
            for (LegendBlock block : allBlocks.keySet()) {
                SelectionStrategy blockPolicy = allBlocks.get(block);
                PageLegendCell suitablePage = blockPolicy.select(block, pages);

                if (suitablePage == null) {
                    suitablePage = new PageLegendCell(pageSize, model.getMean() + model.getStdDev()
                            * stdDevScale);

                    if (suitablePage.tryAdd(block, blockPolicy)) {
                        pages.add(suitablePage);
                    } else {
                        // A block that doesn't fit a page at the computed factor falls back to a
                        // plain page of full size.
                        suitablePage = new PageLegendCell(pageSize);
                        if (suitablePage.tryAdd(block, blockPolicy)) {
                            pages.add(suitablePage);
                        } else {
                            throw UncheckedException.thisShouldNeverHappen("legends should fit on pages");
                        }
                    }
                }
            }

            if (pages.size() > model.getCount()) {
                break;
            }
            newPages = pages;
        }
        return newPages;
    }

    /**
     * Tries scales from 0.95 down to 0.5 and stops at the first scale where the blocks no longer
     * fit. It keeps the scaled page with the lowest standard deviation, or the original page if no
     * scale beats it.
     */
    public static PageLegendCell tightenPage(PageLegendCell blockedPage) {

        PageLegendCell trimmedPage = blockedPage;
        double bestStdDev = blockedPage.getModel().getStdDev();
        for (double stdDevScale = 0.95; stdDevScale >= 0.5; stdDevScale -= 0.05) {
            PageLegendCell page = LegendUtil.scalePage(blockedPage, stdDevScale);
            if (page == null) {
                break;
            }
            LegendStatistics model = page.getModel();
            if (model.getStdDev() < bestStdDev) {
                trimmedPage = page;
                bestStdDev = model.getStdDev();
            }
        }
        return trimmedPage;
    }

    /**
     * Copies only the fields that from marks as set, so merges applied one after another act as
     * layered overrides; a null source changes nothing.
     */
    public static void mergeSettings(LEGEND_DYNAMIC_SETTINGS_Config to,
            LEGEND_DYNAMIC_SETTINGS_Config from) {

        if (from == null) {
            return;
        }

        if (from.isSetForce_Geometry_Type_Order()) {
            to.setForce_Geometry_Type_Order(from.isForce_Geometry_Type_Order());
        }
        if (from.isSetForce_Toc_Order()) {
            to.setForce_Toc_Order(from.isForce_Toc_Order());
        }
        if (from.isSetIs_Minimal()) {
            to.setIs_Minimal(from.isIs_Minimal());
        }
        if (from.isSetLabel_Size()) {
            to.setLabel_Size(from.getLabel_Size());
        }
        if (from.isSetMax_Trim_Percentage()) {
            to.setMax_Trim_Percentage(from.getMax_Trim_Percentage());
        }
    }

    /**
     * Rounds the string bounds up to whole pixels so the measured box never comes out smaller than
     * the text.
     */
    public static ICoordinate<Integer> measureText(String text, Font font) {
        Rectangle2D txtBounds = font.getStringBounds(text,
                LegendUtil.FONT_RENDER_CONTEXT);
        return Coordinate.xy((int) Math.ceil(txtBounds.getWidth()),
                (int) Math.ceil(txtBounds.getHeight()));
    }

    /**
     * Tries ever longer prefixes plus "..." and keeps the last one within maxWidth. For "Roads" it
     * tests "R..." up to "Road...", so the full label is never returned. A label of length 0 or 1,
     * or one whose first character is already too wide, gives "..." alone.
     */
    public static String truncateText(String pLabel, Font font, int maxWidth) {
        String retval = ELLIPSIS;
        for (int ix = 1; ix < pLabel.length(); ++ix) {
            String curr = pLabel.substring(0, ix) + ELLIPSIS;
            Rectangle2D txtBounds = font.getStringBounds(curr, FONT_RENDER_CONTEXT);
            if (txtBounds.getWidth() > maxWidth) {
                break;
            }
            retval = curr;
        }
        return retval;
    }

    public static final String DEFAULT_LAYER_ID = "0";
}
