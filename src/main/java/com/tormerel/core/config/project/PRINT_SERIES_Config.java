package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the serial printing settings; every missing attribute falls back to a default
 * in its getter, and the field stays null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PRINT_SERIES")
public class PRINT_SERIES_Config
    extends ProjectConfigParameter
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    /**
     * BigInteger allows any size in the XML; the value is not checked here for range or sign.
     */
    @XmlAttribute(name = "max_pages")
    protected BigInteger max_Pages;
    @XmlAttribute(name = "series_overview_page")
    protected Boolean series_Overview_Page;
    @XmlAttribute(name = "define_bordercolor")
    protected Boolean define_Bordercolor;
    @XmlAttribute(name = "overlap")
    protected BigInteger overlap;
    /**
     * The transparency fields are Integer so that an absent attribute (null) can be told apart
     * from an explicit 0.
     */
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
    @XmlAttribute(name = "page_overlap_fill_color")
    protected String page_Overlap_Fill_Color;
    @XmlAttribute(name = "is_show_page_numbers")
    protected Boolean is_Show_Page_Numbers;
    @XmlAttribute(name = "page_number_transparency")
    protected Integer page_Number_Transparency;
    @XmlAttribute(name = "page_number_color")
    protected String page_Number_Color;
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * <p>This Part is licensed and is part of the following modules: </p>WebOffice Basic  
     * Defines the maximal possible pages in serial printing when generating one print job.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMax_Pages() {
        // A new BigInteger is made on each call when the value is absent; compare with equals, not
        // ==.
        if (max_Pages == null) {
            return new BigInteger("16");
        } else {
            return max_Pages;
        }
    }

    /**
     * Defines the legal property of {@link #max_Pages}
     * 
     */
    public void setMax_Pages(BigInteger value) {
        this.max_Pages = value;
    }

    /**
     * Defines, whether an overview page with the current series of print jobs should be provided or not.
     * 
     */
    public boolean isSeries_Overview_Page() {
        if (series_Overview_Page == null) {
            return false;
        } else {
            return series_Overview_Page;
        }
    }

    /**
     * Defines the legal property of {@link #series_Overview_Page}
     * @see #isSeries_Overview_Page()
     */
    public void setSeries_Overview_Page(Boolean value) {
        this.series_Overview_Page = value;
    }

    /**
     * Defines, whether the stroke color and stroke transparency are defined in Show page series dialog.
     * 
     */
    public boolean isDefine_Bordercolor() {
        if (define_Bordercolor == null) {
            return false;
        } else {
            return define_Bordercolor;
        }
    }

    /**
     * Defines the legal property of {@link #define_Bordercolor}
     * @see #isDefine_Bordercolor()
     */
    public void setDefine_Bordercolor(Boolean value) {
        this.define_Bordercolor = value;
    }

    /**
     * <p>This Part is licensed and is part of the following modules: </p>WebOffice Basic  
     * Define overlappings in serial printing. Set percentage of overlapping for preview rendering, e.g.: define a page overlap of 10%.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getOverlap() {
        if (overlap == null) {
            // Default overlap is 0, meaning pages do not overlap. The value is read as a
            // percentage, e.g. 10 for 10%.
            return new BigInteger("0");
        } else {
            return overlap;
        }
    }

    /**
     * Defines the legal property of {@link #overlap}
     * 
     */
    public void setOverlap(BigInteger value) {
        this.overlap = value;
    }

    /**
     * Defines the alpha value of the printed page's border stroke.
     * In a series print, all pages with the same overlap are with same fill and stroke style
     * 
     */
    public int getPage_Stroke_Transparency() {
        // Default stroke alpha is 0. No range is enforced here.
        if (page_Stroke_Transparency == null) {
            return  0;
        } else {
            return page_Stroke_Transparency;
        }
    }

    /**
     * Defines the legal property of {@link #page_Stroke_Transparency}
     * 
     */
    public void setPage_Stroke_Transparency(Integer value) {
        this.page_Stroke_Transparency = value;
    }

    /**
     * value range should be between 0 and 255 for RGB-color.
     *  Defines, which color a borderline should have in the case that the borders of the 
     * printed pages are invisible at the screen. In a series print, all pages with the same overlap are with same fill 
     * and stroke style.
     * 
     */
    public String getPage_Stroke_Color() {
        if (page_Stroke_Color == null) {
            // Colours are "R,G,B" strings that are never parsed or validated here; a bad value is
            // passed on as it is.
            return "255,204,0";
        } else {
            return page_Stroke_Color;
        }
    }

    /**
     * Defines the legal property of {@link #page_Stroke_Color}
     * 
     */
    public void setPage_Stroke_Color(String value) {
        this.page_Stroke_Color = value;
    }

    /**
     * Defines the alpha value of the page fill color.
     * 
     */
    public int getPage_Fill_Transparency() {
        if (page_Fill_Transparency == null) {
            // Default fill alpha is 95, while the overlap and number alphas default to 50 and 70.
            return  95;
        } else {
            return page_Fill_Transparency;
        }
    }

    /**
     * Defines the legal property of {@link #page_Fill_Transparency}
     * 
     */
    public void setPage_Fill_Transparency(Integer value) {
        this.page_Fill_Transparency = value;
    }

    /**
     * Defines the fill color of the pages as RGB value.
     * 
     */
    public String getPage_Fill_Color() {
        if (page_Fill_Color == null) {
            // The default fill uses the same colour as the default stroke, so both default to one
            // colour.
            return "255,204,0";
        } else {
            return page_Fill_Color;
        }
    }

    /**
     * Defines the legal property of {@link #page_Fill_Color}
     * 
     */
    public void setPage_Fill_Color(String value) {
        this.page_Fill_Color = value;
    }

    /**
     * Defines whether overlapping parts of the pairs of pages should
     *  be filled or transparent.
     * 
     */
    public boolean isIs_Page_Overlap_Fill() {
        if (is_Page_Overlap_Fill == null) {
            // A missing attribute means the overlap is filled (true).
            return true;
        } else {
            return is_Page_Overlap_Fill;
        }
    }

    /**
     * Defines the legal property of {@link #is_Page_Overlap_Fill}
     * 
     */
    public void setIs_Page_Overlap_Fill(Boolean value) {
        this.is_Page_Overlap_Fill = value;
    }

    /**
     * Defines the alpha value of the fill color of the Page overlap
     *  
     * 
     */
    public int getPage_Overlap_Transparency() {
        if (page_Overlap_Transparency == null) {
            return  50;
        } else {
            return page_Overlap_Transparency;
        }
    }

    /**
     * Defines the legal property of {@link #page_Overlap_Transparency}
     * 
     */
    public void setPage_Overlap_Transparency(Integer value) {
        this.page_Overlap_Transparency = value;
    }

    /**
     * Defines the color of the overlapping parts of the pairs of pages in serial printing. 
     * To be a valid RGB-value, the numerical values should be between 0 and 255. 
     * In a series print, all pages with the same overlap are with same fill and stroke style. Example: "255,0,255".
     * 
     */
    public String getPage_Overlap_Fill_Color() {
        if (page_Overlap_Fill_Color == null) {
            // Default overlap colour "0,255,0" is different from the page fill, so overlaps stand
            // out by default.
            return "0,255,0";
        } else {
            return page_Overlap_Fill_Color;
        }
    }

    /**
     * Defines the legal property of {@link #page_Overlap_Fill_Color}
     * 
     */
    public void setPage_Overlap_Fill_Color(String value) {
        this.page_Overlap_Fill_Color = value;
    }

    /**
     * Defines whether the page ids should be shown in the upper left corner of the page.
     * 
     */
    public boolean isIs_Show_Page_Numbers() {
        if (is_Show_Page_Numbers == null) {
            // Page numbers are shown unless this is set to false.
            return true;
        } else {
            return is_Show_Page_Numbers;
        }
    }

    /**
     * Defines the legal property of {@link #is_Show_Page_Numbers}
     * 
     */
    public void setIs_Show_Page_Numbers(Boolean value) {
        this.is_Show_Page_Numbers = value;
    }

    /**
     * Defines the alpha value of the fill color of the text of the page Ids
     * 
     */
    public int getPage_Number_Transparency() {
        if (page_Number_Transparency == null) {
            return  70;
        } else {
            return page_Number_Transparency;
        }
    }

    /**
     * Defines the legal property of {@link #page_Number_Transparency}
     * 
     */
    public void setPage_Number_Transparency(Integer value) {
        this.page_Number_Transparency = value;
    }

    /**
     * Defines the color of the text of the Page IDs.
     * To be a valid RGB-value, the numerical values should be between 0 and 255. 
     * Example: "255,0,255".
     * 
     */
    public String getPage_Number_Color() {
        if (page_Number_Color == null) {
            // Default page number colour is "0,0,0".
            return "0,0,0";
        } else {
            return page_Number_Color;
        }
    }

    /**
     * Defines the legal property of {@link #page_Number_Color}
     * 
     */
    public void setPage_Number_Color(String value) {
        this.page_Number_Color = value;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
