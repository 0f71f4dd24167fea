// Stand-in for the wheel colour picker library's view, which no registry serves: only the wheel
// types that its dialog builder takes.
package com.flask.colorpicker;

public class ColorPickerView {
    /**
     * This stub has only FLOWER. The library also defines CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }
}
