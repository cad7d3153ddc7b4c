/*
 * Container for the ROW elements of a RES_DATA response, each ROW holding its own values.
 */
package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rows", propOrder = {"rows"})
public class Rows {

    @XmlElement(name = "ROW", required = true)
    protected List<Row> rows;

    // Creates the list on first call and returns it directly; with no setter, rows are appended
    // through it.
    public List<Row> getROWS() {
        if (rows == null) {
            rows = new ArrayList<Row>();
        }
        return this.rows;
    }
}
