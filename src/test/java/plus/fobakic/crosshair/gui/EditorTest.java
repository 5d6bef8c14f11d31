/*
 * Drives the crosshair editor through its buttons, sliders, colour pickers, text box and canvas
 * the way a player would, then checks CONFIG or the labels shown. Each test resets the game and
 * opens a fresh editor. The helpers find parts of the middle panel by child position and turn grid
 * cells and slider values into screen coordinates, so a change to the editor's layout or grid size
 * must be matched here.
 */
package plus.fobakic.crosshair.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static plus.fobakic.crosshair.Game.CLIENT;
import static plus.fobakic.crosshair.Game.all;
import static plus.fobakic.crosshair.Game.click;
import static plus.fobakic.crosshair.Game.clickAt;
import static plus.fobakic.crosshair.Game.hasLabel;
import static plus.fobakic.crosshair.Game.label;

import io.wispforest.owo.ui.component.CheckboxComponent;
import io.wispforest.owo.ui.component.ColorPickerComponent;
import io.wispforest.owo.ui.component.SliderComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.Component;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import plus.fobakic.crosshair.Game;
import plus.fobakic.crosshair.PvPCrosshairClient;
import plus.fobakic.crosshair.config.CrosshairConfig;
import plus.fobakic.crosshair.config.CrosshairConfigModel;

class EditorTest {
    private static final CrosshairConfig CONFIG = PvPCrosshairClient.CONFIG;
    private CrosshairSettingsScreen screen;

    @BeforeEach
    void open() throws ReflectiveOperationException {
        Game.reset();
        screen = Game.openEditor();
    }

    private FlowLayout middle() {
        return screen.uiAdapter.childById(FlowLayout.class, "middle-panel");
    }

    /**
     * Child index within the middle panel's header row; the tests use 3 as the reset button and 4
     * as the help button.
     */
    private Component header(int index) {
        return ((FlowLayout) middle().children().get(0)).children().get(index);
    }

    private Component canvas() {
        return ((FlowLayout) middle().children().get(1)).children().get(0);
    }

    /** Clicks cell (x, y) of the editor grid with a button. */
    private void cell(int x, int y, int button) {
        Component canvas = canvas();
        // The grid is 15 cells of 14 pixels, 210 wide, centred on the canvas, so its left edge is
        // the centre minus 105 and adding 7 reaches the middle of a cell; cell (7, 7) lands
        // exactly on the centre.
        clickAt(canvas.x() + canvas.width() / 2 - 105 + x * 14 + 7, canvas.y() + canvas.height() / 2 - 105 + y * 14 + 7, button);
    }

    private void openGrid() {
        CONFIG.renderMode(CrosshairConfigModel.RenderMode.PIXEL_GRID);
        click(label("Canvas Editor"));
        click(label("Clear Field"));
    }

    private static void slideTo(SliderComponent slider, double value) {
        // The track is treated as inset 4 pixels on each side, so value 0 clicks at x+4 and value
        // 1 at x+width-4.
        clickAt(slider.x() + 4 + value * (slider.width() - 8), slider.y() + slider.height() / 2.0, 0);
    }

    @Test
    void sidebarSwitchesSectionsAndHeaderButtonsWork() {
        List<String> sections = List.of("Shapes", "SHAPE PARAMETERS", "Colors", "COLORS & PICKERS", "Hitmarkers", "PVP HITMARKERS",
                "Canvas Editor", "CODE BIN", "Presets", "Community Presets", "General", "PREVIEW SHAPE");
        for (int i = 0; i < sections.size(); i += 2) {
            click(label(sections.get(i)));
            assertTrue(hasLabel(sections.get(i + 1)), sections.get(i + 1));
        }

        click(label("Preview: NORMAL"));
        assertTrue(hasLabel("Preview: BATTLE"));
        // Each click on the first label starting with "BG: " moves the background one step along
        // this order.
        for (String next : List.of("Grass Scene", "Nether Scene", "Midnight", "Checkered")) {
            click(Game.labels(text -> text.startsWith("BG: ")).get(0));
            assertTrue(hasLabel("BG: " + next), next);
        }
        click(label("BG: Checkered"));
        Game.frame();
        assertEquals(0x5E9854, Game.rgb(canvas().x() + 2, canvas().y() + 2));

        CONFIG.size(10);
        // With General the last section chosen, reset sets size, thickness and gap to 6, 2 and 2;
        // from Colors the same button leaves them alone.
        click(header(3));
        assertEquals(List.of(6, 2, 2), List.of(CONFIG.size(), CONFIG.thickness(), CONFIG.gap()));
        click(label("Colors"));
        CONFIG.size(10);
        click(header(3));
        assertEquals(10, CONFIG.size(), "reset only in General and Shapes");

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output while the help button prints; the finally block restores it
        // even if the click throws, so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            click(header(4));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("https://crosshair-docs.example/help"));

        // Grid Edit Mode switches to the pixel grid and also opens the canvas editor, whose CODE
        // BIN heading appears; Live Preview closes the editor.
        click(label("Grid Edit Mode"));
        assertEquals(CrosshairConfigModel.RenderMode.PIXEL_GRID, CONFIG.renderMode());
        assertTrue(hasLabel("CODE BIN"));
        click(label("Live Preview"));
        assertNull(CLIENT.field_1755);
    }

