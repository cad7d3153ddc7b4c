/*
 * Holds the flags a table reports for advanced queries: statistics, ordering, distinct values,
 * pagination, true curves, returning the query extent, distance queries and SQL expressions. JAXB
 * fills the eight Boolean fields directly from input, and the class offers getters only, so values
 * come from parsed input rather than from Java setters.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Advanced_Query_Capabilities", propOrder = {"supportsStatistics", "supportsOrderBy", "supportsDistinct", "supportsPagination", "supportsTrueCurve", "supportsReturningQueryExtent", "supportsQueryWithDistance", "supportsSqlExpression"})
public class Type_Advanced_Query_Capabilities extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each flag is a wrapper Boolean, and null means the element was absent, which differs from an
    // explicit false. Table has a separate supportsStatistics field at its own level, and the two
    // are bound independently.
    @XmlElement(name = "supportsStatistics")
    protected Boolean supportsStatistics;

    @XmlElement(name = "supportsOrderBy")
    protected Boolean supportsOrderBy;

    @XmlElement(name = "supportsDistinct")
    protected Boolean supportsDistinct;

    @XmlElement(name = "supportsPagination")
    protected Boolean supportsPagination;

    @XmlElement(name = "supportsTrueCurve")
    protected Boolean supportsTrueCurve;

    @XmlElement(name = "supportsReturningQueryExtent")
    protected Boolean supportsReturningQueryExtent;

    @XmlElement(name = "supportsQueryWithDistance")
    protected Boolean supportsQueryWithDistance;

    @XmlElement(name = "supportsSqlExpression")
    protected Boolean supportsSqlExpression;

    // Returns the raw wrapper, so a caller that writes if (x.isSupportsStatistics()) unboxes it
    // and throws NullPointerException when the flag was absent.
    public Boolean isSupportsStatistics() {
        return supportsStatistics;
    }

    public Boolean isSupportsOrderBy() {
        return supportsOrderBy;
    }

    public Boolean isSupportsDistinct() {
        return supportsDistinct;
    }

    public Boolean isSupportsPagination() {
        return supportsPagination;
    }

    public Boolean isSupportsTrueCurve() {
        return supportsTrueCurve;
    }

    public Boolean isSupportsReturningQueryExtent() {
        return supportsReturningQueryExtent;
    }

    public Boolean isSupportsQueryWithDistance() {
        return supportsQueryWithDistance;
    }

    public Boolean isSupportsSqlExpression() {
        return supportsSqlExpression;
    }

}
