/*
 * Stateless static helpers that read device and application state through a Context and return
 * plain values. They fall back to 0 or an empty string when the context is null or a lookup fails.
 */
package app.hook.spec.dispatch.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.math.BigDecimal;

public final class DeviceUtils
{
    // Divides d by d1 with the given scale, rounding half up (mode 4)
    public static double divide(double dividend, double divisor, int scale)
    {
        // Going through Double.toString keeps the short decimal form, so 0.1 is treated as 0.1
        // rather than its binary expansion. Example: divide(2, 3, 2) gives 0.67.
        return (new BigDecimal(Double.toString(dividend))).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public static void setFullscreen(Activity activity)
    {
        if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            // Immersive sticky fullscreen with hidden navigation
            activity.getWindow().getDecorView().setSystemUiVisibility(0x1706);
        }
    }

    public static boolean isTablet(Context context)
    {
        // Masks the screen-size bits of screenLayout; 3 and 4 are the large and extra-large size
        // classes, so both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    public static int getResourceId(Context context, String name, String defType)
    {
        if (context != null)
        {
            PackageManager packageManager = context.getPackageManager();
            try {
                // getIdentifier returns 0 when nothing matches, and a failed package lookup also
                // leads to 0 below.
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                int resourceId = resources.getIdentifier(name, defType, context.getPackageName());
                return resourceId;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getMetaData(Context context, String key) {
        String result = "";
        try {
          PackageManager pm = context.getPackageManager();
          // A missing meta-data bundle throws NullPointerException here, which the catch below
          // turns into an empty result. Concatenation turns any value type into its string form.
          Bundle bundle = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
          if (bundle.get(key) != null)
            result += bundle.get(key);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return result;
    }

    public static String getNetworkType(Context context)
    {
     	String networkTypeName = "";
        if (context != null)
        {
            NetworkInfo nwInfo = ((ConnectivityManager)context.getSystemService(app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 127))).getActiveNetworkInfo();
            // Only a connected or connecting network gets a label; a null context or no active
            // network returns the empty string.
            if (nwInfo != null && nwInfo.isConnectedOrConnecting())
            {
            	// A type name matching the first string returns its own label before the subtype
            	// is checked.
            	if (nwInfo.getTypeName().toLowerCase().equals(app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 242)))
                {
                    return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 118);
                }
            	// Each listed subtype code maps to its own label; codes not listed, such as 1, 2,
            	// 4 and 11, take the default label.
            	switch(nwInfo.getSubtype())
            	{
                    case 15:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 42);
                    case 14:
                        return app.spec.spec.dispatch.dispatch.AdSpec.adContainers(new byte[]{}, 31);
                    case 13:
                        return app.spec.spec.dispatch.dispatch.AdSpec.adContainers(new byte[]{}, 91);
                    case 12:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 91);
                    case 10:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 68);
                    case 9:
                        return app.spec.spec.dispatch.dispatch.AdSpec.adContainers(new byte[]{}, 154);
                    case 8:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 90);
                    case 7:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 230);
                    case 6:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 77);
                    case 5:
                        return app.spec.spec.dispatch.dispatch.AdSpec.adContainers(new byte[]{}, 203);
                    case 3:
                        return app.spec.spec.dispatch.dispatch.AdSpec.adContainers(new byte[]{}, 127);
                    default:
                        return app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 199);
            	}
            }
        }

        return networkTypeName;
    }

    public static int getStatusBarResId(Context context)
    {
    	int statusBarId = 0;
        if (context != null)
        {
        	// The lookup searches this app's own package, so the result is 0 unless the app
        	// defines a resource with that name and type.
        	statusBarId = getResourceId(context, app.spec.spec.dispatch.dispatch.StringDecoder.decode(new byte[]{}, 53), app.spec.spec.dispatch.dispatch.AdSpec.adContainers(new byte[]{}, 167));
        }
        return statusBarId;
    }


}
