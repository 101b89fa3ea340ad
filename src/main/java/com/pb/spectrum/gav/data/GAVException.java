package com.pb.spectrum.gav.data;

/**
 * Raised when the address engine or its dictionary configuration fails.
 */
public class GAVException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message. There is no constructor that takes a cause.
     */
    public GAVException(String message) {
        super(message);
    }
}
