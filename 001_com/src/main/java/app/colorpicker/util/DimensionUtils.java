package app.colorpicker.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        // Convert with TypedValue.COMPLEX_UNIT_DIP and round with 0.5
        float screenDensity = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 
            dp, 
            context.getResources().getDisplayMetrics()
        );

        // Adding 0.5 before truncating rounds positive values, so 2.6px gives 3; negative values
        // move toward zero.
        int converted = (int) (screenDensity + 0.5);
        // Ensure at least 1 pixel for small positive values
        return (converted == 0 && screenDensity > 0.0F) ? 1 : converted;
    }

}
