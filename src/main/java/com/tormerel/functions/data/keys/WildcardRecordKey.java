package com.tormerel.functions.data.keys;

/**
 * This is a way to represent an entire recordset in a key.
 *
 * It's strongly suggested not to create this key on your own.
 * There is a {@link RecordKeys} utility to guide you through it.
 */
public class WildcardRecordKey extends FeatureRecordKey
{

   /**
    * The key is built from the wildcard pattern in the feature slot; RecordKeys.parse turns a key
    * whose fifth part is the wildcard back into this class.
    */
   private static final long serialVersionUID = 651154519608558380L;
   public static final String WILDCARD = "^(.*)";


   /**
    * Constructs a {@link WildcardRecordKey}.
    *
    * @param type - Indicates the type of this key.
    * @param recordId - Indicates the record id parent for this key
    * @param layerId - Indicates the layer id parent for this key
    * @param relationId - Indicates the relation id parent for this key
    */
   public WildcardRecordKey(String type, String recordId, String layerId, String relationId)
   {
      // The fifth component is the wildcard, so this key has exactly five components.
      super(type, recordId, layerId, relationId, WILDCARD);
   }



}
