package com.pb.spectrum.gav.data;

/**
 * One dictionary root as the host configures it. The country code holds the selected countries,
 * comma-separated, or ALL; the qualifier name marks a US root (GAV_US_DOM, GAV_US_NON_DOM).
 */
public class SpdInfo {

    private String spdPath;

    private String countryCode;

    /**
     * The example fills qualifier, countries and path, in that order, from one
     * QUALIFIER:COUNTRIES:PATH argument. The tests use INTL for the international root.
     */
    private String qualifierName;

    public String getSpdPath() {
        return spdPath;
    }

    public void setSpdPath(String spdPath) {
        this.spdPath = spdPath;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getQualifierName() {
        return qualifierName;
    }

    public void setQualifierName(String qualifierName) {
        this.qualifierName = qualifierName;
    }
}
