/*
 * Static factory that turns a print template config into print field objects. createTemplateFields
 * builds one TextPrintField for each fixed template slot in a set order. Each field gets its
 * caption and value keys, its PrintCaption types, a constructor used when the slot is null, and
 * the slot's user-changeable getter. createGenericElements wraps each generic element in a
 * PrintFieldDescriptor, and the two get methods are aliases for these. Every slot yields a field
 * object, so a missing config produces an unconfigured, optional field rather than a gap in the
 * list.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.ESRI_PRINT_AUTHOR_Config;
import com.tormerel.core.config.project.ESRI_PRINT_COMMUNITY_LOGO_Config;
import com.tormerel.core.config.project.ESRI_PRINT_COMPANY_LOGO_Config;
import com.tormerel.core.config.project.ESRI_PRINT_COPYRIGHT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_DISCLAIMER_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_ADDRESS_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_CITY_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_COMPANY_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_COUNTRY_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_DEPARTMENT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_DIVISION_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GROUP_POSTAL_CODE_Config;
import com.tormerel.core.config.project.ESRI_PRINT_ORGADR_Config;
import com.tormerel.core.config.project.ESRI_PRINT_ORGNAME_Config;
import com.tormerel.core.config.project.ESRI_PRINT_SYN_LEGEND_Config;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.ESRI_PRINT_TITLE_Config;
import com.tormerel.core.config.project.ESRI_PRINT_USER_EMAIL_Config;
import com.tormerel.core.config.project.ESRI_PRINT_USER_FAX_Config;
import com.tormerel.core.config.project.ESRI_PRINT_USER_FIRSTNAME_Config;
import com.tormerel.core.config.project.ESRI_PRINT_USER_LASTNAME_Config;
import com.tormerel.core.config.project.ESRI_PRINT_USER_MOBILEPHONE_Config;
import com.tormerel.core.config.project.ESRI_PRINT_USER_PHONE_Config;
import com.tormerel.functions.geoserver.export.PrintCaption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PrintFieldSource {

    /**
     * Private constructor, because the class offers only static factories and is not instantiated.
     */
    private PrintFieldSource() {
    }

    /**
     * The template must be non-null, since every slot is read from it. The result holds exactly 22
     * fields in the grouped order shown. It is a fixed-size Arrays.asList view, so callers cannot
     * add or remove entries. Null slots are not skipped: each becomes a field backed by a default
     * config with isConfigured false. Reordering entries changes the order in which consumers see
     * the fields.
     */
    public static List<PrintFieldInfo<?>> createTemplateFields(ESRI_PRINT_TEMPLATE_Config template) {
        return Arrays.asList(
                /* Hauptvariablen */
                createTitleField(template.getESRI_PRINT_TITLE()),
                createAuthorField(template.getESRI_PRINT_AUTHOR()),
                createOrgnameField(template.getESRI_PRINT_ORGNAME()),
                createOrgAdrField(template.getESRI_PRINT_ORGADR()),
                createDisclaimerField(template.getESRI_PRINT_DISCLAIMER()),

                /* Benutzerdaten */
                createUserFirstnameField(template.getESRI_PRINT_USER_FIRSTNAME()),
                createUserLastnameField(template.getESRI_PRINT_USER_LASTNAME()),
                createUserEmailField(template.getESRI_PRINT_USER_EMAIL()),
                createUserPhoneField(template.getESRI_PRINT_USER_PHONE()),
                createUserMobilePhoneField(template.getESRI_PRINT_USER_MOBILEPHONE()),
                createUserFaxField(template.getESRI_PRINT_USER_FAX()),

                /* Firmenadresse */
                createGroupCompanyField(template.getESRI_PRINT_GROUP_COMPANY()),
                createGroupDivisionField(template.getESRI_PRINT_GROUP_DIVISION()),
                createGroupDepartmentField(template.getESRI_PRINT_GROUP_DEPARTMENT()),
                createGroupAddressField(template.getESRI_PRINT_GROUP_ADDRESS()),
                createGroupPostalCodeField(template.getESRI_PRINT_GROUP_POSTAL_CODE()),
                createGroupCityField(template.getESRI_PRINT_GROUP_CITY()),
                createGroupCountryField(template.getESRI_PRINT_GROUP_COUNTRY()),

                /* Logos */
                createCompanyLogoField(template.getESRI_PRINT_COMPANY_LOGO()),
                createCommunityLogoField(template.getESRI_PRINT_COMMUNITY_LOGO()),

                /* Weitere eigene Elemente */
                createSynLegendField(template.getESRI_PRINT_SYN_LEGEND()),
                createCopyrightField(template.getESRI_PRINT_COPYRIGHT())
        );
    }

    /* Generische Variablen */
    public static List<PrintFieldDescriptor> createGenericElements(ESRI_PRINT_TEMPLATE_Config template) {
        // A missing generic-elements wrapper yields a new empty ArrayList. Otherwise each inner
        // element, a null one included, is mapped in order to a PrintFieldDescriptor, and a null
        // one becomes an unconfigured descriptor. Collectors.toList gives no guarantee that the
        // returned list is mutable.
        if (template.getESRI_PRINT_GENERIC_ELEMENTS() != null)
            return template.getESRI_PRINT_GENERIC_ELEMENTS().getESRI_PRINT_GENERIC_ELEMENTS().stream()
                    .map(c -> createGenericElement(c))
                    .collect(Collectors.toList());
        else return new ArrayList<>();
    }

    /**
     * Title has both caption and value PrintCaption types set. TextPrintField.getCaption returns
     * the value type, so slots that pass null for it return null from getCaption, while
     * getFallbackCaption still returns their caption type.
     */
    public static TextPrintField<ESRI_PRINT_TITLE_Config> createTitleField(ESRI_PRINT_TITLE_Config titleConfig) {
        return new TextPrintField<>(titleConfig, "title_caption", "title_value",
                PrintCaption.TITLE_CAPTION, PrintCaption.TITLE_VALUE,
                ESRI_PRINT_TITLE_Config::new, ESRI_PRINT_TITLE_Config::isUser_Changeable, false);
    }

    /**
     * The author slot is published under the creator_caption and creator_value keys with CREATOR
     * types, not under author names.
     */
    public static TextPrintField<ESRI_PRINT_AUTHOR_Config> createAuthorField(ESRI_PRINT_AUTHOR_Config authorConfig) {
        return new TextPrintField<>(authorConfig, "creator_caption", "creator_value",
                PrintCaption.CREATOR_CAPTION, PrintCaption.CREATOR_VALUE,
                ESRI_PRINT_AUTHOR_Config::new, ESRI_PRINT_AUTHOR_Config::isUser_Changeable, false);
    }

    /**
     * From this slot through the country slot the value type is null, so only the caption type is
     * set on these fields.
     */
    public static TextPrintField<ESRI_PRINT_ORGNAME_Config> createOrgnameField(ESRI_PRINT_ORGNAME_Config orgnameConfig) {
        return new TextPrintField<>(orgnameConfig, "orgname_caption", "orgname_value",
                PrintCaption.ORGNAME_CAPTION, null,
                ESRI_PRINT_ORGNAME_Config::new, ESRI_PRINT_ORGNAME_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_ORGADR_Config> createOrgAdrField(ESRI_PRINT_ORGADR_Config orgadrConfig) {
        return new TextPrintField<>(orgadrConfig, "orgadr_caption", "orgadr_value",
                PrintCaption.ORGADR_CAPTION, null,
                ESRI_PRINT_ORGADR_Config::new, ESRI_PRINT_ORGADR_Config::isUser_Changeable, true);
    }

    /**
     * The disclaimer is static and, like the organisation address, has no value type.
     */
    public static TextPrintField<ESRI_PRINT_DISCLAIMER_Config> createDisclaimerField(ESRI_PRINT_DISCLAIMER_Config disclaimerConfig) {
        return new TextPrintField<>(disclaimerConfig, "disclaimer_caption", "disclaimer_value",
                PrintCaption.DISCLAIMER_CAPTION, null,
                ESRI_PRINT_DISCLAIMER_Config::new, ESRI_PRINT_DISCLAIMER_Config::isUser_Changeable, true);
    }

    /**
     * The user name slots use keys that differ from their config names: user_given_name for the
     * first name and user_sur_name for the last name. Lookups go by these strings, not by the
     * method names.
     */
    public static TextPrintField<ESRI_PRINT_USER_FIRSTNAME_Config> createUserFirstnameField(ESRI_PRINT_USER_FIRSTNAME_Config userFirstnameConfig) {
        return new TextPrintField<>(userFirstnameConfig, "user_given_name_caption", "user_given_name_value",
                PrintCaption.USER_FIRSTNAME_CAPTION, null,
                ESRI_PRINT_USER_FIRSTNAME_Config::new, ESRI_PRINT_USER_FIRSTNAME_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_USER_LASTNAME_Config> createUserLastnameField(ESRI_PRINT_USER_LASTNAME_Config userLastnameConfig) {
        return new TextPrintField<>(userLastnameConfig, "user_sur_name_caption", "user_sur_name_value",
                PrintCaption.USER_LASTNAME_CAPTION, null,
                ESRI_PRINT_USER_LASTNAME_Config::new, ESRI_PRINT_USER_LASTNAME_Config::isUser_Changeable, false);
    }

    /**
     * The email, phone, mobile and fax keys drop the user_ prefix that the name and company slots
     * use.
     */
    public static TextPrintField<ESRI_PRINT_USER_EMAIL_Config> createUserEmailField(ESRI_PRINT_USER_EMAIL_Config userEmailConfig) {
        return new TextPrintField<>(userEmailConfig, "email_caption", "email_value",
                PrintCaption.USER_EMAIL_CAPTION, null,
                ESRI_PRINT_USER_EMAIL_Config::new, ESRI_PRINT_USER_EMAIL_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_USER_PHONE_Config> createUserPhoneField(ESRI_PRINT_USER_PHONE_Config userPhoneConfig) {
        return new TextPrintField<>(userPhoneConfig, "phone_caption", "phone_value",
                PrintCaption.USER_PHONE_CAPTION, null,
                ESRI_PRINT_USER_PHONE_Config::new, ESRI_PRINT_USER_PHONE_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_USER_MOBILEPHONE_Config> createUserMobilePhoneField(ESRI_PRINT_USER_MOBILEPHONE_Config userMobilePhoneConfig) {
        return new TextPrintField<>(userMobilePhoneConfig, "mobilephone_caption", "mobilephone_value",
                PrintCaption.USER_MOBILEPHONE_CAPTION, null,
                ESRI_PRINT_USER_MOBILEPHONE_Config::new, ESRI_PRINT_USER_MOBILEPHONE_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_USER_FAX_Config> createUserFaxField(ESRI_PRINT_USER_FAX_Config userFaxConfig) {
        return new TextPrintField<>(userFaxConfig, "fax_caption", "fax_value",
                PrintCaption.USER_FAX_CAPTION, null,
                ESRI_PRINT_USER_FAX_Config::new, ESRI_PRINT_USER_FAX_Config::isUser_Changeable, false);
    }

    /**
     * The company address slots all use the user_ prefix in their keys even though the configs are
     * group configs. For example, the postal code becomes user_zipcode_caption and
     * user_zipcode_value.
     */
    public static TextPrintField<ESRI_PRINT_GROUP_COMPANY_Config> createGroupCompanyField(ESRI_PRINT_GROUP_COMPANY_Config groupCompanyConfig) {
        return new TextPrintField<>(groupCompanyConfig, "user_company_caption", "user_company_value",
                PrintCaption.GROUP_COMPANY_CAPTION, null,
                ESRI_PRINT_GROUP_COMPANY_Config::new, ESRI_PRINT_GROUP_COMPANY_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_GROUP_DIVISION_Config> createGroupDivisionField(ESRI_PRINT_GROUP_DIVISION_Config groupDivisionConfig) {
        return new TextPrintField<>(groupDivisionConfig, "user_division_caption", "user_division_value",
                PrintCaption.GROUP_DIVISION_CAPTION, null,
                ESRI_PRINT_GROUP_DIVISION_Config::new, ESRI_PRINT_GROUP_DIVISION_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_GROUP_DEPARTMENT_Config> createGroupDepartmentField(ESRI_PRINT_GROUP_DEPARTMENT_Config groupDepartmentConfig) {
        return new TextPrintField<>(groupDepartmentConfig, "user_department_caption", "user_department_value",
                PrintCaption.GROUP_DEPARTMENT_CAPTION, null,
                ESRI_PRINT_GROUP_DEPARTMENT_Config::new, ESRI_PRINT_GROUP_DEPARTMENT_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_GROUP_ADDRESS_Config> createGroupAddressField(ESRI_PRINT_GROUP_ADDRESS_Config groupAddressConfig) {
        return new TextPrintField<>(groupAddressConfig, "user_street_address_caption", "user_street_address_value",
                PrintCaption.GROUP_ADDRESS_CAPTION, null,
                ESRI_PRINT_GROUP_ADDRESS_Config::new, ESRI_PRINT_GROUP_ADDRESS_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_GROUP_POSTAL_CODE_Config> createGroupPostalCodeField(ESRI_PRINT_GROUP_POSTAL_CODE_Config groupPostalCodeConfig) {
        return new TextPrintField<>(groupPostalCodeConfig, "user_zipcode_caption", "user_zipcode_value",
                PrintCaption.GROUP_POSTAL_CODE_CAPTION, null,
                ESRI_PRINT_GROUP_POSTAL_CODE_Config::new, ESRI_PRINT_GROUP_POSTAL_CODE_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_GROUP_CITY_Config> createGroupCityField(ESRI_PRINT_GROUP_CITY_Config groupCityConfig) {
        return new TextPrintField<>(groupCityConfig, "user_city_caption", "user_city_value",
                PrintCaption.GROUP_CITY_CAPTION, null,
                ESRI_PRINT_GROUP_CITY_Config::new, ESRI_PRINT_GROUP_CITY_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_GROUP_COUNTRY_Config> createGroupCountryField(ESRI_PRINT_GROUP_COUNTRY_Config groupCountryConfig) {
        return new TextPrintField<>(groupCountryConfig, "user_country_caption", "user_country_value",
                PrintCaption.GROUP_COUNTRY_CAPTION, null,
                ESRI_PRINT_GROUP_COUNTRY_Config::new, ESRI_PRINT_GROUP_COUNTRY_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_COPYRIGHT_Config> createCopyrightField(ESRI_PRINT_COPYRIGHT_Config copyrightConfig) {
        return new TextPrintField<>(copyrightConfig, "syn_copyright_caption", "syn_copyright",
                PrintCaption.COPYRIGHT_CAPTION, PrintCaption.COPYRIGHT_VALUE,
                ESRI_PRINT_COPYRIGHT_Config::new, ESRI_PRINT_COPYRIGHT_Config::isUser_Changeable, true);
    }

    /**
     * The logo value keys company_logo and community_logo carry no _value suffix. Both logo slots
     * are non-static text fields, so their configs must be Esri_Print_Textelement types to satisfy
     * TextPrintField's bound.
     */
    public static TextPrintField<ESRI_PRINT_COMPANY_LOGO_Config> createCompanyLogoField(ESRI_PRINT_COMPANY_LOGO_Config logoCompanyConfig) {
        return new TextPrintField<>(logoCompanyConfig, "company_logo_caption", "company_logo",
                PrintCaption.COPYRIGHT_CAPTION, PrintCaption.COPYRIGHT_VALUE,
                ESRI_PRINT_COMPANY_LOGO_Config::new, ESRI_PRINT_COMPANY_LOGO_Config::isUser_Changeable, false);
    }

    public static TextPrintField<ESRI_PRINT_COMMUNITY_LOGO_Config> createCommunityLogoField(ESRI_PRINT_COMMUNITY_LOGO_Config logoCommunityConfig) {
        return new TextPrintField<>(logoCommunityConfig, "community_logo_caption", "community_logo",
                PrintCaption.COPYRIGHT_CAPTION, PrintCaption.COPYRIGHT_VALUE,
                ESRI_PRINT_COMMUNITY_LOGO_Config::new, ESRI_PRINT_COMMUNITY_LOGO_Config::isUser_Changeable, false);
    }

    /**
     * The legend slot follows the same pattern, with value key syn_legend, and is non-static.
     */
    public static TextPrintField<ESRI_PRINT_SYN_LEGEND_Config> createSynLegendField(ESRI_PRINT_SYN_LEGEND_Config synLegendConfig) {
        return new TextPrintField<>(synLegendConfig, "syn_legend_caption", "syn_legend",
                PrintCaption.COPYRIGHT_CAPTION, PrintCaption.COPYRIGHT_VALUE,
                ESRI_PRINT_SYN_LEGEND_Config::new, ESRI_PRINT_SYN_LEGEND_Config::isUser_Changeable, false);
    }

    /**
     * Delegates directly to the constructor, so a null config gives an unconfigured descriptor
     * over a default ESRI_PRINT_GENERIC_ELEMENT_Config.
     */
    public static PrintFieldDescriptor createGenericElement(ESRI_PRINT_GENERIC_ELEMENT_Config genericElementConfig) {
        return new PrintFieldDescriptor(genericElementConfig);
    }

    /**
     * Same as {@link #createGenericElements(ESRI_PRINT_TEMPLATE_Config)}.
     */
    public static List<PrintFieldDescriptor> getDescriptors(ESRI_PRINT_TEMPLATE_Config template) {
        // Each call builds new descriptor objects, and nothing is cached between calls.
        return createGenericElements(template);
    }

    /**
     * Same as {@link #createTemplateFields(ESRI_PRINT_TEMPLATE_Config)}.
     */
    public static List<PrintFieldInfo<?>> getFieldInfos(ESRI_PRINT_TEMPLATE_Config template) {
        // Likewise builds a fresh list of 22 new field objects on each call.
        return createTemplateFields(template);
    }
}
