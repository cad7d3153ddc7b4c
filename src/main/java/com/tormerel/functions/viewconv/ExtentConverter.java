/*
 * Static conversions between the extent and envelope types: the client Extent, the project
 * configuration Extent, the ESRI Type_Envelope bean, EnvelopeSyn and the user-management
 * IGeoSpatialExtent. Each method copies the four bounds field by field, and some also attach a
 * spatial reference. They differ in null handling: some return an empty object, some reject null
 * through Validate, and some dereference it directly.
 */
package com.tormerel.functions.viewconv;

import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;

import org.apache.commons.lang3.Validate;

public class ExtentConverter
{
    private ExtentConverter()
    {
    }

    public static Extent toExtent(EnvelopeSyn envelope)
    {
        // A null envelope gives a new Extent with no bounds set, not null, so callers always get
        // an object back.
        if (null == envelope)
        {
            return new Extent();
        }

        Extent extent = new Extent();
        extent.setXmin(envelope.getMin().getX());
        extent.setYmin(envelope.getMin().getY());
        extent.setXmax(envelope.getMax().getX());
        extent.setYmax(envelope.getMax().getY());
        return extent;
    }

    public static EnvelopeSyn toEnvelope(Extent extent, ISpatialReference spatialRef)
    {
        // Validate.notNull throws NullPointerException on a null extent; the spatial reference is
        // passed on as given.
        Validate.notNull(extent);
        return new EnvelopeSyn(Coordinate.xy(extent.getXmin(), extent.getYmin()),
                Coordinate.xy(extent.getXmax(), extent.getYmax()), spatialRef);
    }
    
    public static Type_Envelope
            toTypeEnvelope(Extent envelope, CenteredPolygon viewPoly)
    {
        Type_Envelope result = new Type_Envelope();
        result.setXmin(envelope.getXmin());
        result.setXmax(envelope.getXmax());
        result.setYmin(envelope.getYmin());
        result.setYmax(envelope.getYmax());
        // The spatial reference comes from the view polygon, not the extent, and is left unset
        // when no view is given.
        if (viewPoly != null)
        {
            result.setSpatialReference((GeometryRestUtil.toSpatialReference(viewPoly.getSpatialReference())));
        }
        return result;
    }
    
    /**
     * Same as the overload above, but the bounds come from the project configuration Extent.
     */
    public static Type_Envelope
            toTypeEnvelope(com.tormerel.core.config.project.Extent envelope, CenteredPolygon viewPoly)
    {
        Type_Envelope result = new Type_Envelope();
        result.setXmin(envelope.getXmin());
        result.setXmax(envelope.getXmax());
        result.setYmin(envelope.getYmin());
        result.setYmax(envelope.getYmax());
        if (viewPoly != null)
        {
            result.setSpatialReference((GeometryRestUtil.toSpatialReference(viewPoly.getSpatialReference())));
        }
        return result;
    }
    /**
     * Unlike toTypeEnvelope, the spatial reference always comes from the envelope itself.
     */
    public static Type_Envelope toTypeEnvelopeWithSpatialReference(EnvelopeSyn synEnvelope)
    {
        Type_Envelope result = new Type_Envelope();
        result.setXmin(synEnvelope.getMin().getX());
        result.setYmin(synEnvelope.getMin().getY());
        result.setXmax(synEnvelope.getMax().getX());
        result.setYmax(synEnvelope.getMax().getY());
        result.setSpatialReference(GeometryRestUtil.toSpatialReference((synEnvelope.getSpatialReference())));
        return result;
    }
    
    
    public static com.tormerel.core.config.project.Extent 
            toProjectExtent(IGeoSpatialExtent extent)
    {
        com.tormerel.core.config.project.Extent result = new com.tormerel.core.config.project.Extent();

        // A null extent gives an empty project Extent rather than null.
        if (extent == null)
        {
            return result;
        }

        result.setXmin(extent.getMinX());
        result.setXmax(extent.getMaxX());
        result.setYmin(extent.getMinY());
        result.setYmax(extent.getMaxY());

        return result;
    }
}
