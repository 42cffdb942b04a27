// Small working replacement for the parkingwang vehicle keyboard's PopupKeyboard: a plate keyboard at the bottom of the activity, shown by tapping the InputView.
package com.parkingwang.vehiclekeyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.vehiclekeyboard.view.InputView;

public class PopupKeyboard {
    private final KeyboardView keyboardView;
    private final KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        keyboardView = new KeyboardView(context);
        keyboardView.setVisibility(View.GONE);
        controller = new KeyboardInputController(keyboardView);
    }

    /** Tapping a cell of the input shows the keyboard, then counts as a click on the input itself. */
    public void attach(final InputView inputView, final Activity activity) {
        controller.attach(inputView);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        for (int i = 0; i < inputView.getChildCount(); i++) {
            inputView.getChildAt(i).setOnClickListener(v -> {
                show(activity);
                inputView.performClick();
            });
        }
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public void show(Activity activity) {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void dismiss(Activity activity) {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
