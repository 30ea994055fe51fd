// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served): the ids are fixed-format values made on this machine.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
