package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field-level JAXB binding. The propOrder lists only the two child elements, because attributes
 * take no part in element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "categories",
    "pdf_CREDENTIALS"
})
@XmlRootElement(name = "DEFAULTS_COMMON")
public class DEFAULTS_COMMON_Config extends ProjectConfigParameter implements Serializable {

	// Same value as in the other config classes. It only has to stay stable for this class's
	// serialized form.
	private static final long serialVersionUID = 44441L;

	// Child element with no default; the getter returns null when the element is absent.
	@XmlElement(name = "CATEGORIES")
    protected CATEGORIES_Config categories;
	
	@XmlElement(name = "PDF_CREDENTIALS")
    protected PDF_CREDENTIALS_Config pdf_CREDENTIALS;
	
	@XmlAttribute(name = "adminemail")
    protected String adminemail;
	
	@XmlAttribute(name = "maxfeaturesreturned")
    protected BigInteger maxfeaturesreturned;
	
	@XmlAttribute(name = "max_suggestions")
    protected BigInteger max_Suggestions;
	
	@XmlAttribute(name = "compactsearch")
    protected Boolean compactsearch;
	
	@XmlAttribute(name = "show_search_concatenations")
    protected Boolean show_Search_Concatenations;
	
	@XmlAttribute(name = "show_search")
    protected Boolean show_Search;
	
	// Bound through AnySimpleTypeAdapter as an Object, so its runtime type depends on that adapter
	// and is not fixed here.
	@XmlAttribute(name = "ref_storedquery")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")		
    protected Object ref_Storedquery;
	
	@XmlAttribute(name = "can_store_queries")
    protected Boolean can_Store_Queries;
	
	@XmlAttribute(name = "use_relatebrowser")
    protected Boolean use_Relatebrowser;
	
	@XmlAttribute(name = "use_esri_precision")
    protected Boolean use_Esri_Precision;
	
	@XmlAttribute(name = "resultprecision")
    protected BigInteger resultprecision;
	
	@XmlAttribute(name = "resultprecision_measure")
    protected BigInteger resultprecision_Measure;
	
	@XmlAttribute(name = "resultprecision_mainproj")
    protected BigInteger resultprecision_Mainproj;
	
	@XmlAttribute(name = "use_group_numbers")
    protected Boolean use_Group_Numbers;
	
	@XmlAttribute(name = "dateformat")
    protected String dateformat;
	
	@XmlAttribute(name = "timeformat")
    protected Timeformat_List timeformat;
	
	@XmlAttribute(name = "hide_time_on_audit_fields")
    protected Boolean hide_Time_On_Audit_Fields;
	
	@XmlAttribute(name = "export_filename_projectname")
    protected Boolean export_Filename_Projectname;
	
	@XmlAttribute(name = "do_archive_print_ouput")
    protected Boolean do_Archive_Print_Ouput;
	
	@XmlAttribute(name = "do_archive_epaper_output")
    protected Boolean do_Archive_Epaper_Output;
	
	@XmlAttribute(name = "do_secure_pdf")
    protected Boolean do_Secure_Pdf;
	
	@XmlAttribute(name = "hide_docking_menu")
    protected Boolean hide_Docking_Menu;
	
	@XmlAttribute(name = "searchresult_event")
    protected Searchresult_Event_List searchresult_Event;
	
	@XmlAttribute(name = "default_userprofile")
    protected String default_Userprofile;
	
	// Stored as a boxed Long so that "absent" can be told apart, but the getter returns a
	// primitive long with a fallback.
	@XmlAttribute(name = "vertex_snap_tolerance")
    protected Long vertex_Snap_Tolerance;
	
	@XmlAttribute(name = "demand_http_compression")
    protected Boolean demand_Http_Compression;
	
	@XmlAttribute(name = "RowID")
    protected Long rowID;
	
	/**
     * Gets the value of the categories property.
     * 
     * @return
     *     possible object is
     *     {@link CATEGORIES_Config }
     *     
     */
    public CATEGORIES_Config getCATEGORIES() {
        return categories;
    }

    /**
     * Sets the value of the categories property.
     * 
     * @param categories
     *     allowed object is
     *     {@link CATEGORIES_Config }
     *     
     */
    public void setCATEGORIES(CATEGORIES_Config categories) {
        this.categories = categories;
    }
    
	/**
     * Gets the value of the pdf_Credentials property.
     * 
     * @return
     *     possible object is
     *     {@link PDF_CREDENTIALS_Config }
     *     
     */
    public PDF_CREDENTIALS_Config getPDF_CREDENTIALS() {
        return pdf_CREDENTIALS;
    }

