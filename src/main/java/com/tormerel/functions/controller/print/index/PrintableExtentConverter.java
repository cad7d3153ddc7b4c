/*
 * Copies a plot-side printable extent into its client-side bean one field at a time, using fresh
 * client objects for the bounding extent, each centerpoint/scale entry and the max page count.
 */
package com.tormerel.functions.controller.print.index;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.comm.beans.plot.EXTENT;
import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.PRINTABLE_EXTENT_Client;

final class PrintableExtentConverter {
    private PrintableExtentConverter() {
    }

    static PRINTABLE_EXTENT_Client convert(final PRINTABLE_EXTENT extent) {
        // A null extent yields an empty client bean rather than null, so convert never hands null
        // to the caller.
        if (extent == null) {
            return new PRINTABLE_EXTENT_Client();
        }

        final PRINTABLE_EXTENT_Client result = new PRINTABLE_EXTENT_Client();
        PrintableExtentConverter.copyExtent(extent, result);
        PrintableExtentConverter.copyCenterpointScales(extent, result);
        PrintableExtentConverter.copyMaxPages(extent, result);
        return result;
    }

    private static void copyMaxPages(final PRINTABLE_EXTENT extent, final PRINTABLE_EXTENT_Client result) {
        result.setMax_Pages(extent.getMax_Pages());
    }

    private static void copyCenterpointScales(final PRINTABLE_EXTENT extent, final PRINTABLE_EXTENT_Client result) {
        // Null entries are skipped, so the client list can be shorter than the source; entries are
        // appended to the list returned by the result bean's getter.
        for (final CENTERPOINT_SCALE centerScale : extent.getCENTERPOINT_SCALES()) {
            if (centerScale != null) {
                result.getCENTERPOINT_SCALES().add(PrintableExtentConverter.convertCenterpoint(centerScale));
            }
        }
    }

    private static void copyExtent(final PRINTABLE_EXTENT extent, final PRINTABLE_EXTENT_Client result) {
        final EXTENT ext = extent.getEXTENT();
        // Without a source EXTENT, the client extent is left as the new bean holds it.
        if (ext != null) {
            result.setEXTENT(PrintableExtentConverter.convertExtent(ext));
        }
    }

    /**
     * Copies x, y, scale and rotation unchanged, with no unit or reference conversion.
     */
    private static CENTERPOINT_SCALE_Client convertCenterpoint(final CENTERPOINT_SCALE source) {
        final CENTERPOINT_SCALE_Client target = new CENTERPOINT_SCALE_Client();
        target.setX(source.getX());
        target.setY(source.getY());
        target.setScale(source.getScale());
        target.setRotation(source.getRotation());
        return target;
    }

    private static Extent convertExtent(final EXTENT source) {
        final Extent target = new Extent();
        target.setXmin(source.getXmin());
        target.setXmax(source.getXmax());
        target.setYmin(source.getYmin());
        target.setYmax(source.getYmax());
        return target;
    }
}
