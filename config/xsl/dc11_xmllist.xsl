<?xml version="1.0" encoding="UTF-8"?>
<!-- The catalog search (GET_CATALOG_SEARCH): a CSW answer's Dublin Core records (csw:Record) as the list of WMS that the
     add WMS tool offers. A record gives an entry for each of its references (dct:references, or a dc:URI) whose scheme
     or protocol names WMS: its URL, the record's title, publisher and identifier (the entry's UUID). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:csw="http://www.opengis.net/cat/csw/2.0.2" xmlns:dc="http://purl.org/dc/elements/1.1/"
    xmlns:dct="http://purl.org/dc/terms/" exclude-result-prefixes="csw dc dct">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/">
    <WMS_LIST>
      <xsl:for-each select="//csw:Record">
        <xsl:variable name="record" select="."/>
        <xsl:for-each select="dct:references[contains(translate(@scheme, 'wms', 'WMS'), 'WMS')] | dc:URI[contains(translate(@protocol, 'wms', 'WMS'), 'WMS')]">
          <WMS_SERVICE_DESC wms_url="{normalize-space(.)}" username="{normalize-space($record/dc:identifier)}">
            <wms_service_name>
              <RESOURCE value="{normalize-space($record/dc:title)}"/>
            </wms_service_name>
            <wms_service_source_name>
              <RESOURCE value="{normalize-space($record/dc:publisher)}"/>
            </wms_service_source_name>
          </WMS_SERVICE_DESC>
        </xsl:for-each>
      </xsl:for-each>
    </WMS_LIST>
  </xsl:template>
</xsl:stylesheet>
