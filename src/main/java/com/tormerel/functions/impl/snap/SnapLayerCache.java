/*
 * Caches snap layer collections under string keys, indexes their layers by identifier, and, when a
 * read connection exists, filters a cached collection down to what the current user may display.
 * getCachedLayers stores a non-empty collection on the first request for a key and adds its layers
 * to layerIndex. findLayer reads that index and falls back to a temporary layer's render settings.
 * The collectionCache monitor guards the check-and-store in getCachedLayers and also guards clear.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.geoserver.ConfigurableLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public abstract class SnapLayerCache {
   /**
    * Maps a cache key to the collection passed on its first request; the collection object itself
    * is stored. Its monitor is also the lock for layerIndex updates.
    */
   private final Map<String, Collection<SnapLayer>> collectionCache = new HashMap<>();
   private final SnapLayerRegistry registry;
   /**
    * Identifier to layer, filled from the collection passed on a key's first request; a later
    * layer with an identifier already present replaces the earlier one.
    */
   private final Hashtable<String, SnapLayer> layerIndex;

   public SnapLayerCache(SnapLayerRegistry registry) {
      this.registry = registry;
      this.layerIndex = new Hashtable<>();
   }

   /**
    * The layers argument is only used when the key is not yet cached: after key "a" was stored
    * with [L1, L2], a call with key "a" and [L3] still returns [L1, L2] or its filtered copy.
    */
   protected Collection<SnapLayer> getCachedLayers(Collection<SnapLayer> layers, String cacheKey) {
      // Checked and read under the collectionCache lock. An empty collection is never cached, so the
      // next call checks again and indexes again.
      Collection<SnapLayer> cached;
      synchronized(this.collectionCache) {
         if (!this.collectionCache.containsKey(cacheKey)) {
            if (CollectionUtils.isNotEmpty(layers)) {
               this.collectionCache.put(cacheKey, layers);
            }

            this.indexLayers(layers);
         }

         cached = this.collectionCache.get(cacheKey);
      }
      // Filters the layers by the current user's display rights if required.
      if (cached != null && UserManager.hasReadConnection()) {
         // The result is a new list whose profiles are clones, so the cached collection is left as
         // it was.
         return filterForUser(cached);
      }

      return cached;
   }

   /**
    * Keeps a ConfiguredSnapLayer when its layer mapping matches one of the user's
    * DISPLAY-authorized layers, and trims a profile to its matching members; a layer of any other
    * type is left out.
    */
   private static List<SnapLayer> filterForUser(Collection<SnapLayer> layers) {
      List<SnapLayer> filteredList = new ArrayList<>();
      List<AuthorizableUserLayer> servicesForUser = new ArrayList<>();
      List<AuthorizableUserLayer> servicesAvailable = com.tormerel.core.authorization.user.SessionUsers.getCurrentOrThrow().getAuthorizedLayers(EAuthorizableAction.DISPLAY);
      if (!Objects.isVoid(servicesAvailable)) {
         for(AuthorizableUserLayer user : servicesAvailable) {
            servicesForUser.add(user);
         }
      }

      for(SnapLayer cachableLayer : layers) {
         if (cachableLayer instanceof SnapProfile) {
            // Works on a clone whose member list is a copy, so removing members here does not
            // shrink the cached profile.
            SnapProfile cachedProfile = (SnapProfile)((SnapProfile)cachableLayer).clone();
            Iterator<ConfiguredSnapLayer> profileIt = cachedProfile.iterator();

            try {
               while(profileIt.hasNext()) {
                  ConfiguredSnapLayer currentCachable = profileIt.next();
                  AuthorizableUserLayer userLayer = UserLayerUtils.findMatching(currentCachable.getLayerMapping(), servicesForUser);
                  if (userLayer == null) {
                     profileIt.remove();
                  }
               }

               filteredList.add(cachedProfile);
            } catch (UncheckedException e) {
               // The iterator raises FAILOVER once the clone's last member is removed; that
               // profile is then logged and left out, while other errors propagate.
               if (!e.isCode(LOG_ERROR_CODE.FAILOVER)) {
                  throw e;
               }

               e.log();
            }
         } else if (cachableLayer instanceof ConfiguredSnapLayer) {
            ConfiguredSnapLayer cachedLayer = (ConfiguredSnapLayer)cachableLayer;
            AuthorizableUserLayer userLayer = UserLayerUtils.findMatching(cachedLayer.getLayerMapping(), servicesForUser);
            if (userLayer != null) {
               filteredList.add(cachedLayer);
            }
         }
      }

      return filteredList;
   }

   private void indexLayers(Collection<SnapLayer> layers) {
      layers.forEach((layer) -> {
         this.layerIndex.put(layer.getIdentifier(), layer);
      });
   }

   public SnapLayer findLayer(String layerIdentifier) {
      SnapLayer result = this.layerIndex.get(layerIdentifier);
      // A miss goes to loadLayer each time; the loaded layer is not added to the index.
      if (result == null) {
         result = loadLayer(layerIdentifier);
      }

      return result;
   }

   private static SnapLayer loadLayer(String layerIdentifier) {
      try {
         ConfigurableLayer layer = TemporaryLayers.current().getFeatureLayer(layerIdentifier);
         return (SnapLayer)(layer == null ? null : layer.getRenderSettings());
      } catch (UncheckedException e) {
         // The error goes to ErrorUtil and null is returned, so callers cannot tell a failed
         // lookup from an unknown identifier.
         ErrorUtil.handleThrowable(e);
         return null;
      }
   }

   public SnapLayerRegistry getRegistry() {
      return this.registry;
   }

   /**
    * Drops the cached layer collections and the layer index, so they are read from the registry again.
    */
   public void clear() {
      // Uses the same lock as getCachedLayers, so a clear cannot fall between the cache check and
      // the indexing of a collection.
      synchronized(this.collectionCache) {
         this.collectionCache.clear();
         this.layerIndex.clear();
      }
   }
}
