/*
 * Builds an owo-ui settings screen for a crosshair mod, with a left sidebar, a middle area holding
 * either a preview canvas or a preset grid, and a right column of control cards. Every user action
 * writes straight into the shared PvPCrosshairClient.CONFIG object and then calls rebuildUI, which
 * clears all three panels and regenerates them from the config and from the screen's own fields:
 * currentSection, editingAim, previewBackground, isEraserMode and base64Input.
 * CrosshairCanvasComponent reads the same state each frame to draw either a HUD-style preview or
 * an editable 15x15 pixel grid. The overridden mouse methods map presses on that grid to list
 * indices. Grids move in and out of the screen as Base64 text through a 29-byte bit packing, and
 * only the Save button calls CONFIG.save() before method_25419.
 */
package plus.fobakic.crosshair.gui;

import io.wispforest.owo.ui.base.BaseComponent;
import io.wispforest.owo.ui.base.BaseUIModelScreen;
import io.wispforest.owo.ui.component.CheckboxComponent;
import io.wispforest.owo.ui.component.ColorPickerComponent;
import io.wispforest.owo.ui.component.Components;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.SliderComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.container.Containers;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIDrawContext;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import plus.fobakic.crosshair.PvPCrosshairClient;
import plus.fobakic.crosshair.config.CrosshairConfigModel;

/**
 * Only the outer layout comes from the model asset; build looks up the panels in it by id, and all
 * of their contents are created in code.
 */
public class CrosshairSettingsScreen extends BaseUIModelScreen<FlowLayout> {

    /**
     * These are assigned once in build and stay null if the model has no child with the matching
     * id, in which case rebuildUI does nothing.
     */
    private FlowLayout leftPanel;
    private FlowLayout middlePanel;
    private FlowLayout rightPanel;
    /**
     * Replaced by a new instance each time populateCanvasZone runs, and the mouse methods hit-test
     * against its current bounds. The PRESETS section does not replace it, so it keeps the last
     * instance, but the mouse methods only use it while currentSection is EDITOR.
     */
    private CrosshairCanvasComponent canvas;

    // Поверхности панелей
    private static final Surface ROUNDED_DASHBOARD = (context, component) -> {
        int x = component.x();
        int y = component.y();
        int w = component.width();
        int h = component.height();
        // Two overlapping fills, one inset 4 pixels horizontally and one inset 4 pixels
        // vertically, leave the four 4x4 corners uncovered. The next four calls draw one-pixel
        // edges along the same inset spans, so the border skips the corners as well.
        context.method_25294(x + 4, y, x + w - 4, y + h, 0xFFF0F2F6);
        context.method_25294(x, y + 4, x + w, y + h - 4, 0xFFF0F2F6);
        context.method_25294(x + 4, y, x + w - 4, y + 1, 0xFFD2D6E2);
        context.method_25294(x + 4, y + h - 1, x + w - 4, y + h, 0xFFD2D6E2);
        context.method_25294(x, y + 4, x + 1, y + h - 4, 0xFFD2D6E2);
        context.method_25294(x + w - 1, y + 4, x + w, y + h - 4, 0xFFD2D6E2);
    };

    /**
     * Only the left corners are notched. The first fill starts 4 pixels in from the left but runs
     * to the right edge, and the second fill covers the full width 4 pixels in from top and
     * bottom. A single one-pixel strip on the right edge marks the boundary with the content area.
     */
    private static final Surface LIGHT_SIDEBAR = (context, component) -> {
        int x = component.x();
        int y = component.y();
        int w = component.width();
        int h = component.height();
        context.method_25294(x + 4, y, x + w, y + h, 0xFFE6E9F0);
        context.method_25294(x, y + 4, x + w, y + h - 4, 0xFFE6E9F0);
        context.method_25294(x + w - 1, y, x + w, y + h, 0xFFD2D6E2);
    };

    /**
     * Uses the same notched-corner method as ROUNDED_DASHBOARD with a 2-pixel inset instead of 4.
     * On a card 100 wide, the top and bottom rows are filled from x+2 to x+98.
     */
    private static final Surface WHITE_CARD = (context, component) -> {
        int x = component.x();
        int y = component.y();
        int w = component.width();
        int h = component.height();
        context.method_25294(x + 2, y, x + w - 2, y + h, 0xFFFFFFFF);
        context.method_25294(x, y + 2, x + w, y + h - 2, 0xFFFFFFFF);
        context.method_25294(x + 2, y, x + w - 2, y + 1, 0xFFE2E8F0);
        context.method_25294(x + 2, y + h - 1, x + w - 2, y + h, 0xFFE2E8F0);
        context.method_25294(x, y + 2, x + 1, y + h - 2, 0xFFE2E8F0);
        context.method_25294(x + w - 1, y + 2, x + w, y + h - 2, 0xFFE2E8F0);
    };

    /**
     * The geometry is the same as WHITE_CARD and only the border color differs. populateSidebar
     * applies it to the active navigation row.
     */
    private static final Surface LIGHT_TAB_HIGHLIGHT = (context, component) -> {
        int x = component.x();
        int y = component.y();
        int w = component.width();
        int h = component.height();
        context.method_25294(x + 2, y, x + w - 2, y + h, 0xFFFFFFFF);
        context.method_25294(x, y + 2, x + w, y + h - 2, 0xFFFFFFFF);
        context.method_25294(x + 2, y, x + w - 2, y + 1, 0xFFD2D9EE);
        context.method_25294(x + 2, y + h - 1, x + w - 2, y + h, 0xFFD2D9EE);
        context.method_25294(x, y + 2, x + 1, y + h - 2, 0xFFD2D9EE);
        context.method_25294(x + w - 1, y + 2, x + w, y + h - 2, 0xFFD2D9EE);
    };

    // Текстуры
    private static final class_2960 AVATAR_ID = class_2960.method_60655("crosshair-plus", "textures/gui/avatar.png");
    /**
     * GENERAL_ID through PRESETS_ID, with EXPORT_ID standing in for the editor, are bound to
     * NavigationSection constants. AVATAR_ID, SAVE_ID, REFRESH_ID and HELP_ID are used directly by
     * the sidebar and the header.
     */
    private static final class_2960 GENERAL_ID = class_2960.method_60655("crosshair-plus", "textures/gui/general.png");
    private static final class_2960 COLORS_ID = class_2960.method_60655("crosshair-plus", "textures/gui/colors.png");
    private static final class_2960 SHAPES_ID = class_2960.method_60655("crosshair-plus", "textures/gui/shapes.png");
    private static final class_2960 HITMARKERS_ID = class_2960.method_60655("crosshair-plus", "textures/gui/hitmarkers.png");
    private static final class_2960 PRESETS_ID = class_2960.method_60655("crosshair-plus", "textures/gui/presets.png");
    private static final class_2960 EXPORT_ID = class_2960.method_60655("crosshair-plus", "textures/gui/export.png");
    private static final class_2960 SAVE_ID = class_2960.method_60655("crosshair-plus", "textures/gui/save.png");
    private static final class_2960 REFRESH_ID = class_2960.method_60655("crosshair-plus", "textures/gui/refresh.png");
    private static final class_2960 HELP_ID = class_2960.method_60655("crosshair-plus", "textures/gui/help.png");

    /**
     * Returns the Russian string only when CONFIG.language() equals "ru", ignoring case; any other
     * value, including null, gives the English string. The language is read at call time, so
     * on-screen labels change only after the next rebuildUI recreates them.
     */
    private static String t(String en, String ru) {
        return "ru".equalsIgnoreCase(PvPCrosshairClient.CONFIG.language()) ? ru : en;
    }

    /**
     * populateSidebar iterates values(), so the declaration order is the order of the sidebar
     * rows.
     */
    private enum NavigationSection {
        GENERAL(GENERAL_ID), SHAPES(SHAPES_ID), COLORS(COLORS_ID), HITMARKERS(HITMARKERS_ID), EDITOR(EXPORT_ID), PRESETS(PRESETS_ID);
        public final class_2960 icon;
        NavigationSection(class_2960 icon) { this.icon = icon; }
        public String getLabel() {
            return switch (this) {
                case GENERAL -> t("General", "Основные");
                case SHAPES -> t("Shapes", "Формы");
                case COLORS -> t("Colors", "Цвета");
                case HITMARKERS -> t("Hitmarkers", "Хитмаркеры");
                case EDITOR -> t("Canvas Editor", "Редактор");
                case PRESETS -> t("Presets", "Пресеты");
            };
        }
    }

