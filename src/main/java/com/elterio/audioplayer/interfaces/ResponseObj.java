/*
 * Callback that hands one VersionControlModel to its implementer through responseObj.
 */
package com.elterio.audioplayer.interfaces;

import com.elterio.audioplayer.models.VersionControlModel;

public interface ResponseObj {
     void responseObj(VersionControlModel versionControlModel);
}
