package com.jaldavan.sdk.adapter.bz;

public final class R {
	private R() {
	}
}
