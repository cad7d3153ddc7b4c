/*
 * Lists and fetches the attachments of one feature through the wrapped REST service. Both
 * operations first run an AttachmentInfoRequest for the layer and feature. Listing maps each
 * returned info to a client file bean. Fetching picks one info by id and downloads its bytes with
 * the request's URL and token. It stores them as a short-lived output file and returns a bean with
 * that file's download URL plus the copied metadata.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.esri.Type_Attachment_Info;
import com.tormerel.comm.beans.wocomm_cs.ATTACHMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Attachment_File_Info;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.net.request.DownloadRequest;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.geoserver.AttachmentProvider;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.requests.attachment.AttachmentInfoRequest;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

public class AttachmentService
        extends RendererHolder<PingableRestService>
        implements AttachmentProvider {

    /**
     * The constructor is private; instances come only from create, typed as the provider
     * interface.
     */
    private AttachmentService(PingableRestService featureService) {
        super(featureService);
    }

    public static AttachmentProvider create(PingableRestService service) {
        return new AttachmentService(service);
    }

    @Override
    public List<Attachment_File_Info> listAttachments(Layer2 layer, FeatureIdentifier id) {
        AttachmentInfoRequest req = new AttachmentInfoRequest(getService(), layer, id);
        req.execute();
        List<Type_Attachment_Info> attachmentInfos = req.getAttachmentInfos();
        // An empty info list gives an empty result list.
        return attachmentInfos.stream()
                .map(a -> toFileInfo(a))
                .collect(Collectors.toList());
    }

    @Override
    public ATTACHMENT_Client getAttachment(Layer2 layer, FeatureIdentifier id, String a_id) {
        AttachmentInfoRequest req = new AttachmentInfoRequest(getService(), layer, id);
        req.execute();

        // The id is parsed as a BigInteger so it compares by value with the info ids; for example,
        // "007" matches id 7. A non-numeric id throws NumberFormatException before any matching is
        // done.
        BigInteger attachmentId = new BigInteger(a_id);
        Optional<Type_Attachment_Info> info = req.getAttachmentInfos().stream()
                .filter(i -> i.getId().equals(attachmentId))
                .findFirst();

        // This check runs before any download, so an unknown id costs only the info request.
        if(!info.isPresent())
            throw ThrowableUtil.create("No attachment found: " +
                    "layerId: " + layer + " featureId: " + id + " attachmentId: " + a_id);

        Type_Attachment_Info typeAttachmentInfo = info.get();
        String url = req.buildUrl(a_id);
        IToken token = req.findToken();
        byte[] bytes = new DownloadRequest(url, token).downloadResponse().getContent().getBytes();
        // The file name joins "attachment", a random UUID, a dot and the attachment's own name, so
        // two fetches of one attachment never share a file. The stored copy expires after
        // ExpiryPeriod.QUARTER_HOUR.
        BytesResource bytesResource = OutputManager.createBytes(
                bytes,
                OutputFolder.OUTPUT,
                "attachment" + UUID.randomUUID() + "." + typeAttachmentInfo.getName(),
                ExpiryPeriod.QUARTER_HOUR);
        // The client receives the URL of the stored copy rather than the service URL from
        // buildUrl.
        String downloadUrl = OutputResourceUrl.getUrl(bytesResource);
        ATTACHMENT_Client attachment = new ATTACHMENT_Client();
        attachment.setDownload_Url(downloadUrl);
        copyAttachmentInfo(attachment, typeAttachmentInfo);
        return attachment;
    }

    private static Attachment_File_Info toFileInfo(Type_Attachment_Info attachmentInfo) {
        Attachment_File_Info fileInfo = new Attachment_File_Info();
        copyAttachmentInfo(fileInfo, attachmentInfo);
        return fileInfo;
    }

    /**
     * The method is generic so one copy step fills both plain file infos and ATTACHMENT_Client,
     * which is passed as a subtype in getAttachment. Only id, content type, name and size are
     * copied.
     */
    private static <T extends Attachment_File_Info> void copyAttachmentInfo(
            T fileInfo, Type_Attachment_Info attachmentInfo) {
        fileInfo.setId(attachmentInfo.getId());
        fileInfo.setContentType(attachmentInfo.getContentType());
        fileInfo.setName(attachmentInfo.getName());
        fileInfo.setSize(attachmentInfo.getSize());
    }
}
