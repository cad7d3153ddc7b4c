package com.tormerel.functions.geoserver.agsrest.map.print.field.template;

/**
 * TemplateField.
 */
public class TemplateField {
}
