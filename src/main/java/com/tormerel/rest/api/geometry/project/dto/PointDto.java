/*
 * Response body for a projected point, wrapping one Type_Point that is written under the name
 * geometry in both JSON and XML.
 */
package com.tormerel.rest.api.geometry.project.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@XmlRootElement(name = "point")
public class PointDto implements IDtoSerializableAsJson {

    /**
     * SerializedName fixes the JSON key as geometry; Expose marks the field for Gson
     * configurations that serialize exposed fields only.
     */
    @Expose
    @SerializedName("geometry")
    private Type_Point geometry;

    /**
     * JAXB maps this getter, so the XML element name is set here rather than on the field.
     */
    @XmlElement(name = "geometry")
    public Type_Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Type_Point geometry) {
        this.geometry = geometry;
    }

    @Override
    public String toString() {
        // Short prefix style yields output such as PointDto[...] with the point's own toString
        // inside.
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append(this.geometry);
        return sb.toString();
    }
}
