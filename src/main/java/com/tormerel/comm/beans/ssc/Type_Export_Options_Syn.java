/*
 * Collects export settings: output sizes, dpi, extract raster format, raster name, compression, a
 * worldfile flag and an image format. Apart from the lazy outputSizes list, every field has only a
 * setter, so callers build and marshal this bean rather than read it. Any field left null is
 * omitted from the XML. The elements are written in propOrder sequence.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.extract.Export_Compression_List;
import com.tormerel.comm.beans.extract.Export_Output_Rasterfiletype_List;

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
@XmlType(name = "Type_Export_Options_Syn", propOrder = {"outputSizes", "dpi", "extractFormat", "rasterName", "extractCompression", "createWorldfile", "format"})
public class Type_Export_Options_Syn extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A List with a plain @XmlElement is written as one repeated outputSizes element per entry,
    // with no wrapper element. An empty list writes nothing.
    @XmlElement(name = "outputSizes")
    protected List<Integer> outputSizes;

    // Boxed Double, so leaving it null omits the dpi element. Zero would still be written.
    @XmlElement(name = "dpi")
    protected Double dpi;

    @XmlElement(name = "extractFormat")
    protected Export_Output_Rasterfiletype_List extractFormat;

    @XmlElement(name = "rasterName")
    protected String rasterName;

    @XmlElement(name = "extractCompression")
    protected Export_Compression_List extractCompression;

    // A Boolean object, so it has three states: true, false, or null, which omits the element.
    @XmlElement(name = "createWorldfile")
    protected Boolean createWorldfile;

    @XmlElement(name = "format")
    protected Enum_Image_Format format;

    // Creates the list lazily and returns the live instance. Entries are added through it, because
    // there is no setter.
    public List<Integer> getOutputSizes() {
        if (outputSizes == null) {
            outputSizes = new ArrayList<Integer>();
        }
        return this.outputSizes;
    }

    public void setDpi(Double value) {
        this.dpi = value;
    }

    public void setExtractFormat(Export_Output_Rasterfiletype_List value) {
        this.extractFormat = value;
    }

    public void setRasterName(String value) {
        this.rasterName = value;
    }

    public void setExtractCompression(Export_Compression_List value) {
        this.extractCompression = value;
    }

    public void setCreateWorldfile(Boolean value) {
        this.createWorldfile = value;
    }

    public void setFormat(Enum_Image_Format value) {
        this.format = value;
    }

}
