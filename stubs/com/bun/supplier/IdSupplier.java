/* Stand-in for the MSA OAID SDK's identifier supplier (com.bun.supplier). */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