    /**
     * Sets the value of the pdf_Credentials property.
     * 
     * @param pdf_CREDENTIALS
     *     allowed object is
     *     {@link PDF_CREDENTIALS_Config }
     *     
     */
    public void setPDF_CREDENTIALS(PDF_CREDENTIALS_Config pdf_CREDENTIALS) {
        this.pdf_CREDENTIALS = pdf_CREDENTIALS;
    }

    /**
     * Gets the value of the adminemail property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdminemail() {
        return adminemail;
    }

    /**
     * Sets the value of the adminemail property.
     * 
     * @param adminemail
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdminemail(String adminemail) {
        this.adminemail = adminemail;
    }

    /**
     * Gets the value of the maxfeaturesreturned property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxfeaturesreturned() {
    	// Every BigInteger getter in this class follows the same pattern. A null field returns a
    	// fresh default (here 300) without storing it, so marshalling still omits the attribute.
    	// Compare results with equals, never ==.
    	if (this.maxfeaturesreturned == null) return new BigInteger("300");
        return maxfeaturesreturned;
    }

    /**
     * Sets the value of the maxfeaturesreturned property.
     * 
     * @param maxfeaturesreturned
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxfeaturesreturned(BigInteger maxfeaturesreturned) {
        this.maxfeaturesreturned = maxfeaturesreturned;
    }

    /**
     * Gets the value of the maxSuggestions property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMax_Suggestions() {
    	// Defaults to 15 when unset.
    	if (this.max_Suggestions == null) return new BigInteger("15");
        return max_Suggestions;
    }

    /**
     * Sets the value of the maxSuggestions property.
     * 
     * @param max_Suggestions
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMax_Suggestions(BigInteger max_Suggestions) {
        this.max_Suggestions = max_Suggestions;
    }

    /**
     * Gets the value of the compactsearch property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isCompactsearch() {
    	// The boolean getters unbox the stored Boolean. A null field returns the fallback instead
    	// of throwing NullPointerException; for this one the fallback is true.
    	if (this.compactsearch == null) return true;
        return compactsearch;
    }

    /**
     * Sets the value of the compactsearch property.
     * 
     * @param compactsearch
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCompactsearch(Boolean compactsearch) {
        this.compactsearch = compactsearch;
    }

    /**
     * Gets the value of the showSearchConcatenations property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isShow_Search_Concatenations() {
    	// Defaults to false when unset, unlike compactsearch and show_search, which default to
    	// true.
    	if (this.show_Search_Concatenations == null) return false;
        return show_Search_Concatenations;
    }

    /**
     * Sets the value of the showSearchConcatenations property.
     * 
     * @param show_Search_Concatenations
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Search_Concatenations(Boolean show_Search_Concatenations) {
        this.show_Search_Concatenations = show_Search_Concatenations;
    }

    /**
     * Gets the value of the showSearch property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isShow_Search() {
    	// Defaults to true when unset; set false explicitly to turn it off.
    	if (this.show_Search == null) return true;
        return show_Search;
    }

    /**
     * Sets the value of the showSearch property.
     * 
     * @param show_Search
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Search(Boolean show_Search) {
        this.show_Search = show_Search;
    }

    /**
     * Gets the value of the refStoredquery property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Storedquery() {
        return ref_Storedquery;
    }

    /**
     * Sets the value of the refStoredquery property.
     * 
     * @param ref_Storedquery
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Storedquery(Object ref_Storedquery) {
        this.ref_Storedquery = ref_Storedquery;
    }

    /**
     * Gets the value of the canStoreQueries property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isCan_Store_Queries() {
    	// Defaults to false when unset.
    	if (this.can_Store_Queries == null) return false;
        return can_Store_Queries;
    }

    /**
     * Sets the value of the canStoreQueries property.
     * 
     * @param can_Store_Queries
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCan_Store_Queries(Boolean can_Store_Queries) {
        this.can_Store_Queries = can_Store_Queries;
    }

    /**
     * Gets the value of the useRelatebrowser property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isUse_Relatebrowser() {
    	// Defaults to true when unset.
    	if (this.use_Relatebrowser == null) return true;
        return use_Relatebrowser;
    }

    /**
     * Sets the value of the useRelatebrowser property.
     * 
     * @param use_Relatebrowser
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Relatebrowser(Boolean use_Relatebrowser) {
        this.use_Relatebrowser = use_Relatebrowser;
    }

    /**
     * Gets the value of the useEsriPrecision property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isUse_Esri_Precision() {
    	// Defaults to true when unset.
    	if (this.use_Esri_Precision == null) return true;
        return use_Esri_Precision;
    }

    /**
     * Sets the value of the useEsriPrecision property.
     * 
     * @param use_Esri_Precision
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Esri_Precision(Boolean use_Esri_Precision) {
        this.use_Esri_Precision = use_Esri_Precision;
    }

    /**
     * Gets the value of the resultprecision property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getResultprecision() {
    	// The three precision getters each fall back to 2 independently. Setting one does not
    	// affect the others.
    	if (this.resultprecision == null) return new BigInteger("2");
        return resultprecision;
    }

    /**
     * Sets the value of the resultprecision property.
     * 
     * @param resultprecision
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setResultprecision(BigInteger resultprecision) {
        this.resultprecision = resultprecision;
    }

    /**
     * Gets the value of the resultprecisionMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getResultprecision_Measure() {
    	// Defaults to 2 when unset, regardless of resultprecision.
    	if (this.resultprecision_Measure == null) return new BigInteger("2");
        return resultprecision_Measure;
    }

    /**
     * Sets the value of the resultprecisionMeasure property.
     * 
     * @param resultprecision_Measure
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setResultprecision_Measure(BigInteger resultprecision_Measure) {
        this.resultprecision_Measure = resultprecision_Measure;
    }

    /**
     * Gets the value of the resultprecisionMainproj property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getResultprecision_Mainproj() {
    	// Defaults to 2 when unset, regardless of the other two precision values.
    	if (this.resultprecision_Mainproj == null) return new BigInteger("2");
        return resultprecision_Mainproj;
    }

    /**
     * Sets the value of the resultprecisionMainproj property.
     * 
     * @param resultprecision_Mainproj
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setResultprecision_Mainproj(BigInteger resultprecision_Mainproj) {
        this.resultprecision_Mainproj = resultprecision_Mainproj;
    }

    /**
     * Gets the value of the useGroupNumbers property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isUse_Group_Numbers() {
    	// Defaults to true when unset.
    	if (this.use_Group_Numbers == null) return true;
        return use_Group_Numbers;
    }

    /**
     * Sets the value of the useGroupNumbers property.
     * 
     * @param use_Group_Numbers
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Group_Numbers(Boolean use_Group_Numbers) {
        this.use_Group_Numbers = use_Group_Numbers;
    }

    /**
     * Gets the value of the dateformat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDateformat() {
    	// Returns the pattern string as stored, or the fallback "DD.MM.YYYY". No format check is
    	// done here, so an invalid pattern is passed through unchanged.
    	if (this.dateformat == null) return "DD.MM.YYYY";
        return dateformat;
    }

    /**
     * Sets the value of the dateformat property.
     * 
     * @param dateformat
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    /**
     * Gets the value of the timeformat property.
     * 
     * @return
     *     possible object is
     *     {@link Timeformat_List }
     *     
     */
    public Timeformat_List getTimeformat() {
    	// An absent attribute maps to the HH___MM___SS constant. A value not matching any
    	// Timeformat_List constant is rejected or nulled during unmarshalling, before it reaches
    	// this getter.
    	if (this.timeformat == null) return Timeformat_List.HH___MM___SS;
        return timeformat;
    }

