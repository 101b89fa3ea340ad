package com.pb.spectrum.gav.data;

/**
 * Raised when a type-ahead request cannot be served.
 */
public class TypeAheadException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Thrown by TypeAhead.suggest. The engine interface's suggest throws GAVException instead.
     */
    public TypeAheadException(String message) {
        super(message);
    }
}
