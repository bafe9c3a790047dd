/*
 * Callback that receives either a list of SerialModel results or a failure reason.
 */
package com.elterio.audioplayer.interfaces;

import com.elterio.audioplayer.models.SerialModel;

import java.util.List;

public interface ResponseCallBacks {
     void onSuccess(List<SerialModel> arrayList);
     void onFailure(String reason);
}
