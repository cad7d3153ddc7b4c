<?xml version="1.0" encoding="UTF-8"?>
<!-- The catalog search (GET_CATALOG_SEARCH): a CSW answer's ISO 19139 records (gmd:MD_Metadata) as the list of WMS that
     the add WMS tool offers. A record gives an entry for each of its distribution's online resources that is a WMS (its
     protocol names WMS): the resource's URL, the record's title, its contact's organisation and online resource, its
     service type and its file identifier (the entry's UUID, by which GET_METAINFO_BY_ID asks for the record). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:gmd="http://www.isotc211.org/2005/gmd" xmlns:gco="http://www.isotc211.org/2005/gco"
    xmlns:srv="http://www.isotc211.org/2005/srv" exclude-result-prefixes="gmd gco srv">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/">
    <WMS_LIST>
      <xsl:for-each select="//gmd:MD_Metadata">
        <xsl:variable name="md" select="."/>
        <xsl:for-each select="gmd:distributionInfo//gmd:CI_OnlineResource[contains(translate(gmd:protocol/gco:CharacterString, 'wms', 'WMS'), 'WMS')]">
          <WMS_SERVICE_DESC wms_url="{normalize-space(gmd:linkage/gmd:URL)}"
              username="{normalize-space($md/gmd:fileIdentifier/gco:CharacterString)}"
              serviceType="{normalize-space($md/gmd:identificationInfo/*/srv:serviceType/gco:LocalName)}">
            <wms_service_name>
              <RESOURCE value="{normalize-space($md/gmd:identificationInfo/*/gmd:citation/gmd:CI_Citation/gmd:title/gco:CharacterString)}"/>
            </wms_service_name>
            <wms_service_source_name>
              <RESOURCE value="{normalize-space($md/gmd:contact/gmd:CI_ResponsibleParty/gmd:organisationName/gco:CharacterString)}"/>
            </wms_service_source_name>
            <wms_service_source_url>
              <RESOURCE value="{normalize-space($md/gmd:contact/gmd:CI_ResponsibleParty//gmd:onlineResource/gmd:CI_OnlineResource/gmd:linkage/gmd:URL)}"/>
            </wms_service_source_url>
          </WMS_SERVICE_DESC>
        </xsl:for-each>
      </xsl:for-each>
    </WMS_LIST>
  </xsl:template>
</xsl:stylesheet>
