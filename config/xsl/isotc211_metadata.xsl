<?xml version="1.0" encoding="UTF-8"?>
<!-- The metadata display (GET_METAINFO_BY_ID): a CSW GetRecordById answer's ISO 19139 record (gmd:MD_Metadata) as an
     HTML page: the title, the abstract, the keywords, the service type, the contact, the online resources and the
     file identifier. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:gmd="http://www.isotc211.org/2005/gmd" xmlns:gco="http://www.isotc211.org/2005/gco"
    xmlns:srv="http://www.isotc211.org/2005/srv" exclude-result-prefixes="gmd gco srv">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/">
    <html>
      <head>
        <title><xsl:value-of select="(//gmd:MD_Metadata)[1]/gmd:identificationInfo/*/gmd:citation/gmd:CI_Citation/gmd:title/gco:CharacterString"/></title>
      </head>
      <body>
        <xsl:apply-templates select="//gmd:MD_Metadata"/>
        <xsl:if test="not(//gmd:MD_Metadata)">
          <p>No metadata record found.</p>
        </xsl:if>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="gmd:MD_Metadata">
    <xsl:variable name="id" select="gmd:identificationInfo/*"/>
    <h1><xsl:value-of select="$id/gmd:citation/gmd:CI_Citation/gmd:title/gco:CharacterString"/></h1>
    <p><xsl:value-of select="$id/gmd:abstract/gco:CharacterString"/></p>
    <table>
      <tr>
        <th>Keywords</th>
        <td>
          <xsl:for-each select="$id/gmd:descriptiveKeywords/gmd:MD_Keywords/gmd:keyword/gco:CharacterString">
            <xsl:if test="position() &gt; 1">, </xsl:if>
            <xsl:value-of select="."/>
          </xsl:for-each>
        </td>
      </tr>
      <xsl:if test="$id/srv:serviceType">
        <tr><th>Service type</th><td><xsl:value-of select="$id/srv:serviceType/gco:LocalName"/></td></tr>
      </xsl:if>
      <tr><th>Contact</th><td><xsl:value-of select="gmd:contact/gmd:CI_ResponsibleParty/gmd:organisationName/gco:CharacterString"/></td></tr>
      <xsl:for-each select="gmd:distributionInfo//gmd:CI_OnlineResource">
        <tr>
          <th>Online resource</th>
          <td><a href="{gmd:linkage/gmd:URL}"><xsl:value-of select="gmd:linkage/gmd:URL"/></a> (<xsl:value-of select="gmd:protocol/gco:CharacterString"/>)</td>
        </tr>
      </xsl:for-each>
      <tr><th>Identifier</th><td><xsl:value-of select="gmd:fileIdentifier/gco:CharacterString"/></td></tr>
    </table>
  </xsl:template>
</xsl:stylesheet>
