package net.dalvetec.tests.goldeneditor;

import com.codename1.testing.AbstractTest;
import com.codename1.ui.Component;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.plaf.Style;

/**
 * In quiet mode the display is 0 px wide and 1 mm is 5 px, so the percentage is clamped to -30:
 * theme.css's 4 mm font (20 px) becomes 14 px, its margins 1.4 and 2 mm become 0.9 and 1.4, its
 * 3 mm padding becomes 2.1 and its colour stays as it is.
 */
public class StartAndThemeTest extends AbstractTest {

    @Override
    public boolean runTest() throws Exception {
        Form form = Display.getInstance().getCurrent();
        assertEqual("GoldenEditor", form.getTitle());
        Component label = form.getContentPane().getComponentAt(0);
        assertTrue(label instanceof Label);

        Style style = label.getStyle();
        assertTrue(style.getFont().isTTFNativeFont());
        assertEqual(14f, style.getFont().getPixelSize(), 0.001);
        assertEqual(0.9f, style.getMarginFloatValue(false, Component.TOP), 0.001);
        assertEqual(1.4f, style.getMarginFloatValue(false, Component.LEFT), 0.001);
        assertEqual(2.1f, style.getPaddingFloatValue(false, Component.BOTTOM), 0.001);
        assertEqual(0x204060, style.getFgColor());
        return true;
    }
}
