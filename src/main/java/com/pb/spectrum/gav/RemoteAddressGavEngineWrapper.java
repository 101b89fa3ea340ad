/*
 * Exposes the international, type-ahead and US address interfaces by forwarding the address,
 * lookup and configuration calls to a GavEngineInt built in initialize. initialize turns each
 * SpdInfo of the GavResource into a directory scan through CountryDataMappingCreator. It then
 * creates the engine from the resulting country-to-dictionary map and the list of SPD paths.
 * Construction only records the SPD paths, so nothing can be validated, looked up or suggested
 * until initialize has succeeded. setPreferences and suggest reshape their input, into an option
 * map or an ISO country, before delegating.
 */
package com.pb.spectrum.gav;

import com.pb.spectrum.gav.address.InternationalEngine;
import com.pb.spectrum.gav.address.TypeAhead;
import com.pb.spectrum.gav.address.USEngine;
import com.pb.spectrum.gav.common.GavEngineInt;
import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.GavResource;
import com.pb.spectrum.gav.data.Options;
import com.pb.spectrum.gav.data.SpdInfo;
import com.pb.spectrum.gav.data.TypeAheadException;
import com.pb.spectrum.gav.engine.GavEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Delegates to {@link GavEngine}
 *
 */
public class RemoteAddressGavEngineWrapper implements InternationalEngine, TypeAhead, USEngine {

    private static Log log = LogFactory.getLog(RemoteAddressGavEngineWrapper.class);

    /**
     * Rebuilt on each initialize call; holds the scan state of the most recent initialization.
     */
    private CountryDataMappingCreator mappingCreator = null;

    private GavEngineInt gavEngineInt;

    /**
     * Maps country codes to dictionary entries; taken from the mapping creator and handed to the
     * engine.
     */
    private Map<String, ArrayList<Map<String, String>>> countryDictionaryConfigurationMap;

    /**
     * Set from the fromBDQ constructor argument.
     */
    private boolean sdk = false;
    private final GavResource gavResource;

    private final GavSystemProperties gavSystemProperties;

    /**
     * Holds the SPD paths collected at construction by initDictionaryPaths.
     */
    private List<String> m_dictionaryPathLib;

    public RemoteAddressGavEngineWrapper(GavResource gavResource, GavSystemProperties gavSystemProperties) {
        this.gavResource = gavResource;
        this.gavSystemProperties = gavSystemProperties;
        // Only the dictionary path list is prepared here; the engine itself is created later, in
        // initialize.
        initProperties(gavResource, false);
    }

    public RemoteAddressGavEngineWrapper(GavResource gavResource, GavSystemProperties gavSystemProperties, boolean fromBDQ) {
        this.gavResource = gavResource;
        this.gavSystemProperties = gavSystemProperties;
        this.sdk = fromBDQ;
        initProperties(gavResource, fromBDQ);
    }

