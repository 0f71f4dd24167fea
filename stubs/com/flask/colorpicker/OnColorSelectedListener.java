// Stand-in for the wheel colour picker library's selection listener, which no registry serves:
// told each colour the user taps.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
