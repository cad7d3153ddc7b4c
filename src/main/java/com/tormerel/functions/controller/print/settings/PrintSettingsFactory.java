/*
 * Builds the additional print settings sent with an ESRI print request for multi-page, series,
 * seamless and selection layouts. Each builder creates a settings object and fills a page
 * overview. The overview's colors come from the client request when they are given, and otherwise
 * from the template's index or series configuration. The builder then adds pages, built either
 * from the client's centerpoint scales and page geometries or from the request's data shapes; the
 * seamless builder adds one seamless area from the index geometry instead. The multi-page, series
 * and selection builders also write the bounding extent of the request's last map view back onto
 * the client, so the client is changed as a side effect.
 */
package com.tormerel.functions.controller.print.settings;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.comm.beans.wox.Type_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Multi_Page_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Page;
import com.tormerel.comm.beans.wox.Type_Page_Graphics;
import com.tormerel.comm.beans.wox.Type_Page_Graphics_Index;
import com.tormerel.comm.beans.wox.Type_Page_Graphics_Overlap;
import com.tormerel.comm.beans.wox.Type_Page_Overview;
import com.tormerel.comm.beans.wox.Type_Seamless;
import com.tormerel.comm.beans.wox.Type_Seamless_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Spatial_Reference;
import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.a.options.DataShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.util.ObjectUtils;

/**
 * Creates the multi-page, seamless and selection print settings.
 */
final class PrintSettingsFactory {

    /**
     * Holds only static builders; the private constructor keeps it from being instantiated.
     */
    private PrintSettingsFactory() {
    }

    /**
     * Creates the multi-page settings with the index overview; each page takes the page geometry
     * with the same index.
     *
     * @param template the print template
     * @param request  the print request whose last map view gives the extent
     * @return the multi-page settings
     */
    static Type_Additional_Print_Settings buildMultiPageSettings(GET_ESRI_PRINT_Client client, EsriPrintTemplate template,
                                                                 PrintRequest request) {
        Type_Multi_Page_Additional_Print_Settings settings = new Type_Multi_Page_Additional_Print_Settings();
        settings.setPageOverview(createIndexOverview(client, template));
        settings.getPages().addAll(createPages(client, template));
        // Runs after the overview and pages are built, so the extent written onto the client here
        // is not read when they are made in this call.
        updateExtent(client, request.getPrimaryContent().getMapViews());
        return settings;
    }

    /**
     * Works like buildMultiPageSettings, but the overview comes from the template's series
     * configuration. Its visibility follows hasSeriesOverviewPage and it carries no geometry.
     */
    static Type_Additional_Print_Settings buildSeriesMultiPageSettings(GET_ESRI_PRINT_Client client, EsriPrintTemplate template,
                                                                       PrintRequest request) {
        Type_Multi_Page_Additional_Print_Settings settings = new Type_Multi_Page_Additional_Print_Settings();
        settings.setPageOverview(createSeriesOverview(client, template));
        settings.getPages().addAll(createPages(client, template));
        updateExtent(client, request.getPrimaryContent().getMapViews());
        return settings;
    }

    /**
     * Creates the seamless settings with the index overview.
     *
     * @param template the print template
     * @param request  the print request
     * @return the seamless settings instance
     */
    static Type_Additional_Print_Settings buildSeamlessSettings(GET_ESRI_PRINT_Client client, EsriPrintTemplate template,
                                                                PrintRequest request) {
        Type_Seamless_Additional_Print_Settings settings = new Type_Seamless_Additional_Print_Settings();
        settings.setPageOverview(createIndexOverview(client, template));
        settings.setSeamless(createSeamless(client, template));
        return settings;
    }

