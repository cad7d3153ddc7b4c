package com.tormerel.functions.geoserver.wfs.schema;

import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.xsd.XsdElement;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.gml.GmlGeometryType;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.xml.GeometryTypeMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Holder} implementation that builds the schema properties of a WFS feature type.
 * <p/>
 * Data is read when an instance is created.
 */
public class FeatureSchemaBuilder extends Holder<WfsFeatureType<?,?>> {
    private final TimedAction logger;
    private List<SchemaProperty> properties = new ArrayList<>();
    private GeometryProperty geometryProperty;
    private ShapeType shapeOfProperties;

    public FeatureSchemaBuilder(final WfsFeatureType<?,?> parent, final List<XsdElement> featureProperties, TimedAction logger) {
        super(parent);

        this.logger = logger;
        // Runs during construction, so logger and parent must already be set; the initial empty
        // list is replaced here.
        this.properties = buildProperties(featureProperties);
    }

    // -----------------------------------------------------------------------------------------------------------

    private List<SchemaProperty> buildProperties(final List<XsdElement> featureProperties) {
        try {
            // The header row is logged even when no property gets added, so the log keeps the same
            // shape.
            logger.addMessage("Name", "Namespace", "Type", "Occurence", "Length"); //do this even if nothing will be added

            final List<SchemaProperty> result = new ArrayList<SchemaProperty>();
            featureProperties.forEach(p -> addProperty(p, result));
            return result;
        } finally {
            // Runs in finally so the indent marker is toggled even when building a property
            // throws.
            logger.toggleIndentMarker();
        }
    }

    private void addProperty(final XsdElement xsdElement, final List<SchemaProperty> result) {
        final SchemaProperty parsedProperty = createProperty(xsdElement);

        // Namespaced properties are left out of the schema and the log; they are still created, so
        // a geometry among them can still become the main geometry.
        if (!parsedProperty.isNamespaced()) {
            logProperty(xsdElement, parsedProperty);
            result.add(parsedProperty);
        }
    }

    private void logProperty(final XsdElement xsdElement, final SchemaProperty parsedProperty) {
        logger.addMessage(parsedProperty.getPropertyName(),     //Name
                      parsedProperty.getNamespace(),            //Namespace
                      parsedProperty.getXmlType().name(),       //Type
                      xsdElement.getOccurrence().toString(),    //Occurence
                      (parsedProperty.getColumnLength() <= 0 ? "" : String.valueOf(parsedProperty.getColumnLength()))); //Length
    }

    private SchemaProperty createProperty(final XsdElement xsdElement) {
        final GmlGeometryType geomType = GmlGeometryType.fromXsdType(xsdElement);
        if (geomType == null) {
            return new SchemaProperty(xsdElement);
        }

        return createGeometryProperty(xsdElement, geomType);
    }

    private SchemaProperty createGeometryProperty(final XsdElement xsdElement, final GmlGeometryType geomType) {
        final GeometryProperty newProperty = new GeometryProperty(xsdElement,
                                                                  getParent().getService().getVendorCapabilities(),
                                                                  getParent().getService().getCoordRefSystem(getParent().getSpatialReferenceConfig()));
        // On an unsupported feature type the geometry is still added as a property but never
        // becomes the main geometry, so getGeometryType stays null.
        if (getParent().isSupported()) {
            registerGeometry(newProperty, geomType);
        }

        return newProperty;
    }

    /** The first geometry that is neither a location nor a bound becomes the main geometry */
    private void registerGeometry(SchemaProperty newProperty, GmlGeometryType geomType) {
        switch (geomType) {
        case GML_LOCATION:
        case GML_BOUND:
            break;
        default:
        // Only the first qualifying geometry counts; later ones stay plain properties.
        if (geometryProperty == null) {
            geometryProperty = (GeometryProperty) newProperty;
            shapeOfProperties = GeometryTypeMapper.mapGmlType(geometryProperty.getGeometryType());
        }
        break;
        }
    }

    // -----------------------------------------------------------------------------------------------------------

    public List<SchemaProperty> getProperties() {
        // Returns a copy so callers cannot change the builder's list.
        return ListCopier.copy(properties);
    }

    public GeometryProperty getGeometryProperty() {
        return geometryProperty;
    }

    /** @return Shape of the feature's main geometry or {@code null} if no geometry was found. */
    public ShapeType getGeometryType() {
        return shapeOfProperties;
    }
}
