/*
 * Stand-in for the HTTP client's callback type, which the app's code names only by its shrunk
 * name d.g. The real library is served under its own names alone; HttpService hands OkHttp's
 * outcome to this callback.
 */
package d;

import java.io.IOException;

public interface g {

    void a(f call, IOException e);

    void a(f call, d0 response) throws IOException;

}
