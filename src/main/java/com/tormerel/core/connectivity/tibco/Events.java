/*
 * JAXB holder for event attributes on a component, each kept as a string that is passed through
 * unchanged. Both jsx-prefixed and on-prefixed names appear, and each maps to its own attribute,
 * so jsxkeyup and onkeyup are stored and written independently. Fields are bound directly, null
 * fields are left out of the output, and the accessors exist for Java callers only.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Events extends TibcoComponent {

    /**
     * Values are not parsed or checked here. Whatever is set is written back out verbatim, apart
     * from the standard XML escaping of quotes, ampersands and angle brackets.
     */
    @XmlAttribute(name = "jsxchange")
    protected String jsxchange;
    @XmlAttribute(name = "jsxclick")
    protected String jsxclick;
    @XmlAttribute(name = "jsxexecute")
    protected String jsxexecute;
    @XmlAttribute(name = "jsxincchange")
    protected String jsxincchange;
    @XmlAttribute(name = "jsxselect")
    protected String jsxselect;
    @XmlAttribute(name = "jsxtoggle")
    protected String jsxtoggle;
    @XmlAttribute(name = "jsxkeyup")
    protected String jsxkeyup;
    /**
     * Separate from jsxkeyup above; setting one does not touch the other.
     */
    @XmlAttribute(name = "onkeyup")
    protected String onkeyup;
    /**
     * onmousedown has no jsx-prefixed counterpart in this class.
     */
    @XmlAttribute(name = "onmousedown")
    protected String onmousedown;
    @XmlAttribute(name = "jsxbeforeedit")
    protected String jsxbeforeedit;
    @XmlAttribute(name = "jsxafteredit")
    protected String jsxafteredit;
    @XmlAttribute(name = "jsxkeydown")
    protected String jsxkeydown;
    @XmlAttribute(name = "jsxbeforeappend")
    protected String jsxbeforeappend;
    @XmlAttribute(name = "jsxafterappend")
    protected String jsxafterappend;
    @XmlAttribute(name = "jsxspy")
    protected String jsxspy;
    @XmlAttribute(name = "jsxbeforesort")
    protected String jsxbeforesort;
    @XmlAttribute(name = "jsxdestroy")
    protected String jsxdestroy;
    @XmlAttribute(name = "jsxshow")
    protected String jsxshow;
    @XmlAttribute(name = "jsxhide")
    protected String jsxhide;
    @XmlAttribute(name = "jsxmenu")
    protected String jsxmenu;

    /**
     * Returns null when the attribute is absent, so callers must handle null before using the
     * value.
     */
    public String getJsxchange() {
        return jsxchange;
    }

    /**
     * Setting null drops the attribute on the next marshal; an empty string keeps it with an empty
     * value.
     */
    public void setJsxchange(String value) {
        this.jsxchange = value;
    }

    public String getJsxclick() {
        return jsxclick;
    }

    public void setJsxclick(String value) {
        this.jsxclick = value;
    }

    public String getJsxexecute() {
        return jsxexecute;
    }

    public void setJsxexecute(String value) {
        this.jsxexecute = value;
    }

    public String getJsxincchange() {
        return jsxincchange;
    }

    public void setJsxincchange(String value) {
        this.jsxincchange = value;
    }

    public String getJsxselect() {
        return jsxselect;
    }

    public void setJsxselect(String value) {
        this.jsxselect = value;
    }

    public String getJsxtoggle() {
        return jsxtoggle;
    }

    public void setJsxtoggle(String value) {
        this.jsxtoggle = value;
    }

    public String getJsxkeyup() {
        return jsxkeyup;
    }

    public void setJsxkeyup(String value) {
        this.jsxkeyup = value;
    }

    public String getOnkeyup() {
        return onkeyup;
    }

    public void setOnkeyup(String value) {
        this.onkeyup = value;
    }

    public String getOnmousedown() {
        return onmousedown;
    }

    public void setOnmousedown(String value) {
        this.onmousedown = value;
    }

    public String getJsxbeforeedit() {
        return jsxbeforeedit;
    }

    public void setJsxbeforeedit(String value) {
        this.jsxbeforeedit = value;
    }

    public String getJsxafteredit() {
        return jsxafteredit;
    }

    public void setJsxafteredit(String value) {
        this.jsxafteredit = value;
    }

    public String getJsxkeydown() {
        return jsxkeydown;
    }

    public void setJsxkeydown(String value) {
        this.jsxkeydown = value;
    }

    public String getJsxbeforeappend() {
        return jsxbeforeappend;
    }

    public void setJsxbeforeappend(String value) {
        this.jsxbeforeappend = value;
    }

    public String getJsxafterappend() {
        return jsxafterappend;
    }

    public void setJsxafterappend(String value) {
        this.jsxafterappend = value;
    }

    public String getJsxspy() {
        return jsxspy;
    }

    public void setJsxspy(String value) {
        this.jsxspy = value;
    }

    public String getJsxbeforesort() {
        return jsxbeforesort;
    }

    public void setJsxbeforesort(String value) {
        this.jsxbeforesort = value;
    }

    public String getJsxdestroy() {
        return jsxdestroy;
    }

    public void setJsxdestroy(String value) {
        this.jsxdestroy = value;
    }

    public String getJsxshow() {
        return jsxshow;
    }

    public void setJsxshow(String value) {
        this.jsxshow = value;
    }

    public String getJsxhide() {
        return jsxhide;
    }

    public void setJsxhide(String value) {
        this.jsxhide = value;
    }

    public String getJsxmenu() {
        return jsxmenu;
    }

    public void setJsxmenu(String value) {
        this.jsxmenu = value;
    }

}