    /**
     * The scale is copied from the client, and the well-known id is the EPSG code of the current
     * display's map view. The outline is the client's index geometry. Unlike createIndexOverview,
     * this does not check that index geometry for null, so a request without one fails here with a
     * NullPointerException.
     */
    private static Type_Seamless createSeamless(
            GET_ESRI_PRINT_Client client, EsriPrintTemplate template) {
        final ISpatialReference spatialReference = PrintDisplayHolder.getDisplay().getMapView().getSpatialReference();

        Type_Seamless seamless = new Type_Seamless();
        seamless.setScale(client.getScale());
        Type_Spatial_Reference seamlessSpatialReference = new Type_Spatial_Reference();
        seamlessSpatialReference.setWkid(spatialReference.getEPSGCode());
        seamless.setSpatialReference(seamlessSpatialReference);

        INDEX_GEOMETRY_Client indexGeom = client.getINDEX_GEOMETRY();
        seamless.setGeometry(PrintSettingsBuilder.toArrayOfCoords(indexGeom.getGEOMETRY()));
        PointColl.parseCommGeometry(indexGeom.getGEOMETRY(), spatialReference,
                RequestContext.getInstance());
        return seamless;
    }

    /**
     * Visibility is taken from template.isRotated(). The stroke, overlap and index graphics all
     * read the same PRINT_INDEX configuration.
     */
    private static Type_Page_Overview createIndexOverview(GET_ESRI_PRINT_Client c, EsriPrintTemplate template) {

        Type_Page_Overview ov = new Type_Page_Overview();
        ov.setVisible(template.isRotated());

        PRINT_INDEX_Config pcIdx = template.getTemplate().getPRINT_INDEX();
        // A template without PRINT_INDEX falls back to a freshly constructed config, so the colors
        // and flags below come from that config's default values instead of failing on null.
        if (pcIdx == null) {
            pcIdx = new PRINT_INDEX_Config();
        }
        ov.setPageGraphics(createIndexGraphics(c, pcIdx));
        ov.setPageGraphicsOverlap(createIndexOverlap(c, pcIdx));
        ov.setPageGraphicsIndex(createIndexGraphicsIndex(c, pcIdx));
        INDEX_GEOMETRY_Client geom = c.getINDEX_GEOMETRY();
        // Without an index geometry, the overview's geometry is left unset rather than failing.
        if (geom != null) {
            ov.setGeometry(PrintSettingsBuilder.toArrayOfCoords(geom.getGEOMETRY()));
        }
        return ov;
    }

    private static Type_Page_Overview createSeriesOverview(GET_ESRI_PRINT_Client c, EsriPrintTemplate template) {

        Type_Page_Overview ov = new Type_Page_Overview();
        ov.setVisible(template.hasSeriesOverviewPage());

        PRINT_SERIES_Config pcSeries = template.getTemplate().getPRINT_SERIES();
        if (pcSeries == null) {
            pcSeries = new PRINT_SERIES_Config();
        }
        ov.setPageGraphics(createSeriesGraphics(c, pcSeries));
        ov.setPageGraphicsOverlap(createSeriesOverlap(c, pcSeries));
        ov.setPageGraphicsIndex(createSeriesGraphicsIndex(c, pcSeries));
        // Series overviews never carry a geometry, even when the client has an index geometry.
        ov.setGeometry(null);
        return ov;

    }

    /**
     * Each color follows the same precedence. A non-empty client color is parsed as given; a null
     * or empty one falls back to the config color combined with its matching transparency. For
     * example, an empty Overview_Border_Color makes the stroke use Page_Stroke_Color with
     * Page_Stroke_Transparency.
     */
    private static Type_Page_Graphics createIndexGraphics(GET_ESRI_PRINT_Client c, PRINT_INDEX_Config cfg) {
        Type_Page_Graphics cls = new Type_Page_Graphics();
        if (!ObjectUtils.isEmpty(c.getOverview_Border_Color())) {
            populateIndices(cls.getColorStroke(), c.getOverview_Border_Color());
        } else {
            populateIndicesForValue(cls.getColorStroke(), cfg.getPage_Stroke_Color(), cfg.getPage_Stroke_Transparency());
        }
        if (!ObjectUtils.isEmpty(c.getOverview_Fill_Color())) {
            populateIndices(cls.getColorFill(), c.getOverview_Fill_Color());
        } else {
            populateIndicesForValue(cls.getColorFill(), cfg.getPage_Fill_Color(), cfg.getPage_Fill_Transparency());
        }
        return cls;
    }

