package com.tormerel.functions.impl.externalapp3;

import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.ResultDisplayTarget;

/**
 * Specialized class of {@link ExternalAppHyperlink} that resolves and validates simple standard URLs, using the configuration object
 * {@link EXTERNALAPP_HYPERLINK_Config}.
 */
public class UrlHyperlink extends ExternalAppHyperlink {

    /**
     * Constructor.
     *
     * @param config the configuration.
     * @param target the target of the results.
     */
    public UrlHyperlink(EXTERNALAPP_HYPERLINK_Config config, ResultDisplayTarget target) {
        super(config, target);
    }

    @Override
    public Url resolve(String context) {
        // A null or non-matching string gives null; matching input is parsed unchanged, without
        // decoration or postfix.
        if (context != null) {
            if (UrlUtil.HTTP_URL_PATTERN.matcher(context).matches()) {
                return UrlFactory.INSTANCE.parseUrl(context);
            } else if (UrlUtil.HTTP_URL_FIND_PATTERN.matcher(context).matches()) {
                return UrlFactory.INSTANCE.parseUrl(context);
            }
        }
        return null;
    }

    @Override
    public boolean isHidden() {
        return true;
    }
}
