/*
 * Encrypts a PDF held in memory with the com.lowagie PdfEncryptor and returns the encrypted bytes.
 * The file name is used only in the error message.
 */
package com.tormerel.core.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfEncryptor;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class PdfEncryption {

    private PdfEncryption() {
    }

    public static byte[] encryptPdf(final byte[] pdfContent, final String password, final String fileName) {
        PdfReader reader = null;

        try (ByteArrayOutputStream encryptedPdf = new ByteArrayOutputStream()) {
            // Registers Bouncy Castle as a JCE provider on every call. Security.addProvider
            // returns -1 and changes nothing when it is already installed.
            Security.addProvider(new BouncyCastleProvider());

            reader = new PdfReader(pdfContent);

            // The password's UTF-8 bytes are set as the owner password with a null user password.
            // A null password throws NullPointerException, which this catch does not handle.
            PdfEncryptor.encrypt(reader, encryptedPdf, null, password.getBytes("UTF-8"), 2084, false);

            return encryptedPdf.toByteArray();
        } catch (IOException | DocumentException e) {
            // IOException and DocumentException are rethrown wrapped, with the file name in the
            // message.
            throw ThrowableUtil.wrap("failed to create encrypted pdf from pdf (" + fileName + ")", e);
        } finally {
            if (reader != null) {
                // PdfReader is not in the try-with-resources, so it is closed here whether or not
                // encryption succeeded.
                reader.close();
            }
        }
    }
}
