/*
 * JAXB adapter that turns the property map of a logged user into a DOM "properties" element with
 * one child element per entry. It works in one direction only: unmarshalling always yields an
 * empty map.
 */
package com.tormerel.rest.api.auth.user.dto;

import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.tormerel.core.util.parsers.XmlSecurity;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class LoggedUserPropertiesAdapter extends XmlAdapter {

    public LoggedUserPropertiesAdapter() {
    }

    /**
     * Each call builds a fresh namespace-aware document through XmlSecurity and returns its root,
     * which JAXB then embeds in the output.
     */
    public Element toElement(Map<IExtendedProperty, String> value) throws Exception {
        Document document = XmlSecurity.newDocument(XmlSecurity.newNamespaceAwareDocumentBuilderFactory());
        Element root = document.createElement("properties");
        document.appendChild(root);

        for (Map.Entry<IExtendedProperty, String> entry : value.entrySet()) {
            // The key's toString() becomes the element name, so any key whose string form is not a
            // valid XML name makes createElement throw a DOMException. Children follow the map's
            // iteration order, which a HashMap does not fix.
            Element element = document.createElement(entry.getKey().toString());
            element.setTextContent(entry.getValue());
            root.appendChild(element);
        }

        return root;
    }

    // Reading properties back from XML is not supported; an empty map is returned.
    public Map<IExtendedProperty, String> toMap(Element val) throws Exception {
        return new HashMap<>();
    }

    @Override
    public Object marshal(Object value) throws Exception {
        // Raw XmlAdapter, so this cast is unchecked; JAXB hands in the value of the annotated
        // getter, which is a Map<IExtendedProperty, String>.
        return this.toElement((Map<IExtendedProperty, String>) value);
    }

    @Override
    public Object unmarshal(Object value) throws Exception {
        return this.toMap((Element) value);
    }
}
