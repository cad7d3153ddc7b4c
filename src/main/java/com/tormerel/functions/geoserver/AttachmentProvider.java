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
     * Creates an attachment for the feature.
     * @param layer the layer of the feature
     * @param feature feature to attach to
     * @param filePath the path of the file to attach
     * @return the client description of the created attachment
     */
    ATTACHMENT_Client createAttachment(Layer2 layer, FeatureIdentifier feature, String filePath);
}
