package com.example.administrator.moshui;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's InetAddresses as a device has it: only an address written in digits is numeric. Robolectric's
 * looks the name up, so "localhost", the stand-in's host, would count as an address (and the storage
 * client refuses https to an address).
 */
@Implements(InetAddresses.class)
public class NumericAddressShadow {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+|.*:.*");
    }
}
