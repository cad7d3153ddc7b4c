/*
 * Writes an OAuth challenge response as a JPG or PNG image, choosing the format from the
 * negotiated media type. The encoder is given only that format.
 */
package com.tormerel.rest.provider.image;

import com.google.inject.Singleton;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.rest.filter.aaa.OAuthChallengeDto;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

/**
 * Provide writer methods of an OAuth verification code to be created in an
 * image format.
 *
 *
 */
@Singleton
@Provider
@Produces({"image/jpg", "image/png"})
public class OAuthChallengeImageWriter implements MessageBodyWriter<OAuthChallengeDto> {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Accepts every entity type and media type, so the @Produces list is what limits when this
        // writer is used.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeTo(OAuthChallengeDto t, Class<?> type, Type genericType, Annotation[] annotations,
            MediaType mediaType, MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
            throws IOException {
        EImageFormat imageFormat = toImageFormat(mediaType);
        entityStream.write(ImageEncoder.encode(imageFormat));
    }

    // Media type parameters are dropped because only type and subtype are joined. For example,
    // "IMAGE/JPG" lowercases to "image/jpg" and gives JPG.
    private static EImageFormat toImageFormat(MediaType mediaType) {
        String type = StringUtils.lowerCase(mediaType.getType() + "/" + mediaType.getSubtype());

        switch (type) {
            case "image/jpg":
                return EImageFormat.JPG;
            // Any other value falls through to PNG, including "image/jpeg".
            default:
            case "image/png":
                return EImageFormat.PNG;
        }
    }
}
