package com.tormerel.core.controller;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each constant pairs a value type with a flag for whether the name may carry a postfix.
 * collectPostfixAllowed compares constant names with name(), so renaming a postfix-allowed
 * constant can change the order of PARAMS_WITH_POSTFIX_ALLOWED.
 */
public enum PARAM implements IParameterDescription<PARAM> {
    // client settings
    clientmode(ParamType.ENUM,false),
    project(ParamType.STRING,false),
    language(ParamType.ENUM,false),
    stateID(ParamType.IDENTIFIER,false),
    raw_state(ParamType.BOOLEAN,false),
    external_state(ParamType.BOOLEAN,false),
    userprofile(ParamType.IDENTIFIER,false),

    //Map extent
    extentMinX(ParamType.DOUBLE,false),
    extentMinY(ParamType.DOUBLE,false),
    extentMaxX(ParamType.DOUBLE,false),
    extentMaxY(ParamType.DOUBLE,false),
    xmin(ParamType.DOUBLE,false),
    ymin(ParamType.DOUBLE,false),
    xmax(ParamType.DOUBLE,false),
    ymax(ParamType.DOUBLE,false),
    geo_bookmark(ParamType.IDENTIFIER,false),

    // Map zoom
    epsg(ParamType.INTEGER,false),
    x(ParamType.DOUBLE,false),
    y(ParamType.DOUBLE,false),
    scale(ParamType.DOUBLE,false),
    marker(ParamType.BOOLEAN,false),
    rotation(ParamType.DOUBLE,false),

    //Map views
    view(ParamType.IDENTIFIER,false),
    basemapview(ParamType.IDENTIFIER,false),

    //Map queries
    query_preset(ParamType.IDENTIFIER,false),
    /**
     * Postfix-allowed. query_filtered, declared later, starts with "query", so it is placed ahead
     * of this entry in PARAMS_WITH_POSTFIX_ALLOWED.
     */
    query(ParamType.STRING,true),
    layerid(ParamType.STRING,true),
    keyname(ParamType.STRING,true),
    keyvalue(ParamType.STRING,true),
    /**
     * CREDENTIAL type alone does not cause masking. Only the four password constants listed in
     * shouldBeMasked return true, so user, username and code are not masked.
     */
    user(ParamType.CREDENTIAL,false),
    username(ParamType.CREDENTIAL,false),
    password(ParamType.CREDENTIAL,false),
    password_change(ParamType.CREDENTIAL,false),
    password_change_repeat(ParamType.CREDENTIAL,false),
    usergroup(ParamType.IDENTIFIER,false),
    usergroup_preselect(ParamType.IDENTIFIER,false),
    roles(ParamType.IDENTIFIER,false),
    synergis_session(ParamType.IDENTIFIER,false),
    weboffice_sessionid(ParamType.IDENTIFIER,false),
    synergis_jsessionid(ParamType.IDENTIFIER,false),
    client(ParamType.ENUM,false),
    service_url(ParamType.URL,false),
    service_type(ParamType.ENUM,false),
    group_id(ParamType.IDENTIFIER,false),

    //Access operations
    countrycode(ParamType.IDENTIFIER,false),
    action(ParamType.ENUM,false),
    tool(ParamType.ENUM,false),

    //Edit operations
    editlayerid(ParamType.IDENTIFIER,false),
    edittableid(ParamType.IDENTIFIER,false),
    editaction(ParamType.ENUM,true),
    editfields(ParamType.IDENTIFIER,true),
    editvalues(ParamType.STRING,true),
    editkeyfield(ParamType.IDENTIFIER,false),
    editkeyvalue(ParamType.STRING,true),
    separator(ParamType.STRING,false),

    //Layer Parameters
    layer_visibility(ParamType.ENUM,false),
    layers_invisible(ParamType.BOOLEAN,false),

    //weboffice
    redirect_url(ParamType.URL,false),
    redirect_method(ParamType.URL,false),

    //misc
    auth(ParamType.STRING,false),

    // sitemanager
    force_toc(ParamType.BOOLEAN,false),
    show_toc(ParamType.BOOLEAN,false),

    //printer
    gui(ParamType.ENUM,false),
    mode(ParamType.ENUM,false),
    width(ParamType.INTEGER,false),
    height(ParamType.INTEGER,false),
    geometry(ParamType.STRING,true),
    type(ParamType.ENUM,false),
    m_from(ParamType.STRING,true),
    m_to(ParamType.STRING,true),
    image_format(ParamType.ENUM,false), // should only be jpeg or png

    //coordmarker
    lon(ParamType.DOUBLE,false),
    lat(ParamType.DOUBLE,false),
    geo_tf(ParamType.INTEGER,false),

    //map mode
    service(ParamType.STRING,false),
    level(ParamType.INTEGER,false),
    row(ParamType.INTEGER,false),
    column(ParamType.INTEGER,false),
    filter(ParamType.STRING,true),
    resetfilter(ParamType.STRING,true),
    query_filtered(ParamType.STRING,true),
    /**
     * Declared as DOUBLE, so fractional values pass type checking even though the comment says
     * integer.
     */
    dpi(ParamType.DOUBLE,false), //would be integer
    cd(ParamType.STRING,true), //inly used in legacy client
    ct(ParamType.STRING,true),

