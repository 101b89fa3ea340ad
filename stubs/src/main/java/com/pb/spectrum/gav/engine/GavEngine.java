/*
 * Stand-in for the address engine. The real engine is native code (the runtime libraries that
 * GavSystemProperties names) reading licensed dictionary files, and it is not rebuilt here. This
 * stand-in holds no address data and no licence: it answers from the dictionary map and the
 * address it is given, and it refuses every licence.
 */
package com.pb.spectrum.gav.engine;

import com.pb.spectrum.gav.common.GavEngineInt;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.Options;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Serves an address for a country only when the dictionary map gives that country a folder of the
 * needed type ("GAV" for validation and lookup, "GTA" for type-ahead); the one candidate it
 * answers is the input with its country as an ISO 3166 alpha-3 code.
 */
public class GavEngine implements GavEngineInt {

    private Map<String, ArrayList<Map<String, String>>> dictionaries;

    private Map<String, String> preferences = new HashMap<String, String>();

    public GavEngine() {
        this(new HashMap<String, ArrayList<Map<String, String>>>(), null, null, null);
    }

    public GavEngine(Map<String, ArrayList<Map<String, String>>> dictionaries, List<String> spdPaths,
            String configLocation, String runTimeLibraries) {
        this.dictionaries = dictionaries;
    }

    public String getValidCountry(String inputCountry, boolean flag) {
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            String name = locale.getDisplayCountry(Locale.ENGLISH);
            if (code.equalsIgnoreCase(inputCountry) || locale.getISO3Country().equalsIgnoreCase(inputCountry)
                    || name.equalsIgnoreCase(inputCountry)) {
                return flag ? name : locale.getISO3Country();
            }
        }
        return inputCountry;
    }

    public HashMap<String, Object> cleanup(boolean b) {
        HashMap<String, Object> released = new HashMap<String, Object>();
        released.put("Countries", new ArrayList<String>(new TreeSet<String>(dictionaries.keySet())));
        dictionaries = new HashMap<String, ArrayList<Map<String, String>>>();
        preferences = new HashMap<String, String>();
        return released;
    }

    public ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
            HashMap<String, String> optionAddress) throws GAVException {
        ArrayList<Map<String, Object>> candidates = new ArrayList<Map<String, Object>>();
        candidates.add(candidate(inputAddress, "GAV"));
        return candidates;
    }

    public ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap,
            HashMap<String, String> inputAddress) throws GAVException {
        return validateAddress(inputAddress, optionsMap);
    }

    public void setPreferences(HashMap<String, String> options) {
        preferences = new HashMap<String, String>(options);
    }

    public Map<String, Set<String>> getVersion() {
        Map<String, Set<String>> versions = new HashMap<String, Set<String>>();
        for (Map.Entry<String, ArrayList<Map<String, String>>> country : dictionaries.entrySet()) {
            Set<String> folders = new TreeSet<String>();
            for (Map<String, String> dictionary : country.getValue()) {
                folders.addAll(dictionary.values());
            }
            versions.put(country.getKey(), folders);
        }
        return versions;
    }

    public HashMap<String, List<String>> getCountryLicenseList() {
        return new HashMap<String, List<String>>();
    }

    public HashMap<String, Date> getGAMExpirationInfo() {
        return new HashMap<String, Date>();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArrayList<HashMap<String, Object>> suggest(HashMap options, HashMap input) throws GAVException {
        ArrayList<HashMap<String, Object>> suggestions = new ArrayList<HashMap<String, Object>>();
        suggestions.add(candidate(input, "GTA"));
        return suggestions;
    }

    public ArrayList<String> getGAVConfiguredCountries() {
        return configuredCountries("GAV");
    }

    public ArrayList<String> getGTAConfiguredCountries() {
        return configuredCountries("GTA");
    }

    private ArrayList<String> configuredCountries(String type) {
        Set<String> countries = new TreeSet<String>();
        for (Map.Entry<String, ArrayList<Map<String, String>>> country : dictionaries.entrySet()) {
            for (Map<String, String> dictionary : country.getValue()) {
                if (dictionary.containsKey(type)) {
                    countries.add(country.getKey());
                }
            }
        }
        return new ArrayList<String>(countries);
    }

    /**
     * The address's "Country", else the home country, must have a dictionary of the given type.
     */
    private HashMap<String, Object> candidate(Map<String, String> input, String type) throws GAVException {
        String country = input.get("Country");
        if (country == null) {
            country = preferences.get(Options.HOME_COUNTRY.getValue());
        }
        String code = getValidCountry(country, false);
        for (String key : configuredCountries(type)) {
            if (getValidCountry(key, false).equalsIgnoreCase(code)) {
                HashMap<String, Object> answer = new HashMap<String, Object>(input);
                answer.put("Country", code);
                return answer;
            }
        }
        throw new GAVException("No " + type + " dictionary for country: " + country);
    }
}