    /**
     * Whether the overlap fill is shown always comes from the config; only its color can be
     * overridden by the client.
     */
    private static Type_Page_Graphics_Overlap createIndexOverlap(GET_ESRI_PRINT_Client c, PRINT_INDEX_Config cfg) {
        Type_Page_Graphics_Overlap overlap = new Type_Page_Graphics_Overlap();
        overlap.setVisibleFill(cfg.isIs_Page_Overlap_Fill());
        if (!ObjectUtils.isEmpty(c.getOverlap_Fill_Color())) {
            populateIndices(overlap.getColorFill(), c.getOverlap_Fill_Color());
        } else {
            populateIndicesForValue(overlap.getColorFill(), cfg.getPage_Overlap_Fill_Color(),
                    cfg.getPage_Overlap_Transparency());
        }
        return overlap;
    }

    private static Type_Page_Graphics createSeriesGraphics(GET_ESRI_PRINT_Client c, PRINT_SERIES_Config cfg) {
        Type_Page_Graphics cls = new Type_Page_Graphics();
        if (!ObjectUtils.isEmpty(c.getOverview_Border_Color())) {
            populateIndices(cls.getColorStroke(), c.getOverview_Border_Color());
        } else {
            populateIndicesForValue(cls.getColorStroke(), cfg.getPage_Stroke_Color(), cfg.getPage_Stroke_Transparency());
        }
        if (!ObjectUtils.isEmpty(c.getOverview_Fill_Color())) {
            populateIndices(cls.getColorFill(), c.getOverview_Fill_Color());
        } else {
            populateIndicesForValue(cls.getColorFill(), cfg.getPage_Fill_Color(), cfg.getPage_Fill_Transparency());
        }
        return cls;
    }

    private static Type_Page_Graphics_Overlap createSeriesOverlap(GET_ESRI_PRINT_Client c, PRINT_SERIES_Config cfg) {
        Type_Page_Graphics_Overlap cls = new Type_Page_Graphics_Overlap();
        cls.setVisibleFill(cfg.isIs_Page_Overlap_Fill());
        if (!ObjectUtils.isEmpty(c.getOverlap_Fill_Color())) {
            populateIndices(cls.getColorFill(), c.getOverlap_Fill_Color());
        } else {
            populateIndicesForValue(cls.getColorFill(), cfg.getPage_Overlap_Fill_Color(),
                    cfg.getPage_Overlap_Transparency());
        }
        return cls;
    }

    /**
     * The visibility of the index line and of the page-number annotation always comes from the
     * config. Their colors use the client value first and the config color plus transparency
     * otherwise.
     */
    private static Type_Page_Graphics_Index createIndexGraphicsIndex(GET_ESRI_PRINT_Client c, PRINT_INDEX_Config cfg) {
        Type_Page_Graphics_Index cls = new Type_Page_Graphics_Index();
        cls.setVisibleStroke(cfg.isShow_Index_Line());
        if (!ObjectUtils.isEmpty(c.getIndex_Line_Color())) {
            populateIndices(cls.getColorStroke(), c.getIndex_Line_Color());
        } else {
            populateIndicesForValue(cls.getColorStroke(), cfg.getIndex_Line_Color(), cfg.getIndex_Line_Transparency());
        }
        cls.setVisibleAnnotation(cfg.isIs_Show_Page_Numbers());
        if (!ObjectUtils.isEmpty(c.getIndex_Annotation_Color())) {
            populateIndices(cls.getColorAnnotation(), c.getIndex_Annotation_Color());
        } else {
            populateIndicesForValue(cls.getColorAnnotation(), cfg.getPage_Number_Color(),
                    cfg.getPage_Number_Transparency());
        }
        return cls;
    }

    /**
     * Only the page-number annotation is set for series; the index line's visibility and color are
     * left at the new object's defaults.
     */
    private static Type_Page_Graphics_Index createSeriesGraphicsIndex(GET_ESRI_PRINT_Client c, PRINT_SERIES_Config cfg) {
        Type_Page_Graphics_Index cls = new Type_Page_Graphics_Index();
        cls.setVisibleAnnotation(cfg.isIs_Show_Page_Numbers());
        if (!ObjectUtils.isEmpty(c.getIndex_Annotation_Color())) {
            populateIndices(cls.getColorAnnotation(), c.getIndex_Annotation_Color());
        } else {
            populateIndicesForValue(cls.getColorAnnotation(), cfg.getPage_Number_Color(), cfg.getPage_Number_Transparency());
        }
        return cls;
    }

