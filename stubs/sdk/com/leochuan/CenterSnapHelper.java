/* Stand-in for leochuan's CenterSnapHelper (not served by a registry here): only the members this app calls. */
package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Stops a fling with the nearest item in the middle. */
public class CenterSnapHelper extends LinearSnapHelper {
}
