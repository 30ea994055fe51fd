// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served): the ids are fixed-format values made on this machine.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
