// Stand-in for the wheel colour picker library's positive-button listener, which no registry
// serves: the colour the dialog selected, and every colour it offered.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
