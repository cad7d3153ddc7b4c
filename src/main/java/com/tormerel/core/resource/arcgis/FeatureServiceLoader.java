/*
 * Builds feature service edit layers from the editing table configurations. load passes each
 * configuration through toFeatureService, which looks up the table layer from the configuration's
 * layer mapping. A configuration whose table cannot be found yields null and is dropped, so the
 * result can be shorter than the configuration list. For each table that is found, it builds the
 * service definition from the same mapping. It then passes the configuration, service, table,
 * repository resolver and permission lookup to a new FeatureServiceEditLayer.
 */
package com.tormerel.core.resource.arcgis;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FeatureServiceLoader implements ResourceLoader<FeatureServiceEditLayer>
{
  private List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> configs;
  /**
   * This loader never calls resolver or permissions itself; it passes both unchanged into every
   * layer it creates.
   */
  private final Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> resolver;
  private final Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> permissions;

  FeatureServiceLoader( List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> configs,
                        Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> resolver,
                        Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> permissions )
  {
    this.configs = configs;
    this.resolver = resolver;
    this.permissions = permissions;
  }

  @Override
  public List<FeatureServiceEditLayer> load()
  {
    // The list is rebuilt from the configurations on every call, so a second load creates new
    // layer objects.
    return configs.stream()
            .map( this::toFeatureService )
            .filter( Objects::nonNull )
            .collect( Collectors.toList() );
  }

  private FeatureServiceEditLayer toFeatureService( TABLE_ARCGIS_FEATURESERVICE_EDITING_Config config )
  {
    TableLayer table = resolveLayer( config );
    // The table is checked first, so a missing table skips building the service definition.
    if ( table != null )
    {
      AgsFeatureService service = getServiceDefinition( config );
      return new FeatureServiceEditLayer( config, service, table, resolver, permissions );
    }
    // The guard skips formatting the message, including config.toString, when debug logging is
    // off.
    if ( Logs.USER.isDebugEnabled() )
    {
      Logs.USER.debug( String.format( "ArcGIS feature service table %s not available. Ignoring this resource.",
          config.toString() ) );
    }
    return null;
  }

  private static AgsFeatureService getServiceDefinition( TABLE_ARCGIS_FEATURESERVICE_EDITING_Config config )
  {
    return AgsServiceFactory.create( getDataSource( config ).getService() );
  }

  /**
   * This runs twice for each kept configuration, once for the table and once for the service, and
   * it creates a new mapping each time.
   */
  private static LayerMapping getDataSource( TABLE_ARCGIS_FEATURESERVICE_EDITING_Config config )
  {
    return LayerMappingFactory.createFromParameter( config );
  }

  private static TableLayer resolveLayer( TABLE_ARCGIS_FEATURESERVICE_EDITING_Config config )
  {
    // The cast requires the found layer to be a TableLayer. Any other non-null type throws
    // ClassCastException and stops the whole load.
    return (TableLayer) LayerResources.findResourceLayer( getDataSource( config ) );
  }
}
