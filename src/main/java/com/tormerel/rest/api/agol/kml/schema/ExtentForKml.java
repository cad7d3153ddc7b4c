package com.tormerel.rest.api.agol.kml.schema;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;

import java.io.Serializable;

public class ExtentForKml implements Serializable {
    private static final long serialVersionUID = 6839988193421687965L;
    public double xmin;
    public double ymin;
    public double xmax;
    public double ymax;

    /**
     * The geometry type of the extent: a rectangle, drawn as a polygon.
     */
    public Enum_Geometry_Type getGeometryType() {
        return Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON;
    }
}
