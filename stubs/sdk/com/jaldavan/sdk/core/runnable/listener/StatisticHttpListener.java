/* Stand-in for the ad-mediation SDK's StatisticHttpListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.runnable.listener;

import com.jaldavan.sdk.core.http.listener.BaseHttpListener;

public abstract class StatisticHttpListener extends BaseHttpListener {
}