    /**
     * Sets the value of the timeformat property.
     * 
     * @param timeformat
     *     allowed object is
     *     {@link Timeformat_List }
     *     
     */
    public void setTimeformat(Timeformat_List timeformat) {
        this.timeformat = timeformat;
    }

    /**
     * Gets the value of the hideTimeOnAuditFields property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isHide_Time_On_Audit_Fields() {
    	// Defaults to false when unset.
    	if (this.hide_Time_On_Audit_Fields == null) return false;
        return hide_Time_On_Audit_Fields;
    }

    /**
     * Sets the value of the hideTimeOnAuditFields property.
     * 
     * @param hide_Time_On_Audit_Fields
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHide_Time_On_Audit_Fields(Boolean hide_Time_On_Audit_Fields) {
        this.hide_Time_On_Audit_Fields = hide_Time_On_Audit_Fields;
    }

    /**
     * Gets the value of the exportFilenameProjectname property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isExport_Filename_Projectname() {
    	// Defaults to false when unset.
    	if (this.export_Filename_Projectname == null) return false;
        return export_Filename_Projectname;
    }

    /**
     * Sets the value of the exportFilenameProjectname property.
     * 
     * @param export_Filename_Projectname
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExport_Filename_Projectname(Boolean export_Filename_Projectname) {
        this.export_Filename_Projectname = export_Filename_Projectname;
    }

    /**
     * Gets the value of the doArchivePrintOuput property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isDo_Archive_Print_Ouput() {
    	// Defaults to false when unset. The misspelt "ouput" matches the XML attribute name, so
    	// renaming it changes which attribute is bound.
    	if (this.do_Archive_Print_Ouput == null) return false;
        return do_Archive_Print_Ouput;
    }

    /**
     * Sets the value of the doArchivePrintOuput property.
     * 
     * @param do_Archive_Print_Ouput
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDo_Archive_Print_Ouput(Boolean do_Archive_Print_Ouput) {
        this.do_Archive_Print_Ouput = do_Archive_Print_Ouput;
    }

    /**
     * Gets the value of the doArchiveEpaperOutput property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isDo_Archive_Epaper_Output() {
    	// Defaults to false when unset.
    	if (this.do_Archive_Epaper_Output == null) return false;
    	return do_Archive_Epaper_Output;
    }

    /**
     * Sets the value of the doArchiveEpaperOutput property.
     * 
     * @param do_Archive_Epaper_Output
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDo_Archive_Epaper_Output(Boolean do_Archive_Epaper_Output) {
        this.do_Archive_Epaper_Output = do_Archive_Epaper_Output;
    }

    /**
     * Gets the value of the doSecurePdf property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isDo_Secure_Pdf() {
    	// Defaults to false when unset.
    	if (this.do_Secure_Pdf == null) return false;
        return do_Secure_Pdf;
    }

    /**
     * Sets the value of the doSecurePdf property.
     * 
     * @param do_Secure_Pdf
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDo_Secure_Pdf(Boolean do_Secure_Pdf) {
        this.do_Secure_Pdf = do_Secure_Pdf;
    }

    /**
     * Gets the value of the hideDockingMenu property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isHide_Docking_Menu() {
    	// Defaults to false when unset.
    	if (this.hide_Docking_Menu == null) return false;
        return hide_Docking_Menu;
    }

    /**
     * Sets the value of the hideDockingMenu property.
     * 
     * @param hide_Docking_Menu
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHide_Docking_Menu(Boolean hide_Docking_Menu) {
        this.hide_Docking_Menu = hide_Docking_Menu;
    }

    /**
     * Gets the value of the searchresultEvent property.
     * 
     * @return
     *     possible object is
     *     {@link Searchresult_Event_List }
     *     
     */
    public Searchresult_Event_List getSearchresult_Event() {
    	// Defaults to ON_MOUSE_OVER when unset.
    	if (this.searchresult_Event == null) return Searchresult_Event_List.ON_MOUSE_OVER;
        return searchresult_Event;
    }

