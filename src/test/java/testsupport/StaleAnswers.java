/*
 * A Robolectric lifecycle plugin whose only work is a 200 ms pause at the start of each test's
 * application set-up.
 */
package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's Android set-up: a request that an earlier test left on its way (a test may
 * end as soon as its screen opens) answers on RxJava's io thread after that test's clean-up. Its
 * delivery to the main thread would run in the next test's set-up, before there is an application
 * to run it in. Give such answers a moment to land first: the set-up's own looper reset then
 * drops them.
 */
public class StaleAnswers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupt fails the run instead of cutting the wait short without notice.
            throw new AssertionError(e);
        }
    }
}
