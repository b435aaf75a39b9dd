/* Stand-in for the ad-mediation SDK's ParallelPreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.strategy;

public class ParallelPreLoadAdStrategy implements PreLoadAdStrategy {
}
