/*
 * Pairs each preference constant with the exact key string used in the engine's option map;
 * getValue returns that string, as when the engine looks up HomeCountry to supply a country an
 * address lacks.
 */
package com.pb.spectrum.gav.data;

/**
 * The option names under which preferences are handed to the engine.
 */
public enum Options {

    HOME_COUNTRY("HomeCountry"),
    USE_NEW_API("UseNewAPI"),
    PROCESSING_ENGINE("ProcessingEngine"),
    CASING_OPTION("Casing"),
    RETURN_PARSED_ADDRESS("ReturnParsedAddress"),
    RETURN_INPUT_ADDRESS("ReturnInputAddress"),
    CITY_FALLBACK("CityFallback"),
    POSTAL_FALLBACK("PostalFallback"),
    MAXIMUM_RESULTS("MaximumResults"),
    RETURN_PRECISION_CODE("ReturnPrecisionCode"),
    RETURN_COUNTRY_SPECIFIC_FIELDS("ReturnCountrySpecificFields"),
    /**
     * Keys are spelled differently from constant names, e.g. name() gives
     * PREFER_POSTALCODE_OVER_CITY but the key is PreferPostalCodeOverCity, so use getValue.
     */
    PREFER_POSTALCODE_OVER_CITY("PreferPostalCodeOverCity"),
    MATCH_MODE("MatchMode"),
    MUSTMATCH_ADDRESSNUMBER("MustMatchAddressNumber"),
    MUSTMATCH_STREET("MustMatchStreet"),
    MUSTMATCH_CITY("MustMatchCity"),
    MUSTMATCH_LOCALITY("MustMatchLocality"),
    MUSTMATCH_STATE("MustMatchState"),
    MUSTMATCH_STATEPROVINCE("MustMatchStateProvince"),
    MUSTMATCH_POSTALCODE("MustMatchPostalCode");

    private final String value;

    Options(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
