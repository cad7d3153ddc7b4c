/*
 * Describes a buffer request: an input spatial reference, union and geodesic flags, a unit code,
 * the distances as one string and the geometries to buffer. JAXB reads the fields directly and
 * emits them in propOrder order, so renaming a field or reordering propOrder changes the
 * serialized form.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Buffer", propOrder = {"inSR", "unionResults", "geodesic", "unit", "distances", "geometries"})
public class Type_Request_Buffer extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "inSR")
    protected Type_Spatial_Reference inSR;

    @XmlElement(name = "unionResults")
    protected Boolean unionResults;

    @XmlElement(name = "geodesic")
    protected Boolean geodesic;

    @XmlElement(name = "unit")
    protected Integer unit;

    @XmlElement(name = "distances")
    protected String distances;

    @XmlElement(name = "geometries")
    protected Type_Operation_Geometries geometries;

    public void setInSR(Type_Spatial_Reference value) {
        this.inSR = value;
    }

    public void setUnionResults(Boolean value) {
        this.unionResults = value;
    }

    // Returns the boxed flag unchanged, so it is null until set rather than false.
    public Boolean isGeodesic() {
        return geodesic;
    }

    public void setGeodesic(Boolean value) {
        this.geodesic = value;
    }

    // The unit is stored as given, with no range check or conversion.
    public void setUnit(Integer value) {
        this.unit = value;
    }

    // The distances arrive as one string and are kept without parsing or validation.
    public void setDistances(String value) {
        this.distances = value;
    }

    public void setGeometries(Type_Operation_Geometries value) {
        this.geometries = value;
    }

}
