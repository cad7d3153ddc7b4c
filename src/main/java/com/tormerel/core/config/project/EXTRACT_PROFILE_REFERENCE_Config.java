/*
 * Binds an EXTRACT_PROFILE_REFERENCE XML element to a configuration object through JAXB, reading
 * and writing the fields directly as XML attributes. Plain getters and setters expose each
 * attribute with no defaults, so any attribute missing from the XML reads back as null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EXTRACT_PROFILE_REFERENCE")
public class EXTRACT_PROFILE_REFERENCE_Config extends ProjectConfigParameter implements Serializable
{
    private static final long         serialVersionUID = 44441L;
    /**
     * Marked required in the schema. The adapter turns its any-simple-type text into a plain
     * Object, so the getter gives no typed view of it.
     */
    @XmlAttribute(name = "ref_profile", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object           ref_Profile;
    @XmlAttribute(name = "exportoutput")
    protected Export_Output_Filetype_List exportoutput;
    @XmlAttribute(name = "layerid_extract")
    protected String           layerid_Extract;
    /**
     * A constant shared by every instance rather than a per-element value, and no setter changes
     * it.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC              = "WebOffice Standard";
    /**
     * Boxed so that a missing RowID attribute stays null instead of becoming 0.
     */
    @XmlAttribute(name = "RowID")
    protected Long             rowID;

    public Object getRef_Profile()
    {
        return ref_Profile;
    }

    public void setRef_Profile(final Object ref_Profile)
    {
        this.ref_Profile = ref_Profile;
    }

    public Export_Output_Filetype_List getExportoutput()
    {
        return exportoutput;
    }

    public void setExportoutput(final Export_Output_Filetype_List exportoutput)
    {
        this.exportoutput = exportoutput;
    }

    public String getLayerid_Extract()
    {
        return layerid_Extract;
    }

    public void setLayerid_Extract(final String layerid_Extract)
    {
        this.layerid_Extract = layerid_Extract;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(final Long rowID)
    {
        this.rowID = rowID;
    }

}
