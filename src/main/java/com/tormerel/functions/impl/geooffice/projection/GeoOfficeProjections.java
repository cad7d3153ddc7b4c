/*
 * Translates the projection choices in the GeoOffice Online tool config into numeric indices 0 to
 * 3 and into EPSG codes. Output and input projections use separate enums. For input, WGS 84 takes
 * index 0; for output, AUTOMATIC takes it. Values that do not match give 0 from the index methods
 * and -1 from the EPSG methods.
 */
package com.tormerel.functions.impl.geooffice.projection;

import com.tormerel.core.config.project.Geooffice_Tool_Projection_Input_List;
import com.tormerel.core.config.project.Geooffice_Tool_Projection_List;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;

public class GeoOfficeProjections {

    private static final int GAUSS_34_EPSG = 31256;
    private static final int GAUSS_31_EPSG = 31255;
    private static final int GAUSS_28_EPSG = 31254;
    private static final int WGS84_EPSG = 4326;

    private GeoOfficeProjections() {}

    /**
     * AUTOMATIC, any unknown value and null all map to 0, since equals on an enum constant with
     * null is false. M 28 maps to 1, M 31 to 2 and M 34 to 3.
     */
    public static long toProjectionIndex(Geooffice_Tool_Projection_List projection) {

        if (Geooffice_Tool_Projection_List.AUTOMATIC.equals(projection)) {
            return 0;
        } else if (Geooffice_Tool_Projection_List.GAUSS___KRÜGER_____M_28____DKM__.equals(projection)) {
            return 1;
        } else if (Geooffice_Tool_Projection_List.GAUSS___KRÜGER_____M_31____DKM__.equals(projection)) {
            return 2;
        } else if (Geooffice_Tool_Projection_List.GAUSS___KRÜGER_____M_34____DKM__.equals(projection)) {
            return 3;
        } else {
            return 0;
        }
    }

    public static long getOutputIndex(TOOL_AGDA_GEOOFFICE_ONLINE_Config config) {
        return toProjectionIndex(config.getProjection_Output());
    }

    /**
     * The ordering matches toProjectionIndex except that WGS 84 takes index 0. An unknown or null
     * input also gives 0, which is the same as WGS 84.
     */
    public static long getInputIndex(TOOL_AGDA_GEOOFFICE_ONLINE_Config config) {

        if (Geooffice_Tool_Projection_Input_List.WGS_84.equals(config.getProjection_Input())) {
            return 0;
        } else if (Geooffice_Tool_Projection_Input_List.GAUSS___KRÜGER_____M_28____DKM__
                .equals(config.getProjection_Input())) {
            return 1;
        } else if (Geooffice_Tool_Projection_Input_List.GAUSS___KRÜGER_____M_31____DKM__
                .equals(config.getProjection_Input())) {
            return 2;
        } else if (Geooffice_Tool_Projection_Input_List.GAUSS___KRÜGER_____M_34____DKM__
                .equals(config.getProjection_Input())) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Unlike getInputIndex, an unmatched input gives -1 here instead of falling back to a default
     * code.
     */
    public static int getInputEpsg(TOOL_AGDA_GEOOFFICE_ONLINE_Config config) {

        int result = -1;

        if (Geooffice_Tool_Projection_Input_List.WGS_84.equals(config.getProjection_Input())) {
            result = WGS84_EPSG;
        } else if (Geooffice_Tool_Projection_Input_List.GAUSS___KRÜGER_____M_28____DKM__
                .equals(config.getProjection_Input())) {
            result = GAUSS_28_EPSG;
        } else if (Geooffice_Tool_Projection_Input_List.GAUSS___KRÜGER_____M_31____DKM__
                .equals(config.getProjection_Input())) {
            result = GAUSS_31_EPSG;
        } else if (Geooffice_Tool_Projection_Input_List.GAUSS___KRÜGER_____M_34____DKM__
                .equals(config.getProjection_Input())) {
            result = GAUSS_34_EPSG;
        }

        return result;
    }

    /**
     * Indices are read as output indices: 0 (AUTOMATIC) and 1 both give GAUSS_28_EPSG, so
     * toEpsg(toProjectionIndex(AUTOMATIC)) is 31254. An input index 0 meaning WGS 84 would also
     * give 31254 here, so getInputEpsg serves for inputs. Any index outside 0 to 3 gives -1.
     */
    public static int toEpsg(long projection) {

        int result = -1;

        if (projection == 0 || projection == 1) {
            result = GAUSS_28_EPSG;
        } else if (projection == 2) {
            result = GAUSS_31_EPSG;
        } else if (projection == 3) {
            result = GAUSS_34_EPSG;
        }

        return result;
    }

    /**
     * The EPSG code as text, e.g. "EPSG:31255" for 31255.
     */
    public static String toEpsgCode(int epsg) {
        return "EPSG:" + epsg;
    }
}
