package com.tormerel.comm.beans.extract;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the data-extract extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GET_EXTRACT", propOrder = {"user", "group", "projectid", "input_Crs_Epsg", "output_Crs_Epsg", "fileformat", "consider_Client_Toc", "extract_Profile", "LAYERS", "um_Base_Dn", "um_Driver", "um_Hostname", "um_Username", "um_Password", "export_Path", "configuration_Path", "EXTENT", "BOUNDARY"})
@XmlRootElement(name = "GET_EXTRACT")
public class GET_EXTRACT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "user")
    protected String user;

    @XmlElement(name = "group")
    protected String group;

    @XmlElement(name = "projectid")
    protected String projectid;

    @XmlElement(name = "input_crs_epsg")
    protected String input_Crs_Epsg;

    @XmlElement(name = "output_crs_epsg")
    protected String output_Crs_Epsg;

    @XmlElement(name = "fileformat")
    protected Export_Output_Filetype_List fileformat;

    @XmlElement(name = "consider_client_toc")
    protected Boolean consider_Client_Toc;

    @XmlElement(name = "extract_profile")
    protected String extract_Profile;

    @XmlElement(name = "LAYERS")
    protected List<LAYER> LAYERS;

    @XmlElement(name = "um_base_dn")
    protected String um_Base_Dn;

    @XmlElement(name = "um_driver")
    protected String um_Driver;

    @XmlElement(name = "um_hostname")
    protected String um_Hostname;

    @XmlElement(name = "um_username")
    protected String um_Username;

    @XmlElement(name = "um_password")
    protected String um_Password;

    @XmlElement(name = "export_path")
    protected String export_Path;

    @XmlElement(name = "configuration_path")
    protected String configuration_Path;

    @XmlElement(name = "EXTENT")
    protected EXTENT EXTENT;

    @XmlElement(name = "BOUNDARY")
    protected BOUNDARY BOUNDARY;

    public void setUser(String value) {
        this.user = value;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public void setProjectid(String value) {
        this.projectid = value;
    }

    public void setInput_Crs_Epsg(String value) {
        this.input_Crs_Epsg = value;
    }

    public void setOutput_Crs_Epsg(String value) {
        this.output_Crs_Epsg = value;
    }

    public Export_Output_Filetype_List getFileformat() {
        return fileformat;
    }

    public void setFileformat(Export_Output_Filetype_List value) {
        this.fileformat = value;
    }

    public void setConsider_Client_Toc(Boolean value) {
        this.consider_Client_Toc = value;
    }

    public void setExtract_Profile(String value) {
        this.extract_Profile = value;
    }

    public List<LAYER> getLAYERS() {
        if (LAYERS == null) {
            LAYERS = new ArrayList<LAYER>();
        }
        return this.LAYERS;
    }

    public void setUm_Base_Dn(String value) {
        this.um_Base_Dn = value;
    }

    public void setUm_Driver(String value) {
        this.um_Driver = value;
    }

    public void setUm_Hostname(String value) {
        this.um_Hostname = value;
    }

    public void setUm_Username(String value) {
        this.um_Username = value;
    }

    public void setUm_Password(String value) {
        this.um_Password = value;
    }

    public void setExport_Path(String value) {
        this.export_Path = value;
    }

    public void setConfiguration_Path(String value) {
        this.configuration_Path = value;
    }

    public void setEXTENT(EXTENT value) {
        this.EXTENT = value;
    }

    public void setBOUNDARY(BOUNDARY value) {
        this.BOUNDARY = value;
    }

}
