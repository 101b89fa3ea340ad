/*
 * Declares the address operations a host calls: validation and lookup each return a list of
 * candidate maps, cleanup returns a report map, and preferences arrive as an
 * AddressConfigurationOptions object rather than a raw option map.
 */
package com.pb.spectrum.gav.address;

import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.GAVException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Address validation and lookup for the countries whose dictionaries are configured.
 */
public interface InternationalEngine {

    HashMap<String, Object> cleanup(boolean b) throws GAVException;

    ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
            HashMap<String, String> optionAddress) throws GAVException;

    /**
     * Options come first and the address second, the reverse of validateAddress.
     */
    ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap,
            HashMap<String, String> inputAddress) throws GAVException;

    void setPreferences(AddressConfigurationOptions optionSetter) throws GAVException;

    Map<String, Set<String>> getVersion() throws GAVException;

    HashMap<String, List<String>> getCountryLicenseList();

    HashMap<String, Date> getGAMExpirationInfo();

    ArrayList<String> getGAVConfiguredCountries() throws GAVException;

    ArrayList<String> getGTAConfiguredCountries() throws GAVException;
}
