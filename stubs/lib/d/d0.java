/*
 * Stand-in for the HTTP client's response type, which the app's code names only by its shrunk
 * name d.d0. It wraps OkHttp's own response; h_2 is the response body.
 */
package d;

import okhttp3.Response;

public class d0 {

    public final e0 h_2;

    public d0(Response response) {
        h_2 = new e0(response.body());
    }

}
