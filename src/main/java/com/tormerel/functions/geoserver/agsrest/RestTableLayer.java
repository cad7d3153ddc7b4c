/*
 * An abstract layer or table built from a REST `Table` description. The constructor copies the
 * description's attachments flag, time info and advanced query capabilities. The query capability
 * getters all read that capabilities bean. Relationship definitions are kept raw until
 * `initRelationships` turns them into `RelationshipLayer` objects and sorts them by role. The
 * key-field lookups need `initRelationships` to have run; before that their lists are empty and
 * every lookup throws. When the key sits on the other side of a relationship, a lookup resolves
 * the related layer through `getFeatureItem` and asks it instead.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.esri.Enum_Role;
import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Advanced_Query_Capabilities;
import com.tormerel.comm.beans.esri.Type_Relationship;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.esri.Type_Type;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.AttachableDataTable;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionCache;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerReference;
import com.tormerel.functions.geoserver.agsrest.map.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class RestTableLayer extends AResourceLayer<ServiceVariants.ServiceVariantF>
    implements AttachableDataTable, QueryableLayer<ServiceVariants.ServiceVariantF>, QueryCapabilities, ServiceLayer {

  /**
   * Raw definitions from the table description; only `initRelationships` reads them and turns them
   * into entries of the three lists below.
   */
  private final List<Type_Relationship> relationshipDefinitions;
  /**
   * Relationships in which this layer holds the origin role; the source-key lookup answers these
   * locally.
   */
  private final List<RelationshipLayer> originRelationships;
  /**
   * Relationships with any role other than origin; the related-key and key lookups answer these
   * locally.
   */
  private final List<RelationshipLayer> destinationRelationships;
  /**
   * Every resolved relationship, whatever its role, in definition order; definitions whose related
   * table comes back null are left out of all three lists.
   */
  private final List<RelationshipLayer> relationships;
  private AbstractField subtypeField;
  private final FeatureDescriptionCache featureDescriptionCache;
  private final Boolean attachmentsFlag;
  private String definitionExpression;
  private EditabilityProvider editabilityInfo;
  private List<Feature_Template> templates = new ArrayList<>();
  private List<Type_Type> types = new ArrayList<>();
  private Type_Advanced_Query_Capabilities queryCapabilities;
  private Type_Time_Info timeInfo;

  public RestTableLayer(AgsRestDataStore<?> s, Table features, DescriptorFactory factory) {
    super(features, factory, s);
    this.relationshipDefinitions = features.getRelationships();
    this.originRelationships = new ArrayList<>();
    this.destinationRelationships = new ArrayList<>();
    this.relationships = new ArrayList<>();
    // `getName()` is called after `super(...)` has run, so the cache label carries the name the
    // superclass already holds.
    this.featureDescriptionCache = new FeatureDescriptionCache("rest table/layer feature cache :: " + this.getName());
    this.attachmentsFlag = features.isHasAttachments();
    // Runs in the constructor so that `queryCapabilities` is set before any capability getter can
    // read it.
    this.initQueryCapabilities(features);
    this.timeInfo = features.getTimeInfo();
  }


  @Override
  public abstract AbstractField getField(String columnName);

  @Override
  public abstract DynamicLayer<ServiceVariants.ServiceVariantF> getRenderer();

  @Override
  public final String getNativeIdentifier() {
    return getIdentifier();
  }

  @Override
  public final GenIdentifier getNewGenIdentifier() {
    return GenIdentifier.of(getIdentifier());
  }

  @Override
  public final String getNativeQueryID() {
    return getIdentifier();
  }

  @Override
  public final String getDefinitionExpression() {
    return definitionExpression;
  }

  @Override
  public final boolean isSupportsEsriPrecision() {
    return true;
  }

  @Override
  public final SqlDialect getSqlSyntax() {
    return SqlDialect.REST;
  }

  @Override
  public final boolean isInnerJoin() {
    return false;
  }

  @Override
  public Optional<EditabilityProvider> optEditabilityInfo() {
    return Optional.ofNullable(editabilityInfo);
  }

  /**
   * Replacing a set value with null still takes effect, but it logs a warning with a created
   * exception so the calling stack shows up in the log.
   */
  @Override
  public void setEditabilityInfo(EditabilityProvider editableInformation) {
    if (editableInformation == null && this.editabilityInfo != null) {
      ThrowableUtil.logWarn(Logs.CONFIG, "an already evaluated editability-info (container: "
          + this.getDescription() + ", " + this.editabilityInfo + ") is being reset to null",
          UncheckedException.thisShouldNeverHappen());
    }
    this.editabilityInfo = editableInformation;
  }

  @Override
  public AbstractField getSubtypeField() {
    return subtypeField;
  }

  @Override
  public FeatureDescription putFeatureDescription(
      FeatureDescription featureDescription) {
    return featureDescriptionCache.putFeatureDescription(featureDescription);
  }

  @Override
  public FeatureDescription getFeatureDescription(String id) {
    return featureDescriptionCache.getFeatureDescription(id);
  }

  @Override
  public boolean hasFeatureDescription(String id) {
    return featureDescriptionCache.hasFeatureDescription(id);
  }

  @Override
  public Boolean hasAttachments() {
    return attachmentsFlag;
  }

  @Override
  public Optional<String> getAttachmentContainerNativeId() {
    // Present only when `hasAttachments()` is true; the attachment container is then this layer's
    // own native identifier.
    return Optional.of(this).filter(RestTableLayer::hasAttachments).map(RestTableLayer::getNativeIdentifier);
  }

  /**
   * Standardized queries are switched on by the same flag as statistics support, so both answers
   * always match.
   */
  @Override
  public boolean isUseStandardizedQueries() {
    return queryCapabilities.isSupportsStatistics();
  }

  @Override
  public boolean isSupportsStatistics() {
    return queryCapabilities.isSupportsStatistics();
  }

  @Override
  public boolean isSupportsOrderBy() {
    return queryCapabilities.isSupportsOrderBy();
  }

  @Override
  public boolean isSupportsDistinct() {
    return queryCapabilities.isSupportsDistinct();
  }

  @Override
  public boolean isSupportsPagination() {
    return queryCapabilities.isSupportsPagination();
  }

  @Override
  public boolean isSupportsTrueCurve() {
    return queryCapabilities.isSupportsTrueCurve();
  }

  @Override
  public boolean isSupportsReturningQueryExtent() {
    return queryCapabilities.isSupportsReturningQueryExtent();
  }

  @Override
  public boolean isSupportsQueryWithDistance() {
    return queryCapabilities.isSupportsQueryWithDistance();
  }

  @Override
  public boolean isSupportsSqlExpression() {
    return queryCapabilities.isSupportsSqlExpression();
  }

  @Override
  public String getVerboseLayerAndServiceName() {
    // Placeholder shown when no queryable service is attached, giving for example "… on Service
    // '<void>'".
    String name = "'<void>'";
    if (this.getQueryableService() != null) {
      name = getQueryableService().getDisplayName();
    }

    return this.getVerboseLayerName() + " on Service " + name;
  }

  /**
   * Passes garbage collection on to the feature description cache so it can release what it holds.
   */
  @Override
  protected void finalize() {
    this.featureDescriptionCache.finalize();
  }


  /**
   * Tries the store's layer view first and then its resource layer, taking the latter only when it
   * is a `RestTableLayer`. If neither fits, it logs a warning naming the service and the reference
   * and returns null.
   */
  public static RestTableLayer getFeatureItem(
      AgsRestDataStore<?> dataStore, LayerReference sourceLayer) {
    RestTableLayer featureItem = null;

    TableLayer fv = dataStore.createLayerView(sourceLayer);
    if (fv != null) {
      return fv;
    }

    AResourceLayer layer = dataStore.createResourceLayer(sourceLayer);
    if (layer instanceof RestTableLayer) {
      return ((RestTableLayer) layer);
    }

    ThrowableUtil.logWarn(Logs.ENCODING, "The service '" + dataStore.getIdentifier()
        + "' does not contain a related layer or table with the id '" + sourceLayer + "'", null);
    return featureItem;
  }

  public final void initRelationships() {
    for (Type_Relationship relationship : this.relationshipDefinitions) {
      // Each definition is tried on its own, so one that fails is logged and the loop goes on with
      // the rest.
      try {
        RelationshipLayer tableRelationship = new RelationshipLayer(this, relationship);

        if (tableRelationship.getRelatedTable() != null) {
          relationships.add(tableRelationship);

          // A null role or any role other than origin puts the relationship on the destination
          // side.
          if (Enum_Role.ESRI_REL_ROLE_ORIGIN == relationship.getRole()) {
            originRelationships.add(tableRelationship);
          } else {
            destinationRelationships.add(tableRelationship);
          }
        }
      } catch (Exception exc) {
        ThrowableUtil
            .wrap(
                "Failed to initialize a ArcGis relationship of the layer " + this.toString(),
                exc)
            .log();
      }
    }
  }

  /**
   * Appends to the current list rather than replacing it, so repeated calls add up.
   */
  public void initTemplates(List<Feature_Template> templates) {
    this.templates.addAll(templates);
  }

  /**
   * Appends to the current list rather than replacing it, so repeated calls add up.
   */
  public void initTypes(List<Type_Type> types) {
    this.types.addAll(types);
  }

  public List<RelationshipLayer> getRelationships() {
    return relationships;
  }

  public List<Feature_Template> getTemplates() {
    return templates;
  }

  public List<Type_Type> getTypes() {
    return this.types;
  }


  public final void setDefinitionExpression(String definitionExpression) {
    this.definitionExpression = definitionExpression;
  }

  /**
   * Finds the key field on the origin side of a relationship. If this layer is the origin, its own
   * key field is returned. If it is the destination, the call moves to the related layer, which is
   * expected to list the same id among its origin relationships. Example: id 3 where this is the
   * destination, and the related layer answers with the key field of its origin entry 3.
   */
  public AbstractField getSourceKeyFieldByRelationshipId(int relationshipId) {
    for (RelationshipLayer or : originRelationships) {
      if (or.getRelationshipId() == relationshipId) {
        return this.getField(or.getKeyField());
      }
    }
    for (RelationshipLayer de : destinationRelationships) {
      if (de.getRelationshipId() == relationshipId) {
        RestTableLayer fi =
            getFeatureItem(this.getQueryableService(), de.getRelatedLayer());
        return fi.getSourceKeyFieldByRelationshipId(relationshipId);
      }
    }

    // Reached only when neither list holds the id, for example when `initRelationships` has not
    // run yet.
    throw relationshipNotFound(relationshipId);
  }

  /**
   * Mirror of getSourceKeyFieldByRelationshipId with the roles swapped; the origin branch
   * delegates to the related layer's related-key lookup.
   */
  public AbstractField getRelatedKeyFieldByRelationshipId(int relationshipId) {
    for (RelationshipLayer de : destinationRelationships) {
      if (de.getRelationshipId() == relationshipId) {
        return this.getField(de.getKeyField());
      }
    }
    for (RelationshipLayer or : originRelationships) {
      if (or.getRelationshipId() == relationshipId) {
        RestTableLayer fi =
            getFeatureItem(this.getQueryableService(), or.getRelatedLayer());
        return fi.getRelatedKeyFieldByRelationshipId(relationshipId);
      }
    }

    throw relationshipNotFound(relationshipId);
  }

  /**
   * Unlike the related-key lookup, this one only checks destination relationships and never asks
   * the related layer, so an id that exists only on the origin side throws.
   */
  public AbstractField getKeyFieldByRelationshipId(int relationshipId) {
    for (RelationshipLayer de : destinationRelationships) {
      if (de.getRelationshipId() == relationshipId) {
        return this.getField(de.getKeyField());
      }
    }
    throw relationshipNotFound(relationshipId);
  }


  public void setSubtypeField(AbstractField subtypeField) {
    this.subtypeField = subtypeField;
  }

  public Type_Time_Info getTimeInfo() {
    return timeInfo;
  }

  /**
   * When the table gives no advanced query capabilities, a default bean takes their place so the
   * getters above never meet null.
   */
  private void initQueryCapabilities(Table table) {
    // check self capabilities
    if (table.getAdvancedQueryCapabilities() != null) {
        queryCapabilities = table.getAdvancedQueryCapabilities();
    } else {
      queryCapabilities = new Type_Advanced_Query_Capabilities();
    }
  }

  /**
   * Only builds the exception and leaves throwing to the caller. Example message: "The layer
   * 'Parcels' does not have a relationship with id '7'".
   */
  private UncheckedException relationshipNotFound(int relationshipId) {
    return ThrowableUtil.create(
        String.format("The layer '%s' does not have a relationship with id '%d'", getName(), relationshipId));
  }

  /**
   * In this class `getFeatureItem()` returns null, so the result is null unless `getFeatureItem()`
   * is overridden.
   */
  public ConfigParameter getQueryConfig() {
    UserQuerySource fi = getFeatureItem();
    if (fi == null) {
      return null;
    }
    return fi.getQueryConfig();
  }

  public UserQuerySource getFeatureItem() {
    return null;
  }

  /**
   * Every column lookup here resolves through the abstract `getField`, so they all give the same
   * answer for a given name.
   */
  @Override
  public AbstractField getColumn(String name) {
    return this.getField(name);
  }

  /**
   * The field with the given name, as {@link #getField(String)}.
   */
  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getColumnByName(String fieldName) {
    return getField(fieldName);
  }

  /**
   * The column of the layer with the given name, as {@link #getField(String)}.
   */
  public AbstractField getLayerColumn(String name) {
    return getField(name);
  }
}
