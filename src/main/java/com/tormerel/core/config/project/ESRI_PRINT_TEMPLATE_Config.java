package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * <p>
 * Configuration for an ESRI_PRINT_TEMPLATE
 * Configurations related to the Esri Print Service.
 * <ul>
 * <li>
 * id_print = required value of any simple type
 * </li>
 * <li>
 * printpage_id = required id of the print page
 * </li>
 * <li>
 * printdpi = print resolution in dpi (288 if not set)
 * </li>
 * <li>
 * ref_repmodel = reference to a report model
 * </li>
 * <li>
 * size_unit = unit of the size (centimeters if not set)
 * </li>
 * </ul> The associated ESRI_PRINT_... configurations are stored as nodes.
 * 
 * @see ProjectConfigParameter
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "esri_PRINT_AUTHOR",
        "esri_PRINT_COPYRIGHT",
        "esri_PRINT_TITLE",
        "esri_PRINT_ORGNAME",
        "esri_PRINT_ORGADR",
        "esri_PRINT_DISCLAIMER",
        "esri_PRINT_USER_FIRSTNAME",
        "esri_PRINT_USER_LASTNAME",
        "esri_PRINT_USER_EMAIL",
        "esri_PRINT_USER_PHONE",
        "esri_PRINT_USER_MOBILEPHONE",
        "esri_PRINT_USER_FAX",
        "esri_PRINT_GROUP_COMPANY",
        "esri_PRINT_GROUP_DIVISION",
        "esri_PRINT_GROUP_DEPARTMENT",
        "esri_PRINT_GROUP_ADDRESS",
        "esri_PRINT_GROUP_POSTAL_CODE",
        "esri_PRINT_GROUP_CITY",
        "esri_PRINT_GROUP_COUNTRY",
        "esri_PRINT_COMPANY_LOGO",
        "esri_PRINT_COMMUNITY_LOGO",
        "esri_PRINT_NORTHARROW",
        "esri_PRINT_SYN_LEGEND",
        "esri_PRINT_GENERIC_ELEMENTS",
        "printpage_Alias",
        "print_INDEX",
        "print_SERIES",
        "print_STATIC_CONTENT",
        "print_DYNAMIC_LEGEND",
        "esri_PRINT_LEGEND"
})
@XmlRootElement(name = "ESRI_PRINT_TEMPLATE")
public class ESRI_PRINT_TEMPLATE_Config extends ProjectConfigParameter implements Serializable {

    // Changing this number makes instances serialized under the old number fail to deserialize, so
    // keep it unless the serialized form is meant to break.
    private static final long serialVersionUID = 44441L;

