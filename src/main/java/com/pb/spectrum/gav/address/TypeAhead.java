/*
 * Declares type-ahead: suggest takes untyped option and input maps and returns suggestion maps,
 * beside country-name resolution.
 */
package com.pb.spectrum.gav.address;

import com.pb.spectrum.gav.data.TypeAheadException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Address suggestions as a user types.
 */
public interface TypeAhead {

    @SuppressWarnings({"rawtypes"})
    ArrayList<HashMap<String, Object>> suggest(HashMap options, HashMap input) throws TypeAheadException;

    String getValidCountry(String inputCountry, boolean flag);
}
