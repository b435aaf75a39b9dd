/* Stand-in for the ad-mediation SDK's ADException (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.exception;

public class ADException extends RuntimeException {
    public ADException(String message) {
        super(message);
    }
}
