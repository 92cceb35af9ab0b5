package com.yahoo.video.connect.dialog;

/**
 * Injects the members of a created pairing dialog.
 */
public interface PairingCallback {

    /**
     * Called from PairingDialog.onCreate, after the layout has been set.
     */
    void onDialogCreated(PairingDialog dialog);
}
