/*
 * Ranks message severities from DEBUG through WARN to ERROR; ordinal comparison follows that
 * declaration order.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum ESeverity
{

    DEBUG, WARN, ERROR;

}
