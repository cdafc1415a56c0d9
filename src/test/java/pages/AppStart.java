package pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as Android launches it, with Robolectric as the host (see the README): the splash,
 * the update from the feed at the app's own setting, and the landing page. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LandingPage page = Host.start(null);
        Host.awaitUpdate();
        System.out.println("Screen: " + page.getClass().getSimpleName() + " (update done)");
        System.out.println("Picture: " + Host.picture(page, "start").getAbsolutePath());
    }
}
