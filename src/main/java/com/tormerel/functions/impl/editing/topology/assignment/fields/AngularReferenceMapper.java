/*
 * Translates the configured direction measuring system into an EAngularReference: the arithmetic
 * polar setting maps to POLAR and the geographic north azimuth setting maps to NORTH_AZIMUTH.
 */
package com.tormerel.functions.impl.editing.topology.assignment.fields;

import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.unit.EAngularReference;

public class AngularReferenceMapper {

    private AngularReferenceMapper() {

    }

    public static EAngularReference toAngularReference(TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config config) {
        EAngularReference eAngularReference;
        switch (config.getDirection_Measuring_System()) {
            case ARITHMETIC____POLAR__:
                eAngularReference = EAngularReference.POLAR;
                break;
            case GEOGRAPHIC____NORTH___AZIMUTH__:
                eAngularReference = EAngularReference.NORTH_AZIMUTH;
                break;
            // Any other measuring system value is rejected with an unchecked not-supported
            // exception naming the value.
            default:
                throw UncheckedException.ns(String.format("Not supported direction measuring system %s.", config.getDirection_Measuring_System()));
        }
        return eAngularReference;
    }

}
