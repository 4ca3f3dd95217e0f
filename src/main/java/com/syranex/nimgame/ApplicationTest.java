/*
 * Instrumentation test scaffold binding ApplicationTestCase to the plain Application class,
 * declaring no test methods.
 */
package com.syranex.nimgame;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
