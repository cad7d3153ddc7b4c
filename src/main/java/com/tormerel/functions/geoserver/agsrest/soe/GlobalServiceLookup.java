package com.tormerel.functions.geoserver.agsrest.soe;

import java.util.Optional;

/**
 * GlobalServiceLookup.
 */
public class GlobalServiceLookup {
}
