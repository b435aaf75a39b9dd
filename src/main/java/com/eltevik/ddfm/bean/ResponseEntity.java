package com.eltevik.ddfm.bean;

import java.io.Serializable;

/**
 * Common base of the payloads handed to SummaryActivity under the "json" extra.
 */
public class ResponseEntity implements Serializable {
}
