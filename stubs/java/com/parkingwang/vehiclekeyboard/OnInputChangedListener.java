// Stand-in for the parkingwang vehicle keyboard's OnInputChangedListener: hears each change of the typed plate.
package com.parkingwang.vehiclekeyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
