/*
 * Binds the input_list_advanced schema type, which has no root element annotation, so it is read
 * only when nested inside another element. It holds an optional tooltip child plus attributes for
 * the search start length, the timeout, the search option and the list size. Three getters return
 * a default when their attribute is absent, while max_listvalue_count and RowID come back as null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "input_list_advanced", propOrder = {
    "input_List_Advanced_Tooltip"
})
public class Input_List_Advanced extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    @XmlElement (name = "input_list_advanced_tooltip") protected Input_List_Advanced_Tooltip_Config input_List_Advanced_Tooltip;
    @XmlAttribute (name = "start_min_length") protected BigInteger start_Min_Length;
    @XmlAttribute (name = "start_search_timeout") protected BigInteger start_Search_Timeout;
    @XmlAttribute (name = "searchoption") protected Search_Option_List searchoption;
    @XmlAttribute (name = "max_listvalue_count") protected BigInteger max_Listvalue_Count;
    @XmlAttribute (name = "RowID") protected Long rowID;

    public Input_List_Advanced_Tooltip_Config getInput_List_Advanced_Tooltip(){
        return input_List_Advanced_Tooltip;
    }

    public void setInput_List_Advanced_Tooltip(Input_List_Advanced_Tooltip_Config input_List_Advanced_Tooltip){
        this.input_List_Advanced_Tooltip = input_List_Advanced_Tooltip;
    }

    // Returns 1 when start_min_length is absent, building a new BigInteger on each such call; the
    // default is never stored back into the field, so marshalling still leaves the attribute out.
    public BigInteger getStart_Min_Length(){
        if(start_Min_Length == null)
            return new BigInteger("1");
        else
            return start_Min_Length;
    }

    public void setStart_Min_Length(BigInteger start_Min_Length){
        this.start_Min_Length = start_Min_Length;
    }

    // Falls back to 500 when start_search_timeout is absent; as with the other defaults, the field
    // itself stays null.
    public BigInteger getStart_Search_Timeout(){
        if(start_Search_Timeout == null)
            return new BigInteger("500");
        else
            return start_Search_Timeout;
    }

    public void setStart_Search_Timeout(BigInteger start_Search_Timeout){
        this.start_Search_Timeout = start_Search_Timeout;
    }

    // An absent searchoption yields STARTS___WITH, so callers never receive null from this getter.
    public Search_Option_List getSearchoption(){
        if(searchoption == null)
            return Search_Option_List.STARTS___WITH;
        else
            return searchoption;
    }

    public void setSearchoption(Search_Option_List searchoption){
        this.searchoption = searchoption;
    }

    // No default is applied here, so null means the attribute was absent.
    public BigInteger getMax_Listvalue_Count(){
        return max_Listvalue_Count;
    }

    public void setMax_Listvalue_Count(BigInteger max_Listvalue_Count){
        this.max_Listvalue_Count = max_Listvalue_Count;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }
}
