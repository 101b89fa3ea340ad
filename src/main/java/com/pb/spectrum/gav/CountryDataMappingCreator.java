/*
 * Scans SPD root directories and builds, for each country code, a list of dictionary entries that
 * map a dictionary kind ("GAV" or "GTA") to a directory path. scanRootDir is the only entry point.
 * For the two US qualifiers it records the root itself as the US dictionary. Otherwise it walks
 * each immediate subdirectory, reads the country from its dictionarydesc.properties and, if that
 * country was selected, registers the directory through createMapping. Repeated calls on one
 * instance share and extend the same maps, so the order of roots decides US replacement and which
 * duplicate paths are skipped.
 */
package com.pb.spectrum.gav;

import com.pb.spectrum.gav.common.GavEngineInt;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.engine.GavEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The maps are created lazily on the first scanRootDir call, so the getters return null until a
 * scan has run.
 */
public class CountryDataMappingCreator {

    private static Log log = LogFactory.getLog(CountryDataMappingCreator.class);
    private static final String DICTIONARY_DESC="dictionarydesc.properties";
    private static final String DICTIONARY_PATH="DICTIONARY_PATH";
    private static final String US = "US";
    private static final String US_DOMESTIC_FILE = "dpv.db";
	private static final String US_NON_DOMESTIC_FILE = "city.dir";
	private static final String US_DOMESTIC = "GAV_US_DOM";
	private static final String US_NON_DOMESTIC = "GAV_US_NON_DOM";
	private static final String GL_SERVER = "gaserver.ini";

    /**
     * Maps a country code to its dictionary entries; each entry maps "GAV" and/or "GTA" to one
     * directory path, e.g. "FR" -> [{GAV=/d/fr1}, {GAV=/d/fr2, GTA=/d/fr2}].
     */
    private HashMap<String, ArrayList<Map<String, String>>> countryDictionaryConfigurationMap;
	/**
	 * Holds the paths of directories already registered by createMapping, so each directory is
	 * added at most once across all roots scanned by this instance.
	 */
	private Set<String> configCountryPropertySet;
    /**
     * Maps a country code to the ';'-joined parent paths of its registered directories; only
     * createMapping reads and writes it.
     */
    private Map<String, String> countryPathMap;

    private boolean isInitDone = false;

    /**
     * Maps a country code to the name returned by GavEngine.getValidCountry, or to "World" for
     * codes containing "XWG".
     */
    private Map<String, String> countryNameMap;

    private void init() {
        countryPathMap = new HashMap<String, String>();
        countryDictionaryConfigurationMap = new HashMap<String, ArrayList<Map<String, String>>>();
        configCountryPropertySet = new HashSet<String>();
        countryNameMap = new HashMap<String, String>();

        isInitDone = true;
    }

    /**
     * A rootDir that is not a directory, or cannot be listed, gives null from listFiles and is
     * skipped without error. Only direct subdirectories are examined, not deeper levels, and one
     * named "lib" is ignored.
     */
    public void scanRootDir(File rootDir, List<String> selectedCountryList, String spdInfo) throws IOException, GAVException {

        if (!isInitDone) {
            init();
        }

        if (rootDir.listFiles() != null) {

			// The SPD qualifier, not the selected country list, decides US handling; for these two
			// qualifiers the selected countries are never consulted.
			if (spdInfo.equals(US_DOMESTIC) || spdInfo.equals(US_NON_DOMESTIC) ) {
				configureUSDBPath(rootDir);
			} else {
				for (File file : rootDir.listFiles()) {
					if (file.isDirectory() && !file.getName().equals("lib")) {
						handleDataDir(file, selectedCountryList);
					}
				}
			}
        }
    }

