/*
 * Builds the additional print settings that go with an Esri print request, using the incoming
 * print client bean, the chosen template and the print request. buildPrintSettings picks one of
 * five settings kinds: seamless index, multi-page index, centerpoint-scale series, feature
 * selection or single page. It then adds dynamic elements, record-set selections, a legend and geo
 * transforms to whichever object was built. The seamless and page-list paths also write a computed
 * scale and extent back into the client bean, so later readers of that bean see those values. Each
 * colour comes from the client when it is set, and otherwise from the template's print index
 * config together with its transparency.
 */
package com.tormerel.functions.controller.print.settings;

import com.tormerel.comm.beans.wocomm_cs.Page_Index;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wox.Enum_Dynamic_Element_Type;
import com.tormerel.comm.beans.wox.Type_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Dynamic_Element;
import com.tormerel.comm.beans.wox.Type_Geo_Transform;
import com.tormerel.comm.beans.wox.Type_Multi_Page_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Page;
import com.tormerel.comm.beans.wox.Type_Page_Graphics;
import com.tormerel.comm.beans.wox.Type_Page_Graphics_Index;
import com.tormerel.comm.beans.wox.Type_Page_Graphics_Overlap;
import com.tormerel.comm.beans.wox.Type_Page_Legend;
import com.tormerel.comm.beans.wox.Type_Page_Overview;
import com.tormerel.comm.beans.wox.Type_Seamless;
import com.tormerel.comm.beans.wox.Type_Seamless_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Selection;
import com.tormerel.comm.beans.wox.Type_Spatial_Reference;
import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.controller.print.index.pages.PrintPageBuilder;
import com.tormerel.functions.controller.print.index.pages.SeriesPrintValidator;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.esri.UnitConverter;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthImpl;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.util.ObjectUtils;

/**
 * A holder for static helpers only; the private constructor means it is never instantiated.
 */
final class PrintSettingsBuilder {

    private PrintSettingsBuilder(){}

    /**
     * The branches are checked in order. Index geometry with a visible template comes first, then
     * a non-empty centerpoint scale list, then the print-feature subaction, and last the
     * single-page fallback. For example, a client with no index geometry, two centerpoint scales
     * and subaction GET___PRINT___FEATURE takes the series branch, yet it still skips record-set
     * selections further down because that check looks only at the subaction.
     */
    static Type_Additional_Print_Settings buildPrintSettings(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template, PrintRequest buildRequest) {
        final Type_Additional_Print_Settings settings;
        if(printServiceClient.getINDEX_GEOMETRY() != null && template.isVisible()) {
            if (BooleanUtils.isTrue(printServiceClient.isIndex_Seamless())) {
                settings = buildSeamlessSettings(printServiceClient, template);
            } else {
                settings = PrintSettingsFactory.buildMultiPageSettings(printServiceClient, template, buildRequest);
            }
        } else if((printServiceClient.getCenterpoint_Scales() != null) && !printServiceClient.getCenterpoint_Scales().isEmpty()) {
            settings = PrintSettingsFactory.buildSeriesMultiPageSettings(printServiceClient, template, buildRequest);
        } else if (printServiceClient.getSubaction() == Subaction_List.GET___PRINT___FEATURE) {
            settings = PrintSettingsFactory.buildSelectionSettings(printServiceClient,template,buildRequest);
        } else {
            settings = SinglePageSettingsFactory.createSinglePageSettings(printServiceClient);
        }

        // Authentication is cleared whatever the chosen factory put there, so the settings never
        // carry it.
        settings.setAuthentication(null);
        // Elements are appended, so any dynamic elements the factory already added are kept ahead
        // of the template field elements.
        settings.getDynamicElements().addAll(buildDynamicElements(printServiceClient, template, buildRequest));

        // Record-set selections are added for every subaction except print-feature, and this holds
        // no matter which settings branch was taken above.
        if(printServiceClient.getSubaction() != Subaction_List.GET___PRINT___FEATURE) {
            settings.getSelections().addAll(buildSelections(printServiceClient,buildRequest));
        }
        // Any attribute tables placed by the factory are dropped, so the settings always leave
        // here with an empty attribute table list.
        settings.getAttributeTables().clear();
        settings.setPageLegend(buildPageLegend(buildRequest));

        // Adds no entry or exactly one entry, depending on the projection's datum string.
        settings.getGeoTransforms().addAll(buildGeoTransforms(printServiceClient));
        return settings;
    }

