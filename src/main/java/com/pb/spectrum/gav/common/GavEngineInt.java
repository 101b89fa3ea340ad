package com.pb.spectrum.gav.common;

import com.pb.spectrum.gav.data.GAVException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The address engine as the wrapper and the dictionary scan call it.
 */
public interface GavEngineInt {

    /**
     * Resolves a country code or name: flag true gives the country's name, false its ISO 3166
     * alpha-3 code. What cannot be resolved comes back unchanged.
     */
    String getValidCountry(String inputCountry, boolean flag);

    HashMap<String, Object> cleanup(boolean b) throws GAVException;

    ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
            HashMap<String, String> optionAddress) throws GAVException;

    /**
     * Options come first and the address second, the reverse of validateAddress.
     */
    ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap,
            HashMap<String, String> inputAddress) throws GAVException;

    /**
     * Keys are the option names from Options, such as "HomeCountry". The wrapper builds this map
     * from AddressConfigurationOptions.
     */
    void setPreferences(HashMap<String, String> options) throws GAVException;

    /**
     * Each configured country with the set of its dictionary folders.
     */
    Map<String, Set<String>> getVersion() throws GAVException;

    HashMap<String, List<String>> getCountryLicenseList();

    HashMap<String, Date> getGAMExpirationInfo();

    /**
     * Raw maps, with the options first. This throws GAVException, whereas TypeAhead.suggest throws
     * TypeAheadException.
     */
    @SuppressWarnings({"rawtypes"})
    ArrayList<HashMap<String, Object>> suggest(HashMap options, HashMap input) throws GAVException;

    ArrayList<String> getGAVConfiguredCountries() throws GAVException;

    ArrayList<String> getGTAConfiguredCountries() throws GAVException;
}
