/*
 * Produces the JSON for additional webmaps sent with an ESRI print export. createWebmaps adds an
 * overview webmap when the request has an overview element and the session's map document exists.
 * It adds a page overview frame webmap when any primary map view shape is closed. The overview
 * webmap gets dpi from the template or the low-resolution default. It gets a map scale computed
 * from the paper size against the overview extent, and a basemap built from the map document. Each
 * webmap is serialized with AJaxbBean and the results are joined as a list string.
 */
package com.tormerel.functions.controller.print.settings;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Additional_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Export_Options;
import com.tormerel.comm.beans.esri_agol.Type_Map_Options;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.viewconv.ExtentConverter;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.esri.UnitConverter;
import com.tormerel.functions.impl.basemap.WebmapBasemapBuilder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthImpl;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;

final class WebmapExportFactory {

    private WebmapExportFactory() {
    }

    static String toWebmapJson(GET_ESRI_PRINT_Client client, PrintRequest request, ESRI_PRINT_TEMPLATE_Config config,
                               UserToc2 userToc) {
        List<String> parts = new ArrayList<>();
        List<Type_Agol_Export_Additional_Webmap> webmaps = createWebmaps(client, request, userToc, config);
        // An empty string signals that there is nothing to add.
        if (webmaps.isEmpty()) {
            // no additional webmap to export
            return "";
        }

        try {
            for (Type_Agol_Export_Additional_Webmap map : webmaps) {
                // Exceptions during serialization go to ErrorUtil.handleThrowable. If that call
                // returns, the parts collected so far are still returned.
                parts.add(AJaxbBean.unbindJO(RequestContext.getInstance(), map).toString());
            }
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
        }
        // List.toString joins the JSON strings as "[a, b]", which forms a JSON array because each
        // part is itself JSON.
        return parts.toString();
    }

    /**
     * Creates the additional webmaps for the overview element and the page overview frame.
     *
     * @param client  the server interaction structure
     * @param request the local user effective request instance
     * @return the additional webmaps, possibly empty
     */
    private static List<Type_Agol_Export_Additional_Webmap> createWebmaps(GET_ESRI_PRINT_Client client,
                                                                          PrintRequest request, UserToc2 toc, ESRI_PRINT_TEMPLATE_Config template) {
        List<Type_Agol_Export_Additional_Webmap> webmaps = new ArrayList<>();


        final MapDocument<?> document = GroupProjectSession.requireGroupProject().getMapService().getMapDocument();
        // The overview webmap needs the session's map document, the request and its overview
        // element; if any is null it is skipped.
        if (document != null && request != null && request.getOverviewElement() != null) {
            Type_Agol_Export_Additional_Webmap webmap = new Type_Agol_Export_Additional_Webmap();
            webmap.setName(PrintFrameType.OVERVIEW.toString());
            Type_Agol_Export_Webmap map_As_JSON = createWebmap(client, request, toc, template, document);
            webmap.setMap_As_JSON(map_As_JSON);
            webmaps.add(webmap);
        }

        // A closed map view shape marks an active selection frame. One such shape is enough to add
        // the page overview frame webmap.
        final boolean selectionFrameActive = request.getPrimaryContent().getMapViews().stream().anyMatch(x -> x.isClosed());

        if (selectionFrameActive) {
            Type_Agol_Export_Additional_Webmap webmap = new Type_Agol_Export_Additional_Webmap();
            webmap.setName(PrintFrameType.WEBMAP_MAP_FRAME_PAGE_OVERVIEW.toString());
            Type_Agol_Export_Webmap map_As_JSON = createOverviewFrameWebmap(client, request, toc, template);
            webmap.setMap_As_JSON(map_As_JSON);
            webmaps.add(webmap);
        }
        return webmaps;
    }

    /**
     * Sets export options and map options first, then lets WebmapBasemapBuilder fill the basemap
     * from the document into the same webmap.
     */
    private static Type_Agol_Export_Webmap createWebmap(
            GET_ESRI_PRINT_Client client, PrintRequest request, UserToc2 toc, ESRI_PRINT_TEMPLATE_Config config,
            MapDocument<?> mapDoc) {
        final Type_Agol_Export_Webmap agol = new Type_Agol_Export_Webmap();
        agol.setExportOptions(createExportOptions(client, config));
        agol.setMapOptions(createMapOptions(client, request));
        WebmapBasemapBuilder.buildFromLayer(mapDoc, agol, new BuilderContext());
        return agol;
    }

    private static Type_Agol_Export_Webmap createOverviewFrameWebmap(GET_ESRI_PRINT_Client client, PrintRequest request, UserToc2 toc,
                                                                     ESRI_PRINT_TEMPLATE_Config config) {
        return EsriPrintWebmapFactory.createWebmapWithoutReference(client, request, config, toc);
    }

