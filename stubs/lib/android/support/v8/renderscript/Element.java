/*
 * Stand-in for the RenderScript support library (renderscript-v8): the members the app calls.
 */
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    /** Four unsigned 8-bit channels, the element of an ARGB_8888 bitmap. */
    public static Element U8_4(RenderScript renderScript) {
        return new Element();
    }
}
