/*
 * Compresses responses with gzip when the client's Accept-Encoding contains "gzip": a
 * GzipResponseWrapper is passed down the chain and finished after the chain returns. Other
 * requests pass through unchanged. As an AFilter subclass, it receives already wrapped objects
 * and, when debug is enabled, adds progress messages and compression statistics to the per-thread
 * chrono. The compression threshold given to the wrapper comes from the compressionThreshold init
 * parameter and defaults to 5000.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.util.EHttpRequestHeader;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

public class GzipFilter extends AFilter {

   /** Gzip encoding method. */
   public static final String GZIP = "gzip";

   private static final int DEFAULT_COMPRESSION_THRESHOLD = 5000;

   /**
    * Set once in init and read by every request.
    */
   private int compressionThreshold;

   @Override
   public void doFilter( final IHttpRequestWrapper request,
                         final ResponseWrapper2 response,
                         final FilterChain chain )
            throws IOException, ServletException {
      if ( isChronoEnabled() ) {
         // The URL is passed through PasswordMasker before it is logged, and it is built only when
         // the chrono is enabled.
         logChrono( "GzipFilter, (" + PasswordMasker.maskPassword( getRequestUrl( request ) ) + "), doFilter entered..." ); //$NON-NLS-1$
      }
      final long startTime = System.currentTimeMillis();

      final String acceptEncoding = request.getHeaderValue( EHttpRequestHeader.ACCEPT_ENCODING );

      // Plain substring match: "gzip, deflate" matches, and so does "x-gzip", but "GZIP" does not,
      // since indexOf is case-sensitive.
      if ( acceptEncoding != null && acceptEncoding.indexOf( GZIP ) != -1 ) {
         logChrono( "GzipFilter, setting up response wrapper..." ); //$NON-NLS-1$
         // Wraps the underlying servlet response, not the ResponseWrapper2.
         final GzipResponseWrapper gzipResponse =
                  new GzipResponseWrapper( response.getServletResponse(), compressionThreshold );
         logChrono( "GzipFilter (acceptGZIP=true), before continuing in filter chain..." ); //$NON-NLS-1$
         chain.doFilter( request.getServletRequest(), gzipResponse );
         logChrono( "GzipFilter, about to finalize content..." ); //$NON-NLS-1$
         // Called only after the chain returns normally; it is skipped when the chain throws.
         gzipResponse.finishResponse();
         if ( isChronoEnabled() ) {
            logCompressionStats( gzipResponse, startTime );
         }
         // Returning here means the closing "doFilter end" message is logged only on the path
         // without gzip.
         return;
      } else {
         logChrono( "GzipFilter (acceptGZIP=false), before continuing in filter chain..." ); //$NON-NLS-1$
         chain.doFilter( request.getServletRequest(), response.getServletResponse() );
         if ( isChronoEnabled() ) {
            logChrono( "GzipFilter, gzip not supported - Request duration: " //$NON-NLS-1$
                       + ( System.currentTimeMillis() - startTime ) );
         }
      }
      logChrono( "GzipFilter,  doFilter end" ); //$NON-NLS-1$
   }

   private static void logCompressionStats( final GzipResponseWrapper response, final long startTime ) {
      final StringBuilder statistics = new StringBuilder( "GzipFilter " ); //$NON-NLS-1$
      // For a 304, only the status is printed; otherwise a line looks like "GzipFilter , status:
      // 200, uncompressed size: 12000, compressed size: 3000 - duration (ms): 15 - compression
      // time (ms): 4".
      if ( response.getStatus() == 304 ) {
         statistics.append( ", status: " ) //$NON-NLS-1$
                   .append( 304 );
      } else {
         statistics.append( ", status: " ) //$NON-NLS-1$
                   .append( response.getStatus() ).append( ", uncompressed size: " ) //$NON-NLS-1$
                   .append( response.getUncompressedSize() ).append( ", compressed size: " ) //$NON-NLS-1$
                   .append( response.getCompressedSize() );
      }
      statistics.append( " - duration (ms): " ) //$NON-NLS-1$
                .append( System.currentTimeMillis() - startTime );
      statistics.append( " - compression time (ms): " ) //$NON-NLS-1$
                .append( response.getCompressionTime() );
      logChrono( statistics.toString() );
   }

   @Override
   public void init( final FilterConfig filterConfig ) {
      try {
         // A missing parameter makes parseInt(null) throw NumberFormatException, so the threshold
         // falls back to 5000 and the exception goes to ErrorUtil.handleThrowable.
         compressionThreshold = Integer.parseInt( filterConfig.getInitParameter( "compressionThreshold" ) ); //$NON-NLS-1$
      } catch ( final Exception x ) {
         compressionThreshold = DEFAULT_COMPRESSION_THRESHOLD;
         ErrorUtil.handleThrowable( x );
      }
   }
}
