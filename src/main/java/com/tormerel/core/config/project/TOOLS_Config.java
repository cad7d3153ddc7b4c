/*
 * Holds a project's toolbar setup as a JAXB-bound object tree: one field per tool, tool group or
 * list of custom tools, read from and written to a TOOLS root element. JAXB fills and reads the
 * fields directly while unmarshalling and marshalling. The rest of the program reaches the same
 * fields through the getter and setter pairs, so both routes see one shared state. Single tools
 * are plain references that stay null when their element is absent. Repeatable entries live in
 * lists that start empty, are recreated by their getters if null, and are handed out live for
 * callers to change. The propOrder on the class fixes the order of child elements on output; the
 * traditional_style, ref_tool_base, lic and RowID attributes sit beside them.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With field access, JAXB binds every non-static, non-transient field directly and ignores the
 * unannotated getters and setters. Logic in those methods, such as the null-to-false rule of
 * isTraditional_Style or the list creation in the list getters, therefore does not run while XML
 * is read or written. The propOrder that follows names Java fields, not XML element names, and
 * fixes the order in which child elements are written. JAXB rejects the class when building its
 * context if a bound element field is missing from propOrder, or if a listed name matches no
 * field. The empty type name makes the type anonymous.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"tOOLZOOMIN",
        "tOOLZOOMOUT",
        "tOOLPAN",
        "tOOLZOOMLAST",
        "tOOLZOOMFULL",
        "tOOLZOOMCONTINUOUS",
        "tOOLMAGNIFY",
        "CUSTOMNAVIGATIONS",
        "tOOLGROUPNAVIGATION",
        "tOOLSELECTRECTANGLE", 
        "tOOLSELECTLINE", 
        "tOOLSELECTPOLYGON",
        "tOOLSELECTPERIPHERY",
        "CUSTOMSELECTS",
        "tOOLGROUPSELECT",
        "tOOLSELECTCLEAR",
        "tOOLBUFFER",
        "tOOLIDENTIFYLAYER",
        "tOOLRASTERINFO",
        "CUSTOMIDENTIFIES",
        "tOOLGROUPIDENTIFY",
        "tOOLMEASUREPOINT",
        "tOOLMEASURELINE",
        "tOOLMEASUREAREA",
        "tOOLMEASUREPERPENDICULAR",
        "tOOLMEASUREARCLENGTH",
        "tOOLMEASURECONCENTRIC",
        "tOOLMARKUP",
        "tOOLMEETINGPOINT",
        "tOOLLABEL",
        "tOOLMULTIFEATURELABEL",
        "CUSTOMMEASURES",
        "tOOLGROUPMEASURE",
        "tOOLPRINT",
        "tOOLEPAPER",
        "tOOLMAPEXPORT",
        "tOOLEXTRACT",
        "CUSTOMEXPORTS",
        "tOOLGROUPEXPORT",
        "tOOLADDWMS",
        "tOOLADDAGSREST",
        "CUSTOMADDSERVICES",
        "tOOLGROUPADDSERVICE",
        "tOOLFAVORITES",
        "tOOLEMAILMAP",
        "tOOLCOORDSEARCH",
        "tOOLMAPOVERLAY",
        "tOOLGEONISNETTRACE",
        "tOOLNETTRACEOPERATIONS",
        "CUSTOMWEBINTEGRATIONS",
        "tOOLGROUPWEBINTEGRATION",
        "tOOLGEOPROCESSINGS",
        "tOOLGROUPGEOPROCESSING",
        "tOOLSPATIALANALYSIS",
        "tOOLDESKTOPINTEGRATOR",
        "tOOLDESKTOPGDBONLINE",
        "tOOLDESKTOPDKMONLINE",
        "CUSTOMDESKTOPINTEGRATIONS",
        "tOOLGROUPDESKTOPINTEGRATION",
        "tOOLEDIT",
        "tOOLUPLOADGEOTAGGEDIMAGES",
        "tOOLUPLOADGEODATA",
        "tOOLPASSWORDCHANGE", 
        "tOOLLANGUAGE",
        "tOOLCOPYRIGHTINFO",
        "tOOLHELP",
        "tOOLLOGOUT",
        "tOOLIDENTIFYMAPTIP",
        "tOOLGEOLOCATION",
        "tOOLUTSERVEROBJECTINFO", 
        "tOOLUTSERVERSELECTIONRECTANGLE", 
        "tOOLUTSERVEREDITMGMR",
        "tOOLUTSERVEROBJECTMGMR",
        "tOOLUTSERVEROBJECTLISTS",
        "tOOLUTSERVEROBJECTQUERY",
        "tOOLUTSERVERNETTRACE",
        "tOOLUTSERVERADDRESSQUERY",
        "tOOLUTSERVERPARCELQUERY",
        "tOOLGROUPUTSERVER",
        "tOOLWEBCODIOPTIONS",
        "tOOLWEBCODIIDENTIFY",
        "tOOLWEBCODISELECT",
        "tOOLWEBCODIDESELECT",
        "tOOLWEBCODICREATESYMBOL",
        "tOOLWEBCODICREATELINE",
        "tOOLWEBCODICREATEAREA",
        "tOOLWEBCODICREATERECTANGLE",
        "tOOLWEBCODICREATETEXT",
        "tOOLWEBCODICREATECIRCLE",
        "tOOLWEBCODIDELETECODIOBJECTS",
        "tOOLWEBCODIZOOMCODIOBJECTS",
        "tOOLWEBCODICONSTRUCTIONLINE",
        "tOOLWEBCODICONSTRUCTIONLINEPARALLELTHROUGHPOINTS",
        "tOOLWEBCODICONSTRUCTIONLINEPARALLELDISTANCE",
        "tOOLWEBCODICONSTRUCTIONLINENORMALTHROUGHPOINTS",
        "tOOLWEBCODICONSTRUCTIONCIRCLE",
        "tOOLWEBCODICONSTRUCTIONCIRCLETHROUGH3POINTS",
        "tOOLWEBCODIDELETEHELPOBJECTS",
        "tOOLWEBCODIDIMENSIONPOINTTOPOINT",
        "tOOLWEBCODICALCULATEAREA",
        "tOOLWEBCODICALCULATELENGTH",
        "tOOLWEBCODILOADSKETCH",
        "tOOLWEBCODISAVESKETCH",
        "tOOLGROUPWEBCODI",
        "tOOLESRIPRINT",
        "tOOLK5LABEL",
        "tOOLAGDAGEOOFFICEONLINE",
        "tOOLGRAPHICSEXCHANGE"
        })
@XmlRootElement(name = "TOOLS")
public class TOOLS_Config extends ProjectConfigParameter implements Serializable {
	// Version stamp checked by Java serialization: a stream written by a class with one value
	// cannot be read back by a class carrying a different value. Changing it therefore makes
	// earlier serialized instances unreadable.
	private static final long serialVersionUID = 44441l;

    // Each single-tool field is a plain reference. It stays null when its element is absent from
    // the input, and a null field writes no element on output, so a missing tool stays missing on
    // a read-then-write round trip. TOOL_ZOOMIN, TOOL_ZOOMOUT, TOOL_PAN, TOOL_ZOOMFULL and
    // TOOL_ZOOMCONTINUOUS all use the shared Tool_Base_Basic type rather than a dedicated config
    // class.
    @XmlElement(name = "TOOL_ZOOMIN")
    protected Tool_Base_Basic tOOLZOOMIN;
    @XmlElement(name = "TOOL_ZOOMOUT")
    protected Tool_Base_Basic tOOLZOOMOUT;
    @XmlElement(name = "TOOL_PAN")
    protected Tool_Base_Basic tOOLPAN;
    // Unlike the navigation entries around it, this one has its own config type. Any change to
    // what TOOL_ZOOMLAST may contain is made in TOOL_ZOOMLAST_Config, not in Tool_Base_Basic.
    @XmlElement(name = "TOOL_ZOOMLAST")
    protected TOOL_ZOOMLAST_Config tOOLZOOMLAST;
    @XmlElement(name = "TOOL_ZOOMFULL")
    protected Tool_Base_Basic tOOLZOOMFULL;
    @XmlElement(name = "TOOL_ZOOMCONTINUOUS")
    protected Tool_Base_Basic tOOLZOOMCONTINUOUS;
    @XmlElement(name = "TOOL_MAGNIFY")
    protected TOOL_MAGNIFY_Config tOOLMAGNIFY;
    // Repeatable element: each TOOL_CUSTOM_NAVIGATION occurrence becomes one list entry in
    // document order, and each entry is written back as one element. For example, three such
    // elements read in give a list of size 3 and three elements out again. The element name is
    // singular while the field is plural, and propOrder must use the field name. Because the list
    // is created at declaration, an input with none of these elements leaves it empty rather than
    // null.
    @XmlElement(name = "TOOL_CUSTOM_NAVIGATION")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMNAVIGATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
    // Group element for the navigation section. In propOrder it follows the custom navigation
    // list, so on output it comes after the individual navigation tools and their custom entries.
    // A similar layout, with each custom list placed just before its group element, repeats for
    // the select, identify, measure, export, add-service, web-integration and desktop-integration
    // sections.
    @XmlElement(name = "TOOLGROUP_NAVIGATION")
    protected TOOLGROUP_NAVIGATION_Config tOOLGROUPNAVIGATION;
    
    // Selection tools start here, and rectangle, line, polygon and periphery each have their own
    // config type. The XML names come from the annotations, not the fields, so a field can be
    // renamed without changing the document format as long as its propOrder entry is renamed with
    // it.
    @XmlElement(name = "TOOL_SELECT_RECTANGLE")
    protected TOOL_SELECT_RECTANGLE_Config tOOLSELECTRECTANGLE;
    @XmlElement(name = "TOOL_SELECT_LINE")
    protected TOOL_SELECT_LINE_Config tOOLSELECTLINE;
	@XmlElement(name = "TOOL_SELECT_POLYGON")
	protected TOOL_SELECT_POLYGON_Config tOOLSELECTPOLYGON;
	@XmlElement(name = "TOOL_SELECT_PERIPHERY")
	protected TOOL_SELECT_PERIPHERY_Config tOOLSELECTPERIPHERY;
    // Holds the TOOL_CUSTOM_SELECT entries. It uses the same Tool_Web_Integration_Customtool_
    // entry type as every other custom list in this class, so one entry class describes custom
    // tools in all sections.
    @XmlElement(name = "TOOL_CUSTOM_SELECT")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMSELECTS = new FixedList<Tool_Web_Integration_Customtool_>();
    // Group element for the selection section; on output it is written after the custom select
    // entries.
    @XmlElement(name = "TOOLGROUP_SELECT")
    protected TOOLGROUP_SELECT_Config tOOLGROUPSELECT;
    // Clear-selection and buffer come after TOOLGROUP_SELECT in propOrder, so on output they
    // follow the select group rather than preceding it. Both use the basic tool type.
    @XmlElement(name = "TOOL_SELECT_CLEAR")
    protected Tool_Base_Basic tOOLSELECTCLEAR;
    @XmlElement(name = "TOOL_BUFFER")
    protected Tool_Base_Basic tOOLBUFFER;
    
    // Identify section: layer identify and raster info come before the TOOL_CUSTOM_IDENTIFY
    // entries and the identify group element, in the same order as propOrder.
    @XmlElement(name = "TOOL_IDENTIFY_LAYER")
    protected TOOL_IDENTIFY_LAYER_Config tOOLIDENTIFYLAYER;
    @XmlElement(name = "TOOL_RASTERINFO")
    protected TOOL_RASTERINFO_Config tOOLRASTERINFO;
    // Custom identify entries. Like the other custom lists, there is no setter for this field; it
    // is changed only through the list its getter returns.
    @XmlElement(name = "TOOL_CUSTOM_IDENTIFY")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMIDENTIFIES = new FixedList<Tool_Web_Integration_Customtool_>();
    @XmlElement(name = "TOOLGROUP_IDENTIFY")
    protected TOOLGROUP_IDENTIFY_Config tOOLGROUPIDENTIFY;
    
    // Measure section: six measuring tools, then markup, meeting point and the two label tools,
    // all before the custom measure list and its group. In output order the label tools therefore
    // belong to the measure block.
    @XmlElement(name = "TOOL_MEASURE_POINT")
    protected TOOL_MEASURE_POINT_Config tOOLMEASUREPOINT;
    @XmlElement(name = "TOOL_MEASURE_LINE")
    protected TOOL_MEASURE_LINE_Config tOOLMEASURELINE;
    @XmlElement(name = "TOOL_MEASURE_AREA")
    protected TOOL_MEASURE_AREA_Config tOOLMEASUREAREA;
    @XmlElement(name = "TOOL_MEASURE_PERPENDICULAR")
    protected TOOL_MEASURE_PERPENDICULAR_Config tOOLMEASUREPERPENDICULAR;
    @XmlElement(name = "TOOL_MEASURE_ARCLENGTH")
    protected TOOL_MEASURE_ARCLENGTH_Config tOOLMEASUREARCLENGTH;
    @XmlElement(name = "TOOL_MEASURE_CONCENTRIC")
    protected TOOL_MEASURE_CONCENTRIC_Config tOOLMEASURECONCENTRIC;
	@XmlElement(name = "TOOL_MARKUP")
	protected TOOL_MARKUP_Config tOOLMARKUP;
	@XmlElement(name = "TOOL_MEETINGPOINT")
	protected TOOL_MEETINGPOINT_Config tOOLMEETINGPOINT;
	@XmlElement(name = "TOOL_LABEL")
	protected TOOL_LABEL_Config tOOLLABEL;
	// Multi-feature labelling has its own config type, separate from TOOL_LABEL_Config. The two
	// label tools are therefore set, read and left out independently.
	@XmlElement(name = "TOOL_MULTIFEATURE_LABEL")
	protected TOOL_MULTIFEATURE_LABEL_Config tOOLMULTIFEATURELABEL;
    @XmlElement(name = "TOOL_CUSTOM_MEASURE")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMMEASURES = new FixedList<Tool_Web_Integration_Customtool_>();
    // Group element that closes the measure block; it is written after every TOOL_CUSTOM_MEASURE
    // entry.
    @XmlElement(name = "TOOLGROUP_MEASURE")
    protected TOOLGROUP_MEASURE_Config tOOLGROUPMEASURE;

	    
    // Export section: print, e-paper and map export, then extract, the custom exports and the
    // export group, in that output order.
    @XmlElement(name = "TOOL_PRINT")
    protected TOOL_PRINT_Config tOOLPRINT;	    
    @XmlElement(name = "TOOL_EPAPER")
    protected TOOL_EPAPER_Config tOOLEPAPER;	    
    @XmlElement(name = "TOOL_MAPEXPORT")
    protected TOOL_MAPEXPORT_Config tOOLMAPEXPORT;			
    
    @XmlElement(name = "TOOL_EXTRACT")
    protected TOOL_EXTRACT_Config tOOLEXTRACT;
    @XmlElement(name = "TOOL_CUSTOM_EXPORT")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMEXPORTS = new FixedList<Tool_Web_Integration_Customtool_>();
    @XmlElement(name = "TOOLGROUP_EXPORT")
    protected TOOLGROUP_EXPORT_Config tOOLGROUPEXPORT;
	
    // Service-adding tools: TOOL_ADD_WMS and TOOL_ADD_AGS_REST come before the custom add-service
    // entries and the add-service group element.
    @XmlElement(name = "TOOL_ADD_WMS")
    protected TOOL_ADD_WMS_Config tOOLADDWMS;	    
    @XmlElement(name = "TOOL_ADD_AGS_REST")
    protected TOOL_ADD_AGS_REST_Config tOOLADDAGSREST;
    @XmlElement(name = "TOOL_CUSTOM_ADDSERVICE")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMADDSERVICES = new FixedList<Tool_Web_Integration_Customtool_>();
    @XmlElement(name = "TOOLGROUP_ADDSERVICE")
    protected TOOLGROUP_ADDSERVICE_Config tOOLGROUPADDSERVICE;
	    
	// Favorites, e-mail map, coordinate search, map overlay and the two net-trace tools come just
	// before the custom web-integration list and its group in propOrder. In the output they
	// therefore appear inside that block.
	@XmlElement(name = "TOOL_FAVORITES")
	protected TOOL_FAVORITES_Config tOOLFAVORITES;
	@XmlElement(name = "TOOL_EMAILMAP")
	protected TOOL_EMAILMAP_Config tOOLEMAILMAP;
	@XmlElement(name = "TOOL_COORDSEARCH")
	protected TOOL_COORDSEARCH_Config tOOLCOORDSEARCH;
	@XmlElement(name = "TOOL_MAPOVERLAY")
	protected TOOL_MAPOVERLAY_Config tOOLMAPOVERLAY;
	// This net-trace element and TOOL_NETTRACE_OPERATIONS below, like TOOL_UT_SERVER_NETTRACE
	// further down, each bind to their own field and config type. Setting one leaves the others
	// untouched.
	@XmlElement(name = "TOOL_GEONIS_NETTRACE")
	protected TOOL_GEONIS_NETTRACE_Config tOOLGEONISNETTRACE;		
	@XmlElement(name = "TOOL_NETTRACE_OPERATIONS")
	protected TOOL_NETTRACE_OPERATIONS_Config tOOLNETTRACEOPERATIONS;	

	// Each TOOL_CUSTOM_WEB_INTEGRATION element becomes one entry here. The getter returns this
	// same list object, so entries a caller adds are written out on the next marshal.
	@XmlElement(name = "TOOL_CUSTOM_WEB_INTEGRATION")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMWEBINTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
    @XmlElement(name = "TOOLGROUP_WEB_INTEGRATION")
    protected TOOLGROUP_WEB_INTEGRATION_Config tOOLGROUPWEBINTEGRATION;
	
	// The one list here whose entries are not custom tools: each TOOL_GEOPROCESSING element binds
	// to its own TOOL_GEOPROCESSING_Config. Several geoprocessing tools can thus be configured
	// side by side; for example, two elements read in give two entries in document order.
	@XmlElement(name = "TOOL_GEOPROCESSING")
	protected List<TOOL_GEOPROCESSING_Config> tOOLGEOPROCESSINGS  = new FixedList<TOOL_GEOPROCESSING_Config>();
	// Group for the geoprocessing entries. The section has no single tools of its own, only the
	// list above and this group.
	@XmlElement(name = "TOOLGROUP_GEOPROCESSING")
	protected TOOLGROUP_GEOPROCESSING_Config tOOLGROUPGEOPROCESSING;		
	// Spatial analysis follows the geoprocessing group in propOrder and is a single element, not a
	// list.
	@XmlElement(name = "TOOL_SPATIAL_ANALYSIS")
	protected TOOL_SPATIAL_ANALYSIS_Config tOOLSPATIALANALYSIS;		

    // The desktop-integration tools use Tool_Base_Standard instead of Tool_Base_Basic. The
    // password-change tool further down uses the same type.
    @XmlElement(name = "TOOL_DESKTOP_INTEGRATOR")
    protected Tool_Base_Standard tOOLDESKTOPINTEGRATOR;	    
    
    @XmlElement(name = "TOOL_DESKTOP_GDBONLINE")
    protected Tool_Base_Standard tOOLDESKTOPGDBONLINE;    
	    
    @XmlElement(name = "TOOL_DESKTOP_DKMONLINE")
    protected Tool_Base_Standard tOOLDESKTOPDKMONLINE;   
    
    // Custom desktop-integration entries, written between TOOL_DESKTOP_DKMONLINE and the
    // desktop-integration group element.
    @XmlElement(name = "TOOL_CUSTOM_DESKTOP_INTEGRATION")
    protected List<Tool_Web_Integration_Customtool_> CUSTOMDESKTOPINTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
    @XmlElement(name = "TOOLGROUP_DESKTOP_INTEGRATION")
    protected TOOLGROUP_DESKTOP_INTEGRATION_Config tOOLGROUPDESKTOPINTEGRATION;
	    
    // Editing and the two upload tools come after the desktop-integration group and have no group
    // element of their own.
    @XmlElement(name = "TOOL_EDIT")
    protected TOOL_EDIT_Config tOOLEDIT;
    @XmlElement(name = "TOOL_UPLOAD_GEOTAGGED_IMAGES")
    protected TOOL_UPLOAD_GEOTAGGED_IMAGES_Config tOOLUPLOADGEOTAGGEDIMAGES;	    
    @XmlElement(name = "TOOL_UPLOAD_GEODATA")
    protected TOOL_UPLOAD_GEODATA_Config tOOLUPLOADGEODATA;		    
    
    // Password change shares Tool_Base_Standard with the desktop tools, so no dedicated config
    // class is involved.
    @XmlElement(name = "TOOL_PASSWORDCHANGE")
    protected Tool_Base_Standard tOOLPASSWORDCHANGE; 
	    
    @XmlElement(name = "TOOL_LANGUAGE")
    protected TOOL_LANGUAGE_Config tOOLLANGUAGE;
    @XmlElement(name = "TOOL_COPYRIGHTINFO")
    protected TOOL_COPYRIGHTINFO_Config tOOLCOPYRIGHTINFO;		    
    @XmlElement(name = "TOOL_HELP")
    protected TOOL_HELP_Config tOOLHELP;		    
    @XmlElement(name = "TOOL_LOGOUT")
    protected TOOL_LOGOUT_Config tOOLLOGOUT;
    
    // The map-tip identify tool sits apart from the identify section. In propOrder it comes after
    // logout, not next to TOOL_IDENTIFY_LAYER, so its element is written far from the other
    // identify tools.
    @XmlElement(name = "TOOL_IDENTIFY_MAPTIP")
    protected TOOL_IDENTIFY_MAPTIP_Config tOOLIDENTIFYMAPTIP;
	
    @XmlElement(name = "TOOL_GEOLOCATION")
    protected TOOL_GEOLOCATION_Config tOOLGEOLOCATION;
    
    // UT server section: nine tool elements followed by TOOLGROUP_UT_SERVER. Unlike the sections
    // above, it has no custom list.
    @XmlElement(name = "TOOL_UT_SERVER_OBJECTINFO")
    protected TOOL_UT_SERVER_OBJECTINFO_Config tOOLUTSERVEROBJECTINFO; 
    @XmlElement(name = "TOOL_UT_SERVER_SELECTION_RECTANGLE")
    protected TOOL_UT_SERVER_SELECTION_RECTANGLE_Config tOOLUTSERVERSELECTIONRECTANGLE; 
    @XmlElement(name = "TOOL_UT_SERVER_EDITMGMR")
    protected TOOL_UT_SERVER_EDITMGMR_Config tOOLUTSERVEREDITMGMR; 
    @XmlElement(name = "TOOL_UT_SERVER_OBJECTMGMR")
    protected TOOL_UT_SERVER_OBJECTMGMR_Config tOOLUTSERVEROBJECTMGMR; 
    @XmlElement(name = "TOOL_UT_SERVER_OBJECTLISTS")
    protected TOOL_UT_SERVER_OBJECTLISTS_Config tOOLUTSERVEROBJECTLISTS; 
	@XmlElement(name = "TOOL_UT_SERVER_OBJECTQUERY")
	protected TOOL_UT_SERVER_OBJECTQUERY_Config tOOLUTSERVEROBJECTQUERY; 	    
	@XmlElement(name = "TOOL_UT_SERVER_NETTRACE")
	protected TOOL_UT_SERVER_NETTRACE_Config tOOLUTSERVERNETTRACE;     
	@XmlElement(name = "TOOL_UT_SERVER_ADDRESSQUERY")
	protected TOOL_UT_SERVER_ADDRESSQUERY_Config tOOLUTSERVERADDRESSQUERY; 
	@XmlElement(name = "TOOL_UT_SERVER_PARCELQUERY")
	protected TOOL_UT_SERVER_PARCELQUERY_Config tOOLUTSERVERPARCELQUERY; 	    
	// Group element closing the UT server section; it is written after TOOL_UT_SERVER_PARCELQUERY.
	@XmlElement(name = "TOOLGROUP_UT_SERVER")
	protected TOOLGROUP_UT_SERVER_Config tOOLGROUPUTSERVER; 
    
    // WEB_CODI section: options, identify, select and deselect, creation of symbols and shapes,
    // construction helpers, dimensioning, area and length calculation, and sketch load and save.
    // It ends with TOOLGROUP_WEB_CODI and, like the UT server section, has no custom list.
    @XmlElement(name = "TOOL_WEB_CODI_OPTIONS")
    protected TOOL_WEB_CODI_OPTIONS_Config tOOLWEBCODIOPTIONS; 
    @XmlElement(name = "TOOL_WEB_CODI_IDENTIFY")
    protected TOOL_WEB_CODI_IDENTIFY_Config tOOLWEBCODIIDENTIFY; 
    @XmlElement(name = "TOOL_WEB_CODI_SELECT")
    protected TOOL_WEB_CODI_SELECT_Config tOOLWEBCODISELECT; 
    @XmlElement(name = "TOOL_WEB_CODI_DESELECT")
    protected TOOL_WEB_CODI_DESELECT_Config tOOLWEBCODIDESELECT; 
    @XmlElement(name = "TOOL_WEB_CODI_CREATE_SYMBOL")
    protected TOOL_WEB_CODI_CREATE_SYMBOL_Config tOOLWEBCODICREATESYMBOL; 
    @XmlElement(name = "TOOL_WEB_CODI_CREATE_LINE")
    protected TOOL_WEB_CODI_CREATE_LINE_Config tOOLWEBCODICREATELINE; 
    @XmlElement(name = "TOOL_WEB_CODI_CREATE_AREA")
    protected TOOL_WEB_CODI_CREATE_AREA_Config tOOLWEBCODICREATEAREA; 
    @XmlElement(name = "TOOL_WEB_CODI_CREATE_RECTANGLE")
    protected TOOL_WEB_CODI_CREATE_RECTANGLE_Config tOOLWEBCODICREATERECTANGLE; 
    @XmlElement(name = "TOOL_WEB_CODI_CREATE_TEXT")
    protected TOOL_WEB_CODI_CREATE_TEXT_Config tOOLWEBCODICREATETEXT; 
    @XmlElement(name = "TOOL_WEB_CODI_CREATE_CIRCLE")
    protected TOOL_WEB_CODI_CREATE_CIRCLE_Config tOOLWEBCODICREATECIRCLE; 
    @XmlElement(name = "TOOL_WEB_CODI_DELETE_CODI_OBJECTS")
    protected TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config tOOLWEBCODIDELETECODIOBJECTS; 
    @XmlElement(name = "TOOL_WEB_CODI_ZOOM_CODI_OBJECTS")
    protected TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config tOOLWEBCODIZOOMCODIOBJECTS; 
    // Each construction variant, such as a parallel line through points versus one at a distance,
    // has its own element, field and config type. Configuring one variant leaves the others null
    // and absent from the output.
    @XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE")
    protected TOOL_WEB_CODI_CONSTRUCTION_LINE_Config tOOLWEBCODICONSTRUCTIONLINE; 	    
    @XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS")
    protected TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config tOOLWEBCODICONSTRUCTIONLINEPARALLELTHROUGHPOINTS; 		    
    @XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE")
    protected TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config tOOLWEBCODICONSTRUCTIONLINEPARALLELDISTANCE; 		        
    @XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS")
    protected TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config tOOLWEBCODICONSTRUCTIONLINENORMALTHROUGHPOINTS; 		    
    @XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_CIRCLE")
    protected TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config tOOLWEBCODICONSTRUCTIONCIRCLE; 		    
    @XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS")
    protected TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config tOOLWEBCODICONSTRUCTIONCIRCLETHROUGH3POINTS; 		    
    @XmlElement(name = "TOOL_WEB_CODI_DELETE_HELP_OBJECTS")
    protected TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config tOOLWEBCODIDELETEHELPOBJECTS; 	    
    @XmlElement(name = "TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT")
    protected TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config tOOLWEBCODIDIMENSIONPOINTTOPOINT; 	    
    @XmlElement(name = "TOOL_WEB_CODI_CALCULATE_AREA")
    protected TOOL_WEB_CODI_CALCULATE_AREA_Config tOOLWEBCODICALCULATEAREA; 	    
	@XmlElement(name = "TOOL_WEB_CODI_CALCULATE_LENGTH")
    protected TOOL_WEB_CODI_CALCULATE_LENGTH_Config tOOLWEBCODICALCULATELENGTH; 			    
    @XmlElement(name = "TOOL_WEB_CODI_LOAD_SKETCH")
    protected TOOL_WEB_CODI_LOAD_SKETCH_Config tOOLWEBCODILOADSKETCH; 	     
    @XmlElement(name = "TOOL_WEB_CODI_SAVE_SKETCH")
    protected TOOL_WEB_CODI_SAVE_SKETCH_Config tOOLWEBCODISAVESKETCH; 	         
    // Group element for the WEB_CODI tools, written after the sketch load and save elements.
    @XmlElement(name = "TOOLGROUP_WEB_CODI")
    protected TOOLGROUP_WEB_CODI_Config tOOLGROUPWEBCODI; 		    
        
    // The final four elements follow every group in propOrder, so they are written at the end of
    // TOOLS, after TOOLGROUP_WEB_CODI.
    @XmlElement(name = "TOOL_ESRI_PRINT")
    protected TOOL_ESRI_PRINT_Config tOOLESRIPRINT; 	   
	     
    @XmlElement(name = "TOOL_K5_LABEL")
    protected TOOL_K5_LABEL_Config tOOLK5LABEL;
     
    @XmlElement(name = "TOOL_AGDA_GEOOFFICE_ONLINE")
    protected TOOL_AGDA_GEOOFFICE_ONLINE_Config tOOLAGDAGEOOFFICEONLINE;    
     
    // Graphics exchange reuses Tool_Base_Basic, like the plain navigation tools at the top of the
    // class.
    @XmlElement(name = "TOOL_GRAPHICS_EXCHANGE")
    protected Tool_Base_Basic tOOLGRAPHICSEXCHANGE; 	
     
	// Boxed Boolean, so an absent attribute (null) can be told apart from an explicit false. A
	// null value is also left off on output, which keeps an input without the attribute free of it
	// when written back.
	@XmlAttribute(name = "traditional_style")
	protected Boolean traditional_Style;
    
	// Typed as Object, so the setter accepts any value. Conversion between this value and the
	// attribute text is left to AnySimpleTypeAdapter, and the declared schema type is
	// anySimpleType.
	@XmlAttribute(name = "ref_tool_base")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")    
    protected Object ref_Tool_Base;

    // Public static final, so the value is one constant shared by all instances and callers. It
    // has no setter and cannot change at run time.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    // Boxed Long: null means the RowID attribute is absent and is not written. The name must match
    // the input exactly, including the capitals, since XML attribute names are case-sensitive.
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    
    
	// Getters and setters here read and write the field directly, with no copying or checks. Their
	// names follow the XML element names, for example getTOOL_ZOOMIN for TOOL_ZOOMIN, while the
	// fields use the tOOL prefix. Because JAXB uses field access, these methods are the program's
	// route to the data, not the binding's.
	public Tool_Base_Basic getTOOL_ZOOMIN() {
		return tOOLZOOMIN;
	}

	// Passing null removes the tool: the field becomes null and the TOOL_ZOOMIN element is left
	// out the next time this object is marshalled.
	public void setTOOL_ZOOMIN(Tool_Base_Basic value) {
		this.tOOLZOOMIN = value;
	}

	public Tool_Base_Basic getTOOL_ZOOMOUT() {
		return tOOLZOOMOUT;
	}

	public void setTOOL_ZOOMOUT(Tool_Base_Basic value) {
		this.tOOLZOOMOUT = value;
	}

	public Tool_Base_Basic getTOOL_PAN() {
		return tOOLPAN;
	}

	public void setTOOL_PAN(Tool_Base_Basic value) {
		this.tOOLPAN = value;
	}

	public TOOL_ZOOMLAST_Config getTOOL_ZOOMLAST() {
		return tOOLZOOMLAST;
	}

	public void setTOOL_ZOOMLAST(TOOL_ZOOMLAST_Config value) {
		this.tOOLZOOMLAST = value;
	}

	public Tool_Base_Basic getTOOL_ZOOMFULL() {
		return tOOLZOOMFULL;
	}

	public void setTOOL_ZOOMFULL(Tool_Base_Basic value) {
		this.tOOLZOOMFULL = value;
	}

	public Tool_Base_Basic getTOOL_ZOOMCONTINUOUS() {
		return tOOLZOOMCONTINUOUS;
	}

	public void setTOOL_ZOOMCONTINUOUS(Tool_Base_Basic value) {
		this.tOOLZOOMCONTINUOUS = value;
	}

	public TOOL_MAGNIFY_Config getTOOL_MAGNIFY() {
		return tOOLMAGNIFY;
	}

	public void setTOOL_MAGNIFY(TOOL_MAGNIFY_Config value) {
		this.tOOLMAGNIFY = value;
	}

    // Lazy-guarded list getter with no matching setter. The custom navigation entries are changed
    // only by modifying the list this method returns.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_NAVIGATIONS() {

        // The field is initialised at declaration, so this branch runs only if something has since
        // assigned null to it directly. A fresh empty list is then put in place, so callers never
        // receive null.
        if (null == this.CUSTOMNAVIGATIONS) {
            this.CUSTOMNAVIGATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        // Returns the live field, not a copy. Adds, removes or reorders made by the caller change
        // what is written on the next marshal, and list order becomes element order.
        return this.CUSTOMNAVIGATIONS;

     }
    
	// May return null when the input had no TOOLGROUP_NAVIGATION element; callers must check
	// before use.
	public TOOLGROUP_NAVIGATION_Config getTOOLGROUP_NAVIGATION() {
		return tOOLGROUPNAVIGATION;
	}

	public void setTOOLGROUP_NAVIGATION(TOOLGROUP_NAVIGATION_Config value) {
		this.tOOLGROUPNAVIGATION = value;
	}

	public TOOL_SELECT_RECTANGLE_Config getTOOL_SELECT_RECTANGLE() {
		return tOOLSELECTRECTANGLE;
	}

	public void setTOOL_SELECT_RECTANGLE(TOOL_SELECT_RECTANGLE_Config value) {
		this.tOOLSELECTRECTANGLE = value;
	}
	
	public TOOL_SELECT_LINE_Config getTOOL_SELECT_LINE() {
		return tOOLSELECTLINE;
	}

	public void setTOOL_SELECT_LINE(TOOL_SELECT_LINE_Config value) {
		this.tOOLSELECTLINE = value;
	}

	public TOOL_SELECT_POLYGON_Config getTOOL_SELECT_POLYGON() {
		return tOOLSELECTPOLYGON;
	}

	public void setTOOL_SELECT_POLYGON(TOOL_SELECT_POLYGON_Config value) {
		this.tOOLSELECTPOLYGON = value;
	}	

	public TOOL_SELECT_PERIPHERY_Config getTOOL_SELECT_PERIPHERY() {
		return tOOLSELECTPERIPHERY;
	}

	public void setTOOL_SELECT_PERIPHERY(TOOL_SELECT_PERIPHERY_Config value) {
		this.tOOLSELECTPERIPHERY = value;
	}	

    // Same guarded getter as for navigations. Two calls return the same object while the field is
    // non-null, so a reference held by one caller stays in step with changes made by another.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_SELECTS() {

        if (null == this.CUSTOMSELECTS) {
            this.CUSTOMSELECTS = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.CUSTOMSELECTS;

     }
    
	public TOOLGROUP_SELECT_Config getTOOLGROUP_SELECT() {
		return tOOLGROUPSELECT;
	}

	public void setTOOLGROUP_SELECT(TOOLGROUP_SELECT_Config value) {
		this.tOOLGROUPSELECT = value;
	}

	// Returns null if TOOL_SELECT_CLEAR was absent. The type is the basic tool type even though
	// the element sits in the select area.
	public Tool_Base_Basic getTOOL_SELECT_CLEAR() {
		return tOOLSELECTCLEAR;
	}

	public void setTOOL_SELECT_CLEAR(Tool_Base_Basic value) {
		this.tOOLSELECTCLEAR = value;
	}
	
	public Tool_Base_Basic getTOOL_BUFFER() {
		return tOOLBUFFER;
	}
	
	public void setTOOL_BUFFER(Tool_Base_Basic value) {
		this.tOOLBUFFER = value;
	}		
	
	public TOOL_IDENTIFY_LAYER_Config getTOOL_IDENTIFY_LAYER() {
		return tOOLIDENTIFYLAYER;
	}

	public void setTOOL_IDENTIFY_LAYER(TOOL_IDENTIFY_LAYER_Config value) {
		this.tOOLIDENTIFYLAYER = value;
	}
	
	public TOOL_RASTERINFO_Config getTOOL_RASTERINFO() {
		return tOOLRASTERINFO;
	}

	public void setTOOL_RASTERINFO(TOOL_RASTERINFO_Config value) {
		this.tOOLRASTERINFO = value;
	}	
	
    // Returns the custom identify list. Clearing it through the returned reference removes every
    // TOOL_CUSTOM_IDENTIFY element from the next output while keeping the field non-null.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_IDENTIFIES() {

        if (null == this.CUSTOMIDENTIFIES) {
            this.CUSTOMIDENTIFIES = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.CUSTOMIDENTIFIES;

     }
    
	public TOOLGROUP_IDENTIFY_Config getTOOLGROUP_IDENTIFY() {
		return tOOLGROUPIDENTIFY;
	}

	public void setTOOLGROUP_IDENTIFY(TOOLGROUP_IDENTIFY_Config value) {
		this.tOOLGROUPIDENTIFY = value;
	}
	
	public TOOL_MEASURE_POINT_Config getTOOL_MEASURE_POINT() {
		return tOOLMEASUREPOINT;
	}

	public void setTOOL_MEASURE_POINT(TOOL_MEASURE_POINT_Config value) {
		this.tOOLMEASUREPOINT = value;
	}

	public TOOL_MEASURE_LINE_Config getTOOL_MEASURE_LINE() {
		return tOOLMEASURELINE;
	}

	public void setTOOL_MEASURE_LINE(TOOL_MEASURE_LINE_Config value) {
		this.tOOLMEASURELINE = value;
	}
	
	public TOOL_MEASURE_AREA_Config getTOOL_MEASURE_AREA() {
		return tOOLMEASUREAREA;
	}

	public void setTOOL_MEASURE_AREA(TOOL_MEASURE_AREA_Config value) {
		this.tOOLMEASUREAREA = value;
	}
	
	public TOOL_MEASURE_PERPENDICULAR_Config getTOOL_MEASURE_PERPENDICULAR() {
		return tOOLMEASUREPERPENDICULAR;
	}

	public void setTOOL_MEASURE_PERPENDICULAR(TOOL_MEASURE_PERPENDICULAR_Config value) {
		this.tOOLMEASUREPERPENDICULAR = value;
	}		
	
	public TOOL_MEASURE_ARCLENGTH_Config getTOOL_MEASURE_ARCLENGTH() {
		return tOOLMEASUREARCLENGTH;
	}

	public void setTOOL_MEASURE_ARCLENGTH(TOOL_MEASURE_ARCLENGTH_Config value) {
		this.tOOLMEASUREARCLENGTH = value;
	}
	
	public TOOL_MEASURE_CONCENTRIC_Config getTOOL_MEASURE_CONCENTRIC() {
		return tOOLMEASURECONCENTRIC;
	}

	public void setTOOL_MEASURE_CONCENTRIC(TOOL_MEASURE_CONCENTRIC_Config value) {
		this.tOOLMEASURECONCENTRIC = value;
	}	
	
	public TOOL_MARKUP_Config getTOOL_MARKUP() {
		return tOOLMARKUP;
	}

	public void setTOOL_MARKUP(TOOL_MARKUP_Config value) {
		this.tOOLMARKUP = value;
	}	

	public TOOL_MEETINGPOINT_Config getTOOL_MEETINGPOINT() {
		return tOOLMEETINGPOINT;
	}

	public void setTOOL_MEETINGPOINT(TOOL_MEETINGPOINT_Config value) {
		this.tOOLMEETINGPOINT = value;
	}	
	
	public TOOL_LABEL_Config getTOOL_LABEL() {
		return tOOLLABEL;
	}

	public void setTOOL_LABEL(TOOL_LABEL_Config value) {
		this.tOOLLABEL = value;
	}
	
	public TOOL_MULTIFEATURE_LABEL_Config getTOOL_MULTIFEATURE_LABEL() {
		return tOOLMULTIFEATURELABEL;
	}

	public void setTOOL_MULTIFEATURE_LABEL(TOOL_MULTIFEATURE_LABEL_Config value) {
		this.tOOLMULTIFEATURELABEL = value;
	}
	
    // Guarded getter for custom measure entries. Whatever order the caller leaves them in is the
    // order the TOOL_CUSTOM_MEASURE elements are written, just before TOOLGROUP_MEASURE.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_MEASURES() {

        if (null == this.CUSTOMMEASURES) {
            this.CUSTOMMEASURES = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.CUSTOMMEASURES;

     }
    
	public TOOLGROUP_MEASURE_Config getTOOLGROUP_MEASURE() {
		return tOOLGROUPMEASURE;
	}

	public void setTOOLGROUP_MEASURE(TOOLGROUP_MEASURE_Config value) {
		this.tOOLGROUPMEASURE = value;
	}
		
	public TOOL_PRINT_Config getTOOL_PRINT() {
		return tOOLPRINT;
	}	

	public void setTOOL_PRINT(TOOL_PRINT_Config value) {
		this.tOOLPRINT = value;
	}

	public TOOL_EPAPER_Config getTOOL_EPAPER() {
		return tOOLEPAPER;
	}	

	public void setTOOL_EPAPER(TOOL_EPAPER_Config value) {
		this.tOOLEPAPER = value;
	}	
	
	public TOOL_MAPEXPORT_Config getTOOL_MAPEXPORT() {
		return tOOLMAPEXPORT;
	}	

	public void setTOOL_MAPEXPORT(TOOL_MAPEXPORT_Config value) {
		this.tOOLMAPEXPORT = value;
	}		
	
	public TOOL_EXTRACT_Config getTOOL_EXTRACT() {
		return tOOLEXTRACT;
	}	

	public void setTOOL_EXTRACT(TOOL_EXTRACT_Config value) {
		this.tOOLEXTRACT = value;
	}

	// Custom export getter with the same null guard. Because a replacement list is stored in the
	// field before it is returned, a caller that receives it and fills it sees those entries
	// marshalled.
	public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_EXPORTS() {
	
		if (null == this.CUSTOMEXPORTS) {
			this.CUSTOMEXPORTS = new FixedList<Tool_Web_Integration_Customtool_>();
		}
		return this.CUSTOMEXPORTS;
	
	 }
	
	public TOOLGROUP_EXPORT_Config getTOOLGROUP_EXPORT() {
		return tOOLGROUPEXPORT;
	}
	
	public void setTOOLGROUP_EXPORT(TOOLGROUP_EXPORT_Config value) {
		this.tOOLGROUPEXPORT = value;
	}
		
	public TOOL_ADD_WMS_Config getTOOL_ADD_WMS() {
		return tOOLADDWMS;
	}	

	public void setTOOL_ADD_WMS(TOOL_ADD_WMS_Config value) {
		this.tOOLADDWMS = value;
	}

	public TOOL_ADD_AGS_REST_Config getTOOL_ADD_AGS_REST() {
		return tOOLADDAGSREST;
	}	

	public void setTOOL_ADD_AGS_REST(TOOL_ADD_AGS_REST_Config value) {
		this.tOOLADDAGSREST = value;
	}	
	
    // Custom add-service getter: it creates an empty list if the field is null and otherwise
    // returns the existing one unchanged.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_ADDSERVICES() {

        if (null == this.CUSTOMADDSERVICES) {
            this.CUSTOMADDSERVICES = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.CUSTOMADDSERVICES;

     }
    
	public TOOLGROUP_ADDSERVICE_Config getTOOLGROUP_ADDSERVICE() {
		return tOOLGROUPADDSERVICE;
	}

	public void setTOOLGROUP_ADDSERVICE(TOOLGROUP_ADDSERVICE_Config value) {
		this.tOOLGROUPADDSERVICE = value;
	}	
	
	public TOOL_FAVORITES_Config getTOOL_FAVORITES() {
		return tOOLFAVORITES;
	}	
	
	public void setTOOL_FAVORITES(TOOL_FAVORITES_Config value) {
		this.tOOLFAVORITES = value;
	}	

	public TOOL_EMAILMAP_Config getTOOL_EMAILMAP() {
		return tOOLEMAILMAP;
	}	

	public void setTOOL_EMAILMAP(TOOL_EMAILMAP_Config value) {
		this.tOOLEMAILMAP = value;
	}

	public TOOL_COORDSEARCH_Config getTOOL_COORDSEARCH() {
		return tOOLCOORDSEARCH;
	}	
	
	public void setTOOL_COORDSEARCH(TOOL_COORDSEARCH_Config value) {
		this.tOOLCOORDSEARCH = value;
	}
	
	public TOOL_MAPOVERLAY_Config getTOOL_MAPOVERLAY() {
		return tOOLMAPOVERLAY;
	}	
	
	public void setTOOL_MAPOVERLAY(TOOL_MAPOVERLAY_Config value) {
		this.tOOLMAPOVERLAY = value;
	}
	
	public TOOL_GEONIS_NETTRACE_Config getTOOL_GEONIS_NETTRACE() {
		return tOOLGEONISNETTRACE;
	}	

	public void setTOOL_GEONIS_NETTRACE(TOOL_GEONIS_NETTRACE_Config value) {
		this.tOOLGEONISNETTRACE = value;
	}	
	
	public TOOL_NETTRACE_OPERATIONS_Config getTOOL_NETTRACE_OPERATIONS() {
		return tOOLNETTRACEOPERATIONS;
	}	

	public void setTOOL_NETTRACE_OPERATIONS(TOOL_NETTRACE_OPERATIONS_Config value) {
		this.tOOLNETTRACEOPERATIONS = value;
	}
	
    // Web-integration counterpart of the other guarded getters. Entries added here are written
    // between TOOL_NETTRACE_OPERATIONS and TOOLGROUP_WEB_INTEGRATION.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_WEB_INTEGRATIONS() {

        if (null == this.CUSTOMWEBINTEGRATIONS) {
            this.CUSTOMWEBINTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.CUSTOMWEBINTEGRATIONS;

     }
    
	public TOOLGROUP_WEB_INTEGRATION_Config getTOOLGROUP_WEB_INTEGRATION() {
		return tOOLGROUPWEBINTEGRATION;
	}

	public void setTOOLGROUP_WEB_INTEGRATION(TOOLGROUP_WEB_INTEGRATION_Config value) {
		this.tOOLGROUPWEBINTEGRATION = value;
	}
	
	// Same null guard, but the list holds TOOL_GEOPROCESSING_Config entries. Only objects of that
	// type can be added, not custom-tool entries.
	public List<TOOL_GEOPROCESSING_Config> getTOOL_GEOPROCESSINGS() {
	
		if (null == this.tOOLGEOPROCESSINGS) {
			this.tOOLGEOPROCESSINGS = new FixedList<TOOL_GEOPROCESSING_Config>();
		}
		return this.tOOLGEOPROCESSINGS;
	
	 }
	
	public TOOLGROUP_GEOPROCESSING_Config getTOOLGROUP_GEOPROCESSING() {
		return tOOLGROUPGEOPROCESSING;
	}	

	public void setTOOLGROUP_GEOPROCESSING(TOOLGROUP_GEOPROCESSING_Config value) {
		this.tOOLGROUPGEOPROCESSING = value;
	}
	
	public TOOL_SPATIAL_ANALYSIS_Config getTOOL_SPATIAL_ANALYSIS() {
		return tOOLSPATIALANALYSIS;
	}	

	public void setTOOL_SPATIAL_ANALYSIS(TOOL_SPATIAL_ANALYSIS_Config value) {
		this.tOOLSPATIALANALYSIS = value;
	}

	public Tool_Base_Standard getTOOL_DESKTOP_INTEGRATOR() {
		return tOOLDESKTOPINTEGRATOR;
	}

	public void setTOOL_DESKTOP_INTEGRATOR(Tool_Base_Standard value) {
		this.tOOLDESKTOPINTEGRATOR = value;
	}

	public Tool_Base_Standard getTOOL_DESKTOP_GDBONLINE() {
		return tOOLDESKTOPGDBONLINE;
	}

	public void setTOOL_DESKTOP_GDBONLINE(Tool_Base_Standard value) {
		this.tOOLDESKTOPGDBONLINE = value;
	}		
	
	public Tool_Base_Standard getTOOL_DESKTOP_DKMONLINE() {
		return tOOLDESKTOPDKMONLINE;
	}

	public void setTOOL_DESKTOP_DKMONLINE(Tool_Base_Standard value) {
		this.tOOLDESKTOPDKMONLINE = value;
	}		
	
    // Guarded getter for custom desktop-integration entries. An empty result means the input had
    // no TOOL_CUSTOM_DESKTOP_INTEGRATION elements, or all were removed.
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_DESKTOP_INTEGRATIONS() {

        if (null == this.CUSTOMDESKTOPINTEGRATIONS) {
            this.CUSTOMDESKTOPINTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.CUSTOMDESKTOPINTEGRATIONS;

     }
    
	public TOOLGROUP_DESKTOP_INTEGRATION_Config getTOOLGROUP_DESKTOP_INTEGRATION() {
		return tOOLGROUPDESKTOPINTEGRATION;
	}

	public void setTOOLGROUP_DESKTOP_INTEGRATION(TOOLGROUP_DESKTOP_INTEGRATION_Config value) {
		this.tOOLGROUPDESKTOPINTEGRATION = value;
	}	
	
	public TOOL_EDIT_Config getTOOL_EDIT() {
		return tOOLEDIT;
	}

	public void setTOOL_EDIT(TOOL_EDIT_Config value) {
		this.tOOLEDIT = value;
	}
	
	public TOOL_UPLOAD_GEOTAGGED_IMAGES_Config getTOOL_UPLOAD_GEOTAGGED_IMAGES() {
		return tOOLUPLOADGEOTAGGEDIMAGES;
	}

	public void setTOOL_UPLOAD_GEOTAGGED_IMAGES(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config value) {
		this.tOOLUPLOADGEOTAGGEDIMAGES = value;
	}
	
	public TOOL_UPLOAD_GEODATA_Config getTOOL_UPLOAD_GEODATA() {
		return tOOLUPLOADGEODATA;
	}

	public void setTOOL_UPLOAD_GEODATA(TOOL_UPLOAD_GEODATA_Config value) {
		this.tOOLUPLOADGEODATA = value;
	}
	
	// Returns the shared standard tool type, not a dedicated password config. Null means the
	// element was absent.
	public Tool_Base_Standard getTOOL_PASSWORDCHANGE() {
		return tOOLPASSWORDCHANGE;
	}	
	
	public void setTOOL_PASSWORDCHANGE(Tool_Base_Standard value) {
		this.tOOLPASSWORDCHANGE = value;
	}	
	
	public TOOL_LANGUAGE_Config getTOOL_LANGUAGE() {
		return tOOLLANGUAGE;
	}	
	
	public void setTOOL_LANGUAGE(TOOL_LANGUAGE_Config value) {
		this.tOOLLANGUAGE = value;
	}	
	
	public TOOL_COPYRIGHTINFO_Config getTOOL_COPYRIGHTINFO() {
		return tOOLCOPYRIGHTINFO;
	}	
	
	public void setTOOL_COPYRIGHTINFO(TOOL_COPYRIGHTINFO_Config value) {
		this.tOOLCOPYRIGHTINFO = value;
	}
	
	public TOOL_HELP_Config getTOOL_HELP() {
		return tOOLHELP;
	}	
	
	public void setTOOL_HELP(TOOL_HELP_Config value) {
		this.tOOLHELP = value;
	}

	public TOOL_LOGOUT_Config getTOOL_LOGOUT() {
		return tOOLLOGOUT;
	}	
	
	public void setTOOL_LOGOUT(TOOL_LOGOUT_Config value) {
		this.tOOLLOGOUT = value;
	}
	
	public TOOL_IDENTIFY_MAPTIP_Config getTOOL_IDENTIFY_MAPTIP() {
		return tOOLIDENTIFYMAPTIP;
	}
	
	public void setTOOL_IDENTIFY_MAPTIP(TOOL_IDENTIFY_MAPTIP_Config value) {
		this.tOOLIDENTIFYMAPTIP = value;
	}
	
	public TOOL_GEOLOCATION_Config getTOOL_GEOLOCATION() {
		return tOOLGEOLOCATION;
	}	

	public void setTOOL_GEOLOCATION(TOOL_GEOLOCATION_Config value) {
		this.tOOLGEOLOCATION = value;
	}
	
	public TOOL_UT_SERVER_OBJECTINFO_Config getTOOL_UT_SERVER_OBJECTINFO() {
		return tOOLUTSERVEROBJECTINFO;
	}	

	public void setTOOL_UT_SERVER_OBJECTINFO(TOOL_UT_SERVER_OBJECTINFO_Config value) {
		this.tOOLUTSERVEROBJECTINFO = value;
	}	
	
	public TOOL_UT_SERVER_SELECTION_RECTANGLE_Config getTOOL_UT_SERVER_SELECTION_RECTANGLE() {
		return tOOLUTSERVERSELECTIONRECTANGLE;
	}	

	public void setTOOL_UT_SERVER_SELECTION_RECTANGLE(TOOL_UT_SERVER_SELECTION_RECTANGLE_Config value) {
		this.tOOLUTSERVERSELECTIONRECTANGLE = value;
	}
	
	public TOOL_UT_SERVER_EDITMGMR_Config getTOOL_UT_SERVER_EDITMGMR() {
		return tOOLUTSERVEREDITMGMR;
	}	

	public void setTOOL_UT_SERVER_EDITMGMR(TOOL_UT_SERVER_EDITMGMR_Config value) {
		this.tOOLUTSERVEREDITMGMR = value;
	}
	
	public TOOL_UT_SERVER_OBJECTMGMR_Config getTOOL_UT_SERVER_OBJECTMGMR() {
		return tOOLUTSERVEROBJECTMGMR;
	}	

	public void setTOOL_UT_SERVER_OBJECTMGMR(TOOL_UT_SERVER_OBJECTMGMR_Config value) {
		this.tOOLUTSERVEROBJECTMGMR = value;
	}
	
	public TOOL_UT_SERVER_OBJECTLISTS_Config getTOOL_UT_SERVER_OBJECTLISTS() {
		return tOOLUTSERVEROBJECTLISTS;
	}	

	public void setTOOL_UT_SERVER_OBJECTLISTS(TOOL_UT_SERVER_OBJECTLISTS_Config value) {
		this.tOOLUTSERVEROBJECTLISTS = value;
	}
	
	public TOOL_UT_SERVER_OBJECTQUERY_Config getTOOL_UT_SERVER_OBJECTQUERY() {
		return tOOLUTSERVEROBJECTQUERY;
	}	

	public void setTOOL_UT_SERVER_OBJECTQUERY(TOOL_UT_SERVER_OBJECTQUERY_Config value) {
		this.tOOLUTSERVEROBJECTQUERY = value;
	}
	
	public TOOL_UT_SERVER_NETTRACE_Config getTOOL_UT_SERVER_NETTRACE() {
		return tOOLUTSERVERNETTRACE;
	}	

	public void setTOOL_UT_SERVER_NETTRACE(TOOL_UT_SERVER_NETTRACE_Config value) {
		this.tOOLUTSERVERNETTRACE = value;
	}		
	
	public TOOL_UT_SERVER_ADDRESSQUERY_Config getTOOL_UT_SERVER_ADDRESSQUERY() {
		return tOOLUTSERVERADDRESSQUERY;
	}	

	public void setTOOL_UT_SERVER_ADDRESSQUERY(TOOL_UT_SERVER_ADDRESSQUERY_Config value) {
		this.tOOLUTSERVERADDRESSQUERY = value;
	}		
	
	public TOOL_UT_SERVER_PARCELQUERY_Config getTOOL_UT_SERVER_PARCELQUERY() {
		return tOOLUTSERVERPARCELQUERY;
	}	

	public void setTOOL_UT_SERVER_PARCELQUERY(TOOL_UT_SERVER_PARCELQUERY_Config value) {
		this.tOOLUTSERVERPARCELQUERY = value;
	}		

	// Null when TOOLGROUP_UT_SERVER was absent, even if individual UT server tools are present;
	// each tool and its group are stored independently.
	public TOOLGROUP_UT_SERVER_Config getTOOLGROUP_UT_SERVER() {
		return tOOLGROUPUTSERVER;
	}
	
	public void setTOOLGROUP_UT_SERVER(TOOLGROUP_UT_SERVER_Config value) {
		this.tOOLGROUPUTSERVER = value;
	}	
	
	public TOOL_WEB_CODI_OPTIONS_Config getTOOL_WEB_CODI_OPTIONS() {
		return tOOLWEBCODIOPTIONS;
	}	
	
	public void setTOOL_WEB_CODI_OPTIONS(TOOL_WEB_CODI_OPTIONS_Config value) {
		this.tOOLWEBCODIOPTIONS = value;
	}			
	
	public TOOL_WEB_CODI_IDENTIFY_Config getTOOL_WEB_CODI_IDENTIFY() {
		return tOOLWEBCODIIDENTIFY;
	}	
	
	public void setTOOL_WEB_CODI_IDENTIFY(TOOL_WEB_CODI_IDENTIFY_Config value) {
		this.tOOLWEBCODIIDENTIFY = value;
	}
	
	public TOOL_WEB_CODI_SELECT_Config getTOOL_WEB_CODI_SELECT() {
		return tOOLWEBCODISELECT;
	}	
	
	public void setTOOL_WEB_CODI_SELECT(TOOL_WEB_CODI_SELECT_Config value) {
		this.tOOLWEBCODISELECT = value;
	}

	public TOOL_WEB_CODI_DESELECT_Config getTOOL_WEB_CODI_DESELECT() {
		return tOOLWEBCODIDESELECT;
	}	
	
	public void setTOOL_WEB_CODI_DESELECT(TOOL_WEB_CODI_DESELECT_Config value) {
		this.tOOLWEBCODIDESELECT = value;
	}

	public TOOL_WEB_CODI_CREATE_SYMBOL_Config getTOOL_WEB_CODI_CREATE_SYMBOL() {
		return tOOLWEBCODICREATESYMBOL;
	}
	
	public void setTOOL_WEB_CODI_CREATE_SYMBOL(TOOL_WEB_CODI_CREATE_SYMBOL_Config value) {
		this.tOOLWEBCODICREATESYMBOL = value;
	}	

	public TOOL_WEB_CODI_CREATE_LINE_Config getTOOL_WEB_CODI_CREATE_LINE() {
		return tOOLWEBCODICREATELINE;
	}	
	
	public void setTOOL_WEB_CODI_CREATE_LINE(TOOL_WEB_CODI_CREATE_LINE_Config value) {
		this.tOOLWEBCODICREATELINE = value;
	}	

	public TOOL_WEB_CODI_CREATE_AREA_Config getTOOL_WEB_CODI_CREATE_AREA() {
		return tOOLWEBCODICREATEAREA;
	}	
	
	public void setTOOL_WEB_CODI_CREATE_AREA(TOOL_WEB_CODI_CREATE_AREA_Config value) {
		this.tOOLWEBCODICREATEAREA= value;
	}			
	
	public TOOL_WEB_CODI_CREATE_RECTANGLE_Config getTOOL_WEB_CODI_CREATE_RECTANGLE() {
		return tOOLWEBCODICREATERECTANGLE;
	}	
	
	public void setTOOL_WEB_CODI_CREATE_RECTANGLE(TOOL_WEB_CODI_CREATE_RECTANGLE_Config value) {
		this.tOOLWEBCODICREATERECTANGLE = value;
	}		
	
	public TOOL_WEB_CODI_CREATE_TEXT_Config getTOOL_WEB_CODI_CREATE_TEXT() {
		return tOOLWEBCODICREATETEXT;
	}		
	
	public void setTOOL_WEB_CODI_CREATE_TEXT(TOOL_WEB_CODI_CREATE_TEXT_Config value) {
		this.tOOLWEBCODICREATETEXT = value;
	}		
	
	public TOOL_WEB_CODI_CREATE_CIRCLE_Config getTOOL_WEB_CODI_CREATE_CIRCLE() {
		return tOOLWEBCODICREATECIRCLE;
	}		
	
	public void setTOOL_WEB_CODI_CREATE_CIRCLE(TOOL_WEB_CODI_CREATE_CIRCLE_Config value) {
		this.tOOLWEBCODICREATECIRCLE = value;
	}		
	
	public TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config getTOOL_WEB_CODI_DELETE_CODI_OBJECTS() {
		return tOOLWEBCODIDELETECODIOBJECTS;
	}	
	
	public void setTOOL_WEB_CODI_DELETE_CODI_OBJECTS(TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config value) {
		this.tOOLWEBCODIDELETECODIOBJECTS = value;
	}		
	
	public TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config getTOOL_WEB_CODI_ZOOM_CODI_OBJECTS() {
		return tOOLWEBCODIZOOMCODIOBJECTS;
	}		
	
	public void setTOOL_WEB_CODI_ZOOM_CODI_OBJECTS(TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config value) {
		this.tOOLWEBCODIZOOMCODIOBJECTS = value;
	}		
	
	public TOOL_WEB_CODI_CONSTRUCTION_LINE_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE() {
		return tOOLWEBCODICONSTRUCTIONLINE;
	}	
	
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE(TOOL_WEB_CODI_CONSTRUCTION_LINE_Config value) {
		this.tOOLWEBCODICONSTRUCTIONLINE = value;
	}		
	
	public TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS() {
		return tOOLWEBCODICONSTRUCTIONLINEPARALLELTHROUGHPOINTS;
	}			
	
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS(TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config value) {
		this.tOOLWEBCODICONSTRUCTIONLINEPARALLELTHROUGHPOINTS = value;
	}		

	public TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE() {
		return tOOLWEBCODICONSTRUCTIONLINEPARALLELDISTANCE;
	}	
	
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE(TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config value) {
		this.tOOLWEBCODICONSTRUCTIONLINEPARALLELDISTANCE = value;
	}	

	public TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS() {
		return tOOLWEBCODICONSTRUCTIONLINENORMALTHROUGHPOINTS;
	}	
	
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS(TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config value) {
		this.tOOLWEBCODICONSTRUCTIONLINENORMALTHROUGHPOINTS = value;
	}		

	public TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config getTOOL_WEB_CODI_CONSTRUCTION_CIRCLE() {
		return tOOLWEBCODICONSTRUCTIONCIRCLE;
	}	
	
	public void setTOOL_WEB_CODI_CONSTRUCTION_CIRCLE(TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config value) {
		this.tOOLWEBCODICONSTRUCTIONCIRCLE= value;
	}		

	public TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config getTOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS() {
		return tOOLWEBCODICONSTRUCTIONCIRCLETHROUGH3POINTS;
	}
	
	public void setTOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS(TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config value) {
		this.tOOLWEBCODICONSTRUCTIONCIRCLETHROUGH3POINTS = value;
	}	
	
	public TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config getTOOL_WEB_CODI_DELETE_HELP_OBJECTS() {
		return tOOLWEBCODIDELETEHELPOBJECTS;
	}	
	
	public void setTOOL_WEB_CODI_DELETE_HELP_OBJECTS(TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config value) {
		this.tOOLWEBCODIDELETEHELPOBJECTS = value;
	}		

	public TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config getTOOL_WEB_CODI_DIMENSION_POINT_TO_POINT() {
		return tOOLWEBCODIDIMENSIONPOINTTOPOINT;
	}	
	
	public void setTOOL_WEB_CODI_DIMENSION_POINT_TO_POINT(TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config value) {
		this.tOOLWEBCODIDIMENSIONPOINTTOPOINT = value;
	}
	
	public TOOL_WEB_CODI_CALCULATE_AREA_Config getTOOL_WEB_CODI_CALCULATE_AREA() {
		return tOOLWEBCODICALCULATEAREA;
	}	
	
	public void setTOOL_WEB_CODI_CALCULATE_AREA(TOOL_WEB_CODI_CALCULATE_AREA_Config value) {
		this.tOOLWEBCODICALCULATEAREA = value;
	}		
	
	public TOOL_WEB_CODI_CALCULATE_LENGTH_Config getTOOL_WEB_CODI_CALCULATE_LENGTH() {
		return tOOLWEBCODICALCULATELENGTH;
	}		
	
	public void setTOOL_WEB_CODI_CALCULATE_LENGTH(TOOL_WEB_CODI_CALCULATE_LENGTH_Config value) {
		this.tOOLWEBCODICALCULATELENGTH = value;
	}			
	
	public TOOL_WEB_CODI_LOAD_SKETCH_Config getTOOL_WEB_CODI_LOAD_SKETCH() {
		return tOOLWEBCODILOADSKETCH;
	}		
	
	public void setTOOL_WEB_CODI_LOAD_SKETCH(TOOL_WEB_CODI_LOAD_SKETCH_Config value) {
		this.tOOLWEBCODILOADSKETCH = value;
	}	
	
	public TOOL_WEB_CODI_SAVE_SKETCH_Config getTOOL_WEB_CODI_SAVE_SKETCH() {
		return tOOLWEBCODISAVESKETCH;
	}		
	
	public void setTOOL_WEB_CODI_SAVE_SKETCH(TOOL_WEB_CODI_SAVE_SKETCH_Config value) {
		this.tOOLWEBCODISAVESKETCH = value;
	}		
	
	// Null when the WEB_CODI group element was absent; the individual WEB_CODI tools can still be
	// set without it.
	public TOOLGROUP_WEB_CODI_Config getTOOLGROUP_WEB_CODI() {
		return tOOLGROUPWEBCODI;
	}	
	
	public void setTOOLGROUP_WEB_CODI(TOOLGROUP_WEB_CODI_Config value) {
		this.tOOLGROUPWEBCODI = value;
	}							
	
	public TOOL_ESRI_PRINT_Config getTOOL_ESRI_PRINT() {
		return tOOLESRIPRINT;
	}	
	
	public void setTOOL_ESRI_PRINT(TOOL_ESRI_PRINT_Config value) {
		this.tOOLESRIPRINT = value;
	}	
	
	public TOOL_K5_LABEL_Config getTOOL_K5_LABEL() {
		return tOOLK5LABEL;
	}	
	
	public void setTOOL_K5_LABEL(TOOL_K5_LABEL_Config value) {
		this.tOOLK5LABEL = value;
	}
	
	public TOOL_AGDA_GEOOFFICE_ONLINE_Config getTOOL_AGDA_GEOOFFICE_ONLINE() {
		return tOOLAGDAGEOOFFICEONLINE;
	}	
	
	public void setTOOL_AGDA_GEOOFFICE_ONLINE(TOOL_AGDA_GEOOFFICE_ONLINE_Config value) {
		this.tOOLAGDAGEOOFFICEONLINE = value;
	}	
	
	// Returns null if TOOL_GRAPHICS_EXCHANGE was absent. The setter below accepts null to drop the
	// element from output.
	public Tool_Base_Basic getTOOL_GRAPHICS_EXCHANGE() {
		return tOOLGRAPHICSEXCHANGE;
	}	
	
	public void setTOOL_GRAPHICS_EXCHANGE(Tool_Base_Basic value) {
		this.tOOLGRAPHICSEXCHANGE = value;
	}	
	
	// Collapses the three states of the boxed field into two for callers: absent (null) gives
	// false, and an explicit true or false is returned as given. For example,
	// traditional_style="true" gives true, and no attribute gives false.
	public boolean isTraditional_Style() {
        if (traditional_Style == null) {
            return false;
        } else {
            // Unboxing here cannot throw NullPointerException, because the null case has already
            // returned false above.
            return traditional_Style;
        }
	}

	// Takes a boxed value so callers can pass null. That removes the attribute from output,
	// whereas passing false writes it explicitly.
	public void setTraditional_Style(Boolean value) {
         this.traditional_Style = value;	
	}	
	
	// Returns the value exactly as stored, without conversion; callers must cast to whatever type
	// they expect.
	public Object getRef_Tool_Base() {
		return ref_Tool_Base;
	}

	// Accepts any object with no type check; only the adapter on the field decides how it is
	// turned into attribute text on output.
	public void setRef_Tool_Base(Object value) {
		this.ref_Tool_Base = value;
	}

	// May return null when the RowID attribute was absent from the input or never set.
	public Long getRowID() {
		return rowID;
	}

	// Null clears the row id, and the RowID attribute is then left out when this object is
	// written.
	public void setRowID(Long value) {
		this.rowID = value;
	}
	
}
