/*
 * Carries a query builder description for XML exchange. It adds Boolean flags, an alias, an id, a
 * grid string, an extent state enum and a field list to the inherited Type_Gui5_Qr bean. JAXB
 * reads the fields directly and writes the inherited error, properties, named beans and meta info
 * first, then the elements here in propOrder sequence. The setters only store values, and
 * getFields hands out the live list.
 */
package com.tormerel.comm.beans.wogui_5;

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
@XmlType(name = "Type_Gui5_Querybuilder", propOrder = {"is_Filter", "is_Store_As_Query_Enabled", "alias", "is_Layer", "fields", "use_Current_Extent", "id", "grid"})
public class Type_Gui5_Querybuilder extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // These Boolean wrapper fields stay null until set, and a null field is left out of the XML,
    // so an unset flag is distinct from false.
    @XmlElement(name = "is_filter")
    protected Boolean is_Filter;

    @XmlElement(name = "is_store_as_query_enabled")
    protected Boolean is_Store_As_Query_Enabled;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "is_layer")
    protected Boolean is_Layer;

    @XmlElement(name = "fields")
    protected List<Type_Gui5_Field> fields;

    @XmlElement(name = "use_current_extent")
    protected Enum_Gui5_Checked_State use_Current_Extent;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "grid")
    protected String grid;

    public void setIs_Filter(Boolean value) {
        this.is_Filter = value;
    }

    public void setIs_Store_As_Query_Enabled(Boolean value) {
        this.is_Store_As_Query_Enabled = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setIs_Layer(Boolean value) {
        this.is_Layer = value;
    }

    // Creates the list on first call and returns that same instance afterwards, so it never
    // returns null and callers add fields to it in place.
    public List<Type_Gui5_Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Type_Gui5_Field>();
        }
        return this.fields;
    }

    public void setUse_Current_Extent(Enum_Gui5_Checked_State value) {
        this.use_Current_Extent = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setGrid(String value) {
        this.grid = value;
    }

}
