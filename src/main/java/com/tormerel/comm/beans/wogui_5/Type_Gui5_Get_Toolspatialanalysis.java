/*
 * Extends Type_Gui5_Qr with a recordset identifier and a task name. Both are readable and writable
 * and are written in that order after the inherited elements.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Get_Toolspatialanalysis", propOrder = {"recordset_Id", "taskname"})
public class Type_Gui5_Get_Toolspatialanalysis extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null leaves the recordset_id element out. Nothing here ties its presence to taskname; each
    // is set independently.
    @XmlElement(name = "recordset_id")
    protected String recordset_Id;

    // Written last of this type's elements because it comes second in propOrder.
    @XmlElement(name = "taskname")
    protected String taskname;

    public String getRecordset_Id() {
        return recordset_Id;
    }

    public void setRecordset_Id(String value) {
        this.recordset_Id = value;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String value) {
        this.taskname = value;
    }

}
