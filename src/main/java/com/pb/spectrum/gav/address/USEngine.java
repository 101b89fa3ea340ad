package com.pb.spectrum.gav.address;

/**
 * Marks an engine that serves the US dictionaries (the GAV_US_DOM and GAV_US_NON_DOM roots).
 */
public interface USEngine {
}
