/*
 * Functional contract that turns a maptip request and record into a MAPTIP_Client, plus two static
 * helpers for the project's decimal precision.
 */
package com.tormerel.functions.controller.maptip3;

import com.tormerel.comm.beans.wocomm_cs.MAPTIP_Client;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.controller.maptip.MaptipRecord;
import com.tormerel.functions.controller.maptip.MaptipRequest;

import org.apache.commons.lang3.Validate;

@FunctionalInterface
public interface MaptipProvider {

    public MAPTIP_Client createMaptip(MaptipRequest params, MaptipRecord record);

    static DecimalPrecision getSettings(Project project) {
        return project.getMapElementsConfig().getDecimalPrecision();
    }

    /**
     * Returns -1 when ESRI precision is used, and the configured digit count otherwise; for
     * example, 3 digits gives 3. A null precision fails in Validate.notNull.
     */
    static int getIndex(DecimalPrecision pPrecision) {
        Validate.notNull(pPrecision);
        return pPrecision.isUsingEsriPrecision() ? -1 : pPrecision.getNumberOfDecimalDigits();
    }
}
