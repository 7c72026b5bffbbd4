/*
 * Receives a request's text body, or its error, as a Throwable.
 */
package app.ui.callback;

/**
 * 数据返回结果回调
 *
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onError(Throwable error);

}
