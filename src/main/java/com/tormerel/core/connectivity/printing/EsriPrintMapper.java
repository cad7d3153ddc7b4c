/*
 * Builds a GET_ESRI_PRINT_Client request from a flat list of name/value parameters. create runs a
 * fixed sequence of static apply steps, and each step scans the whole ParameterList and writes
 * into the same result object. Later steps read what earlier ones wrote, so their order matters.
 * applyCenterpointScales sets the index geometry and seamless flag before it decides whether the
 * center points also become a page polyline. Page geometries are appended after that polyline, and
 * names that applyPrintParameters does not recognize are handed to RequestSubactions.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.comm.util.DoubleUtil;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.ExtentMapper;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.centerpoint.CenterPointListParser;
import com.tormerel.core.connectivity.centerpoint.CenterPointMultiParser;
import com.tormerel.core.connectivity.centerpoint.MapCenterPointParser;
import com.tormerel.core.connectivity.markup.MarkupParser;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;
import org.springframework.util.ObjectUtils;

public final class EsriPrintMapper {
    private static final String OVERVIEW_BORDER_COLOR_KEY = "overview_border_color";
    /**
     * '$' is an end-of-input anchor in regex syntax, so it is escaped to split on the literal
     * dollar sign; compiling it once avoids a new compile on every split.
     */
    private static final Pattern DOLLAR_PATTERN = Pattern.compile("\\$");

    private EsriPrintMapper() {
    }

    /**
     * applyCenterpointScales must stay before applyPageGeometries so that a center-point polyline
     * comes first in PAGE_GEOMETRIES. The applyExtent call here sets EXTENT whenever ExtentMapper
     * reports a non-empty extent, whichever center-point branch ran.
     */
    public static GET_ESRI_PRINT_Client create(ParameterList parameterList) {
        GET_ESRI_PRINT_Client result = new GET_ESRI_PRINT_Client();

        applyPrintParameters(parameterList, result);
        applyCenterpointScales(parameterList, result);
        applyPageGeometries(parameterList, result);
        applyExtent(parameterList, result);
        applyMarkup(parameterList, result);
        applyDynfields(parameterList, result);
        applyProjectionId(parameterList, result);


        return result;
    }

    /**
     * Each id_projection parameter overwrites the previous one, so the last occurrence wins; with
     * none, Projection_Id is left untouched.
     */
    private static void applyProjectionId(ParameterList parameterList, GET_ESRI_PRINT_Client result) {
        for (NvParameter nvParameter : parameterList) {
            if ("id_projection".equals(nvParameter.getName())) {
                result.setProjection_Id(nvParameter.getValue());
            }
        }
    }

    /**
     * Every page_geometries parameter contributes its own polygons, and they are appended after
     * any polyline already added.
     */
    private static void applyPageGeometries(ParameterList parameterList, GET_ESRI_PRINT_Client result) {
        for (NvParameter nvParameter : parameterList) {
            if ("page_geometries".equals(nvParameter.getName())) {
                result.getPAGE_GEOMETRIES().addAll(splitPolygons(nvParameter));
            }
        }
    }

    /**
     * Parses the multi, single and list forms of center points from the same parameters and stores
     * the first two on the client. applyIndexSeamless must run before the list check, because that
     * check reads INDEX_GEOMETRY and Index_Seamless and the index geometry needs the multi
     * client's scale. A non-empty list wins: its points are copied and, when there is neither
     * index geometry nor seamless mode, joined into one LINE page geometry. An empty list falls
     * back to multi scale or extent, plus a FIDSET selection.
     */
    private static void applyCenterpointScales(ParameterList parameterList, GET_ESRI_PRINT_Client client) {
        CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti_Client = CenterPointMultiParser.fromParameters(parameterList);
        client.setCENTERPOINT_SCALE_MULTI(centerpointScaleMulti_Client);

        CENTERPOINT_SCALE_Client centerpointScale_Client = MapCenterPointParser.fromParameters(parameterList);
        client.setCENTERPOINT_SCALE(centerpointScale_Client);

        List<CENTERPOINT_SCALE_Client> centerpointScaleList = CenterPointListParser.fromParameters(parameterList);

        applyIndexSeamless(parameterList, client, centerpointScaleMulti_Client);

        if (CollectionUtils.isNotEmpty(centerpointScaleList)) {
            client.getCenterpoint_Scales().addAll(centerpointScaleList);

            // without index geometry the center points themselves form a page geometry line
            if ((client.getINDEX_GEOMETRY() == null) && !client.isIndex_Seamless()) {
                client.getPAGE_GEOMETRIES().add(createPolylineGeometry(centerpointScaleList));
            }

        } else {
            applyCenterpointScaleMulti(parameterList, centerpointScaleMulti_Client, client);
            applySelection(parameterList, client);
        }
    }

    /**
     * Writes each point as "x y;" in iteration order, so two points give "x1 y1;x2 y2;" with a
     * trailing semicolon; the caller only passes non-empty lists.
     */
    private static GEOMETRY createPolylineGeometry(Collection<CENTERPOINT_SCALE_Client> centerpointScaleClients) {
        GEOMETRY result = new GEOMETRY();

        result.setType(Geometry_Type_List.LINE);

        StringBuilder buf = new StringBuilder();
        centerpointScaleClients.stream().forEach(scale -> {
            buf.append(scale.getX() + " " + scale.getY() + ";");

        });
        result.setGeometry(buf.toString());

        return result;
    }

    private static void applyCenterpointScaleMulti(ParameterList parameterList, CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti_Client, GET_ESRI_PRINT_Client client) {
        // A zero multi scale, as judged by DoubleUtil.isZero, makes the extent the positioning
        // source instead of the multi center point.
        if (DoubleUtil.isZero(centerpointScaleMulti_Client.getScale())) {
            applyExtent(parameterList, client);
        } else {
            if (client.getINDEX_GEOMETRY() == null) {
                client.setCENTERPOINT_SCALE_MULTI(centerpointScaleMulti_Client);
            }
        }
    }

    private static void applyIndexSeamless(ParameterList parameterList, GET_ESRI_PRINT_Client client, CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti_Client) {
        // The flag is reset first so that a missing index_seamless parameter means false; inside
        // the loop the last index_geometry and the last index_seamless parameter win.
        client.setIndex_Seamless(false);

        for (NvParameter nvParameter : parameterList) {
            if ("index_geometry".equals(nvParameter.getName())) {
                client.setINDEX_GEOMETRY(createIndexGeometry(nvParameter, centerpointScaleMulti_Client));
            } else if ("index_seamless".equals(nvParameter.getName())) {
                client.setIndex_Seamless(Boolean.parseBoolean(nvParameter.getValue()));
            }
        }
    }

    /**
     * Splits one value on the literal '$' into POLYGON geometries and skips empty pieces, so
     * "A$$B$" yields two polygons, A and B. A null or empty value yields an empty list.
     */
    private static List<GEOMETRY> splitPolygons(NvParameter nvParameter) {
        List<GEOMETRY> result = new ArrayList<>();

        if (!ObjectUtils.isEmpty(nvParameter.getValue())) {
            String[] polygons = DOLLAR_PATTERN.split(nvParameter.getValue());

            for (String polygon : polygons) {
                if (!ObjectUtils.isEmpty(polygon)) {
                    GEOMETRY geometry = new GEOMETRY();
                    geometry.setGeometry(polygon);
                    geometry.setType(Geometry_Type_List.POLYGON);

                    result.add(geometry);
                }
            }
        }

        return result;
    }

    /**
     * ExtentMapper decides emptiness; an empty extent leaves EXTENT as it was, so an earlier value
     * is not cleared.
     */
    private static void applyExtent(ParameterList parameterList, GET_ESRI_PRINT_Client result) {
        Extent extent = ExtentMapper.toExtent(parameterList);
        if (!ExtentMapper.isEmptyExtent(extent)) {
            result.setEXTENT(extent);
        }
    }

    /**
     * Wraps the raw index_geometry string as a LINE and copies the multi client's scale, which is
     * not checked and may be zero.
     */
    private static INDEX_GEOMETRY_Client createIndexGeometry(NvParameter nvParameter, CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti_Client) {
        INDEX_GEOMETRY_Client result = new INDEX_GEOMETRY_Client();

        GEOMETRY geometry = createLineGeometry(nvParameter);
        result.setGEOMETRY(geometry);
        result.setScale(centerpointScaleMulti_Client.getScale());

        return result;
    }

    private static GEOMETRY createLineGeometry(NvParameter nvParameter) {
        GEOMETRY result = new GEOMETRY();
        result.setType(Geometry_Type_List.LINE);
        result.setGeometry(nvParameter.getValue());
        return result;
    }

    private static void applySelection(ParameterList parameterList, GET_ESRI_PRINT_Client client) {
        client.setSELECTION(SelectionBuilder.build(parameterList, SelectionMode.MODE_FIDSET));
    }

    /**
     * Single pass over all parameters: each one is first offered to MapSizeParameters, then
     * matched by name. A non-numeric x, y, scale or plot_rotation makes Double.parseDouble throw
     * NumberFormatException out of create. Boolean keys read true only for "true" in any case, and
     * for repeated keys the last one wins.
     */
    private static void applyPrintParameters(ParameterList parameterList, GET_ESRI_PRINT_Client result) {
        for (NvParameter nvParameter : parameterList) {
            MapSizeParameters.applyMapSize(nvParameter, result);

            if ("printpage_id".equals(nvParameter.getName())) {
                result.setPrintpage_Id(nvParameter.getValue());

            } else if ("printoutput".equals(nvParameter.getName())) {
                String value = normalizeFormat(nvParameter.getValue());
                result.setPrintoutput(value);

            } else if ("plot_rotation".equals(nvParameter.getName())) {
                // rotation is passed on with inverted sign
                result.setRotation(-Double.parseDouble(nvParameter.getValue()));

            } else if ("x".equals(nvParameter.getName())) {
                result.setX(Double.parseDouble(nvParameter.getValue()));

            } else if ("y".equals(nvParameter.getName())) {
                result.setY(Double.parseDouble(nvParameter.getValue()));

            } else if ("scale".equals(nvParameter.getName())) {
                result.setScale(Double.parseDouble(nvParameter.getValue()));

            } else if ("hires_option_checked".equals(nvParameter.getName())) {
                result.setHires_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));

            } else if ("dynamic_legend".equals(nvParameter.getName())) {
                result.setLegend_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));

            } else if ("minimal_legend".equals(nvParameter.getName())) {
                result.setMinimal_Legend_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));
                
            } else if ("layer_composite_legend".equals(nvParameter.getName())) {
                result.setLayer_Composite_Legend_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));

            } else if (OVERVIEW_BORDER_COLOR_KEY.equals(nvParameter.getName())) {
                result.setOverview_Border_Color(nvParameter.getValue());

            } else if ("static_content".equals(nvParameter.getName())) {
                result.setStatic_Content_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));

            } else {
                // Unmatched names go here, including names MapSizeParameters has already handled.
                RequestSubactions.applySubaction(nvParameter, result);

            }
        }
    }

    // PNG8 is requested as plain PNG
    private static String normalizeFormat(String raw) {
        // Compares against the enum constant's name ignoring case, so "png8" or "PNG8" becomes
        // "PNG", while any other value, such as "jpg", is returned unchanged, case included. A
        // null raw value throws NullPointerException.
        final String result;

        if (raw.equalsIgnoreCase(EImageFormat.PNG8.name())) {
            result = EImageFormat.PNG.name();
        } else {
            result = raw;
        }

        return result;
    }

    /**
     * Pairs each dynfield_id with the next dynfield_value. An id that follows another id replaces
     * the pending one, a trailing id is dropped, and a value with no pending id is only logged.
     * Example: id A, value 1, value 2 yields A=1 and one warning. DYNFIELDS is created on the
     * first completed pair, so it stays null when no pair completes.
     */
    private static void applyDynfields(ParameterList parameterList, GET_ESRI_PRINT_Client result) {
        DYNFIELD_Client dynfield = null;

        for (NvParameter nvParameter : parameterList) {
            if ("dynfield_id".equals(nvParameter.getName())) {
                dynfield = new DYNFIELD_Client();

                dynfield.setDynfield_Id(nvParameter.getValue());

            } else if ("dynfield_value".equals(nvParameter.getName())) {
                if (dynfield != null) {
                    dynfield.setDynfield_Value(nvParameter.getValue());

                    if (result.getDYNFIELDS() == null) {
                        result.setDYNFIELDS(new DYNFIELDS_Client());
                    }

                    result.getDYNFIELDS().getDYNFIELDS().add(dynfield);

                    dynfield = null;

                } else {
                    if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                        ThrowableUtil.logWarn(Logs.CONTROLLER, "received a KEY_DYNFIELD_VALUE value without preceeding KEY_DYNFIELD_ID", null);
                    }
                }
            }
        }
    }

    /**
     * MarkupParser returns an Optional, and MARKUP is set only when it holds a value.
     */
    private static void applyMarkup(ParameterList parameterList, GET_ESRI_PRINT_Client result) {
        MarkupParser.parseMarkup(parameterList).ifPresent(result::setMARKUP);
    }
}