    private void initProperties(GavResource gavResource, boolean fromBDQ) {

        initDictionaryPaths(gavResource.getbuildGAVProp());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.pb.spectrum.gav.address.InternationalEngine#cleanup(boolean)
     */
    public HashMap<String, Object> cleanup(boolean b) throws GAVException {
        return gavEngineInt.cleanup(b);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.pb.spectrum.gav.address.InternationalEngine#validateAddress(java
     * .util.HashMap, java.util.HashMap)
     */
    public ArrayList<Map<String, Object>> validateAddress(HashMap<String, String> inputAddress,
            HashMap<String, String> optionAddress) throws GAVException {

        return gavEngineInt.validateAddress(inputAddress, optionAddress);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.pb.spectrum.gav.address.InternationalEngine#dbLookup(java.util.HashMap
     * , java.util.HashMap)
     */
    public ArrayList<Map<String, Object>> dbLookup(HashMap<String, String> optionsMap,
            HashMap<String, String> inputAddress) throws GAVException {

        return gavEngineInt.dbLookup(optionsMap, inputAddress);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.pb.spectrum.gav.address.InternationalEngine#setPreferences(com.pb.spectrum
     * .gav.data.AddressConfigurationOptions)
     */
    public void setPreferences(AddressConfigurationOptions optionSetter) throws GAVException {

        // The options object is flattened into string keys and values before the engine sees it.
        HashMap<String, String> options = getOptionMap(optionSetter);
        gavEngineInt.setPreferences(options);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pb.spectrum.gav.address.InternationalEngine#getVersion()
     */
    public Map<String, Set<String>> getVersion() throws GAVException {

        return gavEngineInt.getVersion();
    }

    /**
     * Must run before any delegating method: until it succeeds gavEngineInt stays null. A failed
     * scan, such as a US root without city.dir or a read error, is thrown as a GAVException.
     */
    public void initialize() throws GAVException {

        // Cleared first, so that a failed scan does not leave the creator from an earlier call in
        // place.
        mappingCreator = null;

        // For example, a config location "/opt/gav" becomes "/opt/gav/" on a system whose
        // separator is '/'.
        System.setProperty("config.location", gavSystemProperties.getConfigLocation()+File.separator);

        ArrayList<SpdInfo> spdInfos = gavResource.getbuildGAVProp();

        try {

            mappingCreator = createCountryToDictionaryMapping(spdInfos);
            countryDictionaryConfigurationMap = mappingCreator.getCountryDictionaryMap();
            
            // Paths are listed in the same order as the SPDs.
            List<String> spdPathList = spdInfos==null ? Collections.emptyList() : spdInfos.stream().map(spdInfo -> spdInfo.getSpdPath()).collect(Collectors.toList());
            gavEngineInt = new GavEngine(countryDictionaryConfigurationMap, spdPathList, gavSystemProperties.getConfigLocation(), gavSystemProperties.getRunTimeLibraries());

        } catch (GAVException e) {
            throw e;
        } catch (IOException e) {
            // Only the message of an IOException is kept in the wrapping GAVException.
            throw new GAVException(e.getMessage());
        }
    }

    /**
     * Booleans and the result limit are converted to strings, e.g. a maximum of 10 becomes "10".
     * The match mode is stored even when it is null, and the must-match flags are added only when
     * a match mode is set.
     */
    private HashMap<String, String> getOptionMap(AddressConfigurationOptions optionSetter) {
        HashMap<String, String> options = new HashMap<String, String>();
        options.put(Options.HOME_COUNTRY.getValue(), optionSetter.getDefaultCountry());
        options.put(Options.USE_NEW_API.getValue(), Boolean.toString(optionSetter.isUseNewAPI()));
        options.put(Options.PROCESSING_ENGINE.getValue(), optionSetter.getEnableGlobalAddressingEngine());
        options.put(Options.CASING_OPTION.getValue(), optionSetter.getCasing());
        options.put(Options.RETURN_PARSED_ADDRESS.getValue(), Boolean.toString(optionSetter.isReturnParsedAddress()));
        options.put(Options.RETURN_INPUT_ADDRESS.getValue(), Boolean.toString(optionSetter.isReturnInputAddress()));
        options.put(Options.CITY_FALLBACK.getValue(), Boolean.toString(optionSetter.isCityFallback()));
        options.put(Options.POSTAL_FALLBACK.getValue(), Boolean.toString(optionSetter.isPostalFallback()));
        options.put(Options.MAXIMUM_RESULTS.getValue(), Integer.toString(optionSetter.getMaximumResults()));
        options.put(Options.RETURN_PRECISION_CODE.getValue(), Boolean.toString(optionSetter.isReturnPrecisionCode()));
        options.put(Options.RETURN_COUNTRY_SPECIFIC_FIELDS.getValue(),
                Boolean.toString(optionSetter.isReturnCountrySpecificFields()));
        options.put(Options.PREFER_POSTALCODE_OVER_CITY.getValue(), Boolean.toString(optionSetter.isPreferPostalOverCity()));
        
        options.put(Options.MATCH_MODE.getValue(), optionSetter.getMatchMode());
        
        if(null != optionSetter.getMatchMode()){
	        options.put(Options.MUSTMATCH_ADDRESSNUMBER.getValue(), Boolean.toString(optionSetter.isMustMatchAddressNumber()));
	        options.put(Options.MUSTMATCH_STREET.getValue(), Boolean.toString(optionSetter.isMustMatchStreet()));
	        options.put(Options.MUSTMATCH_CITY.getValue(), Boolean.toString(optionSetter.isMustMatchCity()));
	        options.put(Options.MUSTMATCH_LOCALITY.getValue(), Boolean.toString(optionSetter.isMustMatchLocality()));
	        options.put(Options.MUSTMATCH_STATE.getValue(), Boolean.toString(optionSetter.isMustMatchState()));
	        options.put(Options.MUSTMATCH_STATEPROVINCE.getValue(), Boolean.toString(optionSetter.isMustMatchStateProvince()));
	        options.put(Options.MUSTMATCH_POSTALCODE.getValue(), Boolean.toString(optionSetter.isMustMatchPostCode()));
        }

        return options;

    }

    /**
     * @throws GAVException
     * @throws java.io.IOException
     */
    private CountryDataMappingCreator createCountryToDictionaryMapping(
            ArrayList<SpdInfo> spdInfos)
            throws IOException, GAVException {
    	// One creator is shared by all SPDs, so later SPDs see the entries from earlier ones. This
    	// sharing drives the US replacement rule and the skipping of directories already
    	// registered.
    	CountryDataMappingCreator mappingCreator = new CountryDataMappingCreator();


    	
        for (SpdInfo spdInfo : spdInfos) {

        	String path = spdInfo.getSpdPath();
        	
            String selectedGAVCountryList = spdInfo.getCountryCode();

            // Splits on commas with any surrounding whitespace, e.g. "FR , DE,ALL" gives [FR, DE,
            // ALL]; the resulting list is fixed-size.
            List<String> selectedCountryList = Arrays.asList(selectedGAVCountryList.split("\\s*,\\s*"));

            String spdQualifierName = spdInfo.getQualifierName();

            // The qualifier name decides whether the root is treated as a US database root.
            mappingCreator.scanRootDir(new File(path), selectedCountryList, spdQualifierName);

        }
        return mappingCreator;
    }

	@Override
	public HashMap<String, List<String>> getCountryLicenseList() {
		return gavEngineInt.getCountryLicenseList();
	}

	@Override
	public HashMap<String, Date> getGAMExpirationInfo() {
        return gavEngineInt.getGAMExpirationInfo();
    }

	@SuppressWarnings({"rawtypes"})
	public ArrayList<HashMap<String, Object>> suggest(HashMap options, HashMap input) throws TypeAheadException {
		// Stays empty if the engine throws; the GAVException is printed rather than passed on.
		ArrayList<HashMap<String, Object>> suggestions = new ArrayList<HashMap<String, Object>>();
		String inputCountry = (String)input.get("Country");
		String isoCountry = getValidCountry(inputCountry, false);
		// Writes the converted country back into the caller's input map before delegating.
		input.put("Country", isoCountry);

			try {
				suggestions = gavEngineInt.suggest(options, input);
			} catch (GAVException e) {
				e.printStackTrace();
			}

		return suggestions;
	}

	@Override
	public ArrayList<String> getGAVConfiguredCountries() throws GAVException {
		return gavEngineInt.getGAVConfiguredCountries();
	}

	@Override
	public ArrayList<String> getGTAConfiguredCountries() throws GAVException {
        return gavEngineInt.getGTAConfiguredCountries();
	}

	@Override
	public String getValidCountry(String inputCountry, boolean flag) {

		return gavEngineInt.getValidCountry(inputCountry, flag);
	}

	/**
	 * Collects the path of each SPD in order. As soon as an SPD with country code "USA" (in any
	 * case) is met, the list is replaced by a fixed-size one-element list and the loop stops.
	 */
	private void initDictionaryPaths(ArrayList<SpdInfo> spdProperty) {
		m_dictionaryPathLib= new ArrayList<String>();

		for (SpdInfo spdInfo:spdProperty) {
			if(null == spdProperty) continue;

			if(spdInfo.getCountryCode().equalsIgnoreCase("USA"))
			{
				 this.m_dictionaryPathLib = Arrays.asList(new String[] { gavResource.getbuildGAVProp().get(0).getSpdPath() });
				break;
			}
			else{
				try {
					String dictionaryPath = spdInfo.getSpdPath();
					this.m_dictionaryPathLib.add(dictionaryPath);
			} catch (NumberFormatException e)
			{
				try {
					throw new TypeAheadException("Incorrect Dictionary Count");
				} catch (TypeAheadException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	}
}
