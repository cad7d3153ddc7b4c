/*
 * Copies a geometry Center into the client bean CENTERPOINT_SCALE_Client: x and y from its
 * coordinate, plus its scale and rotation; the private constructor leaves only the static method.
 */
package com.tormerel.functions.viewconv;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.Validate;

public class CenterPointClientMapper
{
    private CenterPointClientMapper()
    {
    }
    
    public static CENTERPOINT_SCALE_Client toClient(com.tormerel.geom.pointcoll.Center center)
    {
        Validate.notNull(center);
        CENTERPOINT_SCALE_Client result = new CENTERPOINT_SCALE_Client();
        result.setX(center.getCoordinate().getX());
        result.setY(center.getCoordinate().getY());
        result.setScale(center.getScale());
        // The rotation goes out as a plain degree value.
        result.setRotation(center.getRotation().getDegreeValue());
        return result;
    }
}
