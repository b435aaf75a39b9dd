/* Stand-in for the Aria download library's AbsTarget (the served 3.8 release has another API and needs an annotation processor that is not served): only the members this app calls. */
package com.arialyy.aria.core.inf;

public abstract class AbsTarget {

    public abstract void reStart();

    public abstract void resume();

    public abstract void stop();
}