    display(ParamType.ENUM,false), //utf or base64
    processing(ParamType.ENUM,false), //base64 or utf

    //Legacy
    map_adv(ParamType.BOOLEAN,false),

    mapmargin(ParamType.INTEGER,false),
    cacheid(ParamType.IDENTIFIER,false),
    subindex(ParamType.IDENTIFIER,false),

    //API access through client
    request_id(ParamType.IDENTIFIER,false),
    coordmarker_id(ParamType.STRING,true),
    coordmarker_lat_lon(ParamType.STRING,true),
    coordmarker_x_y(ParamType.STRING,true),
    coordmarker_epsg(ParamType.STRING,true),
    coordmarker_geo_tf(ParamType.STRING,true),

    //App login
    client_app_referer(ParamType.STRING,false),
    user_agol(ParamType.CREDENTIAL,false),
    password_agol(ParamType.CREDENTIAL,false),
    code(ParamType.CREDENTIAL,false),
    error(ParamType.STRING,false),
    error_description(ParamType.STRING,false),
    reentrykey(ParamType.STRING,false),
    abort_agol(ParamType.BOOLEAN,false),
    extent(ParamType.STRING,false),

    referer(ParamType.STRING,false),
    restapikey(ParamType.STRING,false),
    format(ParamType.ENUM,false),
    metainfo(ParamType.BOOLEAN,false),
    projectinfo(ParamType.BOOLEAN,false),
    bufferdistance(ParamType.STRING,false),
    exclude_north_and_scale(ParamType.BOOLEAN,false),
    gui_m(ParamType.STRING,false),
    gui_v(ParamType.STRING,false),
    bufferlayerid(ParamType.STRING,false),
    bufferdist(ParamType.DOUBLE,false),
    buffer_intersect(ParamType.BOOLEAN,false),
    buffer_returnkey(ParamType.STRING,false),
    neighborlayerid(ParamType.STRING,false),
    neighbormaxdist(ParamType.DOUBLE,false),
    neighborresultcount(ParamType.INTEGER,false),
    request(ParamType.STRING,false),
    response(ParamType.STRING,false),
    general(ParamType.STRING,false),
    recorder(ParamType.STRING,false),
    id(ParamType.STRING,false),

    img(ParamType.STRING,false), //legacy-client
    part(ParamType.STRING,false), //legacy-client
    geographic(ParamType.STRING,false), //legacy-client: Geographic referencing
    refresh(ParamType.STRING,false), //legacy-client: used by coordmarker toolbar
    gc(ParamType.STRING,false), //legacy-client: used by Google background
    imagedir(ParamType.STRING,false), //legacy-client: used by actionLink
    /**
     * Deprecated here, but PARAM_CLIENT_SIDE still declares a skin constant with IDENTIFIER type.
     */
    @Deprecated
    skin(ParamType.STRING,false), //legacy-client: skin
    redirected(ParamType.STRING,false), //legacy-client
    expressinstall(ParamType.STRING,false), //legacy-client: for "install flash player" page
    contentURL(ParamType.STRING,false), //legacy-client: "www" for "./imwwwlinux" etc...
    fv(ParamType.STRING,false), //legacy-client no matter which value
    pass(ParamType.STRING,false), //legacy-client
    tp(ParamType.STRING,false), //legacy-client: target page
    @Deprecated
    clientlog(ParamType.STRING,false), //legacy-client: show clientlog
    @Deprecated
    consolelog(ParamType.STRING,false), //legacy-client: show consolelog
    header(ParamType.STRING,false), //legacy-client: 'none' for none
    app(ParamType.STRING,false), //legacy-client: apptype
    filetype(ParamType.STRING,false), //legacy-client: filetype of upload
    ipv(ParamType.STRING,false), //legacy-client: IP version
    kbsize(ParamType.STRING,false), //legacy-client: size of file to upload
    params(ParamType.STRING,false), //legacy-client: parameters
    path(ParamType.STRING,false), //legacy-client: path
    protocol(ParamType.STRING,false), //legacy-client: protocol
    values(ParamType.STRING,false), //legacy-client: values
    version(ParamType.STRING,false), //legacy-client: version
    redirect(ParamType.STRING,false), //legacy-client: indicates whether page is reached by redirect
    accuracyfield(ParamType.STRING,false), //legacy-client: field for accuracy in WFS query results
    layer(ParamType.STRING,false), //legacy-client: used by zoomtolayer toolbar
    oid(ParamType.STRING,false), //legacy-client: oid used by zoomtooid toolbar
    param1(ParamType.STRING,false), //legacy-client: param1 used by coordmarker toolbar
    showresult(ParamType.STRING,false), //legacy-client: indicates whether frameset result is shown
    useastarget(ParamType.STRING,false), //legacy-client: indicates whether user transmit data to this client
    name(ParamType.STRING,false), //legacy-client: used by result window and decription window
    totals(ParamType.STRING,false), //legacy-client: used by Printer

