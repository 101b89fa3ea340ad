package com.pb.spectrum.gav.data;

import java.util.ArrayList;

/**
 * The dictionary roots that the host hands to the engine wrapper.
 */
public class GavResource {

    private ArrayList<SpdInfo> buildGAVProp;

    public ArrayList<SpdInfo> getbuildGAVProp() {
        return buildGAVProp;
    }

    /**
     * The list is kept, not copied, so a root changed after this call is what the wrapper reads.
     */
    public void setbuildGAVProp(ArrayList<SpdInfo> buildGAVProp) {
        this.buildGAVProp = buildGAVProp;
    }
}