    private static List<Type_Page> createPages(final GET_ESRI_PRINT_Client c, final EsriPrintTemplate template) {
        List<Type_Page> ps = new ArrayList<>();

        // No centerpoint scales means no pages, whatever page geometries the client holds.
        if (c.getCenterpoint_Scales() == null || c.getCenterpoint_Scales().isEmpty()) {
            return Collections.emptyList();
        }

        // A missing geometry list is treated as empty, so every page then keeps its center point
        // instead of an outline.
        final List<GEOMETRY> pageGeoms = c.getPAGE_GEOMETRIES() == null ? Collections.emptyList()
                : c.getPAGE_GEOMETRIES();

        // The projection is looked up once and shared by every page.
        final Optional<Projection> projection = PrintSettingsBuilder.findProjection(c.getProjection_Id());

        // One page is made per centerpoint scale, and page geometries are matched to scales by
        // position.
        for (int i = 0; i < c.getCenterpoint_Scales().size(); i++) {
            final CENTERPOINT_SCALE_Client cs = c.getCenterpoint_Scales().get(i);
            // Scales beyond the end of the geometry list get a null geometry. For example, 3
            // scales with 2 geometries leave the third page with only its center.
            final GEOMETRY pageGeom = i >= pageGeoms.size() ? null : pageGeoms.get(i);
            ps.add(createPage(pageGeom, cs, projection));
        }

        return ps;
    }

    private static Type_Page createPage(GEOMETRY pageGeom, CENTERPOINT_SCALE_Client cs,
                                        Optional<Projection> projection) {
        Type_Page p = new Type_Page();
        if (cs != null) {
            p.setScale(cs.getScale());
            p.setRotation(cs.getRotation());
            p.setCenterX(cs.getX());
            p.setCenterY(cs.getY());
        }
        // Without a projection, the page keeps only scale, rotation and center; no geometry,
        // spatial references or CRS element are added.
        if (projection.isPresent()) {
            if (pageGeom != null) {
                p.setGeometry(PrintSettingsBuilder.toArrayOfCoords(pageGeom));
                // When an outline is present, the center is cleared so the geometry alone places
                // the page.
                p.setCenterX(null);
                p.setCenterY(null);
            }
            // The projection string must be a plain integer id; Integer.parseInt throws
            // NumberFormatException otherwise.
            p.setSpatialReferenceOut(
                    PrintSettingsBuilder.createSpatialReference(Integer.parseInt(projection.get().getConfig().getProjection_String())));
            p.setSpatialReference(PrintSettingsBuilder.createDefaultSpatialReference());
            // NumberUtils.isDigits is false for null, empty, signed or decimal text. For example,
            // a datum value made only of digits such as 1150 becomes the transformation name, and
            // anything containing another character goes to the transformation string.
            if (NumberUtils.isDigits(projection.get().getConfig().getDatum_String())) {
                p.setTransformationName(projection.get().getConfig().getDatum_String());
            } else {
                p.setTransformationString(projection.get().getConfig().getDatum_String());
            }
            p.getDynamicElements().add(PrintSettingsBuilder.createCrsElement(projection.get()));
        }
        return p;
    }

    /**
     * Only the last map view counts. For example, with 3 views, subList(2, 3) selects the third
     * one. An empty list leaves the client's extent untouched.
     */
    private static void updateExtent(GET_ESRI_PRINT_Client client, final List<Shape2> usedShapes) {
        if (!usedShapes.isEmpty()) { // just the last shape
            final List<ICoordinate<Double>> allCoords = new ArrayList<ICoordinate<Double>>();

            for (Shape2 shape : usedShapes.subList(usedShapes.size() - 1, usedShapes.size())) {
                allCoords.addAll(shape.getPointColl());
            }
            client.setEXTENT(computeExtent(allCoords));
        }
    }

