/*
 * Describes a dynamic layer: a definition expression, the source it draws from, its id and its
 * drawing information. Every field has a getter and a setter, so the bean can be built in Java and
 * written by JAXB in propOrder order, or filled from input.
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
@XmlType(name = "Type_Dynamic_Layer", propOrder = {"definitionExpression", "source", "id", "drawingInfo"})
public class Type_Dynamic_Layer extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "definitionExpression")
    protected String definitionExpression;

    @XmlElement(name = "source")
    protected Type_Layer_Source source;

    // A nullable Integer: when no id is set the field stays null, and JAXB leaves the element out
    // rather than writing 0.
    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "drawingInfo")
    protected Type_Drawing_Info drawingInfo;

    public String getDefinitionExpression() {
        return definitionExpression;
    }

    public void setDefinitionExpression(String value) {
        this.definitionExpression = value;
    }

    public Type_Layer_Source getSource() {
        return source;
    }

    // The source object is stored by reference, so later changes to it show up when this bean is
    // written.
    public void setSource(Type_Layer_Source value) {
        this.source = value;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        this.id = value;
    }

    public Type_Drawing_Info getDrawingInfo() {
        return drawingInfo;
    }

    public void setDrawingInfo(Type_Drawing_Info value) {
        this.drawingInfo = value;
    }

}
