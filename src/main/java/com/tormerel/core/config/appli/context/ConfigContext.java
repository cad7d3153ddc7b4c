package com.tormerel.core.config.appli.context;

import com.tormerel.core.config.appli.Accessor;
import com.tormerel.core.config.ConfigUnmarshaller;
import com.tormerel.core.util.xml.bind.IXmlValidator;

/**
 * JAXB Context Manager.
 */
public class ConfigContext extends ConfigUnmarshaller {
    /**
     * Creates a new ConfigContext for the package com.tormerel.core.config.appli.
     * @param iXmlValidator the validator handed to the unmarshaller
     */
    public ConfigContext(final IXmlValidator iXmlValidator) {
        // Binds this unmarshaller to the appli package and its Accessor; classes moved out of that
        // package are no longer known to the context.
        super(iXmlValidator, "com.tormerel.core.config.appli", new Accessor());
    }
}
