/*
 * Codename One test whose runTest always returns true, checking nothing.
 */
package net.dalvetec.tests.goldeneditor;

import com.codename1.testing.AbstractTest;

public class MyFirstTest extends AbstractTest {

    @Override
    public boolean runTest() throws Exception {
        return true;
    }
}
