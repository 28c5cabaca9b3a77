/*
 * Part of the stand-in for the store's in-app billing helper (see IabHelper).
 */
package com.renlenix.four.qul.inapp;

import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
