// Stands in for Vitamio's Metadata: the stand-in player decodes nothing, so no key is known and each answers -1.
package io.vov.vitamio;

public class Metadata {

    Metadata() {
    }

    public int getInt(int key) {
        return -1;
    }

    public double getDouble(int key) {
        return -1;
    }
}
