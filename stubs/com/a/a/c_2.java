// Stand-in for the wheel colour picker library's wheel types, which no registry serves.
package com.a.a;

public class c_2 {
    public enum a { FLOWER }
}
