package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.wocomm_cs.ATTACHMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Attachment_File_Info;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;

import java.util.List;

/**
 * An interface to perform attachment operations on wocomm.
 */
public interface AttachmentProvider {
    /**
     * Retrieves all attachments of the feature.
     * @param layer the layer of the feature
     * @param feature attachment for that feature
     * @return the list of attachments
     */
    List<Attachment_File_Info> listAttachments(Layer2 layer, FeatureIdentifier feature);

    /**
     * Retrieves one attachment of the feature.
     * @param layer the layer of the feature
     * @param feature the feature the attachment belongs to
     * @param attachmentId the id of the attachment
     * @return the client description of the attachment
     */
    ATTACHMENT_Client getAttachment(Layer2 layer, FeatureIdentifier feature, String attachmentId);

    /**
     * All attachments of the feature, as {@link #listAttachments(Layer2, FeatureIdentifier)}.
     */
    default List<Attachment_File_Info> getAttachmentInfos(Layer2 layer, FeatureIdentifier feature) {
        return listAttachments(layer, feature);
    }
}
