/*
 * Stand-in for the RenderScript support library (renderscript-v8), which no registry serves: the members
 * the app calls. A renderer is not rebuilt: scripts copy pixels without blurring.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
