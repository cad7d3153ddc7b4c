/*
 * Catalogs known XML namespaces as enum constants, each holding a prefix, a namespace written
 * without its scheme, and an optional schema path. Accessors add the scheme on demand, so one
 * constant matches both its http and https forms. Lookup by URI scans the constants and stores
 * each answer, including a miss, in a shared static cache whose entries expire 60 seconds after
 * last access. Schema resolution puts the stored path under a schemas folder and hands it to a
 * loader.
 */
package com.tormerel.core.util.xml;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.SchemaLoader;

import java.net.URISyntaxException;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public enum XmlNamespace {

    /**
     * Namespaces are stored without a scheme so each accessor can build its own form. A null
     * schema path makes getSchemaUri return null for that constant. Some prefixes repeat across
     * constants, so a prefix alone does not identify one constant.
     */
    W3("w3", "www.w3.org", null), XML("xsd", "www.w3.org/2001/XMLSchema-instance", null), XSD("xsd", "www.w3.org/2001/XMLSchema", null), SOAP_1_1("soapenv11",

            "schemas.xmlsoap.org/soap/envelope/", null), SOAP_1_2("soapenv12", "www.w3.org/2003/05/soap-envelope", null), AGS_9_3("ags93", "www.esri.com/schemas/ArcGIS/9.3", null), AGS_10_0(
                    "ags100", "www.esri.com/schemas/ArcGIS/10.0", null), SCHEMAS_OGC("schemas_ogc", "schemas.opengis.net", null), CSW_2_0_2("csw", "www.opengis.net/cat/csw/2.0.2",
                            "geoserver/ogc/csw/2.0.2/csw_2_0_2.xsd"), OWS("ows", "www.opengis.net/ows", null), OWS_1_1("ows", "www.opengis.net/ows/1.1",
                                    "geoserver/ogc/ows/1.1.0/owsAll.xsd"), WFS_1_1_0("wfs", "www.opengis.net/wfs", "geoserver/ogc/wfs/1.1.0/wfs_1_1_0.xsd"), WFS_2_0_0("wfs",
                                            "www.opengis.net/wfs/2.0", "geoserver/ogc/wfs/2.0.0/wfs_2_0_0.xsd"), WMS("wms", "www.opengis.net/wms", null), WMTS("wmts",
                                                    "www.opengis.net/wmts/1.0", null), XLINK_1_1_0("xlink", "www.w3.org/1999/xlink", "geoserver/ogc/xlink/1.1.0/xlink.xsd"), GML("gml",
                                                            "www.opengis.net/gml", "geoserver/ogc/gml/3.1.1/base/gml.xsd"), GML_3_2("gml", "www.opengis.net/gml/3.2",
                                                                    "geoserver/ogc/gml/3.2.2/gml.xsd"), SMIL_2_0("smil20", "www.w3.org/2001/SMIL20/",
                                                                            "geoserver/ogc/gml/3.1.1/smil/smil20.xsd"), SMIL_2_0_LANG("smil20lang",
                                                                                    "www.w3.org/2001/SMIL20/ELanguage", "geoserver/ogc/gml/3.1.1/smil/smil20-language.xsd"), OGC(
                                                                                            "ogc", "www.opengis.net/ogc",
                                                                                            "geoserver/ogc/wfs/ogc_simple.xsd"), GML_ISOTC211_2005("gml", "www.isotc211.org/2005/gml",
                                                                                                    "geoserver/ogc/isotc211/2005/gml/gml.xsd"), GMD("gmd",
                                                                                                            "www.isotc211.org/2005/gmd", "geoserver/ogc/isotc211/2005/gmd/gmd.xsd"), GCO(
                                                                                                                   "gco", "www.isotc211.org/2005/gco",
                                                                                                                   "geoserver/ogc/isotc211/2005/gco/gco.xsd"), GSS("gss",
                                                                                                                           "www.isotc211.org/2005/gss",
                                                                                                                           "geoserver/ogc/isotc211/2005/gss/gss.xsd"), GTS(
                                                                                                                                   "gts", "www.isotc211.org/2005/gts",
                                                                                                                                   "geoserver/ogc/isotc211/2005/gts/gts.xsd"), GSR(
                                                                                                                                           "gsr", "www.isotc211.org/2005/gsr",
                                                                                                                                           "geoserver/ogc/isotc211/2005/gsr/gsr.xsd");

    private final String prefix;
    private final String namespace;
    private final String schemaPath;

    private XmlNamespace(String prefix, String namespace, String schemaPath) {
        this.prefix = prefix;
        this.namespace = namespace;
        this.schemaPath = schemaPath;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getHttpNamespace() {
        return "http://" + namespace;
    }

    public String getHttpsNamespace() {
        return "https://" + namespace;
    }

    public String getSchemaPath() {
        return schemaPath;
    }

    /**
     * Get the schema URI for this namespace.
     *
     * @param namespace the namespace to look up
     * @return the schema URI or null if the namespace or its schema could not be found
     */
    public static String getSchemaUri(XmlNamespace namespace) {
        // Constants without a schema path, such as W3 or SOAP_1_1, stop here with null and never
        // reach the loader.
        if (namespace == null || namespace.schemaPath == null)
            return null;

        try {
            // The path is resolved as "schemas/" plus schemaPath, and the loaded resource is
            // turned into a URI string. A location that is not a valid URI ends in the catch
            // below.
            return new SchemaLoader().loadSchema("schemas/" + namespace.schemaPath).toURI().toString();
        } catch (URISyntaxException e) {
            Logs.XML.warn("The schema: " + namespace.schemaPath + " could not be retrieved for parsing.", e);
            return null;
        }
    }

    /**
     * Shared by all callers and keyed by the exact URI string passed in. Each entry is dropped 60
     * seconds after it was last read or written, so the cache holds only recently used lookups.
     */
    private static final Cache<String, Optional<XmlNamespace>> lookupCache = CacheBuilder.newBuilder().expireAfterAccess(60, TimeUnit.SECONDS).build();

    /**
     * Find the namespace matching the given http or https URI; results, including misses, are cached.
     */
    public static XmlNamespace fromNamespace(String namespace) {
        Optional<XmlNamespace> result = lookupCache.getIfPresent(namespace);
        // A null here means the key is absent, while an empty Optional is a cached miss, so
        // unknown URIs do not rescan every constant on each call. Two threads may compute the same
        // key at once, but both store the same answer because the scan is deterministic.
        if (result == null) {
            result = Optional.ofNullable(findByNamespace(namespace));
            lookupCache.put(namespace, result);
        }
        return result.isPresent() ? result.get() : null;
    }

    private static XmlNamespace findByNamespace(String namespace) {
        for (XmlNamespace ns : XmlNamespace.values()) {
            if (ns.getHttpNamespace().equals(namespace) || ns.getHttpsNamespace().equals(namespace)) {
                return ns;
            }
        }
        return null;
    }
}
