/*
 * Declares every crosshair setting as a public field with its default value. CrosshairConfig is
 * built from this class through the @Config annotation, and @RangeConstraint bounds the numeric
 * fields. Both pixel grids are filled when the object is constructed, by createDefaultPixels.
 */
package plus.fobakic.crosshair.config;

import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.RangeConstraint;

import java.util.ArrayList;
import java.util.List;

@Config(name = "crosshair-plus", wrapperName = "CrosshairConfig")
public class CrosshairConfigModel {

    // How the crosshair is drawn
    public enum RenderMode {
        CLASSIC,
        PIXEL_GRID
    }

    public RenderMode renderMode = RenderMode.CLASSIC;
    public boolean useAimDesign = false;
    public boolean layersMode = false;

    @RangeConstraint(min = 2.0, max = 15.0)
    public int size = 5;

    @RangeConstraint(min = 1.0, max = 5.0)
    public int thickness = 1;

    @RangeConstraint(min = 0.0, max = 10.0)
    public int gap = 2;

    public boolean dynamicGap = false;

    @RangeConstraint(min = 0.0, max = 255.0)
    public int normalRed = 255;
    @RangeConstraint(min = 0.0, max = 255.0)
    public int normalGreen = 255;
    @RangeConstraint(min = 0.0, max = 255.0)
    public int normalBlue = 255;

    @RangeConstraint(min = 0.0, max = 255.0)
    public int aimRed = 255;
    @RangeConstraint(min = 0.0, max = 255.0)
    public int aimGreen = 50;
    @RangeConstraint(min = 0.0, max = 255.0)
    public int aimBlue = 50;

    @RangeConstraint(min = 0.1, max = 1.0)
    public float colorFadeSpeed = 0.2f;

    public boolean smoothTransition = false;

    public List<Boolean> normalPixels = createDefaultPixels(true);
    public List<Boolean> aimPixels = createDefaultPixels(false);

    public boolean showHitmarkers = false;
    public int hitmarkerColor = 0xFFFF0000;

    @RangeConstraint(min = 2.0, max = 100.0)
    public int hitmarkerDuration = 10;

    public boolean circularCooldown = false;

    public boolean targetHealthColoring = false;

    public String language = "ru";

    // 15x15 grid with a cross of arm length 4 around the center, center pixel left empty
    private static List<Boolean> createDefaultPixels(boolean cross) {
        // The list starts as 225 false cells, a 15x15 grid stored row-major, so the set() calls
        // below always land in range.
        List<Boolean> list = new ArrayList<>(15 * 15);
        for (int i = 0; i < 225; i++) {
            list.add(false);
        }
        
        // Index 7 is the middle of 0..14. The loops run from 3 to 11 along row 7 and column 7,
        // skipping 7 itself, so 16 cells become true. For example, x = 3 gives index 7 * 15 + 3 =
        // 108, y = 3 gives 3 * 15 + 7 = 52, and the center, 112, stays false.
        int c = 7;
        for (int x = c - 4; x <= c + 4; x++) {
            if (x != c) list.set(c * 15 + x, true);
        }
        for (int y = c - 4; y <= c + 4; y++) {
            if (y != c) list.set(y * 15 + c, true);
        }
        return list;
    }
}
