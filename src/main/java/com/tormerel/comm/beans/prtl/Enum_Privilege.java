/*
 * Lists the privilege strings of the portal protocol as a JAXB-bound enum, each constant carrying
 * its exact XML text twice: once in @XmlEnumValue, which JAXB uses when reading and writing XML,
 * and once in the constructor argument, which value() and fromValue() use. The two copies must
 * match, or the XML binding and the string lookup disagree for that constant. Every string has
 * three colon-separated parts; the leading parts group the constants in the listing, but nothing
 * in the code splits or parses them.
 */
package com.tormerel.comm.beans.prtl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the portal protocol.
 */
@XmlType(name = "enum_privilege")
@XmlEnum
public enum Enum_Privilege {

    /**
     * features:user entries; like the rest, the text is matched with its exact case, so
     * features:user:fulledit would not match FEATURES_USER_FULL_EDIT.
     */
    @XmlEnumValue("features:user:edit")
    FEATURES_USER_EDIT("features:user:edit"),
    @XmlEnumValue("features:user:fullEdit")
    FEATURES_USER_FULL_EDIT("features:user:fullEdit"),
    @XmlEnumValue("features:user:manageVersions")
    FEATURES_USER_MANAGE_VERSIONS("features:user:manageVersions"),
    /**
     * portal:admin entries; constant names are mostly the XML text upper-cased with an underscore
     * at each colon and camel-case break, so viewItems becomes VIEW_ITEMS.
     */
    @XmlEnumValue("portal:admin:viewItems")
    PORTAL_ADMIN_VIEW_ITEMS("portal:admin:viewItems"),
    @XmlEnumValue("portal:admin:viewGroups")
    PORTAL_ADMIN_VIEW_GROUPS("portal:admin:viewGroups"),
    @XmlEnumValue("portal:admin:viewUsers")
    PORTAL_ADMIN_VIEW_USERS("portal:admin:viewUsers"),
    @XmlEnumValue("portal:admin:updateItems")
    PORTAL_ADMIN_UPDATE_ITEMS("portal:admin:updateItems"),
    @XmlEnumValue("portal:admin:deleteItems")
    PORTAL_ADMIN_DELETE_ITEMS("portal:admin:deleteItems"),
    @XmlEnumValue("portal:admin:updateUsers")
    PORTAL_ADMIN_UPDATE_USERS("portal:admin:updateUsers"),
    @XmlEnumValue("portal:admin:deleteUsers")
    PORTAL_ADMIN_DELETE_USERS("portal:admin:deleteUsers"),
    @XmlEnumValue("portal:admin:updateGroups")
    PORTAL_ADMIN_UPDATE_GROUPS("portal:admin:updateGroups"),
    @XmlEnumValue("portal:admin:deleteGroups")
    PORTAL_ADMIN_DELETE_GROUPS("portal:admin:deleteGroups"),
    @XmlEnumValue("portal:admin:reassignItems")
    PORTAL_ADMIN_REASSIGN_ITEMS("portal:admin:reassignItems"),
    @XmlEnumValue("portal:admin:reassignGroups")
    PORTAL_ADMIN_REASSIGN_GROUPS("portal:admin:reassignGroups"),
    @XmlEnumValue("portal:admin:reassignUsers")
    PORTAL_ADMIN_REASSIGN_USERS("portal:admin:reassignUsers"),
    @XmlEnumValue("portal:admin:assignToGroups")
    PORTAL_ADMIN_ASSIGN_TO_GROUPS("portal:admin:assignToGroups"),
    @XmlEnumValue("portal:admin:manageLicenses")
    PORTAL_ADMIN_MANAGE_LICENSES("portal:admin:manageLicenses"),
    @XmlEnumValue("portal:admin:manageSecurity")
    PORTAL_ADMIN_MANAGE_SECURITY("portal:admin:manageSecurity"),
    @XmlEnumValue("portal:admin:manageServers")
    PORTAL_ADMIN_MANAGE_SERVERS("portal:admin:manageServers"),
    @XmlEnumValue("portal:admin:manageUtilityServices")
    PORTAL_ADMIN_MANAGE_UTILITY_SERVICES("portal:admin:manageUtilityServices"),
    @XmlEnumValue("portal:admin:manageWebsite")
    PORTAL_ADMIN_MANAGE_WEBSITE("portal:admin:manageWebsite"),
    @XmlEnumValue("portal:admin:manageEnterpriseGroups")
    PORTAL_ADMIN_MANAGE_ENTERPRISE_GROUPS("portal:admin:manageEnterpriseGroups"),
    @XmlEnumValue("portal:admin:manageCollaborations")
    PORTAL_ADMIN_MANAGE_COLLABORATIONS("portal:admin:manageCollaborations"),
    @XmlEnumValue("portal:admin:manageRoles")
    PORTAL_ADMIN_MANAGE_ROLES("portal:admin:manageRoles"),
    @XmlEnumValue("portal:admin:createUpdateCapableGroup")
    PORTAL_ADMIN_CREATE_UPDATE_CAPABLE_GROUP("portal:admin:createUpdateCapableGroup"),
    @XmlEnumValue("portal:admin:changeUserRoles")
    PORTAL_ADMIN_CHANGE_USER_ROLES("portal:admin:changeUserRoles"),
    @XmlEnumValue("portal:admin:inviteUsers")
    PORTAL_ADMIN_INVITE_USERS("portal:admin:inviteUsers"),
    /**
     * portal:admin shareToGroup, shareToOrg and shareToPublic have portal:user twins further down
     * with the same final part; only the full string tells them apart, so
     * fromValue("portal:user:shareToOrg") yields PORTAL_USER_SHARE_TO_ORG, never the admin
     * constant.
     */
    @XmlEnumValue("portal:admin:shareToGroup")
    PORTAL_ADMIN_SHARE_TO_GROUP("portal:admin:shareToGroup"),
    @XmlEnumValue("portal:admin:shareToOrg")
    PORTAL_ADMIN_SHARE_TO_ORG("portal:admin:shareToOrg"),
    @XmlEnumValue("portal:admin:shareToPublic")
    PORTAL_ADMIN_SHARE_TO_PUBLIC("portal:admin:shareToPublic"),
    /**
     * categorizeItems and reassignItems also occur under both portal:admin and portal:user, each
     * pair as two separate constants.
     */
    @XmlEnumValue("portal:admin:categorizeItems")
    PORTAL_ADMIN_CATEGORIZE_ITEMS("portal:admin:categorizeItems"),
    @XmlEnumValue("portal:admin:updateItemCategorySchema")
    PORTAL_ADMIN_UPDATE_ITEM_CATEGORY_SCHEMA("portal:admin:updateItemCategorySchema"),
    /**
     * portal:publisher entries; GPServices in the XML text becomes GPSERVICES in the constant
     * name, without an underscore before SERVICES.
     */
    @XmlEnumValue("portal:publisher:publishFeatures")
    PORTAL_PUBLISHER_PUBLISH_FEATURES("portal:publisher:publishFeatures"),
    @XmlEnumValue("portal:publisher:publishTiles")
    PORTAL_PUBLISHER_PUBLISH_TILES("portal:publisher:publishTiles"),
    @XmlEnumValue("portal:publisher:publishScenes")
    PORTAL_PUBLISHER_PUBLISH_SCENES("portal:publisher:publishScenes"),
    @XmlEnumValue("portal:publisher:publishServerGPServices")
    PORTAL_PUBLISHER_PUBLISH_SERVER_GPSERVICES("portal:publisher:publishServerGPServices"),
    @XmlEnumValue("portal:publisher:publishServerServices")
    PORTAL_PUBLISHER_PUBLISH_SERVER_SERVICES("portal:publisher:publishServerServices"),
    @XmlEnumValue("portal:publisher:publishDynamicImagery")
    PORTAL_PUBLISHER_PUBLISH_DYNAMIC_IMAGERY("portal:publisher:publishDynamicImagery"),
    @XmlEnumValue("portal:publisher:publishTiledImagery")
    PORTAL_PUBLISHER_PUBLISH_TILED_IMAGERY("portal:publisher:publishTiledImagery"),
    @XmlEnumValue("portal:publisher:bulkPublishFromDataStores")
    PORTAL_PUBLISHER_BULK_PUBLISH_FROM_DATA_STORES("portal:publisher:bulkPublishFromDataStores"),
    @XmlEnumValue("portal:publisher:registerDataStores")
    PORTAL_PUBLISHER_REGISTER_DATA_STORES("portal:publisher:registerDataStores"),
    /**
     * portal:user entries begin here and run through receiveItems.
     */
    @XmlEnumValue("portal:user:createGroup")
    PORTAL_USER_CREATE_GROUP("portal:user:createGroup"),
    @XmlEnumValue("portal:user:createItem")
    PORTAL_USER_CREATE_ITEM("portal:user:createItem"),
    @XmlEnumValue("portal:user:joinGroup")
    PORTAL_USER_JOIN_GROUP("portal:user:joinGroup"),
    @XmlEnumValue("portal:user:joinNonOrgGroup")
    PORTAL_USER_JOIN_NON_ORG_GROUP("portal:user:joinNonOrgGroup"),
    @XmlEnumValue("portal:user:shareGroupToOrg")
    PORTAL_USER_SHARE_GROUP_TO_ORG("portal:user:shareGroupToOrg"),
    @XmlEnumValue("portal:user:shareGroupToPublic")
    PORTAL_USER_SHARE_GROUP_TO_PUBLIC("portal:user:shareGroupToPublic"),
    @XmlEnumValue("portal:user:shareToGroup")
    PORTAL_USER_SHARE_TO_GROUP("portal:user:shareToGroup"),
    @XmlEnumValue("portal:user:shareToOrg")
    PORTAL_USER_SHARE_TO_ORG("portal:user:shareToOrg"),
    @XmlEnumValue("portal:user:shareToPublic")
    PORTAL_USER_SHARE_TO_PUBLIC("portal:user:shareToPublic"),
    @XmlEnumValue("portal:user:viewOrgGroups")
    PORTAL_USER_VIEW_ORG_GROUPS("portal:user:viewOrgGroups"),
    @XmlEnumValue("portal:user:viewOrgItems")
    PORTAL_USER_VIEW_ORG_ITEMS("portal:user:viewOrgItems"),
    @XmlEnumValue("portal:user:viewOrgUsers")
    PORTAL_USER_VIEW_ORG_USERS("portal:user:viewOrgUsers"),
    @XmlEnumValue("portal:user:viewTracks")
    PORTAL_USER_VIEW_TRACKS("portal:user:viewTracks"),
    @XmlEnumValue("portal:user:addExternalMembersToGroup")
    PORTAL_USER_ADD_EXTERNAL_MEMBERS_TO_GROUP("portal:user:addExternalMembersToGroup"),
    @XmlEnumValue("portal:user:viewHostedFeatureServices")
    PORTAL_USER_VIEW_HOSTED_FEATURE_SERVICES("portal:user:viewHostedFeatureServices"),
    @XmlEnumValue("portal:user:viewHostedTileServices")
    PORTAL_USER_VIEW_HOSTED_TILE_SERVICES("portal:user:viewHostedTileServices"),
    @XmlEnumValue("portal:user:categorizeItems")
    PORTAL_USER_CATEGORIZE_ITEMS("portal:user:categorizeItems"),
    @XmlEnumValue("portal:user:reassignItems")
    PORTAL_USER_REASSIGN_ITEMS("portal:user:reassignItems"),
    @XmlEnumValue("portal:user:receiveItems")
    PORTAL_USER_RECEIVE_ITEMS("portal:user:receiveItems"),
    /**
     * premium:user entries mostly keep the final part all lower case, for example networkanalysis,
     * while staticDemographics is camel case; fromValue compares case-sensitively, so each must
     * arrive exactly as written here.
     */
    @XmlEnumValue("premium:user:geocode")
    PREMIUM_USER_GEOCODE("premium:user:geocode"),
    @XmlEnumValue("premium:user:networkanalysis")
    PREMIUM_USER_NETWORKANALYSIS("premium:user:networkanalysis"),
    @XmlEnumValue("premium:user:geoenrichment")
    PREMIUM_USER_GEOENRICHMENT("premium:user:geoenrichment"),
    @XmlEnumValue("premium:user:demographics")
    PREMIUM_USER_DEMOGRAPHICS("premium:user:demographics"),
    @XmlEnumValue("premium:user:spatialanalysis")
    PREMIUM_USER_SPATIALANALYSIS("premium:user:spatialanalysis"),
    @XmlEnumValue("premium:user:elevation")
    PREMIUM_USER_ELEVATION("premium:user:elevation"),
    @XmlEnumValue("premium:user:featurereport")
    PREMIUM_USER_FEATUREREPORT("premium:user:featurereport"),
    @XmlEnumValue("premium:user:staticDemographics")
    PREMIUM_USER_STATIC_DEMOGRAPHICS("premium:user:staticDemographics"),
    /**
     * premium:publisher entries follow, mixing lower-case and camel-case final parts.
     */
    @XmlEnumValue("premium:publisher:geoanalytics")
    PREMIUM_PUBLISHER_GEOANALYTICS("premium:publisher:geoanalytics"),
    @XmlEnumValue("premium:publisher:rasteranalysis")
    PREMIUM_PUBLISHER_RASTERANALYSIS("premium:publisher:rasteranalysis"),
    @XmlEnumValue("premium:publisher:createNotebooks")
    PREMIUM_PUBLISHER_CREATE_NOTEBOOKS("premium:publisher:createNotebooks"),
    @XmlEnumValue("premium:publisher:scheduleNotebooks")
    PREMIUM_PUBLISHER_SCHEDULE_NOTEBOOKS("premium:publisher:scheduleNotebooks"),
    /**
     * marketplace:admin entries close the list; the semicolon after the last one ends the
     * constants and must stay before the fields.
     */
    @XmlEnumValue("marketplace:admin:manage")
    MARKETPLACE_ADMIN_MANAGE("marketplace:admin:manage"),
    @XmlEnumValue("marketplace:admin:purchase")
    MARKETPLACE_ADMIN_PURCHASE("marketplace:admin:purchase"),
    @XmlEnumValue("marketplace:admin:startTrial")
    MARKETPLACE_ADMIN_START_TRIAL("marketplace:admin:startTrial");

    /**
     * The XML text for this constant, fixed at construction and never changed.
     */
    private final String xmlValue;

    /**
     * Enum constructors are implicitly private; each constant above passes its own text here.
     */
    Enum_Privilege(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Privilege fromValue(String s) {
        // Scans values() in declaration order, so a lookup costs up to one comparison per
        // constant; the texts are all distinct, so the first match is the only match.
        for (Enum_Privilege item : values()) {
            // Calling equals on the stored text rather than on s means a null argument simply
            // fails every comparison instead of throwing NullPointerException here.
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // Reached only when no constant matched; the exception message is the rejected input
        // itself.
        throw new IllegalArgumentException(s);
    }

}
