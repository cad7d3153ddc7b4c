package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the repeated LANGUAGE elements only; there is no setter, so callers change the list in
 * place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_language_", propOrder = {
        "languages"
})
@XmlRootElement(name = "TOOL_LANGUAGE")
public class TOOL_LANGUAGE_Config extends Tool_Base_Basic implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "LANGUAGE")
    protected List<LANGUAGE_Config> languages = new FixedList<LANGUAGE_Config>();

    /**
     * Gets the value of the languages property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the languages property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLANGUAGES().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link LANGUAGE_Config }
     */
    public List<LANGUAGE_Config> getLANGUAGES() {
        // A list that has been nulled is replaced with an empty FixedList, so callers never get
        // null; an absent element yields an empty list.
        if (languages == null) {
            languages = new FixedList<LANGUAGE_Config>();
        }
        return this.languages;
    }
}
