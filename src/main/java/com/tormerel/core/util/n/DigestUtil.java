/*
 * Static helpers that hex-encode message digests of files, strings or raw bytes, Base64-encode and
 * decode byte data, and append a token query parameter to a URL. digestFile and digestString check
 * their argument and pass bytes to digest, which applies the default algorithm through digestWith;
 * the Base64 methods delegate to Apache Commons Codec.
 */
package com.tormerel.core.util.n;

import com.tormerel.comm.IShortLivedToken;
import com.tormerel.comm.IToken;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;

import org.apache.commons.codec.binary.Base64;

public class DigestUtil {

    /**
     * Algorithm name used by digest, built from this byte array with the platform default charset
     * when the class loads.
     */
    private static final String DEFAULT_ALGORITHM = new String(new byte[] {
            83, 72, 65, 45, 49
    });

    private DigestUtil() {
        // static access only
    }

    public static String digestFile(final File file) {
        if (file == null) {
            throw new IllegalArgumentException("File argument cannot be null!");
        }
        return digest(FileUtil.readAllBytes(file));
    }

    public static String digestString(final String str) {
        if (str == null) {
            throw new IllegalArgumentException("String argument cannot be null");
        }
        // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
        // the JVM's default encoding.
        final String digest = digest(str.getBytes());

        if (BuildInfo.isDebugBuild()) {
            Logs.UTIL.trace("Digest: " + str + " -> " + digest);
        }

        return digest;
    }

    public static String digest(final byte[] bytes) {
        return digestWith(bytes, DEFAULT_ALGORITHM);
    }

    public static String digestWith(final byte[] bytes, final String algorithm) {
        try {
            final MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes);
            final byte[] bDigest = md.digest();

            final StringBuilder sDigest = new StringBuilder();
            // Each digest byte is converted in order by TextUtil.toHexa and the pieces are
            // concatenated.
            for (int i = 0; i < bDigest.length; i++) {
                sDigest.append(TextUtil.toHexa(bDigest[i]));
            }

            return sDigest.toString();
        } catch (NoSuchAlgorithmException e) {
            throw ThrowableUtil.wrap(e);
        }
    }

    public static String base64Encode(final byte[] toEncode) {
        if (toEncode == null) {
            throw new IllegalArgumentException("Byte argument cannot be null");
        }
        return new String(Base64.encodeBase64(toEncode));
    }

    public static byte[] base64Decode(final String toDecode) {
        if (toDecode == null) {
            throw new IllegalArgumentException("String argument cannot be null");
        }
        // Decodes the platform-default-charset bytes of the string; base64DecodeUtf8 differs only
        // in using UTF-8 for this step.
        return Base64.decodeBase64(toDecode.getBytes());
    }

    public static byte[] base64DecodeUtf8(final String toDecode) {
        if (toDecode == null) {
            throw new IllegalArgumentException("String argument cannot be null");
        }
        return Base64.decodeBase64(toDecode.getBytes(Charset.forName(CharsetType.UTF_8.getCharsetName())));
    }


    public static String appendToken(final Optional<IToken> token, final String url) {
        if (url == null) {
            throw new IllegalArgumentException("url");
        }

        final StringBuilder sb = new StringBuilder(url);
        token.map(IShortLivedToken::getToken).ifPresent(t -> {
            sb.append((sb.toString().contains("?")) ? "&" : "?");
            sb.append("token").append("=");
            sb.append(t);
        });
        return sb.toString();
    }
}
