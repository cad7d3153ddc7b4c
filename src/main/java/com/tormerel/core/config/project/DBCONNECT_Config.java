package com.tormerel.core.config.project;

import com.tormerel.core.config.EncryptedUserAdapter;
import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds the fields directly, not the getters, so the defaults the getters return when a field
 * is null are never written back when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DBCONNECT")
public class DBCONNECT_Config extends ProjectConfigParameter implements Serializable {
	
	/**
	 * Changing this breaks Java deserialization of instances serialized under the current value.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Required: if the attribute is missing, schema validation or a caller will see a null url,
	 * because this getter has no fallback.
	 */
	@XmlAttribute(name = "url", required = true)
    protected String url;
	
	@XmlAttribute(name = "usrname")
    protected String usrname;
	
	/**
	 * The adapter converts between the XML attribute text and the value held here. A value set
	 * through setPwd is passed through it again when marshalled.
	 */
	@XmlAttribute(name = "pwd")
	@XmlJavaTypeAdapter(EncryptedUserAdapter.class)	
	protected String pwd;
	
	@XmlAttribute(name = "connpool_class")
    protected Connection_Pool_List connpool_Class;
	
	@XmlAttribute(name = "connpool_max_size")
    protected BigInteger connpool_Max_Size;
	
	@XmlAttribute(name = "connpool_increment")
    protected BigInteger connpool_Increment;
	
	@XmlAttribute(name = "connpool_idle_time")
    protected BigInteger connpool_Idle_Time;
	
	@XmlAttribute(name = "connpool_max_stmts")
    protected BigInteger connpool_Max_Stmts;
	
	/**
	 * Typed as Object so that AnySimpleTypeAdapter can carry whatever simple value the attribute
	 * holds. Callers must not assume a particular Java type.
	 */
	@XmlAttribute(name = "id_dbconnect", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")		
    protected Object id_Dbconnect;
	
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

	/**
	 * Row identifier with no default; it stays null until it is set or read from the attribute.
	 */
	@XmlAttribute(name = "RowID")
    protected Long rowID;

	/**
	 * Gets the value of the url property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the value of the url property.
	 * 
	 * @param url allowed object is {@link String }
	 * 
	 */
	public void setUrl(String url) {
		this.url = url;
	}

    /**
     * Gets the value of the usrname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsrname() {
        return usrname;
    }

    /**
     * Sets the value of the usrname property.
     * 
     * @param usrname
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsrname(String usrname) {
        this.usrname = usrname;
    }

    /**
     * Gets the value of the pwd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * Sets the value of the pwd property.
     * 
     * @param pwd
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Gets the value of the connpoolClass property.
     * 
     * @return
     *     possible object is
     *     {@link Connection_Pool_List }
     *     
     */
    public Connection_Pool_List getConnpool_Class() {
        return connpool_Class;
    }

    /**
     * Sets the value of the connpoolClass property.
     * 
     * @param connpool_Class
     *     allowed object is
     *     {@link Connection_Pool_List }
     *     
     */
    public void setConnpool_Class(Connection_Pool_List connpool_Class) {
        this.connpool_Class = connpool_Class;
    }

    /**
     * Gets the value of the connpoolMaxSize property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getConnpool_Max_Size() {
    	// An absent attribute yields 3 without storing it, so the field stays null. Callers cannot
    	// tell "unset" from an explicit 3, and setting null restores the default.
    	if (this.connpool_Max_Size == null) return new BigInteger("3");
        return connpool_Max_Size;
    }

    /**
     * Sets the value of the connpoolMaxSize property.
     * 
     * @param connpool_Max_Size
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setConnpool_Max_Size(BigInteger connpool_Max_Size) {
        this.connpool_Max_Size = connpool_Max_Size;
    }

    /**
     * Gets the value of the connpoolIncrement property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getConnpool_Increment() {
    	// Defaults to 1 when unset. A new BigInteger is built on every call, so compare results
    	// with equals, not ==.
    	if (this.connpool_Increment == null) return new BigInteger("1");
        return connpool_Increment;
    }

    /**
     * Sets the value of the connpoolIncrement property.
     * 
     * @param connpool_Increment
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setConnpool_Increment(BigInteger connpool_Increment) {
        this.connpool_Increment = connpool_Increment;
    }

    /**
     * Gets the value of the connpoolIdleTime property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getConnpool_Idle_Time() {
    	// Defaults to 600 when unset; the field itself stays null.
    	if (this.connpool_Idle_Time == null) return new BigInteger("600");
        return connpool_Idle_Time;
    }

    /**
     * Sets the value of the connpoolIdleTime property.
     * 
     * @param connpool_Idle_Time
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setConnpool_Idle_Time(BigInteger connpool_Idle_Time) {
        this.connpool_Idle_Time = connpool_Idle_Time;
    }

    /**
     * Gets the value of the connpoolMaxStmts property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getConnpool_Max_Stmts() {
    	// Defaults to 0 when unset. An explicit 0 in the XML reads back the same as an absent
    	// attribute.
    	if (this.connpool_Max_Stmts == null) return new BigInteger("0");
    	return connpool_Max_Stmts;
    }

    /**
     * Sets the value of the connpoolMaxStmts property.
     * 
     * @param connpool_Max_Stmts
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setConnpool_Max_Stmts(BigInteger connpool_Max_Stmts) {
        this.connpool_Max_Stmts = connpool_Max_Stmts;
    }

    /**
     * Gets the value of the idDbconnect property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Dbconnect() {
        return id_Dbconnect;
    }

    /**
     * Sets the value of the idDbconnect property.
     * 
     * @param id_Dbconnect
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Dbconnect(Object id_Dbconnect) {
        this.id_Dbconnect = id_Dbconnect;
    }

	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
