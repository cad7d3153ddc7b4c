/*
 * Builds a GET_PRINT_Client print request from name/value parameters. create runs
 * applyCenterpoint, then markup, dynamic fields and external print fields, and the plain print
 * parameters last, each scanning the whole ParameterList into the same result. The center-point
 * step picks the positioning. With a non-empty center-point list it uses that list and its multi
 * settings. Otherwise it uses an index geometry, a multi center point or an extent, plus a FIDSET
 * selection. Id/value pairs for dynamic and external print fields are matched in parameter order.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.EXT_PRINTFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.EXT_PRINTFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.Print_Output_Filetype_List;
import com.tormerel.comm.util.DoubleUtil;
import com.tormerel.comm.util.Objects;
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

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

public final class PrintMapper {
    private static final String PRINTDOCUMENT_NAME_KEY = "printdocument_name";
    private static final String EXTPRINTFIELD_ID_KEY = "extprintfield_id";
    private static final String EXTPRINTFIELD_VALUE_KEY = "extprintfield_value";
    private static final String OVERVIEW_BORDER_COLOR_KEY = "overview_border_color";

    private PrintMapper() {
    }

    public static GET_PRINT_Client create(ParameterList paramList) {
        GET_PRINT_Client result = new GET_PRINT_Client();

        applyCenterpoint(paramList, result);
        applyMarkup(paramList, result);
        applyDynfields(paramList, result);
        applyExtPrintFields(paramList, result);
        applyPrintParameters(paramList, result);

        return result;
    }

    /**
     * The single map center point is always set. A non-empty list takes the multi settings along
     * and skips index geometry, extent and selection entirely; an empty list goes through
     * applyIndexGeometry and always gets a selection.
     */
    private static void applyCenterpoint(ParameterList paramList, GET_PRINT_Client client) {
        CENTERPOINT_SCALE_Client centerpointScale_Client = MapCenterPointParser.fromParameters(paramList);
        client.setCENTERPOINT_SCALE(centerpointScale_Client);

        List<CENTERPOINT_SCALE_Client> centerpointScaleList = CenterPointListParser.fromParameters(paramList);
        if (CollectionUtils.isNotEmpty(centerpointScaleList)) {
            client.getCenterpoint_Scales().addAll(centerpointScaleList);
            CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti_Client = CenterPointMultiParser.fromParameters(paramList);
            client.setCENTERPOINT_SCALE_MULTI(centerpointScaleMulti_Client);
        } else {
            applyIndexGeometry(paramList, client);
            applySelection(paramList, client);
        }
    }

    /**
     * With a zero multi scale only the extent is applied, and index_geometry and index_seamless
     * are not read, so scale 0 plus an index_geometry parameter gives an extent-only request. With
     * a nonzero scale, the last index_geometry becomes a LINE carrying that scale; without one,
     * the multi center point is set instead.
     */
    private static void applyIndexGeometry(ParameterList paramList, GET_PRINT_Client result) {
        CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti_Client = CenterPointMultiParser.fromParameters(paramList);
        
        if (DoubleUtil.isZero(centerpointScaleMulti_Client.getScale())) {
            applyExtent(paramList, result);
        
        } else {
            for (NvParameter nvParameter : paramList) {
                if ("index_geometry".equals(nvParameter.getName())) {
                    result.setINDEX_GEOMETRY(createIndexGeometry(nvParameter, centerpointScaleMulti_Client));
                } else if ("index_seamless".equals(nvParameter.getName())) {
                    result.setIndex_Seamless(Boolean.parseBoolean(nvParameter.getValue()));
                }
            }

            if (result.getINDEX_GEOMETRY() == null) {
                result.setCENTERPOINT_SCALE_MULTI(centerpointScaleMulti_Client);
            }
        }
    }

    /**
     * Leaves EXTENT unset when ExtentMapper reports an empty extent.
     */
    private static void applyExtent(ParameterList paramList, GET_PRINT_Client result) {
        Extent extent = ExtentMapper.toExtent(paramList);
        if (!ExtentMapper.isEmptyExtent(extent)) {
            result.setEXTENT(extent);
        }
    }

    /**
     * The copied scale is nonzero by DoubleUtil.isZero, because the only caller checks it before
     * reaching here.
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

    private static void applySelection(ParameterList paramList, GET_PRINT_Client result) {
        result.setSELECTION(SelectionBuilder.build(paramList, SelectionMode.MODE_FIDSET));
    }

    /**
     * Each parameter is first offered to MapSizeParameters and then matched by name, and unmatched
     * names, map size ones included, go to RequestSubactions. Booleans read true only for "true"
     * in any case, and later duplicates overwrite earlier ones. A plot_rotation of "30" is stored
     * as -30.0.
     */
    private static void applyPrintParameters(ParameterList parameterList, GET_PRINT_Client result) {

        for (NvParameter nvParameter : parameterList) {
            MapSizeParameters.applyMapSize(nvParameter, result);

            if ("printpage_id".equals(nvParameter.getName())) {
                result.setPrintpage_Id(nvParameter.getValue());

            } else if ("id_repmodel".equals(nvParameter.getName())) {
                result.setId_Repmodel(nvParameter.getValue());

            } else if ("id_projection".equals(nvParameter.getName())) {
                result.setId_Projection(nvParameter.getValue());

            } else if ("printoutput".equals(nvParameter.getName())) {
                // The raw value goes straight to the valueOf lookup, with no case folding or other
                // mapping first.
                result.setPrintoutput(Print_Output_Filetype_List.valueOf(nvParameter.getValue()));

            } else if ("hires_option_checked".equals(nvParameter.getName())) {
                result.setHires_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));

            } else if ("dynamic_legend".equals(nvParameter.getName())) {
                result.setDynamic_Legend_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));

            } else if ("static_content".equals(nvParameter.getName())) {
                result.setStatic_Content_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));
                
            } else if ("minimal_legend".equals(nvParameter.getName())) {
                result.setMinimal_Legend_Option_Checked(Boolean.parseBoolean(nvParameter.getValue()));
                
            } else if ("document_display".equals(nvParameter.getName())) {
                result.setDocument_Display(Boolean.parseBoolean(nvParameter.getValue()));

            } else if (PRINTDOCUMENT_NAME_KEY.equals(nvParameter.getName())) {
                result.setPrintdocument_Name(nvParameter.getValue());

            } else if ("plot_rotation".equals(nvParameter.getName())) {
                // rotation is passed on with inverted sign, an empty value means no rotation
                result.setPlot_Rotation(!Objects.isVoid(nvParameter.getValue()) ? -Double.parseDouble(nvParameter.getValue()) : 0.0d);

            } else if (OVERVIEW_BORDER_COLOR_KEY.equals(nvParameter.getName())) {
                result.setOverview_Border_Color(nvParameter.getValue());

            } else {
                RequestSubactions.applySubaction(nvParameter, result);

            }
        }
    }

    /**
     * Same pairing rules as applyDynfields: each extprintfield_id waits for the next
     * extprintfield_value, an id that follows another id replaces the pending one, a trailing id
     * is dropped, and a value without a pending id only logs a warning. EXT_PRINTFIELDS is created
     * lazily and stays null without a complete pair.
     */
    private static void applyExtPrintFields(ParameterList paramList, GET_PRINT_Client result) {
        EXT_PRINTFIELD_Client extprintfield = null;

        for (NvParameter nvParameter : paramList) {
            if (EXTPRINTFIELD_ID_KEY.equals(nvParameter.getName())) {
                extprintfield = new EXT_PRINTFIELD_Client();

                extprintfield.setExt_Printfield_Id(nvParameter.getValue());

            } else if (EXTPRINTFIELD_VALUE_KEY.equals(nvParameter.getName())) {
                if (extprintfield != null) {
                    extprintfield.setExt_Printfield_Value(nvParameter.getValue());

                    if (result.getEXT_PRINTFIELDS() == null) {
                        result.setEXT_PRINTFIELDS(new EXT_PRINTFIELDS_Client());
                    }

                    result.getEXT_PRINTFIELDS().getEXT_PRINTFIELDS().add(extprintfield);

                    extprintfield = null;

                } else {
                    if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                        ThrowableUtil.logWarn(Logs.CONTROLLER, "received a KEY_EXT_PRINTFIELD value without preceeding KEY_EXT_PRINTFIELD_ID", null);
                    }
                }
            }
        }
    }

    /**
     * Pairs dynfield_id with the following dynfield_value. Example: id A, id B, value 1, value 2
     * yields only B=1, plus one warning for the unmatched second value.
     */
    private static void applyDynfields(ParameterList paramList, GET_PRINT_Client result) {
        DYNFIELD_Client dynfield = null;

        for (NvParameter nvParameter : paramList) {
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
     * Sets MARKUP only when MarkupParser yields a value.
     */
    private static void applyMarkup(ParameterList parameterList, GET_PRINT_Client result) {
        MarkupParser.parseMarkup(parameterList).ifPresent(result::setMARKUP);
    }
}
