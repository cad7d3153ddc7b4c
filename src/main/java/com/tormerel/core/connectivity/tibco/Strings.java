/*
 * Holds the attributes of one XML element as JAXB-bound fields, so that unmarshalling fills them
 * from the element's attributes and marshalling writes them back out. Because binding uses field
 * access, JAXB reads and writes the fields directly, while the getter and setter pairs give other
 * code plain access to the same fields. Most attributes are kept as raw text, and a few are
 * converted by JAXB into Boolean, BigInteger or Syn_Fieldtype values. No field has a default, so
 * each stays null until its attribute is read or its setter is called, and JAXB leaves null fields
 * out when it writes the object back as XML. No method depends on another, so calls may come in
 * any order.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind every non-static, non-transient field, whether or not it is
 * annotated, and bypass the accessors below. A setter that gains checks or side effects would
 * therefore not run during unmarshalling, and a getter that computes a value would not change what
 * is written. The empty type name maps the class to an anonymous schema type, and the class
 * extends TibcoComponent so instances can be used wherever that type is expected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Strings extends TibcoComponent {
	
	/**
	 * Each annotation ties a field to the XML attribute whose name is given in quotes, and that
	 * name, not the Java field name, decides what is read and written. For a String field the
	 * attribute text is stored as it appears: an absent attribute leaves null, while attr=""
	 * stores an empty string and is written back as an empty attribute. Renaming a field is safe
	 * for the XML as long as its annotation name stays the same.
	 */
	@XmlAttribute(name = "jsxtip")
	protected String jsxtip;
	@XmlAttribute(name = "jsxcursor")
	protected String jsxcursor;
	@XmlAttribute(name = "jsxbg")
	protected String jsxbg;
	@XmlAttribute(name = "jsxbgcolor")
	protected String jsxbgcolor;
	@XmlAttribute(name = "jsxcellpadding")
	protected String jsxcellpadding;
	@XmlAttribute(name = "jsxcelltextalign")
	protected String jsxcelltextalign;
	@XmlAttribute(name = "jsxcolor")
	protected String jsxcolor;
	@XmlAttribute(name = "jsxcols")
	protected String jsxcols;
	@XmlAttribute(name = "jsxdisplay")
	protected String jsxdisplay;
	@XmlAttribute(name = "jsxgroupname")
	protected String jsxgroupname;
	@XmlAttribute(name = "jsxheight")
	protected String jsxheight;
	@XmlAttribute(name = "jsximage")
	protected String jsximage;
	@XmlAttribute(name = "jsxinstanceof")
	protected String jsxinstanceof;
	@XmlAttribute(name = "jsxmargin")
	protected String jsxmargin;
	@XmlAttribute(name = "jsxname")
	protected String jsxname;
	@XmlAttribute(name = "jsxpadding")
	protected String jsxpadding;
	@XmlAttribute(name = "jsxpagingmodel")
	protected String jsxpagingmodel;
	@XmlAttribute(name = "jsxpath")
	protected String jsxpath;
	@XmlAttribute(name = "jsxrelativeposition")
	protected String jsxrelativeposition;
	@XmlAttribute(name = "jsxrenderingmodel")
	protected String jsxrenderingmodel;
	@XmlAttribute(name = "jsxrows")
	protected String jsxrows;
	@XmlAttribute(name = "jsxsrc")
	protected String jsxsrc;
	@XmlAttribute(name = "jsxtext")
	protected String jsxtext;
	@XmlAttribute(name = "jsxtextalign")
	protected String jsxtextalign;
	@XmlAttribute(name = "jsxvalidationtype")
	protected String jsxvalidationtype;
	@XmlAttribute(name = "jsxvalidationexpression")
	protected String jsxvalidationexpression;
	@XmlAttribute(name = "jsxvalue")
	protected String jsxvalue;
	@XmlAttribute(name = "jsxvaluetemplate")
	protected String jsxvaluetemplate;
	@XmlAttribute(name = "jsxdefaulttext")
	protected String jsxdefaulttext;
	@XmlAttribute(name = "jsxvisibility")
	protected String jsxvisibility;
	@XmlAttribute(name = "jsxtype")
	protected String jsxtype;
	@XmlAttribute(name = "jsxwidth")
	protected String jsxwidth;
	@XmlAttribute(name = "jsxxml")
	protected String jsxxml;
	@XmlAttribute(name = "jsxxmlurl")
	protected String jsxxmlurl;
	@XmlAttribute(name = "jsxxmlid")
	protected String jsxxmlid;
	/**
	 * From here on several Java names differ from their XML names in case and underscores;
	 * syn_comp_op in the XML maps to syn_Comp_Op in Java. The XML side is all lower case, so a
	 * document that writes this attribute with different capitals will not match and the field
	 * stays null.
	 */
	@XmlAttribute(name = "syn_comp_op")
	protected String syn_Comp_Op;
	/**
	 * Unlike its neighbours this field is not raw text: JAXB converts the attribute value into a
	 * Syn_Fieldtype when reading and converts it back to text when writing. That conversion
	 * follows however Syn_Fieldtype is mapped, so changing that type can change which attribute
	 * values this field accepts.
	 */
	@XmlAttribute(name = "syn_fieldtype")
	protected Syn_Fieldtype syn_Fieldtype;
	/**
	 * Boxed Boolean rather than boolean, so three states are possible: null when the attribute is
	 * absent, and true or false when it is present. JAXB parses the text with the schema boolean
	 * rules, which accept true, false, 1 and 0.
	 */
	@XmlAttribute(name = "syn_negate")
	protected Boolean syn_Negate;
	@XmlAttribute(name = "syn_subfields")
	protected String syn_Subfields;
	@XmlAttribute(name = "syn_listboxadvanced")
	protected String syn_Listboxadvanced;
	/**
	 * JAXB parses this attribute as an arbitrary-size integer, so a value such as "3" becomes
	 * BigInteger 3, and the field is null when the attribute is absent.
	 */
	@XmlAttribute(name = "syn_startminlength")
	protected BigInteger syn_Startminlength;
	@XmlAttribute(name = "jsximg")
	protected String jsximg;
	@XmlAttribute(name = "jsxvalign")
	protected String jsxvalign;
	@XmlAttribute(name = "jsxformathandler")
	protected String jsxformathandler;
	@XmlAttribute(name = "jsxborder")
	protected String jsxborder;
	@XmlAttribute(name = "syn_queryid")
	protected String syn_Queryid;
	@XmlAttribute(name = "syn_userqueryname")
	protected String syn_Userqueryname;
	@XmlAttribute(name = "syn_userqueryid")
	protected String syn_Userqueryid;
	@XmlAttribute(name = "syn_layername")
	protected String syn_Layername;
	@XmlAttribute(name = "jsxhelpid")
	protected String jsxhelpid;
	@XmlAttribute(name = "jsxfontname")
	protected String jsxfontname;
	@XmlAttribute(name = "jsxwrap")
	protected String jsxwrap;
	@XmlAttribute(name = "jsxonimage")
	protected String jsxonimage;
	@XmlAttribute(name = "jsxformat")
	protected String jsxformat;
	@XmlAttribute(name = "jsxspystyle")
	protected String jsxspystyle;
	@XmlAttribute(name = "jsxoverimage")
	protected String jsxoverimage;
	@XmlAttribute(name = "jsxdownimage")
	protected String jsxdownimage;
	@XmlAttribute(name = "syn_dependant")
	protected String syn_Dependant;
	@XmlAttribute(name = "jsxstyleoverride")
	protected String jsxstyleoverride;
	@XmlAttribute(name = "jsxindex")
	protected String jsxindex;
	/**
	 * Converted to BigInteger in the same way as syn_Startminlength; "500" in the XML becomes
	 * BigInteger 500. The field keeps no unit and no range, so any integer the parser accepts is
	 * stored as it is.
	 */
	@XmlAttribute(name = "syn_lbadvanced_timeout")
	protected BigInteger syn_Lbadvanced_Timeout;
	@XmlAttribute(name = "syn_lbadvanced_option")
	protected String syn_Lbadvanced_Option;
	@XmlAttribute(name = "syn_lbadvanced_tooltip")
	protected String syn_Lbadvanced_Tooltip;
	@XmlAttribute(name = "syn_editparent")
	protected String syn_Editparent;
	@XmlAttribute(name = "syn_editsibling")
	protected String syn_Editsibling;
	@XmlAttribute(name = "syn_editsub")
	protected String syn_Editsub;
	@XmlAttribute(name = "jsxsortdatatype")
	protected String jsxsortdatatype;
	@XmlAttribute(name = "jsxmenu")
	protected String jsxmenu;
	@XmlAttribute(name = "jsxsortpath")
	protected String jsxsortpath;
	@XmlAttribute(name = "jsxsorttype")
	protected String jsxsorttype;
	@XmlAttribute(name = "jsxsortdirection")
	protected String jsxsortdirection;
	@XmlAttribute(name = "syn_fieldtype_file")
	protected String syn_Fieldtype_File;
	/**
	 * Kept as a String even though the neighbouring flags below are Boolean, so values such as
	 * "true", "1" or "yes" all arrive unchanged and callers must interpret the text themselves.
	 */
	@XmlAttribute(name = "is_layer")
	protected String is_Layer;
	/**
	 * Boxed Boolean like syn_Negate: null when the attribute is absent, otherwise the parsed truth
	 * value.
	 */
	@XmlAttribute(name = "can_handle_getvalues")
	protected Boolean can_Handle_Getvalues;
	/**
	 * Same three-state Boolean handling as can_Handle_Getvalues, read through isOne_Click_Query.
	 */
	@XmlAttribute(name = "one_click_query")
	protected Boolean one_Click_Query;
	@XmlAttribute(name = "syn_unitdependent")
	protected String syn_Unitdependent;
	@XmlAttribute(name = "syn_editvalue_checked")
	protected String syn_Editvalue_Checked;
	@XmlAttribute(name = "syn_editvalue_unchecked")
	protected String syn_Editvalue_Unchecked;
	@XmlAttribute(name = "jsxnulllabel")
	protected String jsxnulllabel;
	@XmlAttribute(name = "syn_param_direction")
	protected String syn_Param_Direction;
	@XmlAttribute(name = "geometry_type")
	protected String geometry_Type;
	/**
	 * Stored as text, not as a BigInteger, so JAXB does no numeric parsing here; "5" stays the
	 * string "5", and non-numeric text is kept rather than reported.
	 */
	@XmlAttribute(name = "geometry_maxcount")
	protected String geometry_Maxcount;
	@XmlAttribute(name = "syn_gps_attribute_type")
	protected String syn_Gps_Attribute_Type;
	@XmlAttribute(name = "syn_group_id")
	protected String syn_Group_Id;
	
	/**
	 * Returns the stored reference as it is, with no default; null means the attribute was absent
	 * or was cleared through the setter.
	 */
	public String getJsxtip() {
		return jsxtip;
	}
	
	/**
	 * Overwrites the field with no checks, so passing null removes the attribute from the next
	 * marshalled output and an empty string writes it as empty. JAXB does not call this setter
	 * while unmarshalling because of field access.
	 */
	public void setJsxtip(String value) {
		this.jsxtip = value;
	}
	
	public String getJsxcursor() {
		return jsxcursor;
	}
	
	public void setJsxcursor(String value) {
		this.jsxcursor = value;
	}
	
	public String getJsxbg() {
		return jsxbg;
	}
	
	public void setJsxbg(String value) {
		this.jsxbg = value;
	}
	
	public String getJsxbgcolor() {
		return jsxbgcolor;
	}
	
	public void setJsxbgcolor(String value) {
		this.jsxbgcolor = value;
	}
	
	public String getJsxcellpadding() {
		return jsxcellpadding;
	}
	
	public void setJsxcellpadding(String value) {
		this.jsxcellpadding = value;
	}
	
	public String getJsxcelltextalign() {
		return jsxcelltextalign;
	}
	
	public void setJsxcelltextalign(String value) {
		this.jsxcelltextalign = value;
	}
	
	public String getJsxcolor() {
		return jsxcolor;
	}
	
	public void setJsxcolor(String value) {
		this.jsxcolor = value;
	}
	
	public String getJsxcols() {
		return jsxcols;
	}
	
	public void setJsxcols(String value) {
		this.jsxcols = value;
	}
	
	public String getJsxdisplay() {
		return jsxdisplay;
	}
	
	public void setJsxdisplay(String value) {
		this.jsxdisplay = value;
	}
	
	public String getJsxgroupname() {
		return jsxgroupname;
	}
	
	public void setJsxgroupname(String value) {
		this.jsxgroupname = value;
	}
	
	public String getJsxheight() {
		return jsxheight;
	}
	
	public void setJsxheight(String value) {
		this.jsxheight = value;
	}
	
	public String getJsximage() {
		return jsximage;
	}
	
	public void setJsximage(String value) {
		this.jsximage = value;
	}
	
	public String getJsxinstanceof() {
		return jsxinstanceof;
	}
	
	public void setJsxinstanceof(String value) {
		this.jsxinstanceof = value;
	}

	public String getJsxmargin() {
		return jsxmargin;
	}
	
	public void setJsxmargin(String value) {
		this.jsxmargin = value;
	}
	
	public String getJsxname() {
		return jsxname;
	}
	
	public void setJsxname(String value) {
		this.jsxname = value;
	}
	
	public String getJsxpadding() {
		return jsxpadding;
	}
	
	public void setJsxpadding(String value) {
		this.jsxpadding = value;
	}
	
	public String getJsxpagingmodel() {
		return jsxpagingmodel;
	}
	
	public void setJsxpagingmodel(String value) {
		this.jsxpagingmodel = value;
	}
	
	public String getJsxpath() {
		return jsxpath;
	}
	
	public void setJsxpath(String value) {
		this.jsxpath = value;
	}
	
	public String getJsxrelativeposition() {
		return jsxrelativeposition;
	}
	
	public void setJsxrelativeposition(String value) {
		this.jsxrelativeposition = value;
	}
	
	public String getJsxrenderingmodel() {
		return jsxrenderingmodel;
	}
	
	public void setJsxrenderingmodel(String value) {
		this.jsxrenderingmodel = value;
	}
	
	public String getJsxrows() {
		return jsxrows;
	}
	
	public void setJsxrows(String value) {
		this.jsxrows = value;
	}
	
	public String getJsxsrc() {
		return jsxsrc;
	}
	
	public void setJsxsrc(String value) {
		this.jsxsrc = value;
	}
	
	public String getJsxtext() {
		return jsxtext;
	}
	
	public void setJsxtext(String value) {
		this.jsxtext = value;
	}
	
	public String getJsxtextalign() {
		return jsxtextalign;
	}
	
	public void setJsxtextalign(String value) {
		this.jsxtextalign = value;
	}
	
	public String getJsxvalidationtype() {
		return jsxvalidationtype;
	}
	
	public void setJsxvalidationtype(String value) {
		this.jsxvalidationtype = value;
	}
	
	public String getJsxvalidationexpression() {
		return jsxvalidationexpression;
	}
	
	public void setJsxvalidationexpression(String value) {
		this.jsxvalidationexpression = value;
	}
	
	public String getJsxvalue() {
		return jsxvalue;
	}
	
	public void setJsxvalue(String value) {
		this.jsxvalue = value;
	}
	
	public String getJsxvaluetemplate() {
		return jsxvaluetemplate;
	}
	
	public void setJsxvaluetemplate(String value) {
		this.jsxvaluetemplate = value;
	}
	
	public String getJsxdefaulttext() {
		return jsxdefaulttext;
	}
	
	public void setJsxdefaulttext(String value) {
		this.jsxdefaulttext = value;
	}
	
	public String getJsxvisibility() {
		return jsxvisibility;
	}
	
	public void setJsxvisibility(String value) {
		this.jsxvisibility = value;
	}
	
	public String getJsxtype() {
		return jsxtype;
	}
	
	public void setJsxtype(String value) {
		this.jsxtype = value;
	}
	
	public String getJsxwidth() {
		return jsxwidth;
	}
	
	public void setJsxwidth(String value) {
		this.jsxwidth = value;
	}
	
	public String getJsxxml() {
		return jsxxml;
	}
	
	public void setJsxxml(String value) {
		this.jsxxml = value;
	}
	
	public String getJsxxmlurl() {
		return jsxxmlurl;
	}
	
	public void setJsxxmlurl(String value) {
		this.jsxxmlurl = value;
	}
	
	public String getJsxxmlid() {
		return jsxxmlid;
	}
	
	public void setJsxxmlid(String value) {
		this.jsxxmlid = value;
	}
	
	/**
	 * The accessor name keeps the field's capitalisation, so it differs from the XML attribute
	 * name syn_comp_op; only the annotation on the field ties it to the XML.
	 */
	public String getSyn_Comp_Op() {
		return syn_Comp_Op;
	}
	
	public void setSyn_Comp_Op(String value) {
		this.syn_Comp_Op = value;
	}
	
	/**
	 * Returns the value JAXB converted into Syn_Fieldtype, or null when the attribute was absent
	 * or its text was not turned into a value.
	 */
	public Syn_Fieldtype getSyn_Fieldtype() {
		return syn_Fieldtype;
	}
	
	public void setSyn_Fieldtype(Syn_Fieldtype value) {
		this.syn_Fieldtype = value;
	}
	
	/**
	 * Returns the boxed value unchanged; unboxing it into a boolean, for example in an if
	 * condition, throws NullPointerException when the attribute was absent, so check for null
	 * first or compare with Boolean.TRUE.
	 */
	public Boolean isSyn_Negate() {
		return syn_Negate;
	}
	
	/**
	 * Accepts null as well as true or false; null leaves the attribute out of the marshalled
	 * output rather than writing false.
	 */
	public void setSyn_Negate(Boolean value) {
		this.syn_Negate = value;
	}
	
	public String getSyn_Subfields() {
		return syn_Subfields;
	}
	
	public void setSyn_Subfields(String value) {
		this.syn_Subfields = value;
	}
	
	public String getSyn_Listboxadvanced() {
		return syn_Listboxadvanced;
	}
	
	public void setSyn_Listboxadvanced(String value) {
		this.syn_Listboxadvanced = value;
	}
	
	/**
	 * Returns the parsed BigInteger or null; BigInteger values are immutable, so handing out the
	 * stored reference cannot let callers change this object's state.
	 */
	public BigInteger getSyn_Startminlength() {
		return syn_Startminlength;
	}
	
	/**
	 * No range check is made here, so a negative or very large value is stored and later written
	 * out as its decimal text.
	 */
	public void setSyn_Startminlength(BigInteger value) {
		this.syn_Startminlength = value;
	}
	
	public String getJsximg() {
		return jsximg;
	}
	
	public void setJsximg(String value) {
		this.jsximg = value;
	}
	
	public String getJsxvalign() {
		return jsxvalign;
	}
	
	public void setJsxvalign(String value) {
		this.jsxvalign = value;
	}
	
	public String getJsxformathandler() {
		return jsxformathandler;
	}
	
	public void setJsxformathandler(String value) {
		this.jsxformathandler = value;
	}
	
	public String getJsxborder() {
		return jsxborder;
	}
	
	public void setJsxborder(String value) {
		this.jsxborder = value;
	}
	
	public String getSyn_Queryid() {
		return syn_Queryid;
	}
	
	public void setSyn_Queryid(String value) {
		this.syn_Queryid = value;
	}
	
	public String getSyn_Userqueryname() {
		return syn_Userqueryname;
	}
	
	public void setSyn_Userqueryname(String value) {
		this.syn_Userqueryname = value;
	}
	
	public String getSyn_Userqueryid() {
		return syn_Userqueryid;
	}
	
	public void setSyn_Userqueryid(String value) {
		this.syn_Userqueryid = value;
	}
	
	public String getSyn_Layername() {
		return syn_Layername;
	}
	
	public void setSyn_Layername(String value) {
		this.syn_Layername = value;
	}
	
	public String getJsxhelpid() {
		return jsxhelpid;
	}
	
	public void setJsxhelpid(String value) {
		this.jsxhelpid = value;
	}
	
	public String getJsxfontname() {
		return jsxfontname;
	}
	
	public void setJsxfontname(String value) {
		this.jsxfontname = value;
	}
	
	public String getJsxwrap() {
		return jsxwrap;
	}
	
	public void setJsxwrap(String value) {
		this.jsxwrap = value;
	}
	
	public String getJsxonimage() {
		return jsxonimage;
	}
	
	public void setJsxonimage(String value) {
		this.jsxonimage = value;
	}
	
	public String getJsxformat() {
		return jsxformat;
	}
	
	public void setJsxformat(String value) {
		this.jsxformat = value;
	}
	
	public String getJsxspystyle() {
		return jsxspystyle;
	}
	
	public void setJsxspystyle(String value) {
		this.jsxspystyle = value;
	}
	
	public String getJsxoverimage() {
		return jsxoverimage;
	}
	
	public void setJsxoverimage(String value) {
		this.jsxoverimage = value;
	}
	
	public String getJsxdownimage() {
		return jsxdownimage;
	}
	
	public void setJsxdownimage(String value) {
		this.jsxdownimage = value;
	}
	
	public String getSyn_Dependant() {
		return syn_Dependant;
	}
	
	public void setSyn_Dependant(String value) {
		this.syn_Dependant = value;
	}
	
	public String getJsxstyleoverride() {
		return jsxstyleoverride;
	}
	
	public void setJsxstyleoverride(String value) {
		this.jsxstyleoverride = value;
	}
	
	public String getJsxindex() {
		return jsxindex;
	}
	
	public void setJsxindex(String value) {
		this.jsxindex = value;
	}
	
	/**
	 * Returns the parsed value or null, with no default substituted when the attribute is absent;
	 * callers needing a number must supply their own fallback.
	 */
	public BigInteger getSyn_Lbadvanced_Timeout() {
		return syn_Lbadvanced_Timeout;
	}
	
	public void setSyn_Lbadvanced_Timeout(BigInteger value) {
		this.syn_Lbadvanced_Timeout = value;
	}
	
	public String getSyn_Lbadvanced_Option() {
		return syn_Lbadvanced_Option;
	}
	
	public void setSyn_Lbadvanced_Option(String value) {
		this.syn_Lbadvanced_Option = value;
	}
	
	public String getSyn_Lbadvanced_Tooltip() {
		return syn_Lbadvanced_Tooltip;
	}
	
	public void setSyn_Lbadvanced_Tooltip(String value) {
		this.syn_Lbadvanced_Tooltip = value;
	}
	
	public String getSyn_Editparent() {
		return syn_Editparent;
	}
	
	public void setSyn_Editparent(String value) {
		this.syn_Editparent = value;
	}
	
	public String getSyn_Editsibling() {
		return syn_Editsibling;
	}
	
	public void setSyn_Editsibling(String value) {
		this.syn_Editsibling = value;
	}
	
	public String getSyn_Editsub() {
		return syn_Editsub;
	}
	
	public void setSyn_Editsub(String value) {
		this.syn_Editsub = value;
	}
	
	public String getJsxsortdatatype() {
		return jsxsortdatatype;
	}
	
	public void setJsxsortdatatype(String value) {
		this.jsxsortdatatype = value;
	}
	
	public String getJsxmenu() {
		return jsxmenu;
	}
	
	public void setJsxmenu(String value) {
		this.jsxmenu = value;
	}
	
	public String getJsxsortpath() {
		return jsxsortpath;
	}
	
	public void setJsxsortpath(String value) {
		this.jsxsortpath = value;
	}
	
	public String getJsxsorttype() {
		return jsxsorttype;
	}
	
	public void setJsxsorttype(String value) {
		this.jsxsorttype = value;
	}
	
	public String getJsxsortdirection() {
		return jsxsortdirection;
	}
	
	public void setJsxsortdirection(String value) {
		this.jsxsortdirection = value;
	}
	
	public String getSyn_Fieldtype_File() {
		return syn_Fieldtype_File;
	}
	
	public void setSyn_Fieldtype_File(String value) {
		this.syn_Fieldtype_File = value;
	}
	
	/**
	 * Returns the raw text of is_layer rather than a Boolean, so a test such as
	 * "true".equals(getIs_Layer()) treats "1" or "TRUE" as false.
	 */
	public String getIs_Layer() {
		return is_Layer;
	}
	
	public void setIs_Layer(String value) {
		this.is_Layer = value;
	}
	
	/**
	 * Returns null, true or false; the same null check as for isSyn_Negate is needed before
	 * unboxing.
	 */
	public Boolean isCan_Handle_Getvalues() {
		return can_Handle_Getvalues;
	}
	
	public void setCan_Handle_Getvalues(Boolean value) {
		this.can_Handle_Getvalues = value;
	}
	
	/**
	 * Three-state result as for isCan_Handle_Getvalues; null means the one_click_query attribute
	 * was absent.
	 */
	public Boolean isOne_Click_Query() {
		return one_Click_Query;
	}
	
	public void setOne_Click_Query(Boolean value) {
		this.one_Click_Query = value;
	}
	
	public String getSyn_Unitdependent() {
		return syn_Unitdependent;
	}
	
	public void setSyn_Unitdependent(String value) {
		this.syn_Unitdependent = value;
	}
	
	public String getSyn_Editvalue_Checked() {
		return syn_Editvalue_Checked;
	}
	
	public void setSyn_Editvalue_Checked(String value) {
		this.syn_Editvalue_Checked = value;
	}
	
	public String getSyn_Editvalue_Unchecked() {
		return syn_Editvalue_Unchecked;
	}
	
	public void setSyn_Editvalue_Unchecked(String value) {
		this.syn_Editvalue_Unchecked = value;
	}
	
	public String getJsxnulllabel() {
		return jsxnulllabel;
	}
	
	public void setJsxnulllabel(String value) {
		this.jsxnulllabel = value;
	}
	
	public String getSyn_Param_Direction() {
		return syn_Param_Direction;
	}
	
	public void setSyn_Param_Direction(String value) {
		this.syn_Param_Direction = value;
	}
	
	public String getGeometry_Type() {
		return geometry_Type;
	}
	
	public void setGeometry_Type(String value) {
		this.geometry_Type = value;
	}
	
	public String getGeometry_Maxcount() {
		return geometry_Maxcount;
	}
	
	/**
	 * Stores the text without checking that it is a number, so any string, including an empty one,
	 * is written back as the geometry_maxcount attribute.
	 */
	public void setGeometry_Maxcount(String value) {
		this.geometry_Maxcount = value;
	}
	
	public String getSyn_Gps_Attribute_Type() {
		return syn_Gps_Attribute_Type;
	}
	
	public void setSyn_Gps_Attribute_Type(String value) {
		this.syn_Gps_Attribute_Type = value;
	}
	
	public String getSyn_Group_Id() {
		return syn_Group_Id;
	}
	
	/**
	 * Like every setter here, this only replaces the field; passing null drops syn_group_id from
	 * the next marshalled output.
	 */
	public void setSyn_Group_Id(String value) {
		this.syn_Group_Id = value;
	}
}
