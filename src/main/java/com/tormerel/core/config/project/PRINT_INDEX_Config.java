/*
 * Binds a PRINT_INDEX XML element whose attributes configure an index: a page limit, flags for an
 * overview page, border colour, seamless mode, index line, overlap fill and page numbers, and
 * transparency and colour pairs for the index line, page stroke, page fill, overlap fill and page
 * numbers. Each attribute sits in a nullable wrapper field, and its getter substitutes a fixed
 * default when the field is null, so callers always receive a primitive or non-null value. Passing
 * null to a setter therefore restores the default rather than clearing the setting.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PRINT_INDEX")
public class PRINT_INDEX_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	/**
	 * Held as a BigInteger, so values of any size are kept, and no upper or lower bound is
	 * enforced here.
	 */
	@XmlAttribute(name = "max_pages")
    protected BigInteger max_Pages;

	@XmlAttribute(name = "index_overview_page")
	protected Boolean index_Overview_Page;
	
	@XmlAttribute(name = "define_bordercolor")
	protected Boolean define_Bordercolor;
	
	@XmlAttribute(name = "seamless")
	protected Boolean seamless;
	
	@XmlAttribute(name = "show_index_line")
	protected Boolean show_Index_Line;
	
	@XmlAttribute(name = "index_line_transparency")
	protected Integer index_Line_Transparency;
	
	@XmlAttribute(name = "index_line_color")
	protected String index_Line_Color;
	
	@XmlAttribute(name = "page_stroke_transparency")
	protected Integer page_Stroke_Transparency;
	
	@XmlAttribute(name = "page_stroke_color")
	protected String page_Stroke_Color;
	
	@XmlAttribute(name = "page_fill_transparency")
	protected Integer page_Fill_Transparency;
	
	@XmlAttribute(name = "page_fill_color")
	protected String page_Fill_Color;
	
	@XmlAttribute(name = "is_page_overlap_fill")
	protected Boolean is_Page_Overlap_Fill;
	
	@XmlAttribute(name = "page_overlap_transparency")
	protected Integer page_Overlap_Transparency;
	
	@XmlAttribute(name="page_overlap_fill_color")
	protected String page_Overlap_Fill_Color;
	
	@XmlAttribute(name="is_show_page_numbers")
	protected Boolean is_Show_Page_Numbers;
	
	@XmlAttribute(name="page_number_transparency")
	protected Integer page_Number_Transparency;
	
	@XmlAttribute(name="page_number_color")
	protected String page_Number_Color;
	
	/**
	 * A static constant with a fixed value; no getter or setter in this class exposes it.
	 */
	@XmlAttribute(name="lic")
	public static final String LIC = "WebOffice Basic";

	@XmlAttribute(name = "RowID")
    protected Long rowID;
	
	/**
	 * Falls back to 16 when unset. A new BigInteger is built on each such call, so compare results
	 * with equals, not ==.
	 */
	public BigInteger getMax_Pages() {
		if( max_Pages == null ){
			  return new BigInteger("16");
		}
		return max_Pages;
	}

	  public void setMax_Pages( BigInteger max_Pages ) {
		  this.max_Pages = max_Pages;
	  }

	/**
	 * Defaults to false when absent, as do the other flags in this class except
	 * is_Page_Overlap_Fill and is_Show_Page_Numbers, which default to true.
	 */
	public boolean isIndex_Overview_Page() {
		if(index_Overview_Page==null){
			return false;
		}
		return index_Overview_Page;
	}

	public void setIndex_Overview_Page(Boolean index_Overview_Page) {
		this.index_Overview_Page = index_Overview_Page;
	}

	public boolean isDefine_Bordercolor() {
		if(define_Bordercolor==null){
			return false;
		}
		return define_Bordercolor;
	}

	public void setDefine_Bordercolor(Boolean define_Bordercolor) {
		this.define_Bordercolor = define_Bordercolor;
	}

	public boolean isSeamless() {
		if(seamless==null){
			return false;
		}
		return seamless;
	}

	public void setSeamless(Boolean seamless) {
		this.seamless = seamless;
	}

	public boolean isShow_Index_Line() {
		if(show_Index_Line==null){
			return false;
		}
		return show_Index_Line;
	}

	public void setShow_Index_Line(Boolean show_Index_Line) {
		this.show_Index_Line = show_Index_Line;
	}

	/**
	 * An unset transparency reads as 0, and no range is checked, so any stored Integer comes back
	 * unchanged.
	 */
	public int getIndex_Line_Transparency() {
		if(index_Line_Transparency==null){
			return 0;
		}
		return index_Line_Transparency;
	}

	public void setIndex_Line_Transparency(Integer index_Line_Transparency) {
		this.index_Line_Transparency = index_Line_Transparency;
	}

	/**
	 * An unset colour reads as the string "255,204,0", the same default every colour getter in
	 * this class uses. The format of a stored string is not validated.
	 */
	public String getIndex_Line_Color() {
		if(index_Line_Color==null){
			return "255,204,0";
		}
		return index_Line_Color;
	}

	public void setIndex_Line_Color(String index_Line_Color) {
		this.index_Line_Color = index_Line_Color;
	}

	public int getPage_Stroke_Transparency() {
		if(page_Stroke_Transparency==null){
			return 0;
		}
		return page_Stroke_Transparency;
	}

	public void setPage_Stroke_Transparency(Integer page_Stroke_Transparency) {
		this.page_Stroke_Transparency = page_Stroke_Transparency;
	}

	public String getPage_Stroke_Color() {
		if(page_Stroke_Color==null){
			return "255,204,0";
		}
		return page_Stroke_Color;
	}

	public void setPage_Stroke_Color(String page_Stroke_Color) {
		this.page_Stroke_Color = page_Stroke_Color;
	}

	/**
	 * Unlike the other transparency getters, which default to 0, an unset page fill transparency
	 * reads as 100.
	 */
	public int getPage_Fill_Transparency() {
		if(page_Fill_Transparency==null){
			return 100;
		}
		return page_Fill_Transparency;
	}

	public void setPage_Fill_Transparency(Integer page_Fill_Transparency) {
		this.page_Fill_Transparency = page_Fill_Transparency;
	}

	public String getPage_Fill_Color() {
		if(page_Fill_Color==null){
			return "255,204,0";
		}
		return page_Fill_Color;
	}

	public void setPage_Fill_Color(String page_Fill_Color) {
		this.page_Fill_Color = page_Fill_Color;
	}

	/**
	 * Defaults to true when absent, so overlap fill is on unless the attribute is explicitly
	 * false.
	 */
	public boolean isIs_Page_Overlap_Fill() {
		if(is_Page_Overlap_Fill==null){
			return true;
		}
		return is_Page_Overlap_Fill;
	}

	public void setIs_Page_Overlap_Fill(Boolean is_Page_Overlap_Fill) {
		this.is_Page_Overlap_Fill = is_Page_Overlap_Fill;
	}

	public int getPage_Overlap_Transparency() {
		if(page_Overlap_Transparency==null){
			return 0;
		}
		return page_Overlap_Transparency;
	}

	public void setPage_Overlap_Transparency(Integer page_Overlap_Transparency) {
		this.page_Overlap_Transparency = page_Overlap_Transparency;
	}

	public String getPage_Overlap_Fill_Color() {
		if(page_Overlap_Fill_Color==null){
			return "255,204,0";
		}
		return page_Overlap_Fill_Color;
	}

	public void setPage_Overlap_Fill_Color(String page_Overlap_Fill_Color) {
		this.page_Overlap_Fill_Color = page_Overlap_Fill_Color;
	}

	/**
	 * Also defaults to true, so page numbers are shown unless turned off explicitly.
	 */
	public boolean isIs_Show_Page_Numbers() {
		if(is_Show_Page_Numbers==null){
			return true;
		}
		return is_Show_Page_Numbers;
	}

	public void setIs_Show_Page_Numbers(Boolean is_Show_Page_Numbers) {
		this.is_Show_Page_Numbers = is_Show_Page_Numbers;
	}

	public int getPage_Number_Transparency() {
		if(page_Number_Transparency==null){
			return 0;
		}
		return page_Number_Transparency;
	}

	public void setPage_Number_Transparency(Integer page_Number_Transparency) {
		this.page_Number_Transparency = page_Number_Transparency;
	}

	public String getPage_Number_Color() {
		if(page_Number_Color==null){
			return "255,204,0";
		}
		return page_Number_Color;
	}

	public void setPage_Number_Color(String page_Number_Color) {
		this.page_Number_Color = page_Number_Color;
	}

	/**
	 * Unlike the other attributes, RowID has no default, so this getter can return null.
	 */
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
