/*
 * Symbol bean extending Type_Symbol with a line symbol, an outline, and three numeric settings:
 * offset, separation and angle. Each field has a plain getter and setter without checks, so any
 * value, including null, is stored and marshalled as given. The elements follow those of
 * Type_Symbol in propOrder sequence.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Type_Outline_Sms;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Lfs", propOrder = {"line_Symbol", "outline", "offset", "separation", "angle"})
public class Type_Symbol_Lfs extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    // A nested Type_Symbol_Sls written as the line_symbol element; null leaves the element out.
    @XmlElement(name = "line_symbol")
    protected Type_Symbol_Sls line_Symbol;

    @XmlElement(name = "outline")
    protected Type_Outline_Sms outline;

    // Offset, separation and angle are boxed, so null omits the element, and no range is enforced
    // on any of them.
    @XmlElement(name = "offset")
    protected Double offset;

    @XmlElement(name = "separation")
    protected Double separation;

    @XmlElement(name = "angle")
    protected Double angle;

    public Type_Symbol_Sls getLine_Symbol() {
        return line_Symbol;
    }

    public Type_Outline_Sms getOutline() {
        return outline;
    }

    public Double getOffset() {
        return offset;
    }

    public Double getSeparation() {
        return separation;
    }

    public Double getAngle() {
        return angle;
    }

    // Setters store the reference as passed, so later changes to that object show up in this
    // symbol.
    public void setLine_Symbol(Type_Symbol_Sls value) {
        this.line_Symbol = value;
    }

    public void setOutline(Type_Outline_Sms value) {
        this.outline = value;
    }

    public void setOffset(Double value) {
        this.offset = value;
    }

    public void setSeparation(Double value) {
        this.separation = value;
    }

    public void setAngle(Double value) {
        this.angle = value;
    }

}