    /**
     * Each bound starts at the opposite extreme so the first coordinate replaces it. For example,
     * points (1,5) and (3,2) give x from 1 to 3 and y from 2 to 5. With no coordinates, the
     * minimums stay at Double.MAX_VALUE and the maximums at -Double.MAX_VALUE.
     */
    private static Extent computeExtent(final List<ICoordinate<Double>> allCoords) {
        Double minx = Double.MAX_VALUE;
        Double maxx = -Double.MAX_VALUE;
        Double miny = Double.MAX_VALUE;
        Double maxy = -Double.MAX_VALUE;
        for (ICoordinate<Double> e : allCoords) {
            minx = Math.min(minx, e.getX());
            maxx = Math.max(maxx, e.getX());
            miny = Math.min(miny, e.getY());
            maxy = Math.max(maxy, e.getY());
        }
        Extent exte = new Extent();
        exte.setXmin(minx);
        exte.setXmax(maxx);
        exte.setYmin(miny);
        exte.setYmax(maxy);
        return exte;
    }

    private static ILengthUnit defaultLengthUnit() {
        return MapServiceGroup.fromCurrentSession().getSpatialReference().getLengthUnit();
    }

    /**
     * Clears the list before adding, so the parsed components replace any earlier ones rather than
     * being appended.
     */
    private static void populateIndicesForValue(List<Integer> idxList, String strValue, int transp) {
        ArgbColor c = ColorConverter.parseWithAlpha(strValue, transp);
        idxList.clear();
        idxList.addAll(c.toList());
    }

    /**
     * Parses the client's color string as given, with no separate transparency argument, and
     * replaces the list's contents with its components.
     */
    private static void populateIndices(List<Integer> idxList, String colorValue) {
        ArgbColor c = ColorConverter.parse(colorValue);
        idxList.clear();
        idxList.addAll(c.toList());
    }


    /**
     * Uses the series overview and makes one page per data shape among the request's map views.
     * The last map view then sets the client's extent.
     */
    public static Type_Additional_Print_Settings buildSelectionSettings(GET_ESRI_PRINT_Client client, EsriPrintTemplate template,
                                                                        PrintRequest request) {
        Type_Multi_Page_Additional_Print_Settings settings = new Type_Multi_Page_Additional_Print_Settings();
        settings.setPageOverview(createSeriesOverview(client, template));
        settings.getPages().addAll(createSelectionPages(client, template, request));
        updateExtent(client, request.getPrimaryContent().getMapViews());
        return settings;
    }

    private static Collection<? extends Type_Page> createSelectionPages(GET_ESRI_PRINT_Client c,
                                                                        EsriPrintTemplate template, PrintRequest request) {
        List<Type_Page> ps = new ArrayList<>();
        // Views that are not DataShape are skipped, so the page count can be smaller than the
        // number of map views.
        for (Shape2 sh : request.getPrimaryContent().getMapViews()) {
            if (sh instanceof DataShape) {

                // The scale holder is built locally from the shape's center and scale; its
                // rotation is never assigned here.
                CENTERPOINT_SCALE_Client cs = new CENTERPOINT_SCALE_Client();
                AbstractRecordItem dat = ((DataShape) sh).getData();

                cs.setX(sh.getCenterCoordinate().getX());
                cs.setY(sh.getCenterCoordinate().getY());
                cs.setScale(sh.getScale());
                ps.add(createSelectionPage(dat, cs));
            }
        }
        return ps;
    }

    /**
     * Copies scale, rotation and center from the holder, and adds the selections that the builder
     * derives from the single record.
     */
    private static Type_Page createSelectionPage(AbstractRecordItem<AbstractQueryResult> r,
                                                 CENTERPOINT_SCALE_Client cs) {
        Type_Page p = new Type_Page();
        p.setScale(cs.getScale());
        p.setRotation(cs.getRotation());
        p.setCenterX(cs.getX());
        p.setCenterY(cs.getY());
        ArrayList selections = new ArrayList<>();
        PrintSettingsBuilder.addSelectionsFromSets(selections, Collections.singleton(r));
        p.getSelections().addAll(selections);
        return p;
    }

}
