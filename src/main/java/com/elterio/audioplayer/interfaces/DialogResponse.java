/*
 * Two-way callback: the implementer is told that the user picked yes or no.
 */
package com.elterio.audioplayer.interfaces;

public interface DialogResponse {
     void onYesClicked();
     void onNoClicked();
}