    /**
     * Looks up the client's projection id through the session resolver. If the datum string is
     * made of digits only, for example "1234", a single transform with wkid and latestWkid both
     * set to 1234 is returned. A missing projection or an empty or non-numeric datum gives an
     * empty list.
     */
    private static List<Type_Geo_Transform> buildGeoTransforms(GET_ESRI_PRINT_Client printServiceClient) {
        List<Type_Geo_Transform> result = new ArrayList<>();
        final Optional<Projection> projection = findProjection(printServiceClient.getProjection_Id());

        if(projection.isPresent() && NumberUtils.isDigits(projection.get().getConfig().getDatum_String()))
        {
            Type_Geo_Transform tr = new Type_Geo_Transform();
            // Only a numeric datum string gives a geo transform here. A non-numeric datum is skipped,
            // and buildPageWithGeometry accepts it as a transformation string.
            final int wkid = Integer.parseInt(projection.get().getConfig().getDatum_String());
            tr.setWkid(wkid);
            tr.setLatestWkid(wkid);
            result.add(tr);
        }
        return result;
    }

    /**
     * Wraps the page list from buildPages in multi-page settings. When that list is empty, the
     * settings simply hold no pages.
     */
    private static Type_Additional_Print_Settings buildMultiPageSettings(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template) {
        Type_Multi_Page_Additional_Print_Settings ds = new Type_Multi_Page_Additional_Print_Settings();
        ds.getPages().addAll(buildPages(printServiceClient, template));
        return ds;
    }

    /**
     * The overview and the seamless part are built from the same client. buildSeamless also
     * overwrites the client's scale and extent.
     */
    private static Type_Additional_Print_Settings buildSeamlessSettings(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template) {
        Type_Seamless_Additional_Print_Settings ds = new Type_Seamless_Additional_Print_Settings();
        ds.setPageOverview(buildPageOverview(printServiceClient, template));
        ds.setSeamless(buildSeamless(printServiceClient, template));
        return ds;
    }

    /**
     * The overview is visible exactly when the template is rotated. A template without PRINT_INDEX
     * gets a default-constructed config, so the colour fallbacks below read that config's defaults
     * instead of failing on null.
     */
    private static Type_Page_Overview buildPageOverview(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template)
    {
        Type_Page_Overview result = new Type_Page_Overview();

        result.setVisible(template.isRotated());

        PRINT_INDEX_Config indexConf = template.getTemplate().getPRINT_INDEX();

        if (indexConf== null)
        {
            indexConf = new PRINT_INDEX_Config();
        }

        result.setPageGraphics(buildPageGraphics(printServiceClient, indexConf));
        result.setPageGraphicsOverlap(buildPageGraphicsOverlap(printServiceClient, indexConf));
        result.setPageGraphicsIndex(buildPageGraphicsIndex(printServiceClient, indexConf));

        final INDEX_GEOMETRY_Client indexGeom = printServiceClient.getINDEX_GEOMETRY();
        if (indexGeom != null) {
            // The caller only reaches this path with index geometry set, but the null check keeps
            // the overview usable when the index geometry is absent.
            result.setGeometry(toArrayOfCoords(indexGeom.getGEOMETRY()));
        }

        return result;
    }