    @Test
    void languageSwitchRebuildsEveryLabel() {
        CONFIG.language("ru");
        screen = Game.openEditor();
        assertTrue(hasLabel("Основные"));
        click(label("Eng"));
        assertEquals("en", CONFIG.language());
        assertTrue(hasLabel("General") && hasLabel("Save") && !hasLabel("Основные"));
        click(label("Рус"));
        assertTrue(hasLabel("Сохранить") && !hasLabel("Save"));
    }

    @Test
    void saveWritesTheConfigThatTheNextStartReads() throws Exception {
        Path file = Path.of("config", "crosshair-plus.json5");
        // Deleted first so createAndLoad can only find what Save writes; Save also closes the
        // editor, and a fresh CrosshairConfig reads the file back.
        Files.deleteIfExists(file);
        CONFIG.size(12);
        CONFIG.renderMode(CrosshairConfigModel.RenderMode.PIXEL_GRID);
        CONFIG.normalPixels().set(0, true);
        click(label("Save"));
        assertNull(CLIENT.field_1755);
        CrosshairConfig loaded = CrosshairConfig.createAndLoad();
        assertEquals(12, loaded.size());
        assertEquals(CrosshairConfigModel.RenderMode.PIXEL_GRID, loaded.renderMode());
        assertEquals(CONFIG.normalPixels(), loaded.normalPixels());
        assertEquals("en", loaded.language());
        Files.delete(file);
    }

    @Test
    void generalPillsAndLayersCheckbox() {
        click(label("Pixel Grid"));
        assertEquals(CrosshairConfigModel.RenderMode.PIXEL_GRID, CONFIG.renderMode());
        click(label("Classic"));
        assertEquals(CrosshairConfigModel.RenderMode.CLASSIC, CONFIG.renderMode());
        click(all(CheckboxComponent.class).get(0));
        assertTrue(CONFIG.layersMode());
    }

    @Test
    void shapeSlidersSetSizeThicknessGapAndTheirLabels() {
        click(label("Shapes"));
        List<SliderComponent> sliders = all(SliderComponent.class);
        // At value 1 the size slider gives 15, and dragging from its left end to its middle gives
        // 9, so its linear range runs from 3 to 15.
        slideTo(sliders.get(0), 1.0);
        assertEquals(15, CONFIG.size());
        assertTrue(hasLabel("Crosshair Size: 15"));
        SliderComponent size = sliders.get(0);
        // Press and release are split here so that the move between them reaches the slider under
        // the press point as a drag.
        CLIENT.onCursorPos(size.x() + 4, size.y() + 10);
        CLIENT.onMouseButton(0, GLFW.GLFW_PRESS);
        CLIENT.onCursorPos(size.x() + 4 + (size.width() - 8) / 2.0, size.y() + 10);
        CLIENT.onMouseButton(0, GLFW.GLFW_RELEASE);
        assertEquals(9, CONFIG.size());
        assertTrue(hasLabel("Crosshair Size: 9"));
        slideTo(sliders.get(1), 1.0);
        assertEquals(5, CONFIG.thickness());
        assertTrue(hasLabel("Thickness: 5"));
        slideTo(sliders.get(2), 0.5);
        assertEquals(5, CONFIG.gap());
        assertTrue(hasLabel("Gap: 5"));
        click(all(CheckboxComponent.class).get(0));
        assertTrue(CONFIG.dynamicGap());
    }

    @Test
    void colourPickersSetNormalAndBattleChannels() {
        click(label("Colors"));
        List<ColorPickerComponent> pickers = all(ColorPickerComponent.class);
        ColorPickerComponent normal = pickers.get(0);
        // A click near the top right of the normal picker gives 255, 0, 0; the bottom-left corner
        // of the battle picker gives black.
        clickAt(normal.x() + normal.width() - 15, normal.y() + 1, 0);
        assertEquals(List.of(255, 0, 0), List.of(CONFIG.normalRed(), CONFIG.normalGreen(), CONFIG.normalBlue()));
        ColorPickerComponent battle = pickers.get(1);
        clickAt(battle.x() + 1, battle.y() + battle.height() - 1, 0);
        assertEquals(List.of(0, 0, 0), List.of(CONFIG.aimRed(), CONFIG.aimGreen(), CONFIG.aimBlue()));
    }

    @Test
    void hitmarkerControlsWriteTheirSettings() {
        click(label("Hitmarkers"));
        slideTo(all(SliderComponent.class).get(0), 1.0);
        assertEquals(100, CONFIG.hitmarkerDuration());
        assertTrue(hasLabel("Hit Duration (Ticks): 100"));
        // Clicking every checkbox in the Hitmarkers section turns on all three of its settings,
        // each of which is off by default.
        all(CheckboxComponent.class).forEach(Game::click);
        assertTrue(CONFIG.showHitmarkers() && CONFIG.circularCooldown() && CONFIG.targetHealthColoring());
    }

