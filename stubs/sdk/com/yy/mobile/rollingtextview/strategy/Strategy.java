/* Stand-in for the RollingTextView library's Strategy (not served by a registry here): only the members this app calls. */
package com.yy.mobile.rollingtextview.strategy;

/** How characters roll from old to new; only the plain roll is offered. */
public final class Strategy {

    private Strategy() {
    }

    public static Strategy NormalAnimation() {
        return new Strategy();
    }
}
