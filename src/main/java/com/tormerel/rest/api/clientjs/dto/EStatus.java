/*
 * Reports an outcome as either OK or FAILED, with no further detail.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum EStatus
{

    OK, FAILED;

}
