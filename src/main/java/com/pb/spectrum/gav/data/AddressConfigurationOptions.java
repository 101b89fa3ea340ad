/*
 * Holds address preferences as a plain mutable bean: each getter returns its field and each setter
 * stores the value as given, without checks, so null strings, negative counts or unknown mode
 * names pass through unchanged. Unset fields keep Java's defaults: null for the strings, false for
 * the flags and zero for maximumResults. No field depends on another inside this class, so keeping
 * related settings consistent is up to the caller.
 */
package com.pb.spectrum.gav.data;

/**
 * The caller's address preferences, turned into engine options by the wrapper's setPreferences.
 * The must-match flags reach the engine only when a match mode is set.
 */
public class AddressConfigurationOptions {

    /**
     * Takes a country code or an English name; the wrapper test sets Germany and expects validated
     * addresses that lack a Country to carry DEU.
     */
    private String defaultCountry;

    /**
     * A primitive flag, so it reads false, not absent, until set.
     */
    private boolean useNewAPI;

    /**
     * A string, not a flag like useNewAPI, so any text, including null, is stored as given.
     */
    private String enableGlobalAddressingEngine;

    /**
     * Free text with no fixed set of values checked here; null until set.
     */
    private String casing;

    private boolean returnParsedAddress;

    private boolean returnInputAddress;

    private boolean cityFallback;

    private boolean postalFallback;

    /**
     * Zero until set; the setter accepts any int, negative values included.
     */
    private int maximumResults;

    private boolean returnPrecisionCode;

    private boolean returnCountrySpecificFields;

    /**
     * Independent of cityFallback and postalFallback; this class does not reconcile the three.
     */
    private boolean preferPostalOverCity;

    /**
     * Null until set; the setter does not check the string against any list of modes.
     */
    private String matchMode;

    private boolean mustMatchAddressNumber;

    private boolean mustMatchStreet;

    private boolean mustMatchCity;

    /**
     * Separate from mustMatchCity, so either can be set without the other.
     */
    private boolean mustMatchLocality;

    private boolean mustMatchState;

    /**
     * Separate from mustMatchState; the two are not kept in step.
     */
    private boolean mustMatchStateProvince;

    private boolean mustMatchPostCode;

    public String getDefaultCountry() {
        return defaultCountry;
    }

    public void setDefaultCountry(String defaultCountry) {
        this.defaultCountry = defaultCountry;
    }

    public boolean isUseNewAPI() {
        return useNewAPI;
    }

    public void setUseNewAPI(boolean useNewAPI) {
        this.useNewAPI = useNewAPI;
    }

    public String getEnableGlobalAddressingEngine() {
        return enableGlobalAddressingEngine;
    }

    public void setEnableGlobalAddressingEngine(String enableGlobalAddressingEngine) {
        this.enableGlobalAddressingEngine = enableGlobalAddressingEngine;
    }

    public String getCasing() {
        return casing;
    }

    public void setCasing(String casing) {
        this.casing = casing;
    }

    public boolean isReturnParsedAddress() {
        return returnParsedAddress;
    }

    public void setReturnParsedAddress(boolean returnParsedAddress) {
        this.returnParsedAddress = returnParsedAddress;
    }

    public boolean isReturnInputAddress() {
        return returnInputAddress;
    }

    public void setReturnInputAddress(boolean returnInputAddress) {
        this.returnInputAddress = returnInputAddress;
    }

    public boolean isCityFallback() {
        return cityFallback;
    }

    public void setCityFallback(boolean cityFallback) {
        this.cityFallback = cityFallback;
    }

    public boolean isPostalFallback() {
        return postalFallback;
    }

    public void setPostalFallback(boolean postalFallback) {
        this.postalFallback = postalFallback;
    }

    public int getMaximumResults() {
        return maximumResults;
    }

    public void setMaximumResults(int maximumResults) {
        this.maximumResults = maximumResults;
    }

    public boolean isReturnPrecisionCode() {
        return returnPrecisionCode;
    }

    public void setReturnPrecisionCode(boolean returnPrecisionCode) {
        this.returnPrecisionCode = returnPrecisionCode;
    }

    public boolean isReturnCountrySpecificFields() {
        return returnCountrySpecificFields;
    }

    public void setReturnCountrySpecificFields(boolean returnCountrySpecificFields) {
        this.returnCountrySpecificFields = returnCountrySpecificFields;
    }

    public boolean isPreferPostalOverCity() {
        return preferPostalOverCity;
    }

    public void setPreferPostalOverCity(boolean preferPostalOverCity) {
        this.preferPostalOverCity = preferPostalOverCity;
    }

    public String getMatchMode() {
        return matchMode;
    }

    public void setMatchMode(String matchMode) {
        this.matchMode = matchMode;
    }

    public boolean isMustMatchAddressNumber() {
        return mustMatchAddressNumber;
    }

    public void setMustMatchAddressNumber(boolean mustMatchAddressNumber) {
        this.mustMatchAddressNumber = mustMatchAddressNumber;
    }

    public boolean isMustMatchStreet() {
        return mustMatchStreet;
    }

    public void setMustMatchStreet(boolean mustMatchStreet) {
        this.mustMatchStreet = mustMatchStreet;
    }

    public boolean isMustMatchCity() {
        return mustMatchCity;
    }

    public void setMustMatchCity(boolean mustMatchCity) {
        this.mustMatchCity = mustMatchCity;
    }

    public boolean isMustMatchLocality() {
        return mustMatchLocality;
    }

    public void setMustMatchLocality(boolean mustMatchLocality) {
        this.mustMatchLocality = mustMatchLocality;
    }

    public boolean isMustMatchState() {
        return mustMatchState;
    }

    public void setMustMatchState(boolean mustMatchState) {
        this.mustMatchState = mustMatchState;
    }

    public boolean isMustMatchStateProvince() {
        return mustMatchStateProvince;
    }

    public void setMustMatchStateProvince(boolean mustMatchStateProvince) {
        this.mustMatchStateProvince = mustMatchStateProvince;
    }

    public boolean isMustMatchPostCode() {
        return mustMatchPostCode;
    }

    public void setMustMatchPostCode(boolean mustMatchPostCode) {
        this.mustMatchPostCode = mustMatchPostCode;
    }
}
