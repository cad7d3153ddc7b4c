/*
 * Stores feature descriptions for one feature source in a cache keyed by each description's
 * getDescription() string. The cache is created on the first put of a non-null description. Before
 * that, every lookup answers null or false. When an entry has been evicted, the cache reports
 * OBJECT_NO_MORE_IN_CACHE; getFeatureDescription and hasFeatureDescription log that error at
 * FAILOVER level and treat the entry as absent, while any other cache error is rethrown. Putting a
 * description under a key that already exists updates the stored entry's geometry and query
 * instead of replacing the entry. finalize clears the cache.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.logging.LogLevelMapping;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "common feature cache impl", maxSize = 20)
public class FeatureDescriptionCache implements FeatureDescriptionStore {
   private final String featureSource;
   /**
    * Stays null until putFeatureDescription receives a non-null description; both readers check
    * for null first.
    */
   private Cache<String, FeatureDescription> descriptionCache;

   public FeatureDescriptionCache(String featureSource) {
      this.featureSource = featureSource;
      this.descriptionCache = null;
   }

   @Override
   public FeatureDescription getFeatureDescription(String compositId) {
      if (this.descriptionCache != null) {
         try {
            return this.descriptionCache.get(compositId);
         } catch (UncheckedException e) {
            if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
               this.logMissingFeature(compositId, e);
               return null;
            }
            throw e;
         }
      }
      return null;
   }

   @Override
   public FeatureDescription putFeatureDescription(FeatureDescription featureDescription) {
      if (featureDescription != null) {
         if (this.descriptionCache == null) {
            // The cache name includes the feature source, so caches of different sources can be
            // told apart.
            this.descriptionCache = CacheFactory.create("feature descriptions (feature source: " + this.featureSource + ")",
                  FeatureDescription.class);
         }
         // Locking on the cache makes the existence check and the following update or insert one
         // step with respect to other puts and to finalize.
         synchronized (this.descriptionCache) {
            // An existing entry keeps its identity: only its geometry and query are replaced from
            // the new description, and the stored instance is returned.
            if (this.hasFeatureDescription(featureDescription.getDescription())) {
               FeatureDescription existingFeatureDescription = this.descriptionCache
                     .get(featureDescription.getDescription());
               existingFeatureDescription.setGeometry(featureDescription.getGeometry(), featureDescription.getQuery());
               return existingFeatureDescription;
            }
            return this.descriptionCache.put(featureDescription.getDescription(), featureDescription);
         }
      }
      return null;
   }

   @Override
   public boolean hasFeatureDescription(String featureDescription) {
      try {
         // An evicted entry throws instead of returning null; the catch below turns it into false.
         return this.descriptionCache != null && this.descriptionCache.get(featureDescription) != null;
      } catch (UncheckedException e) {
         if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
            this.logMissingFeature(featureDescription, e);
            return false;
         }
         throw e;
      }
   }

   private void logMissingFeature(String featureDescription, UncheckedException e) {
      // The level is checked before the message is built, so nothing is formatted when FAILOVER
      // logging is off.
      if (LOG_ERROR_CODE.FAILOVER.getLogger()
            .isEnabledFor(LogLevelMapping.toLog4jLevel(LOG_ERROR_CODE.FAILOVER.getLevel()))) {
         // The eviction error is wrapped with the FAILOVER code and logged, not thrown; the
         // message includes this cache's toString().
         ThrowableUtil.wrapWithCode(String.format("Feature %s not cached anymore in %s", featureDescription, this.toString()), e,
               LOG_ERROR_CODE.FAILOVER).log();
      }
   }

   @Override
   public void finalize() {
      if (this.descriptionCache != null) {
         synchronized (this.descriptionCache) {
            this.descriptionCache.clear();
         }
      }
   }

   @Override
   public String toString() {
      ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      tsb.append("cachedFeatureDescriptions", this.descriptionCache != null ? this.descriptionCache.toString() : "N/A");
      return tsb.toString();
   }
}
