/* Stand-in for the BeiZi ad SDK's BeiZiLocation (not served by any registry here): only the members this app calls. */
package com.beizi.ad.model;

public class BeiZiLocation {
}
