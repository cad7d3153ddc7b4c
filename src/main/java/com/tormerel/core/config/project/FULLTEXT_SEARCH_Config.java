package com.tormerel.core.config.project;

import com.tormerel.core.config.EncryptedUserAdapter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;sequence>
 *         &lt;element name="metadata_baseurl" type="{}metadata_baseurl" minOccurs="0"/>
 *         &lt;element name="metadata_shortinfo" type="{}metadata_shortinfo" minOccurs="0"/>
 *         &lt;element name="THEMATIC_FTS_GROUP" type="{}THEMATIC_FTS_GROUP" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="metadata_baseurl_encode" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="use" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="id_fts" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="search_operator" type="{}boolean_operator_list" />
 *       &lt;attribute name="fts_guiposition" type="{}fts_guiposition_list" />
 *       &lt;attribute name="show_fts_search" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="use_controlglow" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="sort_thematic_searches_alphabetically" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="max_features_returned" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="max_results_to_expand" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="max_suggestions" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="max_sugg_objectname_length" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="max_sugg_layername_length" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="apply_layer_visibility" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="get_all_results_from_suggestions_list" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="agol_user" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pwd" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"metadata_Baseurl", "metadata_Shortinfo", "thematic_FTS_GROUPS"})
@XmlRootElement(name = "FULLTEXT_SEARCH")
public class FULLTEXT_SEARCH_Config extends ProjectConfigParameter implements Serializable {
    // Shared serialVersionUID across config classes; keep it in step with the others when the
    // serialized form changes.
    private static final long serialVersionUID = 44441L;

    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    // Initialised eagerly so an element with no THEMATIC_FTS_GROUP children yields an empty list,
    // not null; propOrder above fixes the element order on marshalling.
    @XmlElement(name = "THEMATIC_FTS_GROUP")
    protected List<THEMATIC_FTS_GROUP_Config> thematic_FTS_GROUPS = new FixedList<>();
    @XmlAttribute(name = "metadata_baseurl_encode")
    protected Boolean metadata_Baseurl_Encode;
    // The adapter maps any simple XML value to an Object, so callers cannot assume a String or
    // number here.
    @XmlAttribute(name = "id_fts", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Fts;
    @XmlAttribute(name = "use")
    protected Boolean use;
    @XmlAttribute(name = "search_operator")
    protected Boolean_Operator_List search_Operator;
    @XmlAttribute(name = "fts_guiposition")
    protected Fts_Guiposition_List fts_Guiposition;
    @XmlAttribute(name = "show_fts_search")
    protected Boolean show_Fts_Search;
    @XmlAttribute(name = "use_controlglow")
    protected Boolean use_Controlglow;
    @XmlAttribute(name = "sort_thematic_searches_alphabetically")
    protected Boolean sort_Thematic_Searches_Alphabetically;
    @XmlAttribute(name = "max_features_returned")
    protected BigInteger max_Features_Returned;
    @XmlAttribute(name = "max_results_to_expand")
    protected BigInteger max_Results_To_Expand;
    @XmlAttribute(name = "max_suggestions")
    protected BigInteger max_Suggestions;
    @XmlAttribute(name = "max_sugg_objectname_length")
    protected BigInteger max_Sugg_Objectname_Length;
    @XmlAttribute(name = "max_sugg_layername_length")
    protected BigInteger max_Sugg_Layername_Length;
    @XmlAttribute(name = "apply_layer_visibility")
    protected Boolean apply_Layer_Visibility;
    @XmlAttribute(name = "get_all_results_from_suggestions_list")
    protected Boolean get_All_Results_From_Suggestions_List;
    @XmlAttribute(name = "agol_user")
    protected String agol_User;
    // The adapter converts between the stored XML form and the in-memory value, so marshalling
    // writes the adapted form, not this field as held.
    @XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedUserAdapter.class)
    protected String pwd;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the metadata_Baseurl property.
     *
     * @return possible object is
     * {@link Metadata_Baseurl_Config }
     */
    public Metadata_Baseurl_Config getMetadata_Baseurl() {
        return metadata_Baseurl;
    }

    /**
     * Sets the value of the metadata_Baseurl property.
     *
     * @param value allowed object is
     *              {@link Metadata_Baseurl_Config }
     */
    public void setMetadata_Baseurl(Metadata_Baseurl_Config value) {
        this.metadata_Baseurl = value;
    }

    /**
     * Gets the value of the metadata_Shortinfo property.
     *
     * @return possible object is
     * {@link Metadata_Shortinfo_Config }
     */
    public Metadata_Shortinfo_Config getMetadata_Shortinfo() {
        return metadata_Shortinfo;
    }

