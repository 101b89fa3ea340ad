/*
 * Runs the address wrapper once from the command line. args[0] is the configuration folder; each
 * later argument containing = becomes an address field, or the default country when named
 * HomeCountry, and any other describes a dictionary root as qualifier, countries and path. The
 * wrapper is built from those roots and initialized before anything is queried. Preferences are
 * set before validation, lookup and suggestion so the default country applies to them, and cleanup
 * comes last.
 */
package com.pb.spectrum.gav.example;

import com.pb.spectrum.gav.GavSystemProperties;
import com.pb.spectrum.gav.RemoteAddressGavEngineWrapper;
import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.GavResource;
import com.pb.spectrum.gav.data.SpdInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the host: configures the dictionary roots, starts the engine and runs each job once.
 * Arguments: CONFIG_DIR [QUALIFIER:COUNTRIES:PATH ...] [FIELD=VALUE ...]; a HomeCountry field sets
 * the default country instead of an address field.
 */
public class RemoteAddressExample {

    public static void main(String[] args) throws Exception {
        ArrayList<SpdInfo> spdInfos = new ArrayList<SpdInfo>();
        HashMap<String, String> address = new HashMap<String, String>();
        AddressConfigurationOptions preferences = new AddressConfigurationOptions();
        for (int i = 1; i < args.length; i++) {
            if (args[i].contains("=")) {
                // The limit of 2 keeps later equals signs in the value: Street=a=b gives key
                // Street and value a=b.
                String[] field = args[i].split("=", 2);
                if (field[0].equals("HomeCountry")) {
                    preferences.setDefaultCountry(field[1]);
                } else {
                    address.put(field[0], field[1]);
                }
            } else {
                // The limit of 3 lets the path keep its colons, so INTL:ALL:C:\dict gives
                // qualifier INTL, countries ALL and path C:\dict.
                String[] spd = args[i].split(":", 3);
                SpdInfo spdInfo = new SpdInfo();
                spdInfo.setQualifierName(spd[0]);
                spdInfo.setCountryCode(spd[1]);
                spdInfo.setSpdPath(spd[2]);
                spdInfos.add(spdInfo);
            }
        }
        GavResource gavResource = new GavResource();
        gavResource.setbuildGAVProp(spdInfos);
        GavSystemProperties systemProperties = new GavSystemProperties();
        systemProperties.setConfigLocation(args[0]);

        RemoteAddressGavEngineWrapper wrapper = new RemoteAddressGavEngineWrapper(gavResource, systemProperties);
        wrapper.initialize();
        System.out.println("GAV countries: " + wrapper.getGAVConfiguredCountries());
        System.out.println("GTA countries: " + wrapper.getGTAConfiguredCountries());
        System.out.println("Versions: " + wrapper.getVersion());
        System.out.println("Licences: " + wrapper.getCountryLicenseList());
        System.out.println("Expiry: " + wrapper.getGAMExpirationInfo());
        wrapper.setPreferences(preferences);
        try {
            // validateAddress takes the address first and options second; a GAVException is
            // printed so that lookup still runs.
            System.out.println("Validate: " + wrapper.validateAddress(address, new HashMap<String, String>()));
        } catch (GAVException e) {
            System.out.println("Validate error: " + e.getMessage());
        }
        try {
            // dbLookup takes options first, the reverse of validateAddress.
            System.out.println("Lookup: " + wrapper.dbLookup(new HashMap<String, String>(), address));
        } catch (GAVException e) {
            System.out.println("Lookup error: " + e.getMessage());
        }
        // Unlike the two calls above, an exception from suggest is not caught and ends main before
        // cleanup.
        System.out.println("Suggest: " + wrapper.suggest(new HashMap<String, String>(), address));
        System.out.println("Released: " + wrapper.cleanup(true));
    }
}
