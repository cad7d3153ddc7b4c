/*
 * Supplies namespace prefixes to the JAXB marshaller. URIs of known XmlNamespace values take their
 * fixed prefix first, then registered QNames are checked, and otherwise the marshaller's
 * suggestion is kept. Registered QNames are also reported as pre-declared URIs and prefix/URI
 * pairs, so the marshaller declares them up front.
 */
package com.tormerel.core.util.xml.bind;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.xml.XmlNamespace;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

/**
 * Maps XML namespaces to prefixes to be displayed in the generated XML. Namespaces without a prefix get a generated
 * one.
 * 
 */
public class XmlNamespacePrefixMapper extends NamespacePrefixMapper {
  private QName[] prefixes;

  /**
   * Defines mapping of XML namespaces to namespace aliases.
   * 
   * @param prefixes
   *          to be applied
   */
  public void setPrefixes(QName[] prefixes) {
    // The passed array is kept and modified in place, so the caller sees the generated prefixes; a
    // null array throws NullPointerException in the loop.
    this.prefixes = prefixes;
    for (int i = 0; i < this.prefixes.length; ++i) {
      QName qn = this.prefixes[i];
      if (Objects.isVoid(qn.getPrefix())) {
        // A void prefix becomes syn_ plus the index; for example, the QName at index 2 gets prefix
        // syn_2.
        this.prefixes[i] = new QName(qn.getNamespaceURI(), qn.getLocalPart(), "syn_" + i);
      }
    }
  }

  @Override
  public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
    for (XmlNamespace ns : XmlNamespace.values()) {
      if (namespaceUri.equals(ns.getHttpNamespace())) {
        return ns.getPrefix();
      }
    }
    if (prefixes != null) {
      // The first registered QName with a matching URI wins.
      for (QName prefix : prefixes) {
        if (namespaceUri.equals(prefix.getNamespaceURI())) {
          return prefix.getPrefix();
        }
      }
    }
    return suggestion;
  }

  @Override
  public String[] getPreDeclaredNamespaceUris() {
    if (prefixes == null) {
      return super.getPreDeclaredNamespaceUris();
    }
    else {
      return Arrays.asList(this.prefixes).stream().map(q -> q.getNamespaceURI()).collect(Collectors.toList())
          .toArray(new String[0]);
    }
  }

  @Override
  public String[] getPreDeclaredNamespaceUris2() {
    if (prefixes == null) {
      return super.getPreDeclaredNamespaceUris2();
    }
    else {
      // Alternates prefix then URI, so two QNames yield four entries: prefix0, uri0, prefix1,
      // uri1.
      String[] list = new String[prefixes.length * 2];
      int i = 0;
      for (QName prefix : prefixes) {
        list[i++] = prefix.getPrefix();
        list[i++] = prefix.getNamespaceURI();
      }

      return list;
    }
  }

	/** Same as {@link #setPrefixes(QName[])}. */
	public void registerNamespaces(QName[] prefixes) {
		setPrefixes(prefixes);
	}
}
