/*
 * Read-only labelling engine settings: a uuid, a flag for rotating labels with the dataframe, and
 * a name. They are filled only by unmarshalling, since no setters exist.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Labelling_Engine", propOrder = {"uuid", "rotate_Labels_With_Dataframe", "name"})
public class Type_Labelling_Engine extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "uuid")
    protected String uuid;

    @XmlElement(name = "rotate_labels_with_dataframe")
    protected Boolean rotate_Labels_With_Dataframe;

    @XmlElement(name = "name")
    protected String name;

    public String getUuid() {
        return uuid;
    }

    // Returns the Boolean object, not a primitive, so it is null when the element was absent.
    // Callers that test it directly in an if will get a NullPointerException on null.
    public Boolean isRotate_Labels_With_Dataframe() {
        return rotate_Labels_With_Dataframe;
    }

    public String getName() {
        return name;
    }

}
