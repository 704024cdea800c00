/*
 * Builds an Android ColorMatrix from four adjustment values and applies it to an ImageView as a
 * color filter. Each value is neutral at 1.0, and applyFilter adds a stage only for values that
 * differ from it. The stages run in the order saturation, brightness, temperature, exposure,
 * combined with postConcat so each later stage acts on the output of the earlier ones. The scratch
 * array and the two matrices are shared state that every call reuses rather than allocating new
 * ones.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ColorAdjuster {

    /**
     * Scratch row-major 4x5 matrix (R, G, B, A rows, the fifth column an offset), refilled by each
     * stage before it is loaded with set.
     */
    public final float[] buffer;
    /**
     * Reset and rebuilt on every applyFilter call; it is the matrix wrapped in the filter.
     */
    public final ColorMatrix current;
    public final ColorMatrix temp;
    public float exposure;
    public float saturation;
    public float brightness;
    public float temperature;

    public ColorAdjuster() {
        this.buffer = new float[20];
        this.current = new ColorMatrix();
        this.temp = new ColorMatrix();
        this.exposure = 1.0f;
        this.saturation = 1.0f;
        this.brightness = 1.0f;
        this.temperature = 1.0f;
    }

    public final void applyFilter(ImageView imageView) {
        boolean appliedSomething = false;

        ColorMatrix finalMatrix = current;
        // Starting from identity means a value left at 1.0 contributes nothing.
        finalMatrix.reset();

        // Saturation matrix: each output channel mixes the luminance weights scaled by 1 -
        // saturation with the channel itself scaled by saturation. At 0.5 the red row is 0.64995,
        // 0.2935, 0.057; at 0 every row is the same grey weighting.
        if (saturation != 1.0f) {
            float gray = 1.0f - saturation;
            float rLuminance = 0.2999f * gray;
            float gLuminance = 0.587f * gray;
            float bLuminance = 0.114f * gray;

            this.buffer[0] = rLuminance + saturation;
            this.buffer[1] = gLuminance;
            this.buffer[2] = bLuminance;
            this.buffer[3] = 0.0f;
            this.buffer[4] = 0.0f;

            this.buffer[5] = rLuminance;
            this.buffer[6] = gLuminance + saturation;
            this.buffer[7] = bLuminance;
            this.buffer[8] = 0.0f;
            this.buffer[9] = 0.0f;

            this.buffer[10] = rLuminance;
            this.buffer[11] = gLuminance;
            this.buffer[12] = bLuminance + saturation;
            this.buffer[13] = 0.0f;
            this.buffer[14] = 0.0f;

            this.buffer[15] = 0.0f;
            this.buffer[16] = 0.0f;
            this.buffer[17] = 0.0f;
            this.buffer[18] = 1.0f;
            this.buffer[19] = 0.0f;

            // set replaces the identity outright, which works only because this is the first
            // stage.
            finalMatrix.set(buffer);
            appliedSomething = true;
        }

        if (brightness != 1.0f) {
            // Scales R, G and B equally and leaves alpha alone; 1.2 brightens by 20%.
            temp.setScale(brightness, brightness, brightness, 1.0f);
            finalMatrix.postConcat(temp);
            appliedSomething = true;
        }

        if (temperature != 1.0f) {
            // Values at or below zero are clamped to 0.01 so the division below never divides by
            // zero; 0.01 gives a curve input of 5000.
            float temp2 = temperature <= 0.0f ? 0.01f : temperature;
            // The curve input is 50 / temperature, so 1.0 would give 50, 2.0 gives 25 and 0.5
            // gives 100.
            float kelvin = (5000.0f / temp2) / 100.0f;

            float r, g, b;
            // Piecewise curve giving 0–255 RGB for the input: above 66, red and green fall off by
            // power laws; otherwise red is full and green grows with the log.
            if (kelvin > 66.0f) {
                float r2 = kelvin - 60.0f;
                r = 329.69873f * ((float) Math.pow(r2, -0.13320475816726685d));
                g = 288.12216f * ((float) Math.pow(r2, -0.07551484555006027d));
            } else {
                r = 255.0f;
                g = (99.4708f * ((float) Math.log(kelvin))) - 161.11957f;
            }
            // Blue is full at 66 and above, zero at 19 and below, and log-shaped in between.
            if (kelvin < 66.0f) {
                if (kelvin <= 19.0f) {
                    b = 0.0f;
                } else {
                    b = (138.51773f * ((float) Math.log(kelvin - 10.0f))) - 305.0448f;
                }
            } else {
                b = 255.0f;
            }

            float r3 = Math.min(255.0f, Math.max(r, 0.0f));
            float g2 = Math.min(255.0f, Math.max(g, 0.0f));
            float b2 = Math.min(255.0f, Math.max(b, 0.0f));

            // The reference is the curve's output at input 50, the value temperature 1.0 would
            // give (red 255, green about 228, blue about 206); dividing by it makes the neutral
            // setting a scale of 1 on every channel.
            float nkelvin = ((float) Math.log(50.0f) * 99.4708f) - 161.11957f;
            float ngkelvin = ((float) Math.log(40.0f) * 138.51773f) - 305.0448f;
            float nr3 = Math.min(255.0f, Math.max(255.0f, 0.0f));
            float ng2 = Math.min(255.0f, Math.max(nkelvin, 0.0f));
            float nb2 = Math.min(255.0f, Math.max(ngkelvin, 0.0f));

            // Example: temperature 2.0 gives input 25, so red 255, green about 159 and blue about
            // 70, scales of 1, 0.70 and 0.34 that warm the image; temperature 0.5 gives input 100
            // and scales near 0.79, 0.96 and 1.24, cooling it.
            float rScale = r3 / nr3;
            float gScale = g2 / ng2;
            float bScale = b2 / nb2;

            this.buffer[0] = rScale;
            this.buffer[1] = 0.0f;
            this.buffer[2] = 0.0f;
            this.buffer[3] = 0.0f;
            this.buffer[4] = 0.0f;

            this.buffer[5] = 0.0f;
            this.buffer[6] = gScale;
            this.buffer[7] = 0.0f;
            this.buffer[8] = 0.0f;
            this.buffer[9] = 0.0f;

            this.buffer[10] = 0.0f;
            this.buffer[11] = 0.0f;
            this.buffer[12] = bScale;
            this.buffer[13] = 0.0f;
            this.buffer[14] = 0.0f;

            this.buffer[15] = 0.0f;
            this.buffer[16] = 0.0f;
            this.buffer[17] = 0.0f;
            this.buffer[18] = 1.0f;
            this.buffer[19] = 0.0f;

            temp.set(buffer);
            finalMatrix.postConcat(temp);
            appliedSomething = true;
        }

        // Uniform RGB scale applied last; like brightness it multiplies each color channel by the
        // same factor.
        if (exposure != 1.0f) {
            this.buffer[0] = exposure;
            this.buffer[1] = 0.0f;
            this.buffer[2] = 0.0f;
            this.buffer[3] = 0.0f;
            this.buffer[4] = 0.0f;

            this.buffer[5] = 0.0f;
            this.buffer[6] = exposure;
            this.buffer[7] = 0.0f;
            this.buffer[8] = 0.0f;
            this.buffer[9] = 0.0f;

            this.buffer[10] = 0.0f;
            this.buffer[11] = 0.0f;
            this.buffer[12] = exposure;
            this.buffer[13] = 0.0f;
            this.buffer[14] = 0.0f;

            this.buffer[15] = 0.0f;
            this.buffer[16] = 0.0f;
            this.buffer[17] = 0.0f;
            this.buffer[18] = 1.0f;
            this.buffer[19] = 0.0f;

            temp.set(buffer);
            finalMatrix.postConcat(temp);
            appliedSomething = true;
        }

        // With every value neutral, the filter is removed instead of applying an identity matrix.
        if (appliedSomething) {
            imageView.setColorFilter(new ColorMatrixColorFilter(finalMatrix));
        } else {
            imageView.clearColorFilter();
        }
    }
}
