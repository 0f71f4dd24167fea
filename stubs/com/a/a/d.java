// Stand-in for the wheel colour picker library's selection listener, which no registry serves:
// told each colour the user taps.
package com.a.a;

public interface d {
    void a(int selectedColor);
}
