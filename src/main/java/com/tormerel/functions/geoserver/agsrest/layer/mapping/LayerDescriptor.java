package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Describes one layer mapping: a case-insensitive configured name, an optional native numeric id
 * and five independent kind flags.
 */
public class LayerDescriptor implements Identifier {
   
   public static final String RECHECK_MESSAGE = "Please recheck your configuration and use the 'Layer mapping' functionality in the 'Extras' menu in WebOffice Author to assign the layer a new 'Layer mapping'.";
   
   private final NamedLayerIdentifier namedLayerId;
   
   private final Layer2 nativeLayerId;

   private final boolean feature;
   
   private final boolean table;

   private final boolean wms;
   
   private final boolean wfs;
   
   private final boolean upload;


   public LayerDescriptor(
         NamedLayerIdentifier namedLayerId,
         Layer2 nativeLayerId,
         boolean feature,
         boolean table,
         boolean wms,
         boolean wfs,
         boolean upload) {
      this.namedLayerId = namedLayerId;
      this.nativeLayerId = nativeLayerId;
      this.feature = feature;
      this.table = table;
      this.wms = wms;
      this.wfs = wfs;
      this.upload = upload;
   }

   
   public NamedLayerIdentifier getNamedLayerId() {
      return namedLayerId;
   }


   public Layer2 getNativeLayerId() {
      return nativeLayerId;
   }


   public boolean isFeature() {
      return feature;
   }


   public boolean isTable() {
      return table;
   }
   

   public boolean isWms() {
      return wms;
   }


   public boolean isWfs() {
      return wfs;
   }


   public boolean isUpload() {
      return upload;
   }


   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o == null || o.getClass() != this.getClass()) {
         return false;
      }
      return matches((LayerDescriptor) o);
   }


   /**
    * Lower-cases the name with the English locale so the hash agrees with the case-insensitive
    * name comparison in equals.
    */
   @Override
   public int hashCode() {

      HashCodeBuilder builder = new HashCodeBuilder();

      builder.append(namedLayerId.toString().toLowerCase(Locale.ENGLISH));

      // The native id may be null, for example from root-only factories, so it is left out of the
      // hash rather than dereferenced.
      if (nativeLayerId != null) {
         builder.append(nativeLayerId.getValue());
      }

      builder.append(feature);
      builder.append(table);
      builder.append(wms);
      builder.append(wfs);
      builder.append(upload);

      return builder.hashCode();
   }


   /**
    * The name is compared lower-cased, so "Roads" and "roads" match; the native id and all five
    * flags must match exactly.
    */
   private boolean matches(LayerDescriptor other) {

      EqualsBuilder builder = new EqualsBuilder();

      // Both names must be non-null here; a descriptor built from a blank name would throw on this
      // line.
      builder.append(namedLayerId.toString().toLowerCase(Locale.ENGLISH), other.namedLayerId.toString().toLowerCase(Locale.ENGLISH));

      builder.append(nativeLayerId, other.nativeLayerId);

      builder.append(feature, other.feature);
      builder.append(table, other.table);
      builder.append(wms, other.wms);
      builder.append(wfs, other.wfs);
      builder.append(upload, other.upload);

      return builder.isEquals();
   }


   @Override
   public String toString() {

      ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

      builder.append("namedConfigLayerIdentifier", namedLayerId);

      builder.append("nativeLayerIdentifier", nativeLayerId);

      builder.append("isFeature", feature);

      builder.append("isTable", table);

      builder.append("isWms", wms);

      builder.append("isWfs", wfs);

      builder.append("isUpload", upload);

      return builder.build();
   }

   /**
    * The configured (named) id of the layer; the key under which the layer is configured.
    */
   public NamedLayerIdentifier getKey() {
      return getNamedLayerId();
   }

   /**
    * The id the key maps to: the native id of the layer in its service, or the configured id for
    * layers without a native one (dynamic layers).
    */
   public Identifier getValue() {
      return getNativeLayerId() != null ? getNativeLayerId() : getNamedLayerId();
   }

   /**
    * The project-configured id of the layer, as {@link #getNamedLayerId()}.
    */
   public NamedLayerIdentifier getProjectId() {
      return getNamedLayerId();
   }

   /**
    * The configured name of the layer, as {@link #getNamedLayerId()}.
    */
   public NamedLayerIdentifier getId() {
      return getNamedLayerId();
   }


   /**
    * The configured name of the layer, as {@link #getNamedLayerId()}.
    */
   public NamedLayerIdentifier getIdentifier() {
      return getNamedLayerId();
   }


   /**
    * The configured name of the layer, as {@link #getNamedLayerId()}.
    */
   public NamedLayerIdentifier getLayerId() {
      return getNamedLayerId();
   }


   /**
    * The configured name of the layer, the key of its configuration, as {@link #getNamedLayerId()}.
    */
   public NamedLayerIdentifier getPrimaryKeyValue() {
      return getNamedLayerId();
   }


   /**
    * The native layer on the service, as {@link #getNativeLayerId()}; null if none was resolved.
    */
   public Layer2 getLayerReference() {
      return getNativeLayerId();
   }


   /**
    * Whether the layer is a feature layer, as {@link #isFeature()}.
    */
   public boolean isFeatureLayer() {
      return isFeature();
   }


   /**
    * Whether the layer was uploaded for the session only, as {@link #isUpload()}.
    */
   public boolean isTransient() {
      return isUpload();
   }


   /**
    * Whether no native layer was resolved for the mapping.
    */
   public boolean isUnset() {
      return nativeLayerId == null;
   }


   /**
    * Whether no native layer was resolved for the mapping, as {@link #isUnset()}.
    */
   public boolean isUndefined() {
      return isUnset();
   }


   /**
    * Whether a native layer was resolved for the mapping.
    */
   public boolean isConfigured() {
      return !isUnset();
   }


   /**
    * Whether the primary column of the layer may be edited: true for tables (see
    * FlaggedDescriptorFactory), whose key is an ordinary column, as {@link #isTable()}; the object id
    * of a feature layer is kept by its service.
    */
   public boolean isPrimaryColumnEditable() {
      return isTable();
   }


   /**
    * Whether the geometries searched on the layer are bound to its own spatial reference and must be
    * brought into it first: true for WFS feature types, as {@link #isWfs()}.
    */
   public boolean isBounded() {
      return isWfs();
   }


   /**
    * Whether the layer is edited through its map service with a subsession editing query (the
    * editing query for non feature-service layers): true unless it is a feature layer
    * ({@link #isFeature()}).
    */
   public boolean isEnabled() {
      return !isFeature();
   }


   /**
    * Whether the layer is a layer of a feature service, whose features are queried on the (raw)
    * feature service itself rather than through a resource layer, as {@link #isFeature()}.
    */
   public boolean isRawService() {
      return isFeature();
   }
}
