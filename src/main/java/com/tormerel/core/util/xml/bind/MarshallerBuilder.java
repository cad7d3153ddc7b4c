/*
 * Configures a JAXB Marshaller from a given JAXBContext through chained setters, then builds it in
 * one pass. The setters only store values and can be called in any order before build(). build()
 * creates the marshaller and applies, in order: adapters, UTF-8 encoding and the formatted-output
 * flag, a namespace prefix mapper, and any extra properties. Because extra properties go last,
 * they replace earlier values under the same key. Each build() call produces a new marshaller from
 * the current settings.
 */
package com.tormerel.core.util.xml.bind;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.namespace.QName;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;

class MarshallerBuilder {
    private final JAXBContext jaxbContext;
    private XmlNamespacePrefixMapper prefixMapper;
    private QName[] namespaces;
    private boolean formattedOutput;
    private Map<Class, Object> adapters;
    /**
     * Extra marshaller properties, merged across addProperties calls; a later call replaces a
     * value stored under the same key, and all of them are applied after the built-in settings.
     */
    private Map<String, Object> properties = new HashMap<>();

    MarshallerBuilder(final JAXBContext jaxbContext) {
        this.jaxbContext = jaxbContext;
    }

    MarshallerBuilder setFormattedOutput(boolean formattedOutput) {
        this.formattedOutput = formattedOutput;
        return this;
    }

    MarshallerBuilder setNamespaces(QName... namespaces) {
        this.namespaces = namespaces;
        return this;
    }

    MarshallerBuilder setPrefixMapper(XmlNamespacePrefixMapper prefixMapper) {
        this.prefixMapper = prefixMapper;
        return this;
    }

    MarshallerBuilder setAdapters(Map<Class, Object> adapters) {
        this.adapters = adapters;
        return this;
    }

    MarshallerBuilder addProperties(final Map<String, Object> map) {
        properties.putAll(map);
        return this;
    }

    Marshaller build() throws JAXBException {
        final Marshaller marshaller = jaxbContext.createMarshaller();
        configureAdapters(marshaller);
        configure(marshaller);
        return marshaller;
    }

    private void configure(Marshaller marshaller) throws PropertyException {
        configureEncoding(marshaller);

        configurePrefixMapper(marshaller);

        configureProperties(marshaller);
    }

    private void configureEncoding(Marshaller marshaller) throws PropertyException {
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formattedOutput);
    }

    private void configurePrefixMapper(Marshaller marshaller) throws PropertyException {
        // Uses the JAXB reference implementation's prefix-mapper property; an implementation that
        // does not recognize it makes setProperty throw PropertyException, which build() passes on
        // to its caller.
        marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", createPrefixMapper());
    }

    private void configureProperties(final Marshaller marshaller) throws PropertyException {
        if (MapUtils.isNotEmpty(properties)) {
            for (final Entry<String, Object> entry : properties.entrySet()) {
                marshaller.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private XmlNamespacePrefixMapper createPrefixMapper() {
        // Explicit namespaces take precedence: when any are set, a new mapper built from them is
        // used and a mapper given through setPrefixMapper is ignored; with none, the given mapper
        // or a default one is used.
        if (ArrayUtils.isEmpty(namespaces)) {
            return prefixMapper != null ? prefixMapper : new XmlNamespacePrefixMapper();
        } else
            return createNamespacePrefixMapper();
    }

    private XmlNamespacePrefixMapper createNamespacePrefixMapper() {
        final XmlNamespacePrefixMapper prefixMapper = new XmlNamespacePrefixMapper();
        prefixMapper.setPrefixes(namespaces);
        return prefixMapper;
    }

    private void configureAdapters(final Marshaller marshaller) {
        if (MapUtils.isNotEmpty(adapters)) {
            for (final Entry<Class, Object> entry : adapters.entrySet()) {
                // Each value must be an XmlAdapter, otherwise the cast throws ClassCastException;
                // it is registered for the adapter type given as the key.
                marshaller.setAdapter(entry.getKey(), (XmlAdapter) entry.getValue());
            }
        }
    }
}
