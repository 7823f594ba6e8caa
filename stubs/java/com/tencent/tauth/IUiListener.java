// Stand-in for the QQ Connect SDK's IUiListener: the answer of a QQ sign-in, on the main thread.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
