/*
 * Plain JAXB holder for a set of jsx display attributes, all kept as raw strings with no parsing
 * or checks. With FIELD access JAXB reads and writes the fields directly, so the getters and
 * setters serve Java callers only, and logic added to them would not run during marshalling or
 * unmarshalling. A field left null is left out of the XML, while an empty string is written as an
 * empty attribute.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means the annotations on the fields, not the accessor names, decide the XML. The
 * empty type name makes this an anonymous schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Dynamics extends TibcoComponent {

    /**
     * The name in each annotation is the exact, case-sensitive XML attribute name. Renaming the
     * Java field keeps the XML unchanged; changing the annotation string does not.
     */
    @XmlAttribute(name = "jsxbg")
    protected String jsxbg;
    @XmlAttribute(name = "jsxbgcolor")
    protected String jsxbgcolor;
    @XmlAttribute(name = "jsxborder")
    protected String jsxborder;
    @XmlAttribute(name = "jsxlength")
    protected String jsxlength;
    @XmlAttribute(name = "jsxpadding")
    protected String jsxpadding;
    @XmlAttribute(name = "jsxstyleoverride")
    protected String jsxstyleoverride;
    @XmlAttribute(name = "jsxtext")
    protected String jsxtext;
    @XmlAttribute(name = "jsxtip")
    protected String jsxtip;
    /**
     * Size-like values such as width, height, length, padding and margin are plain strings here,
     * so they pass through exactly as given and nothing checks their format or range.
     */
    @XmlAttribute(name = "jsxwidth")
    protected String jsxwidth;
    @XmlAttribute(name = "jsximage")
    protected String jsximage;
    @XmlAttribute(name = "jsxclassname")
    protected String jsxclassname;
    @XmlAttribute(name = "jsxdefaulttext")
    protected String jsxdefaulttext;
    @XmlAttribute(name = "jsxfocusstyle")
    protected String jsxfocusstyle;
    @XmlAttribute(name = "jsxbodyborder")
    protected String jsxbodyborder;
    @XmlAttribute(name = "jsxcellborder")
    protected String jsxcellborder;
    @XmlAttribute(name = "jsxactivecolor")
    protected String jsxactivecolor;
    @XmlAttribute(name = "jsxinactivecolor")
    protected String jsxinactivecolor;
    @XmlAttribute(name = "jsxmargin")
    protected String jsxmargin;
    @XmlAttribute(name = "jsxheight")
    protected String jsxheight;

    /**
     * Returns null when the attribute was absent from the unmarshalled XML or was never set.
     */
    public String getJsxbg() {
        return jsxbg;
    }

    /**
     * Stores the value as given; passing null removes the attribute from the next marshalled
     * output.
     */
    public void setJsxbg(String value) {
        this.jsxbg = value;
    }

    public String getJsxbgcolor() {
        return jsxbgcolor;
    }

    public void setJsxbgcolor(String value) {
        this.jsxbgcolor = value;
    }

    public String getJsxborder() {
        return jsxborder;
    }

    public void setJsxborder(String value) {
        this.jsxborder = value;
    }

    public String getJsxlength() {
        return jsxlength;
    }

    public void setJsxlength(String value) {
        this.jsxlength = value;
    }

    public String getJsxpadding() {
        return jsxpadding;
    }

    public void setJsxpadding(String value) {
        this.jsxpadding = value;
    }

    public String getJsxstyleoverride() {
        return jsxstyleoverride;
    }

    public void setJsxstyleoverride(String value) {
        this.jsxstyleoverride = value;
    }

    public String getJsxtext() {
        return jsxtext;
    }

    public void setJsxtext(String value) {
        this.jsxtext = value;
    }

    public String getJsxtip() {
        return jsxtip;
    }

    public void setJsxtip(String value) {
        this.jsxtip = value;
    }

    public String getJsxwidth() {
        return jsxwidth;
    }

    public void setJsxwidth(String value) {
        this.jsxwidth = value;
    }

    public String getJsximage() {
        return jsximage;
    }

    public void setJsximage(String value) {
        this.jsximage = value;
    }

    public String getJsxclassname() {
        return jsxclassname;
    }

    public void setJsxclassname(String value) {
        this.jsxclassname = value;
    }

    public String getJsxdefaulttext() {
        return jsxdefaulttext;
    }

    public void setJsxdefaulttext(String value) {
        this.jsxdefaulttext = value;
    }

    public String getJsxfocusstyle() {
        return jsxfocusstyle;
    }

    public void setJsxfocusstyle(String value) {
        this.jsxfocusstyle = value;
    }

    public String getJsxbodyborder() {
        return jsxbodyborder;
    }

    public void setJsxbodyborder(String value) {
        this.jsxbodyborder = value;
    }

    public String getJsxcellborder() {
        return jsxcellborder;
    }

    public void setJsxcellborder(String value) {
        this.jsxcellborder = value;
    }

    public String getJsxactivecolor() {
        return jsxactivecolor;
    }

    public void setJsxactivecolor(String value) {
        this.jsxactivecolor = value;
    }

    public String getJsxinactivecolor() {
        return jsxinactivecolor;
    }

    public void setJsxinactivecolor(String value) {
        this.jsxinactivecolor = value;
    }

    public String getJsxmargin() {
        return jsxmargin;
    }

    public void setJsxmargin(String value) {
        this.jsxmargin = value;
    }

    public String getJsxheight() {
        return jsxheight;
    }

    /**
     * Last of the attribute accessors. A new attribute needs a field with its own annotation; an
     * accessor pair like these is needed only for Java callers.
     */
    public void setJsxheight(String value) {
        this.jsxheight = value;
    }

}
