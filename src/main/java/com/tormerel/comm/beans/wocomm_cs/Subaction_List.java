/*
 * Enumerates the subaction values of the client protocol as JAXB constants, each pairing a
 * constant with its XML literal. JAXB uses the XmlEnumValue literal for reading and writing,
 * value() hands the same literal to other code, and fromValue maps an incoming literal back by a
 * linear scan. Constant names come from the literal in upper case with each space replaced by
 * three underscores, while underscores already in a literal stay single.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code subaction_list} in the client protocol.
 */
@XmlType(name = "subaction_list")
@XmlEnum
public enum Subaction_List {

    /**
     * For example buffer base yields BUFFER___BASE; passing the constant name itself to fromValue
     * fails, because the scan compares against the literal with its space, not against name().
     */
    @XmlEnumValue("buffer base")
    BUFFER___BASE("buffer base"),
    /**
     * The three clear literals are separate constants; a bare clear is not among them, so
     * fromValue rejects it instead of picking one.
     */
    @XmlEnumValue("clear all")
    CLEAR___ALL("clear all"),
    @XmlEnumValue("clear profile")
    CLEAR___PROFILE("clear profile"),
    @XmlEnumValue("clear selection")
    CLEAR___SELECTION("clear selection"),
    @XmlEnumValue("cluster")
    CLUSTER("cluster"),
    /**
     * copyfrom feature and copyfrom multifeature differ only in their second word; since equals
     * compares whole strings, neither input can be mistaken for the other.
     */
    @XmlEnumValue("copyfrom feature")
    COPYFROM___FEATURE("copyfrom feature"),
    @XmlEnumValue("copyfrom multifeature")
    COPYFROM___MULTIFEATURE("copyfrom multifeature"),
    /**
     * Here the space follows copy, giving COPY___FEATURE, whereas the copyfrom entries keep
     * copyfrom as one word and give COPYFROM___FEATURE.
     */
    @XmlEnumValue("copy feature")
    COPY___FEATURE("copy feature"),
    @XmlEnumValue("create bookmark")
    CREATE___BOOKMARK("create bookmark"),
    @XmlEnumValue("create user savestate")
    CREATE___USER___SAVESTATE("create user savestate"),
    @XmlEnumValue("custominfo")
    CUSTOMINFO("custominfo"),
    @XmlEnumValue("cut multipart feature")
    CUT___MULTIPART___FEATURE("cut multipart feature"),
    @XmlEnumValue("delete bookmark")
    DELETE___BOOKMARK("delete bookmark"),
    @XmlEnumValue("delete feature")
    DELETE___FEATURE("delete feature"),
    @XmlEnumValue("delete query")
    DELETE___QUERY("delete query"),
    @XmlEnumValue("edit feature")
    EDIT___FEATURE("edit feature"),
    @XmlEnumValue("edit multifeature")
    EDIT___MULTIFEATURE("edit multifeature"),
    @XmlEnumValue("expand collapse")
    EXPAND___COLLAPSE("expand collapse"),
    @XmlEnumValue("explode multipart feature")
    EXPLODE___MULTIPART___FEATURE("explode multipart feature"),
    @XmlEnumValue("frommain")
    FROMMAIN("frommain"),
    @XmlEnumValue("fts subindex create")
    FTS___SUBINDEX___CREATE("fts subindex create"),
    @XmlEnumValue("fts subindex delete")
    FTS___SUBINDEX___DELETE("fts subindex delete"),
    /**
     * geolocate with no suffix is its own constant and matches only the bare word; the center,
     * coords and geometry forms each need their full two-word literal.
     */
    @XmlEnumValue("geolocate")
    GEOLOCATE("geolocate"),
    @XmlEnumValue("geolocate center")
    GEOLOCATE___CENTER("geolocate center"),
    @XmlEnumValue("geolocate coords")
    GEOLOCATE___COORDS("geolocate coords"),
    @XmlEnumValue("geolocate geometry")
    GEOLOCATE___GEOMETRY("geolocate geometry"),
    @XmlEnumValue("geonis barrier")
    GEONIS___BARRIER("geonis barrier"),
    @XmlEnumValue("geonis start")
    GEONIS___START("geonis start"),
    /**
     * Six get extcall literals follow; get extcall zoom and get extcall zoom only are both valid
     * and distinct, and the shorter never matches the longer input.
     */
    @XmlEnumValue("get extcall clear")
    GET___EXTCALL___CLEAR("get extcall clear"),
    @XmlEnumValue("get extcall locate features")
    GET___EXTCALL___LOCATE___FEATURES("get extcall locate features"),
    @XmlEnumValue("get extcall pan only")
    GET___EXTCALL___PAN___ONLY("get extcall pan only"),
    @XmlEnumValue("get extcall select only")
    GET___EXTCALL___SELECT___ONLY("get extcall select only"),
    @XmlEnumValue("get extcall zoom")
    GET___EXTCALL___ZOOM("get extcall zoom"),
    @XmlEnumValue("get extcall zoom only")
    GET___EXTCALL___ZOOM___ONLY("get extcall zoom only"),
    /**
     * Nine get image literals follow; the five-word get image select multi pan becomes
     * GET___IMAGE___SELECT___MULTI___PAN, with four triple-underscore gaps.
     */
    @XmlEnumValue("get image buffer zoom")
    GET___IMAGE___BUFFER___ZOOM("get image buffer zoom"),
    @XmlEnumValue("get image init")
    GET___IMAGE___INIT("get image init"),
    @XmlEnumValue("get image layer zoom")
    GET___IMAGE___LAYER___ZOOM("get image layer zoom"),
    @XmlEnumValue("get image select")
    GET___IMAGE___SELECT("get image select"),
    @XmlEnumValue("get image select multi")
    GET___IMAGE___SELECT___MULTI("get image select multi"),
    @XmlEnumValue("get image select multi pan")
    GET___IMAGE___SELECT___MULTI___PAN("get image select multi pan"),
    @XmlEnumValue("get image select pan")
    GET___IMAGE___SELECT___PAN("get image select pan"),
    /**
     * panzoom is one word in the literal, so this constant ends in PANZOOM and is separate from
     * get image select pan above.
     */
    @XmlEnumValue("get image select panzoom")
    GET___IMAGE___SELECT___PANZOOM("get image select panzoom"),
    @XmlEnumValue("get image select zoom")
    GET___IMAGE___SELECT___ZOOM("get image select zoom"),
    @XmlEnumValue("get mail")
    GET___MAIL("get mail"),
    @XmlEnumValue("get print feature")
    GET___PRINT___FEATURE("get print feature"),
    @XmlEnumValue("get print feature from maptip")
    GET___PRINT___FEATURE___FROM___MAPTIP("get print feature from maptip"),
    @XmlEnumValue("get print user")
    GET___PRINT___USER("get print user"),
    @XmlEnumValue("get queryform")
    GET___QUERYFORM("get queryform"),
    @XmlEnumValue("get rasterplan")
    GET___RASTERPLAN("get rasterplan"),
    /**
     * The get results family continues further down with querybuilder, reduce and relate;
     * fromValue finds those the same way, since it checks every constant regardless of position.
     */
    @XmlEnumValue("get results attributive")
    GET___RESULTS___ATTRIBUTIVE("get results attributive"),
    @XmlEnumValue("get results filter")
    GET___RESULTS___FILTER("get results filter"),
    @XmlEnumValue("get results from maptip")
    GET___RESULTS___FROM___MAPTIP("get results from maptip"),
    @XmlEnumValue("get results gp")
    GET___RESULTS___GP("get results gp"),
    @XmlEnumValue("get results identify")
    GET___RESULTS___IDENTIFY("get results identify"),
    @XmlEnumValue("get results querybuilder filter")
    GET___RESULTS___QUERYBUILDER___FILTER("get results querybuilder filter"),
    /**
     * relatebrowser and relatenames are single words, unlike relate info and relate nodes below,
     * so no underscores separate relate from their suffixes.
     */
    @XmlEnumValue("get results relatebrowser")
    GET___RESULTS___RELATEBROWSER("get results relatebrowser"),
    @XmlEnumValue("get results relatenames")
    GET___RESULTS___RELATENAMES("get results relatenames"),
    @XmlEnumValue("get results relates")
    GET___RESULTS___RELATES("get results relates"),
    @XmlEnumValue("get results relate info")
    GET___RESULTS___RELATE___INFO("get results relate info"),
    @XmlEnumValue("get results relate nodes")
    GET___RESULTS___RELATE___NODES("get results relate nodes"),
    @XmlEnumValue("get results spatial")
    GET___RESULTS___SPATIAL("get results spatial"),
    @XmlEnumValue("get results suggested")
    GET___RESULTS___SUGGESTED("get results suggested"),
    @XmlEnumValue("get results suggestion")
    GET___RESULTS___SUGGESTION("get results suggestion"),
    @XmlEnumValue("get service collection init")
    GET___SERVICE___COLLECTION___INIT("get service collection init"),
    @XmlEnumValue("get storedqueryform")
    GET___STOREDQUERYFORM("get storedqueryform"),
    @XmlEnumValue("get uploadqueryform")
    GET___UPLOADQUERYFORM("get uploadqueryform"),
    @XmlEnumValue("get userqueryform")
    GET___USERQUERYFORM("get userqueryform"),
    /**
     * layersymbology is one word, so it is not part of the layer pos group that follows.
     */
    @XmlEnumValue("layersymbology")
    LAYERSYMBOLOGY("layersymbology"),
    /**
     * The four positions bottom, down, top and up repeat in the same order for the portal item,
     * servicegroup and service groups below.
     */
    @XmlEnumValue("layer pos bottom")
    LAYER___POS___BOTTOM("layer pos bottom"),
    @XmlEnumValue("layer pos down")
    LAYER___POS___DOWN("layer pos down"),
    @XmlEnumValue("layer pos top")
    LAYER___POS___TOP("layer pos top"),
    @XmlEnumValue("layer pos up")
    LAYER___POS___UP("layer pos up"),
    @XmlEnumValue("log debug")
    LOG___DEBUG("log debug"),
    @XmlEnumValue("log reset")
    LOG___RESET("log reset"),
    @XmlEnumValue("merge feature")
    MERGE___FEATURE("merge feature"),
    @XmlEnumValue("merge multipart feature")
    MERGE___MULTIPART___FEATURE("merge multipart feature"),
    @XmlEnumValue("multi pan")
    MULTI___PAN("multi pan"),
    @XmlEnumValue("multi zoom")
    MULTI___ZOOM("multi zoom"),
    @XmlEnumValue("neighbour geometry")
    NEIGHBOUR___GEOMETRY("neighbour geometry"),
    @XmlEnumValue("neighbour maptip")
    NEIGHBOUR___MAPTIP("neighbour maptip"),
    @XmlEnumValue("nettrace barrier")
    NETTRACE___BARRIER("nettrace barrier"),
    @XmlEnumValue("nettrace flag")
    NETTRACE___FLAG("nettrace flag"),
    @XmlEnumValue("nettrace reset")
    NETTRACE___RESET("nettrace reset"),
    @XmlEnumValue("portal item pos bottom")
    PORTAL___ITEM___POS___BOTTOM("portal item pos bottom"),
    @XmlEnumValue("portal item pos down")
    PORTAL___ITEM___POS___DOWN("portal item pos down"),
    @XmlEnumValue("portal item pos top")
    PORTAL___ITEM___POS___TOP("portal item pos top"),
    @XmlEnumValue("portal item pos up")
    PORTAL___ITEM___POS___UP("portal item pos up"),
    @XmlEnumValue("portal item properties")
    PORTAL___ITEM___PROPERTIES("portal item properties"),
    @XmlEnumValue("reload")
    RELOAD("reload"),
    @XmlEnumValue("reveal")
    REVEAL("reveal"),
    @XmlEnumValue("select source feature")
    SELECT___SOURCE___FEATURE("select source feature"),
    /**
     * servicegroup pos and service pos are separate families; a service pos literal never matches
     * a servicegroup constant because the whole string is compared.
     */
    @XmlEnumValue("servicegroup pos bottom")
    SERVICEGROUP___POS___BOTTOM("servicegroup pos bottom"),
    @XmlEnumValue("servicegroup pos down")
    SERVICEGROUP___POS___DOWN("servicegroup pos down"),
    @XmlEnumValue("servicegroup pos top")
    SERVICEGROUP___POS___TOP("servicegroup pos top"),
    @XmlEnumValue("servicegroup pos up")
    SERVICEGROUP___POS___UP("servicegroup pos up"),
    @XmlEnumValue("service pos bottom")
    SERVICE___POS___BOTTOM("service pos bottom"),
    @XmlEnumValue("service pos down")
    SERVICE___POS___DOWN("service pos down"),
    @XmlEnumValue("service pos top")
    SERVICE___POS___TOP("service pos top"),
    @XmlEnumValue("service pos up")
    SERVICE___POS___UP("service pos up"),
    @XmlEnumValue("service properties")
    SERVICE___PROPERTIES("service properties"),
    /**
     * Five set literals follow; the four-word set toc layers visibility has three
     * triple-underscore gaps in SET___TOC___LAYERS___VISIBILITY.
     */
    @XmlEnumValue("set cachestate")
    SET___CACHESTATE("set cachestate"),
    @XmlEnumValue("set dynamicstate")
    SET___DYNAMICSTATE("set dynamicstate"),
    @XmlEnumValue("set rasterchoice")
    SET___RASTERCHOICE("set rasterchoice"),
    @XmlEnumValue("set toc layers visibility")
    SET___TOC___LAYERS___VISIBILITY("set toc layers visibility"),
    @XmlEnumValue("set toc modus")
    SET___TOC___MODUS("set toc modus"),
    @XmlEnumValue("snapgui")
    SNAPGUI("snapgui"),
    @XmlEnumValue("snapgui scriptapi")
    SNAPGUI___SCRIPTAPI("snapgui scriptapi"),
    @XmlEnumValue("sort")
    SORT("sort"),
    @XmlEnumValue("split feature")
    SPLIT___FEATURE("split feature"),
    /**
     * Five tls literals follow; like the rest they are matched case-sensitively, so TLS check cert
     * is rejected.
     */
    @XmlEnumValue("tls check cert")
    TLS___CHECK___CERT("tls check cert"),
    @XmlEnumValue("tls copy to wo")
    TLS___COPY___TO___WO("tls copy to wo"),
    @XmlEnumValue("tls import cert")
    TLS___IMPORT___CERT("tls import cert"),
    @XmlEnumValue("tls remove from both")
    TLS___REMOVE___FROM___BOTH("tls remove from both"),
    @XmlEnumValue("tls remove from wo")
    TLS___REMOVE___FROM___WO("tls remove from wo"),
    @XmlEnumValue("tolatlon")
    TOLATLON("tolatlon"),
    @XmlEnumValue("tomain")
    TOMAIN("tomain"),
    /**
     * Most tool literals are one word, giving constants with no underscores; two-word ones such as
     * toolesriprint dynfields and toolprint dynfields stay distinct constants.
     */
    @XmlEnumValue("tooladdagsrest")
    TOOLADDAGSREST("tooladdagsrest"),
    @XmlEnumValue("tooladdwms")
    TOOLADDWMS("tooladdwms"),
    @XmlEnumValue("toolbuffer")
    TOOLBUFFER("toolbuffer"),
    @XmlEnumValue("toolcoordsearch")
    TOOLCOORDSEARCH("toolcoordsearch"),
    @XmlEnumValue("tooledit")
    TOOLEDIT("tooledit"),
    @XmlEnumValue("toolesriprint")
    TOOLESRIPRINT("toolesriprint"),
    @XmlEnumValue("toolesriprint dynfields")
    TOOLESRIPRINT___DYNFIELDS("toolesriprint dynfields"),
    @XmlEnumValue("toolextract")
    TOOLEXTRACT("toolextract"),
    @XmlEnumValue("toolgeonisnettrace")
    TOOLGEONISNETTRACE("toolgeonisnettrace"),
    @XmlEnumValue("toolgeoprocessing")
    TOOLGEOPROCESSING("toolgeoprocessing"),
    @XmlEnumValue("toolgeotaggedimages")
    TOOLGEOTAGGEDIMAGES("toolgeotaggedimages"),
    @XmlEnumValue("toolidentify")
    TOOLIDENTIFY("toolidentify"),
    @XmlEnumValue("toolidentify themes")
    TOOLIDENTIFY___THEMES("toolidentify themes"),
    /**
     * The underscores here belong to the literal itself, so they stay single in TOOLK_5_LABEL;
     * only spaces turn into triple underscores.
     */
    @XmlEnumValue("toolk_5_label")
    TOOLK_5_LABEL("toolk_5_label"),
    @XmlEnumValue("toolk_5_selectfeature")
    TOOLK_5_SELECTFEATURE("toolk_5_selectfeature"),
    @XmlEnumValue("toollabel")
    TOOLLABEL("toollabel"),
    @XmlEnumValue("toolmapoverlay")
    TOOLMAPOVERLAY("toolmapoverlay"),
    @XmlEnumValue("toolmaptip")
    TOOLMAPTIP("toolmaptip"),
    @XmlEnumValue("toolmarkup")
    TOOLMARKUP("toolmarkup"),
    @XmlEnumValue("toolmeasure")
    TOOLMEASURE("toolmeasure"),
    @XmlEnumValue("toolmeasurearclength")
    TOOLMEASUREARCLENGTH("toolmeasurearclength"),
    @XmlEnumValue("toolmeasureperpendicular")
    TOOLMEASUREPERPENDICULAR("toolmeasureperpendicular"),
    @XmlEnumValue("toolmultifeaturelabel")
    TOOLMULTIFEATURELABEL("toolmultifeaturelabel"),
    @XmlEnumValue("toolnettrace")
    TOOLNETTRACE("toolnettrace"),
    @XmlEnumValue("toolpasswordchange")
    TOOLPASSWORDCHANGE("toolpasswordchange"),
    @XmlEnumValue("toolprint")
    TOOLPRINT("toolprint"),
    @XmlEnumValue("toolprint dynfields")
    TOOLPRINT___DYNFIELDS("toolprint dynfields"),
    @XmlEnumValue("toolrasterinfo")
    TOOLRASTERINFO("toolrasterinfo"),
    @XmlEnumValue("toolrouting")
    TOOLROUTING("toolrouting"),
    @XmlEnumValue("toolselect")
    TOOLSELECT("toolselect"),
    @XmlEnumValue("toolselect themes")
    TOOLSELECT___THEMES("toolselect themes"),
    @XmlEnumValue("tooluploadgeodata")
    TOOLUPLOADGEODATA("tooluploadgeodata"),
    /**
     * The constants after this one do not continue the ordering above, starting with delete user
     * savestate. fromValue is unaffected because it scans them all, but values() and ordinal()
     * follow declaration order, so moving any constant changes both.
     */
    @XmlEnumValue("update selection")
    UPDATE___SELECTION("update selection"),
    @XmlEnumValue("delete user savestate")
    DELETE___USER___SAVESTATE("delete user savestate"),
    @XmlEnumValue("editbym feature")
    EDITBYM___FEATURE("editbym feature"),
    @XmlEnumValue("geonis reset")
    GEONIS___RESET("geonis reset"),
    /**
     * get_fields, get_schemas and get_tables use underscores in the literal, so their constants
     * keep single underscores, unlike get print external just below.
     */
    @XmlEnumValue("get_fields")
    GET_FIELDS("get_fields"),
    @XmlEnumValue("get_schemas")
    GET_SCHEMAS("get_schemas"),
    @XmlEnumValue("get_tables")
    GET_TABLES("get_tables"),
    @XmlEnumValue("get print external")
    GET___PRINT___EXTERNAL("get print external"),
    @XmlEnumValue("get results querybuilder")
    GET___RESULTS___QUERYBUILDER("get results querybuilder"),
    @XmlEnumValue("get results reduce")
    GET___RESULTS___REDUCE("get results reduce"),
    @XmlEnumValue("get results relate")
    GET___RESULTS___RELATE("get results relate"),
    @XmlEnumValue("multi add")
    MULTI___ADD("multi add"),
    @XmlEnumValue("style definition")
    STYLE___DEFINITION("style definition"),
    @XmlEnumValue("thematic dynamic")
    THEMATIC___DYNAMIC("thematic dynamic"),
    @XmlEnumValue("thematic static")
    THEMATIC___STATIC("thematic static"),
    /**
     * The semicolon after this last constant ends the constant list before the fields.
     */
    @XmlEnumValue("update user savestate")
    UPDATE___USER___SAVESTATE("update user savestate");

    /**
     * Final and assigned once per constant in the constructor, so each literal is fixed and never
     * null.
     */
    private final String value;

    /**
     * Enum constructors are implicitly private; only the constant declarations above call it.
     */
    Subaction_List(String v) {
        value = v;
    }

    /**
     * For example GET___MAIL.value() returns get mail, the same string JAXB writes.
     */
    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Subaction_List fromValue(String v) {
        // values() returns a new array on each call, and a miss compares against every constant
        // before throwing, so lookup cost grows with the length of this list.
        for (Subaction_List c : Subaction_List.values()) {
            // c.value is never null, so a null v makes equals return false every time; Get Mail
            // also fails because case must match.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is the rejected string itself, or null when v was null.
        throw new IllegalArgumentException(v);
    }
}
