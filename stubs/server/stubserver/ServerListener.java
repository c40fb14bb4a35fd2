package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stub server before the first test (surefire's listener), so every test and the start run find it. */
public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }
}
