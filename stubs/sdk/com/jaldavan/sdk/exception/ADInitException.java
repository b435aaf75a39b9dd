/* Stand-in for the ad-mediation SDK's ADInitException (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.exception;

public class ADInitException extends ADException {
}
