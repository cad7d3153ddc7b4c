/*
 * Stores an uploaded file for a field of an editable layer and writes the stored file name into
 * that field of one feature. processUpload resolves the layer and the field's FILE_UPLOAD settings
 * and builds a timestamped name, which requireInsideFolder checks. It then writes the bytes to the
 * save path and only afterwards runs a one-attribute edit batch through the session's edit
 * service. On success a COMPLETE_EDIT carrying the new value is returned; because the file is
 * written before the edit runs, a rejected edit leaves the file on disk.
 */
package com.tormerel.functions.controller.geodata;

import com.tormerel.comm.beans.wocomm_cs.COMPLETE_EDIT_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_EDIT_Client;
import com.tormerel.core.application.InjectorProvider;
import com.tormerel.core.config.project.FILE_UPLOAD_Config;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileName;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UploadEditProcessor extends AbstractRequestHandler {

    /**
     * The stamp resolves to seconds on a 24-hour clock, so two uploads of the same file name
     * within one second produce the same stored name.
     */
    public static final String TIMESTAMP_PATTERN = "yyyyMMdd_HHmmss";

    private SimpleDateFormat timestampFormat = new SimpleDateFormat(TIMESTAMP_PATTERN);

    public void processUpload(final UPLOAD_EDIT_Client request, final RES_Client response) {
        try {
            final EditableLayer attributeLayer = EditorResolver.resolve(Identifiers.ofString(request.getLayerid()));

            FILE_UPLOAD_Config fileUploadCfg = attributeLayer.getField(request.getKeyname()).getConfig().getFILE_UPLOAD();

            FileName availableFileName = new FileName(request.getFile_Name());

            // The stored name is the base name, an underscore, the timestamp, a dot and the
            // extension, so photo.jpg becomes photo_ followed by the yyyyMMdd_HHmmss stamp and
            // .jpg.
            StringBuilder sb = new StringBuilder();
            sb.append(availableFileName.getBaseName()).append("_");
            sb.append(timestampFormat.format(new Date())).append(".").append(availableFileName.getExtension());

            // The name is checked before any bytes are written, so a name that escapes the save
            // folder fails the request without touching the disk.
            requireInsideFolder(fileUploadCfg.getSave_Path(), sb.toString());

            OutputManager.createBytesFile(request.getFile_Content(), fileUploadCfg.getSave_Path(), sb.toString());

            // The query selects only the single feature the request names, so the batch edits just
            // that row.
            SubsessionEditingQuery sdq = new SubsessionEditingQuery(attributeLayer, Collections.singletonList(request.getFeatureid()));
            List<PARAMETER_Client> parameters = new ArrayList<>();
            PARAMETER_Client parameter = new PARAMETER_Client();
            parameter.setName(request.getKeyname());
            parameter.setValue(sb.toString());
            parameters.add(parameter);

            try {
                final EditFactory editFactory = InjectorProvider.getInjector().getInstance(EditFactory.class);
                EditSession editChanges = editFactory.createSession(attributeLayer, parameters, null);
                BaseEditBatch batch = new BaseEditBatch<>(sdq, attributeLayer,
                        BaseEditController.toList(editChanges));

                MapServiceGroup<?> masterServiceGroup = MapServiceGroup.fromCurrentSession();
                masterServiceGroup.getEditService().getEditor(attributeLayer).execute(batch, attributeLayer.getAttributeSettings());

                final COMPLETE_EDIT_Client completeEdit = new COMPLETE_EDIT_Client();
                completeEdit.setLayerid(request.getLayerid());
                completeEdit.setFeatureid(request.getFeatureid());
                completeEdit.setKeyname(request.getKeyname());
                completeEdit.setKeyvalue(sb.toString());
                completeEdit.setSuccess(true);

                response.setCOMPLETE_EDIT(completeEdit);
            } catch (final InvalidValueException iex) {
                StatusTracker.getInstanceFromSession().setUserMessage(iex.getErrorCode(), iex.getErrorRecord().getLabel());
                ThrowableUtil.logWarn(Logs.CLIENT, "invalid upload edit values found", iex);
            } catch (final Exception e) {
                throw ThrowableUtil.wrap("failed to set up the values for upload editing", e);
            }

        } catch (final Exception e) {
            throw ThrowableUtil.wrap("failed to process the upload edit operation", e);
        }
    }

    /**
     * Rejects names that leave the folder after normalization: with folder /data/up, the name
     * ../x_stamp.png normalizes to /data/x_stamp.png and fails. Path.startsWith compares whole
     * path elements, so /data/upload does not count as inside /data/up. A name that normalizes to
     * the folder itself is also rejected.
     */
    private static void requireInsideFolder(final String folder, final String fileName) {
        final Path base = Paths.get(folder).toAbsolutePath().normalize();
        final Path target = base.resolve(fileName).normalize();
        if (!target.startsWith(base) || target.equals(base)) {
            throw ThrowableUtil.create("invalid upload file name (" + fileName + ")");
        }
    }

    @Override
    public void process(Request requestBean, RES_Client resBean) {
        processUpload((UPLOAD_EDIT_Client) requestBean, resBean);
    }
}
