// Stand-in for the wheel colour picker library's positive-button listener, which no registry
// serves: the colour the dialog selected, and every colour it offered.
package com.a.a.a;

import android.content.DialogInterface;

public interface a {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
