package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Unlike its siblings this type is named, so it appears as a named type in a generated schema;
 * propOrder fixes the child element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "videolayer_", propOrder =
{ "filenamefield", "routeidfield", "video_TIME_ROADSTAR", "video_TIME_DFG" })
@XmlRootElement(name = "VIDEOLAYER" )
public class VIDEOLAYER_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * Fieldname with filename of video
     */
    @XmlElement(name = "FILENAMEFIELD", required = true)
    protected FILENAMEFIELD_Config filenamefield;
    
    /**
     * Container for ROUTEID
     */
    @XmlElement(name = "ROUTEIDFIELD")
    protected ROUTEIDFIELD_Config routeidfield;
    
    /**
     * Container for ROADSTAR video time information
     */
    @XmlElement(name = "VIDEO_TIME_ROADSTAR")
    protected VIDEO_TIME_ROADSTAR_Config video_TIME_ROADSTAR;
    
    // Optional child; null when absent, and ROADSTAR and DFG children may both appear.
    @XmlElement(name = "VIDEO_TIME_DFG")
    protected VIDEO_TIME_DFG_Config video_TIME_DFG;
    
    /**
     * LAYERID of the layer used for the reference mapping
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the filenamefield property.
     * 
     * @return possible object is {@link FILENAMEFIELD_Config }
     * 
     */
    public FILENAMEFIELD_Config getFILENAMEFIELD()
    {
        // Null only if the required FILENAMEFIELD child was missing and unmarshalling did not
        // reject it.
        return filenamefield;
    }
    
    /**
     * Sets the value of the filenamefield property.
     * 
     * @param filenamefield_Config
     *            allowed object is {@link FILENAMEFIELD_Config }
     * 
     */
    public void setFILENAMEFIELD(FILENAMEFIELD_Config filenamefield_Config)
    {
        this.filenamefield = filenamefield_Config;
    }
    
    /**
     * Gets the value of the routeidfield property.
     * 
     * @return possible object is {@link ROUTEIDFIELD_Config }
     * 
     */
    public ROUTEIDFIELD_Config getROUTEIDFIELD()
    {
        return routeidfield;
    }
    
    /**
     * Sets the value of the routeidfield property.
     * 
     * @param routeidfield_Config
     *            allowed object is {@link ROUTEIDFIELD_Config }
     * 
     */
    public void setROUTEIDFIELD(ROUTEIDFIELD_Config routeidfield_Config)
    {
        this.routeidfield = routeidfield_Config;
    }
    
    /**
     * Gets the value of the video_TIME_ROADSTAR property.
     * 
     * @return possible object is {@link VIDEO_TIME_ROADSTAR_Config }
     * 
     */
    public VIDEO_TIME_ROADSTAR_Config getVIDEO_TIME_ROADSTAR()
    {
        return video_TIME_ROADSTAR;
    }
    
    /**
     * Sets the value of the video_TIME_ROADSTAR property.
     * 
     * @param value
     *            allowed object is {@link VIDEO_TIME_ROADSTAR_Config }
     * 
     */
    public void setVIDEO_TIME_ROADSTAR(VIDEO_TIME_ROADSTAR_Config value)
    {
        this.video_TIME_ROADSTAR = value;
    }
    
    /**
     * Gets the value of the video_TIME_DFG property.
     * 
     * @return possible object is {@link VIDEO_TIME_DFG_Config }
     * 
     */
    public VIDEO_TIME_DFG_Config getVIDEO_TIME_DFG()
    {
        return video_TIME_DFG;
    }
    
    /**
     * Sets the value of the video_TIME_DFG property.
     * 
     * @param value
     *            allowed object is {@link VIDEO_TIME_DFG_Config }
     * 
     */
    public void setVIDEO_TIME_DFG(VIDEO_TIME_DFG_Config value)
    {
        this.video_TIME_DFG = value;
    }
    
    /**
     * Gets the value of the ref_Layerid_Mapping property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getRef_Layerid_Mapping()
    {
        // Callers must check the runtime type; nothing here converts it to a number or string.
        return ref_Layerid_Mapping;
    }
    
    /**
     * Sets the value of the ref_Layerid_Mapping property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setRef_Layerid_Mapping(Object value)
    {
        // Any Object is accepted; marshalling depends on AnySimpleTypeAdapter handling its type.
        this.ref_Layerid_Mapping = value;
    }
    
    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID()
    {
        return rowID;
    }
    
    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value)
    {
        this.rowID = value;
    }
    
}
