/*
 * Checks what scanning a dictionary root registers, on folders built fresh for each test by the
 * dictionary helper, which the wrapper test also imports. A folder's kind is expected to follow
 * from the files it holds, and its country from dictionarydesc.properties, limited to the
 * selection. Scanning one root twice must not duplicate folders. Between the two US qualifiers the
 * domestic root wins in either order, and a US root lacking city.dir is refused.
 */
package com.pb.spectrum.gav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.pb.spectrum.gav.data.GAVException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CountryDataMappingCreatorTest {

    /**
     * A fresh folder per test, deleted afterwards, so each test can create intl without clashing.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Makes root/name holding a dictionarydesc.properties for the country (none when null) and
     * the given empty files, which may lie in subfolders.
     */
    static File dictionary(File root, String name, String country, String... files) throws IOException {
        File dir = new File(root, name);
        dir.mkdirs();
        if (country != null) {
            FileWriter writer = new FileWriter(new File(dir, "dictionarydesc.properties"));
            writer.write("supportedCountries=" + country + "\n");
            writer.close();
        }
        for (String file : files) {
            File data = new File(dir, file);
            data.getParentFile().mkdirs();
            data.createNewFile();
        }
        return dir;
    }

    @Test
    public void scanRegistersSelectedDictionariesByKind() throws Exception {
        File root = temp.newFolder("intl");
        File deu = dictionary(root, "deu", "DEU,AUT", "de.adr");
        File fra = dictionary(root, "fra", "FRA", "fr.rdx");
        File ita = dictionary(root, "ita", "ITA", "server/gaserver.ini");
        File world = dictionary(root, "world", "XWG", "w.jdr");
        dictionary(root, "lib", "ESP", "es.adr");
        dictionary(root, "nld", "NLD", "nl.adr");
        CountryDataMappingCreator creator = new CountryDataMappingCreator();

        creator.scanRootDir(root, Arrays.asList("DEU", "FRA", "ITA", "XWG", "ESP"), "INTL");

        Map<String, ?> dictionaries = creator.getCountryDictionaryMap();
        // Four countries: NLD and AUT are not selected, and ESP's folder is named lib, which the
        // scan is expected to skip.
        assertEquals(4, dictionaries.size());
        // Each country maps to one kind-to-folder map: a .adr file marks a GAV folder, a .rdx a
        // GTA folder, and server/gaserver.ini and .jdr also mark GAV.
        assertEquals(Collections.singletonList(Collections.singletonMap("GAV", deu.getPath())), dictionaries.get("DEU"));
        assertEquals(Collections.singletonList(Collections.singletonMap("GTA", fra.getPath())), dictionaries.get("FRA"));
        assertEquals(Collections.singletonList(Collections.singletonMap("GAV", ita.getPath())), dictionaries.get("ITA"));
        assertEquals(Collections.singletonList(Collections.singletonMap("GAV", world.getPath())), dictionaries.get("XWG"));
        Map<String, String> names = creator.getGetCountryCodeMap();
        // Names are kept only for the four registered countries, with XWG named World.
        assertEquals(4, names.size());
        assertEquals("Germany", names.get("DEU"));
        assertEquals("World", names.get("XWG"));
    }

    @Test
    public void scanningOneRootTwiceKeepsEachFolderOnce() throws Exception {
        File root = temp.newFolder("intl");
        File deu = dictionary(root, "deu", "DEU", "de.adr", "de.rdx");
        dictionary(root, "fra", "FRA", "fr.rdx");
        dictionary(root, "ita", "ITA", "server/gaserver.ini");
        CountryDataMappingCreator creator = new CountryDataMappingCreator();
        List<String> all = Collections.singletonList("ALL");

        creator.scanRootDir(root, all, "INTL");
        creator.scanRootDir(root, all, "INTL");

        for (String country : Arrays.asList("DEU", "FRA", "ITA")) {
            assertEquals(country, 1, creator.getCountryDictionaryMap().get(country).size());
        }
        // deu holds both .adr and .rdx, so one map carries both kinds for the same path.
        Map<String, String> both = creator.getCountryDictionaryMap().get("DEU").get(0);
        assertEquals(deu.getPath(), both.get("GAV"));
        assertEquals(deu.getPath(), both.get("GTA"));
    }

    @Test
    public void usRootsPreferTheDomesticOneAndNeedCityDir() throws Exception {
        File nonDomestic = dictionary(temp.getRoot(), "us-non-dom", null, "city.dir");
        File domestic = dictionary(temp.getRoot(), "us-dom", null, "city.dir", "dpv.db");
        List<String> usa = Collections.singletonList("USA");

        // Both scan orders run, each with a fresh creator so no state carries over.
        for (File[] order : new File[][] {{nonDomestic, domestic}, {domestic, nonDomestic}}) {
            CountryDataMappingCreator creator = new CountryDataMappingCreator();
            // The == identity check works because order holds the same File objects as domestic
            // and nonDomestic.
            creator.scanRootDir(order[0], usa, order[0] == domestic ? "GAV_US_DOM" : "GAV_US_NON_DOM");
            creator.scanRootDir(order[1], usa, order[1] == domestic ? "GAV_US_DOM" : "GAV_US_NON_DOM");
            // The key is US although the selection says USA, and the domestic root wins over the
            // non-domestic one.
            assertEquals(Collections.singletonList(Collections.singletonMap("GAV", domestic.getPath())),
                    creator.getCountryDictionaryMap().get("US"));
        }

        CountryDataMappingCreator creator = new CountryDataMappingCreator();
        try {
            // This root holds dpv.db but no city.dir and is the first US root the new creator
            // sees.
            creator.scanRootDir(dictionary(temp.getRoot(), "us-empty", null, "dpv.db"), usa, "GAV_US_DOM");
            fail("a first US root without city.dir must be refused");
        } catch (GAVException e) {
            // A refused root must leave no partial US entry behind.
            assertFalse(creator.getCountryDictionaryMap().containsKey("US"));
        }
    }
}