    // With FIELD access, JAXB reads and writes these fields directly and bypasses the getters.
    // Defaults applied in the getters below never reach the marshalled XML, so an unset attribute
    // stays absent on output. Every child element here is optional and stays null when its node is
    // missing from the document.
    @XmlElement(name = "ESRI_PRINT_AUTHOR")
    protected ESRI_PRINT_AUTHOR_Config esri_PRINT_AUTHOR;
    @XmlElement(name = "ESRI_PRINT_COPYRIGHT")
    protected ESRI_PRINT_COPYRIGHT_Config esri_PRINT_COPYRIGHT;
    @XmlElement(name = "ESRI_PRINT_TITLE")
    protected ESRI_PRINT_TITLE_Config esri_PRINT_TITLE;
    @XmlElement(name = "ESRI_PRINT_ORGNAME")
    protected ESRI_PRINT_ORGNAME_Config esri_PRINT_ORGNAME;
    @XmlElement(name = "ESRI_PRINT_ORGADR")
    protected ESRI_PRINT_ORGADR_Config esri_PRINT_ORGADR;
    @XmlElement(name = "ESRI_PRINT_DISCLAIMER")
    protected ESRI_PRINT_DISCLAIMER_Config esri_PRINT_DISCLAIMER;
    @XmlElement(name = "ESRI_PRINT_USER_FIRSTNAME")
    protected ESRI_PRINT_USER_FIRSTNAME_Config esri_PRINT_USER_FIRSTNAME;
    @XmlElement(name = "ESRI_PRINT_USER_LASTNAME")
    protected ESRI_PRINT_USER_LASTNAME_Config esri_PRINT_USER_LASTNAME;
    @XmlElement(name = "ESRI_PRINT_USER_EMAIL")
    protected ESRI_PRINT_USER_EMAIL_Config esri_PRINT_USER_EMAIL;
    @XmlElement(name = "ESRI_PRINT_USER_PHONE")
    protected ESRI_PRINT_USER_PHONE_Config esri_PRINT_USER_PHONE;
    @XmlElement(name = "ESRI_PRINT_USER_MOBILEPHONE")
    protected ESRI_PRINT_USER_MOBILEPHONE_Config esri_PRINT_USER_MOBILEPHONE;
    @XmlElement(name = "ESRI_PRINT_USER_FAX")
    protected ESRI_PRINT_USER_FAX_Config esri_PRINT_USER_FAX;
    @XmlElement(name = "ESRI_PRINT_GROUP_COMPANY")
    protected ESRI_PRINT_GROUP_COMPANY_Config esri_PRINT_GROUP_COMPANY;
    @XmlElement(name = "ESRI_PRINT_GROUP_DIVISION")
    protected ESRI_PRINT_GROUP_DIVISION_Config esri_PRINT_GROUP_DIVISION;
    @XmlElement(name = "ESRI_PRINT_GROUP_DEPARTMENT")
    protected ESRI_PRINT_GROUP_DEPARTMENT_Config esri_PRINT_GROUP_DEPARTMENT;
    @XmlElement(name = "ESRI_PRINT_GROUP_ADDRESS")
    protected ESRI_PRINT_GROUP_ADDRESS_Config esri_PRINT_GROUP_ADDRESS;
    @XmlElement(name = "ESRI_PRINT_GROUP_POSTAL_CODE")
    protected ESRI_PRINT_GROUP_POSTAL_CODE_Config esri_PRINT_GROUP_POSTAL_CODE;
    @XmlElement(name = "ESRI_PRINT_GROUP_CITY")
    protected ESRI_PRINT_GROUP_CITY_Config esri_PRINT_GROUP_CITY;
    @XmlElement(name = "ESRI_PRINT_GROUP_COUNTRY")
    protected ESRI_PRINT_GROUP_COUNTRY_Config esri_PRINT_GROUP_COUNTRY;
    @XmlElement(name = "ESRI_PRINT_COMPANY_LOGO")
    protected ESRI_PRINT_COMPANY_LOGO_Config esri_PRINT_COMPANY_LOGO;
    @XmlElement(name = "ESRI_PRINT_COMMUNITY_LOGO")
    protected ESRI_PRINT_COMMUNITY_LOGO_Config esri_PRINT_COMMUNITY_LOGO;
    @XmlElement(name = "ESRI_PRINT_NORTHARROW")
    protected ESRI_PRINT_NORTHARROW_Config esri_PRINT_NORTHARROW;
    @XmlElement(name = "ESRI_PRINT_SYN_LEGEND")
    protected ESRI_PRINT_SYN_LEGEND_Config esri_PRINT_SYN_LEGEND;
    @XmlElement(name = "ESRI_PRINT_GENERIC_ELEMENTS")
    protected ESRI_PRINT_GENERIC_ELEMENTS_Config esri_PRINT_GENERIC_ELEMENTS;
    // This element name is lowercase, unlike its neighbours. XML names are case-sensitive, so a
    // document with PRINTPAGE_ALIAS would leave this field null. The propOrder entry refers to the
    // Java field name printpage_Alias, not to this element name.
    @XmlElement(name = "printpage_alias")
    protected Printpage_Alias_Config printpage_Alias;
    @XmlElement(name = "PRINT_INDEX")
    protected PRINT_INDEX_Config print_INDEX;
    @XmlElement(name = "PRINT_SERIES")
    protected PRINT_SERIES_Config print_SERIES;
    @XmlElement(name = "PRINT_STATIC_CONTENT")
    protected PRINT_STATIC_CONTENT_Config print_STATIC_CONTENT;
    @XmlElement(name = "PRINT_DYNAMIC_LEGEND")
    protected PRINT_DYNAMIC_LEGEND_Config print_DYNAMIC_LEGEND;
    @XmlElement(name = "ESRI_PRINT_LEGEND")
    protected ESRI_PRINT_LEGEND_Config esri_PRINT_LEGEND;

