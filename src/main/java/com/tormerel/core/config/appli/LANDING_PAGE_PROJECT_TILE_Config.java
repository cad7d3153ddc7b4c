/*
 * Binds one LANDING_PAGE_PROJECT_TILE element as a subclass of Landing_Page_Tile_Type, adding a
 * required project reference attribute and a RowID.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class declares a named XML type, landing_page_project_tile_type, where its sibling classes
 * declare anonymous ones.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "landing_page_project_tile_type")
@XmlRootElement(name = "LANDING_PAGE_PROJECT_TILE")
public class LANDING_PAGE_PROJECT_TILE_Config
        extends Landing_Page_Tile_Type implements Serializable {
    private static final long serialVersionUID = 44442L;

    /**
     * JAXB passes the attribute text through ProjectInfoAdapter when reading and writing, and the
     * field is typed Object, so callers must cast the getter's result to whatever the adapter
     * produces.
     */
    @XmlAttribute(name = "ref_project_info", required = true)
    @XmlJavaTypeAdapter(ProjectInfoAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Project_Info;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Object getRef_Project_Info() {
        return ref_Project_Info;
    }

    public void setRef_Project_Info(Object ref_Project_Info) {
        this.ref_Project_Info = ref_Project_Info;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
