/*
 * Same success-or-failure pair as ResponseCallBacks, declared as a separate, unrelated interface
 * with identical method signatures.
 */
package com.elterio.audioplayer.interfaces;

import com.elterio.audioplayer.models.SerialModel;

import java.util.List;

public interface ResponseCallBacksForSlider {
     void onSuccess(List<SerialModel> arrayList);
     void onFailure(String reason);
}
