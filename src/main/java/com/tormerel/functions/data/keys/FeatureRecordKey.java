/*
 * Key that points at one feature, using five components, or at a feature plus two extra ids, using
 * seven. It can be parsed from text or from a selection bean. Every constructor goes through
 * CompositeKey, so the components are normalized and the text is fixed there.
 */
package com.tormerel.functions.data.keys;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DelimitedLists;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FeatureRecordKey extends CompositeKey {
   private static final int COMPONENT_INDEX = 4;
   private static final long serialVersionUID = -188302878431421238L;

   FeatureRecordKey(String type, String recordId, String layerId, String relationId, String featureId) {
      super(type, recordId, layerId, relationId, featureId);
   }

   FeatureRecordKey(String type, String recordId, String layerId, String relationId, String suffix_1, String suffix_2, String suffix_3) {
      super(type, recordId, layerId, relationId, suffix_1, suffix_2, suffix_3);
   }

   FeatureRecordKey(String[] components) {
      super(components);
   }

   public String getFeatureKey() {
      // Index 4 holds the feature id in a five-component key, or the first of the three trailing
      // parts in a seven-component key.
      return this.getComponent(4);
   }

   public static Set<FeatureRecordKey> fromSelection(SELECTION_Client selection) {
      // A LinkedHashSet keeps first-seen order and drops any key whose class and text match an
      // earlier one; a blank fidset gives an empty set.
      Set keySet = new LinkedHashSet();
      if(StringUtils.isNotBlank(selection.getFidset())) {
         String[] keys = DelimitedLists.split(selection.getFidset());
         String[] keyArray = keys;
         int keyCount = keys.length;

         for(int index = 0; index < keyCount; ++index) {
            String key = keyArray[index];
            keySet.add(RecordKeys.parse(key));
         }
      }

      return keySet;
   }

   public static FeatureRecordKey parse(String keyString) {
      // Skips the count check and wildcard handling of RecordKeys.parse, so any number of parts is
      // accepted and the result is never a WildcardRecordKey. String.split also drops trailing
      // empty parts.
      return new FeatureRecordKey(keyString.split(RecordKeys.SEPARATOR_PATTERN.pattern()));
   }


   public void setFeatureKey(String ftrKey) {
      this.components[3] = ftrKey;
   }

   /**
    * The text form of the key; same as {@link #toString()}.
    */
   public final String key = this.keyString;

   /**
    * The id of the service (record set) the key belongs to; same as {@link #getRecordId()}.
    */
   public String getServiceId() {
      return this.getRecordId();
   }

   /**
    * The name of the layer (object class) the feature belongs to, held at index 2.
    */
   public String getName() {
      return this.getComponent(2);
   }
}