    /**
     * Sets the value of the metadata_Shortinfo property.
     *
     * @param value allowed object is
     *              {@link Metadata_Shortinfo_Config }
     */
    public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value) {
        this.metadata_Shortinfo = value;
    }

    /**
     * Gets the value of the thematic_FTS_GROUPS property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the thematic_FTS_GROUPS property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTHEMATIC_FTS_GROUPS().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link THEMATIC_FTS_GROUP_Config }
     */
    public List<THEMATIC_FTS_GROUP_Config> getTHEMATIC_FTS_GROUPS() {
        // Guards against the field having been nulled (for example by deserialization of an older
        // form), so callers always get a non-null live list.
        if (thematic_FTS_GROUPS == null) {
            thematic_FTS_GROUPS = new FixedList<THEMATIC_FTS_GROUP_Config>();
        }
        return this.thematic_FTS_GROUPS;
    }

    /**
     * Get whether the URLs from the metadata should be encoded with JavaScript-encodeURIComponent generally
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isMetadata_Baseurl_Encode() {
        // An absent attribute means encode, so only an explicit false disables encoding.
        if (metadata_Baseurl_Encode == null) {
            return true;
        } else {
            return metadata_Baseurl_Encode;
        }
    }

    /**
     * Set whether the URLs from the metadata should be encoded with JavaScript-encodeURIComponent generally
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setMetadata_Baseurl_Encode(Boolean value) {
        this.metadata_Baseurl_Encode = value;
    }

    /**
     * Gets the value of the id_Fts property.
     *
     * @return possible object is
     * {@link Object }
     */
    public Object getId_Fts() {
        return id_Fts;
    }

    /**
     * Sets the value of the id_Fts property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setId_Fts(Object value) {
        this.id_Fts = value;
    }

    /**
     * Gets the value of the use property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isUse() {
        // An absent use attribute counts as disabled; the getter returns a primitive so callers
        // never see null.
        if (use == null) {
            return false;
        } else {
            return use;
        }
    }

    /**
     * Sets the value of the use property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUse(Boolean value) {
        this.use = value;
    }

    /**
     * Get the global operator for a fulltext search query (used together with an existing geometry or attribute query): AND, OR
     *
     * @return possible object is
     * {@link Boolean_Operator_List }
     */
    public Boolean_Operator_List getSearch_Operator() {
        // Absent operator defaults to OR; the stored field stays null, so marshalling omits the
        // attribute rather than writing OR.
        if (search_Operator == null) {
            return Boolean_Operator_List.OR;
        } else {
            return search_Operator;
        }
    }

    /**
     * Set the global operator for a fulltext search query (used together with an existing geometry or attribute query): AND, OR
     *
     * @param value allowed object is
     *              {@link Boolean_Operator_List }
     */
    public void setSearch_Operator(Boolean_Operator_List value) {
        this.search_Operator = value;
    }

    /**
     * The position of the search for fulltext search or custom search
     *
     * @return possible object is
     * {@link Fts_Guiposition_List }
     */
    public Fts_Guiposition_List getFts_Guiposition() {
        // Absent position defaults to TOOLBAR without writing it back to the field.
        if (fts_Guiposition == null) {
            return Fts_Guiposition_List.TOOLBAR;
        } else {
            return fts_Guiposition;
        }
    }

    /**
     * Set the position of the search for fulltext search or custom search
     *
     * @param value allowed object is
     *              {@link Fts_Guiposition_List }
     */
    public void setFts_Guiposition(Fts_Guiposition_List value) {
        this.fts_Guiposition = value;
    }

    /**
     * Get whether form to enter text for fulltext search should be shown
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isShow_Fts_Search() {
        // Absent attribute hides the search form.
        if (show_Fts_Search == null) {
            return false;
        } else {
            return show_Fts_Search;
        }
    }

    /**
     * Sets the value of the show_Fts_Search property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShow_Fts_Search(Boolean value) {
        this.show_Fts_Search = value;
    }

    /**
     * Get whether insert regularly before search on start the visualization of the control elements (all elements with the glow control class, e.g. table view, RQT, FTS)
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isUse_Controlglow() {
        // Absent attribute turns the glow on.
        if (use_Controlglow == null) {
            return true;
        } else {
            return use_Controlglow;
        }
    }

    /**
     * Set whether insert regularly before search on start the visualization of the control elements (all elements with the glow control class, e.g. table view, RQT, FTS)
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUse_Controlglow(Boolean value) {
        this.use_Controlglow = value;
    }

    /**
     * Indicates whether thematic in the fulltext search the searches alphabetically should be sorted
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isSort_Thematic_Searches_Alphabetically() {
        // Absent attribute sorts thematic searches alphabetically.
        if (sort_Thematic_Searches_Alphabetically == null) {
            return true;
        } else {
            return sort_Thematic_Searches_Alphabetically;
        }
    }

    /**
     * Sets the value of the sort_Thematic_Searches_Alphabetically property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSort_Thematic_Searches_Alphabetically(Boolean value) {
        this.sort_Thematic_Searches_Alphabetically = value;
    }

    /**
     * Gets the value of the max_Features_Returned property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMax_Features_Returned() {
        // No default here, unlike the other limits: null means not configured and must be handled
        // by the caller.
        return max_Features_Returned;
    }

    /**
     * Sets the value of the max_Features_Returned property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMax_Features_Returned(BigInteger value) {
        this.max_Features_Returned = value;
    }

    /**
     * Maximum number of returned hits from a fulltext search query that can be automatically expanded (hits are then displayed in the RQT)
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMax_Results_To_Expand() {
        // Default of 40 applies only when the attribute is absent; a new BigInteger is built on
        // each call, so compare with equals, not ==.
        if (max_Results_To_Expand == null) {
            return new BigInteger("40");
        } else {
            return max_Results_To_Expand;
        }
    }

    /**
     * Sets the value of the max_Results_To_Expand property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMax_Results_To_Expand(BigInteger value) {
        this.max_Results_To_Expand = value;
    }

    /**
     * Gets the value of the max_Suggestions property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMax_Suggestions() {
        // Returns null when unset; no default is applied.
        return max_Suggestions;
    }

    /**
     * Sets the value of the max_Suggestions property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMax_Suggestions(BigInteger value) {
        this.max_Suggestions = value;
    }

    /**
     * Get maximum object name length of a fulltext search suggestion
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMax_Sugg_Objectname_Length() {
        // Default length is 50 characters when the attribute is absent.
        if (max_Sugg_Objectname_Length == null) {
            return new BigInteger("50");
        } else {
            return max_Sugg_Objectname_Length;
        }
    }

    /**
     * Set the maximum object name length of a fulltext search suggestion
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMax_Sugg_Objectname_Length(BigInteger value) {
        this.max_Sugg_Objectname_Length = value;
    }

    /**
     * Get maximum display length of layer names in a suggestion in the fulltext search
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMax_Sugg_Layername_Length() {
        // Default length is 15 characters when the attribute is absent.
        if (max_Sugg_Layername_Length == null) {
            return new BigInteger("15");
        } else {
            return max_Sugg_Layername_Length;
        }
    }

    /**
     * Set the maximum display length of layer names in a suggestion in the fulltext search
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMax_Sugg_Layername_Length(BigInteger value) {
        this.max_Sugg_Layername_Length = value;
    }

    /**
     * Gets the value of the apply_Layer_Visibility property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isApply_Layer_Visibility() {
        // Absent attribute means layer visibility is not applied.
        if (apply_Layer_Visibility == null) {
            return false;
        } else {
            return apply_Layer_Visibility;
        }
    }

    /**
     * Sets the value of the apply_Layer_Visibility property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setApply_Layer_Visibility(Boolean value) {
        this.apply_Layer_Visibility = value;
    }

    /**
     * Get whether in the fulltext search for a suggestion the result should be received directly via the main search list
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isGet_All_Results_From_Suggestions_List() {
        // Absent attribute defaults to true.
        if (get_All_Results_From_Suggestions_List == null) {
            return true;
        } else {
            return get_All_Results_From_Suggestions_List;
        }
    }

    /**
     * Set whether in the fulltext search for a suggestion the result should be received directly via the main search list
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setGet_All_Results_From_Suggestions_List(Boolean value) {
        this.get_All_Results_From_Suggestions_List = value;
    }

    /**
     * Get the name for configured AGOL user for the extended authentication for fulltext search, only applies for ArcGIS Online Services
     *
     * @return possible object is
     * {@link String }
     */
    public String getAgol_User() {
        return agol_User;
    }

    /**
     * Set the name for configured AGOL user for the extended authentication for fulltext search, only applies for ArcGIS Online Services
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAgol_User(String value) {
        this.agol_User = value;
    }

    /**
     * Get the password of the configured agol_user for the extended authentication for fulltext search, only applies for ArcGIS Online Services
     *
     * @return possible object is
     * {@link String }
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * Set the password of the configured agol_user for the extended authentication for fulltext search, only applies for ArcGIS Online Services
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPwd(String value) {
        this.pwd = value;
    }

    /**
     * Get the unique identifier of the RowSet
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
