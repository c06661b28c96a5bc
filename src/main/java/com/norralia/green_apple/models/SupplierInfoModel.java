/*
 * Read-only record carrying only a supplier id string.
 */
package com.norralia.green_apple.models;

public class SupplierInfoModel {

    private String supplier_id;

    public String getSupplier_id() {
        return supplier_id;
    }
}