    /**
     * The header's BG tab steps through these by ordinal, so a new constant joins the cycle
     * automatically. The canvas special-cases CHECKERED, GRASS and NETHER and paints every other
     * value with the fill used for DARK.
     */
    private enum PreviewBackground {
        CHECKERED, GRASS, NETHER, DARK;
        public String getName() {
            return switch (this) {
                case CHECKERED -> t("Checkered", "Шахматный");
                case GRASS -> t("Grass Scene", "Трава");
                case NETHER -> t("Nether Scene", "Ад");
                case DARK -> t("Midnight", "Темный");
            };
        }
    }

    /**
     * This is screen-local state that is never written to the config, so each new screen instance
     * starts on GENERAL with the checkered background, the normal crosshair as target and the
     * pencil tool.
     */
    private NavigationSection currentSection = NavigationSection.GENERAL;
    private PreviewBackground previewBackground = PreviewBackground.CHECKERED;
    /**
     * Selects whether the normal or the aim (battle) crosshair is shown and edited. It covers the
     * canvas, the live preview card, Clear, Restore, Import and Export.
     */
    private boolean editingAim = false;
    /**
     * Flips what a left press paints in the pixel editor; see method_25402.
     */
    private boolean isEraserMode = false;
    /**
     * Keeps a copy of the Base64 text box contents so they survive rebuildUI, which creates a new
     * box each time.
     */
    private String base64Input = "";

    /**
     * The layout is loaded from the crosshair_settings model asset in the crosshair-plus
     * namespace; build then styles and fills it.
     */
    public CrosshairSettingsScreen() {
        super(FlowLayout.class, DataSource.asset(class_2960.method_60655("crosshair-plus", "crosshair_settings")));
    }

    @Override
    protected void build(FlowLayout rootComponent) {
        // Expects the model to define the ids dashboard-card, left-panel, middle-panel and
        // right-panel. Without dashboard-card only the dashboard surface is lost, while a missing
        // panel turns rebuildUI into a no-op.
        rootComponent.surface(Surface.VANILLA_TRANSLUCENT);
        rootComponent.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);

        FlowLayout dashboardCard = rootComponent.childById(FlowLayout.class, "dashboard-card");
        if (dashboardCard != null) {
            dashboardCard.surface(ROUNDED_DASHBOARD);
        }

        leftPanel = rootComponent.childById(FlowLayout.class, "left-panel");
        middlePanel = rootComponent.childById(FlowLayout.class, "middle-panel");
        rightPanel = rootComponent.childById(FlowLayout.class, "right-panel");

        if (leftPanel != null) {
            leftPanel.surface(LIGHT_SIDEBAR);
        }

