/*
 * Stands in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): the supplier of
 * the device's ids.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
