/* Stand-in for the ad-mediation SDK's ADInitException (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.exception;

import com.jaldavan.sdk.ad.error.ADXiluError;

public class ADInitException extends ADException {
    private final ADXiluError error;

    public ADInitException(ADXiluError error) {
        super(error == null ? null : error.getError());
        this.error = error;
    }

    public ADXiluError getError() {
        return error;
    }
}