    /**
     * For each colour, the client value wins when it is non-empty; ObjectUtils.isEmpty treats both
     * null and "" as empty. Otherwise the config colour is combined with the config transparency.
     * For example, an overview border colour of "" falls back to the page stroke colour and
     * transparency from the config.
     */
    private static Type_Page_Graphics buildPageGraphics(GET_ESRI_PRINT_Client printServiceClient, PRINT_INDEX_Config indexConf) {
        Type_Page_Graphics result = new Type_Page_Graphics();

        if (!ObjectUtils.isEmpty(printServiceClient.getOverview_Border_Color())) {
            loadOids(result.getColorStroke(), printServiceClient.getOverview_Border_Color());
        }
        else {
            loadOidsWithParam(result.getColorStroke(), indexConf.getPage_Stroke_Color(), indexConf.getPage_Stroke_Transparency());
        }

        if (!ObjectUtils.isEmpty(printServiceClient.getOverview_Fill_Color())) {
            loadOids(result.getColorFill(), printServiceClient.getOverview_Fill_Color());
        }
        else {
            loadOidsWithParam(result.getColorFill(), indexConf.getPage_Fill_Color(), indexConf.getPage_Fill_Transparency());
        }

        return result;
    }

    /**
     * Whether the overlap fill is visible comes from the config alone, and only the fill colour
     * can be overridden by the client.
     */
    private static Type_Page_Graphics_Overlap buildPageGraphicsOverlap(GET_ESRI_PRINT_Client printServiceClient, PRINT_INDEX_Config indexConf)
    {
        Type_Page_Graphics_Overlap result = new Type_Page_Graphics_Overlap();

        result.setVisibleFill(indexConf.isIs_Page_Overlap_Fill());
        if (!ObjectUtils.isEmpty(printServiceClient.getOverlap_Fill_Color())) {
            loadOids(result.getColorFill(), printServiceClient.getOverlap_Fill_Color());
        }
        else {
            loadOidsWithParam(result.getColorFill(), indexConf.getPage_Overlap_Fill_Color(), indexConf.getPage_Overlap_Transparency());
        }

        return result;
    }

    /**
     * Both visibility flags, index line and page-number annotation, come from the config. Each
     * colour follows the same rule: client override first, then config colour plus transparency.
     */
    private static Type_Page_Graphics_Index buildPageGraphicsIndex(GET_ESRI_PRINT_Client printServiceClient, PRINT_INDEX_Config indexConf)
    {
        Type_Page_Graphics_Index result = new Type_Page_Graphics_Index();

        result.setVisibleStroke(indexConf.isShow_Index_Line());

        if (!ObjectUtils.isEmpty(printServiceClient.getIndex_Line_Color())) {
            loadOids(result.getColorStroke(), printServiceClient.getIndex_Line_Color());
        }
        else {
            loadOidsWithParam(result.getColorStroke(), indexConf.getIndex_Line_Color(), indexConf.getIndex_Line_Transparency());
        }

        result.setVisibleAnnotation(indexConf.isIs_Show_Page_Numbers());
        if (!ObjectUtils.isEmpty(printServiceClient.getIndex_Annotation_Color())) {
            loadOids(result.getColorAnnotation(), printServiceClient.getIndex_Annotation_Color());
        }
        else {
            loadOidsWithParam(result.getColorAnnotation(), indexConf.getPage_Number_Color(), indexConf.getPage_Number_Transparency());
        }


        return result;
    }

