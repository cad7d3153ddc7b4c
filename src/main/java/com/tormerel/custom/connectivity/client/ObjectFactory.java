/*
 * Acts as the JAXB registry for this package. Each create method only calls a public no-argument
 * constructor, so objects start empty and their lists appear later through lazy getters. A context
 * built from this class also takes in every class returned by these methods. Selection_Abstract,
 * Req_Custom's siblings and Syn_Comparison get no create method here. Syn_Comparison is reached
 * only through the SYN_COMPARISON element declaration, which wraps a comparison object in a
 * JAXBElement so it can be marshalled under that element name.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The element name lies in the empty namespace and is the same for every wrapper, so it is
     * built once and shared.
     */
    private final static QName _SYN_COMPARISON_QNAME = new QName("", "SYN_COMPARISON");

    public REQ_SELECTION_Client createREQ_SELECTION_Client() {
        return new REQ_SELECTION_Client();
    }

    public Req_Custom createReq_Custom() {
        return new Req_Custom();
    }

    public RES_DATA_Client createRES_DATA_Client() {
        return new RES_DATA_Client();
    }

    public Res_Custom createRes_Custom() {
        return new Res_Custom();
    }

    public Fields createFields() {
        return new Fields();
    }

    public Rows createRows() {
        return new Rows();
    }

    /**
     * The comparison classes created below declare no fields of their own and differ only in their
     * element and type names.
     */
    public SYN_CONDITION_Client createSYN_CONDITION_Client() {
        return new SYN_CONDITION_Client();
    }

    public SYN_EQUALS_Client createSYN_EQUALS_Client() {
        return new SYN_EQUALS_Client();
    }

    public SYN_GREATER_EQ_Client createSYN_GREATER_EQ_Client() {
        return new SYN_GREATER_EQ_Client();
    }

    public SYN_LESS_EQ_Client createSYN_LESS_EQ_Client() {
        return new SYN_LESS_EQ_Client();
    }

    public SYN_GREATER_Client createSYN_GREATER_Client() {
        return new SYN_GREATER_Client();
    }

    public SYN_LESS_Client createSYN_LESS_Client() {
        return new SYN_LESS_Client();
    }

    public SYN_BITWISE_AND_Client createSYN_BITWISE_AND_Client() {
        return new SYN_BITWISE_AND_Client();
    }

    public REQ_EDIT_CREATE_Client createREQ_EDIT_CREATE_Client() {
        return new REQ_EDIT_CREATE_Client();
    }

    public Selection createSelection() {
        return new Selection();
    }

    public Parameter createParameter() {
        return new Parameter();
    }

    public REQ_EDIT_CREATE_MULTIPLE_Client createREQ_EDIT_CREATE_MULTIPLE_Client() {
        return new REQ_EDIT_CREATE_MULTIPLE_Client();
    }

    public RES_STATUS_Client createRES_STATUS_Client() {
        return new RES_STATUS_Client();
    }

    public Field createField() {
        return new Field();
    }

    public Row createRow() {
        return new Row();
    }

    public Selection_Tabular createSelection_Tabular() {
        return new Selection_Tabular();
    }

    public Dbconnect createDbconnect() {
        return new Dbconnect();
    }

    public Subfields createSubfields() {
        return new Subfields();
    }

    public Subfield createSubfield() {
        return new Subfield();
    }

    public Selection_Spatial createSelection_Spatial() {
        return new Selection_Spatial();
    }

    public Geometry createGeometry() {
        return new Geometry();
    }

    public Syn_In createSyn_In() {
        return new Syn_In();
    }

    public Syn_Between createSyn_Between() {
        return new Syn_Between();
    }

    public Syn_Startswith createSyn_Startswith() {
        return new Syn_Startswith();
    }

    public Syn_Contains createSyn_Contains() {
        return new Syn_Contains();
    }

    public ResultDescriptionType createResultDescriptionType() {
        return new ResultDescriptionType();
    }

    public SortFieldsType createSortFieldsType() {
        return new SortFieldsType();
    }

    public SortFieldType createSortFieldType() {
        return new SortFieldType();
    }

    /**
     * The null scope makes this a global element. Because the declared type is
     * Syn_Comparison.class, passing a subclass such as SYN_EQUALS_Client makes JAXB write
     * SYN_COMPARISON with an xsi:type naming the subclass, which tells the reader which class to
     * rebuild.
     */
    @XmlElementDecl(namespace = "", name = "SYN_COMPARISON")
    public JAXBElement<Syn_Comparison> createSYN_COMPARISON(Syn_Comparison value) {
        return new JAXBElement<Syn_Comparison>(_SYN_COMPARISON_QNAME, Syn_Comparison.class, null, value);
    }
}
