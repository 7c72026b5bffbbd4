/*
 * Stand-in for the HTTP client's call type, which the app's code names only by its shrunk name
 * d.f. It wraps OkHttp's own call.
 */
package d;

import okhttp3.Call;

public class f {

    public final Call call;

    public f(Call call) {
        this.call = call;
    }

}
