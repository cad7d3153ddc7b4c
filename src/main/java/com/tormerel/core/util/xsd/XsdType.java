package com.tormerel.core.util.xsd;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.xml.XmlNodeParser;
import com.tormerel.geom.ISpatialReference;
import com.sun.xml.xsom.XSSimpleType;

import javax.xml.bind.DatatypeConverter;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.NamespaceContext;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * Contenian la definición de tipos XSD primitivos soportados por el proyecto.
 */
public enum XsdType implements XmlNodeParser {
	COMPLEX,

	xsd_string,

	xsd_boolean,

	/** 32 bit signed integer */
	xsd_int,

	/** Signed integer with no fractional part */
	xsd_integer,

	/** IEEE single-precision 32-bit floating point type */
	xsd_float,

	/** IEEE double-precision 64-bit floating point type */
	xsd_double,

	/** Arbitrary precision number */
	xsd_decimal,

	xsd_duration,

	xsd_dateTime,

	/** Time */
	xsd_time,

	/** Date */
	xsd_date,

	/** Gregorian month + year */
	xsd_gYearMonth,

	/** Gregorian year */
	xsd_gYear,

	/** Gregorian month + day */
	xsd_gMonthDay,

	/** Gregorian Month */
	xsd_gMonth,

	/** Gregorian Day */
	xsd_gDay,

	xsd_hexBinary,

	xsd_base64Binary,

	xsd_anyURI,

	xsd_QName;

	/**
	 * Key of the DOM user data that carries the NamespaceContext needed to parse QName text.
	 */
	public static final String UDATA_KEY_NSCTXT = "syn_namespace_context";
	
	public EGenericType getGenericType() {
	    final EGenericType genericType;

	    // COMPLEX maps to BINARY here, so callers receive an opaque type for any non-simple
	    // content.
	    switch (this) {
	    case COMPLEX:
	    case xsd_base64Binary:
	    case xsd_hexBinary:
	        genericType = EGenericType.BINARY;
	        break;

	    case xsd_string:
	    case xsd_anyURI:
	    case xsd_QName:
	        genericType = EGenericType.STRING;
	        break;

	    case xsd_boolean:
	        genericType = EGenericType.BOOLEAN;
	        break;

	    case xsd_int:
	    case xsd_integer:
	    case xsd_decimal:
	        genericType = EGenericType.NUMBER_FIXED;
	        break;

	    case xsd_double:
	    case xsd_float:
	        genericType = EGenericType.NUMBER_FLOATING;
	        break;

	    case xsd_duration:
	    case xsd_dateTime:
	    case xsd_time:
	    case xsd_date:
	    case xsd_gYearMonth:
	    case xsd_gYear:
	    case xsd_gMonthDay:
	    case xsd_gMonth:
	    case xsd_gDay:
	        genericType = EGenericType.DATE;
	        break;

	    default:
	        // Runs only when a constant is added without a case here; with assertions disabled, it
	        // falls back to STRING.
	        assert false : "unexpected type: " + toString();
	        genericType = EGenericType.STRING;
	        break;
	    }

	    return genericType;
	}
	
	static XsdType fromSimpleType(final XSSimpleType simpleType) {
        final XsdType result;
        // Matches by constant name, so a built-in simple type named "int" finds xsd_int; any name
        // without a constant, including a null name on an anonymous type, gives COMPLEX.
        String enumStr = PREFIX + simpleType.getName();
        XsdType[] values = values();
        XsdType def = COMPLEX;
        XsdType value;
        for (int i = 0, len = values.length; i < len; i++) {
            value = values[i];
            if (enumStr.equals(value.name())) {
                def = value;
                break;
            }
        }

        result = def;
        return result;
    }
	
    /**
     * Parse xml value into boxing objects if it is posible
     * 
     * @param value
     *            The xml value to parse
     * @param namespaceContext
     *            The xml namespace context
     * @return Parsed object
     */
    public Object parseXml(final String value, final NamespaceContext namespaceContext) {
        Object result;

        switch (this) {
        case xsd_base64Binary:
            result = DatatypeConverter.parseBase64Binary(value);
            break;

        case xsd_hexBinary:
            result = DatatypeConverter.parseHexBinary(value);
            break;

        case xsd_string:
            result = DatatypeConverter.parseString(value); // Is this really the same as
                                                           // value?
            break;

        case xsd_anyURI:
            result = value; // There is not a converter parser to URI in
                            // DatatypeConverter class
            break;

        case xsd_QName:
            result = DatatypeConverter.parseQName(value, namespaceContext);
            break;

        case xsd_boolean:
            result = DatatypeConverter.parseBoolean(value);
            break;

        case xsd_int:
            // xsd_int is parsed to a 32-bit value, while xsd_integer is parsed without a size
            // limit.
            result = DatatypeConverter.parseInt(value);
            break;

        case xsd_integer:
            result = DatatypeConverter.parseInteger(value);
            break;

        case xsd_decimal:
            result = DatatypeConverter.parseDecimal(value);
            break;

        case xsd_double:
            result = DatatypeConverter.parseDouble(value);
            break;

        case xsd_float:
            result = DatatypeConverter.parseFloat(value);
            break;

        case xsd_duration:
            try {
                // A fresh DatatypeFactory is created on each call; configuration and format errors
                // alike are rethrown as one unchecked exception.
                result = DatatypeFactory.newInstance().newDuration(value);
            }
            catch (DatatypeConfigurationException | IllegalArgumentException | UnsupportedOperationException e) {
                throw ThrowableUtil.wrap("Can not parse the XML duration '" + value + "'", e);
            }
            break;

        case xsd_dateTime:
        case xsd_time:
            // xsd_time shares the dateTime parser, so both yield a Calendar.
            result = DatatypeConverter.parseDateTime(value);
            break;

        case xsd_date:
        case xsd_gYearMonth:
        case xsd_gYear:
        case xsd_gMonthDay:
        case xsd_gMonth:
        case xsd_gDay:
            // Only the date-like types turn blank text into null; the other cases pass blank text
            // to their parser.
            if (StringUtils.isNotBlank(value)) {
                result = DatatypeConverter.parseDate(value);
            }
            else {
                result = null;
            }
            break;

        default:
            // Only COMPLEX reaches this point; it carries no simple value.
            throw UncheckedException.ni("Type " + this + " not convertible");
        }

        return result;
    }
    
    /**
     * Parse node content into boxing objects if it is posible
     * 
     * @param node The xml node
     * @param spatialReference Not used
     * @return Parsed object
     */
    @Override
    public Object parseXml(final Node node, final ISpatialReference spatialReference) {
        // The context is null unless the caller attached one under UDATA_KEY_NSCTXT; only QName
        // parsing uses it.
        final NamespaceContext namespaceContext = (NamespaceContext) node.getUserData(UDATA_KEY_NSCTXT);
        return parseXml(node.getTextContent(), namespaceContext);
    }

	private static final String PREFIX = "xsd_";
}
