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

/**
 * XML namespace abbreviation used in the selected XPATHs.
 * The space defined in this section can be overwritten in the different xpaths section by adding NAMESPACE as prefix, followed by '_' and the id of the namespace.
 * May contain ConfigParameters: These elements can not have configuration children elements.
 * </br><b>Child of:</b> NAMESPACES
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="NAMESPACE")
public class NAMESPACE_Config extends ProjectConfigParameter implements Serializable {
	/**
	 * Shared serialVersionUID; changing it breaks reading of previously serialized instances.
	 */
	private static final long serialVersionUID = 44441L;
    /**
     * Typed Object through the adapter, so the id may be any simple value; uniqueness across the
     * project is not checked here.
     */
    @XmlAttribute(name = "id_namespace", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Namespace;
    @XmlAttribute(name = "uri", required = true)
    protected String uri;
    /**
     * Optional; stays null when the attribute is absent, which is kept distinct from an empty
     * prefix.
     */
    @XmlAttribute(name = "prefix")
    protected String prefix;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Used to identify this namespace in the application. In case configuration for several admins is merged it is also important to have these ids unique.
     * This value must be unique within all other NAMESPACES / NAMESPACE in the current project.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Namespace() {
        return id_Namespace;
    }

    /**
     * Set id_Namespace
     * Used to identify this namespace in the application. In case configuration for several admins is merged it is also important to have these ids unique.
     * This value must be unique within all other NAMESPACES / NAMESPACE in the current project.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Namespace(Object value) {
        this.id_Namespace = value;
    }

    /**
     * The uri of the namespace. This is used inside the application for loading xml, xsd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        return uri;
    }

    /**
     * Set uri
     * The uri of the namespace. This is used inside the application for loading xml, xsd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Prefix to be used in the xpath from this namespace.
     * If the prefix is empty the "" / no namespace must be used. In this case the prefix element is optional.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefix() {
        // May return null when no prefix attribute was given; callers must treat null and an empty
        // string as they intend.
        return prefix;
    }

    /**
     * Set prefix
     * Prefix to be used in the xpath from this namespace.
     * If the prefix is empty the "" / no namespace must be used. In this case the prefix element is optional.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefix(String value) {
        this.prefix = value;
    }

	/**
	 * An unique row identifier.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		return rowID;
	}
	
	/**
     * Set row id. Is only called from intern configuration management.
     * 
     * @param rowID
     *   
     */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
