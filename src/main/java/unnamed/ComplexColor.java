package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.ResourcesCompat;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A colour given as a plain colour, a colour state list or a gradient shader.
 */
public final class ComplexColor {
    /**
     * inflate sets either the shader or the colour state list, never both; color always holds the
     * resource's base colour.
     */
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /** Inflates a gradient or colour state list resource. */
    public static ComplexColor inflate(Resources resources, int id, Resources.Theme theme) throws IOException, XmlPullParserException {
        ComplexColorCompat compat = ComplexColorCompat.inflate(resources, id, theme);
        // A gradient keeps its shader and no state list; any other resource is read again as a
        // colour state list.
        if (compat.isGradient()) {
            return new ComplexColor(compat.getShader(), null, compat.getColor());
        }
        return new ComplexColor(null, ResourcesCompat.getColorStateList(resources, id, theme), compat.getColor());
    }
}
