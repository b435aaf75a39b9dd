/*
 * Holds one constant byte array, BIN, and no behaviour; other code reads the field directly.
 */
package com.eltevik.ddfm.recomend;

/**
 * VirtualView template bundle for the "vvtest" cell the recommend and sound pages register:
 * header "ALIVV" version 1.0 patch 1, page 1, one UI template named "vvtest" with an empty body,
 * no strings and no expressions (fields big-endian, as the loader reads them).
 */
public class VVTEST {
    public static final byte[] BIN = {
            65, 76, 73, 86, 86, 0, 1, 0, 0, 0, 1,
            0, 0, 0, 47, 0, 0, 0, 14, 0, 0, 0, 61, 0, 0, 0, 4,
            0, 0, 0, 65, 0, 0, 0, 4, 0, 0, 0, 69, 0, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 0, 14, 0, 6, 118, 118, 116, 101, 115, 116, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0};
}
