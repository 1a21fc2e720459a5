/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, which no registry serves). There is no QQ
 * client here: a login is reported as failed and nothing is authorised.
 */
package com.tencent.tauth;

/** Outcome of a QQ call: onComplete gets the JSON answer (org.json.JSONObject). */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
