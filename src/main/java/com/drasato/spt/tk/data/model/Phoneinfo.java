package com.drasato.spt.tk.data.model;

/**
 * One entry of AppModelParams.phoneinfo. Nothing in the app reads or fills an entry, so it holds no
 * field.
 */
public class Phoneinfo {

}
