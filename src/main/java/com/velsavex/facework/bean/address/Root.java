/*
 * Wraps a list of AddressRoot in a package-private field with accessors. toString prints the list
 * through its own toString, or "null" when unset.
 */
package com.velsavex.facework.bean.address;

import java.util.List;

public class Root {

    List<AddressRoot> addressRootList;

    public List<AddressRoot> getAddressRootList() {
        return addressRootList;
    }

    public void setAddressRootList(List<AddressRoot> addressRootList) {
        this.addressRootList = addressRootList;
    }

    @Override
    public String toString() {
        return "Root{" +
                "addressRootList=" + addressRootList +
                '}';
    }
}
