/*
 * Converts a print tool query between its request form and its settings form. convertQr turns an
 * incoming query into a request that carries only the feature id, and createQr turns such a
 * request into the settings shown to the client. Building the settings reads the ESRI print tool
 * config of the current group project. When that config is present, it adds output formats, base
 * projections, rotation and resolution flags and, when a feature id is given, an index outline.
 * The named beans passed in are appended in every case.
 */
package com.tormerel.gui5.tools.print;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolprint_Syn;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Projection;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolprint_Syn;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ESRI_PRINT_OUTPUTFORMAT_Config;
import com.tormerel.core.config.project.Esriprint_Output_Filetype_List;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.functions.controller.print.webmap.WebMapPrintTask;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ProjectionLists;
import com.tormerel.gui5.print.PrintIndexSupport;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.EnumUtils;

public class EsriPrintTool implements QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr q) {
        // The linked targets are only the ESRI print templates bean type, whatever the query
        // holds.
        return EnumSet.of(
                NamedBeanType.TEMPLATES_ESRI_PRINT);
    }

    public Type_Gui5_Get_Toolprint_Syn createPrintRequest(ToolType type, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Get_Toolprint_Syn request = new Type_Gui5_Get_Toolprint_Syn();

        // Only the featureid property is carried over into the request.
        request.setFeatureid(qr.getPropertyValueByName("featureid"));

        return request;
    }

    public Type_Gui5_Toolprint_Syn buildPrintSettings(ToolType type, Type_Gui5_Get_Toolprint_Syn request,
                                                              List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Toolprint_Syn c = new Type_Gui5_Toolprint_Syn();

        TOOL_ESRI_PRINT_Config config = GroupProjectSession.requireGroupProject().getProjectConfig()
                .getToolConfig(TOOL_ESRI_PRINT_Config.class);
        // Without a tool config, the result holds only the named beans: no formats, projections or
        // flags.
        if (config != null) {
            PrintResultTask ar = WebMapPrintTask.create(config);

            // Formats and the default format are set only when the print task reports completion.
            // The projections and flags below are filled either way.
            if (ar.isComplete()) {
                List<String> formats = getOutputFormats(config);

                // no formats configured: fall back to the ones offered by the print service
                if (formats.isEmpty()) {
                    formats = ar.getFormatChoices();
                }

                // Only names that exactly match a constant of the output filetype enum are kept,
                // so a service format with no matching constant is dropped. Each kept name becomes
                // a choice whose label and value are the same string.
                for (String format : formats.stream()
                        .filter(input -> EnumUtils.isValidEnum(Esriprint_Output_Filetype_List.class, input))
                        .collect(Collectors.toList())) {
                    Type_Gui5_Choice choice = new Type_Gui5_Choice();
                    choice.setLabel(format);
                    choice.setValue(format);
                    c.getFormats().add(choice);
                }

                // The default format comes straight from the config and is not checked against the
                // choices listed above.
                c.setDefaultFormat(config.getPrintoutput().value());
            }

            ProjectionResolver cr = GroupProjectSession.requireGroupProject().getProjectConfig().getServerConfig()
                    .getProjectionResolver();

            // Each base projection becomes one choice: its id, as a string, is the value and its
            // name is the label.
            for (ProjectionEntry entry : ProjectionLists.getBaseProjections()) {
                Type_Gui5_Projection t = new Type_Gui5_Projection();
                t.setValue(String.valueOf(entry.getId()));
                t.setLabel(String.valueOf(entry.getName()));
                t.setIs_Clipboard_Xy(entry.isClipboardXy());
                t.setIs_Geographic(entry.isGeographic());

                c.getProjections().add(t);
            }

            // The default is the server's main projection name, whereas the projection choices use
            // ids as their values.
            c.setDefaultProjectionId(cr.getMainProjectionName());
            // The flag is always set to an explicit TRUE or FALSE, never left unset.
            if (config.isDo_Enable_Rotated()) {
                c.setIs_Rotation_Enabled(Boolean.TRUE);
            } else {
                c.setIs_Rotation_Enabled(Boolean.FALSE);
            }

            if( config.isShow_Print_Resolution() ) {
                c.setIs_Show_Print_Resolution(Boolean.TRUE);
            } else {
                c.setIs_Show_Print_Resolution(Boolean.FALSE);
            }

            // The index outline is looked up only for a non-void feature id. If no polyline is
            // found, the geometry stays unset. Otherwise it is written as a default coordinate
            // string in full format.
            if (!Objects.isVoid(request.getFeatureid())) {
                IPointCollPolyline polyline = PrintIndexSupport.findIndexPolyline(request.getFeatureid());

                if (polyline != null) {
                    c.setIndex_Geometry(polyline.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
                }
            }
        }

        c.getNamed_Beans().addAll(beans);

        return c;
    }

    /**
     * Collects each configured format's print output value in config order. It returns an empty
     * list when the wrapper or its inner list is null, which makes the caller fall back to the
     * service's formats.
     */
    private static List<String> getOutputFormats(TOOL_ESRI_PRINT_Config config) {
        List<String> output = new ArrayList<>();

        if( config.getESRI_PRINT_OUTPUTFORMATS() != null && config.getESRI_PRINT_OUTPUTFORMATS().getESRI_PRINT_OUTPUTFORMATS() != null ) {
            for (ESRI_PRINT_OUTPUTFORMAT_Config format : config.getESRI_PRINT_OUTPUTFORMATS()
                    .getESRI_PRINT_OUTPUTFORMATS()) {
                output.add(format.getPrintoutput().value());
            }
        }

        return output;
    }

    @Override
    public Type_Gui5_Qr createQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        // The cast expects the request built by createPrintRequest; any other query subtype throws
        // ClassCastException.
        return buildPrintSettings(type, (Type_Gui5_Get_Toolprint_Syn) qr, beans);
    }

    @Override
    public Type_Gui5_Qr convertQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        // This produces the request that createQr later turns into settings.
        return createPrintRequest(type, qr, beans);
    }
}
