/*
 * Describes one STATE_RESOLVE entry, bound by JAXB field access. It holds a nested state_name
 * element plus attributes naming a local and a remote domain, application and project, an optional
 * remote user name and pwd, a suppress_choice flag and a free-form parameter string. The getters
 * and setters only read and write the fields, and isSuppress_Choice is the only one that turns a
 * missing value into a default. Nothing here checks or parses the values, so callers get them
 * exactly as bound.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedUmdbAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class is a state resolve.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "state_Name"
})
@XmlRootElement(name = "STATE_RESOLVE")
public class STATE_RESOLVE_Config
    extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;
    
    // This is the only child element; the remaining fields are XML attributes, so propOrder lists
    // this field alone.
    @XmlElement(name = "state_name", required = true)
    protected State_Name_Config state_Name;
    // The six local and remote attributes are marked required, which shapes a generated schema but
    // does not stop a missing attribute from leaving its field null.
    @XmlAttribute(name = "local_wo_domain", required = true)
    protected String local_Wo_Domain;
    @XmlAttribute(name = "local_wo_application", required = true)
    protected String local_Wo_Application;
    @XmlAttribute(name = "local_wo_project", required = true)
    protected String local_Wo_Project;
    @XmlAttribute(name = "remote_wo_domain", required = true)
    protected String remote_Wo_Domain;
    @XmlAttribute(name = "remote_wo_application", required = true)
    protected String remote_Wo_Application;
    @XmlAttribute(name = "remote_wo_project", required = true)
    protected String remote_Wo_Project;
    @XmlAttribute(name = "remote_wo_username")
    protected String remote_Wo_Username;
    // The pwd attribute passes through EncryptedUmdbAdapter on both marshalling and unmarshalling,
    // so the field holds the adapter's converted form rather than the raw XML text.
    @XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedUmdbAdapter.class)
    protected String pwd;
    // Kept as a Boolean so that an absent attribute stays null and can be told apart from an
    // explicit false.
    @XmlAttribute(name = "suppress_choice")
    protected Boolean suppress_Choice;
    @XmlAttribute(name = "additional_parameters")
    protected String additional_Parameters;
    // Optional RowID attribute; as a Long it is null when absent rather than zero.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

    /**
     * Interface name of the connection.
     *
     * @return
     *     The State Name
     */
    public State_Name_Config getState_Name() {
        return state_Name;
    }

    public void setState_Name(State_Name_Config value) {
        this.state_Name = value;
    }

    /**
     * Connection, for the local side.
     *
     * @return
     *     The local domain
     */
    public String getLocal_Wo_Domain() {
        return local_Wo_Domain;
    }

    public void setLocal_Wo_Domain(String value) {
        this.local_Wo_Domain = value;
    }

    public String getLocal_Wo_Application() {
        return local_Wo_Application;
    }

    public void setLocal_Wo_Application(String value) {
        this.local_Wo_Application = value;
    }

    public String getLocal_Wo_Project() {
        return local_Wo_Project;
    }

    public void setLocal_Wo_Project(String value) {
        this.local_Wo_Project = value;
    }

    /**
     * Connection, for the remote side.
     *
     * @return
     *     The remote domain
     */
    public String getRemote_Wo_Domain() {
        return remote_Wo_Domain;
    }

    public void setRemote_Wo_Domain(String value) {
        this.remote_Wo_Domain = value;
    }

    public String getRemote_Wo_Application() {
        return remote_Wo_Application;
    }

    public void setRemote_Wo_Application(String value) {
        this.remote_Wo_Application = value;
    }

    public String getRemote_Wo_Project() {
        return remote_Wo_Project;
    }

    public void setRemote_Wo_Project(String value) {
        this.remote_Wo_Project = value;
    }

    public String getRemote_Wo_Username() {
        return remote_Wo_Username;
    }

    public void setRemote_Wo_Username(String value) {
        this.remote_Wo_Username = value;
    }

    // Returns whatever the adapter produced when the element was read, or the last value set.
    public String getPwd() {
        return pwd;
    }

    public void setPwd(String value) {
        this.pwd = value;
    }

    /**
     * To auto-select the best state in case of multiple states available.
     *
     * @return
     *     boolean (false by default)
     */
    public boolean isSuppress_Choice() {
        // Maps the unset case to false: with no suppress_choice attribute the field is null and
        // false is returned, while suppress_choice="true" yields true through auto-unboxing.
        if (suppress_Choice == null) {
            return false;
        } else {
            return suppress_Choice;
        }
    }

    public void setSuppress_Choice(Boolean value) {
        this.suppress_Choice = value;
    }

    /**
     * All additional parameters in x=y;a=b format, separated by semicolon.
     *
     * @return
     *     possible object is {@link String }
     */
    public String getAdditional_Parameters() {
        // Returned exactly as bound; nothing here splits the semicolon-separated pairs.
        return additional_Parameters;
    }

    public void setAdditional_Parameters(String value) {
        this.additional_Parameters = value;
    }

}
