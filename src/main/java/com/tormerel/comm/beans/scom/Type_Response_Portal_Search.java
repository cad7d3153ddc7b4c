/*
 * Extends the common search response with three result lists, web maps, web mapping apps and web
 * services, plus two syn id strings. Because it extends Type_Response_Syncommon, JAXB writes the
 * inherited error element before the elements named in this propOrder. Each list getter lazily
 * creates and returns the live list, and as there are no list setters, callers fill results by
 * adding to those lists.
 */
package com.tormerel.comm.beans.scom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the common search protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Portal_Search", propOrder = {"webmap_Search_Results", "webmapping_App_Search_Results", "webservice_Search_Results", "syn_Id_Server", "syn_Id_Response"})
public class Type_Response_Portal_Search extends Type_Response_Syncommon implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "webmap_search_results")
    protected List<Type_Webmap_Search_Result> webmap_Search_Results;

    // Each list entry is written as its own repeated element named webmapping_app_search_results;
    // an empty or null list writes none.
    @XmlElement(name = "webmapping_app_search_results")
    protected List<Type_Webmappping_App_Search_Result> webmapping_App_Search_Results;

    @XmlElement(name = "webservice_search_results")
    protected List<Type_Mapservice_Search_Result> webservice_Search_Results;

    @XmlElement(name = "syn_id_server")
    protected String syn_Id_Server;

    @XmlElement(name = "syn_id_response")
    protected String syn_Id_Response;

    // Returns the same list object on every call once created, so entries added by one caller are
    // seen by all.
    public List<Type_Webmap_Search_Result> getWebmap_Search_Results() {
        if (webmap_Search_Results == null) {
            webmap_Search_Results = new ArrayList<Type_Webmap_Search_Result>();
        }
        return this.webmap_Search_Results;
    }

    public List<Type_Webmappping_App_Search_Result> getWebmapping_App_Search_Results() {
        if (webmapping_App_Search_Results == null) {
            webmapping_App_Search_Results = new ArrayList<Type_Webmappping_App_Search_Result>();
        }
        return this.webmapping_App_Search_Results;
    }

    public List<Type_Mapservice_Search_Result> getWebservice_Search_Results() {
        if (webservice_Search_Results == null) {
            webservice_Search_Results = new ArrayList<Type_Mapservice_Search_Result>();
        }
        return this.webservice_Search_Results;
    }

    // Only setters exist for the two id strings; they are written last, after all result lists.
    public void setSyn_Id_Server(String value) {
        this.syn_Id_Server = value;
    }

    public void setSyn_Id_Response(String value) {
        this.syn_Id_Response = value;
    }

}
