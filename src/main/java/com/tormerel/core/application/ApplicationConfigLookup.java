package com.tormerel.core.application;

/**
 * The lookup of the application configuration (application_config.xml) by parameter type; the
 * same as {@link ConfigLookup}, bound to ApplicationConfigs.
 */
public interface ApplicationConfigLookup extends ConfigLookup {
}
