/*
 * Converts a RestHost into the AGS_HOST_Client bean. It fills the address and ArcGIS version text
 * first, then the host type and token types, then the gateway-only properties, and last the
 * expected printing version. Gateway properties are added only for hosts that implement
 * SoeGatewayHost. License and SOC heap values come through an AdminDirectoryLookup taken from the
 * injector, and they stay unset when the lookup finds nothing. The TimedAction passed at
 * construction is shared by all calls and gets one block per mapped host plus progress messages.
 */
package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.comm.beans.wocomm_cs.AGS_HOST_Client;
import com.tormerel.comm.beans.wocomm_cs.AGS_LICENSE_Client;
import com.tormerel.comm.beans.wocomm_cs.AGS_TOKEN_TYPE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.admin.AdminDirectoryClient;
import com.tormerel.functions.geoserver.agsrest.admin.AdminDirectoryLookup;
import com.tormerel.functions.geoserver.agsrest.licenses.features.LicenseFeature;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.esriprint.EsriPrintVersion;

import java.util.Set;

import org.apache.log4j.Level;

/**
 * Maps {@link RestHost} to a {@link AGS_HOST_Client bean}.
 */
public class HostClientMapper  {
  /**
   * Timing log shared by every mapping call; toHostClient opens its block and the gateway steps
   * add messages to it.
   */
  private final TimedAction log;

    public HostClientMapper(final TimedAction log) {
        this.log = log;
        }

    /**
     * Maps a host to a client object.
     *
     * @param host an ARCGIS host
     * @return the mapped object
     */
    public AGS_HOST_Client toHostClient(final RestHost host) {
        // The finally block ends the log block on every path, including when an exception escapes;
        // endBlock runs even when the log was disabled and beginBlock was skipped.
        try {
            if (log.isEnabled()) {
                log.beginBlock(String.format("Rendering host %s", host.getHostName())); // NON-NLS
            }
            final AGS_HOST_Client client = new AGS_HOST_Client();
            client.setAddress(host.getSourceName());

            client.setAgs_Ver(host.getAgsVersionText());

            // A failure while resolving the host type or its token types is only logged as a
            // warning, so the bean is still returned, with those fields filled only as far as they
            // got.
            try {
                // fill host type
                fillHostTypes(host, client);
            } catch (final Exception e) {
                if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                    Logs.GEOSERVER.warn("FAILED :: Host type cannot be resolved. Host attribute 'on_premises' will be ignored: " + e);
                }
            }

            // set server OAP values
            fillSoeGatewayProperties(host, client);

            // Runs for every host, gateway or not, because it needs only the ArcGIS version.
            fillPrintingVersion(host, client);

            return client;
        } finally {
            log.endBlock("Done!"); // NON-NLS
        }
    }

    /**
     * Lists every token type the host type supports, not only the enabled ones, and marks an entry
     * enabled when the host's enabled set contains it. For example, if two types are supported and
     * only the first is enabled, two entries are added: the first enabled, the second not.
     */
    private static void fillHostTypes(final RestHost host, final AGS_HOST_Client client) {
        final ArcGisHostType authType = host.getHostType();
        client.setHost_Type(authType.getLabel());
        client.setOn_Premises(authType.isOnPremise());

        final Set<TokenType> resolvedTypes = host.getEnabledTokenTypes();

        // get list of supported token types
        for (final TokenType tt : authType.getTokenTypes()) {
            final AGS_TOKEN_TYPE_Client ttClient = new AGS_TOKEN_TYPE_Client();
            ttClient.setType(tt.getLabel());
            ttClient.setEnabled(resolvedTypes.contains(tt));
            client.getAGS_TOKEN_TYPES().add(ttClient);
        }
    }

    private void fillSoeGatewayProperties(final RestHost host, final AGS_HOST_Client client) {
        // Plain hosts have no gateway data, so nothing more is filled for them.
        if (!(host instanceof SoeGatewayHost)) {
            return;
        }

        log.addMessage("SOE Gateway properties (versions)..."); // NON-NLS

        final SoeGatewayHost soeHost = (SoeGatewayHost) host;

        fillSoeVersion(soeHost, client);

        fillWoeVersion(soeHost, client);

        fillSoiRequestGuardVersion(soeHost, client);

        fillLogicalCoresCount(soeHost, client);

        fillLicenseCount(soeHost, client);

        fillSocMaxHeapSize(soeHost, client);
	}

    private static void fillSoeVersion(final SoeGatewayHost host, final AGS_HOST_Client client) {
		client.setSoe_Ver(host.getSoeVersionText());
		}

    private static void fillSoiRequestGuardVersion(final SoeGatewayHost host, final AGS_HOST_Client client) {
        client.setSoi_Request_Guard_Version(host.getSoiRequestGuardVersionText());
    }

    private static void fillWoeVersion(final SoeGatewayHost host, final AGS_HOST_Client client) {
		// Without a known SOE version the expected-version field is left unset.
		if (host.hasSoeVersion()) {
            client.setWoe_Version_Expected(host.getVertigisPrintingVersionExpected());
		    }
		}

    private static void fillPrintingVersion(final RestHost host, final AGS_HOST_Client client) {
        final EsriPrintVersion printVersion = EsriPrintVersion.resolve(host.getAgsVersion());

        client.setVertigis_Printing_Version_Expected(printVersion.toString());
    }


    private static void fillLogicalCoresCount(final SoeGatewayHost host, final AGS_HOST_Client client) {
		client.setLogical_Cores_Count(host.getLogicalCoresCount());
    }

    private void fillLicenseCount(final SoeGatewayHost host, final AGS_HOST_Client client) {
        log.addMessage("Count of licensed ArcGIS Server cores..."); // NON-NLS

        // The license and heap steps each resolve the lookup from the injector on every call.
        final AdminDirectoryLookup lookup = InjectorHolder.getInjector()
                .getInstance(AdminDirectoryLookup.class);

        // If no admin client is found for the host, or it reports no licenses, the license field
        // stays unset.
        lookup.findAdminClient(host)
                .flatMap(AdminDirectoryClient::findLicenses)
                .ifPresent(license -> {
                    client.setAGS_LICENSE(toLicenseClient(license));
                });
            }

    private static AGS_LICENSE_Client toLicenseClient(final LicenseFeature license) {
        final AGS_LICENSE_Client client = new AGS_LICENSE_Client();
        client.setName(license.getDisplayName());
        client.setCore_Count(license.getCoreCount());
        return client;
    }



    private void fillSocMaxHeapSize(final SoeGatewayHost host, final AGS_HOST_Client client) {
        log.addMessage("SOC max heap size..."); // NON-NLS

        final AdminDirectoryLookup lookup = InjectorHolder.getInjector()
                .getInstance(AdminDirectoryLookup.class);

        // The machine is matched by the host name taken from the host URL; with no admin client or
        // no matching machine the heap size stays unset.
        lookup.findAdminClient(host)
                .flatMap(n -> n.findMachine(host.getHostName()))
                .ifPresent(machine -> client.setAgs_Soc_Max_Heap_Size(machine.getMaxHeapSize()));
            }

}
