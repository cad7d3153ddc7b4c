/*
 * Static helpers for printing: one turns a selected feature's identifier into a single-part
 * polyline for index prints, and two others derive the print output formats from the group
 * project's print tool configuration. findIndexPolyline follows the key through recordset, record,
 * feature description and geometry, and reduces a multipart line to its longest part.
 * getDefaultOutputFormat and getOutputFormats read the same configuration and treat the Basic
 * product level and an empty format list as special cases. Both start by marking the required
 * group project as started.
 */
package com.tormerel.gui5.print;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.PRINT_OUTPUTFORMATS_Config;
import com.tormerel.core.config.project.PRINT_OUTPUTFORMAT_Config;
import com.tormerel.core.config.project.Print_Output_Filetype_List;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.List;

public class PrintIndexSupport {
    private PrintIndexSupport() {
        // helper-method
    }

    /**
     * Each lookup step throws a wrapped exception with its own message when it finds nothing; the
     * catch below turns any of these, and any other exception, into a logged warning and a null
     * result, so callers must check for null rather than catch.
     */
    public static IPointCollPolyline findIndexPolyline(String featureId) {
        try {
            // get featureDesc:
            FeatureRecordKey featureKey = RecordKeys.parse(featureId);
            AbstractSelectionLayer recordset = ClientRecords.get().findRecordset(featureKey);
            if (recordset == null) {
                throw ThrowableUtil.wrap("failed to find recordset for given featureId (" + featureId + ")", (Throwable) null);
            }
            CliRecordItem record = recordset.findRecord(featureKey);
            if (record == null) {
                throw ThrowableUtil.wrap("failed to find record for given featureId (" + featureId + ")", (Throwable) null);
            }
            FeatureDescription featureDescription = record.getFeatureDescription();
            if (featureDescription == null) {
                throw ThrowableUtil.wrap("failed to get feature desc from record for given featureId (" + featureId + ")",
                        (Throwable) null);
            }

            // check if polyline, if yes, use its longest single-part polyline:
            IPointColl polyline = featureDescription.getGeometry();
            // Only polyline geometries are accepted; for a polygon or point the message names the
            // expected and actual class.
            if (!(polyline instanceof IPointCollPolyline)) {
                throw ThrowableUtil.wrap(
                        "invalid geometry type in feature desc for index print usage (expected: "
                                + IPointCollPolyline.class.getSimpleName() + ", actual: "
                                + polyline.getClass().getSimpleName() + ")", (Throwable) null);
            }

            IPointCollPolyline result = longestPolylinePart((IPointCollPolyline) polyline);
            if (result == null) {
                throw ThrowableUtil.wrap("invalid polyline for index print usage, none of the polyline parts could be used for index print usage",
                        (Throwable) null);
            }
            return result;
        } catch (Exception e) {
            // Logged under the client log with the feature id, then null is returned.
            ThrowableUtil.logWarn(Logs.CLIENT, "failed to get index geometry (featureId: " + featureId + ")", e);
            return null;
        }
    }

    /**
     * Returns the part with the greatest XY length, or null when the split yields no parts.
     * Starting the best length at -1 lets even a zero-length part be chosen, and the strict
     * comparison keeps the first of equally long parts; lengths 5, 8, 8 select the second part.
     */
    private static IPointCollPolyline longestPolylinePart(final IPointCollPolyline polyline) {
        // find longest polyline part and use it:
        double length, currLongest = -1;
        IPointCollPolyline longestPolylinePart = null;
        List<IPointCollPolyline> polyParts = PartCollectionUtil.toSinglepartPolylines(polyline);
        for(IPointCollPolyline curr : polyParts) {
            length = curr.getLength(ECoordRefSystem.XY);
            if (length > currLongest) {
                currLongest = length;
                longestPolylinePart = curr;
            }
        }
        return longestPolylinePart;
    }

    /**
     * Basic product, a missing format block or an empty format list all give web-optimized PDF.
     * Otherwise the print tool's own output is returned if it appears among the configured
     * formats, else the first configured format; with configured formats JPG and PDF and a default
     * not in that list, JPG is returned.
     */
    public static Print_Output_Filetype_List getDefaultOutputFormat() {
        Project groupProject = GroupProjectSession.requireGroupProject().markStarted();
        TOOL_PRINT_Config printTool = groupProject
                .getOutputTools()
                .getTools()
                .getPrintTool();
        PRINT_OUTPUTFORMATS_Config outputformats = printTool.getPRINT_OUTPUTFORMATS();

        if (groupProject.getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC ||
                outputformats == null || outputformats.getPRINT_OUTPUTFORMATS().isEmpty()) {
            // No extra print formats configured or Basic product: use standard PDF
            return Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__;
        }

        Print_Output_Filetype_List defaultPrintType = printTool.getPrintoutput();
        // Matches by enum equality on each configured format's output; the first match ends the
        // search.
        for (PRINT_OUTPUTFORMAT_Config format : outputformats.getPRINT_OUTPUTFORMATS()) {
            if (defaultPrintType.equals(format.getPrintoutput())) {
                return defaultPrintType;
            }
        }

        // default print type does not exist -> use first type instead:
        return outputformats.getPRINT_OUTPUTFORMATS().get(0).getPrintoutput();
    }

    /**
     * Builds the selectable format options as list items made from each enum constant's name and
     * value. Basic product always offers PDF alone, even if formats are configured; with no
     * configured formats JPG and PDF are offered, otherwise one item per configured format in
     * configuration order, duplicates kept. In the unconfigured case the default from
     * getDefaultOutputFormat, PDF, is one of the offered items.
     */
    public static List<ConnectionOption> getOutputFormats() {
        Project groupProject = GroupProjectSession.requireGroupProject().markStarted();
        List<ConnectionOption> items = new ArrayList<>();
        PRINT_OUTPUTFORMATS_Config outputformats = groupProject
                .getOutputTools()
                .getTools()
                .getPrintTool()
                .getPRINT_OUTPUTFORMATS();

        if (groupProject.getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC) {
            // Basic product: use standard PDF
            items.add(new ListItem(Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__.name(), Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__.value()));
        }
        else if (outputformats == null || outputformats.getPRINT_OUTPUTFORMATS().isEmpty()) {
            // No extra print formats configured: use standard JPG+PDF
            items.add(new ListItem(Print_Output_Filetype_List.JPG.name(), Print_Output_Filetype_List.JPG.value()));
            items.add(new ListItem(Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__.name(), Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__.value()));
            // Debug only, since falling back to defaults is expected when nothing is configured.
            Logs.GEOSERVER.debug("no print formats configured, using default values (jpg,pdf)");

        } else {
            // iterate configured print formats:
            for (PRINT_OUTPUTFORMAT_Config format : outputformats.getPRINT_OUTPUTFORMATS()) {
                // Name and value both come from the configured output, so the item matches what
                // getDefaultOutputFormat returns for the same entry.
                items.add(new ListItem(format.getPrintoutput().name(), format.getPrintoutput().value()));
            }
        }
        return items;
    }
}
