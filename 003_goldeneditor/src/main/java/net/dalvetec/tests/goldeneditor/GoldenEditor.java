/*
 * Runs the app lifecycle: init loads the theme, start shows a titled form holding one label, and
 * stop saves the visible form.
 */
package net.dalvetec.tests.goldeneditor;

import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;

public class GoldenEditor {
    private Form current;

    public void init(Object context) {
        DeviceUtilities.loadCSS("theme");
    }

    public void start() {
        // A form saved by an earlier stop is reshown instead of building a new one.
        if (current != null) {
            current.show();
            return;
        }
        Form form = new Form("GoldenEditor");
        form.add(new Label("Golden Editor"));
        form.show();
    }

    public void stop() {
        current = Display.getInstance().getCurrent();
    }

    public void destroy() {
    }
}
