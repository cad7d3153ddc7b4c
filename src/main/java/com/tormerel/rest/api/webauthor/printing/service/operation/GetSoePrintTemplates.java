/*
 * Fetches print layout names from an SOE enabled map service on a worker thread, with a time
 * limit, using the same run and timeout pattern as GetGpPrintTemplates. fetchTemplates builds a
 * UserRestService for the URL with optional credentials, makes sure the stub is alive and runs a
 * PlotVersionLayoutsOp. It then maps each LAYOUT in the returned LAYOUTS to a PrintTemplateDto
 * holding its print page value.
 */
package com.tormerel.rest.api.webauthor.printing.service.operation;

import com.tormerel.comm.beans.plot.LAYOUT;
import com.tormerel.comm.beans.plot.LAYOUTS;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.agsrest.map.plot.PlotVersionLayoutsOp;
import com.tormerel.functions.geoserver.GeoServerStubFacade;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.printing.service.dto.PrintTemplateDto;
import com.tormerel.rest.api.webauthor.printing.service.dto.PrintTemplatesDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 30, timeUnit = TimeUnit.SECONDS)
public class GetSoePrintTemplates extends ARestOperationWithTimeout {

   private final String serviceUrl;
   private final Credentials credentials;

   public GetSoePrintTemplates(final String serviceUrl, final Credentials credentials) {
      this.serviceUrl = serviceUrl;
      this.credentials = credentials;
   }

   @Override
   public PrintTemplatesDto run() {
      // process logs UncheckedException at debug level before rethrowing it; other exceptions pass
      // through without being logged.
      final ResultTask<PrintTemplatesDto> task = new ResultTask<PrintTemplatesDto>(getClass().getName()) {
         @Override
         protected PrintTemplatesDto process() throws Exception {
            try {
               return fetchTemplates();
            } catch (final UncheckedException e) {
               if (Logs.CONTROLLER.isDebugEnabled()) {
                  Logs.CONTROLLER.debug(e.toString());
               }
               throw e;
            }
         }

         @Override
         public JobKind getExecutionType() {
            return CommonJob.COMMON;
         }
      };

      // A false left value means the task did not finish within the configured timeout. That case
      // is reported as OperationWithTimeoutException, and no result is returned.
      final Pair<Boolean, PrintTemplatesDto> pair = ThreadManager.getInstance().runWithTimeout(task, getTimeout(), getTimeUnit());

      if (!pair.getLeft()) {
         throw new OperationWithTimeoutException(task, getTimeout(), getTimeUnit());
      }

      return pair.getRight();
   }

   protected PrintTemplatesDto fetchTemplates() {
      // The result of ensureAlive is cast to PingableRestService. execute must run before toDto
      // reads the layouts from the op.
      final PlotVersionLayoutsOp op = new PlotVersionLayoutsOp((PingableRestService) GeoServerStubFacade.INSTANCE.ensureAlive(getRestService()));

      op.execute();

      return toDto(op);
   }

   private RestServiceBase getRestService() {
      // A null credentials value becomes an empty Optional rather than a null argument.
      return new UserRestService("", serviceUrl, Optional.ofNullable(credentials));
   }

   private static PrintTemplatesDto toDto(final PlotVersionLayoutsOp op) {
      return layoutsToDto(op.getLayouts());
   }

   private static PrintTemplatesDto layoutsToDto(final LAYOUTS layouts) {
      final PrintTemplatesDto dto = new PrintTemplatesDto();

      dto.addAll(toTemplateDtos(layouts));

      return dto;
   }

   private static List<PrintTemplateDto> toTemplateDtos(final LAYOUTS layouts) {
      final List<PrintTemplateDto> list = new ArrayList<>();

      for (final LAYOUT layout : layouts.getLAYOUTS()) {
         // Each layout adds one entry, holding only its print page, in the order the op returned
         // them.
         list.add(new PrintTemplateDto(layout.getPrintpage()));
      }

      return list;
   }
}