    // The adapter maps any simple XML value to Object, so callers must not assume a String or a
    // number here. required = true is recorded for schema generation. Unmarshalling without schema
    // validation still leaves this null when the attribute is absent.
    @XmlAttribute(name = "id_print", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Print;
    // Required in the same sense as id_print. Without validation a document lacking printpage_id
    // yields null here, and the getter passes that null through.
    @XmlAttribute(name = "printpage_id", required = true)
    protected String printpage_Id;
    // Kept as the raw attribute text. Any splitting into separate scale values happens outside
    // this class.
    @XmlAttribute(name = "printscales")
    protected String printscales;
    // A Boolean rather than a boolean, so an absent attribute (null) stays distinguishable from an
    // explicit false inside this class. The getter collapses null to false.
    @XmlAttribute(name = "print_free_scale")
    protected Boolean print_Free_Scale;
    @XmlAttribute(name = "print_free_sr")
    protected Boolean print_Free_Sr;
    // BigInteger matches an unbounded integer type, so no range is enforced here. Negative or zero
    // values pass through unchanged. When the attribute is absent the getter reports 288.
    @XmlAttribute(name = "printdpi")
    protected BigInteger printdpi;
    @XmlAttribute(name = "hires")
    protected Boolean hires;
    // Same adapter as id_print. The referenced value is kept as given, and nothing here checks
    // that a matching report model exists.
    @XmlAttribute(name = "ref_repmodel")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel;
    // An unknown enum literal in the attribute does not map to any constant and yields null. The
    // getter then reports CENTIMETERS, so a bad unit cannot be told apart from an absent one.
    @XmlAttribute(name = "size_unit")
    protected Esri_Print_Unit_List size_Unit;
    // This flag and modifiable_legend_on default to true when absent. The other Boolean attributes
    // default to false.
    @XmlAttribute(name = "allow_legend_modification")
    protected Boolean allow_Legend_Modification;
    @XmlAttribute(name = "modifiable_legend_on")
    protected Boolean modifiable_Legend_On;
    // Same adapter treatment as ref_repmodel. The value is held as an untyped Object.
    @XmlAttribute(name = "ref_plotcategory")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Plotcategory;
    @XmlAttribute(name = "use_feature_access")
    protected Boolean use_Feature_Access;
    // A static final constant shared by every instance. No setter exists, so its value cannot vary
    // per configuration.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    // The attribute name is mixed-case RowID. A document spelling it differently leaves this null,
    // and the getter has no default.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the esri_PRINT_AUTHOR property.
     * 
     * @return possible object is {@link ESRI_PRINT_AUTHOR_Config }
     * 
     */
    public ESRI_PRINT_AUTHOR_Config getESRI_PRINT_AUTHOR() {
        // This and the other element getters return the stored reference itself. Changes made
        // through it alter this configuration directly. The result is null when the element was
        // absent.
        return esri_PRINT_AUTHOR;
    }

    /**
     * Sets the value of the esri_PRINT_AUTHOR property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_AUTHOR_Config }
     * 
     */
    public void setESRI_PRINT_AUTHOR(ESRI_PRINT_AUTHOR_Config value) {
        // Passing null removes the child element, so the next marshal omits it.
        this.esri_PRINT_AUTHOR = value;
    }

    /**
     * Gets the value of the esri_PRINT_COPYRIGHT property.
     * 
     * @return possible object is {@link ESRI_PRINT_COPYRIGHT_Config }
     * 
     */
    public ESRI_PRINT_COPYRIGHT_Config getESRI_PRINT_COPYRIGHT() {
        return esri_PRINT_COPYRIGHT;
    }

    /**
     * Sets the value of the esri_PRINT_COPYRIGHT property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_COPYRIGHT_Config }
     * 
     */
    public void setESRI_PRINT_COPYRIGHT(ESRI_PRINT_COPYRIGHT_Config value) {
        this.esri_PRINT_COPYRIGHT = value;
    }

    /**
     * Gets the value of the esri_PRINT_TITLE property.
     * 
     * @return possible object is {@link ESRI_PRINT_TITLE_Config }
     * 
     */
    public ESRI_PRINT_TITLE_Config getESRI_PRINT_TITLE() {
        return esri_PRINT_TITLE;
    }

    /**
     * Sets the value of the esri_PRINT_TITLE property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_TITLE_Config }
     * 
     */
    public void setESRI_PRINT_TITLE(ESRI_PRINT_TITLE_Config value) {
        this.esri_PRINT_TITLE = value;
    }

    /**
     * Gets the value of the esri_PRINT_ORGNAME property.
     * 
     * @return possible object is {@link ESRI_PRINT_ORGNAME_Config }
     * 
     */
    public ESRI_PRINT_ORGNAME_Config getESRI_PRINT_ORGNAME() {
        return esri_PRINT_ORGNAME;
    }

    /**
     * Sets the value of the esri_PRINT_ORGNAME property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_ORGNAME_Config }
     * 
     */
    public void setESRI_PRINT_ORGNAME(ESRI_PRINT_ORGNAME_Config value) {
        this.esri_PRINT_ORGNAME = value;
    }

    /**
     * Gets the value of the esri_PRINT_ORGADR property.
     * 
     * @return possible object is {@link ESRI_PRINT_ORGADR_Config }
     * 
     */
    public ESRI_PRINT_ORGADR_Config getESRI_PRINT_ORGADR() {
        return esri_PRINT_ORGADR;
    }

    /**
     * Sets the value of the esri_PRINT_ORGADR property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_ORGADR_Config }
     * 
     */
    public void setESRI_PRINT_ORGADR(ESRI_PRINT_ORGADR_Config value) {
        this.esri_PRINT_ORGADR = value;
    }

    /**
     * Gets the value of the esri_PRINT_DISCLAIMER property.
     * 
     * @return possible object is {@link ESRI_PRINT_DISCLAIMER_Config }
     * 
     */
    public ESRI_PRINT_DISCLAIMER_Config getESRI_PRINT_DISCLAIMER() {
        return esri_PRINT_DISCLAIMER;
    }

    /**
     * Sets the value of the esri_PRINT_DISCLAIMER property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_DISCLAIMER_Config }
     * 
     */
    public void setESRI_PRINT_DISCLAIMER(ESRI_PRINT_DISCLAIMER_Config value) {
        this.esri_PRINT_DISCLAIMER = value;
    }

    /**
     * Gets the value of the esri_PRINT_USER_FIRSTNAME property.
     * 
     * @return possible object is {@link ESRI_PRINT_USER_FIRSTNAME_Config }
     * 
     */
    public ESRI_PRINT_USER_FIRSTNAME_Config getESRI_PRINT_USER_FIRSTNAME() {
        return esri_PRINT_USER_FIRSTNAME;
    }

    /**
     * Sets the value of the esri_PRINT_USER_FIRSTNAME property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_USER_FIRSTNAME_Config }
     * 
     */
    public void setESRI_PRINT_USER_FIRSTNAME(ESRI_PRINT_USER_FIRSTNAME_Config value) {
        this.esri_PRINT_USER_FIRSTNAME = value;
    }

    /**
     * Gets the value of the esri_PRINT_USER_LASTNAME property.
     * 
     * @return possible object is {@link ESRI_PRINT_USER_LASTNAME_Config }
     * 
     */
    public ESRI_PRINT_USER_LASTNAME_Config getESRI_PRINT_USER_LASTNAME() {
        return esri_PRINT_USER_LASTNAME;
    }

    /**
     * Sets the value of the esri_PRINT_USER_LASTNAME property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_USER_LASTNAME_Config }
     * 
     */
    public void setESRI_PRINT_USER_LASTNAME(ESRI_PRINT_USER_LASTNAME_Config value) {
        this.esri_PRINT_USER_LASTNAME = value;
    }

    /**
     * Gets the value of the esri_PRINT_USER_EMAIL property.
     * 
     * @return possible object is {@link ESRI_PRINT_USER_EMAIL_Config }
     * 
     */
    public ESRI_PRINT_USER_EMAIL_Config getESRI_PRINT_USER_EMAIL() {
        return esri_PRINT_USER_EMAIL;
    }

    /**
     * Sets the value of the esri_PRINT_USER_EMAIL property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_USER_EMAIL_Config }
     * 
     */
    public void setESRI_PRINT_USER_EMAIL(ESRI_PRINT_USER_EMAIL_Config value) {
        this.esri_PRINT_USER_EMAIL = value;
    }

    /**
     * Gets the value of the esri_PRINT_USER_PHONE property.
     * 
     * @return possible object is {@link ESRI_PRINT_USER_PHONE_Config }
     * 
     */
    public ESRI_PRINT_USER_PHONE_Config getESRI_PRINT_USER_PHONE() {
        return esri_PRINT_USER_PHONE;
    }

    /**
     * Sets the value of the esri_PRINT_USER_PHONE property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_USER_PHONE_Config }
     * 
     */
    public void setESRI_PRINT_USER_PHONE(ESRI_PRINT_USER_PHONE_Config value) {
        this.esri_PRINT_USER_PHONE = value;
    }

    /**
     * Gets the value of the esri_PRINT_USER_MOBILEPHONE property.
     * 
     * @return possible object is {@link ESRI_PRINT_USER_MOBILEPHONE_Config }
     * 
     */
    public ESRI_PRINT_USER_MOBILEPHONE_Config getESRI_PRINT_USER_MOBILEPHONE() {
        return esri_PRINT_USER_MOBILEPHONE;
    }

    /**
     * Sets the value of the esri_PRINT_USER_MOBILEPHONE property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_USER_MOBILEPHONE_Config }
     * 
     */
    public void setESRI_PRINT_USER_MOBILEPHONE(ESRI_PRINT_USER_MOBILEPHONE_Config value) {
        this.esri_PRINT_USER_MOBILEPHONE = value;
    }

    /**
     * Gets the value of the esri_PRINT_USER_FAX property.
     * 
     * @return possible object is {@link ESRI_PRINT_USER_FAX_Config }
     * 
     */
    public ESRI_PRINT_USER_FAX_Config getESRI_PRINT_USER_FAX() {
        return esri_PRINT_USER_FAX;
    }

    /**
     * Sets the value of the esri_PRINT_USER_FAX property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_USER_FAX_Config }
     * 
     */
    public void setESRI_PRINT_USER_FAX(ESRI_PRINT_USER_FAX_Config value) {
        this.esri_PRINT_USER_FAX = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_COMPANY property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_COMPANY_Config }
     * 
     */
    public ESRI_PRINT_GROUP_COMPANY_Config getESRI_PRINT_GROUP_COMPANY() {
        return esri_PRINT_GROUP_COMPANY;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_COMPANY property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_COMPANY_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_COMPANY(ESRI_PRINT_GROUP_COMPANY_Config value) {
        this.esri_PRINT_GROUP_COMPANY = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_DIVISION property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_DIVISION_Config }
     * 
     */
    public ESRI_PRINT_GROUP_DIVISION_Config getESRI_PRINT_GROUP_DIVISION() {
        return esri_PRINT_GROUP_DIVISION;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_DIVISION property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_DIVISION_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_DIVISION(ESRI_PRINT_GROUP_DIVISION_Config value) {
        this.esri_PRINT_GROUP_DIVISION = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_DEPARTMENT property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_DEPARTMENT_Config }
     * 
     */
    public ESRI_PRINT_GROUP_DEPARTMENT_Config getESRI_PRINT_GROUP_DEPARTMENT() {
        return esri_PRINT_GROUP_DEPARTMENT;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_DEPARTMENT property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_DEPARTMENT_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_DEPARTMENT(ESRI_PRINT_GROUP_DEPARTMENT_Config value) {
        this.esri_PRINT_GROUP_DEPARTMENT = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_ADDRESS property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_ADDRESS_Config }
     * 
     */
    public ESRI_PRINT_GROUP_ADDRESS_Config getESRI_PRINT_GROUP_ADDRESS() {
        return esri_PRINT_GROUP_ADDRESS;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_ADDRESS property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_ADDRESS_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_ADDRESS(ESRI_PRINT_GROUP_ADDRESS_Config value) {
        this.esri_PRINT_GROUP_ADDRESS = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_POSTAL_CODE property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_POSTAL_CODE_Config }
     * 
     */
    public ESRI_PRINT_GROUP_POSTAL_CODE_Config getESRI_PRINT_GROUP_POSTAL_CODE() {
        return esri_PRINT_GROUP_POSTAL_CODE;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_POSTAL_CODE property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_POSTAL_CODE_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_POSTAL_CODE(ESRI_PRINT_GROUP_POSTAL_CODE_Config value) {
        this.esri_PRINT_GROUP_POSTAL_CODE = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_CITY property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_CITY_Config }
     * 
     */
    public ESRI_PRINT_GROUP_CITY_Config getESRI_PRINT_GROUP_CITY() {
        return esri_PRINT_GROUP_CITY;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_CITY property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_CITY_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_CITY(ESRI_PRINT_GROUP_CITY_Config value) {
        this.esri_PRINT_GROUP_CITY = value;
    }

    /**
     * Gets the value of the esri_PRINT_GROUP_COUNTRY property.
     * 
     * @return possible object is {@link ESRI_PRINT_GROUP_COUNTRY_Config }
     * 
     */
    public ESRI_PRINT_GROUP_COUNTRY_Config getESRI_PRINT_GROUP_COUNTRY() {
        return esri_PRINT_GROUP_COUNTRY;
    }

    /**
     * Sets the value of the esri_PRINT_GROUP_COUNTRY property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GROUP_COUNTRY_Config }
     * 
     */
    public void setESRI_PRINT_GROUP_COUNTRY(ESRI_PRINT_GROUP_COUNTRY_Config value) {
        this.esri_PRINT_GROUP_COUNTRY = value;
    }

    /**
     * Gets the value of the esri_PRINT_COMPANY_LOGO property.
     * 
     * @return possible object is {@link ESRI_PRINT_COMPANY_LOGO_Config }
     * 
     */
    public ESRI_PRINT_COMPANY_LOGO_Config getESRI_PRINT_COMPANY_LOGO() {
        return esri_PRINT_COMPANY_LOGO;
    }

    /**
     * Sets the value of the esri_PRINT_COMPANY_LOGO property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_COMPANY_LOGO_Config }
     * 
     */
    public void setESRI_PRINT_COMPANY_LOGO(ESRI_PRINT_COMPANY_LOGO_Config value) {
        this.esri_PRINT_COMPANY_LOGO = value;
    }

    /**
     * Gets the value of the esri_PRINT_COMMUNITY_LOGO property.
     * 
     * @return possible object is {@link ESRI_PRINT_COMMUNITY_LOGO_Config }
     * 
     */
    public ESRI_PRINT_COMMUNITY_LOGO_Config getESRI_PRINT_COMMUNITY_LOGO() {
        return esri_PRINT_COMMUNITY_LOGO;
    }

    /**
     * Sets the value of the esri_PRINT_COMMUNITY_LOGO property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_COMMUNITY_LOGO_Config }
     * 
     */
    public void setESRI_PRINT_COMMUNITY_LOGO(ESRI_PRINT_COMMUNITY_LOGO_Config value) {
        this.esri_PRINT_COMMUNITY_LOGO = value;
    }

    /**
     * Gets the value of the esri_PRINT_NORTHARROW property.
     * 
     * @return possible object is {@link ESRI_PRINT_NORTHARROW_Config }
     * 
     */
    public ESRI_PRINT_NORTHARROW_Config getESRI_PRINT_NORTHARROW() {
        return esri_PRINT_NORTHARROW;
    }

    /**
     * Sets the value of the esri_PRINT_NORTHARROW property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_NORTHARROW_Config }
     * 
     */
    public void setESRI_PRINT_NORTHARROW(ESRI_PRINT_NORTHARROW_Config value) {
        this.esri_PRINT_NORTHARROW = value;
    }

    /**
     * Gets the value of the esri_PRINT_SYN_LEGEND property.
     * 
     * @return possible object is {@link ESRI_PRINT_SYN_LEGEND_Config }
     * 
     */
    public ESRI_PRINT_SYN_LEGEND_Config getESRI_PRINT_SYN_LEGEND() {
        return esri_PRINT_SYN_LEGEND;
    }

    /**
     * Sets the value of the esri_PRINT_SYN_LEGEND property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_SYN_LEGEND_Config }
     * 
     */
    public void setESRI_PRINT_SYN_LEGEND(ESRI_PRINT_SYN_LEGEND_Config value) {
        this.esri_PRINT_SYN_LEGEND = value;
    }

    /**
     * Gets the value of the esri_PRINT_GENERIC_ELEMENTS property.
     * 
     * @return possible object is {@link ESRI_PRINT_GENERIC_ELEMENTS_Config }
     * 
     */
    public ESRI_PRINT_GENERIC_ELEMENTS_Config getESRI_PRINT_GENERIC_ELEMENTS() {
        return esri_PRINT_GENERIC_ELEMENTS;
    }

    /**
     * Sets the value of the esri_PRINT_GENERIC_ELEMENTS property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_GENERIC_ELEMENTS_Config }
     * 
     */
    public void setESRI_PRINT_GENERIC_ELEMENTS(ESRI_PRINT_GENERIC_ELEMENTS_Config value) {
        this.esri_PRINT_GENERIC_ELEMENTS = value;
    }

    /**
     * Gets the value of the printpage_Alias property.
     * 
     * @return possible object is {@link Printpage_Alias_Config }
     * 
     */
    public Printpage_Alias_Config getPrintpage_Alias() {
        // The Java property name differs in case from the element name printpage_alias. Renaming
        // either one independently breaks the binding or the propOrder.
        return printpage_Alias;
    }

    /**
     * Sets the value of the printpage_Alias property.
     * 
     * @param value
     *            allowed object is {@link Printpage_Alias_Config }
     * 
     */
    public void setPrintpage_Alias(Printpage_Alias_Config value) {
        this.printpage_Alias = value;
    }

    /**
     * Gets the value of the print_INDEX property.
     * 
     * @return possible object is {@link PRINT_INDEX_Config }
     * 
     */
    public PRINT_INDEX_Config getPRINT_INDEX() {
        return print_INDEX;
    }

    /**
     * Sets the value of the print_INDEX property.
     * 
     * @param value
     *            allowed object is {@link PRINT_INDEX_Config }
     * 
     */
    public void setPRINT_INDEX(PRINT_INDEX_Config value) {
        this.print_INDEX = value;
    }

    /**
     * Gets the value of the print_SERIES property.
     * 
     * @return possible object is {@link PRINT_SERIES_Config }
     * 
     */
    public PRINT_SERIES_Config getPRINT_SERIES() {
        return print_SERIES;
    }

    /**
     * Sets the value of the print_SERIES property.
     * 
     * @param value
     *            allowed object is {@link PRINT_SERIES_Config }
     * 
     */
    public void setPRINT_SERIES(PRINT_SERIES_Config value) {
        this.print_SERIES = value;
    }

    /**
     * Gets the value of the print_STATIC_CONTENT property.
     * 
     * @return possible object is {@link PRINT_STATIC_CONTENT_Config }
     * 
     */
    public PRINT_STATIC_CONTENT_Config getPRINT_STATIC_CONTENT() {
        return print_STATIC_CONTENT;
    }

    /**
     * Sets the value of the print_STATIC_CONTENT property.
     * 
     * @param value
     *            allowed object is {@link PRINT_STATIC_CONTENT_Config }
     * 
     */
    public void setPRINT_STATIC_CONTENT(PRINT_STATIC_CONTENT_Config value) {
        this.print_STATIC_CONTENT = value;
    }

    /**
     * Gets the value of the print_DYNAMIC_LEGEND property.
     * 
     * @return possible object is {@link PRINT_DYNAMIC_LEGEND_Config }
     * 
     */
    public PRINT_DYNAMIC_LEGEND_Config getPRINT_DYNAMIC_LEGEND() {
        return print_DYNAMIC_LEGEND;
    }

    /**
     * Sets the value of the print_DYNAMIC_LEGEND property.
     * 
     * @param value
     *            allowed object is {@link PRINT_DYNAMIC_LEGEND_Config }
     * 
     */
    public void setPRINT_DYNAMIC_LEGEND(PRINT_DYNAMIC_LEGEND_Config value) {
        this.print_DYNAMIC_LEGEND = value;
    }

    /**
     * Gets the value of the esri_PRINT_LEGEND property.
     * 
     * @return possible object is {@link ESRI_PRINT_LEGEND_Config }
     * 
     */
    public ESRI_PRINT_LEGEND_Config getESRI_PRINT_LEGEND() {
        return esri_PRINT_LEGEND;
    }

    /**
     * Sets the value of the esri_PRINT_LEGEND property.
     * 
     * @param value
     *            allowed object is {@link ESRI_PRINT_LEGEND_Config }
     * 
     */
    public void setESRI_PRINT_LEGEND(ESRI_PRINT_LEGEND_Config value) {
        this.esri_PRINT_LEGEND = value;
    }

    /**
     * Gets the value of the id_Print property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getId_Print() {
        // The runtime type depends on what the adapter produced, so compare values with equals and
        // convert explicitly.
        return id_Print;
    }

    /**
     * Sets the value of the id_Print property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setId_Print(Object value) {
        // Any Object is accepted. Marshalling relies on the adapter to turn it back into text, so
        // pass a value the adapter can represent.
        this.id_Print = value;
    }

    /**
     * Gets the value of the printpage_Id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrintpage_Id() {
        // May return null despite required = true, when the attribute was missing and no
        // validation ran.
        return printpage_Id;
    }

    /**
     * Sets the value of the printpage_Id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPrintpage_Id(String value) {
        this.printpage_Id = value;
    }

    /**
     * Gets the value of the printscales property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrintscales() {
        return printscales;
    }

    /**
     * Sets the value of the printscales property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPrintscales(String value) {
        this.printscales = value;
    }

    /**
     * Gets the value of the print_Free_Scale property.
     * 
     * @return the value, {@code false} if not set
     * 
     */
    public boolean isPrint_Free_Scale() {
        // Unset reads as false. Callers cannot tell whether false was configured or defaulted.
        if (print_Free_Scale == null) {
        return false;
    } else {
            return print_Free_Scale;
        }
    }

    /**
     * Sets the value of the print_Free_Scale property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setPrint_Free_Scale(Boolean value) {
        // Passing null restores the implicit false default and drops the attribute from marshalled
        // output. Passing false writes it explicitly.
        this.print_Free_Scale = value;
    }

    /**
     * Gets the value of the print_Free_Sr property.
     * 
     * @return the value, {@code false} if not set
     * 
     */
    public boolean isPrint_Free_Sr() {
        // Same defaulting as print_free_scale: null reads as false.
        if (print_Free_Sr == null) {
        return false;
    } else {
            return print_Free_Sr;
        }
    }

    /**
     * Sets the value of the print_Free_Sr property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setPrint_Free_Sr(Boolean value) {
        // null clears the attribute. The getter then reports false.
        this.print_Free_Sr = value;
    }

    /**
     * Gets the value of the printdpi property.
     * 
     * @return possible object is {@link BigInteger }, 288 if not set
     * 
     */
    public BigInteger getPrintdpi() {
        // The default applies only on read. The field stays null, so a marshalled document still
        // lacks printdpi.
        if (printdpi == null) {
        // A new BigInteger is created on each call, so compare results with equals, not ==. For
        // example, two calls on an unset value give equal but distinct objects.
        return new BigInteger("288");
    } else {
            return printdpi;
        }
    }

    /**
     * Sets the value of the printdpi property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setPrintdpi(BigInteger value) {
        // null resets to the 288 default on read. Values are stored as given without a range
        // check, so 0 or a negative number is returned as is.
        this.printdpi = value;
    }

    /**
     * Gets the value of the hires property.
     * 
     * @return the value, {@code false} if not set
     * 
     */
    public boolean isHires() {
        // Unset reads as false.
        if (hires == null) {
        return false;
    } else {
            return hires;
        }
    }

    /**
     * Sets the value of the hires property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setHires(Boolean value) {
        // null clears the attribute and the getter falls back to false.
        this.hires = value;
    }

    /**
     * Gets the value of the ref_Repmodel property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getRef_Repmodel() {
        return ref_Repmodel;
    }

    /**
     * Sets the value of the ref_Repmodel property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setRef_Repmodel(Object value) {
        this.ref_Repmodel = value;
    }

    /**
     * Gets the value of the size_Unit property.
     * 
     * @return possible object is {@link Esri_Print_Unit_List }, centimeters if not set
     * 
     */
    public Esri_Print_Unit_List getSize_Unit() {
        // Only null is replaced. An explicitly stored unit, including CENTIMETERS, is returned as
        // is.
        if (size_Unit == null) {
        // This is also what an unrecognised size_unit literal reports, because that case
        // unmarshals to null.
        return Esri_Print_Unit_List.CENTIMETERS;
    } else {
            return size_Unit;
        }
    }

    /**
     * Sets the value of the size_Unit property.
     * 
     * @param value
     *            allowed object is {@link Esri_Print_Unit_List }
     * 
     */
    public void setSize_Unit(Esri_Print_Unit_List value) {
        // null reverts reads to CENTIMETERS and omits the attribute on marshal.
        this.size_Unit = value;
    }

    /**
     * Gets the value of the allow_Legend_Modification property.
     * 
     * @return the value, {@code true} if not set
     * 
     */
    public boolean isAllow_Legend_Modification() {
        // Unlike most flags here, an absent attribute means true. Removing the attribute therefore
        // enables legend modification rather than disabling it.
        if (allow_Legend_Modification == null) {
        return true;
    } else {
            return allow_Legend_Modification;
        }
    }

    /**
     * Sets the value of the allow_Legend_Modification property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setAllow_Legend_Modification(Boolean value) {
        // To turn the feature off, pass false explicitly. Passing null brings back the true
        // default.
        this.allow_Legend_Modification = value;
    }

    /**
     * Gets the value of the modifiable_Legend_On property.
     * 
     * @return the value, {@code true} if not set
     * 
     */
    public boolean isModifiable_Legend_On() {
        // Absent means true, matching allow_legend_modification.
        if (modifiable_Legend_On == null) {
        return true;
    } else {
            return modifiable_Legend_On;
        }
    }

    /**
     * Sets the value of the modifiable_Legend_On property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setModifiable_Legend_On(Boolean value) {
        // Pass false to switch it off, because null reads as true.
        this.modifiable_Legend_On = value;
    }

    /**
     * Gets the value of the ref_Plotcategory property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getRef_Plotcategory() {
        return ref_Plotcategory;
    }

    /**
     * Sets the value of the ref_Plotcategory property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setRef_Plotcategory(Object value) {
        this.ref_Plotcategory = value;
    }

    /**
     * Gets the value of the use_Feature_Access property.
     * 
     * @return the value, {@code false} if not set
     * 
     */
    public boolean isUse_Feature_Access() {
        // Absent means false, so feature access is opt-in.
        if (use_Feature_Access == null) {
        return false;
    } else {
            return use_Feature_Access;
        }
    }

    /**
     * Sets the value of the use_Feature_Access property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setUse_Feature_Access(Boolean value) {
        // null and false read the same through the getter. Only the marshalled attribute differs.
        this.use_Feature_Access = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID() {
        // No default is applied. null means no RowID attribute was present or set.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
