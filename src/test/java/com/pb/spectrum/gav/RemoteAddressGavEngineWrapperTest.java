/*
 * Exercises the wrapper end to end on folders built by the shared dictionary helper. Before each
 * test, an intl root selected as ALL holds a deu folder with a GAV file and a fra folder with a
 * GTA file. A GAV_US_NON_DOM root for USA holds city.dir, and an empty folder serves as the
 * configuration location. Each test starts its own wrapper from these, covering start-up, country
 * resolution, validation, lookup, suggestion and cleanup.
 */
package com.pb.spectrum.gav;

import static com.pb.spectrum.gav.CountryDataMappingCreatorTest.dictionary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pb.spectrum.gav.data.AddressConfigurationOptions;
import com.pb.spectrum.gav.data.GAVException;
import com.pb.spectrum.gav.data.GavResource;
import com.pb.spectrum.gav.data.SpdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoteAddressGavEngineWrapperTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File config;
    private File deu;
    private GavResource gavResource = new GavResource();
    private GavSystemProperties systemProperties = new GavSystemProperties();

    @Before
    public void makeDictionaries() throws Exception {
        File intl = temp.newFolder("intl");
        deu = dictionary(intl, "deu", "DEU", "de.adr");
        dictionary(intl, "fra", "FRA", "fr.rdx");
        File us = dictionary(temp.getRoot(), "us", null, "city.dir");
        config = temp.newFolder("config");
        gavResource.setbuildGAVProp(new ArrayList<SpdInfo>(Arrays.asList(
                spd("INTL", "ALL", intl), spd("GAV_US_NON_DOM", "USA", us))));
        systemProperties.setConfigLocation(config.getPath());
    }

    private static SpdInfo spd(String qualifier, String countries, File path) {
        SpdInfo spdInfo = new SpdInfo();
        spdInfo.setQualifierName(qualifier);
        spdInfo.setCountryCode(countries);
        spdInfo.setSpdPath(path.getPath());
        return spdInfo;
    }

    private RemoteAddressGavEngineWrapper started() throws GAVException {
        RemoteAddressGavEngineWrapper wrapper = new RemoteAddressGavEngineWrapper(gavResource, systemProperties);
        wrapper.initialize();
        return wrapper;
    }

    /**
     * Takes alternating keys and values, so it needs an even number of arguments; address() gives
     * an empty map.
     */
    private static HashMap<String, String> address(String... fields) {
        HashMap<String, String> address = new HashMap<String, String>();
        for (int i = 0; i < fields.length; i += 2) {
            address.put(fields[i], fields[i + 1]);
        }
        return address;
    }

    @Test
    public void initializeConfiguresTheEngineFromTheRoots() throws Exception {
        RemoteAddressGavEngineWrapper wrapper = new RemoteAddressGavEngineWrapper(gavResource, systemProperties, true);
        wrapper.initialize();

        // The property is expected with a trailing separator, e.g. a config path /tmp/x/config
        // becomes /tmp/x/config/.
        assertEquals(config.getPath() + File.separator, System.getProperty("config.location"));
        // US comes from the non-domestic root, keyed US rather than USA, and the list is sorted.
        assertEquals(Arrays.asList("DEU", "US"), wrapper.getGAVConfiguredCountries());
        assertEquals(Arrays.asList("FRA"), wrapper.getGTAConfiguredCountries());
        assertEquals(Collections.singleton(deu.getPath()), wrapper.getVersion().get("DEU"));

        // Points the US root at an empty folder; @Before rebuilds the resource for every test, so
        // this change does not leak.
        gavResource.getbuildGAVProp().get(1).setSpdPath(temp.newFolder("us-empty").getPath());
        try {
            started();
            fail("a US root without city.dir must fail the start");
        } catch (GAVException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("us-empty"));
        }
    }

    @Test
    public void licencesAndExpiryAreEmpty() throws Exception {
        RemoteAddressGavEngineWrapper wrapper = started();
        assertTrue(wrapper.getCountryLicenseList().isEmpty());
        assertTrue(wrapper.getGAMExpirationInfo().isEmpty());
    }

    @Test
    public void validationUsesTheHomeCountryAndNeedsADictionary() throws Exception {
        RemoteAddressGavEngineWrapper wrapper = started();
        AddressConfigurationOptions preferences = new AddressConfigurationOptions();
        preferences.setDefaultCountry("Germany");
        wrapper.setPreferences(preferences);

        // The address has no Country, so the home country supplies it and comes back as the code
        // DEU.
        Map<String, Object> answer = wrapper.validateAddress(address("City", "Berlin"), address()).get(0);
        assertEquals("DEU", answer.get("Country"));
        assertEquals("Berlin", answer.get("City"));
        // Options come first here; the lowercase two-letter us resolves to USA even though the
        // configured key is US.
        assertEquals("USA", wrapper.dbLookup(address(), address("Country", "us")).get(0).get("Country"));
        try {
            // FRA has only a GTA folder, so validation is refused.
            wrapper.validateAddress(address("Country", "FRA"), address());
            fail("France has no validation dictionary");
        } catch (GAVException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("FRA"));
        }
    }

    @Test
    public void suggestNormalizesTheCountryAndNeedsATypeAheadDictionary() throws Exception {
        RemoteAddressGavEngineWrapper wrapper = started();
        // A mutable map, since the test then checks that suggest rewrote its Country in place.
        HashMap<String, String> input = address("Country", "France", "City", "Par");

        assertEquals("Par", wrapper.suggest(address(), input).get(0).get("City"));
        assertEquals("FRA", input.get("Country"));
        // DEU has only a GAV folder; here the wrapper is expected to return an empty list rather
        // than throw.
        assertTrue(wrapper.suggest(address(), address("Country", "DEU")).isEmpty());
    }

    @Test
    public void getValidCountryResolvesBothWays() throws Exception {
        RemoteAddressGavEngineWrapper wrapper = started();
        assertEquals("Germany", wrapper.getValidCountry("DEU", true));
        assertEquals("DEU", wrapper.getValidCountry("germany", false));
        assertEquals("USA", wrapper.getValidCountry("US", false));
        assertEquals("Atlantis", wrapper.getValidCountry("Atlantis", true));
    }

    @Test
    public void cleanupReleasesEveryCountry() throws Exception {
        RemoteAddressGavEngineWrapper wrapper = started();

        // The report lists every configured country in sorted order, FRA included although it has
        // only a GTA folder.
        assertEquals(Arrays.asList("DEU", "FRA", "US"), wrapper.cleanup(true).get("Countries"));
        assertTrue(wrapper.getGAVConfiguredCountries().isEmpty());
        assertTrue(wrapper.getGTAConfiguredCountries().isEmpty());
    }
}
