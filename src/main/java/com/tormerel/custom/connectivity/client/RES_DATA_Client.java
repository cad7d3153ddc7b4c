/*
 * Response root RES_DATA that returns a table: FIELDS describes the columns and ROWS holds the
 * values, marshalled in that order.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"fields", "rows"})
@XmlRootElement(name = "RES_DATA")
public class RES_DATA_Client extends Res_Custom {

    // Unlike the inner lists, these are not created lazily, so the getters return null until a
    // value is set or unmarshalled.
    @XmlElement(name = "FIELDS", required = true)
    protected Fields fields;
    @XmlElement(name = "ROWS", required = true)
    protected Rows rows;

    public Fields getFIELDS() {
        return fields;
    }

    public void setFIELDS(Fields value) {
        this.fields = value;
    }

    public Rows getROWS() {
        return rows;
    }

    public void setROWS(Rows value) {
        this.rows = value;
    }
}
