package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the annotated fields directly, so renaming a field is safe but
 * changing an XmlAttribute name changes the XML that is read and written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Variants
    extends TibcoComponent
{

    /**
     * Every attribute is kept as a raw String, so numbers, flags and dates pass through unparsed;
     * an attribute absent from the XML leaves its field null.
     */
    @XmlAttribute(name = "jsxbartype")
    protected String jsxbartype;
    @XmlAttribute(name = "jsxchecked")
    protected String jsxchecked;
    @XmlAttribute(name = "jsxenabled")
    protected String jsxenabled;
    @XmlAttribute(name = "jsxheaderheight")
    protected String jsxheaderheight;
    @XmlAttribute(name = "jsxheight")
    protected String jsxheight;
    @XmlAttribute(name = "jsxleft")
    protected String jsxleft;
    @XmlAttribute(name = "jsxmaxlength")
    protected String jsxmaxlength;
    @XmlAttribute(name = "jsxorientation")
    protected String jsxorientation;
    @XmlAttribute(name = "jsxoverflow")
    protected String jsxoverflow;
    @XmlAttribute(name = "jsxpainttrack")
    protected String jsxpainttrack;
    @XmlAttribute(name = "jsxrelativeposition")
    protected String jsxrelativeposition;
    @XmlAttribute(name = "jsxrequired")
    protected String jsxrequired;
    @XmlAttribute(name = "jsxscalewidth")
    protected String jsxscalewidth;
    @XmlAttribute(name = "jsxselectedindex")
    protected String jsxselectedindex;
    @XmlAttribute(name = "jsxselected")
    protected String jsxselected;
    @XmlAttribute(name = "jsxdefaultselected")
    protected String jsxdefaultselected;
    @XmlAttribute(name = "jsxselectionmodel")
    protected String jsxselectionmodel;
    @XmlAttribute(name = "jsxstate")
    protected String jsxstate;
    @XmlAttribute(name = "jsxtop")
    protected String jsxtop;
    @XmlAttribute(name = "jsxtrackclick")
    protected String jsxtrackclick;
    @XmlAttribute(name = "jsxtype")
    protected String jsxtype;
    @XmlAttribute(name = "jsxvalue")
    protected String jsxvalue;
    @XmlAttribute(name = "jsxwidth")
    protected String jsxwidth;
    @XmlAttribute(name = "jsxzindex")
    protected String jsxzindex;
    /**
     * This is the only attribute without the jsx prefix, and its name is case-sensitive, so a
     * jsxselectedindex attribute and a selectedIndex attribute are separate values.
     */
    @XmlAttribute(name = "selectedIndex")
    protected String selectedIndex;
    @XmlAttribute(name = "jsxxmlasync")
    protected String jsxxmlasync;
    @XmlAttribute(name = "jsxlength")
    protected String jsxlength;
    @XmlAttribute(name = "jsxpagingmodel")
    protected String jsxpagingmodel;
    @XmlAttribute(name = "jsxloadtype")
    protected String jsxloadtype;
    /**
     * The XML name really has the doubled prefix, so this is a separate attribute from jsxxmlasync
     * and each one round-trips on its own.
     */
    @XmlAttribute(name = "jsxjsxxmlasync")
    protected String jsxjsxxmlasync;
    @XmlAttribute(name = "jsxautorow")
    protected String jsxautorow;
    @XmlAttribute(name = "jsxreorder")
    protected String jsxreorder;
    @XmlAttribute(name = "jsxresize")
    protected String jsxresize;
    @XmlAttribute(name = "jsxsort")
    protected String jsxsort;
    @XmlAttribute(name = "jsxfontsize")
    protected String jsxfontsize;
    @XmlAttribute(name = "jsxprefetch")
    protected String jsxprefetch;
    @XmlAttribute(name = "jsxxmlbind")
    protected String jsxxmlbind;
    @XmlAttribute(name = "jsxyear")
    protected String jsxyear;
    @XmlAttribute(name = "jsxmonth")
    protected String jsxmonth;
    @XmlAttribute(name = "jsxdate")
    protected String jsxdate;
    @XmlAttribute(name = "jsxhours")
    protected String jsxhours;
    @XmlAttribute(name = "jsxminutes")
    protected String jsxminutes;
    @XmlAttribute(name = "jsxseconds")
    protected String jsxseconds;
    @XmlAttribute(name = "jsxmillis")
    protected String jsxmillis;
    /**
     * The field name differs from the XML name in case, and JAXB uses the annotation's
     * all-lowercase name, not the field name.
     */
    @XmlAttribute(name = "jsx24hour")
    protected String jsx24Hour;
    @XmlAttribute(name = "jsxshowsecs")
    protected String jsxshowsecs;
    @XmlAttribute(name = "jsxshowmillis")
    protected String jsxshowmillis;
    @XmlAttribute(name = "jsxindex")
    protected String jsxindex;
    @XmlAttribute(name = "jsxshowtabs")
    protected String jsxshowtabs;
    @XmlAttribute(name = "jsxspy")
    protected String jsxspy;

    /**
     * Getters and setters neither check nor convert anything, and a null set here leaves the
     * attribute out when the object is written back.
     */
    public String getJsxbartype() {
        return jsxbartype;
    }

    /**
     * 
     * @param jsxbartype
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxbartype(String jsxbartype) {
        // A value stored here is written out again exactly as given, with no trimming and no check
        // of the format.
        this.jsxbartype = jsxbartype;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxchecked() {
        return jsxchecked;
    }

    /**
     * 
     * @param jsxchecked
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxchecked(String jsxchecked) {
        this.jsxchecked = jsxchecked;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxenabled() {
        return jsxenabled;
    }

    /**
     * 
     * @param jsxenabled
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxenabled(String jsxenabled) {
        this.jsxenabled = jsxenabled;
    }

    /**
     * The height values stay as text, so anyone who does arithmetic with them has to parse them
     * and handle null or text that is not a number.
     */
    public String getJsxheaderheight() {
        return jsxheaderheight;
    }

    /**
     * 
     * @param jsxheaderheight
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxheaderheight(String jsxheaderheight) {
        this.jsxheaderheight = jsxheaderheight;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxheight() {
        return jsxheight;
    }

    /**
     * 
     * @param jsxheight
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxheight(String jsxheight) {
        this.jsxheight = jsxheight;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxleft() {
        return jsxleft;
    }

    /**
     * 
     * @param jsxleft
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxleft(String jsxleft) {
        this.jsxleft = jsxleft;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxmaxlength() {
        return jsxmaxlength;
    }

    /**
     * 
     * @param jsxmaxlength
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxmaxlength(String jsxmaxlength) {
        this.jsxmaxlength = jsxmaxlength;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxorientation() {
        return jsxorientation;
    }

    /**
     * 
     * @param jsxorientation
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxorientation(String jsxorientation) {
        this.jsxorientation = jsxorientation;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxoverflow() {
        return jsxoverflow;
    }

    /**
     * 
     * @param jsxoverflow
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxoverflow(String jsxoverflow) {
        this.jsxoverflow = jsxoverflow;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxpainttrack() {
        return jsxpainttrack;
    }

    /**
     * 
     * @param jsxpainttrack
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxpainttrack(String jsxpainttrack) {
        this.jsxpainttrack = jsxpainttrack;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxrelativeposition() {
        return jsxrelativeposition;
    }

    /**
     * 
     * @param jsxrelativeposition
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxrelativeposition(String jsxrelativeposition) {
        this.jsxrelativeposition = jsxrelativeposition;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxrequired() {
        return jsxrequired;
    }

    /**
     * 
     * @param jsxrequired
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxrequired(String jsxrequired) {
        this.jsxrequired = jsxrequired;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxscalewidth() {
        return jsxscalewidth;
    }

    /**
     * 
     * @param jsxscalewidth
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxscalewidth(String jsxscalewidth) {
        this.jsxscalewidth = jsxscalewidth;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxselectedindex() {
        // Both this and getSelectedIndex may hold a selection index, and the two are never kept in
        // step with each other.
        return jsxselectedindex;
    }

    /**
     * 
     * @param jsxselectedindex
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxselectedindex(String jsxselectedindex) {
        this.jsxselectedindex = jsxselectedindex;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxselected() {
        return jsxselected;
    }

    /**
     * 
     * @param jsxselected
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxselected(String jsxselected) {
        this.jsxselected = jsxselected;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxdefaultselected() {
        return jsxdefaultselected;
    }

    /**
     * 
     * @param jsxdefaultselected
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxdefaultselected(String jsxdefaultselected) {
        this.jsxdefaultselected = jsxdefaultselected;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxselectionmodel() {
        return jsxselectionmodel;
    }

    /**
     * 
     * @param jsxselectionmodel
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxselectionmodel(String jsxselectionmodel) {
        this.jsxselectionmodel = jsxselectionmodel;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxstate() {
        return jsxstate;
    }

    /**
     * 
     * @param jsxstate
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxstate(String jsxstate) {
        this.jsxstate = jsxstate;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxtop() {
        return jsxtop;
    }

    /**
     * 
     * @param jsxtop
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxtop(String jsxtop) {
        this.jsxtop = jsxtop;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxtrackclick() {
        return jsxtrackclick;
    }

    /**
     * 
     * @param jsxtrackclick
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxtrackclick(String jsxtrackclick) {
        this.jsxtrackclick = jsxtrackclick;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxtype() {
        return jsxtype;
    }

    /**
     * 
     * @param jsxtype
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxtype(String jsxtype) {
        this.jsxtype = jsxtype;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxvalue() {
        return jsxvalue;
    }

    /**
     * 
     * @param jsxvalue
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxvalue(String jsxvalue) {
        this.jsxvalue = jsxvalue;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxwidth() {
        return jsxwidth;
    }

    /**
     * 
     * @param jsxwidth
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxwidth(String jsxwidth) {
        this.jsxwidth = jsxwidth;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxzindex() {
        return jsxzindex;
    }

    /**
     * 
     * @param jsxzindex
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxzindex(String jsxzindex) {
        this.jsxzindex = jsxzindex;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 
     * @param selectedIndex
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxxmlasync() {
        // This and getJsxjsxxmlasync read different attributes, and setting one never changes the
        // other.
        return jsxxmlasync;
    }

    /**
     * 
     * @param jsxxmlasync
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxxmlasync(String jsxxmlasync) {
        this.jsxxmlasync = jsxxmlasync;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxlength() {
        return jsxlength;
    }

    /**
     * 
     * @param jsxlength
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxlength(String jsxlength) {
        this.jsxlength = jsxlength;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxpagingmodel() {
        return jsxpagingmodel;
    }

    /**
     * 
     * @param jsxpagingmodel
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxpagingmodel(String jsxpagingmodel) {
        this.jsxpagingmodel = jsxpagingmodel;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxloadtype() {
        return jsxloadtype;
    }

    /**
     * 
     * @param jsxloadtype
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxloadtype(String jsxloadtype) {
        this.jsxloadtype = jsxloadtype;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxjsxxmlasync() {
        return jsxjsxxmlasync;
    }

    /**
     * 
     * @param jsxjsxxmlasync
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxjsxxmlasync(String jsxjsxxmlasync) {
        this.jsxjsxxmlasync = jsxjsxxmlasync;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxautorow() {
        return jsxautorow;
    }

    /**
     * 
     * @param jsxautorow
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxautorow(String jsxautorow) {
        this.jsxautorow = jsxautorow;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxreorder() {
        return jsxreorder;
    }

    /**
     * 
     * @param jsxreorder
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxreorder(String jsxreorder) {
        this.jsxreorder = jsxreorder;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxresize() {
        return jsxresize;
    }

    /**
     * 
     * @param jsxresize
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxresize(String jsxresize) {
        this.jsxresize = jsxresize;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxsort() {
        return jsxsort;
    }

    /**
     * 
     * @param jsxsort
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxsort(String jsxsort) {
        this.jsxsort = jsxsort;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxfontsize() {
        return jsxfontsize;
    }

    /**
     * 
     * @param jsxfontsize
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxfontsize(String jsxfontsize) {
        this.jsxfontsize = jsxfontsize;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxprefetch() {
        return jsxprefetch;
    }

    /**
     * 
     * @param jsxprefetch
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxprefetch(String jsxprefetch) {
        this.jsxprefetch = jsxprefetch;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxxmlbind() {
        return jsxxmlbind;
    }

    /**
     * 
     * @param jsxxmlbind
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxxmlbind(String jsxxmlbind) {
        this.jsxxmlbind = jsxxmlbind;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxyear() {
        // The date and time parts from jsxyear to jsxmillis are separate strings, and nothing
        // checks that they form a valid date together.
        return jsxyear;
    }

    /**
     * 
     * @param jsxyear
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxyear(String jsxyear) {
        this.jsxyear = jsxyear;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxmonth() {
        return jsxmonth;
    }

    /**
     * 
     * @param jsxmonth
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxmonth(String jsxmonth) {
        this.jsxmonth = jsxmonth;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxdate() {
        return jsxdate;
    }

    /**
     * 
     * @param jsxdate
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxdate(String jsxdate) {
        this.jsxdate = jsxdate;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxhours() {
        return jsxhours;
    }

    /**
     * 
     * @param jsxhours
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxhours(String jsxhours) {
        this.jsxhours = jsxhours;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxminutes() {
        return jsxminutes;
    }

    /**
     * 
     * @param jsxminutes
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxminutes(String jsxminutes) {
        this.jsxminutes = jsxminutes;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxseconds() {
        return jsxseconds;
    }

    /**
     * 
     * @param jsxseconds
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxseconds(String jsxseconds) {
        this.jsxseconds = jsxseconds;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxmillis() {
        return jsxmillis;
    }

    /**
     * 
     * @param jsxmillis
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxmillis(String jsxmillis) {
        this.jsxmillis = jsxmillis;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsx24Hour() {
        // The accessor name follows the field jsx24Hour, but the value comes from the XML
        // attribute jsx24hour.
        return jsx24Hour;
    }

    /**
     * 
     * @param jsx24Hour
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsx24Hour(String jsx24Hour) {
        this.jsx24Hour = jsx24Hour;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxshowsecs() {
        return jsxshowsecs;
    }

    /**
     * 
     * @param jsxshowsecs
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxshowsecs(String jsxshowsecs) {
        this.jsxshowsecs = jsxshowsecs;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxshowmillis() {
        return jsxshowmillis;
    }

    /**
     * 
     * @param jsxshowmillis
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxshowmillis(String jsxshowmillis) {
        this.jsxshowmillis = jsxshowmillis;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxindex() {
        return jsxindex;
    }

    /**
     * 
     * @param jsxindex
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxindex(String jsxindex) {
        this.jsxindex = jsxindex;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxshowtabs() {
        return jsxshowtabs;
    }

    /**
     * 
     * @param jsxshowtabs
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxshowtabs(String jsxshowtabs) {
        this.jsxshowtabs = jsxshowtabs;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxspy() {
        return jsxspy;
    }

    /**
     * 
     * @param jsxspy
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxspy(String jsxspy) {
        this.jsxspy = jsxspy;
    }

}
