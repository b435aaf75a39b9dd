/* Stand-in for the Tencent IM SDK's V2TIMFaceElem (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

/** No face messages are made here, so a message never holds one. */
public class V2TIMFaceElem extends V2TIMElem {
    private V2TIMFaceElem() {
    }
}
