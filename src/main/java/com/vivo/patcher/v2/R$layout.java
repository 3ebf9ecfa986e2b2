/*
 * Holds one generated layout resource identifier and cannot be instantiated.
 */
package com.vivo.patcher.v2;

public final class R$layout {
    public static final int main = 2131493079;

    private R$layout() {
    }
}
