/*
 * Stand-in for the HTTP client's response body type, the type of d0.h_2 in the app's code. It
 * wraps OkHttp's own body; k() reads the body's text.
 */
package d;

import java.io.IOException;

import okhttp3.ResponseBody;

public class e0 {

    public final ResponseBody body;

    public e0(ResponseBody body) {
        this.body = body;
    }

    public String k() throws IOException {
        return body.string();
    }

}
