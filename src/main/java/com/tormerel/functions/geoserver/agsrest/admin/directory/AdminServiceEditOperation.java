package com.tormerel.functions.geoserver.agsrest.admin.directory;

/**
 * AdminServiceEditOperation.
 */
public class AdminServiceEditOperation {
}
