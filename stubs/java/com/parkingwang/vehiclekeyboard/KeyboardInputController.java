// Small working replacement for the parkingwang vehicle keyboard's input controller: writes typed keys into the InputView and reports each change.
package com.parkingwang.vehiclekeyboard;

import android.widget.TextView;

import com.parkingwang.vehiclekeyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the typed plate, cut to the InputView's cell count, and writes one character per cell. It
 * asks KeyboardView for the keys of the next position, and type and delete notify the listeners.
 */
public class KeyboardInputController {
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private final KeyboardView keyboardView;
    private InputView input;
    private String number = "";

    KeyboardInputController(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
        keyboardView.controller = this;
    }

    void attach(InputView input) {
        this.input = input;
        updateNumber(input.getNumber());
    }

    public void addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
    }

    /** Sets the plate being edited without reporting a change. */
    public void updateNumber(String number) {
        this.number = number.length() > input.getChildCount() ? number.substring(0, input.getChildCount()) : number;
        for (int i = 0; i < input.getChildCount(); i++) {
            ((TextView) input.getChildAt(i)).setText(i < this.number.length() ? this.number.substring(i, i + 1) : "");
        }
        keyboardView.showKeysFor(this.number.length());
    }

    void type(String key) {
        if (number.length() < input.getChildCount()) {
            changed(number + key, true);
        }
    }

    void delete() {
        if (number.length() > 0) {
            changed(number.substring(0, number.length() - 1), false);
        }
    }

    private void changed(String newNumber, boolean typed) {
        updateNumber(newNumber);
        boolean completed = input.isCompleted();
        for (OnInputChangedListener l : new ArrayList<>(listeners)) {
            l.onChanged(number, completed);
            if (completed && typed) {
                l.onCompleted(number, false);
            }
        }
    }
}