    //SSS
    fileName(ParamType.STRING,false), //action
    mapId(ParamType.STRING, false),
    ribbon_id(ParamType.STRING,false),

    coords_x(ParamType.STRING,false),
    coords_y(ParamType.STRING,false),
    ribbon(ParamType.STRING,false), // saved state of visible ribbon
    maximizemap(ParamType.BOOLEAN,false), // true if the map window should be displayed in full screen
    timestamp(ParamType.LONG,false), // current time stamp
    custom_lp(ParamType.BOOLEAN,false), // flag to enable custom layers panel when true
    time_slider_profile_id(ParamType.IDENTIFIER,false),
    range_slider_id(ParamType.IDENTIFIER,false),
    expected_response_type(ParamType.STRING, false),
    fidset(ParamType.STRING, false),
    skip_checks(ParamType.BOOLEAN, false),
    subaction(ParamType.STRING, false),

    raster_layer_id(ParamType.IDENTIFIER, false),
    raster_target_values(ParamType.STRING, false),

    printvalues(ParamType.STRING, false),
    printfields(ParamType.STRING, false),

    template_id(ParamType.STRING, false),
    dir(ParamType.STRING, false), // sorting direction for results

    um_fallback(ParamType.BOOLEAN, false),
    redirect_target(ParamType.STRING, false),


    system_url(ParamType.URL, false),

    returnkey(ParamType.STRING,false),
    accept_terms_of_use(ParamType.BOOLEAN,false),
    //state
    map_layers_visibility(ParamType.STRING, false),

    /**
     * All concentric_circle_* entries allow a postfix. None of their names is a prefix of another
     * postfix-allowed name, so they keep declaration order in PARAMS_WITH_POSTFIX_ALLOWED.
     */
    concentric_circle_radius(ParamType.DOUBLE, true),
    concentric_circle_rings(ParamType.INTEGER, true),
    concentric_circle_label(ParamType.BOOLEAN, true),
    concentric_circle_crosshair(ParamType.STRING, true),
    concentric_circle_x_y(ParamType.STRING, true),
    concentric_circle_epsg(ParamType.STRING, true),
    concentric_circle_geo_tf(ParamType.STRING, true),
    concentric_circle_id(ParamType.STRING, true),

    token(ParamType.STRING, false),

    /**
     * This semicolon ends the constant list. New parameters go above it, and their position
     * matters for postfix ordering.
     */
    ;

    public static final String VALUE_OPEN = "open";
    public static final String CONCATENATOR = "&";
    public static final String MULTIPLE_ITEMS_SEPARATOR = ";";
    /**
     * Precompiled from the same ";" as MULTIPLE_ITEMS_SEPARATOR, so splitting does not recompile
     * the regex. Both must be changed together.
     */
    public static final Pattern MULTIPLE_ITEMS_SEPARATOR_PATTERN = Pattern.compile(";");
    /**
     * Static fields of an enum are initialized after all constants exist, so values() is complete
     * when this runs. The list is unmodifiable.
     */
    public static final List<PARAM> PARAMS_WITH_POSTFIX_ALLOWED = collectPostfixAllowed();

    private final ParamType valueType;
    private final boolean postfixAllowed;


    PARAM(ParamType type, boolean postfixAllowed){
        this.valueType = type;
        this.postfixAllowed = postfixAllowed;
    }
    /**
     * Builds the postfix-allowed list so that a longer name always comes before an
     * earlier-declared name it starts with. A scan in list order then meets query_filtered before
     * query. Only names already in the list are checked. If the longer name is declared before its
     * prefix, it stays after it.
     */
    private static List<PARAM> collectPostfixAllowed(){
        List<PARAM> allowedParams = new ArrayList<>();
        // first find out at witch position they need to be added
        for(PARAM p:PARAM.values()){
            if(p.isPostfixAllowed()){
                // -1 means no collected name is a prefix of p.
                int indexOfMainParam = -1;
                for(PARAM mainParam: allowedParams){
                    // This is a plain prefix test, so "query" also matches "query_filtered" and
                    // any other name beginning with "query". The first match in list order wins.
                    if(p.name().startsWith(mainParam.name())){
                        indexOfMainParam = allowedParams.indexOf(mainParam);
                        break;
                    }
                }
                // Example: the list holds [query, layerid, ...] when query_filtered arrives.
                // indexOfMainParam is 0, so the list becomes [query_filtered, query, layerid,
                // ...].
                if(indexOfMainParam >= 0){//we found a main param so we have to insert the sub parameter before the main parameter
                    allowedParams.add(indexOfMainParam, p);
                }else
                    allowedParams.add(p);
            }
        }
        return Collections.unmodifiableList(allowedParams);
    }

    @Override
    public ParamType getType() {
        return valueType;
    }

    /**
     * final, so no constant body can override the flag passed to the constructor.
     */
    @Override
    public final boolean isPostfixAllowed(){
        return postfixAllowed;
    }

    @Override
    public boolean shouldBeMasked(){
        switch (this){
            case password:
            case password_agol:
            case password_change:
            case password_change_repeat:
                return true;
            default:
                return false;
        }
    }
}
