package com.tormerel.core.config;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.node.MapViewNode;

import java.util.Hashtable;
import java.util.List;
import java.util.function.Consumer;

import org.apache.log4j.Logger;

/**
 * Unit which resolves references as part of the configuration parsing, by
 * indexing the primary keys of the parsed configuration parameters and
 * resolving their foreign keys, see:
 * <ul>
 * <li>{@link #indexPrimaryKeys(List)}
 * <li>{@link ConfigParameter#resolveReference(String, Hashtable, String)}
 * </ul>
 */
class ReferenceResolver {

  private static final Logger logger = Logs.CONFIG;

  private ReferenceResolver() {}

  /**
   * Resolves the references between a list of parameters.
   */
  static void resolveReferences(
      final TimedAction action, final List<ConfigParameter> parameters, final String filePath) {
    action.addMessage("Resolving the id / ref relations...!");

    // The index has to be complete before any reference is resolved, so forward references work.
    final Hashtable<String, Hashtable<Object, ConfigParameter>> index = indexPrimaryKeys(parameters);

    if (logger.isTraceEnabled()) {
      traceIndex(index);
    }

    parameters.stream().forEach(createReferenceConsumer(index, filePath));

    action.addMessage("Resolving the id / ref relations, done!");
  }

  private static Consumer<? super ConfigParameter> createReferenceConsumer(
      final Hashtable<String, Hashtable<Object, ConfigParameter>> index, final String filePath) {
    return p -> {
      for (String foreignKeyName : p.getForeignKeyNames()) {
        // Resolve the foreign key against the index of its key name
        p.resolveReference(foreignKeyName, index.get(foreignKeyName), filePath);
      }
    };
  }

  /**
   * Indexes ConfigParameters having a primary key element.
   *
   * @param parameters
   *          parameters to index
   * @return index per key name, in format <id value> - <instance of parameter>
   */
  private static Hashtable<String, Hashtable<Object, ConfigParameter>> indexPrimaryKeys(List<ConfigParameter> parameters) {
    Hashtable<String, Hashtable<Object, ConfigParameter>> index = new Hashtable<String, Hashtable<Object, ConfigParameter>>();
    for (ConfigParameter configParameter : parameters) {
      ConfigParameterKey primaryKey = configParameter.getPrimaryKey();
      if (primaryKey != null) {
        // There is one table per key name, so equal ids under different key names do not collide.
        Hashtable<Object, ConfigParameter> idxForType = index.get(primaryKey.getName());
        if (idxForType == null) {
          idxForType = new Hashtable<Object, ConfigParameter>();
          index.put(primaryKey.getName(), idxForType);
        }

        Object id = configParameter.getPrimaryKeyValue();
        if (id != null) {
          // Duplicate ids are logged
          ConfigParameter prevEntry = idxForType.put(id, configParameter);
          if (prevEntry != null) {
            // Duplicates are logged but not rejected, and parsing continues.
            ThrowableUtil.create("Two configuration elements have the same identifier " + id +
                               ": " + configParameter.toString() +
                               " and " + prevEntry.toString() +
                               ". This may lead to unexpected references by project parsing." +
                               " Please use only WebOffice author for editing a project configuration.",
                          null, LOG_ERROR_CODE.INVALID_CONFIG).log();
          }
        } else {
          logger.trace("No id defined. Parameter not indexed: " + configParameter);
        }
      }
    }
    return index;
  }

  private static void traceIndex(Hashtable<String, Hashtable<Object, ConfigParameter>> index) {
    StringBuilder content = new StringBuilder();
    for (Object type : index.keySet()) {
      // The key name is shown as a map-view label for readability.
      String mapViewLabel = MapViewNode.toMapViewLabel(type.toString());
      content.append(FileUtil.NEW_LINE).append(mapViewLabel).append(": ");
      for (Object o : index.get(type).keySet()) {
        content.append(o.toString()).append(" ");
      }
    }
    logger.trace("Indexed primary keys: " + content.toString());
  }
}
