/*
 * Yes/no callback where each answer also carries a reason string.
 */
package com.elterio.audioplayer.interfaces;

public interface ResponseOnYesNO {
     void responseOnYes(String reason);
     void responseOnNo(String reason);
}
