/*
 * Describes the service connection a geolocator uses: the service address, the credentials, the
 * field to select on and an optional advanced input list child. It extends Service rather than the
 * common config base, and JAXB binds its fields directly. The address and the selection field fall
 * back to built-in defaults when their attributes are absent. Username, password and the child
 * element have no defaults and may be null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.EncryptedUserAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geolocator_service", propOrder = {
    "input_LIST_ADVANCED_GEOLOCATOR"
})
@XmlRootElement(name = "GEOLOCATOR_SERVICE")
public class GEOLOCATOR_SERVICE_Config extends Service implements Serializable {
    private static final long serialVersionUID = 44441L;
    // Optional child with no default; the getter returns null when it is absent.
    @XmlElement(name = "INPUT_LIST_ADVANCED_GEOLOCATOR")
    protected INPUT_LIST_ADVANCED_GEOLOCATOR_Config input_LIST_ADVANCED_GEOLOCATOR;
    @XmlAttribute(name = "service")
    protected String service;
    @XmlAttribute(name = "username")
    protected String username;
    // The attribute text is converted by EncryptedUserAdapter when read and written, so the field
    // holds the adapter's converted form rather than the raw XML value.
    @XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedUserAdapter.class)
    protected String pwd;
    @XmlAttribute(name = "selfield")
    protected String selfield;

    /**
     * @return the input_LIST_ADVANCED_GEOLOCATOR
     */
    public INPUT_LIST_ADVANCED_GEOLOCATOR_Config getINPUT_LIST_ADVANCED_GEOLOCATOR() {
        return input_LIST_ADVANCED_GEOLOCATOR;
    }

    /**
     * @param input_LIST_ADVANCED_GEOLOCATOR the input_LIST_ADVANCED_GEOLOCATOR
     * to set
     */
    public void setINPUT_LIST_ADVANCED_GEOLOCATOR(INPUT_LIST_ADVANCED_GEOLOCATOR_Config input_LIST_ADVANCED_GEOLOCATOR) {
        this.input_LIST_ADVANCED_GEOLOCATOR = input_LIST_ADVANCED_GEOLOCATOR;
    }

    /**
     * @return the service
     */
    public String getService() {
        // A missing attribute yields a built-in default service address; the default is not
        // stored, so it is not written back to XML.
        if (service == null) {
            return "https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer";
        }
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the pwd
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * @param pwd the pwd to set
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * @return the selfield
     */
    public String getSelfield() {
        // With no attribute configured, the selection field name falls back to text.
        if (selfield == null) {
            return "text";
        }
        return selfield;
    }

    /**
     * @param selfield the selfield to set
     */
    public void setSelfield(String selfield) {
        this.selfield = selfield;
    }
}
