/*
 * Turns a subclass's name/value parameters into an HTTP request: for GET they are added to the
 * held Url when the Url is requested, and for POST they become a form-style body of UTF-8 bytes.
 * Subclasses supply only the parameters, through getParameters, which is called again each time
 * the Url or the body is built.
 */
package com.tormerel.core.util.json;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.request.AbstractRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url2.Url;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class ParameterizedUrlRequest extends AbstractRequest {
    private final Url url;

    protected ParameterizedUrlRequest (Url url) {
        super(null);
        this.url = url;
    }

    protected abstract List<NvParameter> getParameters();

    @Override
    public final Url getUrlWorker () {
        // Only GET puts the parameters into the Url; POST sends them in the body instead.
        if (getRequestMethod() == RequestMethod.GET)
            for (NvParameter p : getParameters())
                url.addParameter(p);

        return url;
    }

    @Override
    public ContentBytes getPostBody () {
        if (getRequestMethod() == RequestMethod.POST) {
            try (ByteArrayOutputStream os = new ByteArrayOutputStream();) {
                // The separator starts empty so the first pair has no leading "&"; for a="x y" and
                // b="1" with encoding on, the body is "a=x+y&b=1".
                String join = "";

                for (NvParameter p : getParameters()) {
                    // Names and values are URL-encoded as UTF-8, so "&" or "=" inside a value
                    // does not change the body's meaning; a value that is already encoded stays.
                    os.write(join.getBytes(CharsetType.UTF_8.getCharsetName()));
                    os.write(URLEncoder.encode(p.getName(), CharsetType.UTF_8.getCharsetName()).getBytes(CharsetType.UTF_8.getCharsetName()));
                    os.write("=".getBytes(CharsetType.UTF_8.getCharsetName()));
                    os.write((p.shouldEncodingBeAppliedOnTheValue() ? URLEncoder.encode(p.getValue(), CharsetType.UTF_8.getCharsetName()) : p.getValue()).getBytes(CharsetType.UTF_8.getCharsetName()));
                    join = "&";
                }

                // ByteArrayOutputStream.close has no effect, so the returned supplier can still
                // read the bytes after the try block; an empty parameter list yields null rather
                // than an empty body.
                if (os.size() > 0)
                    return os::toByteArray;
            } catch (Exception ex) {
                throw ThrowableUtil.wrap("failed to build json parameters for POSTing", ex);
            }
        }
        // Any request method other than POST has no body.
        return null;
    }

    @Override
    public Optional<Authentication> getAuthenticationIfApplicable () {
        return Optional.empty();
    }

    @Override
    public String toString () {
        ToStringBuilder builder = new ToStringBuilder(this,
                ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("url", url);

        return builder.toString();
    }
}
