/*
 * Configures the shared configuration unmarshaller for project files. The constructor fixes the
 * bound package and a new Accessor. The two overrides each build a fresh map on every call: one
 * holds the adapter substitution, the other holds the schema-location property.
 */
package com.tormerel.core.config.project.bind;

import com.tormerel.core.config.ConfigFileType;
import com.tormerel.core.config.ConfigUnmarshaller;
import com.tormerel.core.config.project.Accessor;
import com.tormerel.core.config.project.AnySimpleTypeAdapter;
import com.tormerel.core.config.project.AnySimpleTypeAdapterIgnoringNullValuesAndReplacingReferencesWithIdentifiers;
import com.tormerel.core.util.xml.bind.IXmlValidator;

import java.util.HashMap;
import java.util.Map;

/**
 * Unmarshaller for project configuration files, bound to the "com.tormerel.core.config.project"
 * package with an Accessor.
 */
public class ProjectConfigBinder extends ConfigUnmarshaller {
    /**
     * The validator is passed through unchanged, together with the fixed package name that the
     * project configuration classes live in.
     */
    public ProjectConfigBinder(IXmlValidator validator) {
        super(validator, "com.tormerel.core.config.project", new Accessor());
    }

    @Override
    protected Map<Class, Object> getAdapters() {
        final Map<Class, Object> adapters = new HashMap<Class, Object>();
        // The key is the base adapter class and the value is an instance of its more specific
        // subclass.
        adapters.put(AnySimpleTypeAdapter.class, new AnySimpleTypeAdapterIgnoringNullValuesAndReplacingReferencesWithIdentifiers());
        return adapters;
    }

    @Override
    protected Map<String, Object> getProperties() {
        final Map<String, Object> properties = new HashMap<String, Object>();
        // jaxb.noNamespaceSchemaLocation is the standard JAXB property that names the schema for
        // documents without a namespace. Here it is the XSD belonging to the PROJECT file type.
        properties.put("jaxb.noNamespaceSchemaLocation", ConfigFileType.PROJECT.getXsdFile());
        return properties;
    }
}