    /**
     * The field list comes from the request's template, not from the template parameter. A field
     * yields an element only when it ends up with a non-empty value. A missing DYNFIELDS container
     * is replaced with an empty one, so every lookup misses and falls back to the field's own
     * resolved text.
     */
    private static List<Type_Dynamic_Element> buildDynamicElements(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template, PrintRequest buildRequest) {
        List<Type_Dynamic_Element> elements = new ArrayList<>();
        List<PrintField> fields = buildRequest.getTemplate().getIconFields();

        DYNFIELDS_Client fieldContainer = printServiceClient.getDYNFIELDS();

        if(fieldContainer == null) {
            fieldContainer = new DYNFIELDS_Client();
        }

        for (PrintField field : fields) {
            Type_Dynamic_Element element = buildDynamicElement(field, fieldContainer, buildRequest);
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }

    /**
     * Selections are gathered from the primary content's record sets and then from
     * MultiLayerManager's selection sets. Each source is grouped in its own call, so a key found
     * in both sources produces two separate selections rather than one merged list.
     */
    private static Collection<? extends Type_Selection> buildSelections(GET_ESRI_PRINT_Client printServiceClient, PrintRequest printRequest) {
        ArrayList<Type_Selection> result = new ArrayList<>();

        final Set<? extends AbstractRecordItem<AbstractQueryResult>> records = printRequest.getPrimaryContent().getRecordsetCollection().getRecordItems();
        addSelectionsFromSets(result, records);

        Set<? extends AbstractRecordItem<AbstractQueryResult>> additionalRecords = MultiLayerManager.refreshMapUpdateFlag().getSelectionSets().getRecordItems();
        addSelectionsFromSets(result, additionalRecords);

        return result;
    }

    /**
     * Groups the integer ids of the records' feature descriptions under the key
     * "symbolKey_featureId". For example, two records with symbol key "roads", feature id 3 and
     * descriptions "10" and "11" give one selection "roads_3" with ids [10, 11]. Records without a
     * feature description are skipped silently, and duplicate ids are kept.
     */
    protected static void addSelectionsFromSets(List<Type_Selection> result, Set<? extends AbstractRecordItem<AbstractQueryResult>> setIdSet) {
        Map<String, List<Integer>> selMap = new HashMap<>();
        for (AbstractRecordItem er : setIdSet) {
            final FeatureDescription fd = er.getFeatureDesc();
            if(fd != null) {
                try {
                    // The id is parsed before the key is built. A non-integer description such as
                    // "A7" therefore throws and skips the record before any map entry is created,
                    // so no empty id list is left behind.
                    int id = Integer.valueOf(fd.getDescription());

                    // the layer key and the feature description id form the unique identifier
                    final String key = er.getSymbol().getKey() + "_" + fd.getId();

                    if (!selMap.containsKey(key)) {
                        selMap.put(key, new ArrayList<>());

                    }
                    selMap.get(key).add(id);
                } catch (Exception e) {
                    if(Logs.CONTROLLER.isDebugEnabled()) {
                        Logs.CONTROLLER.debug(String.format("The following feature ID has not been added to the list of selected objects, " +
                                "because it was not an integer: '%s'", fd.getDescription()));
                    }
                }
            }
        }
        // Selections follow HashMap key order, which is not the order in which the records came
        // in.
        for (String layerId : selMap.keySet()) {
            Type_Selection selection = new Type_Selection();
            selection.setLayerId(layerId);
            selection.getOidLists().addAll(selMap.get(layerId));
            result.add(selection);
        }
    }

    /**
     * Legend visibility, layer-composite export and automatic item visibility all come from the
     * print request; nothing here depends on the client bean.
     */
    private static Type_Page_Legend buildPageLegend(PrintRequest buildRequest) {
        Type_Page_Legend legend = new Type_Page_Legend();
        legend.setVisible(buildRequest.isLegendOrDefault());
        legend.setLayerCompositeExport(buildRequest.isLayerCompositeLegend());
        legend.setItemsAutoVisibility(buildRequest.getRequest().isMinimal_Legend_Option_Checked());
        return legend;
    }

    /**
     * A value sent by the client in DYNFIELDS takes priority. Only when none matches is the
     * field's own text resolved, and the result is then normalized. With a null field the value
     * stays null and the method returns at the emptiness check, so the "<null>" name never reaches
     * an element and getElementType is never called on null.
     */
    private static Type_Dynamic_Element buildDynamicElement(PrintField field, DYNFIELDS_Client fieldContainer, PrintRequest buildRequest) {
        String value = findDynfieldValue(field, fieldContainer);
        if (value == null && field != null) {
            value = resolveFieldValue(field, buildRequest);
        }
        value = field != null ? field.normalizeValue(value) : value;
        String name = field != null ?  field.getFieldId() : "<null>";
        if (ObjectUtils.isEmpty(value)) return null;

        Type_Dynamic_Element el = new Type_Dynamic_Element();
        el.setName(name);
        el.setValue(value);
        el.setType(toDynamicElementType(field.getElementType()));
        return el;
    }

    /**
     * Only STRING and IMAGE are mapped; any other mapping value throws IllegalArgumentException,
     * and a null value fails in the switch itself.
     */
    private static Enum_Dynamic_Element_Type toDynamicElementType(ElementTypeMapping elementType) {
        switch(elementType) {
            case STRING : return Enum_Dynamic_Element_Type.STRING;
            case IMAGE: return Enum_Dynamic_Element_Type.IMAGE;
        }
        throw new IllegalArgumentException("Unknown OutputFieldType " + elementType);
    }

    /**
     * If the field text is null or is just the placeholder "<fieldId>", it counts as no value. For
     * field id "title", the text "<title>" becomes "". The element is then dropped unless
     * normalizeValue turns that into something non-empty.
     */
    private static String resolveFieldValue(PrintField field, PrintRequest buildRequest) {
        String value = field.getText(buildRequest);

        if(value == null || value.equals("<" + field.getFieldId() + ">")) {
             value = StringUtils.EMPTY;
        }

        return value;
    }

    /**
     * Returns the first DYNFIELD whose id equals the field id exactly, with non-printable
     * characters replaced by TextUtil. It returns null when the field is null or nothing matches.
     */
    private static String findDynfieldValue(PrintField field, DYNFIELDS_Client fieldContainer) {
        if(field==null)
            return null;
        for (DYNFIELD_Client d : fieldContainer.getDYNFIELDS()) {
            if (d.getDynfield_Id().equals(field.getFieldId())) {
                return TextUtil.replaceNonPrintable(d.getDynfield_Value());
            }
        }
        return null;
    }

    /**
     * With no CENTERPOINT_SCALE_MULTI, or with a series that SeriesPrintValidator rejects, the
     * result is empty and the client's scale and extent stay as they were. The number of page
     * indices is used only for validation; the pages themselves come from the page builder.
     */
    private static List<Type_Page> buildPages(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template) {
        CENTERPOINT_SCALE_MULTI_Client multiCenterpointScales = printServiceClient.getCENTERPOINT_SCALE_MULTI();
        if (multiCenterpointScales == null) {
            return Collections.emptyList();
        }
        final List<Page_Index> centerpointScales = multiCenterpointScales.getPAGE_INDICES();

        if(!SeriesPrintValidator.isValidSeries(PrintDisplayHolder.getDisplay(), centerpointScales.size(), template)) {
            // Not valid - produces an empty list of pages
            return Collections.emptyList();
        }

        // All the pages calculated by print
        final List<Shape2> pages = computePageList(printServiceClient, template);

        // every computed page except the last one is added
        final List<Type_Page> wsPages = new ArrayList<>();

        // For example, four computed shapes give three pages, indices 0 to 2. The fourth shape
        // still supplies the scale and its points to the extent below.
        for (int i = 0; i < pages.size() - 1; i++) {
            wsPages.add(buildPage(pages.get(i))); 
        }

        // This runs after the pages are built. The extent spans the points of every computed
        // shape, the last one included, and it replaces the client's extent.
        updateScaleAndExtent(printServiceClient, pages);
        return wsPages;
    }

    /**
     * The spatial reference comes from the display's projection. The result takes the client's
     * incoming scale before computeScaleRatio replaces that scale. The caller checks that index
     * geometry is present, so the geometry is non-null here; it is parsed twice, once into output
     * coordinates and once into a point collection for the scale and extent.
     */
    private static Type_Seamless buildSeamless(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template) {
        ISpatialReference spatialRef = PrintDisplayHolder.getDisplay().getProjection().getSpatialReference();
        Type_Seamless result = new Type_Seamless();
        result.setScale(printServiceClient.getScale());
        Type_Spatial_Reference sr = new Type_Spatial_Reference();
        sr.setWkid(spatialRef.getEPSGCode());
        result.setSpatialReference(sr);

        final INDEX_GEOMETRY_Client indexGeom = printServiceClient.getINDEX_GEOMETRY();

        result.setGeometry(toArrayOfCoords(indexGeom.getGEOMETRY()));
        
        IPointColl geometry = PointColl.parseCommGeometry(indexGeom.getGEOMETRY(), spatialRef, RequestContext.getInstance());
        // computeScaleRatio still reads the old client scale, through buildScaledCoords, before
        // this call stores the new value.
        printServiceClient.setScale(computeScaleRatio( printServiceClient, template, geometry));
        
        // The extent is taken from the raw index geometry, not from the margin-padded corners used
        // for the scale.
        printServiceClient.setEXTENT(PrintSettingsBuilder.toExtent(geometry));

        
        return result;
    }

    /**
     * Expects points separated by ";" and each point written as "x y". Parsing stops at the first
     * empty segment: "1 2;;3 4" gives only (1,2), while "1 2;3 4;" gives two points because split
     * drops trailing empties. An empty string gives no points. Tokens after the second are
     * ignored, and a point with fewer than two tokens or with non-numeric text throws.
     */
    public static Array_Of_Coords toArrayOfCoords(GEOMETRY geom) {
        Array_Of_Coords coords = new Array_Of_Coords();
        for (String aCoords : geom.getGeometry().split(";")) {
            if (aCoords.isEmpty()) break;
            String[] coord = aCoords.split(" ");
            Array_Of_Double el = new Array_Of_Double();
            el.getDoubles().add(Double.valueOf(coord[0]));
            el.getDoubles().add(Double.valueOf(coord[1]));
            coords.getPoints().add(el);
        }
        return coords;
    }

    /**
     * The rotation is the degree value of the shape's center rotation, and the centre coordinate's
     * X and Y are cast to Double.
     */
    private static Type_Page buildPage(Shape2 shape) {
        Type_Page p = new Type_Page();
        p.setScale(shape.getScale());
        p.setRotation(shape.getCenter2().getRotation().getDegreeValue());
        final ICoordinate centered = shape.getCenterCoordinate();
        p.setCenterX((Double) centered.getX());
        p.setCenterY((Double) centered.getY());
        return p;
    }

    /**
     * Copies scale, rotation and centre straight from one centerpoint entry, with no conversion.
     */
    private static Type_Page buildPageFromCenterpoint(CENTERPOINT_SCALE_Client centerpoint_scale) {
        Type_Page p = new Type_Page();
        p.setScale(centerpoint_scale.getScale());
        p.setRotation(centerpoint_scale.getRotation());
        p.setCenterX(centerpoint_scale.getX());
        p.setCenterY(centerpoint_scale.getY());
        return p;
    }

    /**
     * Build a page from the given geometry.
     * If a projection is present, its spatial references, transformation and CRS element are set as well.
     *
     * @param geometry the page geometry
     * @param projection the optional projection
     * @return the page
     */
    private static Type_Page buildPageWithGeometry(GEOMETRY geometry, Optional<Projection> projection) {
        Type_Page p = new Type_Page();
        p.setGeometry(toArrayOfCoords(geometry));

        if(projection.isPresent()) {
            Projection proj = projection.get();

            // Set the projection
            Type_Spatial_Reference srou = new Type_Spatial_Reference();
            // The projection string must be a plain integer; any other text makes parseInt throw
            // NumberFormatException.
            srou.setWkid(Integer.parseInt(proj.getConfig().getProjection_String()));
            p.setSpatialReferenceOut(srou);


            // Set the datum transformation name if the datum string is numeric, else the transformation string
            if(NumberUtils.isDigits(projection.get().getConfig().getDatum_String())) {
                p.setTransformationName(proj.getConfig().getDatum_String());
            }
            else {
                p.setTransformationString(proj.getConfig().getDatum_String());
            }

            // Source spatial reference
            Type_Spatial_Reference sr = new Type_Spatial_Reference();
            // The source reference is the session map service group's EPSG code, which is not
            // necessarily the display projection used in buildSeamless.
            sr.setWkid(MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode());
            p.setSpatialReference(sr);

            // A dynamic element to show the name of the transformation
            Type_Dynamic_Element element = new Type_Dynamic_Element();
            element.setType(Enum_Dynamic_Element_Type.STRING);
            element.setName("syn_crs");
            element.setValue(ResourceLookup.translate(proj.getConfig().getProjection_Name()));
            p.getDynamicElements().add(element);
        }
        return p;
    }

    /**
     * Clears the target list first so it holds only the ARGB components of this colour, combined
     * with the given transparency. This replaces the defaults already present in the new graphics
     * object.
     */
    private static void loadOidsWithParam(List<Integer> target, String color, int transparency) {
        final ArgbColor rgba = ColorConverter.parseWithAlpha(color, transparency);
        target.clear();
        target.addAll(rgba.toList());
    }

    /**
     * Works like loadOidsWithParam, but the alpha comes only from parsing the colour string
     * itself.
     */
    private static void loadOids(List<Integer> target, String color) {
        final ArgbColor rgba = ColorConverter.parse(color);
        target.clear();
        target.addAll(rgba.toList());
    }


    /**
     * When the page list is empty, the client's scale and extent are left exactly as they were.
     */
    private static void updateScaleAndExtent(GET_ESRI_PRINT_Client printServiceClient, List<Shape2> pages) {
        if (!pages.isEmpty()) {
            // the scale of the last computed page is used
            printServiceClient.setScale(pages.get(pages.size() - 1).getScale());

            ArrayList<ICoordinate<Double>> coords = new ArrayList<>();
            pages.stream()
                    .map(IPointColl::<ICoordinate<Double>>getPointColl)
                    .forEach(coords::addAll);

            printServiceClient.setEXTENT(PrintSettingsBuilder.computeExtent(coords));
        }
    }

    private static Extent toExtent(IPointColl pointColl) {
        return computeExtent(pointColl.getPointColl());
    }

    /**
     * The minima start at Double.MAX_VALUE and the maxima at -Double.MAX_VALUE, because
     * Double.MIN_VALUE is the smallest positive value and would break negative coordinates. For
     * example, points (2,5) and (-1,3) give xmin -1, xmax 2, ymin 3, ymax 5. An empty list returns
     * an inverted extent with xmin MAX_VALUE and xmax -MAX_VALUE.
     */
    private static Extent computeExtent(List<ICoordinate<Double>> coords) {
        Double xMin = Double.MAX_VALUE;
        Double xMax = -Double.MAX_VALUE;
        Double yMin = Double.MAX_VALUE;
        Double yMax = -Double.MAX_VALUE;
        for (ICoordinate<Double> coord : coords) {
            xMin = Math.min(xMin, coord.getX());
            xMax = Math.max(xMax, coord.getX());
            yMin = Math.min(yMin, coord.getY());
            yMax = Math.max(yMax, coord.getY());
        }
        Extent result = new Extent();
        result.setXmin(xMin);
        result.setXmax(xMax);
        result.setYmin(yMin);
        result.setYmax(yMax);
        return result;
    }

    /**
     * If the client asks for high resolution, the template's resolution is used, otherwise low
     * resolution. Lengths are measured in the session spatial reference's unit.
     */
    private static List<Shape2> computePageList(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template) {
        final IResolution res = printServiceClient.isHires_Option_Checked() ? template.getResolution() : Resolutions.LOW;
        return PrintPageBuilder.buildIndexLinePreviewPages(PrintLayoutParams.ofEsriPrint(printServiceClient), res,
                defaultLengthUnit(), template);
    }

    private static ILengthUnit defaultLengthUnit() {
        return MapServiceGroup.fromCurrentSession().getSpatialReference().getLengthUnit();
    }

    /**
     * Returns the scale at which the margin-padded geometry fits the template margins, taking the
     * larger axis ratio. Take margins [0.2, 0.1] in metres, scale 1000 and map unit metres, with
     * points spanning x 0..400 and y 0..200. The padding is 100, so the corners span 600 by 400.
     * That gives 600/0.2 = 3000 and 400/0.1 = 4000, so the result is 4000. Fewer than two margins
     * returns the current scale unchanged.
     */
    private static double computeScaleRatio(GET_ESRI_PRINT_Client printServiceClient, EsriPrintTemplate template, IPointColl geometry) {
        double[] margins = template.getMargins();
        if (margins.length < 2) {
            return printServiceClient.getScale();
        }
        final ILengthUnit inputLengthUnit= UnitConverter.toPageLengthUnit(template.getPageUnits()); 
        final ILength marginX = new LengthImpl(margins[0], inputLengthUnit);
        final ILength marginY = new LengthImpl(margins[1], inputLengthUnit);
        final ILengthUnit mapUnit = defaultLengthUnit();
        final List<ICoordinate<Double>> scaled = buildScaledCoords(printServiceClient, geometry, template, inputLengthUnit, mapUnit);

        final Extent extension = computeExtent(scaled);
        final ILength inputXLength = new LengthImpl(extension.getXmax() - extension.getXmin(), mapUnit);
        final ILength inputYLength = new LengthImpl(extension.getYmax() - extension.getYmin(), mapUnit);
        
        final double xRatio = inputXLength.getMeterValue() / marginX.getMeterValue();
        final double yRatio = inputYLength.getMeterValue() / marginY.getMeterValue();
        final double result = Math.max(xRatio, yRatio);
        return result;
    }
    
    /**
     * The padding is margins[1] times the client's current scale, in page units, converted to map
     * units, and it is applied on both axes. The scale used is the one the client held before
     * buildSeamless overwrote it.
     */
    private static List<ICoordinate<Double>> buildScaledCoords(GET_ESRI_PRINT_Client printServiceClient,
            IPointColl geometry, EsriPrintTemplate template, ILengthUnit inputLengthUnit, ILengthUnit mapUnit) {
        final List<ICoordinate<Double>> result= new ArrayList<>();
        final ILength marginY = new LengthImpl(template.getMargins()[1] * printServiceClient.getScale(), inputLengthUnit);
        final Double scale = marginY.getValue(mapUnit);
        
        geometry.getPointColl().stream().forEach(coordinate -> addCornerCoords(coordinate, scale, result));
        
        return result;
    }

    /**
     * Adds the four corners of a square of half-side scale centred on the point. The later extent
     * of all corners is therefore the point extent grown by scale on every side.
     */
    private static void addCornerCoords(ICoordinate<Double> coordinate, Double scale,
            List<ICoordinate<Double>> result) {
        result.add(Coordinate.xy( coordinate.getX() - scale, coordinate.getY() - scale ));
        result.add(Coordinate.xy( coordinate.getX() - scale, coordinate.getY() + scale ));
        result.add(Coordinate.xy( coordinate.getX() + scale, coordinate.getY() - scale ));
        result.add(Coordinate.xy( coordinate.getX() + scale, coordinate.getY() + scale ));
        
    }

    /**
     * Delegates to the session resolver and returns an empty Optional when the id is not known.
     */
    public static Optional<Projection> findProjection(String wkid) {
        return MapServiceGroup.fromCurrentSession().getResolver().findProjection(wkid);
    }
    
    public static Type_Spatial_Reference createSpatialReference(int wkid ) {
        final Type_Spatial_Reference srou = new Type_Spatial_Reference();
        srou.setWkid(wkid);
        return srou;
    }
    
    /**
     * Uses the EPSG code of the session map service group's spatial reference as the wkid.
     */
    public static Type_Spatial_Reference createDefaultSpatialReference() {
        final int wkid = MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode();
        return createSpatialReference(wkid);
    }

    /**
     * Returns a STRING element named "syn_crs" whose value is the translated projection name from
     * the projection's config.
     */
    public static Type_Dynamic_Element createCrsElement(Projection projection) {
        Type_Dynamic_Element element = new Type_Dynamic_Element();
        element.setType(Enum_Dynamic_Element_Type.STRING);
        element.setName("syn_crs");
        element.setValue(ResourceLookup.translate(projection.getConfig().getProjection_Name()));
        return element;
    }
}
