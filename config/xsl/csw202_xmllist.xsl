<?xml version="1.0" encoding="UTF-8"?>
<!-- The catalog search (GET_CATALOG_SEARCH): a CSW 2.0.2 answer's ISO 19139 service records (gmd:MD_Metadata with
     srv:SV_ServiceIdentification) as the list of WMS that the add WMS tool offers. Unlike isotc211_xmllist.xsl it reads
     the service's own description: an entry for each operation's connect point that is a WMS (its protocol names WMS),
     with the record's title, its contact's organisation and online resource, its service type and its file identifier
     (the entry's UUID). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:gmd="http://www.isotc211.org/2005/gmd" xmlns:gco="http://www.isotc211.org/2005/gco"
    xmlns:srv="http://www.isotc211.org/2005/srv" exclude-result-prefixes="gmd gco srv">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/">
    <WMS_LIST>
      <xsl:for-each select="//gmd:MD_Metadata">
        <xsl:variable name="md" select="."/>
        <xsl:variable name="service" select="gmd:identificationInfo/srv:SV_ServiceIdentification"/>
        <xsl:for-each select="$service/srv:containsOperations/srv:SV_OperationMetadata/srv:connectPoint/gmd:CI_OnlineResource[contains(translate(gmd:protocol/gco:CharacterString, 'wms', 'WMS'), 'WMS')][1]">
          <WMS_SERVICE_DESC wms_url="{normalize-space(gmd:linkage/gmd:URL)}"
              username="{normalize-space($md/gmd:fileIdentifier/gco:CharacterString)}"
              serviceType="{normalize-space($service/srv:serviceType/gco:LocalName)}">
            <wms_service_name>
              <RESOURCE value="{normalize-space($service/gmd:citation/gmd:CI_Citation/gmd:title/gco:CharacterString)}"/>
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