    private static Type_Map_Options createMapOptions(GET_ESRI_PRINT_Client client, PrintRequest request) {
        Type_Map_Options mo = new Type_Map_Options();
        final OutputContents frame = request == null ? null : request.getOverviewElement();
        // Scale and extent are set only when the overview element has map views; otherwise the map
        // options stay empty.
        if (frame != null && !Objects.isVoid(frame.getMapViews())) {
            // Centerpoint scales from the client mark a page print, which lets applyScale consult
            // the parent template's page size.
            final boolean svgAttached = client.getCenterpoint_Scales() != null && !client.getCenterpoint_Scales().isEmpty();
            applyScale(request, frame, mo, svgAttached);
            mo.setExtent(ExtentConverter.toTypeEnvelopeWithSpatialReference(frame.getFullExtent()));
        }
        return mo;
    }

    private static Type_Export_Options createExportOptions(GET_ESRI_PRINT_Client client,
                                                           ESRI_PRINT_TEMPLATE_Config config) {
        Type_Export_Options eo = new Type_Export_Options();
        // The template's print dpi is used only when the client checked the high-resolution option
        // and the template defines a dpi. Every other case uses the low-resolution dpi.
        if (client.isHires_Option_Checked() && config != null && config.getPrintdpi() != null) {
            eo.setDpi(config.getPrintdpi().doubleValue());
        } else {
            eo.setDpi(Resolutions.LOW.getDpiValue());
        }
        return eo;
    }

    /**
     * Compute the map document scale relative to the paper size.
     *
     * @param request      the request instance holding the relevant page dimension
     * @param frame        the map content view with the target extent
     * @param mo           the map options instance for assignment
     * @param isPageFrame  whether the client sent centerpoint scales for pages
     */
    private static void applyScale(PrintRequest request, OutputContents frame, Type_Map_Options mo,
                                   boolean isPageFrame) {
        ILength paperWidth = null;
        ILength paperHeight = null;
        final Enum_Page_Units u = request.getTemplate().getPageUnits();
        final double[] printSize = request.getTemplate().getPageSize();
        // The paper size is known only when the template gives exactly two size values and page
        // units.
        if (printSize != null && printSize.length == 2 && u != null) {
            ILengthUnit sysUnit = UnitConverter.toEsriLengthUnit(u);
            paperWidth = new LengthImpl(printSize[0], sysUnit);
            paperHeight = new LengthImpl(printSize[1], sysUnit);
        }
        // For page prints the parent template's page size also counts. It is adopted when the
        // template has none, and it cancels the scale when both exist and differ in width or
        // height.
        if (isPageFrame && request.getTemplate().getParentTemplate() != null) {
            final Enum_Page_Units pu = request.getTemplate().getParentTemplate().getPageUnits();
            final double[] pagSize = request.getTemplate().getParentTemplate().getPageSize();
            if (pagSize != null && pagSize.length == 2 && pu != null) {
                final ILengthUnit sysUnit = UnitConverter.toEsriLengthUnit(pu);
                ILength pw = new LengthImpl(pagSize[0], sysUnit);
                ILength ph = new LengthImpl(pagSize[1], sysUnit);
                if (paperWidth == null && paperHeight == null) {
                    paperWidth = pw;
                    paperHeight = ph;
                } else if (paperWidth.compareTo(pw) != 0 || paperHeight.compareTo(ph) != 0) {
                    // differing page sizes give no definite scale
                    paperWidth = null;
                    paperHeight = null;
                }
            }
        }
        // The scale is the larger of the extent-to-paper ratios, both in meters, so the whole
        // extent fits on the paper. For example, 2000 m by 1000 m on 0.4 m by 0.25 m gives
        // max(5000, 4000), which is 5000.
        if (paperWidth != null && paperHeight != null) {
            // The extent is measured in the length unit of the current session's map service
            // spatial reference.
            ILengthUnit unit = MapServiceGroup.fromCurrentSession().getSpatialReference().getLengthUnit();
            Extent e = ExtentConverter.toExtent(frame.getFullExtent());
            ILength twidth = new LengthImpl(e.getXmax() - e.getXmin(), unit);
            ILength theight = new LengthImpl(e.getYmax() - e.getYmin(), unit);
            final double scale = Math.max(twidth.getMeterValue() / paperWidth.getMeterValue(),
                    theight.getMeterValue() / paperHeight.getMeterValue());
            mo.setScale(scale);
        } else {
            // no definite scale
            mo.setScale(-1d);
        }
    }

}
