/*
 * Stand-in for the RenderScript support library (renderscript-v8): a renderer is not rebuilt, so the
 * "blur" copies the input into the output unblurred.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        input.copyTo(output.pixels);
    }
}
