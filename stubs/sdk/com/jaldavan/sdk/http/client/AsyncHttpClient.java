/* Stand-in for the ad-mediation SDK's AsyncHttpClient (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.http.client;

public class AsyncHttpClient {
}
