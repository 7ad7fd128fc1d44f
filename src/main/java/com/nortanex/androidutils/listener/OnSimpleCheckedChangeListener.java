package com.nortanex.androidutils.listener;

import android.widget.CompoundButton;

/**
 * Reports only the check changes the user makes (the button is pressed), not those set by code.
 */
public abstract class OnSimpleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            onUserCheckedChanged(buttonView, isChecked);
        }
    }

    public abstract void onUserCheckedChanged(CompoundButton compoundButton, boolean isChecked);
}
