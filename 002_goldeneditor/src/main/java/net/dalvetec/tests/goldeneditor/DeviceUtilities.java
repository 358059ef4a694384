/*
 * Shrinks a Codename One theme and caller-supplied sizes on screens narrower than a reference
 * width. A single percentage, computed when the class is initialised, is shared by every method.
 * loadCSS reads the layered resource file and sends its "Theme" table through adaptTheme.
 * adaptTheme shrinks native TTF fonts and four-part margin/padding strings before the table is
 * installed. The getResized overloads apply the same percentage to arbitrary values, optionally
 * converting millimetres to pixels first.
 */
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

public class DeviceUtilities
{
    /**
     * Always between -30 and 0, so sizes are only ever reduced.
     */
    private static int percentage = calculateAdaptionPercentage();
    
    public static void loadCSS(String css)
    {
        try
        {
            // The initial theme is replaced right away by the adapted properties. On any exception
            // the error is logged and the log is sent asynchronously.
            UIManager.initFirstTheme("/" + css);
            Resources resource = Resources.openLayered("/" + css);
            Hashtable themeProps = resource.getTheme("Theme");
            UIManager.getInstance().setThemeProps(adaptTheme(themeProps));
            
            Resources.setGlobalResources(resource);
            
            Log.p("Loaded " + css + ".css", Log.DEBUG);
        }
        catch(Exception ex)
        {
            Log.p("CssUtilities.loadCSS - ERROR", Log.ERROR);
            Log.e(ex);
            Log.sendLogAsync();
        }
    }
    
    /**
     * Example: a screen 50 mm wide against the 62 mm reference gives 50*100/62 = 80 by integer
     * division, minus 100, so -20.
     */
    private static int calculateAdaptionPercentage() 
    {
        /* This code creates a percentage value for font scaling.
         * It is calculated from the current device screen width.
         */
        
        // This is 62mm in pixels, used as the reference screen width.
        int defaultScreenWidth = Display.getInstance().convertToPixels(62);
        
        // device screen width in pixels
        int currentScreenWidth = Display.getInstance().getDisplayWidth();
        
        
        //  Only informational
        int currentInMM = currentScreenWidth / Display.getInstance().convertToPixels(1);
        
        // Percentage for font scaling
        int percentage = ((currentScreenWidth*100/defaultScreenWidth)) - 100;
        
        // limit the reduction to 30%
        if ( percentage < -30 )
        {
            percentage = -30;
        }
        
        // never enlarge on wider screens
        else if (percentage > 0)
        {
            percentage = 0;
        }
        
        // currentInMM uses integer division, so the logged width is truncated.
        Log.p("Estimated screen width: " + currentInMM + " mm", Log.INFO);
        Log.p("Font percentage: " + percentage + "%", Log.INFO);
        
        return percentage;
    }
    
    private static Hashtable adaptTheme(Hashtable hashtable) 
    {
        /* Get the values from the theme and reduce the native TTF fonts,
         * margins and paddings by the calculated percentage from above
         */
        Hashtable<String, Object> result = new Hashtable<String, Object>();
        // The raw Hashtable's keys are assumed to be Strings.
        Set<String> keys = hashtable.keySet();
        for (Iterator<String> itr = keys.iterator(); itr.hasNext();) 
        {
            String key = itr.next();
            Object value = hashtable.get(key);
            // When percentage is 0, fonts fall through to the else branch and are copied
            // unchanged.
            if (value instanceof Font && ((Font)value).isTTFNativeFont() && percentage < 0)
            {
                Font font = (Font) value;
                // Example: a 20 px font at -20 becomes 20*80/100 = 16 px; the integer arithmetic
                // truncates.
                float newSize = ((int) (font.getPixelSize() * (100+percentage) / 100));
                result.put(key, font.derive(newSize, font.getStyle()));
            }
            else if (key.endsWith("#margin") || key.endsWith(".margin") || key.endsWith("#padding") || key.endsWith(".padding"))
            {
                if (value instanceof String)
                {
                    result.put(key, resizeMarginPadding((String) value));
                }
            }
            else
            {
                result.put(key, value);
            }
        }
        return result;
    }
    
    public static int getResized(int size)
    {
        // Integer arithmetic truncates: 15 at -20 gives 15*80/100 = 12.
        return size * (100 + percentage) / 100;
    }
    
    public static float getResized(double size)
    {
        return (float)(size * (100 + percentage) / 100);
    }
    
    public static int getResized(int size, boolean convertToPx)
    {
        if ( convertToPx)
        {
            // The size is taken as millimetres and converted to pixels before scaling.
            return getResized(Display.getInstance().convertToPixels(size));
        }
        
        return getResized(size);
    }
    
    /**
     * Accepts only exactly four comma-separated numbers. Any other count, or any non-numeric
     * token, returns the input unchanged.
     */
    private static String resizeMarginPadding(String input) 
    {
        String result = "";
        StringTokenizer st = new StringTokenizer(input, ",");

        if (st.countTokens() == 4)
        {
            while ( st.hasMoreTokens() ) 
            {
                String token = st.nextToken();

                try
                {
                    Float number = Float.valueOf(token);

                    // The float unboxes and widens to double, so the double overload runs. For
                    // "2,1,2,1" at -20 the result is "1.6,0.8,1.6,0.8".
                    number = getResized(number);
                    
                    // keep one decimal place
                    number = (int)(number*10)/10f;

                    result += number;

                    // countTokens now counts only the tokens still left, so no comma follows the
                    // last value.
                    if (st.countTokens() != 0)
                    {
                        result += ",";
                    }
                }
                catch (NumberFormatException e)
                {
                    // at least one token is not numeric
                    return input;
                }
            }

            return result;
        }
        
        // wrong number of tokens.
        return input;
    }
    
    public static double getResized(double size, boolean convertToPx)
    {
        if ( convertToPx)
        {
            // convertToPixels returns an int, so the int overload scales it and the result is
            // widened to double.
            return getResized(Display.getInstance().convertToPixels((float)size));
        }
        
        return getResized(size);
    }
}