	/**
	 * The first US root must contain city.dir or the scan fails. A later root replaces the
	 * recorded US path only when the recorded directory lacks dpv.db and the new one has it.
	 * Example: /a with only city.dir, then /b with dpv.db, leaves US -> [{GAV=/b}]; a third root
	 * /c with dpv.db then changes nothing, because /b already has it.
	 */
	private void configureUSDBPath(File rootDir) throws GAVException {
		Map<String, String> typePathMap;
		ArrayList<Map<String, String>> usDBList;
		typePathMap= new HashMap<String, String>();
		usDBList= new ArrayList<Map<String, String>>(1);
		if (!countryDictionaryConfigurationMap.containsKey(US)) {
			if (isValidDataDirectory(rootDir, US_NON_DOMESTIC_FILE)) {
				typePathMap.put("GAV", rootDir.getPath());
			} else {
				throw  new GAVException("No valid US dictionary: " + rootDir.getPath());
			}

			usDBList.add(typePathMap);
			countryDictionaryConfigurationMap.put(US, usDBList);
		} else {
			if ( !isValidDataDirectory(new File(countryDictionaryConfigurationMap.get(US).get(0).get("GAV")), US_DOMESTIC_FILE)
					&& isValidDataDirectory(rootDir, US_DOMESTIC_FILE)) {
				// The old entry is removed and a fresh one-entry list is stored, so after a
				// replacement US holds exactly one entry.
				countryDictionaryConfigurationMap.get(US).remove(0);
				Map<String, String> typePathUpdatedMap;
				ArrayList<Map<String, String>> usUpdatedDBList;
				typePathUpdatedMap = new HashMap<String, String>();
				usUpdatedDBList = new ArrayList<Map<String, String>>(1);
				typePathUpdatedMap.put("GAV", rootDir.getPath());
				usUpdatedDBList.add(typePathUpdatedMap);
				countryDictionaryConfigurationMap.put(US, usUpdatedDBList);
			}
		}
	}

	/**
	 * Looks for the file under a "server" subfolder, e.g. <dir>/server/gaserver.ini.
	 */
	private static boolean isValidGLDataDirectory(File file, String fileName) {
		return new File(file.getAbsolutePath() + "/server/" + fileName).exists();
	}

	/**
	 * True when the named file sits directly in the directory; only its existence is checked.
	 */
	private static boolean isValidDataDirectory(File file, String fileName) {
		return new File(file.getAbsolutePath() + "/" + fileName).exists();
	}

