package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SPATIALANALYSIS_FIELDS_Client", propOrder = {"inputFields"})
public class SPATIALANALYSIS_FIELDS_Client extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "inputFields")
    protected List<Type_Gui5_Input_Field> inputFields;

    public List<Type_Gui5_Input_Field> getInputFields() {
        if (inputFields == null) {
            inputFields = new ArrayList<Type_Gui5_Input_Field>();
        }
        return this.inputFields;
    }

}
