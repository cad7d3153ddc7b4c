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
 * Konfiguration für das macro-tag PRINT. Macht sozusagen der Eigenschaften für
 * eine Print Vorlage, für die jeweilige Einstellung des Defaultwertes siehe
 * je nach Elementen dieses Tags.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;sequence>
 *         &lt;element ref="{}PRINT_TITLE"/>
 *         &lt;element ref="{}PRINT_CREATOR"/>
 *         &lt;element ref="{}PRINT_ORGNAME"/>
 *         &lt;element ref="{}PRINT_ORGADR"/>
 *         &lt;element ref="{}PRINT_COMPANY_LOGO"/>
 *         &lt;element ref="{}PRINT_COMMUNITY_LOGO"/>
 *         &lt;element ref="{}PRINT_OUTPUTNAME"/>
 *         &lt;element ref="{}PRINT_DISCLAIMER"/>
 *         &lt;element ref="{}PRINT_USER_FIRSTNAME"/>
 *         &lt;element ref="{}PRINT_USER_LASTNAME"/>
 *         &lt;element ref="{}PRINT_USER_EMAIL"/>
 *         &lt;element ref="{}PRINT_USER_PHONE"/>
 *         &lt;element ref="{}PRINT_USER_MOBILEPHONE"/>
 *         &lt;element ref="{}PRINT_USER_FAX"/>
 *         &lt;element ref="{}PRINT_GROUP_COMPANY"/>
 *         &lt;element ref="{}PRINT_GROUP_DIVISION"/>
 *         &lt;element ref="{}PRINT_GROUP_DEPARTMENT"/>
 *         &lt;element ref="{}PRINT_GROUP_ADDRESS"/>
 *         &lt;element ref="{}PRINT_GROUP_POSTAL_CODE"/>
 *         &lt;element ref="{}PRINT_GROUP_CITY"/>
 *         &lt;element ref="{}PRINT_GROUP_COUNTRY"/>
 *         &lt;element ref="{}PRINT_GENERIC_ELEMENTS"/>
 *         &lt;element ref="{}PRINT_DYNAMIC_LEGEND"/>
 *         &lt;element ref="{}PRINT_STATIC_CONTENT"/>
 *         &lt;element ref="{}PRINT_SERIES"/>
 *         &lt;element ref="{}PRINT_INDEX"/>
 *         &lt;element ref="{}printpage_alias"/>
 *       &lt;/sequence>
 *       &lt;attribute name="printpage_id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="printscales" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="print_free_scale" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="print_free_sr" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="printdpi" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="hires" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="minimal_legend" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="ref_repmodel" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="id_print" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="use_for_searchresult" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="suppress_copyright" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="default_print_rotation" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="ref_plotcategory" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="extcallid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "print_TITLE",
    "print_CREATOR",
    "print_ORGNAME",
    "print_ORGADR",
    "print_COMPANY_LOGO",
    "print_COMMUNITY_LOGO",
    "print_OUTPUTNAME",
    "print_DISCLAIMER",
    "print_USER_FIRSTNAME",
    "print_USER_LASTNAME",
    "print_USER_EMAIL",
    "print_USER_PHONE",
    "print_USER_MOBILEPHONE",
    "print_USER_FAX",
    "print_GROUP_COMPANY",
    "print_GROUP_DIVISION",
    "print_GROUP_DEPARTMENT",
    "print_GROUP_ADDRESS",
    "print_GROUP_POSTAL_CODE",
    "print_GROUP_CITY",
    "print_GROUP_COUNTRY",
    "print_GENERIC_ELEMENTS",
    "print_DYNAMIC_LEGEND",
    "print_STATIC_CONTENT",
    "print_SERIES",
    "print_INDEX",
    "printpage_Alias"
})
@XmlRootElement(name = "PRINT")
public class PRINT_Config
    extends ProjectConfigParameter
    implements Serializable
{

    // Shared by all three classes shown; changing it makes previously serialized instances fail to
    // deserialize with an InvalidClassException.
    private static final long serialVersionUID = 44441L;
    // With FIELD access JAXB binds fields directly, so renaming a field breaks the matching
    // propOrder entry, and every element field must stay listed there in schema order.
    @XmlElement(name = "PRINT_TITLE")
    protected PRINT_TITLE_Config print_TITLE;
    @XmlElement(name = "PRINT_CREATOR")
    protected PRINT_CREATOR_Config print_CREATOR;
    @XmlElement(name = "PRINT_ORGNAME")
    protected PRINT_ORGNAME_Config print_ORGNAME;
    @XmlElement(name = "PRINT_ORGADR")
    protected PRINT_ORGADR_Config print_ORGADR;
    @XmlElement(name = "PRINT_COMPANY_LOGO")
    protected PRINT_COMPANY_LOGO_Config print_COMPANY_LOGO;
    @XmlElement(name = "PRINT_COMMUNITY_LOGO")
    protected PRINT_COMMUNITY_LOGO_Config print_COMMUNITY_LOGO;
    @XmlElement(name = "PRINT_OUTPUTNAME")
    protected PRINT_OUTPUTNAME_Config print_OUTPUTNAME;
    @XmlElement(name = "PRINT_DISCLAIMER")
    protected PRINT_DISCLAIMER_Config print_DISCLAIMER;
    @XmlElement(name = "PRINT_USER_FIRSTNAME")
    protected PRINT_USER_FIRSTNAME_Config print_USER_FIRSTNAME;
    @XmlElement(name = "PRINT_USER_LASTNAME")
    protected PRINT_USER_LASTNAME_Config print_USER_LASTNAME;
    @XmlElement(name = "PRINT_USER_EMAIL")
    protected PRINT_USER_EMAIL_Config print_USER_EMAIL;
    @XmlElement(name = "PRINT_USER_PHONE")
    protected PRINT_USER_PHONE_Config print_USER_PHONE;
    @XmlElement(name = "PRINT_USER_MOBILEPHONE")
    protected PRINT_USER_MOBILEPHONE_Config print_USER_MOBILEPHONE;
    @XmlElement(name = "PRINT_USER_FAX")
    protected PRINT_USER_FAX_Config print_USER_FAX;
    @XmlElement(name = "PRINT_GROUP_COMPANY")
    protected PRINT_GROUP_COMPANY_Config print_GROUP_COMPANY;
    @XmlElement(name = "PRINT_GROUP_DIVISION")
    protected PRINT_GROUP_DIVISION_Config print_GROUP_DIVISION;
    @XmlElement(name = "PRINT_GROUP_DEPARTMENT")
    protected PRINT_GROUP_DEPARTMENT_Config print_GROUP_DEPARTMENT;
    @XmlElement(name = "PRINT_GROUP_ADDRESS")
    protected PRINT_GROUP_ADDRESS_Config print_GROUP_ADDRESS;
    @XmlElement(name = "PRINT_GROUP_POSTAL_CODE")
    protected PRINT_GROUP_POSTAL_CODE_Config print_GROUP_POSTAL_CODE;
    @XmlElement(name = "PRINT_GROUP_CITY")
    protected PRINT_GROUP_CITY_Config print_GROUP_CITY;
    @XmlElement(name = "PRINT_GROUP_COUNTRY")
    protected PRINT_GROUP_COUNTRY_Config print_GROUP_COUNTRY;
    @XmlElement(name = "PRINT_GENERIC_ELEMENTS")
    protected PRINT_GENERIC_ELEMENTS_Config print_GENERIC_ELEMENTS;
    @XmlElement(name = "PRINT_DYNAMIC_LEGEND")
    protected PRINT_DYNAMIC_LEGEND_Config print_DYNAMIC_LEGEND;
    @XmlElement(name = "PRINT_STATIC_CONTENT")
    protected PRINT_STATIC_CONTENT_Config print_STATIC_CONTENT;
    @XmlElement(name = "PRINT_SERIES")
    protected PRINT_SERIES_Config print_SERIES;
    @XmlElement(name = "PRINT_INDEX")
    protected PRINT_INDEX_Config print_INDEX;
    // The XML name is lower case while the Java name is mixed case; the propOrder entry must use
    // the field name printpage_Alias, not the element name.
    @XmlElement(name = "printpage_alias")
    protected Printpage_Alias_Config printpage_Alias;
    // Marked required, but JAXB does not enforce this on unmarshalling without schema validation,
    // so this field can still be null after parsing.
    @XmlAttribute(name = "printpage_id", required = true)
    protected String printpage_Id;
    @XmlAttribute(name = "printscales")
    protected String printscales;
    @XmlAttribute(name = "print_free_scale")
    protected Boolean print_Free_Scale;
    @XmlAttribute(name = "print_free_sr")
    protected Boolean print_Free_Sr;
    // BigInteger because the schema type is xs:integer, which is unbounded; callers needing an int
    // must narrow it themselves.
    @XmlAttribute(name = "printdpi")
    protected BigInteger printdpi;
    @XmlAttribute(name = "hires")
    protected Boolean hires;
    @XmlAttribute(name = "minimal_legend")
    protected Boolean minimal_Legend;
    // The adapter maps the untyped anySimpleType value to and from Object, so callers get no typed
    // reference and must cast or convert.
    @XmlAttribute(name = "ref_repmodel")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel;
    // Required like printpage_id and likewise not enforced at parse time; this field stays null
    // when the attribute is absent.
    @XmlAttribute(name = "id_print", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Print;
    @XmlAttribute(name = "use_for_searchresult")
    protected Boolean use_For_Searchresult;
    @XmlAttribute(name = "suppress_copyright")
    protected Boolean suppress_Copyright;
    @XmlAttribute(name = "default_print_rotation")
    protected Double default_Print_Rotation;
    @XmlAttribute(name = "ref_plotcategory")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Plotcategory;
    @XmlAttribute(name = "extcallid")
    protected String extcallid;
    // A static final field is not bound as an attribute under FIELD access, so lic is neither read
    // from nor written to XML; the constant only mirrors the schema's fixed value.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the print_TITLE property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_TITLE_Config }
     *     
     */
    public PRINT_TITLE_Config getPRINT_TITLE() {
        return print_TITLE;
    }

    /**
     * Sets the value of the print_TITLE property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_TITLE_Config }
     *     
     */
    public void setPRINT_TITLE(PRINT_TITLE_Config value) {
        this.print_TITLE = value;
    }

    /**
     * Gets the value of the print_CREATOR property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_CREATOR_Config }
     *     
     */
    public PRINT_CREATOR_Config getPRINT_CREATOR() {
        return print_CREATOR;
    }

    /**
     * Sets the value of the print_CREATOR property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_CREATOR_Config }
     *     
     */
    public void setPRINT_CREATOR(PRINT_CREATOR_Config value) {
        this.print_CREATOR = value;
    }

    /**
     * Gets the value of the print_ORGNAME property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_ORGNAME_Config }
     *     
     */
    public PRINT_ORGNAME_Config getPRINT_ORGNAME() {
        return print_ORGNAME;
    }

    /**
     * Sets the value of the print_ORGNAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_ORGNAME_Config }
     *     
     */
    public void setPRINT_ORGNAME(PRINT_ORGNAME_Config value) {
        this.print_ORGNAME = value;
    }

    /**
     * Gets the value of the print_ORGADR property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_ORGADR_Config }
     *     
     */
    public PRINT_ORGADR_Config getPRINT_ORGADR() {
        return print_ORGADR;
    }

    /**
     * Sets the value of the print_ORGADR property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_ORGADR_Config }
     *     
     */
    public void setPRINT_ORGADR(PRINT_ORGADR_Config value) {
        this.print_ORGADR = value;
    }

    /**
     * Gets the value of the print_COMPANY_LOGO property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_COMPANY_LOGO_Config }
     *     
     */
    public PRINT_COMPANY_LOGO_Config getPRINT_COMPANY_LOGO() {
        return print_COMPANY_LOGO;
    }

    /**
     * Sets the value of the print_COMPANY_LOGO property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_COMPANY_LOGO_Config }
     *     
     */
    public void setPRINT_COMPANY_LOGO(PRINT_COMPANY_LOGO_Config value) {
        this.print_COMPANY_LOGO = value;
    }

    /**
     * Gets the value of the print_COMMUNITY_LOGO property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_COMMUNITY_LOGO_Config }
     *     
     */
    public PRINT_COMMUNITY_LOGO_Config getPRINT_COMMUNITY_LOGO() {
        return print_COMMUNITY_LOGO;
    }

    /**
     * Sets the value of the print_COMMUNITY_LOGO property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_COMMUNITY_LOGO_Config }
     *     
     */
    public void setPRINT_COMMUNITY_LOGO(PRINT_COMMUNITY_LOGO_Config value) {
        this.print_COMMUNITY_LOGO = value;
    }

    /**
     * Gets the value of the print_OUTPUTNAME property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_OUTPUTNAME_Config }
     *     
     */
    public PRINT_OUTPUTNAME_Config getPRINT_OUTPUTNAME() {
        return print_OUTPUTNAME;
    }

    /**
     * Sets the value of the print_OUTPUTNAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_OUTPUTNAME_Config }
     *     
     */
    public void setPRINT_OUTPUTNAME(PRINT_OUTPUTNAME_Config value) {
        this.print_OUTPUTNAME = value;
    }

    /**
     * Gets the value of the print_DISCLAIMER property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_DISCLAIMER_Config }
     *     
     */
    public PRINT_DISCLAIMER_Config getPRINT_DISCLAIMER() {
        return print_DISCLAIMER;
    }

    /**
     * Sets the value of the print_DISCLAIMER property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_DISCLAIMER_Config }
     *     
     */
    public void setPRINT_DISCLAIMER(PRINT_DISCLAIMER_Config value) {
        this.print_DISCLAIMER = value;
    }

    /**
     * Gets the value of the print_USER_FIRSTNAME property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_USER_FIRSTNAME_Config }
     *     
     */
    public PRINT_USER_FIRSTNAME_Config getPRINT_USER_FIRSTNAME() {
        return print_USER_FIRSTNAME;
    }

    /**
     * Sets the value of the print_USER_FIRSTNAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_USER_FIRSTNAME_Config }
     *     
     */
    public void setPRINT_USER_FIRSTNAME(PRINT_USER_FIRSTNAME_Config value) {
        this.print_USER_FIRSTNAME = value;
    }

    /**
     * Gets the value of the print_USER_LASTNAME property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_USER_LASTNAME_Config }
     *     
     */
    public PRINT_USER_LASTNAME_Config getPRINT_USER_LASTNAME() {
        return print_USER_LASTNAME;
    }

    /**
     * Sets the value of the print_USER_LASTNAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_USER_LASTNAME_Config }
     *     
     */
    public void setPRINT_USER_LASTNAME(PRINT_USER_LASTNAME_Config value) {
        this.print_USER_LASTNAME = value;
    }

    /**
     * Gets the value of the print_USER_EMAIL property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_USER_EMAIL_Config }
     *     
     */
    public PRINT_USER_EMAIL_Config getPRINT_USER_EMAIL() {
        return print_USER_EMAIL;
    }

    /**
     * Sets the value of the print_USER_EMAIL property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_USER_EMAIL_Config }
     *     
     */
    public void setPRINT_USER_EMAIL(PRINT_USER_EMAIL_Config value) {
        this.print_USER_EMAIL = value;
    }

    /**
     * Gets the value of the print_USER_PHONE property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_USER_PHONE_Config }
     *     
     */
    public PRINT_USER_PHONE_Config getPRINT_USER_PHONE() {
        return print_USER_PHONE;
    }

    /**
     * Sets the value of the print_USER_PHONE property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_USER_PHONE_Config }
     *     
     */
    public void setPRINT_USER_PHONE(PRINT_USER_PHONE_Config value) {
        this.print_USER_PHONE = value;
    }

    /**
     * Gets the value of the print_USER_MOBILEPHONE property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_USER_MOBILEPHONE_Config }
     *     
     */
    public PRINT_USER_MOBILEPHONE_Config getPRINT_USER_MOBILEPHONE() {
        return print_USER_MOBILEPHONE;
    }

    /**
     * Sets the value of the print_USER_MOBILEPHONE property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_USER_MOBILEPHONE_Config }
     *     
     */
    public void setPRINT_USER_MOBILEPHONE(PRINT_USER_MOBILEPHONE_Config value) {
        this.print_USER_MOBILEPHONE = value;
    }

    /**
     * Gets the value of the print_USER_FAX property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_USER_FAX_Config }
     *     
     */
    public PRINT_USER_FAX_Config getPRINT_USER_FAX() {
        return print_USER_FAX;
    }

    /**
     * Sets the value of the print_USER_FAX property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_USER_FAX_Config }
     *     
     */
    public void setPRINT_USER_FAX(PRINT_USER_FAX_Config value) {
        this.print_USER_FAX = value;
    }

    /**
     * Gets the value of the print_GROUP_COMPANY property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_COMPANY_Config }
     *     
     */
    public PRINT_GROUP_COMPANY_Config getPRINT_GROUP_COMPANY() {
        return print_GROUP_COMPANY;
    }

    /**
     * Sets the value of the print_GROUP_COMPANY property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_COMPANY_Config }
     *     
     */
    public void setPRINT_GROUP_COMPANY(PRINT_GROUP_COMPANY_Config value) {
        this.print_GROUP_COMPANY = value;
    }

    /**
     * Gets the value of the print_GROUP_DIVISION property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_DIVISION_Config }
     *     
     */
    public PRINT_GROUP_DIVISION_Config getPRINT_GROUP_DIVISION() {
        return print_GROUP_DIVISION;
    }

    /**
     * Sets the value of the print_GROUP_DIVISION property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_DIVISION_Config }
     *     
     */
    public void setPRINT_GROUP_DIVISION(PRINT_GROUP_DIVISION_Config value) {
        this.print_GROUP_DIVISION = value;
    }

    /**
     * Gets the value of the print_GROUP_DEPARTMENT property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_DEPARTMENT_Config }
     *     
     */
    public PRINT_GROUP_DEPARTMENT_Config getPRINT_GROUP_DEPARTMENT() {
        return print_GROUP_DEPARTMENT;
    }

    /**
     * Sets the value of the print_GROUP_DEPARTMENT property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_DEPARTMENT_Config }
     *     
     */
    public void setPRINT_GROUP_DEPARTMENT(PRINT_GROUP_DEPARTMENT_Config value) {
        this.print_GROUP_DEPARTMENT = value;
    }

    /**
     * Gets the value of the print_GROUP_ADDRESS property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_ADDRESS_Config }
     *     
     */
    public PRINT_GROUP_ADDRESS_Config getPRINT_GROUP_ADDRESS() {
        return print_GROUP_ADDRESS;
    }

    /**
     * Sets the value of the print_GROUP_ADDRESS property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_ADDRESS_Config }
     *     
     */
    public void setPRINT_GROUP_ADDRESS(PRINT_GROUP_ADDRESS_Config value) {
        this.print_GROUP_ADDRESS = value;
    }

    /**
     * Gets the value of the print_GROUP_POSTAL_CODE property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_POSTAL_CODE_Config }
     *     
     */
    public PRINT_GROUP_POSTAL_CODE_Config getPRINT_GROUP_POSTAL_CODE() {
        return print_GROUP_POSTAL_CODE;
    }

    /**
     * Sets the value of the print_GROUP_POSTAL_CODE property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_POSTAL_CODE_Config }
     *     
     */
    public void setPRINT_GROUP_POSTAL_CODE(PRINT_GROUP_POSTAL_CODE_Config value) {
        this.print_GROUP_POSTAL_CODE = value;
    }

    /**
     * Gets the value of the print_GROUP_CITY property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_CITY_Config }
     *     
     */
    public PRINT_GROUP_CITY_Config getPRINT_GROUP_CITY() {
        return print_GROUP_CITY;
    }

    /**
     * Sets the value of the print_GROUP_CITY property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_CITY_Config }
     *     
     */
    public void setPRINT_GROUP_CITY(PRINT_GROUP_CITY_Config value) {
        this.print_GROUP_CITY = value;
    }

    /**
     * Gets the value of the print_GROUP_COUNTRY property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GROUP_COUNTRY_Config }
     *     
     */
    public PRINT_GROUP_COUNTRY_Config getPRINT_GROUP_COUNTRY() {
        return print_GROUP_COUNTRY;
    }

    /**
     * Sets the value of the print_GROUP_COUNTRY property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GROUP_COUNTRY_Config }
     *     
     */
    public void setPRINT_GROUP_COUNTRY(PRINT_GROUP_COUNTRY_Config value) {
        this.print_GROUP_COUNTRY = value;
    }

    /**
     * Gets the value of the print_GENERIC_ELEMENTS property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_GENERIC_ELEMENTS_Config }
     *     
     */
    public PRINT_GENERIC_ELEMENTS_Config getPRINT_GENERIC_ELEMENTS() {
        return print_GENERIC_ELEMENTS;
    }

    /**
     * Sets the value of the print_GENERIC_ELEMENTS property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_GENERIC_ELEMENTS_Config }
     *     
     */
    public void setPRINT_GENERIC_ELEMENTS(PRINT_GENERIC_ELEMENTS_Config value) {
        this.print_GENERIC_ELEMENTS = value;
    }

    /**
     * Gets the value of the print_DYNAMIC_LEGEND property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_DYNAMIC_LEGEND_Config }
     *     
     */
    public PRINT_DYNAMIC_LEGEND_Config getPRINT_DYNAMIC_LEGEND() {
        return print_DYNAMIC_LEGEND;
    }

    /**
     * Sets the value of the print_DYNAMIC_LEGEND property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_DYNAMIC_LEGEND_Config }
     *     
     */
    public void setPRINT_DYNAMIC_LEGEND(PRINT_DYNAMIC_LEGEND_Config value) {
        this.print_DYNAMIC_LEGEND = value;
    }

    /**
     * Gets the value of the print_STATIC_CONTENT property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_STATIC_CONTENT_Config }
     *     
     */
    public PRINT_STATIC_CONTENT_Config getPRINT_STATIC_CONTENT() {
        return print_STATIC_CONTENT;
    }

    /**
     * Sets the value of the print_STATIC_CONTENT property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_STATIC_CONTENT_Config }
     *     
     */
    public void setPRINT_STATIC_CONTENT(PRINT_STATIC_CONTENT_Config value) {
        this.print_STATIC_CONTENT = value;
    }

    /**
     * Gets the value of the print_SERIES property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_SERIES_Config }
     *     
     */
    public PRINT_SERIES_Config getPRINT_SERIES() {
        return print_SERIES;
    }

    /**
     * Sets the value of the print_SERIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_SERIES_Config }
     *     
     */
    public void setPRINT_SERIES(PRINT_SERIES_Config value) {
        this.print_SERIES = value;
    }

    /**
     * Gets the value of the print_INDEX property.
     * 
     * @return
     *     possible object is
     *     {@link PRINT_INDEX_Config }
     *     
     */
    public PRINT_INDEX_Config getPRINT_INDEX() {
        return print_INDEX;
    }

    /**
     * Sets the value of the print_INDEX property.
     * 
     * @param value
     *     allowed object is
     *     {@link PRINT_INDEX_Config }
     *     
     */
    public void setPRINT_INDEX(PRINT_INDEX_Config value) {
        this.print_INDEX = value;
    }

    /**
     * Gets the value of the printpage_Alias property.
     * 
     * @return
     *     possible object is
     *     {@link Printpage_Alias_Config }
     *     
     */
    public Printpage_Alias_Config getPrintpage_Alias() {
        return printpage_Alias;
    }

    /**
     * Sets the value of the printpage_Alias property.
     * 
     * @param value
     *     allowed object is
     *     {@link Printpage_Alias_Config }
     *     
     */
    public void setPrintpage_Alias(Printpage_Alias_Config value) {
        this.printpage_Alias = value;
    }

    /**
     * Gets the value of the printpage_Id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrintpage_Id() {
        return printpage_Id;
    }

    /**
     * Sets the value of the printpage_Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrintpage_Id(String value) {
        this.printpage_Id = value;
    }

    /**
     * Gets the value of the printscales property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrintscales() {
        return printscales;
    }

    /**
     * Sets the value of the printscales property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrintscales(String value) {
        this.printscales = value;
    }

    /**
     * Gets the value of the print_Free_Scale property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isPrint_Free_Scale() {
        // A missing attribute reads as false, so an absent value and an explicit false look the
        // same through this getter.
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
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPrint_Free_Scale(Boolean value) {
        this.print_Free_Scale = value;
    }

    /**
     * Gets the value of the print_Free_Sr property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isPrint_Free_Sr() {
        // Absent means false, as with the other boolean attributes of this element.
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
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPrint_Free_Sr(Boolean value) {
        this.print_Free_Sr = value;
    }

    /**
     * Gets the value of the printdpi property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPrintdpi() {
        // Default when printdpi is absent: 288. A new instance is created on each call and is not
        // stored, so marshalling still omits the attribute.
        if (printdpi == null) {
            return new BigInteger("288");
        } else {
            return printdpi;
        }
    }

    /**
     * Sets the value of the printdpi property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPrintdpi(BigInteger value) {
        this.printdpi = value;
    }

    /**
     * Gets the value of the hires property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isHires() {
        // Absent hires reads as false.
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
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHires(Boolean value) {
        this.hires = value;
    }

    /**
     * Gets the value of the minimal_Legend property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMinimal_Legend() {
        // Absent minimal_legend reads as false.
        if (minimal_Legend == null) {
            return false;
        } else {
            return minimal_Legend;
        }
    }

    /**
     * Sets the value of the minimal_Legend property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMinimal_Legend(Boolean value) {
        this.minimal_Legend = value;
    }

    /**
     * Gets the value of the ref_Repmodel property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Repmodel() {
        return ref_Repmodel;
    }

    /**
     * Sets the value of the ref_Repmodel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Repmodel(Object value) {
        this.ref_Repmodel = value;
    }

    /**
     * Gets the value of the id_Print property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Print() {
        return id_Print;
    }

    /**
     * Sets the value of the id_Print property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Print(Object value) {
        this.id_Print = value;
    }

    /**
     * Gets the value of the use_For_Searchresult property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_For_Searchresult() {
        // Absent use_for_searchresult reads as false.
        if (use_For_Searchresult == null) {
            return false;
        } else {
            return use_For_Searchresult;
        }
    }

    /**
     * Sets the value of the use_For_Searchresult property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_For_Searchresult(Boolean value) {
        this.use_For_Searchresult = value;
    }

    /**
     * Gets the value of the suppress_Copyright property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSuppress_Copyright() {
        if (suppress_Copyright == null) {
            return false;
        } else {
            return suppress_Copyright;
        }
    }

    /**
     * Sets the value of the suppress_Copyright property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSuppress_Copyright(Boolean value) {
        this.suppress_Copyright = value;
    }

    /**
     * Gets the value of the default_Print_Rotation property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public double getDefault_Print_Rotation() {
        // Absent default_print_rotation reads as 0.0, the same value as an explicit zero rotation.
        if (default_Print_Rotation == null) {
            return 0.0;
        } else {
            return default_Print_Rotation;
        }
    }

    /**
     * Sets the value of the default_Print_Rotation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setDefault_Print_Rotation(Double value) {
        this.default_Print_Rotation = value;
    }

    /**
     * Gets the value of the ref_Plotcategory property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Plotcategory() {
        return ref_Plotcategory;
    }

    /**
     * Sets the value of the ref_Plotcategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Plotcategory(Object value) {
        this.ref_Plotcategory = value;
    }

    /**
     * Gets the value of the extcallid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
