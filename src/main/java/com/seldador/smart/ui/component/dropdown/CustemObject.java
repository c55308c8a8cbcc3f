package com.seldador.smart.ui.component.dropdown;

/**
 * Item whose text is data. It starts empty rather than null.
 */
public class CustemObject {
    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}