    @Test
    void canvasPaintsErasesDragsClearsAndRestores() {
        // With the Pencil, a left click paints and a right click erases; the Eraser swaps the two
        // buttons.
        openGrid();
        List<Boolean> pixels = CONFIG.normalPixels();
        assertFalse(pixels.contains(true));
        assertTrue(hasLabel("LIVE PREVIEW"));
        cell(0, 0, 0);
        assertTrue(pixels.get(0));
        cell(0, 0, 1);
        assertFalse(pixels.get(0));
        Component canvas = canvas();
        // The centre minus 110 is 5 pixels left of the grid edge at minus 105, level with row 0.
        clickAt(canvas.x() + canvas.width() / 2 - 110, canvas.y() + canvas.height() / 2 - 98, 0);
        assertFalse(pixels.contains(true), "a click left of the grid paints nothing");

        click(label("Eraser"));
        cell(1, 0, 1);
        assertTrue(pixels.get(1));
        cell(1, 0, 0);
        assertFalse(pixels.get(1));
        click(label("Pencil"));
        cell(0, 14, 0);
        CLIENT.onMouseButton(0, GLFW.GLFW_PRESS);
        // The cell(0, 14) click paints cell 210. The second press then moves through columns 1 to
        // 5 of row 14, at the centre minus 98 plus 14 per column, so cells 210 to 215 are set.
        for (int x = 1; x <= 5; x++) CLIENT.onCursorPos(canvas().x() + canvas().width() / 2 - 98 + x * 14, canvas().y() + canvas().height() / 2 + 98);
        CLIENT.onMouseButton(0, GLFW.GLFW_RELEASE);
        for (int x = 0; x <= 5; x++) assertTrue(pixels.get(14 * 15 + x), "dragged over " + x);

        // Restore Outline sets the normal grid back to the model default. With Battle Crosshair
        // chosen the canvas edits aimPixels, so cell (7, 7), index 7*15+7 = 112, changes only
        // there.
        click(label("Restore Outline"));
        assertEquals(new CrosshairConfigModel().normalPixels, pixels);
        click(label("Battle Crosshair"));
        click(label("Clear Field"));
        cell(7, 7, 0);
        assertTrue(CONFIG.aimPixels().get(112));
        assertFalse(pixels.get(112));
    }

    @Test
    void codeBinExportsAndImportsTheGrid() {
        openGrid();
        cell(10, 0, 0);
        click(label("Export"));
        // Only cell 10 is set. 225 cells at 8 per byte take 29 bytes, and cell 10 shows as 4 in
        // byte 1, so each byte fills from its low bit. The same code goes into the text box and
        // the clipboard.
        byte[] bytes = new byte[29];
        bytes[1] = 4;
        String code = Base64.getEncoder().encodeToString(bytes);
        assertEquals(code, all(TextBoxComponent.class).get(0).method_1882());
        assertEquals(code, GLFW.glfwGetClipboardString(CLIENT.method_22683().method_4490()));

        click(label("Clear Field"));
        click(label("Import"));
        // Import reads the box, which still holds the exported code, back into normalPixels; the
        // expected value is an all-false grid of the same size with only cell 10 set.
        List<Boolean> expected = new ArrayList<>(new CrosshairConfigModel().aimPixels);
        expected.replaceAll(cell -> false);
        expected.set(10, true);
        assertEquals(expected, CONFIG.normalPixels());

        click(all(TextBoxComponent.class).get(0));
        // One backspace per character empties the box; importing an empty box leaves the grid as
        // it was, while a box holding '!' clears the grid.
        for (int i = 0; i < code.length(); i++) Game.key(GLFW.GLFW_KEY_BACKSPACE, GLFW.GLFW_PRESS);
        click(label("Import"));
        assertEquals(expected, CONFIG.normalPixels(), "an empty box changes nothing");

        click(all(TextBoxComponent.class).get(0));
        CLIENT.onChar('!');
        click(label("Import"));
        assertFalse(CONFIG.normalPixels().contains(true), "a bad code gives a blank grid");
    }

    @Test
    void presetsApplyTheirSettings() {
        CONFIG.renderMode(CrosshairConfigModel.RenderMode.PIXEL_GRID);
        click(label("Presets"));
        // Size, thickness, gap and dynamic gap of the four presets in order; each Apply also sets
        // the classic mode, and the last preset leaves the normal colour at 0, 255, 255.
        List<List<Object>> expected = List.of(List.of(2, 2, 0, false), List.of(8, 2, 3, true), List.of(10, 1, 6, false), List.of(6, 2, 2, true));
        for (int i = 0; i < 4; i++) {
            click(Game.labels("Apply"::equals).get(i));
            assertEquals(expected.get(i), List.of(CONFIG.size(), CONFIG.thickness(), CONFIG.gap(), CONFIG.dynamicGap()));
            assertEquals(CrosshairConfigModel.RenderMode.CLASSIC, CONFIG.renderMode());
        }
        assertEquals(List.of(0, 255, 255), List.of(CONFIG.normalRed(), CONFIG.normalGreen(), CONFIG.normalBlue()));
    }
}
