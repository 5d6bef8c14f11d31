/*
 * Gives typed access to the owo-config option set described by CrosshairConfigModel. Each setting
 * has a Key holding its name, an Option looked up once from that key, and a getter/setter pair
 * that reads option.value() or calls option.set(). Instances come only from createAndLoad, which
 * constructs the wrapper and calls load() before returning it. PvPCrosshairClient keeps the single
 * instance that other code reads. Defaults and range limits are declared on the model's fields,
 * not here.
 */
package plus.fobakic.crosshair.config;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import java.util.List;

public class CrosshairConfig extends ConfigWrapper<CrosshairConfigModel> {
    /**
     * This must stay declared above the Option fields. Instance initializers run in source order,
     * so each optionForKey(keys.x) below needs keys already assigned; otherwise keys is still null
     * and the lookup throws.
     */
    public final Keys keys = new Keys();

    /**
     * Option fields are resolved once, after the ConfigWrapper constructor has returned. Every
     * getter and setter then reuses them instead of looking the key up on each call.
     */
    private final Option<CrosshairConfigModel.RenderMode> renderMode = optionForKey(keys.renderMode);
    private final Option<Boolean> useAimDesign = optionForKey(keys.useAimDesign);
    private final Option<Boolean> layersMode = optionForKey(keys.layersMode);
    private final Option<Integer> size = optionForKey(keys.size);
    private final Option<Integer> thickness = optionForKey(keys.thickness);
    private final Option<Integer> gap = optionForKey(keys.gap);
    private final Option<Boolean> dynamicGap = optionForKey(keys.dynamicGap);
    private final Option<Integer> normalRed = optionForKey(keys.normalRed);
    private final Option<Integer> normalGreen = optionForKey(keys.normalGreen);
    private final Option<Integer> normalBlue = optionForKey(keys.normalBlue);
    private final Option<Integer> aimRed = optionForKey(keys.aimRed);
    private final Option<Integer> aimGreen = optionForKey(keys.aimGreen);
    private final Option<Integer> aimBlue = optionForKey(keys.aimBlue);
    private final Option<Float> colorFadeSpeed = optionForKey(keys.colorFadeSpeed);
    private final Option<List<Boolean>> normalPixels = optionForKey(keys.normalPixels);
    private final Option<List<Boolean>> aimPixels = optionForKey(keys.aimPixels);
    private final Option<Boolean> showHitmarkers = optionForKey(keys.showHitmarkers);
    private final Option<Integer> hitmarkerColor = optionForKey(keys.hitmarkerColor);
    private final Option<Integer> hitmarkerDuration = optionForKey(keys.hitmarkerDuration);
    private final Option<Boolean> circularCooldown = optionForKey(keys.circularCooldown);
    private final Option<Boolean> targetHealthColoring = optionForKey(keys.targetHealthColoring);
    private final Option<Boolean> smoothTransition = optionForKey(keys.smoothTransition);
    private final Option<String> language = optionForKey(keys.language);

    /**
     * The constructor is private so the createAndLoad factories are the only way to get an
     * instance, and neither returns a wrapper that skipped load().
     */
    private CrosshairConfig() {
        super(CrosshairConfigModel.class);
    }

    private CrosshairConfig(BuilderConsumer consumer) {
        super(CrosshairConfigModel.class, consumer);
    }

    /**
     * Builds the wrapper and calls load() right away, so every getter runs against a loaded
     * wrapper.
     */
    public static CrosshairConfig createAndLoad() {
        var wrapper = new CrosshairConfig();
        wrapper.load();
        return wrapper;
    }

    /**
     * Works like createAndLoad(), but first hands the consumer to the ConfigWrapper constructor,
     * then makes the same load() call.
     */
    public static CrosshairConfig createAndLoad(BuilderConsumer consumer) {
        var wrapper = new CrosshairConfig(consumer);
        wrapper.load();
        return wrapper;
    }

    /**
     * Returns the enum held by the option. RenderMode has only CLASSIC and PIXEL_GRID, and the
     * model default is CLASSIC.
     */
    public CrosshairConfigModel.RenderMode renderMode() {
        return renderMode.value();
    }

    public void renderMode(CrosshairConfigModel.RenderMode value) {
        renderMode.set(value);
    }

    /**
     * Boolean options hold a boxed Boolean, which is unboxed on return, so these getters yield a
     * primitive boolean.
     */
    public boolean useAimDesign() {
        return useAimDesign.value();
    }

    public void useAimDesign(boolean value) {
        useAimDesign.set(value);
    }

    public boolean layersMode() {
        return layersMode.value();
    }

    public void layersMode(boolean value) {
        layersMode.set(value);
    }

    /**
     * Unboxes the Integer held by the option. The model limits size to 2..15, with a default of 5.
     */
    public int size() {
        return size.value();
    }

    public void size(int value) {
        size.set(value);
    }

    public int thickness() {
        return thickness.value();
    }

    public void thickness(int value) {
        thickness.set(value);
    }

    public int gap() {
        return gap.value();
    }

    public void gap(int value) {
        gap.set(value);
    }

