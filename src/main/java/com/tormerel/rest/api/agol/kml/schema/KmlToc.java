/*
 * Serializable table-of-contents entry for a KML layer, holding an identifier, label, extent and a
 * geometry type string that toGeometryType maps onto the geometry enum.
 */
package com.tormerel.rest.api.agol.kml.schema;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;

import java.io.Serializable;

public class KmlToc implements Serializable{
    private static final long serialVersionUID = 6839988194221687965L;
    public String id;
    public String label;
    public ExtentForKml extent;
    public String geometryType;

    public Enum_Geometry_Type toGeometryType(){
        if(this.geometryType != null){
            // A string switch matches exactly and case-sensitively. "polyline" gives POLYLINE,
            // while "Polyline", "line" or null all fall through to the point default below.
            switch(this.geometryType){
                case "point":
                    return Enum_Geometry_Type.ESRI_GEOMETRY_POINT;
                case "polyline":
                    return Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE;
                case "polygon":
                    return Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON;
            }
        }
        return Enum_Geometry_Type.ESRI_GEOMETRY_POINT;
    }
}
