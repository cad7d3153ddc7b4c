package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps VIDEO_TIME_ROADSTAR; both frame rates are optional attributes with read-time defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "timefield_START" })
@XmlRootElement(name = "VIDEO_TIME_ROADSTAR" )
public class VIDEO_TIME_ROADSTAR_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * timefield start
     */
    @XmlElement(name = "TIMEFIELD_START", required = true)
    protected TIMEFIELD_START_Config timefield_START;
    
    /**
     * Framerate of video
     */
    @XmlAttribute(name = "framerate_video")
    protected Double framerate_Video;
    
    /**
     * Playback-framerate
     */
    @XmlAttribute(name = "framerate_playback")
    protected Double framerate_Playback;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the timefield_START property.
     * 
     * @return possible object is {@link TIMEFIELD_START_Config }
     * 
     */
    public TIMEFIELD_START_Config getTIMEFIELD_START()
    {
        return timefield_START;
    }
    
    /**
     * Sets the value of the timefield_START property.
     * 
     * @param value
     *            allowed object is {@link TIMEFIELD_START_Config }
     * 
     */
    public void setTIMEFIELD_START(TIMEFIELD_START_Config value)
    {
        this.timefield_START = value;
    }
    
    /**
     * Gets the value of the framerate_Video property.
     * 
     * @return possible object is {@link double }. Default is 25.0
     */
    public double getFramerate_Video()
    {
        // A missing attribute reads as 25.0 but stays null, so it is not written back out.
        if (framerate_Video == null)
        {
            return 25.0;
        } else
        {
            // A stored value such as 0.0 is returned unchanged; nothing here checks the range.
            return framerate_Video;
        }
    }
    
    /**
     * Sets the value of the framerate_Video property.
     * 
     * @param value
     *            allowed object is {@link Double }
     */
    public void setFramerate_Video(Double value)
    {
        this.framerate_Video = value;
    }
    
    /**
     * Gets the value of the framerate_Playback property.
     * 
     * @return possible object is {@link double }. Default is 25.0
     */
    public double getFramerate_Playback()
    {
        // Defaults independently of framerate_Video, so equal rates result when neither is set.
        if (framerate_Playback == null)
        {
            return 25.0;
        } else
        {
            return framerate_Playback;
        }
    }
    
    /**
     * Sets the value of the framerate_Playback property.
     * 
     * @param value
     *            allowed object is {@link Double }
     */
    public void setFramerate_Playback(Double value)
    {
        this.framerate_Playback = value;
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
