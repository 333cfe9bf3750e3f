// Stand-in for the QQ open SDK (com.tencent.tauth.IUiListener), which is not served on Maven Central.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
