package net.dalvetec.tests.goldeneditor;

import com.codename1.io.Log;
import com.codename1.ui.Display;
import com.codename1.ui.Font;
import com.codename1.ui.plaf.UIManager;
import com.codename1.ui.util.Resources;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public final class DeviceUtilities {
	// Default font size percentage:
	private static int percentage = 0;

	// Static initializer:
	static {
		// The reference is the pixel width of 62 mm, so percentage is how much narrower the screen
		// is. Example: 540 px against 600 px gives 540*100/600 - 100 = -10.
		int referenceWidth = Display.getInstance().convertToPixels(62.0F);
		int screenWidth = Display.getInstance().getDisplayWidth();
		int mm = Display.getInstance().convertToPixels(1);

		int screenWidthMm = screenWidth / mm;
		percentage = screenWidth * 100 / referenceWidth - 100;
		// The result always ends up between -30 and 0, so sizes are only ever reduced.
		if (percentage < -30) {
			percentage = -30; // don't reduce by more than 30 %
		} else if (percentage > 0) {
			percentage = 0; // don't enlarge above 100 %
		}

		// Log estimated data and resulting percentage:
		Log.p("Estimated screen width: " + screenWidthMm + " mm", Log.INFO);
		Log.p("Font percentage: " + percentage + "%", Log.INFO);
	}

	/**
	 * Loads a CSS theme through <code>Resources.openLayered()</code> and
	 * adapts it to the current screen.
	 * 
	 * @param css
	 */
	@SuppressWarnings("unchecked")
	public static void loadCSS(String css) {
		try {
			// Init first theme:
			UIManager.initFirstTheme("/" + css);

			// Load the layered theme:
			Resources theme = Resources.openLayered("/" + css);
			Hashtable themeProps = theme.getTheme("Theme");

			// Adapt theme for current resolution and set theme props:
			UIManager.getInstance().setThemeProps(adaptTheme(themeProps));

			// Set global resources with the new settings:
			Resources.setGlobalResources(theme);

			// Log success:
			Log.p("Loaded " + css + ".css", Log.DEBUG);
		} catch (Exception e) {
			Log.p("CssUtilities.loadCSS - ERROR", Log.ERROR);
			Log.e(e);
			Log.sendLogAsync();
		}
	}

	@SuppressWarnings("unchecked")
	private static Hashtable adaptTheme(Hashtable themeProps) {
		Hashtable<String, Object> adapted = new Hashtable<String, Object>();
		String key;
		Object value;

		Set keys = themeProps.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			key = (String) it.next();
			value = themeProps.get(key);
			// Adjust vector fonts sizes:
			if (value instanceof Font) {
				// Other fonts fall through and are copied unchanged, unless the key names a margin
				// or padding.
				if (((Font) value).isTTFNativeFont() && percentage < 0) {
					Font font = (Font) value;
					// Truncates to whole pixels. Example: 20 px at -10 gives 18.
					float newSize = (int) (font.getPixelSize() * (100 + percentage) / 100.0F);
					adapted.put(key, font.derive(newSize, font.getStyle()));
					continue; // no need for more adaptations.
				}
			}
			// Adjust margins and paddings sizes (non-string values are skipped):
			if (key.endsWith("#margin") || key.endsWith(".margin") || key.endsWith("#padding") || key.endsWith(".padding")) {
				if (value instanceof String) {
					adapted.put(key, resizeMarginPadding((String) value));
				}
				continue; // no need for more adaptations.
			}
			// No adaptations needed:
			adapted.put(key, value);
		}

		return adapted;
	}

	/**
	 * Scales each of the four comma-separated margin/padding values by the
	 * font percentage, keeping one decimal digit. Returns the input unchanged
	 * if it does not hold exactly four numbers.
	 * 
	 * @param string
	 */
	private static String resizeMarginPadding(String string) {
		String paddingMargin = "";

		StringTokenizer st = new StringTokenizer(string, ",");
		String next;
		if (st.countTokens() == 4) { // exactly 4 tokens expected
			while (st.hasMoreTokens()) {
				next = st.nextToken();
				try {
					float scaled = (float) (Float.valueOf(next).doubleValue() * (100 + percentage) / 100.0);
					// Truncates toward zero to one decimal digit. Example: 2.37 becomes 2.3.
					float newSize = ((int) (scaled * 10)) / 10f;
					paddingMargin = paddingMargin + newSize;
					// After nextToken this counts the tokens still left, so no comma follows the
					// last value.
					if (st.countTokens() != 0) {
						paddingMargin = paddingMargin + ",";
					}
				} catch (NumberFormatException e) {
					// One non-numeric token discards the partial result and keeps the original
					// value.
					return string;
				}
			}
		} else {
			return string;
		}

		return paddingMargin;
	}
}
