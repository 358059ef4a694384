package net.dalvetec.tests.goldeneditor;

import com.codename1.testing.AbstractTest;

/**
 * In quiet mode the percentage is -30 and 1 mm is 5 px.
 */
public class GetResizedTest extends AbstractTest {

    @Override
    public boolean runTest() throws Exception {
        assertEqual(7, DeviceUtilities.getResized(10));
        assertEqual(7.35f, DeviceUtilities.getResized(10.5), 0.0001);

        // 4 mm is 20 px, and 70 % of that is 14; without the conversion 4 is scaled as it is.
        assertEqual(14, DeviceUtilities.getResized(4, true));
        assertEqual(2, DeviceUtilities.getResized(4, false));
        assertEqual(14.0, DeviceUtilities.getResized(4.0, true), 0.0001);
        assertEqual(2.8, DeviceUtilities.getResized(4.0, false), 0.0001);
        return true;
    }
}