    /**
     * Reads the country from dictionarydesc.properties and registers the directory if the country
     * was selected. When a description names an unselected country, the method returns at once.
     */
    private void handleDataDir(File dataDir, List<String> selectedCountryList ) throws GAVException {
        //File to check whether the directory containing data files is valid
        //If yes, identify its country and other information
        String fileName;
        // Stays null when the directory has no dictionarydesc.properties, and then nothing is
        // registered.
        String countryCode = null;

        for (File file : dataDir.listFiles()) {
            if (!file.isDirectory()) {
                fileName = file.getName();

                if (fileName.equals(DICTIONARY_DESC)) {
                    countryCode = getCountryCode(file);

                    // With "ALL" selected, a null code passes this test but is then skipped by the
                    // null check below. With a specific list, a null code fails contains and ends
                    // the scan of this directory.
                    if (selectedCountryList.contains("ALL") || selectedCountryList.contains(countryCode)) {
                        if (countryCode != null) {
                            String countryCodeVal;
                            if (countryCode.contains("XWG")) {
                                countryCodeVal = "World";
                            }
                            else
                            {
                                // A new engine is built for each directory only to turn the code
                                // into a country name.
                                GavEngineInt gavEngineInt = new GavEngine();
                                countryCodeVal = gavEngineInt.getValidCountry(countryCode,true);
                            }

                                countryNameMap.put(countryCode, countryCodeVal);
                                createMapping(dataDir, countryCode, selectedCountryList);
                            }
                        }
                    else
                    {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Appends this directory as one more dictionary for the country and records its parent in a
     * ';'-separated path list, e.g. "/d/a" then "/d/b" gives "/d/a;/d/b".
     */
    private void createMapping(File dataDir, String countryCode, List<String> selectedCountryList) {
        ArrayList<Map<String, String>> dictionariesInfoList = new ArrayList<Map<String, String>>();
        StringBuffer pathStr = new StringBuffer();
        if (selectedCountryList.contains(countryCode) || selectedCountryList.contains("ALL"))
        {
            // Starting from the stored value keeps the parents recorded earlier in the joined
            // list.
            if (countryPathMap.containsKey(countryCode)) {
                pathStr.append(countryPathMap.get(countryCode));
            }

            if (countryDictionaryConfigurationMap.containsKey(countryCode))
            {
                // Reuses the stored list object, so the add below extends the existing entry list
                // in place.
                dictionariesInfoList = countryDictionaryConfigurationMap.get(countryCode);
            }

            // A directory whose path was already recorded is not added again, whatever its kind.
            if ((isValidGavDataDir(dataDir) || isValidGtaDataDir(dataDir)||isValidGLDataDirectory(dataDir,GL_SERVER)) && !configCountryPropertySet.contains(dataDir.getPath())){
				configCountryPropertySet.add(dataDir.getPath());
                HashMap<String,String> dictionaryTypeInfoMap = new HashMap<String,String>();

                // Global-addressing data (server/gaserver.ini) is recorded under the GAV key. A
                // directory holding both GAV and GTA files gets one entry with both keys pointing
                // to the same path.
                if (isValidGavDataDir(dataDir)|| isValidGLDataDirectory(dataDir, GL_SERVER)) {
                    dictionaryTypeInfoMap.put("GAV", dataDir.getPath());
                }
                if (isValidGtaDataDir(dataDir)) {
                    dictionaryTypeInfoMap.put("GTA", dataDir.getPath());
                }
                dictionariesInfoList.add(dictionaryTypeInfoMap);
				countryDictionaryConfigurationMap.put(countryCode, dictionariesInfoList);

                if (pathStr.length() > 0) {
                    pathStr.append(";");
                }
                // The parent of the data directory, not the directory itself, is recorded.
                pathStr.append(dataDir.getParent());
            }
            // Runs even when nothing was added, and then rewrites the same value.
            countryPathMap.put(countryCode, pathStr.toString());
        }
    }

    /**
     * Matches names ending in "adr" or "jdr". The suffix test has no dot, so any name ending in
     * those letters counts. A directory that cannot be listed gives null and returns false.
     */
    private boolean isValidGavDataDir(File dataDir) {
        FilenameFilter dataFileFilter = new  FilenameFilter() {
            public boolean accept(File dir, String name) {

                if (name.endsWith("adr") || name.endsWith("jdr")) {
                     return true;
                }
                return false;
            }
        };

        File[] files = dataDir.listFiles(dataFileFilter);
        if (files != null && files.length > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same test as isValidGavDataDir, but for names ending in "rdx" or "qad".
     */
    private boolean isValidGtaDataDir(File dataDir) {
        FilenameFilter dataFileFilter = new  FilenameFilter() {
            public boolean accept(File dir, String name) {

                if (name.endsWith("rdx") || name.endsWith("qad")) {
                    return true;
                }
                return false;
            }
        };

        File[] files = dataDir.listFiles(dataFileFilter);
        if (files != null && files.length > 0) {
            return true;
        }

        return false;
    }

    /**
     * Takes the supportedCountries property and keeps only its first comma-separated value, e.g.
     * "DE,AT,CH" gives "DE"; spaces around the value are not trimmed. A missing file is logged and
     * thrown as a GAVException. Other read errors are printed and null is returned. The stream is
     * closed in finally either way.
     */
    private String getCountryCode(File dictionaryDescFile) throws GAVException {
        Properties properties;
        String countryCode = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(dictionaryDescFile);
            properties = new Properties();
            properties.load(inputStream);
            String supportedCountries =  properties.getProperty("supportedCountries");
            if (supportedCountries.contains(",")) {
                String[] countryList = supportedCountries.split(",");
                countryCode = countryList [0];
            }
            else
            {
                countryCode = supportedCountries;
            }

        } catch (FileNotFoundException e) {
            log.error("No dictionary description file for: " + dictionaryDescFile.getPath());
            throw new GAVException("No dictionary description file for: "+ dictionaryDescFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally  {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return countryCode;
    }

	/**
	 * Returns the live map, not a copy, so later scans on this instance change what the caller
	 * holds.
	 */
	public HashMap<String, ArrayList<Map<String, String>>> getCountryDictionaryMap() {
		return countryDictionaryConfigurationMap;
	}
	public Map<String, String> getGetCountryCodeMap() {
		return countryNameMap;
	}
	/**
	 * After a replacement, later scans write country names into the supplied map.
	 */
	public void setGetCountryCodeMap(Map<String, String> countryNameMap) {
		this.countryNameMap = countryNameMap;
	}
}
