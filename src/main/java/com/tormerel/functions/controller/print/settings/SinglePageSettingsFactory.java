/*
 * Builds single-page print settings from a client request. A page is added only when the request's
 * projection id resolves to a projection. That page gets the output spatial reference, the datum
 * transformation, rotation, scale and a CRS element. It gets a geometry only when exactly one page
 * geometry is present.
 */
package com.tormerel.functions.controller.print.settings;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wox.Type_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Single_Page;
import com.tormerel.comm.beans.wox.Type_Single_Page_Additional_Print_Settings;
import com.tormerel.functions.impl.projection.Projection;

import java.util.Optional;

import org.apache.commons.lang3.math.NumberUtils;

final class SinglePageSettingsFactory {

    private SinglePageSettingsFactory() {
    }

    static Type_Additional_Print_Settings createSinglePageSettings(GET_ESRI_PRINT_Client sources) {
        Type_Single_Page_Additional_Print_Settings settings = new Type_Single_Page_Additional_Print_Settings();
        Optional<Projection> findProjection = PrintSettingsBuilder.findProjection(sources.getProjection_Id());
        // Without a resolved projection, the returned settings hold no page at all.
        if (findProjection.isPresent()) {
            final Projection projection = findProjection.get();
            Type_Single_Page page = new Type_Single_Page();
            page.setSpatialReferenceOut(
                    PrintSettingsBuilder.createSpatialReference(Integer.parseInt(projection.getConfig().getProjection_String())));
            page.setSpatialReference(PrintSettingsBuilder.createDefaultSpatialReference());
            // A datum made only of digits is set as a transformation name; anything else is set as
            // a transformation string.
            if (NumberUtils.isDigits(findProjection.get().getConfig().getDatum_String())) {
                page.setTransformationName(projection.getConfig().getDatum_String());
            } else {
                page.setTransformationString(projection.getConfig().getDatum_String());
            }
            // Two or more page geometries, like none, leave the page without an outline.
            if (sources.getPAGE_GEOMETRIES() != null && sources.getPAGE_GEOMETRIES().size() == 1) {
                page.setGeometry(PrintSettingsBuilder.toArrayOfCoords(sources.getPAGE_GEOMETRIES().get(0)));
            }
            page.setRotation(sources.getRotation());
            page.setScale(sources.getScale());
            page.getDynamicElements().add(PrintSettingsBuilder.createCrsElement(projection));

            settings.setPage(page);
        }
        return settings;
    }

}
