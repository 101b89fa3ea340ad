/*
 * Carries the config location and run-time library setting that
 * RemoteAddressGavEngineWrapper.initialize passes to the engine; the config location is also
 * copied, with a separator appended, into the config.location system property.
 */
package com.pb.spectrum.gav;

/**
 * Holds the systems specific properties needed to initialize the GavEngine
 *
 */
public class GavSystemProperties {

    private String configLocation;

    private String runTimeLibraries;

    public String getRunTimeLibraries() {
        return runTimeLibraries;
    }

    public void setRunTimeLibraries(String runTimeLibraries) {
        this.runTimeLibraries = runTimeLibraries;
    }

    public String getConfigLocation() {
        return configLocation;
    }

    public void setConfigLocation(String configLocation) {
        this.configLocation = configLocation;
    }

}
