/*
 * Holds one GIS service per Bing map type plus one for the ADDRESS geocoder, and hands them out by
 * descriptor. It also validates Bing tokens and caches the results. createService turns a
 * BingMapService2's initialization error into the variant to use: communication failures give
 * NOT_CONNECTED, an invalid token gives the map type's unlicensed variant, and anything else gives
 * the requested type. validateToken, reached through both newException and authenticate, sends an
 * image request with the trimmed token. Valid and unauthorized outcomes stay cached until flush,
 * and getCulture reads back the key of a token cached as valid. As a Guice singleton, the services
 * and the cache are shared by everyone who injects it.
 */
package com.tormerel.functions.geoserver.bing;

import com.google.inject.Singleton;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.AuthenticationFailedException;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.bing.request.ImageRequest;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantA;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class BingServiceManager
        implements BingEnvironment, UserProvider
{
    /**
     * Filled only in the constructor; a descriptor that was never put here makes
     * getServiceInstance throw.
     */
    private final Map<BingServiceDescriptor<?>, GisService<ServiceVariantA>> serviceByMapType;
    /**
     * Latitudes beyond these bounds are pulled back to them, so 90.0 becomes 85.05112878 and -90.0
     * becomes -85.05112878.
     */
    private static final double MIN_LATITUDE = -85.05112878D;
    private static final double MAX_LATITUDE = 85.05112878D;
    /**
     * Longitudes are held just inside ±180, so -180.0 becomes -179.9999.
     */
    private static final double MIN_LONGITUDE = -179.9999D;
    private static final double MAX_LONGITUDE = 179.9999D;
    // validated tokens; a null value marks a valid token
    private final Map<String, UncheckedException> tokenErrors;

    public BingServiceManager()
    {
        this.serviceByMapType = new HashMap();

        this.serviceByMapType.put(BingMapType.ROADS, new BingMapService(BingMapType.ROADS));
        this.serviceByMapType.put(BingMapType.AERIAL, new BingMapService(BingMapType.AERIAL));
        this.serviceByMapType.put(BingMapType.HYBRID, new BingMapService(BingMapType.HYBRID));
        this.serviceByMapType.put(BingMapType.ROADS_NOT_LICENSED, new BingMapService(BingMapType.ROADS_NOT_LICENSED));
        this.serviceByMapType.put(BingMapType.AERIAL_NOT_LICENSED, new BingMapService(BingMapType.AERIAL_NOT_LICENSED));
        this.serviceByMapType.put(BingMapType.HYBRID_NOT_LICENSED, new BingMapService(BingMapType.HYBRID_NOT_LICENSED));
        this.serviceByMapType.put(BingMapType.NOT_CONNECTED, new BingMapService(BingMapType.NOT_CONNECTED));
        // The geocoder entry holds a BingServiceImpl, while createService asks only for
        // BingMapType keys, whose entries are all BingMapService instances.
        this.serviceByMapType.put(BingGeocoder.ADDRESS, new BingServiceImpl(BingGeocoder.ADDRESS));

        this.tokenErrors = new HashMap();
    }

    @Override
    public <T extends GisService<?>> T getServiceInstance(BingServiceDescriptor<T> descriptor)
    {
        if (this.serviceByMapType.containsKey(descriptor))
        {
            // The cast is unchecked, so a caller whose T does not match the stored class gets a
            // ClassCastException where it uses the result.
            return (T)this.serviceByMapType.get(descriptor);
        }

        throw ThrowableUtil.wrap("no map service instantiated for map type (" + descriptor + ")", null);
    }


    @Override
    public String getCulture()
    {
        // Returns the key of the first entry cached as valid. HashMap order is unspecified, so
        // with several valid tokens any one of them may come back. Returns null when no token has
        // validated since the last flush.
        for (Map.Entry entry : this.tokenErrors.entrySet())
        {
            if (entry.getValue() == null)
            {
                return (String)entry.getKey();
            }
        }

        return null;
    }


    @Override
    public BingMapService createService(BingMapService2 service)
    {
        BingMapService instance = getServiceInstance(resolveMapType(service));
        // The instance is shared by everyone asking for that map type, so setting the error here
        // also changes it for all of them.
        instance.setError(service.getInitError());
        return instance;
    }


    private static BingMapType resolveMapType(BingMapService2 service)
    {
        UncheckedException error = service.getInitError();
        // A communication failure wins over the token check, so a failed connection gives
        // NOT_CONNECTED even for a licensed type.
        if ((error instanceof UrlCommunicatorException))
        {
            return BingMapType.NOT_CONNECTED;
        }

        if ((error != null) && (error.isCode(CLIENT_ERROR_CODE.BING_TOKEN_INVALID)))
        {

            return service.getMapType().getUnlicensedVariant();
        }

        return service.getMapType();
    }


    @Override
    public Collection<GisService<ServiceVariantA>> getServices()
    {
        // Returns the map's live values view rather than a copy.
        return this.serviceByMapType.values();
    }


    @Override
    public void flush()
    {
        // After clearing, the next validation of any token contacts Bing again, and getCulture
        // returns null until a token validates.
        this.tokenErrors.clear();
    }


    @Override
    public UncheckedException newException(String bingToken)
    {
        // Returns null for a valid token and the recorded or wrapped error otherwise.
        return validateToken(bingToken);
    }

    @Override
    public UncheckedException authenticate(String token)
    {
        return validateToken(token);
    }


    @Override
    public double clampLongitude(double longitude)
    {
        if (longitude < MIN_LONGITUDE)
        {
            return MIN_LONGITUDE;
        }

        if (longitude > MAX_LONGITUDE)
        {
            return MAX_LONGITUDE;
        }

        return longitude;
    }


    @Override
    public double clampLatitude(double latitude)
    {
        if (latitude < MIN_LATITUDE)
        {
            return MIN_LATITUDE;
        }

        if (latitude > MAX_LATITUDE)
        {
            return MAX_LATITUDE;
        }

        return latitude;
    }


    private UncheckedException validateToken(String bingToken)
    {
        // The cache is keyed by the trimmed token, so " abc " and "abc" share one entry; a null
        // token makes trim throw.
        String trimmed = bingToken.trim();
        if (!trimmed.equals(bingToken))
        {
            ThrowableUtil.logWarn(Logs.CONFIG, "Configured bing token contained whitespace characters, trimmed.", null);
        }

        // Uses containsKey rather than get, so a token cached as valid, whose stored value is
        // null, returns null without another request.
        if (this.tokenErrors.containsKey(trimmed))
        {
            return this.tokenErrors.get(trimmed);
        }
        try
        {
            AUrlResponse response = new ImageRequest(trimmed).execute();
            // Only an image response counts as success, and only then is the token cached as
            // valid.
            if (!(response instanceof ImageResponse))
            {
                throw ThrowableUtil.wrap("invalid response type for bing token validity request (" + response.getClass() + ")", null);
            }

            this.tokenErrors.put(trimmed, null);
            return null;

        }
        catch (UrlCommunicatorException urlCommunicatorException)
        {
            // Only an HTTP 401 marks the token invalid and caches it; other communication failures
            // are rethrown without caching.
            if (urlCommunicatorException.isResponseCode(HttpResponseCode.UNAUTHORIZED))
            {
                return recordTokenError(trimmed, urlCommunicatorException);
            }

            throw urlCommunicatorException;

        }
        catch (AuthenticationFailedException authenticationException)
        {
            return recordTokenError(trimmed, authenticationException);

        }
        catch (Exception e)
        {
            // Any other failure is logged and returned but not cached, so the next call for this
            // token tries Bing again.
            UncheckedException ex = ThrowableUtil.wrap("failed to validate bing token", e);
            ex.log();
            return ex;
        }
    }


    private UncheckedException recordTokenError(String bingToken, Exception e)
    {
        String msg = "Failed to validate bing token, please get a valid bing token (https://www.bingmapsportal.com/)";
        // Carries BING_TOKEN_INVALID, which resolveMapType maps to the map type's unlicensed
        // variant.
        UncheckedException ex = new UncheckedException(msg, e, CLIENT_ERROR_CODE.BING_TOKEN_INVALID);

        if (Logs.GEOSERVER.isDebugEnabled())
        {
            Logs.GEOSERVER.debug(msg);
        }

        // Stays cached until flush, so later calls with this token return this same exception.
        this.tokenErrors.put(bingToken, ex);
        return ex;
    }
}
