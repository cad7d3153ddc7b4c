/*
 * Unmarshals XML from a resource, decoding it as UTF-8 after dropping a leading UTF-8 byte order
 * mark. The resource is first opened to compare its opening three bytes with the BOM. With a BOM,
 * the rest is buffered in memory; otherwise the resource is opened again from the start. I/O
 * failures are wrapped as unchecked exceptions naming the resource, and a trace line records
 * whether a schema was applied.
 */
package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.resource.Resource2;
import com.tormerel.core.util.xml.sax.SaxUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Source XML file to be used for JAXB unmarshalling.
 * 
 * Throws an unchecked exception if the file can not be read.
 * 
 */
public class XmlFileSource extends XmlSource {
  private final Resource2 resource;

  public XmlFileSource(JAXBContext jaxbContext, Resource2 resource) {
    super(jaxbContext);
    this.resource = resource;
  }

  @Override
  public void unmarshalWith(Unmarshaller unmarshaller) throws JAXBException {
    // The reader chain closes the stream returned by openStreamSkippingBom, whether it is the
    // in-memory copy or the reopened resource.
    try (InputStream inputStream = openStreamSkippingBom();
        InputStreamReader isr = new InputStreamReader(inputStream, CharsetType.UTF_8.getCharsetName());
        BufferedReader reader = new BufferedReader(isr)) {
      StreamSource source = new StreamSource(reader);
      unmarshaller.unmarshal(source);
      logUnmarshalled(unmarshaller);
    }
    catch (UnsupportedEncodingException e) {
      throw ThrowableUtil.wrap(e);
    }
    catch (IOException e) {
      throw ThrowableUtil.wrap("Failed to read the configuration file " + resource, e);
    }
  }

  private InputStream openStreamSkippingBom() throws IOException {
    try (InputStream stream = resource.openStream()) {
      try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
        byte[] bom = new byte[3];
        stream.read(bom);

        // If it's necessary to strip out the unicode BOM
        boolean isBom = true;
        // Compares byte by byte with SaxUtil.UTF8_BOM; the first mismatch stops the loop and
        // selects the reopen path.
        for (int ii = 0; ii < bom.length; ii++) {
          if (bom[ii] != SaxUtil.UTF8_BOM[ii]) {
            isBom = false;
            break;
          }
        }

        if (isBom) {
          // Copies everything after the three BOM bytes in chunks of up to 65535 bytes, so the
          // whole file is held in memory.
          byte[] buf = new byte[65535];
          int len = -1;
          while ((len = stream.read(buf)) != -1) {
            bos.write(buf, 0, len);
          }
          // The copy is needed because the try-with-resources closes the original stream when this
          // method returns.
          return new ByteArrayInputStream(bos.toByteArray());
        }
        else {
          // Reopen the resource from the start
          return resource.openStream();
        }
      }
    }
  }

  private void logUnmarshalled(Unmarshaller unmarshaller) {
    if (Logs.XML.isTraceEnabled()) {
      StringBuilder builder = new StringBuilder("XML File ").append(resource).append(" unmarshalled");
      // The schema is null when the binder has no validator or during the tolerant retry without a
      // schema.
      if (unmarshaller.getSchema() == null) {
        builder.append(" without validation");
      }
      Logs.XML.trace(builder.toString());
    }
  }
}