        // Must run after the three panel fields are assigned above, because rebuildUI returns
        // early while any of them is null.
        rebuildUI();
    }

    private void rebuildUI() {
        // Every handler on the screen ends here. All three panels are cleared and rebuilt from
        // scratch, which discards the old components and their subscriptions and re-reads every
        // displayed value from the config.
        if (leftPanel == null || middlePanel == null || rightPanel == null) return;

        leftPanel.clearChildren();
        middlePanel.clearChildren();
        rightPanel.clearChildren();

        populateSidebar();
        populateMainHeader();

        // PRESETS puts the preset grid in place of the canvas. EDITOR shows the canvas with the
        // editor cards, and the other four sections share the canvas and get their cards from
        // populateRightControlCards.
        if (currentSection == NavigationSection.PRESETS) {
            populatePresetsGrid();
        } else if (currentSection == NavigationSection.EDITOR) {
            populateCanvasZone();
            buildEditorCards();
        } else {
            populateCanvasZone();
            populateRightControlCards();
        }
    }

    private void populateSidebar() {
        // Логотип
        FlowLayout logoContainer = Containers.verticalFlow(Sizing.fill(100), Sizing.content());
        logoContainer.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        logoContainer.margins(Insets.vertical(14));

        logoContainer.child(Components.texture(AVATAR_ID, 0, 0, 64, 64, 64, 64)
                .sizing(Sizing.fixed(42), Sizing.fixed(42)).margins(Insets.bottom(6)));
        logoContainer.child(Components.label(class_2561.method_43470("CROSSHAIR+"))
                .color(Color.ofRgb(0xFF2B2D31)).margins(Insets.bottom(2)));

        // The version comes from the metadata of the loaded mod with id crosshair-plus. If no such
        // mod container is found, the fixed fallback string is shown instead.
        String versionStr = FabricLoader.getInstance().getModContainer("crosshair-plus")
                .map(container -> "v" + container.getMetadata().getVersion().getFriendlyString())
                .orElse("v1.0.0");
        logoContainer.child(Components.label(class_2561.method_43470(versionStr))
                .color(Color.ofRgb(0xFF6E788C))); // Серый текст версии

        leftPanel.child(logoContainer);

        // Навигационные кнопки
        for (NavigationSection sec : NavigationSection.values()) {
            // Each row's click handler captures its own sec. A click sets currentSection and
            // rebuilds, which moves the highlight surface and the accent label color to the new
            // row.
            boolean active = (sec == currentSection);

            FlowLayout row = Containers.horizontalFlow(Sizing.fill(100), Sizing.fixed(28));
            row.alignment(HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
            row.padding(Insets.horizontal(12));
            row.margins(Insets.bottom(4));
            if (active) row.surface(LIGHT_TAB_HIGHLIGHT);

            row.child(Components.texture(sec.icon, 0, 0, 32, 32, 32, 32).sizing(Sizing.fixed(14), Sizing.fixed(14)));
            row.child(Components.label(class_2561.method_43470(sec.getLabel()))
                    .color(active ? Color.ofRgb(0xFF5A69EB) : Color.ofRgb(0xFF6E788C)).margins(Insets.left(10)));

            row.mouseDown().subscribe((mx, my, btn) -> {
                currentSection = sec;
                rebuildUI();
                return true;
            });
            leftPanel.child(row);
        }

        // Растягивающийся спейсер
        leftPanel.child(Containers.verticalFlow(Sizing.fill(100), Sizing.fill(100)).sizing(Sizing.fill(100), Sizing.expand(1)));

        // The button for the current language is drawn as primary. A click stores the new language
        // in the config and rebuilds, so every t() call runs again with it.
        boolean isRu = "ru".equalsIgnoreCase(PvPCrosshairClient.CONFIG.language());
        FlowLayout langRow = Containers.horizontalFlow(Sizing.fixed(116), Sizing.fixed(22));
        langRow.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        langRow.margins(Insets.left(12));
        langRow.child(createPremiumButton("Рус", Sizing.fixed(56), isRu, () -> {
            PvPCrosshairClient.CONFIG.language("ru");
            rebuildUI();
        }));
        langRow.child(createPremiumButton("Eng", Sizing.fixed(56), !isRu, () -> {
            PvPCrosshairClient.CONFIG.language("en");
            rebuildUI();
        }));
        leftPanel.child(langRow);

        // Кнопка сохранения
        FlowLayout saveButton = Containers.horizontalFlow(Sizing.fixed(116), Sizing.fixed(24));
        saveButton.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        saveButton.margins(Insets.left(12));
        saveButton.surface(WHITE_CARD);
        saveButton.child(Components.texture(SAVE_ID, 0, 0, 14, 14, 32, 32));
        saveButton.child(Components.label(class_2561.method_43470(t("Save", "Сохранить")))
                .color(Color.ofRgb(0xFF5A69EB)).margins(Insets.left(8)));
        // Calls CONFIG.save() and then method_25419. Every other control changes CONFIG only in
        // memory.
        saveButton.mouseDown().subscribe((mx, my, btn) -> {
            PvPCrosshairClient.CONFIG.save();
            this.method_25419();
            return true;
        });
        leftPanel.child(saveButton);
    }

    private void populateMainHeader() {
        FlowLayout header = Containers.horizontalFlow(Sizing.fill(100), Sizing.fixed(32));
        header.alignment(HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

        header.child(Components.label(class_2561.method_43470(t("Crosshair+ Editor", "Редактор прицела")))
                .color(Color.ofRgb(0xFF2B2D31)).margins(Insets.right(16)));

        FlowLayout tabsContainer = Containers.horizontalFlow(Sizing.content(), Sizing.fill(100));
        tabsContainer.alignment(HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

        // The label embeds the current target, so toggling editingAim needs a rebuild to update
        // this text as well as the preview.
        tabsContainer.child(createTabButton(t("Preview: ", "Объект: ") + (editingAim ? t("BATTLE", "РЕЖИМ БОЯ") : t("NORMAL", "ОБЫЧНЫЙ")), () -> {
            editingAim = !editingAim;
            rebuildUI();
        }));

        tabsContainer.child(createTabButton(t("BG: ", "Фон: ") + previewBackground.getName(), () -> {
            // Wraps around by taking the next ordinal modulo the number of backgrounds. With four
            // constants, DARK (ordinal 3) goes to (3+1)%4 = 0, which is CHECKERED.
            previewBackground = PreviewBackground.values()[(previewBackground.ordinal() + 1) % PreviewBackground.values().length];
            rebuildUI();
        }));

        // One click both stores PIXEL_GRID as the render mode and opens the editor section.
        tabsContainer.child(createTabButton(t("Grid Edit Mode", "Попиксельный"), () -> {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.PIXEL_GRID);
            currentSection = NavigationSection.EDITOR;
            rebuildUI();
        }));
        header.child(tabsContainer);

        // This expanding spacer pushes the refresh icon, the help icon and the Live Preview pill
        // to the right end of the header.
        header.child(Containers.horizontalFlow(Sizing.expand(1), Sizing.fill(100)));

        // Иконки и Live Preview
        Component refreshBtn = Components.texture(REFRESH_ID, 0, 0, 32, 32, 32, 32)
                .sizing(Sizing.fixed(14), Sizing.fixed(14)).margins(Insets.horizontal(8));
        // Resets size, thickness and gap to 6, 2 and 2, but only while GENERAL or SHAPES is shown.
        // In the other sections the press is still consumed and nothing changes.
        refreshBtn.mouseDown().subscribe((mx, my, btn) -> {
            if (currentSection == NavigationSection.GENERAL || currentSection == NavigationSection.SHAPES) {
                PvPCrosshairClient.CONFIG.size(6); PvPCrosshairClient.CONFIG.thickness(2); PvPCrosshairClient.CONFIG.gap(2);
                rebuildUI();
            }
            return true;
        });
        header.child(refreshBtn);

        Component helpBtn = Components.texture(HELP_ID, 0, 0, 32, 32, 32, 32)
                .sizing(Sizing.fixed(14), Sizing.fixed(14)).margins(Insets.horizontal(8));
        // Passes a fixed address string to class_156.method_668().method_670 and consumes the
        // press.
        helpBtn.mouseDown().subscribe((mx, my, btn) -> {
            class_156.method_668().method_670("https://crosshair-docs.example/help");
            return true;
        });
        header.child(helpBtn);

        FlowLayout livePreviewPill = Containers.horizontalFlow(Sizing.content(), Sizing.fixed(20));
        livePreviewPill.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        livePreviewPill.padding(Insets.horizontal(10));
        livePreviewPill.margins(Insets.left(8));
        livePreviewPill.surface(Surface.flat(0xFF5A69EB));
        livePreviewPill.child(Components.label(class_2561.method_43470("Live Preview")).color(Color.ofRgb(0xFFFFFFFF)));
        // Calls method_25419 like the Save button does, but without calling CONFIG.save() first.
        livePreviewPill.mouseDown().subscribe((mx, my, btn) -> {
            this.method_25419();
            return true;
        });
        header.child(livePreviewPill);

        middlePanel.child(header);
    }

    /**
     * Every header tab uses this plain-label style. The click action passed in by the caller must
     * call rebuildUI itself if the tab's label depends on state.
     */
    private FlowLayout createTabButton(String text, Runnable clickAction) {
        FlowLayout tab = Containers.horizontalFlow(Sizing.content(), Sizing.fill(100));
        tab.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        tab.margins(Insets.horizontal(8));
        tab.child(Components.label(class_2561.method_43470(text)).color(Color.ofRgb(0xFF6E788C)));
        tab.mouseDown().subscribe((mx, my, btn) -> {
            clickAction.run();
            return true;
        });
        return tab;
    }

    private void populateCanvasZone() {
        // Takes 88% of the middle panel's height. The new canvas is stored in the canvas field so
        // the mouse methods hit-test against the instance currently on screen.
        FlowLayout canvasCard = Containers.verticalFlow(Sizing.fill(100), Sizing.fill(88));
        canvasCard.margins(Insets.top(12));
        canvasCard.surface(WHITE_CARD);
        canvasCard.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);

        canvas = new CrosshairCanvasComponent();
        canvasCard.child(canvas);

        middlePanel.child(canvasCard);
    }

    private void populatePresetsGrid() {
        FlowLayout presetPanel = Containers.verticalFlow(Sizing.fill(100), Sizing.fill(100));
        presetPanel.margins(Insets.top(12));
        presetPanel.padding(Insets.of(16));
        presetPanel.surface(WHITE_CARD);

        presetPanel.child(Components.label(class_2561.method_43470(t("Community Presets", "Готовые пресеты"))).color(Color.ofRgb(0xFF2B2D31)).margins(Insets.bottom(4)));
        presetPanel.child(Components.label(class_2561.method_43470(t("Browse and apply popular crosshair configurations.", "Выберите и примените популярные настройки прицела.")))
                .color(Color.ofRgb(0xFF6E788C)).margins(Insets.bottom(20)));

        FlowLayout grid = Containers.horizontalFlow(Sizing.fill(100), Sizing.content());
        grid.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);

        // Each card passes a fixed English key to applyPreset, so the key matches in either
        // language and only the displayed title and description are translated.
        grid.child(createPresetCard(t("Perfect Dot", "Точка"), t("Clean, minimal 1x1 center dot.", "Чистая минималистичная точка."), () -> applyPreset("Perfect Dot")));
        grid.child(createPresetCard(t("CS Classic", "Классика CS"), t("Standard dynamic crosshair.", "Стандартный динамический прицел."), () -> applyPreset("CS Classic")));
        grid.child(createPresetCard(t("Hollow Circle", "Пустой круг"), t("Shotgun/spread style indicator.", "Индикатор разброса дробовика."), () -> applyPreset("Hollow Circle")));
        grid.child(createPresetCard(t("Shroud's Setup", "Пресет Shroud"), t("Exact replica of standard.", "Точная копия настроек Shroud."), () -> applyPreset("Shroud's Setup")));

        presetPanel.child(grid);
        middlePanel.child(presetPanel);
    }

    private FlowLayout createPresetCard(String title, String desc, Runnable applyAction) {
        // Cards are a fixed 140 by 180. The preview box holds only a "+" label and does not render
        // the preset.
        FlowLayout card = Containers.verticalFlow(Sizing.fixed(140), Sizing.fixed(180));
        card.margins(Insets.horizontal(8));
        card.padding(Insets.of(10));
        card.surface(WHITE_CARD);
        card.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);

        FlowLayout previewBox = Containers.verticalFlow(Sizing.fill(100), Sizing.fixed(60));
        previewBox.surface(Surface.flat(0xFFE6E9F0));
        previewBox.margins(Insets.bottom(8));
        previewBox.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        previewBox.child(Components.label(class_2561.method_43470("+")).color(Color.ofRgb(0xFF5A69EB)));
        card.child(previewBox);

        card.child(Components.label(class_2561.method_43470(title)).color(Color.ofRgb(0xFF2B2D31)).margins(Insets.bottom(2)));
        card.child(Components.label(class_2561.method_43470(desc)).color(Color.ofRgb(0xFF6E788C)).margins(Insets.bottom(12)));

        FlowLayout applyBtn = createPremiumButton(t("Apply", "Применить"), Sizing.fill(100), true, applyAction);
        card.child(applyBtn);
        return card;
    }

    /**
     * Matches on the English keys passed by populatePresetsGrid. An unknown name changes nothing
     * but still rebuilds. All four presets force CLASSIC mode, and only the fourth also sets the
     * normal color, to red 0, green 255 and blue 255.
     */
    private void applyPreset(String presetName) {
        if ("Perfect Dot".equals(presetName)) {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.CLASSIC);
            PvPCrosshairClient.CONFIG.size(2); PvPCrosshairClient.CONFIG.thickness(2); PvPCrosshairClient.CONFIG.gap(0); PvPCrosshairClient.CONFIG.dynamicGap(false);
        } else if ("CS Classic".equals(presetName)) {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.CLASSIC);
            PvPCrosshairClient.CONFIG.size(8); PvPCrosshairClient.CONFIG.thickness(2); PvPCrosshairClient.CONFIG.gap(3); PvPCrosshairClient.CONFIG.dynamicGap(true);
        } else if ("Hollow Circle".equals(presetName)) {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.CLASSIC);
            PvPCrosshairClient.CONFIG.size(10); PvPCrosshairClient.CONFIG.thickness(1); PvPCrosshairClient.CONFIG.gap(6); PvPCrosshairClient.CONFIG.dynamicGap(false);
        } else if ("Shroud's Setup".equals(presetName)) {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.CLASSIC);
            PvPCrosshairClient.CONFIG.size(6); PvPCrosshairClient.CONFIG.thickness(2); PvPCrosshairClient.CONFIG.gap(2); PvPCrosshairClient.CONFIG.dynamicGap(true);
            PvPCrosshairClient.CONFIG.normalRed(0); PvPCrosshairClient.CONFIG.normalGreen(255); PvPCrosshairClient.CONFIG.normalBlue(255);
        }
        rebuildUI();
    }

    // =============================================================
    // ПРАВЫЕ КАРТОЧКИ
    // =============================================================

    private void populateRightControlCards() {
        // EDITOR and PRESETS have no case here because rebuildUI sends them elsewhere, so the
        // switch does not cover every constant.
        switch (currentSection) {
            case GENERAL -> buildGeneralCards();
            case SHAPES -> buildShapesCards();
            case COLORS -> buildColorsCards();
            case HITMARKERS -> buildHitmarkersCards();
        }
    }

    private void buildGeneralCards() {
        // The pill matching the stored render mode is highlighted. Each click writes the new mode
        // and rebuilds so the highlight moves.
        FlowLayout cTarget = createNeumorphicCard(t("CANVAS TARGET", "РЕЖИМ ОТРИСОВКИ"));
        CrosshairConfigModel.RenderMode mode = PvPCrosshairClient.CONFIG.renderMode();
        cTarget.child(createPillSelector(t("Classic", "Классический"), mode == CrosshairConfigModel.RenderMode.CLASSIC, () -> {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.CLASSIC); rebuildUI();
        }));
        cTarget.child(createPillSelector(t("Pixel Grid", "Попиксельный"), mode == CrosshairConfigModel.RenderMode.PIXEL_GRID, () -> {
            PvPCrosshairClient.CONFIG.renderMode(CrosshairConfigModel.RenderMode.PIXEL_GRID); rebuildUI();
        }));
        rightPanel.child(cTarget);

        FlowLayout cStats = createNeumorphicCard(t("PREVIEW SHAPE", "ДЕТАЛИ ПРИЦЕЛА"));
        cStats.child(Components.label(class_2561.method_43470(t("Render Classic layers:", "Отрисовка слоев:"))).color(Color.ofRgb(0xFF6E788C)));
        // The checkbox writes layersMode without rebuilding. The canvas reads the flag every
        // frame, so the classic layer appears or disappears on the next draw.
        cStats.child(new CustomCheckboxComponent(class_2561.method_43470(t("Overlay active", "Активный оверлей")))
                .checked(PvPCrosshairClient.CONFIG.layersMode())
                .onChanged(val -> PvPCrosshairClient.CONFIG.layersMode(val)).margins(Insets.top(4)));
        rightPanel.child(cStats);
    }

    private void buildColorsCards() {
        FlowLayout cColors = createNeumorphicCard(t("COLORS & PICKERS", "ЦВЕТА И НАСТРОЙКИ"));

        cColors.child(Components.label(class_2561.method_43470(t("Normal Crosshair Color:", "Цвет обычного прицела:"))).color(Color.ofRgb(0xFF2B2D31)));
        // Packs the stored channels as 0xRRGGBB to seed the picker. For example, red 0, green 255
        // and blue 255 gives 0x00FFFF.
        ColorPickerComponent normalPicker = new ColorPickerComponent().showAlpha(false)
                .selectedColor(Color.ofRgb(PvPCrosshairClient.CONFIG.normalRed() << 16 | PvPCrosshairClient.CONFIG.normalGreen() << 8 | PvPCrosshairClient.CONFIG.normalBlue()));
        normalPicker.sizing(Sizing.fill(100), Sizing.fixed(80)); normalPicker.margins(Insets.vertical(4));
        // The picker's channels come back as fractions and are scaled by 255, then truncated by
        // the int cast, so 1.0 maps to 255 and 0.5 maps to 127. No rebuild is needed because the
        // canvas reads the config every frame.
        normalPicker.onChanged().subscribe(color -> {
            PvPCrosshairClient.CONFIG.normalRed((int)(color.red() * 255.0)); PvPCrosshairClient.CONFIG.normalGreen((int)(color.green() * 255.0)); PvPCrosshairClient.CONFIG.normalBlue((int)(color.blue() * 255.0));
        });
        cColors.child(normalPicker);

        cColors.child(Components.label(class_2561.method_43470(t("Battle Color:", "Боевой цвет:"))).color(Color.ofRgb(0xFF2B2D31)).margins(Insets.top(8)));
        // Uses the same packing and scaling for the aim color, which getAimColorARGB reads
        // whenever editingAim is set.
        ColorPickerComponent aimPicker = new ColorPickerComponent().showAlpha(false)
                .selectedColor(Color.ofRgb(PvPCrosshairClient.CONFIG.aimRed() << 16 | PvPCrosshairClient.CONFIG.aimGreen() << 8 | PvPCrosshairClient.CONFIG.aimBlue()));
        aimPicker.sizing(Sizing.fill(100), Sizing.fixed(80)); aimPicker.margins(Insets.vertical(4));
        aimPicker.onChanged().subscribe(color -> {
            PvPCrosshairClient.CONFIG.aimRed((int)(color.red() * 255.0)); PvPCrosshairClient.CONFIG.aimGreen((int)(color.green() * 255.0)); PvPCrosshairClient.CONFIG.aimBlue((int)(color.blue() * 255.0));
        });
        cColors.child(aimPicker);
        rightPanel.child(cColors);
    }

    private void buildShapesCards() {
        FlowLayout cShapes = createNeumorphicCard(t("SHAPE PARAMETERS", "ПАРАМЕТРЫ ФОРМЫ"));

        // Each slider below works from 0 to 1 and maps linearly onto an integer range. Its label
        // is updated in place rather than by rebuilding, since rebuildUI would replace the slider
        // being moved.
        LabelComponent sizeLabel = Components.label(class_2561.method_43470(t("Crosshair Size: ", "Размер прицела: ") + PvPCrosshairClient.CONFIG.size())).color(Color.ofRgb(0xFF2B2D31));
        cShapes.child(sizeLabel);
        // Covers sizes 2 to 15. The stored size is normalised as (size-2)/13, so size 6 seeds 4/13
        // ≈ 0.308, and the handler maps it back with round(2 + 0.308*13) = 6.
        SliderComponent sizeSlider = new CustomSliderComponent(Sizing.fill(100)).value((PvPCrosshairClient.CONFIG.size() - 2.0) / 13.0);
        sizeSlider.margins(Insets.bottom(8));
        sizeSlider.onChanged().subscribe(val -> {
            int actual = (int) Math.round(2.0 + val * (15.0 - 2.0));
            PvPCrosshairClient.CONFIG.size(actual);
            sizeLabel.text(class_2561.method_43470(t("Crosshair Size: ", "Размер прицела: ") + actual));
        });
        cShapes.child(sizeSlider);

        LabelComponent thicknessLabel = Components.label(class_2561.method_43470(t("Thickness: ", "Толщина: ") + PvPCrosshairClient.CONFIG.thickness())).color(Color.ofRgb(0xFF2B2D31));
        cShapes.child(thicknessLabel);
        // Covers thicknesses 1 to 5. Thickness 2 seeds (2-1)/4 = 0.25, and round(1 + 0.25*4) gives
        // 2 back.
        SliderComponent thicknessSlider = new CustomSliderComponent(Sizing.fill(100)).value((PvPCrosshairClient.CONFIG.thickness() - 1.0) / 4.0);
        thicknessSlider.margins(Insets.bottom(8));
        thicknessSlider.onChanged().subscribe(val -> {
            int actual = (int) Math.round(1.0 + val * (5.0 - 1.0));
            PvPCrosshairClient.CONFIG.thickness(actual);
            thicknessLabel.text(class_2561.method_43470(t("Thickness: ", "Толщина: ") + actual));
        });
        cShapes.child(thicknessSlider);

        LabelComponent gapLabel = Components.label(class_2561.method_43470(t("Gap: ", "Зазор: ") + PvPCrosshairClient.CONFIG.gap())).color(Color.ofRgb(0xFF2B2D31));
        cShapes.child(gapLabel);
        // Covers gaps 0 to 10 with no offset. Gap 3 seeds 0.3, and round(0.3*10) gives 3 back.
        SliderComponent gapSlider = new CustomSliderComponent(Sizing.fill(100)).value(PvPCrosshairClient.CONFIG.gap() / 10.0);
        gapSlider.margins(Insets.bottom(8));
        gapSlider.onChanged().subscribe(val -> {
            int actual = (int) Math.round(val * 10.0);
            PvPCrosshairClient.CONFIG.gap(actual);
            gapLabel.text(class_2561.method_43470(t("Gap: ", "Зазор: ") + actual));
        });
        cShapes.child(gapSlider);

        cShapes.child(new CustomCheckboxComponent(class_2561.method_43470(t("Dynamic Expansion (PvP)", "Динамическое расширение (PvP)")))
                .checked(PvPCrosshairClient.CONFIG.dynamicGap()).onChanged(val -> PvPCrosshairClient.CONFIG.dynamicGap(val)));
        rightPanel.child(cShapes);
    }

    private void buildHitmarkersCards() {
        FlowLayout cMarkers = createNeumorphicCard(t("PVP HITMARKERS", "PVP ХИТМАРКЕРЫ"));

        cMarkers.child(new CustomCheckboxComponent(class_2561.method_43470(t("Show PvP Hitmarkers", "Показывать хитмаркеры")))
                .checked(PvPCrosshairClient.CONFIG.showHitmarkers()).onChanged(val -> PvPCrosshairClient.CONFIG.showHitmarkers(val)).margins(Insets.bottom(8)));

        LabelComponent durationLabel = Components.label(class_2561.method_43470(t("Hit Duration (Ticks): ", "Длительность (тиков): ") + PvPCrosshairClient.CONFIG.hitmarkerDuration())).color(Color.ofRgb(0xFF2B2D31));
        cMarkers.child(durationLabel);
        // Covers durations of 2 to 100 ticks. Duration 20 seeds 18/98 ≈ 0.184, and round(2 +
        // 0.184*98) gives 20 back.
        SliderComponent durationSlider = new CustomSliderComponent(Sizing.fill(100)).value((PvPCrosshairClient.CONFIG.hitmarkerDuration() - 2.0) / 98.0);
        durationSlider.margins(Insets.bottom(8));
        durationSlider.onChanged().subscribe(val -> {
            int actual = (int) Math.round(2.0 + val * (100.0 - 2.0));
            PvPCrosshairClient.CONFIG.hitmarkerDuration(actual);
            durationLabel.text(class_2561.method_43470(t("Hit Duration (Ticks): ", "Длительность (тиков): ") + actual));
        });
        cMarkers.child(durationSlider);
        rightPanel.child(cMarkers);

        FlowLayout cExtras = createNeumorphicCard(t("BATTLE HUD EXTRAS", "БОЕВЫЕ HUD ЭЛЕМЕНТЫ"));
        // These checkboxes write straight to the config, and nothing on this screen draws their
        // effect.
        cExtras.child(new CustomCheckboxComponent(class_2561.method_43470(t("Circular Cooldown progress", "Круговой индикатор КД")))
                .checked(PvPCrosshairClient.CONFIG.circularCooldown()).onChanged(val -> PvPCrosshairClient.CONFIG.circularCooldown(val)).margins(Insets.bottom(6)));
        cExtras.child(new CustomCheckboxComponent(class_2561.method_43470(t("Target Health Color Tint", "Окрас здоровья цели")))
                .checked(PvPCrosshairClient.CONFIG.targetHealthColoring()).onChanged(val -> PvPCrosshairClient.CONFIG.targetHealthColoring(val)));
        rightPanel.child(cExtras);
    }

    // =============================================================
    // КАРТОЧКИ РЕДАКТОРА
    // =============================================================

    private void buildEditorCards() {
        FlowLayout cTarget = createNeumorphicCard(t("CANVAS TARGET", "ОБЪЕКТ РЕДАКТОРА"));
        // The choice here changes which pixel list and which color the canvas, the tools, the code
        // box and the preview card use.
        cTarget.child(createPillSelector(t("Normal Crosshair", "Обычный прицел"), !editingAim, () -> { editingAim = false; rebuildUI(); }));
        cTarget.child(createPillSelector(t("Battle Crosshair", "Боевой прицел"), editingAim, () -> { editingAim = true; rebuildUI(); }));
        rightPanel.child(cTarget);

        FlowLayout cTools = createNeumorphicCard(t("CANVAS TOOLS & ACTIONS", "ИНСТРУМЕНТЫ И ДЕЙСТВИЯ"));
        FlowLayout toolsRow = Containers.horizontalFlow(Sizing.fill(100), Sizing.content());
        toolsRow.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        toolsRow.margins(Insets.bottom(6));

        // Only one of Pencil and Eraser is drawn as primary. The mode itself lives in isEraserMode
        // and takes effect in the mouse methods.
        FlowLayout pencilBtn = createPremiumButton(t("Pencil", "Карандаш"), Sizing.fill(46), !isEraserMode, () -> { isEraserMode = false; rebuildUI(); });
        FlowLayout eraserBtn = createPremiumButton(t("Eraser", "Ластик"), Sizing.fill(46), isEraserMode, () -> { isEraserMode = true; rebuildUI(); });
        toolsRow.child(pencilBtn); toolsRow.child(eraserBtn);
        cTools.child(toolsRow);

        FlowLayout actionRow = Containers.horizontalFlow(Sizing.fill(100), Sizing.content());
        actionRow.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        FlowLayout clearBtn = createPremiumButton(t("Clear Field", "Удалить поле"), Sizing.fill(46), true, () -> {
            // Changes the list the config returns in place and expects it to hold at least 225
            // entries, one per cell of the 15x15 grid in row-major order (index = y*15 + x).
            List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
            for (int i = 0; i < 225; i++) list.set(i, false);
            rebuildUI();
        });
        FlowLayout resetBtn = createPremiumButton(t("Restore Outline", "Восстановить"), Sizing.fill(46), true, () -> {
            List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
            for (int i = 0; i < 225; i++) list.set(i, false);
            // Clears the grid, then draws a plus centred on cell (7,7) with arms of 4 cells and
            // the centre left empty. Row 7 sets indices 108 to 116 except 112, and column 7 sets
            // y*15+7 for y from 3 to 11 except 7, for 16 cells in total.
            int c = 7;
            for (int x = c - 4; x <= c + 4; x++) if (x != c) list.set(c * 15 + x, true);
            for (int y = c - 4; y <= c + 4; y++) if (y != c) list.set(y * 15 + c, true);
            rebuildUI();
        });
        actionRow.child(clearBtn); actionRow.child(resetBtn);
        cTools.child(actionRow);
        rightPanel.child(cTools);

        FlowLayout cCode = createNeumorphicCard(t("CODE BIN", "ИМПОРТ И ЭКСПОРТ"));
        cCode.child(Components.label(class_2561.method_43470(t("Clipboard base64:", "Код в буфере обмена:"))).color(Color.ofRgb(0xFF6E788C)));
        // The box is recreated on every rebuild, so it is seeded from base64Input and writes each
        // edit back to that field.
        TextBoxComponent base64Box = Components.textBox(Sizing.fill(100));
        base64Box.method_1880(120); base64Box.method_1852(base64Input);
        base64Box.onChanged().subscribe(text -> base64Input = text);
        base64Box.margins(Insets.vertical(4));
        cCode.child(base64Box);

        FlowLayout codeActionRow = Containers.horizontalFlow(Sizing.fill(100), Sizing.content());
        codeActionRow.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        FlowLayout importBtn = createPremiumButton(t("Import", "Импорт"), Sizing.fill(46), true, () -> {
            // Import replaces the target's whole list with a fresh 225-entry list. An empty field
            // is ignored, and a string that fails to decode yields an all-false grid from
            // importPixelGrid.
            if (base64Input != null && !base64Input.isEmpty()) {
                List<Boolean> imported = importPixelGrid(base64Input);
                if (editingAim) PvPCrosshairClient.CONFIG.aimPixels(imported);
                else PvPCrosshairClient.CONFIG.normalPixels(imported);
                rebuildUI();
            }
        });
        FlowLayout exportBtn = createPremiumButton(t("Export", "Экспорт"), Sizing.fill(46), true, () -> {
            // Encodes the target's grid, puts the text in both base64Input and the box, passes it
            // to class_310.method_1551().field_1774.method_1455, and then rebuilds.
            List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
            base64Input = exportPixelGrid(list); base64Box.method_1852(base64Input);
            class_310.method_1551().field_1774.method_1455(base64Input);
            rebuildUI();
        });
        codeActionRow.child(importBtn); codeActionRow.child(exportBtn);
        cCode.child(codeActionRow);
        rightPanel.child(cCode);

        // ИНИЦИАЛИЗАЦИЯ ЖИВОГО ПРЕВЬЮ:
        FlowLayout cPreview = createNeumorphicCard(t("LIVE PREVIEW", "ПРЕДПРОСМОТР"));
        // This anonymous component reads the config on every draw, so it follows slider and picker
        // changes without a rebuild. It uses the same shapes and scaling as the canvas's HUD
        // preview, at a fixed height of 40.
        cPreview.child(new BaseComponent() {
            @Override
            public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
                int cx = x() + width() / 2;
                int cy = y() + height() / 2;

                // Фон панели - полупрозрачный чёрный
                context.method_25294(x(), y(), x() + width(), y() + height(), 0xCC000000);
                context.method_49601(x(), y(), width(), height(), 0xFF444444);

                // Берем цвет и тип
                CrosshairConfigModel.RenderMode mode = PvPCrosshairClient.CONFIG.renderMode();
                // The color follows editingAim in the same way as the pixel list, so the battle
                // target is previewed in the aim color.
                int color = editingAim ? getAimColorARGB() : getNormalColorARGB();

                // The classic arms are drawn in CLASSIC mode, or in any mode while layersMode is
                // on. PIXEL_GRID with layersMode therefore shows both shapes on top of each other.
                if (mode == CrosshairConfigModel.RenderMode.CLASSIC || PvPCrosshairClient.CONFIG.layersMode()) {
                    int sz = PvPCrosshairClient.CONFIG.size();
                    int th = PvPCrosshairClient.CONFIG.thickness();
                    int gp = PvPCrosshairClient.CONFIG.gap();
                    // Arms are centred on cx, cy, using half = th/2 with integer division. For th
                    // 2, gp 2 and sz 6, the left arm spans x from cx-8 to cx-2 and y from cy-1 to
                    // cy+1. For an odd th such as 1, half is 0, so the arm spans cy to cy+1.
                    int half = th / 2;

                    // Рисуем компактный прицел
                    context.method_25294(cx - sz - gp, cy - half, cx - gp, cy - half + th, color);
                    context.method_25294(cx + gp, cy - half, cx + sz + gp, cy - half + th, color);
                    context.method_25294(cx - half, cy - sz - gp, cx - half + th, cy - gp, color);
                    context.method_25294(cx - half, cy + gp, cx - half + th, cy + sz + gp, color);
                }

                if (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID) {
                    List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
                    // The cell scale is size/3 with a floor of 1. Size 6 gives 2 pixels per cell
                    // and offset 15*2/2 = 15, so the grid spans cx-15 to cx+15. Size 2 gives scale
                    // 1 and offset 7 by integer division, so the grid runs from cx-7 to cx+8.
                    int scale = Math.max(1, PvPCrosshairClient.CONFIG.size() / 3);
                    int offset = 15 * scale / 2;

                    for (int y = 0; y < 15; y++) {
                        for (int x = 0; x < 15; x++) {
                            if (list.get(y * 15 + x)) {
                                context.method_25294(cx - offset + x * scale, cy - offset + y * scale,
                                        cx - offset + x * scale + scale, cy - offset + y * scale + scale, color);
                            }
                        }
                    }
                }
            }
        }.sizing(Sizing.fill(100), Sizing.fixed(40)));
        rightPanel.child(cPreview);
    }

    /**
     * Cards are full width and grow with their content. The title label is always the first child,
     * and callers append their controls after it.
     */
    private FlowLayout createNeumorphicCard(String title) {
        FlowLayout card = Containers.verticalFlow(Sizing.fill(100), Sizing.content());
        card.padding(Insets.of(12)); card.margins(Insets.bottom(12));
        card.surface(WHITE_CARD);
        card.child(Components.label(class_2561.method_43470(title)).color(Color.ofRgb(0xFF5A69EB)).margins(Insets.bottom(8)));
        return card;
    }

    /**
     * Both fills use bgColor and are inset by one pixel in turn, so the 1x1 corners stay empty.
     * The primary flag only selects colors; the state it reflects belongs to the caller.
     */
    private FlowLayout createPremiumButton(String label, Sizing widthSizing, boolean primary, Runnable clickAction) {
        FlowLayout btn = Containers.horizontalFlow(widthSizing, Sizing.fixed(20));
        btn.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        btn.margins(Insets.horizontal(2));

        int bgColor = primary ? 0xFF5C6BFF : 0xFFE6E9F0;
        int textColor = primary ? 0xFFFFFFFF : 0xFF6E788C;

        btn.surface((context, component) -> {
            int x = component.x(); int y = component.y(); int w = component.width(); int h = component.height();
            context.method_25294(x + 1, y, x + w - 1, y + h, bgColor);
            context.method_25294(x, y + 1, x + w, y + h - 1, bgColor);
        });
        btn.child(Components.label(class_2561.method_43470(label)).color(Color.ofRgb(textColor)));
        btn.mouseDown().subscribe((mx, my, button) -> { clickAction.run(); return true; });
        return btn;
    }

    /**
     * Pills are full width. Callers must rebuild after a click so the active flag is recomputed.
     */
    private FlowLayout createPillSelector(String label, boolean active, Runnable clickAction) {
        FlowLayout pill = Containers.horizontalFlow(Sizing.fill(100), Sizing.fixed(22));
        pill.alignment(HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        pill.margins(Insets.bottom(4));
        pill.surface(active ? Surface.flat(0xFF5A69EB) : Surface.flat(0xFFE6E9F0));
        pill.child(Components.label(class_2561.method_43470(label)).color(active ? Color.ofRgb(0xFFFFFFFF) : Color.ofRgb(0xFF6E788C)));
        pill.mouseDown().subscribe((mx, my, btn) -> { clickAction.run(); return true; });
        return pill;
    }

    // =============================================================
    // ОБРАБОТКА МЫШИ
    // =============================================================
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Takes over presses only in the EDITOR section, in PIXEL_GRID mode and inside the canvas
        // bounds; all other presses go to super so the owo components still receive them. The cell
        // mapping assumes the 210-pixel grid of 14-pixel cells that the canvas draws centred on
        // itself.
        CrosshairConfigModel.RenderMode mode = PvPCrosshairClient.CONFIG.renderMode();
        if (currentSection == NavigationSection.EDITOR && canvas != null) {
            if (mouseX >= canvas.x() && mouseX <= canvas.x() + canvas.width() &&
                    mouseY >= canvas.y() && mouseY <= canvas.y() + canvas.height()) {

                int cx = canvas.x() + canvas.width() / 2;
                int cy = canvas.y() + canvas.height() / 2;

                if (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID) {
                    // cx - 105 is the grid's left edge, half of 210 to the left of centre. floor
                    // keeps points left of it negative so they fail the range check. For mouseX =
                    // cx, 105/14 = 7.5 floors to 7, the centre column.
                    int px = (int) Math.floor((mouseX - (cx - 105)) / 14.0D);
                    int py = (int) Math.floor((mouseY - (cy - 105)) / 14.0D);
                    // The canvas bounds test alone is not enough because the canvas can be larger
                    // than the grid. This check keeps the index within 0 to 224.
                    if (px >= 0 && px < 15 && py >= 0 && py < 15) {
                        List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
                        // Button 0 paints with the pencil and erases in eraser mode, and any other
                        // button does the opposite, so right-clicking erases while the pencil is
                        // selected.
                        boolean drawValue = (button == 0) ? !isEraserMode : isEraserMode;
                        list.set(py * 15 + px, drawValue);
                        rebuildUI();
                        // Returning true keeps the press from also reaching super.
                        return true;
                    }
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Repeats the test and cell mapping from method_25402 and ignores deltaX and deltaY. Each call
     * sets the single cell under the pointer to the value chosen by the held button.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        CrosshairConfigModel.RenderMode mode = PvPCrosshairClient.CONFIG.renderMode();
        if (currentSection == NavigationSection.EDITOR && canvas != null) {
            if (mouseX >= canvas.x() && mouseX <= canvas.x() + canvas.width() &&
                    mouseY >= canvas.y() && mouseY <= canvas.y() + canvas.height()) {

                int cx = canvas.x() + canvas.width() / 2;
                int cy = canvas.y() + canvas.height() / 2;

                if (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID) {
                    int px = (int) Math.floor((mouseX - (cx - 105)) / 14.0D);
                    int py = (int) Math.floor((mouseY - (cy - 105)) / 14.0D);
                    if (px >= 0 && px < 15 && py >= 0 && py < 15) {
                        List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
                        boolean drawValue = (button == 0) ? !isEraserMode : isEraserMode;
                        list.set(py * 15 + px, drawValue);
                        rebuildUI();
                        return true;
                    }
                }
            }
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Forces alpha to 0xFF and packs the stored channels, so red 0, green 255 and blue 255 gives
     * 0xFF00FFFF. The channels are not masked, so each is expected to be in the range 0 to 255.
     */
    private int getNormalColorARGB() {
        int r = PvPCrosshairClient.CONFIG.normalRed(); int g = PvPCrosshairClient.CONFIG.normalGreen(); int b = PvPCrosshairClient.CONFIG.normalBlue();
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private int getAimColorARGB() {
        int r = PvPCrosshairClient.CONFIG.aimRed(); int g = PvPCrosshairClient.CONFIG.aimGreen(); int b = PvPCrosshairClient.CONFIG.aimBlue();
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean method_25421() { return false; }

    // ===== ХОЛСТ ПРЕДПРОСМОТРА И ПИКСЕЛЬНОГО РЕДАКТОРА =====
    private class CrosshairCanvasComponent extends BaseComponent {
        /**
         * Takes 92% of the card in each direction. Width and height are read on every draw, so the
         * background and the grid re-centre whenever the layout changes.
         */
        public CrosshairCanvasComponent() {
            this.sizing(Sizing.fill(92), Sizing.fill(92));
        }

        /**
         * Paints the selected background, then draws either the editable 210-pixel grid
         * (PIXEL_GRID mode in the EDITOR section) or a HUD-style preview of the current crosshair.
         * All inputs are read from the config and the screen's fields at draw time.
         */
        @Override
        public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
            int w = this.width(); int h = this.height();
            int cx = x() + w / 2; int cy = y() + h / 2;
            CrosshairConfigModel.RenderMode mode = PvPCrosshairClient.CONFIG.renderMode();

            // Фон холста
            if (previewBackground == PreviewBackground.CHECKERED) {
                int chkSize = 8;
                for (int gx = x(); gx < x() + w; gx += chkSize) {
                    for (int gy = y(); gy < y() + h; gy += chkSize) {
                        // wPart and hPart clip the last tile of each row and column. With width
                        // 100 and 8-pixel tiles, the tile at offset 96 is only 4 wide. A tile is
                        // dark when its column plus row index is even, so the top-left tile is
                        // dark.
                        int wPart = Math.min(chkSize, x() + w - gx);
                        int hPart = Math.min(chkSize, y() + h - gy);
                        boolean dark = (((gx - x()) / chkSize) + ((gy - y()) / chkSize)) % 2 == 0;
                        context.method_25294(gx, gy, gx + wPart, gy + hPart, dark ? 0xFFE6E9F0 : 0xFFFFFFFF);
                    }
                }
            } else if (previewBackground == PreviewBackground.GRASS) { context.method_25294(x(), y(), x() + w, y() + h, 0xFF5E9854);
            } else if (previewBackground == PreviewBackground.NETHER) { context.method_25294(x(), y(), x() + w, y() + h, 0xFF5A2222);
            } else { context.method_25294(x(), y(), x() + w, y() + h, 0xFF0A0B0D); }

            if (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID && currentSection == NavigationSection.EDITOR) {
                // 210 is 15 cells of 14 pixels, and the grid size does not depend on the canvas
                // size. The mouse methods rely on the same size and on the grid being centred at
                // cx, cy.
                int gridSide = 210;
                int left = cx - gridSide / 2; int top = cy - gridSide / 2;
                // Шахматка канваса редактора
                int chkSize = 8;
                for (int gx = left; gx < cx + gridSide / 2; gx += chkSize) {
                    for (int gy = top; gy < cy + gridSide / 2; gy += chkSize) {
                        int wPart = Math.min(chkSize, (cx + gridSide / 2) - gx);
                        int hPart = Math.min(chkSize, (cy + gridSide / 2) - gy);
                        boolean dark = (((gx - left) / chkSize) + ((gy - top) / chkSize)) % 2 == 0;
                        context.method_25294(gx, gy, gx + wPart, gy + hPart, dark ? 0xFF2A2A2A : 0xFF353535);
                    }
                }

                // Сетка 15x15 ячеек по 14 пикселей
                List<Boolean> pixels = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
                int brushColor = editingAim ? getAimColorARGB() : getNormalColorARGB();

                for (int y = 0; y < 15; y++) {
                    for (int x = 0; x < 15; x++) {
                        int px = left + x * 14; int py = top + y * 14;
                        // Filled cells are inset by one pixel on each side, 12 by 12 inside the
                        // 14-pixel cell, so the grid lines drawn next stay visible.
                        if (pixels.get(y * 15 + x)) context.method_25294(px + 1, py + 1, px + 13, py + 13, brushColor);
                        // The lines along row 7 and column 7 use a stronger alpha to mark the
                        // centre axes. Each cell draws only its top and left edges, and the frame
                        // below closes the bottom and right sides.
                        if (x == 7 || y == 7) {
                            context.method_25294(px, py, px + 14, py + 1, 0x77FFFFFF); context.method_25294(px, py, px + 1, py + 14, 0x77FFFFFF);
                        } else {
                            context.method_25294(px, py, px + 14, py + 1, 0x22FFFFFF); context.method_25294(px, py, px + 1, py + 14, 0x22FFFFFF);
                        }
                    }
                }
                // Draws a 2-pixel frame just outside the 210-pixel square. The top and bottom
                // strips extend 2 pixels past each side so the corners are filled.
                context.method_25294(left - 2, top - 2, left + gridSide + 2, top, 0xFFFFFFFF);
                context.method_25294(left - 2, top + gridSide, left + gridSide + 2, top + gridSide + 2, 0xFFFFFFFF);
                context.method_25294(left - 2, top, left, top + gridSide, 0xFFFFFFFF);
                context.method_25294(left + gridSide, top, left + gridSide + 2, top + gridSide, 0xFFFFFFFF);

                // The strict comparisons keep the hover cell within 0 to 14. For example, mouseX =
                // left + 20 gives 20/14 = 1, which highlights the second column.
                if (mouseX > left && mouseX < left + gridSide && mouseY > top && mouseY < top + gridSide) {
                    int hx = (mouseX - left) / 14; int hy = (mouseY - top) / 14;
                    context.method_25294(left + hx * 14, top + hy * 14, left + hx * 14 + 14, top + hy * 14 + 14, 0x44FFFFFF);
                }
            } else {
                // Outside the editor, the canvas shows the classic arms in CLASSIC mode or with
                // layersMode on, plus the scaled pixel grid in PIXEL_GRID mode. It uses the same
                // scale and offset rules as the live preview card.
                if (mode == CrosshairConfigModel.RenderMode.CLASSIC || PvPCrosshairClient.CONFIG.layersMode()) drawClassicCrosshair(context, cx, cy);
                if (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID) {
                    List<Boolean> list = editingAim ? PvPCrosshairClient.CONFIG.aimPixels() : PvPCrosshairClient.CONFIG.normalPixels();
                    int scale = Math.max(1, PvPCrosshairClient.CONFIG.size() / 3);
                    int offset = 15 * scale / 2;
                    int color = editingAim ? getAimColorARGB() : getNormalColorARGB();
                    for (int y = 0; y < 15; y++) {
                        for (int x = 0; x < 15; x++) {
                            if (list.get(y * 15 + x)) context.method_25294(cx - offset + x * scale, cy - offset + y * scale, cx - offset + x * scale + scale, cy - offset + y * scale + scale, color);
                        }
                    }
                }
                // Draws the caption through method_25300 with the field_1772 renderer, 90 pixels
                // above the centre.
                context.method_25300(class_310.method_1551().field_1772, "HUD PREVIEW", cx, cy - 90, 0xAAFFFFFF);
            }
        }

        /**
         * Uses the same geometry as the preview card: the horizontal arms sit gp pixels to each
         * side of cx and the vertical arms gp pixels to each side of cy, each sz long and th
         * thick.
         */
        private void drawClassicCrosshair(class_332 context, int cx, int cy) {
            int sz = PvPCrosshairClient.CONFIG.size(); int th = PvPCrosshairClient.CONFIG.thickness(); int gp = PvPCrosshairClient.CONFIG.gap(); int half = th / 2;
            int color = editingAim ? getAimColorARGB() : getNormalColorARGB();
            context.method_25294(cx - sz - gp, cy - half, cx - gp, cy - half + th, color);
            context.method_25294(cx + gp, cy - half, cx + sz + gp, cy - half + th, color);
            context.method_25294(cx - half, cy - sz - gp, cx - half + th, cy - gp, color);
            context.method_25294(cx - half, cy + gp, cx - half + th, cy + sz + gp, color);
        }
    }

    // =============================================================
    // ЭКСПОРТ / ИМПОРТ КОДОВ
    // =============================================================
    // 225 пикселей сетки 15x15 упаковываются побитно в 29 байт
    public static String exportPixelGrid(List<Boolean> pixels) {
        // 29 bytes hold 232 bits, the fewest whole bytes that fit 225 cells, and the 7 spare bits
        // stay zero. Cell i goes to byte i/8, bit i%8 counted from the low bit, so centre cell 112
        // sets bit 0 of byte 14. 29 bytes encode to 40 Base64 characters, one of them padding.
        // Missing entries in a shorter list stay zero, and entries past 225 are ignored.
        byte[] bytes = new byte[29];
        for (int i = 0; i < pixels.size() && i < 225; i++) {
            if (pixels.get(i)) {
                bytes[i / 8] |= (1 << (i % 8));
            }
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Always returns a new list of exactly 225 entries that starts all false. Bits are read in the
     * same order exportPixelGrid writes them. A null or malformed string makes the code in the try
     * block throw, and the grid is returned still all false. A valid but short payload fills only
     * the first bytes.length*8 cells; for example, 10 bytes can set cells 0 to 79 at most.
     */
    public static List<Boolean> importPixelGrid(String base64) {
        List<Boolean> list = new ArrayList<>(225);
        for (int i = 0; i < 225; i++) {
            list.add(false);
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(base64.trim());
            for (int i = 0; i < 225 && i < bytes.length * 8; i++) {
                if ((bytes[i / 8] & (1 << (i % 8))) != 0) {
                    list.set(i, true);
                }
            }
        } catch (Exception ignored) {
            // некорректный код: возвращается пустая сетка
        }
        return list;
    }

    private static class CustomSliderComponent extends SliderComponent {
        public CustomSliderComponent(Sizing sizing) { super(sizing); }

        /**
         * Draws a 4-pixel track centred vertically, fills it up to the middle of the handle, and
         * draws an 8 by 14 handle whose left edge is field_22753 times (w - 8) from x. On a slider
         * 100 wide, a value of 0.5 puts the handle at x+46 and ends the fill at x+50. The handle
         * is lighter under the pointer, and its border color depends on active().
         */
        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int x = this.method_46426(); int y = this.method_46427();
            int w = this.method_25368(); int h = this.method_25364();

            // Фон полоски (светло-серый)
            int trackH = 4; int trackY = y + (h - trackH) / 2;
            context.method_25294(x, trackY, x + w, trackY + trackH, 0xFFE2E8F0);

            int handleW = 8; int handleH = 14;
            int handleX = x + (int)(this.field_22753 * (w - handleW));
            int handleY = y + (h - handleH) / 2;
            // Заполненная часть полоски
            context.method_25294(x, trackY, handleX + handleW / 2, trackY + trackH, 0xFF5C6BFF);

            boolean hover = mouseX >= handleX && mouseX <= handleX + handleW && mouseY >= handleY && mouseY <= handleY + handleH;
            int handleColor = hover ? 0xFFF0F4FC : 0xFFFFFFFF;
            context.method_25294(handleX, handleY + 1, handleX + handleW, handleY + handleH - 1, handleColor);
            context.method_25294(handleX + 1, handleY, handleX + handleW - 1, handleY + handleH, handleColor);

            int borderColor = this.active() ? 0xFF5C6BFF : 0xFF94A3B8;
            context.method_25294(handleX + 1, handleY, handleX + handleW - 1, handleY + 1, borderColor);
            context.method_25294(handleX + 1, handleY + handleH - 1, handleX + handleW - 1, handleY + handleH, borderColor);
            context.method_25294(handleX, handleY + 1, handleX + 1, handleY + handleH - 1, borderColor);
            context.method_25294(handleX + handleW - 1, handleY + 1, handleX + handleW, handleY + handleH - 1, borderColor);
        }
    }

    private static class CustomCheckboxComponent extends CheckboxComponent {
        public CustomCheckboxComponent(class_2561 message) { super(message); }

        /**
         * Draws a 14-pixel box with notched corners, centred vertically and filled when
         * method_20372 is true, with a darker border under the pointer. The six small rectangles
         * draw the tick as steps. The text from method_25369 is drawn 6 pixels to the right of the
         * box and centred for 8-pixel-tall text.
         */
        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int x = this.method_46426(); int y = this.method_46427(); int h = this.method_25364();
            int boxSize = 14; int boxX = x; int boxY = y + (h - boxSize) / 2;

            boolean checked = this.method_20372();
            boolean hover = mouseX >= boxX && mouseX <= boxX + boxSize && mouseY >= boxY && mouseY <= boxY + boxSize;

            int baseColor = checked ? 0xFF5C6BFF : 0xFFFFFFFF;
            int borderColor = checked ? 0xFF5C6BFF : 0xFFCBD5E1;
            if (hover) borderColor = checked ? 0xFF4E65FF : 0xFF94A3B8;

            context.method_25294(boxX + 1, boxY, boxX + boxSize - 1, boxY + boxSize, baseColor);
            context.method_25294(boxX, boxY + 1, boxX + boxSize, boxY + boxSize - 1, baseColor);
            context.method_25294(boxX + 1, boxY, boxX + boxSize - 1, boxY + 1, borderColor);
            context.method_25294(boxX + 1, boxY + boxSize - 1, boxX + boxSize - 1, boxY + boxSize, borderColor);
            context.method_25294(boxX, boxY + 1, boxX + 1, boxY + boxSize - 1, borderColor);
            context.method_25294(boxX + boxSize - 1, boxY + 1, boxX + boxSize, boxY + boxSize - 1, borderColor);

            if (checked) {
                int checkColor = 0xFFFFFFFF;
                context.method_25294(boxX + 4, boxY + 6, boxX + 5, boxY + 8, checkColor);
                context.method_25294(boxX + 5, boxY + 7, boxX + 6, boxY + 9, checkColor);
                context.method_25294(boxX + 6, boxY + 8, boxX + 7, boxY + 10, checkColor);
                context.method_25294(boxX + 7, boxY + 6, boxX + 8, boxY + 8, checkColor);
                context.method_25294(boxX + 8, boxY + 4, boxX + 9, boxY + 6, checkColor);
                context.method_25294(boxX + 9, boxY + 3, boxX + 10, boxY + 5, checkColor);
            }

            class_327 textRenderer = class_310.method_1551().field_1772;
            context.method_51439(textRenderer, this.method_25369(), x + boxSize + 6, y + (h - 8) / 2, 0xFF2B2D31, false);
        }
    }
}
