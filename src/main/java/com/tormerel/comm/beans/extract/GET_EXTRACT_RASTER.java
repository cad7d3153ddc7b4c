/*
 * Describes one raster extract: coordinate codes, a raster file type, a name, a compression, a
 * world-file flag and an extent, marshalled in propOrder order. It is the item type of
 * EXTRACT_PROFILE's AVAILABLE_FORMATS list and can also be used on its own as a GET_EXTRACT_RASTER
 * root element. Unlike GET_EXTRACT, it has getters for most fields, so it can be read back after
 * unmarshalling.
 */
package com.tormerel.comm.beans.extract;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the data-extract extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GET_EXTRACT_RASTER", propOrder = {"input_Crs_Epsg", "output_Crs_Epsg", "fileformat", "name", "compression", "extractWorldfile", "EXTENT"})
@XmlRootElement(name = "GET_EXTRACT_RASTER")
public class GET_EXTRACT_RASTER extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "input_crs_epsg")
    protected String input_Crs_Epsg;

    @XmlElement(name = "output_crs_epsg")
    protected String output_Crs_Epsg;

    // Uses the raster list of GEOTIFF values, not the vector Export_Output_Filetype_List that
    // GET_EXTRACT uses.
    @XmlElement(name = "fileformat")
    protected Export_Output_Rasterfiletype_List fileformat;

    @XmlElement(name = "name")
    protected String name;

    // Limited to the Export_Compression_List constants, and null leaves the element out.
    @XmlElement(name = "compression")
    protected Export_Compression_List compression;

    // JAXB binds the field itself, so the is-prefixed getter below has no effect on the XML.
    @XmlElement(name = "extractWorldfile")
    protected Boolean extractWorldfile;

    @XmlElement(name = "EXTENT")
    protected EXTENT EXTENT;

    public void setInput_Crs_Epsg(String value) {
        this.input_Crs_Epsg = value;
    }

    public void setOutput_Crs_Epsg(String value) {
        this.output_Crs_Epsg = value;
    }

    public Export_Output_Rasterfiletype_List getFileformat() {
        return fileformat;
    }

    public void setFileformat(Export_Output_Rasterfiletype_List value) {
        this.fileformat = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Export_Compression_List getCompression() {
        return compression;
    }

    public void setCompression(Export_Compression_List value) {
        this.compression = value;
    }

    // Returns null when the element was absent; unboxing that into a boolean throws
    // NullPointerException.
    public Boolean isExtractWorldfile() {
        return extractWorldfile;
    }

    public void setExtractWorldfile(Boolean value) {
        this.extractWorldfile = value;
    }

    public EXTENT getEXTENT() {
        return EXTENT;
    }

    public void setEXTENT(EXTENT value) {
        this.EXTENT = value;
    }

}