    public boolean dynamicGap() {
        return dynamicGap.value();
    }

    public void dynamicGap(boolean value) {
        dynamicGap.set(value);
    }

    /**
     * The colour channel getters return the stored int unchanged. The model limits each channel to
     * 0..255, with defaults of 255/255/255 for normal and 255/50/50 for aim.
     */
    public int normalRed() {
        return normalRed.value();
    }

    public void normalRed(int value) {
        normalRed.set(value);
    }

    public int normalGreen() {
        return normalGreen.value();
    }

    public void normalGreen(int value) {
        normalGreen.set(value);
    }

    public int normalBlue() {
        return normalBlue.value();
    }

    public void normalBlue(int value) {
        normalBlue.set(value);
    }

    public int aimRed() {
        return aimRed.value();
    }

    public void aimRed(int value) {
        aimRed.set(value);
    }

    public int aimGreen() {
        return aimGreen.value();
    }

    public void aimGreen(int value) {
        aimGreen.set(value);
    }

    public int aimBlue() {
        return aimBlue.value();
    }

    public void aimBlue(int value) {
        aimBlue.set(value);
    }

    /**
     * The stored Float is unboxed on return. The model limits it to 0.1..1.0, with 0.2 as the
     * default.
     */
    public float colorFadeSpeed() {
        return colorFadeSpeed.value();
    }

    public void colorFadeSpeed(float value) {
        colorFadeSpeed.set(value);
    }

    /**
     * Returns the list held by the option: a 15x15 grid flattened row by row, so cell (x, y) is at
     * index y * 15 + x, giving 225 entries by default.
     */
    public List<Boolean> normalPixels() {
        return normalPixels.value();
    }

    public void normalPixels(List<Boolean> value) {
        normalPixels.set(value);
    }

    public List<Boolean> aimPixels() {
        return aimPixels.value();
    }

    public void aimPixels(List<Boolean> value) {
        aimPixels.set(value);
    }

    public boolean showHitmarkers() {
        return showHitmarkers.value();
    }

    public void showHitmarkers(boolean value) {
        showHitmarkers.set(value);
    }

    public int hitmarkerColor() {
        return hitmarkerColor.value();
    }

    public void hitmarkerColor(int value) {
        hitmarkerColor.set(value);
    }

    /**
     * HitmarkerManager reads this both as the countdown start in activate() and as the divisor in
     * getFadeProgress(). The model limits it to 2..100 ticks, with 10 as the default.
     */
    public int hitmarkerDuration() {
        return hitmarkerDuration.value();
    }

    public void hitmarkerDuration(int value) {
        hitmarkerDuration.set(value);
    }

    public boolean circularCooldown() {
        return circularCooldown.value();
    }

    public void circularCooldown(boolean value) {
        circularCooldown.set(value);
    }

    public boolean targetHealthColoring() {
        return targetHealthColoring.value();
    }

    public void targetHealthColoring(boolean value) {
        targetHealthColoring.set(value);
    }

    public boolean smoothTransition() {
        return smoothTransition.value();
    }

    public void smoothTransition(boolean value) {
        smoothTransition.set(value);
    }

    public String language() {
        return language.value();
    }

    public void language(String value) {
        language.set(value);
    }

    // Class containing option keys

    public static class Keys {
        /**
         * Each key string is spelled exactly like the matching public field of
         * CrosshairConfigModel, so renaming a model field means renaming its key here as well.
         */
        public final Option.Key renderMode = new Option.Key("renderMode");
        public final Option.Key useAimDesign = new Option.Key("useAimDesign");
        public final Option.Key layersMode = new Option.Key("layersMode");
        public final Option.Key size = new Option.Key("size");
        public final Option.Key thickness = new Option.Key("thickness");
        public final Option.Key gap = new Option.Key("gap");
        public final Option.Key dynamicGap = new Option.Key("dynamicGap");
        public final Option.Key normalRed = new Option.Key("normalRed");
        public final Option.Key normalGreen = new Option.Key("normalGreen");
        public final Option.Key normalBlue = new Option.Key("normalBlue");
        public final Option.Key aimRed = new Option.Key("aimRed");
        public final Option.Key aimGreen = new Option.Key("aimGreen");
        public final Option.Key aimBlue = new Option.Key("aimBlue");
        public final Option.Key colorFadeSpeed = new Option.Key("colorFadeSpeed");
        public final Option.Key normalPixels = new Option.Key("normalPixels");
        public final Option.Key aimPixels = new Option.Key("aimPixels");
        public final Option.Key showHitmarkers = new Option.Key("showHitmarkers");
        public final Option.Key hitmarkerColor = new Option.Key("hitmarkerColor");
        public final Option.Key hitmarkerDuration = new Option.Key("hitmarkerDuration");
        public final Option.Key circularCooldown = new Option.Key("circularCooldown");
        public final Option.Key targetHealthColoring = new Option.Key("targetHealthColoring");
        public final Option.Key smoothTransition = new Option.Key("smoothTransition");
        public final Option.Key language = new Option.Key("language");
    }
}
