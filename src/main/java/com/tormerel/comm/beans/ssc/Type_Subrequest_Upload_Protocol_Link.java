/*
 * Link subrequest of the upload protocol: a data source type, a workspace id, state and client
 * ids, a username and a list of data source names. It repeats the fields of the query and unlink
 * beans. It adds syn_client_id and syn_username between the state id and the names.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Enum_Data_Source;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Upload_Protocol_Link", propOrder = {"datasource_Type", "workspace_Id", "syn_State_Id", "syn_Client_Id", "syn_Username", "syn_Datasource_Names"})
public class Type_Subrequest_Upload_Protocol_Link extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // An esri enum: JAXB writes the constant's XML value, and null omits the element.
    @XmlElement(name = "datasource_type")
    protected Enum_Data_Source datasource_Type;

    @XmlElement(name = "workspace_id")
    protected String workspace_Id;

    @XmlElement(name = "syn_state_id")
    protected String syn_State_Id;

    @XmlElement(name = "syn_client_id")
    protected String syn_Client_Id;

    @XmlElement(name = "syn_username")
    protected String syn_Username;

    // Names kept in a plain list, written as one syn_datasource_names element per name. Duplicates
    // are kept, and order is preserved.
    @XmlElement(name = "syn_datasource_names")
    protected List<String> syn_Datasource_Names;

    public void setDatasource_Type(Enum_Data_Source value) {
        this.datasource_Type = value;
    }

    public void setWorkspace_Id(String value) {
        this.workspace_Id = value;
    }

    public void setSyn_State_Id(String value) {
        this.syn_State_Id = value;
    }

    public void setSyn_Client_Id(String value) {
        this.syn_Client_Id = value;
    }

    public void setSyn_Username(String value) {
        this.syn_Username = value;
    }

    // Creates the list on first call and returns it live, so names are added through this getter.
    // It never returns null.
    public List<String> getSyn_Datasource_Names() {
        if (syn_Datasource_Names == null) {
            syn_Datasource_Names = new ArrayList<String>();
        }
        return this.syn_Datasource_Names;
    }

}
