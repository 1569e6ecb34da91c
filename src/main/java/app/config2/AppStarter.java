/*
 * Abstract startup hook: subclasses run setup on the Application and return a boolean.
 */
package app.config2;

import android.app.Application;

abstract public class AppStarter {

    public AppStarter() {
    }

    abstract public boolean initialize(Application app);
}