    /**
     * Sets the value of the searchresultEvent property.
     * 
     * @param searchresult_Event
     *     allowed object is
     *     {@link Searchresult_Event_List }
     *     
     */
    public void setSearchresult_Event(Searchresult_Event_List searchresult_Event) {
        this.searchresult_Event = searchresult_Event;
    }

    /**
     * Gets the value of the defaultUserprofile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefault_Userprofile() {
    	// Falls back to the profile name "default_weboffice". An empty string in the XML is not
    	// null, so it is returned as is.
    	if (this.default_Userprofile == null) return "default_weboffice";
        return default_Userprofile;
    }

    /**
     * Sets the value of the defaultUserprofile property.
     * 
     * @param default_Userprofile
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefault_Userprofile(String default_Userprofile) {
        this.default_Userprofile = default_Userprofile;
    }

    /**
     * Gets the value of the vertexSnapTolerance property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public long getVertex_Snap_Tolerance() {
    	// Defaults to 10 when unset. Otherwise the stored Long is unboxed, which is safe here
    	// because null is handled first.
    	if (this.vertex_Snap_Tolerance == null) return 10l;
    	return vertex_Snap_Tolerance;
    }

    /**
     * Sets the value of the vertexSnapTolerance property.
     * 
     * @param vertex_Snap_Tolerance
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setVertex_Snap_Tolerance(Long vertex_Snap_Tolerance) {
        this.vertex_Snap_Tolerance = vertex_Snap_Tolerance;
    }

    /**
     * Gets the value of the demandHttpCompression property.
     * 
     * @return
     *     the value, or its default if not set
     *     
     */
    public boolean isDemand_Http_Compression() {
    	// Defaults to true when unset; only an explicit false disables it.
    	if (this.demand_Http_Compression == null) return true;
        return demand_Http_Compression;
    }

    /**
     * Sets the value of the demandHttpCompression property.
     * 
     * @param demand_Http_Compression
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDemand_Http_Compression(Boolean demand_Http_Compression) {
        this.demand_Http_Compression = demand_Http_Compression;
    }
    
	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		// No default, so this returns null when the RowID attribute is absent.
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
