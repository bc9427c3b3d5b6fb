/*
 * Declares a single public constant, _all, with the value zero.
 */
package com.drasato.spt.tk;

public class BR {
    public static final int _all = 0;
}
