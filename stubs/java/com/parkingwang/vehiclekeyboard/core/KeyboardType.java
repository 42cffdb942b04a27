// Stand-in for the parkingwang vehicle keyboard's KeyboardType: the key sets a plate keyboard offers.
package com.parkingwang.vehiclekeyboard.core;

public enum KeyboardType {
    CIVIL
}
