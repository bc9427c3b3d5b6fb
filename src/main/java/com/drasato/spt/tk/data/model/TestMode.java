/*
 * Declares no members, so an instance carries no state and only its type can be used.
 */
package com.drasato.spt.tk.data.model;

public class TestMode {
}
